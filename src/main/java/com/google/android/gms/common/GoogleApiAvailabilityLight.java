/*
 * Base availability API whose instance methods mostly forward to static methods of
 * GooglePlayServicesUtilLight; the intent building is the only logic done here. OooO0Oo maps an
 * error code to an Intent, OooO0o wraps that intent in an activity PendingIntent, and OooO0o0 and
 * the deprecated OooO0OO are shorthands over them. OooOO0 post-processes the util result,
 * replacing it with 18 when OooO0oo holds. Both static fields are set in the static block.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.internal.GmsIntents;

/**
 * Base availability API. Every check delegates to GooglePlayServicesUtilLight, and the shared instance comes from
 * getInstance.
 */
public class GoogleApiAvailabilityLight {
   /**
    * Copied once from GooglePlayServicesUtilLight.OooO00o. It is used by OooO and as the number in
    * the gcore_ string.
    */
   public static final int OooO00o;
   private static final GoogleApiAvailabilityLight OooO0O0;


   /**
    * Checks against OooO00o, which is copied from GooglePlayServicesUtilLight when the class is initialised.
    */
   public int OooO(@RecentlyNonNull Context context) {
      return this.OooOO0(context, OooO00o);
   }

   public void OooO00o(@RecentlyNonNull Context context) {
                           GooglePlayServicesUtilLight.OooO00o(context);
   }

   public int OooO0O0(@RecentlyNonNull Context context) {
      return GooglePlayServicesUtilLight.OooO0OO(context);
   }

   @Deprecated
   @RecentlyNullable
   public Intent OooO0OO(int errorCode) {
                           // Passes a null context and tag, so codes 1 and 2 always take the
                           // string-building branch, with empty tag, package and version parts.
                           return this.OooO0Oo(null, errorCode, null);
   }

   @RecentlyNullable
   public Intent OooO0Oo(Context context, int errorCode, String tag) {
      Intent intent;

      // Codes 1 and 2 yield an intent and code 3 uses GmsIntents.OooO00o. Every other code yields null.
      switch(errorCode) {
      case 1:
      case 2:
         if (context != null && com.google.android.gms.common.util.DeviceProperties.OooO0o0(context)) {
            intent = GmsIntents.OooO0OO();
         } else {
            // Builds gcore_<OooO00o>-<tag>-<package>-<versionCode> and leaves empty any part it
            // cannot fill. For example, tag "d" from package com.example at version 7 gives
            // gcore_N-d-com.example-7, and the deprecated overload gives gcore_N---.
            StringBuilder builder = new StringBuilder();
            builder.append("gcore_");
            builder.append(OooO00o);
            builder.append("-");
            if (!TextUtils.isEmpty(tag)) {
               builder.append(tag);
            }
            builder.append("-");
            if (context != null) {
               builder.append(context.getPackageName());
            }
            builder.append("-");
            if (context != null) {
               try {
                  builder.append(com.google.android.gms.common.wrappers.Wrappers.packageManager(context)
                        .getPackageInfo(context.getPackageName(), 0).versionCode);
               } catch (PackageManager.NameNotFoundException e) {
                  // The version part stays empty when the package info can't be read
               }
            }
            intent = GmsIntents.OooO0O0("com.google.android.gms", builder.toString());
         }
         break;
      case 3:
                 intent = GmsIntents.OooO00o("com.google.android.gms");
         break;
      default:
         intent = null;
      }

      return intent;
   }

   @RecentlyNullable
   public PendingIntent OooO0o(@RecentlyNonNull Context context, int errorCode, int requestCode, String tag) {
      PendingIntent pendingIntent = null;
      Intent intent = this.OooO0Oo(context, errorCode, tag);
      if (intent != null) {
         // With FLAG_UPDATE_CURRENT, a later call with the same requestCode and an equal intent
         // updates the extras of the existing PendingIntent.
         pendingIntent = PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
      }

      return pendingIntent;
   }

   @RecentlyNullable
   public PendingIntent OooO0o0(@RecentlyNonNull Context context, int errorCode, int requestCode) {
      PendingIntent pendingIntent = this.OooO0o(context, errorCode, requestCode, (String)null);
      return pendingIntent;
   }

   public String OooO0oO(int errorCode) {
      return GooglePlayServicesUtilLight.OooO0Oo(errorCode);
   }

   public int OooOO0(@RecentlyNonNull Context context, int errorCode) {
      // The util result is kept unless OooO0oo holds for it, in which case 18 is returned instead.
      errorCode = GooglePlayServicesUtilLight.OooO0oO(context, errorCode);
      if (GooglePlayServicesUtilLight.OooO0oo(context, errorCode))
         errorCode = 18;
      return errorCode;
   }

   public boolean OooOO0O(@RecentlyNonNull Context context, int errorCode) {
      return GooglePlayServicesUtilLight.OooO0oo(context, errorCode);
   }

   public boolean OooOO0o(@RecentlyNonNull Context context, @RecentlyNonNull String packageName) {
      return GooglePlayServicesUtilLight.OooOO0O(context, packageName);
   }

   public void OooOOO(@RecentlyNonNull Context context, int errorCode) throws GooglePlayServicesRepairableException, GooglePlayServicesNotAvailableException {
         GooglePlayServicesUtilLight.OooO0O0(context, errorCode);
   }

   public boolean OooOOO0(int errorCode) {
      return GooglePlayServicesUtilLight.OooOO0(errorCode);
   }

   /**
    * The constructor is package-private, so code outside the package gets instances only through
    * getInstance or subclasses in this package.
    */
   GoogleApiAvailabilityLight() {
   }

   @RecentlyNonNull
   public static GoogleApiAvailabilityLight getInstance() {
      return OooO0O0;
   }
   static {
      OooO00o = GooglePlayServicesUtilLight.OooO00o;
      OooO0O0 = new GoogleApiAvailabilityLight();
   }
}
