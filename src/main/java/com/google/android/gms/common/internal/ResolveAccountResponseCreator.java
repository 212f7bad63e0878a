/*
 * Rebuilds a ResolveAccountResponse from a SafeParcel. It reads fields 1 to 5 by id into locals
 * and skips any other id. It then checks that reading ended at the object boundary and passes the
 * five values to the constructor.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

/*
 * Parcelable creator for {@link ResolveAccountResponse}.
 */
public final class ResolveAccountResponseCreator implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel in) {
    int validateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(in);
    // These defaults cover absent fields: a parcel holding only id 3 yields version 0, a null
    // binder and both booleans false.
    int versionCode = 0;
    IBinder bookmarkSyncParamsBinder = null;
    com.google.android.gms.common.ConnectionResult result = null;
    boolean useDefault = false;
    boolean fromCache = false;
    // The loop runs until the end position returned by validateObjectHeader, and a repeated id
    // overwrites the earlier value.
    while (in.dataPosition() < validateObjectHeader) {
      int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(in);
      switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 2:
          bookmarkSyncParamsBinder = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readIBinder(in, header);
          break;
        case 3:
          // Id 3 is decoded through ConnectionResult.CREATOR as a nested parcelable.
          result =
              com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(
                  in, header, com.google.android.gms.common.ConnectionResult.CREATOR);
          break;
        case 4:
          useDefault = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(in, header);
          break;
        case 5:
          fromCache = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(in, header);
          break;
        default:
          com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(in, header);
          break;
      }
    }
    // Fails unless reading stopped exactly at the object's end.
    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
    return new ResolveAccountResponse(
        versionCode, bookmarkSyncParamsBinder, result, useDefault, fromCache);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns a ResolveAccountResponse array whose slots are all null.
    return new ResolveAccountResponse[size];
  }
}
