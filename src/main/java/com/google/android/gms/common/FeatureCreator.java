/*
 * Rebuilds a Feature from a SafeParcel-layout Parcel. Field 1 is a string, 2 an int and 3 a long,
 * and unknown ids are skipped. Missing fields keep their defaults.
 */
package com.google.android.gms.common;

import android.os.Parcel;
import android.os.Parcelable;

public final class FeatureCreator implements Parcelable.Creator {
   @Override
   public final Object createFromParcel(Parcel parcel) {
      int end = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(parcel);
      String stringValue = null;
      int intValue = 0;
      // Defaults to -1 when field 3 is absent, unlike the int default of 0.
      long longValue = -1L;
      // The field order in the parcel does not matter; a later copy of an id replaces the earlier
      // one.
      while(parcel.dataPosition() < end) {
         int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(parcel);
         int fieldId = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header);
         if (fieldId != 1) {
            if (fieldId != 2) {
               if (fieldId != 3) {
                  com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(parcel, header);
               } else {
                  longValue = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readLong(parcel, header);
               }
            } else {
               intValue = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(parcel, header);
            }
         } else {
            stringValue = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(parcel, header);
         }
      }

      com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(parcel, end);
      // Argument order matches field ids 1, 2 and 3.
      return new Feature(stringValue, intValue, longValue);
   }

   @Override
   public final Object[] newArray(int size) {
      return new Feature[size];
   }
}
