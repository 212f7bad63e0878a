/* Stand-in for androidx.core's NotificationCompat (obfuscated as OooOOO): a Builder (OooO) and BigTextStyle (OooO0OO_2) over android.app.Notification.Builder. */
package androidx.core.app;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.drawable.Icon;

public final class OooOOO {
    private OooOOO() {
    }

    /** NotificationCompat.Builder */
    public static class OooO {
        private final Context context;
        private final Notification.Builder builder;

        @SuppressWarnings("deprecation")
        public OooO(Context context) {
            this.context = context;
            this.builder = new Notification.Builder(context);
        }

        /** setLocalOnly */
        public OooO OooOo0O(boolean localOnly) {
            builder.setLocalOnly(localOnly);
            return this;
        }

        /** setAutoCancel */
        public OooO OooO0oO(boolean autoCancel) {
            builder.setAutoCancel(autoCancel);
            return this;
        }

        /** setContentTitle */
        public OooO OooOOO0(CharSequence title) {
            builder.setContentTitle(title);
            return this;
        }

        /** setContentText */
        public OooO OooOO0o(CharSequence text) {
            builder.setContentText(text);
            return this;
        }

        /** setStyle */
        public OooO OooOoo0(OooO0OO_2 style) {
            builder.setStyle(style.style);
            return this;
        }

        /** setSmallIcon */
        public OooO OooOoO(int icon) {
            builder.setSmallIcon(icon);
            return this;
        }

        /** setPriority */
        @SuppressWarnings("deprecation")
        public OooO OooOoO0(int priority) {
            builder.setPriority(priority);
            return this;
        }

        /** addAction */
        public OooO OooO00o(int icon, CharSequence title, PendingIntent intent) {
            builder.addAction(new Notification.Action.Builder(Icon.createWithResource(context, icon), title, intent).build());
            return this;
        }

        /** setContentIntent */
        public OooO OooOO0O(PendingIntent intent) {
            builder.setContentIntent(intent);
            return this;
        }

        /** setTicker */
        public OooO OooOoo(CharSequence ticker) {
            builder.setTicker(ticker);
            return this;
        }

        /** setWhen */
        public OooO Oooo000(long when) {
            builder.setWhen(when);
            return this;
        }

        /** setChannelId */
        public OooO OooO0oo(String channelId) {
            builder.setChannelId(channelId);
            return this;
        }

        /** build */
        public Notification OooO0O0() {
            return builder.build();
        }
    }

    /** NotificationCompat.BigTextStyle */
    public static class OooO0OO_2 {
        final Notification.BigTextStyle style = new Notification.BigTextStyle();

        /** bigText */
        public OooO0OO_2 OooO0oo(CharSequence text) {
            style.bigText(text);
            return this;
        }
    }
}
