package com.google.android.gms.common;

import android.content.Intent;

import androidx.annotation.RecentlyNonNull;

/**
 * Checked exception thrown by GooglePlayServicesUtil. It passes the message and intent up to UserRecoverableException.
 */
public class GooglePlayServicesRepairableException extends UserRecoverableException {
   public GooglePlayServicesRepairableException(int errorCode, @RecentlyNonNull String message, @RecentlyNonNull Intent intentWithReferrer) {
      super(message, intentWithReferrer);
   }
}
