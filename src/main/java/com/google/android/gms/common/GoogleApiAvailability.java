/*
 * Turns availability error codes into user-facing notifications and dialogs, layered on the checks
 * inherited from GoogleApiAvailabilityLight. A ConnectionResult or error code becomes a
 * PendingIntent, either the result's own resolution or one built from the base-class intent. OooOo
 * wraps that intent in a notification, while OooOo00 builds an AlertDialog whose positive button
 * uses a DialogRedirect. OooOo0O hosts that dialog in a support or framework DialogFragment,
 * depending on the activity type. The inner handler runs the availability check again after a
 * delay and notifies when OooOOO0 accepts the new code. The notification channel id field is read
 * under a shared static lock.
 */
package com.google.android.gms.common;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.FragmentManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.util.TypedValue;

import androidx.fragment.app.FragmentActivity;

import app.resources.shared.common.values.IconIds;
import app.resources.shared.common.values.StringIds;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.internal.o000O0;
import com.google.android.gms.common.api.internal.zabq;

/**
 * Process-wide singleton, returned by getInstance. It adds notifications, error dialogs and a delayed
 * recheck on top of the checks it inherits from GoogleApiAvailabilityLight.
 */
public class GoogleApiAvailability extends GoogleApiAvailabilityLight {
   /**
    * Lock object guarding reads of the channel id field in OooOoO.
    */
   private static final Object OooO0Oo = new Object();
   private static final GoogleApiAvailability OooO0o0 = new GoogleApiAvailability();
   /**
    * Custom notification channel id. When it is null, OooOo falls back to the shared availability
    * channel and creates that channel if needed.
    */
   private String OooO0OO_4;

   public static GoogleApiAvailability getInstance() {
      return OooO0o0;
   }

   /**
    * Posts an error notification for errorCode. Code 18 posts nothing and only schedules the
    * delayed check through OooOo0o. With a null PendingIntent nothing is posted, and code 6
    * additionally logs a warning. Otherwise the intent becomes an action button or the tap target,
    * and the id the notification is posted under depends on the code.
    */
   @TargetApi(20)
   private final void OooOo(Context context, int errorCode, String tag, PendingIntent pendingIntent) {
      if (errorCode == 18) {
         this.OooOo0o(context);
      } else if (pendingIntent == null) {
         if (errorCode == 6) {
            Log.w("GoogleApiAvailability", "Missing resolution for ConnectionResult.RESOLUTION_REQUIRED. Call GoogleApiAvailability#showErrorNotification(Context, ConnectionResult) instead.");
         }

      } else {
         // Title and body text both come from ConnectionErrorMessages for this code, and the body
         // is also set as expanded big text.
         String notificationTitle = com.google.android.gms.common.internal.ConnectionErrorMessages.OooO0o(context, errorCode);
         String notificationText = com.google.android.gms.common.internal.ConnectionErrorMessages.OooO0o0(context, errorCode);
         Resources resources = context.getResources();
         NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
         androidx.core.app.NotificationCompat.Builder builder = new androidx.core.app.NotificationCompat.Builder(context);
                  builder.setLocalOnly(true);
                  builder.setAutoCancel(true);
                  builder.setContentTitle(notificationTitle);
         androidx.core.app.NotificationCompat.BigTextStyle bigTextStyle = new androidx.core.app.NotificationCompat.BigTextStyle();
                  bigTextStyle.bigText(notificationText);
                  builder.setStyle(bigTextStyle);

         // On devices where DeviceProperties.OooO0OO holds, the notification gets the app's own
         // icon and maximum priority, and checkState asserts isAtLeastKitKatWatch on that branch.
         if (com.google.android.gms.common.util.DeviceProperties.OooO0OO(context)) {
            com.google.android.gms.common.internal.Preconditions.checkState(com.google.android.gms.common.util.PlatformVersion.isAtLeastKitKatWatch());
                     builder.setSmallIcon(context.getApplicationInfo().icon);
                     builder.setPriority(Notification.PRIORITY_MAX);

            // On those devices the intent becomes either a labelled action button or the tap
            // target, depending on DeviceProperties.OooO0o0.
            if (com.google.android.gms.common.util.DeviceProperties.OooO0o0(context)) {
                        builder.addAction(IconIds.actionIcon, resources.getString(StringIds.actionLabel), pendingIntent);
            } else {
                        builder.setContentIntent(pendingIntent);
            }
         } else {
                  // All other devices get a stock warning icon, ticker text, a timestamp and plain
                  // content text alongside the tap intent.
                  builder.setSmallIcon(android.R.drawable.stat_sys_warning);
                  builder.setTicker(resources.getString(StringIds.notificationLabel));
                  builder.setWhen(System.currentTimeMillis());
                  builder.setContentIntent(pendingIntent);
                  builder.setContentText(notificationText);
         }

         // A channel id is set only where PlatformVersion.isAtLeastO() holds. On those systems a notification without a
         // channel would not be shown.
         if (com.google.android.gms.common.util.PlatformVersion.isAtLeastO()) {
            com.google.android.gms.common.internal.Preconditions.checkState(com.google.android.gms.common.util.PlatformVersion.isAtLeastO());
            String channelId = this.OooOoO();
            if (channelId == null) {
               // No channel was set, so fall back to the shared availability channel
               channelId = "com.google.android.gms.availability";
               NotificationChannel notificationChannel = notificationManager.getNotificationChannel("com.google.android.gms.availability");
               String channelName = com.google.android.gms.common.internal.ConnectionErrorMessages.OooO0O0(context);
               // The channel is created when it is missing. When its stored name differs from the
               // current name string, it is registered again, because re-registering an existing
               // channel is how its name is updated.
               if (notificationChannel == null) {
                  notificationManager.createNotificationChannel(new NotificationChannel("com.google.android.gms.availability", channelName, NotificationManager.IMPORTANCE_HIGH));
               } else if (!channelName.contentEquals(notificationChannel.getName())) {
                  notificationChannel.setName(channelName);
                  notificationManager.createNotificationChannel(notificationChannel);
               }
            }

                     builder.setChannelId(channelId);
         }

         Notification notification = builder.build();
         // Codes 1 to 3 share one notification id, all others use another
         if (errorCode != 1 && errorCode != 2 && errorCode != 3) {
            errorCode = 39789;
         } else {
            errorCode = 10436;
            // Codes 1 to 3 also clear GooglePlayServicesUtilLight.OooO0O0. Because the id is fixed, a later notice in
            // the same group replaces the earlier one instead of stacking.
            GooglePlayServicesUtilLight.OooO0O0.set(false);
         }

         // errorCode was overwritten with the notification id above, so it no longer holds the
         // original code here.
         notificationManager.notify(errorCode, notification);
      }
   }

   /**
    * Builds an AlertDialog for errorCode without showing it. Code 0 returns null, which callers
    * treat as having no dialog to show. The message, positive button text and title each come from
    * ConnectionErrorMessages, and the button and title are left out when their text is null. The
    * positive button's click listener is the given DialogRedirect.
    */
   static Dialog OooOo00(Context context, int errorCode, com.google.android.gms.common.internal.DialogRedirect onClickListener, DialogInterface.OnCancelListener onCancelListener) {
      AlertDialog.Builder builder = null;
      if (errorCode == 0) {
         return null;
      } else {
         // Resolves the theme's alert dialog attribute. When that attribute names
         // Theme.Dialog.Alert, the builder gets theme 5 explicitly; otherwise the context's
         // default theme is used.
         TypedValue typedValue = new TypedValue();
                     context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, typedValue, true);
         if ("Theme.Dialog.Alert".equals(context.getResources().getResourceEntryName(typedValue.resourceId))) {
            builder = new AlertDialog.Builder(context, 5);
         }

         if (builder == null) {
            builder = new AlertDialog.Builder(context);
         }

         builder.setMessage(com.google.android.gms.common.internal.ConnectionErrorMessages.OooO0Oo(context, errorCode));
         if (onCancelListener != null) {
                     builder.setOnCancelListener(onCancelListener);
         }

         String dialogButtonText = com.google.android.gms.common.internal.ConnectionErrorMessages.OooO0OO(context, errorCode);
         if (dialogButtonText != null) {
                     builder.setPositiveButton(dialogButtonText, onClickListener);
         }

         dialogButtonText = com.google.android.gms.common.internal.ConnectionErrorMessages.OooO0oO(context, errorCode);
         if (dialogButtonText != null) {
                     builder.setTitle(dialogButtonText);
         }

         return builder.create();
      }
   }

   /**
    * Shows the dialog through the fragment manager that matches the activity. A FragmentActivity
    * uses the androidx support manager, and any other Activity uses the framework FragmentManager.
    * On the support path, o000o0oO strips the dialog's own listeners and keeps cancelListener on
    * the fragment.
    */
   static void OooOo0O(Activity activity, Dialog dialog, String tag, DialogInterface.OnCancelListener cancelListener) {
      if (activity instanceof FragmentActivity) {
         androidx.fragment.app.FragmentManager supportFragmentManager = ((FragmentActivity)activity).getSupportFragmentManager();
                     SupportErrorDialogFragment.o000o0oO(dialog, cancelListener).show(supportFragmentManager, tag);
      } else {
         FragmentManager fragmentManager = activity.getFragmentManager();
                     ErrorDialogFragment.OooO00o(dialog, cancelListener).show(fragmentManager, tag);
      }
   }

   /**
    * Reads the channel id under OooO0Oo, so the read is synchronized with any writer holding the
    * same lock.
    */
   private final String OooOoO() {
      synchronized(OooO0Oo) {
         return this.OooO0OO_4;
      }
   }

   /**
    * This and the next five overrides only call super and add no behaviour of their own.
    */
   @Override
   public int OooO(Context context) {
      return super.OooO(context);
   }

   @Override
   public Intent OooO0Oo(Context context, int errorCode, String tag) {
      return super.OooO0Oo(context, errorCode, tag);
   }

   @Override
   public PendingIntent OooO0o0(Context context, int errorCode, int requestCode) {
      return super.OooO0o0(context, errorCode, requestCode);
   }

   @Override
   public final String OooO0oO(int errorCode) {
      return super.OooO0oO(errorCode);
   }

   @Override
   public int OooOO0(Context context, int errorCode) {
      return super.OooOO0(context, errorCode);
   }

   @Override
   public final boolean OooOOO0(int errorCode) {
      return super.OooOOO0(errorCode);
   }

   /**
    * Builds the error dialog for an activity. The intent comes from OooO0Oo with tag "d" and is
    * wrapped, together with the activity and requestCode, in a DialogRedirect. It returns null for
    * code 0.
    */
   public Dialog OooOOOO(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
      Dialog dialog = OooOo00(activity, errorCode, com.google.android.gms.common.internal.DialogRedirect.OooO00o(activity, this.OooO0Oo(activity, errorCode, "d"), requestCode), cancelListener);
      return dialog;
   }

   /**
    * Prefers the result's own resolution when OooOOOO reports one. Otherwise it builds an intent
    * from the result's code with request code 0, which is null for any code other than 1, 2 or 3.
    */
   public PendingIntent OooOOOo(Context context, ConnectionResult result) {
      PendingIntent pendingIntent;
      if (result.OooOOOO()) {
         pendingIntent = result.OooOOO();
      } else {
         pendingIntent = this.OooO0o0(context, result.OooOO0o(), 0);
      }

      return pendingIntent;
   }

   /**
    * Returns false when no dialog was built, which only happens for code 0. Returns true once the
    * dialog has been handed to a fragment under the tag GooglePlayServicesErrorDialog.
    */
   public boolean OooOOo(Activity activity, int errorCode, int requestCode, DialogInterface.OnCancelListener cancelListener) {
      Dialog dialog = this.OooOOOO(activity, errorCode, requestCode, cancelListener);
      boolean shown;
      if (dialog == null) {
         shown = false;
      } else {
         OooOo0O(activity, dialog, "GooglePlayServicesErrorDialog", cancelListener);
         shown = true;
      }

      return shown;
   }

   /**
    * Builds the PendingIntent with tag "n" and request code 0. For codes other than 1 to 3 that
    * intent is null, so OooOo posts nothing, apart from the recheck for 18 or the warning for 6.
    */
   public void OooOOoo(Context context, int errorCode) {
      this.OooOo(context, errorCode, (String)null, this.OooO0o(context, errorCode, 0, "n"));
   }

   /**
    * Registers a receiver for PACKAGE_ADDED broadcasts with the package scheme, bound to apiTask,
    * and passes it the context through OooO0O0. If OooOO0o returns false for the hardcoded gms
    * package, apiTask.OooO00o runs at once, the receiver's OooO00o is called, and null is
    * returned. Otherwise the caller keeps the live receiver.
    */
   public final zabq OooOo0(Context context, o000O0 apiTask) {
      IntentFilter intentFilter = new IntentFilter("android.intent.action.PACKAGE_ADDED");
                 intentFilter.addDataScheme("package");
      zabq packageChangeReceiver = new zabq(apiTask);
                 context.registerReceiver(packageChangeReceiver, intentFilter);
                 packageChangeReceiver.OooO0O0(context);
      if (!this.OooOO0o(context, "com.google.android.gms")) {
                 apiTask.OooO00o();
                 packageChangeReceiver.OooO00o();
         packageChangeReceiver = null;
      }

      return packageChangeReceiver;
   }

   // Checks availability again after two minutes
   final void OooOo0o(Context context) {
      OooO00o_2 handler = new OooO00o_2(context);
                 // Message 1 is the only code handleMessage acts on, and 120000 ms is the
                 // two-minute delay.
                 handler.sendEmptyMessageDelayed(1, 120000L);
   }

   /**
    * When a resolution exists, it is wrapped in a GoogleApiActivity PendingIntent with
    * requestCode, passed to OooOo, and true is returned. True only means a resolution existed: for
    * code 18, OooOo schedules the recheck instead of posting.
    */
   public final boolean OooOoO0(Context context, ConnectionResult result, int requestCode) {
      PendingIntent resolution = this.OooOOOo(context, result);
      boolean resolved;
      if (resolution != null) {
         PendingIntent activityIntent = GoogleApiActivity.OooO00o(context, resolution, requestCode);
         int errorCode = result.OooOO0o();
                    this.OooOo(context, errorCode, (String)null, activityIntent);
         resolved = true;
      } else {
         resolved = false;
      }

      return resolved;
   }

   @SuppressLint(value = {"HandlerLeak"})
   private final class OooO00o_2 extends app.ipc.binder.LooperHandler {
      private final Context OooO00o;

      public OooO00o_2(Context context) {
         super(Looper.myLooper() == null ? Looper.getMainLooper() : Looper.myLooper());
         // Keeps the application context, so a pending delayed message does not hold on to an
         // Activity.
         this.OooO00o = context.getApplicationContext();
      }

      @Override
      public final void handleMessage(Message message) {
         int code = message.what;
         if (code != 1) {
            // The 50 is only the StringBuilder's starting capacity.
            Log.w("GoogleApiAvailability", (new StringBuilder(50)).append("Don't know how to handle this message: ").append(code).toString());
         } else {
            // Gets a new code from OooO. If that code is again 18 and OooOOO0 accepts it, OooOOoo
            // reaches OooOo, which schedules another check two minutes later, so the checks repeat
            // for as long as that holds.
            code = GoogleApiAvailability.this.OooO(this.OooO00o);
            if (GoogleApiAvailability.this.OooOOO0(code)) {
                           GoogleApiAvailability.this.OooOOoo(this.OooO00o, code);
            }

         }
      }
   }
}
