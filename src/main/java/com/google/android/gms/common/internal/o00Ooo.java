package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/**
 * Parcelable holder of an account, a session id and a sign in account.
 */
public class o00Ooo extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
  public static final Parcelable.Creator<o00Ooo> CREATOR = new o00000O0();
  private final int OooO0OO;

  private final Account OooO0Oo;
  private final int OooO0o0;
  private final GoogleSignInAccount OooO0o;

  /**
   * Creates an instance with the provided version, account, sessionId, and signInAccount.
   *
   * @param version       the parcel version.
   * @param account       the account.
   * @param sessionId     the session id.
   * @param signInAccount the sign in account.
   */
  o00Ooo(int version, Account account, int sessionId, GoogleSignInAccount signInAccount) {
    // The version is stored only so it can be written as field 1; it has no getter.
    this.OooO0OO = version;
    this.OooO0Oo = account;
    this.OooO0o0 = sessionId;
    this.OooO0o = signInAccount;
  }

  /**
   * Gets the account.
   *
   * @return the account.
   */
  public Account OooOO0o() {
    return OooO0Oo;
  }

  /**
   * Gets the {@link GoogleSignInAccount}.
   *
   * @return the sign in account
   */
  public GoogleSignInAccount OooOOO() {
    return OooO0o;
  }

  /**
   * Gets the sessionId.
   *
   * @return the sessionId number.
   */
  public int OooOOO0() {
    return OooO0o0;
  }

  @Override
  public void writeToParcel(Parcel out, int flags) {
    // Field ids 1–4 and their types form the parcel layout; changing an id or a type changes what
    // any reader of this parcel must expect.
    int begin = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1, OooO0OO);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 2, OooOO0o(), flags, false);
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 3, OooOOO0());
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(out, 4, OooOOO(), flags, false);
    // Closes the section opened at begin, framing every field written since.
    com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, begin);
  }

  public o00Ooo(Account account,
                     int sessionId,
                     GoogleSignInAccount signInAccount) {
    // Public callers always get version 2; only the package-private constructor takes another.
    this(2, account, sessionId, signInAccount);
  }
}
