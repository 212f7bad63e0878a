package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.o0O0O00.OooO0O0_2;

public final class o000oOoO implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int i) {
    // Lets typed Scope arrays be created for parcel arrays.
    return new Scope[i];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    String scopeName = null;
    int end = OooO0O0_2.OooOo0(parcel);
    int versionCode = 0;
    // read fields by id until the end of the object, skipping unknown ones
    while (parcel.dataPosition() < end) {
      int header = OooO0O0_2.OooOOOO(parcel);
      int fieldId = OooO0O0_2.OooOO0o(header);
      // Field 1 is the version code and field 2 the scope name; a missing field stays 0 or null,
      // and a repeated one keeps its last value.
      if (fieldId != 1) {
        if (fieldId != 2) {
          OooO0O0_2.OooOo00(parcel, header);
        } else {
          scopeName = OooO0O0_2.OooO0o(parcel, header);
        }
      } else {
        versionCode = OooO0O0_2.OooOOo0(parcel, header);
      }
    }
    OooO0O0_2.OooOO0O(parcel, end);
    return new Scope(versionCode, scopeName);
  }
}
