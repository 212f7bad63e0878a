/*
 * Parcelable creator that rebuilds a Scope from a safe-parcel Parcel. It reads the object header
 * to learn where the object ends, then walks the tagged fields: field 1 is the version code and
 * field 2 is the scope string.
 */
package com.google.android.gms.common.api;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ScopeCreator implements Parcelable.Creator {
  @Override
  public final Object[] newArray(int i) {
    // Array factory required by Parcelable.Creator; every slot starts as null.
    return new Scope[i];
  }

  @Override
  public final Object createFromParcel(Parcel parcel) {
    // If field 2 never appears, the Scope is built with a null name; if field 1 never appears, the
    // version stays 0.
    String scopeName = null;
    int end = SafeParcelReader.validateObjectHeader(parcel);
    int versionCode = 0;
    // read fields by id until the end of the object, skipping unknown ones
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId != 1) {
        if (fieldId != 2) {
          SafeParcelReader.skipUnknownField(parcel, header);
        } else {
          scopeName = SafeParcelReader.createString(parcel, header);
        }
      } else {
        versionCode = SafeParcelReader.readInt(parcel, header);
      }
    }
    // Checks that the read position matches the end offset from the header, so a field that
    // overruns the object is not silently accepted.
    SafeParcelReader.ensureAtEnd(parcel, end);
    // A repeated field id overwrites the earlier value, so the last occurrence is the one passed
    // here.
    return new Scope(versionCode, scopeName);
  }
}
