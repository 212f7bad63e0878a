/*
 * Holds one immutable set of notification settings. It is filled once by Builder and copied field
 * by field into final fields, or rebuilt from a Parcel through CREATOR. writeToParcel and the
 * Parcel constructor walk the same eleven fields in the same order, so a new field must go at the
 * same position in both. The five StateNotification values each carry an optional title and
 * message for one VPN state. Each of them stays null when the matching Builder method was never
 * called.
 */
package com.anchorfree.sdk;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * What the SDK notification shows: title, channel, icons, click action and optional per-state
 * title and message. Stored marshalled (Parcel) by ConfigSource, so the parcel layout must stay
 * stable.
 */
public class NotificationConfig implements Parcelable {

    @Nullable
    private final String title;
    /**
     * Never null. The Builder starts it as an empty string and turns a null argument into one, and
     * the Parcel constructor maps a null read to an empty string the same way.
     */
    @NonNull
    private final String channelId;
    /**
     * Only the Builder's disabled() sets this to true, and nothing in the Builder sets it back to
     * false.
     */
    private final boolean disabled;
    @Nullable
    private final Bitmap icon;
    @Nullable
    private final String clickAction;
    /**
     * Zero when smallIconId was never called on the Builder, since that is the default of an int
     * field.
     */
    private final int smallIconId;
    @Nullable
    private final StateNotification idleConfig;
    @Nullable
    private final StateNotification pausedConfig;
    @Nullable
    private final StateNotification cnlConfig;
    @Nullable
    private final StateNotification connectingConfig;
    @Nullable
    private final StateNotification connectedConfig;

    /**
     * Package-private, so code outside the package gets an instance only through
     * newBuilder().build() or CREATOR. The Builder's setters reassign their fields, so later
     * Builder calls do not change an instance already built.
     */
    NotificationConfig(Builder builder) {
        this.title = builder.title;
        this.channelId = builder.channelId;
        this.disabled = builder.disabled;
        this.icon = builder.icon;
        this.clickAction = builder.clickAction;
        this.smallIconId = builder.smallIconId;
        this.idleConfig = builder.idleConfig;
        this.pausedConfig = builder.pausedConfig;
        this.cnlConfig = builder.cnlConfig;
        this.connectingConfig = builder.connectingConfig;
        this.connectedConfig = builder.connectedConfig;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. If the order or a type
     * differed, every later read would shift and return wrong values.
     */
    protected NotificationConfig(Parcel in) {
        title = in.readString();
        String channel = in.readString();
        // writeString keeps null as a marker and readString gives it back as null, so a null read
        // here becomes an empty string to keep channelId non-null.
        channelId = channel != null ? channel : "";
        // writeToParcel stores 1 or 0, and any non-zero byte reads as true.
        disabled = in.readByte() != 0;
        // readParcelable returns null where null was written, so a config without an icon comes
        // back with a null icon.
        icon = in.readParcelable(Bitmap.class.getClassLoader());
        clickAction = in.readString();
        smallIconId = in.readInt();
        // Each of the five state entries may be null on its own. The class loader passed in lets
        // the Parcel find StateNotification's CREATOR.
        idleConfig = in.readParcelable(StateNotification.class.getClassLoader());
        pausedConfig = in.readParcelable(StateNotification.class.getClassLoader());
        cnlConfig = in.readParcelable(StateNotification.class.getClassLoader());
        connectingConfig = in.readParcelable(StateNotification.class.getClassLoader());
        connectedConfig = in.readParcelable(StateNotification.class.getClassLoader());
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    @Nullable
    public String title() {
        return title;
    }

    @NonNull
    public String getChannelID() {
        return channelId;
    }

    public boolean isDisabled() {
        return disabled;
    }

    @Nullable
    public Bitmap icon() {
        return icon;
    }

    public int smallIconId() {
        return smallIconId;
    }

    @Nullable
    public String getClickAction() {
        return clickAction;
    }

    @Nullable
    public StateNotification getIdleConfig() {
        return idleConfig;
    }

    @Nullable
    public StateNotification getPausedConfig() {
        return pausedConfig;
    }

    @Nullable
    public StateNotification getCnlConfig() {
        return cnlConfig;
    }

    @Nullable
    public StateNotification getConnectingConfig() {
        return connectingConfig;
    }

    @Nullable
    public StateNotification getConnectedConfig() {
        return connectedConfig;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(channelId);
        // The flag is stored as one byte, 1 for true and 0 for false, which matches the != 0 test
        // on read.
        dest.writeByte((byte) (disabled ? 1 : 0));
        dest.writeParcelable(icon, flags);
        dest.writeString(clickAction);
        dest.writeInt(smallIconId);
        // These five writes must keep the order idle, paused, cnl, connecting, connected to match
        // the reading constructor.
        dest.writeParcelable(idleConfig, flags);
        dest.writeParcelable(pausedConfig, flags);
        dest.writeParcelable(cnlConfig, flags);
        dest.writeParcelable(connectingConfig, flags);
        dest.writeParcelable(connectedConfig, flags);
    }

    @Override
    public int describeContents() {
        // 0 means the contents carry no special objects such as file descriptors.
        return 0;
    }

    /**
     * The Parcelable contract requires this static field, and Parcel.readParcelable looks it up to
     * rebuild instances.
     */
    public static final Creator<NotificationConfig> CREATOR = new Creator<NotificationConfig>() {
        @Override
        public NotificationConfig createFromParcel(Parcel in) {
            return new NotificationConfig(in);
        }

        @Override
        public NotificationConfig[] newArray(int size) {
            return new NotificationConfig[size];
        }
    };

    @Override
    public String toString() {
        // Leaves out the icon and the five state entries, so two configs that differ only in those
        // print the same text.
        return "NotificationConfig{" +
                "title='" + title + '\'' +
                ", channelId='" + channelId + '\'' +
                ", disabled=" + disabled +
                ", clickAction='" + clickAction + '\'' +
                ", smallIconId=" + smallIconId +
                '}';
    }

    /**
     * Title and message shown for one VPN state.
     */
    public static class StateNotification implements Parcelable {

        @Nullable
        private final String title;
        @Nullable
        private final String message;

        /**
         * Package-private: outside the package, a StateNotification comes from the Builder's in...
         * methods or from a Parcel.
         */
        StateNotification(@Nullable String title, @Nullable String message) {
            this.title = title;
            this.message = message;
        }

        /**
         * Reads the title and then the message, the order writeToParcel writes them, and either
         * may be null.
         */
        protected StateNotification(Parcel in) {
            title = in.readString();
            message = in.readString();
        }

        @Nullable
        public String getTitle() {
            return title;
        }

        @Nullable
        public String getMessage() {
            return message;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(title);
            dest.writeString(message);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<StateNotification> CREATOR = new Creator<StateNotification>() {
            @Override
            public StateNotification createFromParcel(Parcel in) {
                return new StateNotification(in);
            }

            @Override
            public StateNotification[] newArray(int size) {
                return new StateNotification[size];
            }
        };
    }

    public static class Builder {

        private String title;
        /**
         * Starts as an empty string so that build() without a channelId() call still gives a
         * non-null channel id.
         */
        private String channelId = "";
        private boolean disabled;
        private Bitmap icon;
        private String clickAction;
        private int smallIconId;
        private StateNotification idleConfig;
        private StateNotification pausedConfig;
        private StateNotification cnlConfig;
        private StateNotification connectingConfig;
        private StateNotification connectedConfig;

        Builder() {
        }

        public Builder title(@Nullable String title) {
            this.title = title;
            return this;
        }

        /**
         * A null argument resets the id to an empty string instead of storing null.
         */
        public Builder channelId(@Nullable String channelId) {
            this.channelId = channelId != null ? channelId : "";
            return this;
        }

        /**
         * No notification is shown at all.
         */
        public Builder disabled() {
            this.disabled = true;
            return this;
        }

        public Builder icon(@Nullable Bitmap icon) {
            this.icon = icon;
            return this;
        }

        /**
         * Intent action started on a click instead of the app's launch intent.
         */
        public Builder clickAction(@Nullable String clickAction) {
            this.clickAction = clickAction;
            return this;
        }

        public Builder smallIconId(int smallIconId) {
            this.smallIconId = smallIconId;
            return this;
        }

        /**
         * Each call replaces the previous idle entry. For example, inIdle("A", null) followed by
         * inIdle(null, "B") leaves a null title and the message "B".
         */
        public Builder inIdle(@Nullable String title, @Nullable String message) {
            this.idleConfig = new StateNotification(title, message);
            return this;
        }

        public Builder inPause(@Nullable String title, @Nullable String message) {
            this.pausedConfig = new StateNotification(title, message);
            return this;
        }

        public Builder inCnl(@Nullable String title, @Nullable String message) {
            this.cnlConfig = new StateNotification(title, message);
            return this;
        }

        public Builder inConnecting(@Nullable String title, @Nullable String message) {
            this.connectingConfig = new StateNotification(title, message);
            return this;
        }

        public Builder inConnected(@Nullable String title, @Nullable String message) {
            this.connectedConfig = new StateNotification(title, message);
            return this;
        }

        /**
         * May be called more than once, and each call makes a new instance from the current
         * values. Those instances share the same Bitmap reference.
         */
        public NotificationConfig build() {
            return new NotificationConfig(this);
        }
    }
}
