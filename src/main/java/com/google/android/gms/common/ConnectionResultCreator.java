/*
 * Rebuilds a ConnectionResult from a Parcel written in the SafeParcel field layout.
 * createFromParcel reads the object header to learn where the object ends, then loops over field
 * headers until the read position reaches that end. Ids 1 and 2 are ints, 3 a PendingIntent and 4
 * a string; any other id goes to skipUnknownField. Fields absent from the parcel keep their
 * defaults of 0 or null. newArray supplies typed arrays for the Parcelable machinery.
 */
package com.google.android.gms.common;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

public final class ConnectionResultCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
      PendingIntent pendingIntent = null;
      String stringValue = null;
      int firstInt = 0;
      int secondInt = 0;
      // Fields may arrive in any order, and a repeated id simply overwrites the value read
      // earlier.
      while(parcel.dataPosition() < end) {
         int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
         int fieldId = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  if (fieldId != 4) {
                     com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
                  } else {
                     stringValue = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header);
                  }
               } else {
                  pendingIntent = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
               }
            } else {
               secondInt = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
            }
         } else {
            firstInt = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
         }
      }

      // The position check runs after the loop so that a field running past end is caught before
      // the object is built.
      com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
      // Constructor arguments follow field ids 1, 2, 3 and 4 in that order.
      return new ConnectionResult(firstInt, secondInt, pendingIntent, stringValue);
   }

   @Override
   public final Object[] newArray(int size) {
      return new ConnectionResult[size];
   }
}
