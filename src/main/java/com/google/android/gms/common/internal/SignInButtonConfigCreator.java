/*
 * Rebuilds a SignInButtonConfig from a SafeParcel. Ids 1 to 3 are ints, id 4 is a Scope array, and
 * any other id is skipped. The values are collected until the object's end position and then
 * passed to the constructor in id order.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/*
 * Parcelable creator for {@link SignInButtonConfig}.
 */
public final class SignInButtonConfigCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel in) {
    int validateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(in);
    int versionCode = 0;
    // Without id 4, the scopes stay null rather than becoming an empty array.
    Scope[] scopes = null;
    int pageType = 0;
    int requestReason = 0;
    while (in.dataPosition() < validateObjectHeader) {
      int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(in);
      // Fields may appear in any order, and a repeated id keeps its last value.
      switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 2:
          pageType = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 3:
          requestReason = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 4:
          scopes = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createTypedArray(in, header, Scope.CREATOR);
          break;
        default:
          com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(in, header);
          break;
      }
    }
    // Fails unless reading stopped exactly at the object's end.
    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
    return new SignInButtonConfig(versionCode, pageType, requestReason, scopes);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of the given length with all slots null.
    return new SignInButtonConfig[size];
  }
}
