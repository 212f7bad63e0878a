/*
 * Checked exception whose constructor takes a message and an intent and hands the message to
 * Exception.
 */
package com.google.android.gms.common;

import android.content.Intent;

import androidx.annotation.RecentlyNonNull;

public class UserRecoverableException extends Exception {

   public UserRecoverableException(@RecentlyNonNull String message, @RecentlyNonNull Intent intent) {
      super(message);
   }

}
