/*
 * Holds an account-resolution reply: a version int, a binder for an account accessor, a connection
 * result and two flags. writeToParcel writes them as safe-parcel fields 1 to 5, and
 * ResolveAccountResponseCreator reads those same ids back into the package-private constructor.
 */
package com.google.android.gms.common.internal;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class ResolveAccountResponse extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
  public static final Parcelable.Creator<ResolveAccountResponse> CREATOR = new ResolveAccountResponseCreator();
  private final int OooO0OO;
  private IBinder OooO0Oo;
  private com.google.android.gms.common.ConnectionResult OooO0o0;
  private boolean OooO0o;
  private boolean OooO0oO;

  /**
   * Stores each argument as given with no checks, so the binder and the connection result are null
   * whenever the creator found no field 2 or 3.
   */
  ResolveAccountResponse(int version,
                    IBinder binder,
                    com.google.android.gms.common.ConnectionResult connectionResult,
                    boolean success,
                    boolean fromCache) {
    this.OooO0OO = version;
    this.OooO0Oo = binder;
    this.OooO0o0 = connectionResult;
    this.OooO0o = success;
    this.OooO0oO = fromCache;
  }

  public IAccountAccessor OooOO0o() {
    // Converts the stored binder into an interface on every call rather than caching it.
    return IAccountAccessor.OooO00o_2.OooOo0o(OooO0Oo);
  }

  /**
   * Returns the flag written as field 4.
   */
  public boolean OooOOO() {
    return OooO0o;
  }

  public com.google.android.gms.common.ConnectionResult OooOOO0() {
    return OooO0o0;
  }

  /**
   * Returns the flag written as field 5.
   */
  public boolean OooOOOO() {
    return OooO0oO;
  }


  @Override
  public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (!(o instanceof ResolveAccountResponse)) {
      return false;
    }
    ResolveAccountResponse other = (ResolveAccountResponse) o;
    // Equality uses only the connection result and the converted interface; version, success and
    // fromCache are ignored.
    return OooO0o0.equals(other.OooO0o0)
        && java.util.Objects.equals(OooOO0o(), other.OooOO0o());
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // begin marks the header; finishObjectHeader then fills in the object's length, which the
    // creator's validateObjectHeader uses as its end position.
    int begin = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
    // Ids must match the cases in the creator's switch. Write order is free, because the reader
    // accepts fields in any order.
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1, OooO0OO);
    // Field 2 carries the binder itself, not a parcelable copy.
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIBinder(out, 2, OooO0Oo, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 3, OooOOO0(), flags, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 4, OooOOO());
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 5, OooOOOO());
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, begin);
  }
}
