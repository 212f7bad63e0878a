/*
 * Parcelable creator that rebuilds a Status from a safe-parcel Parcel. It reads the header to find
 * the object's end, loops over the tagged fields and puts each one into a local, then hands them
 * all to the Status constructor. Nested parcelables are decoded through their own CREATOR objects.
 */
package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class StatusCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int i) {
    // Array factory required by Parcelable.Creator; every slot starts as null.
    return new Status[i];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int statusCode = 0;
    // versionCode is seeded from statusCode, so both default to 0 when their fields are absent.
    int versionCode = statusCode;
    // The optional PendingIntent, ConnectionResult and message stay null unless their fields are
    // present.
    PendingIntent pendingIntent = null;
    com.google.android.gms.common.ConnectionResult resultParcel = null;
    String str = null;
    // read fields by id until the end of the object, skipping unknown ones
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            if (fieldId != 4) {
              // Field ids: 1 status code, 2 message, 3 PendingIntent, 4 ConnectionResult, 1000 version;
              // others are skipped, and a repeated id keeps its last value.
              if (fieldId != 1000) {
                SafeParcelReader.skipUnknownField(parcel, header);
              } else {
                versionCode = SafeParcelReader.readInt(parcel, header);
              }
            } else {
              // The nested ConnectionResult is decoded by its own CREATOR within the bounds given
              // by this field's header.
              resultParcel = SafeParcelReader.createParcelable(parcel, header, com.google.android.gms.common.ConnectionResult.CREATOR);
            }
          } else {
            pendingIntent = SafeParcelReader.createParcelable(parcel, header, PendingIntent.CREATOR);
          }
        } else {
          str = SafeParcelReader.createString(parcel, header);
        }
      } else {
        statusCode = SafeParcelReader.readInt(parcel, header);
      }
    }
    // Checks that the read position landed exactly on the end offset from the header.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // The constructor takes the version first and then the status code, which is not the order of
    // the field ids.
    return new Status(versionCode, statusCode, str, pendingIntent, resultParcel);
  }
}
