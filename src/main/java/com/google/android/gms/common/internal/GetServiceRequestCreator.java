/*
 * Converts GetServiceRequest objects to and from the SafeParcel format. OooO00o writes the
 * request's values as numbered fields between an object header and the size recorded when writing
 * finishes. createFromParcel reads those fields back by number and passes them to the
 * GetServiceRequest constructor in a fixed argument order. Both sides use ids 1 through 8 and 10
 * through 15. Id 9 is neither written nor read, so a parcel that carries it has that field
 * skipped.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

/*
 * Parcelable creator and writer for {@link GetServiceRequest}.
 */
public final class GetServiceRequestCreator implements Parcelable.Creator {
  /**
   * Writes each value under a fixed id. The ids must match the cases in createFromParcel, because
   * a changed id is read as a different field or skipped. flags is passed through to the nested
   * Parcelable writes.
   */
  static void OooO00o(
      GetServiceRequest request, Parcel dest, int flags) {
    // start is the position of the object header. finishObjectHeader uses it to record how many
    // bytes the object took, which is what lets a reader find the object's end or skip it.
    int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(dest);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 1, request.OooO0OO);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 2, request.OooO0Oo);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 3, request.OooO0o0);

    // With the final argument false, a null value writes no field at all, so the reader keeps its
    // default of null for that id.
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 4, request.OooO0o, false);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIBinder(dest, 5, request.OooO0oO, false);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(dest, 6, request.OooO0oo, flags, false);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBundle(dest, 7, request.OooO, false);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(dest, 8, request.OooOO0_3, flags, false);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(dest, 10, request.OooOO0O, flags, false);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(dest, 11, request.OooOO0o, flags, false);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 12, request.OooOOO0);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(dest, 13, request.OooOOO);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(dest, 14, request.OooOOOO);

    // Field 15 comes from the OooOO0o() method rather than from a field read directly.
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeString(dest, 15, request.OooOO0o(), false);

    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(dest, start);
  }

  @Override
  public final Object createFromParcel(Parcel in) {
    // Each local starts at the value that a missing field yields: 0, false or null. For example, a
    // parcel without id 15 produces a request whose attribution string is null.
    String packageName = null;
    int protocolVersion = 0;
    int clientVersion = 0;
    int apiVersion = 0;
    IBinder extras = null;
    Scope[] scopes = null;
    Bundle callbackBinder = null;
    Account account = null;
    com.google.android.gms.common.Feature[] optionalFeatures = null;
    com.google.android.gms.common.Feature[] requiredFeatures = null;
    boolean requireAuth = false;
    int connectionFlags = 0;
    boolean requestFlag = false;
    String attributionTag = null;

    // validateObjectHeader returns the parcel position where this object ends, which bounds the
    // loop so the trailing data of an enclosing object is not consumed.
    int validateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(in);
    while (in.dataPosition() < validateObjectHeader) {
      int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(in);
      // Fields may arrive in any order, and a repeated id overwrites the earlier value, so the
      // last one wins.
      switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header)) {
        case 1:
          protocolVersion = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 2:
          clientVersion = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 3:
          apiVersion = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 4:
          packageName = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(in, header);
          break;
        // Id 5 is read as an IBinder and id 7 as a Bundle, matching the writeIBinder and
        // writeBundle calls in OooO00o.
        case 5:
          extras = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readIBinder(in, header);
          break;
        case 6:
          scopes = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createTypedArray(in, header, Scope.CREATOR);
          break;
        case 7:
          callbackBinder = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createBundle(in, header);
          break;
        case 8:
          account = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(in, header, Account.CREATOR);
          break;
        case 10:
          optionalFeatures = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createTypedArray(in, header,
              com.google.android.gms.common.Feature.CREATOR);
          break;
        case 11:
          requiredFeatures = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createTypedArray(in, header,
              com.google.android.gms.common.Feature.CREATOR);
          break;
        case 12:
          requireAuth = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(in, header);
          break;
        case 13:
          connectionFlags = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 14:
          requestFlag = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readBoolean(in, header);
          break;
        case 15:
          attributionTag = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createString(in, header);
          break;
        // Unknown ids, including 9, are skipped by their recorded size, so parcels that carry
        // extra fields stay readable.
        default:
          com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(in, header);
          break;
      }
    }
    // Fails unless reading stopped exactly at the object's end position.
    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
    return new GetServiceRequest(
            protocolVersion,
            clientVersion,
            apiVersion,
            packageName,
            extras,
            scopes,
            callbackBinder,
            account,
            optionalFeatures,
            requiredFeatures,
            requireAuth,
            connectionFlags,
            requestFlag,
            attributionTag);
  }

  /**
   * Returns an array of the requested length with every slot null.
   */
  @Override
  public final Object[] newArray(int size) {
    return new GetServiceRequest[size];
  }
}
