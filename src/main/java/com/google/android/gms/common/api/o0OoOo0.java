package com.google.android.gms.common.api;

import android.app.PendingIntent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.o0O0O00.OooO0O0_2;

public final class o0OoOo0 implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int i) {
    return new Status[i];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    int end = OooO0O0_2.OooOo0(parcel);
    int statusCode = 0;
    // Also starts at 0, since statusCode is still 0 here; absent fields keep 0 or null.
    int versionCode = statusCode;
    PendingIntent pendingIntent = null;
    com.google.android.gms.common.OooO0O0_2 resultParcel = null;
    String str = null;
    // read fields by id until the end of the object, skipping unknown ones
    while (parcel.dataPosition() < end) {
      int header = OooO0O0_2.OooOOOO(parcel);
      int fieldId = OooO0O0_2.OooOO0o(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          if (fieldId != 3) {
            if (fieldId != 4) {
              // Field ids: 1 status code, 2 message, 3 PendingIntent, 4 OooO0O0_2, 1000 version;
              // others are skipped, and a repeated id keeps its last value.
              if (fieldId != 1000) {
                OooO0O0_2.OooOo00(parcel, header);
              } else {
                versionCode = OooO0O0_2.OooOOo0(parcel, header);
              }
            } else {
              resultParcel = OooO0O0_2.OooO0o0(parcel, header, com.google.android.gms.common.OooO0O0_2.CREATOR);
            }
          } else {
            pendingIntent = OooO0O0_2.OooO0o0(parcel, header, PendingIntent.CREATOR);
          }
        } else {
          str = OooO0O0_2.OooO0o(parcel, header);
        }
      } else {
        statusCode = OooO0O0_2.OooOOo0(parcel, header);
      }
    }
    OooO0O0_2.OooOO0O(parcel, end);
    // The constructor takes the version first, unlike the field id order.
    return new Status(versionCode, statusCode, str, pendingIntent, resultParcel);
  }
}
