/*
 * Rebuilds an o00Ooo from a SafeParcel. Ids 1 and 3 are ints, id 2 is an Account and id 4 is a
 * GoogleSignInAccount, and each nested object is decoded through its CREATOR. Reading stops at the
 * object's end position, and the four values go to the constructor in id order.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;

/*
 * Parcelable creator for {@link o00Ooo}.
 */
public final class o00000O0 implements Parcelable.Creator {

  @Override
  public final Object createFromParcel(Parcel in) {
    int validateObjectHeader = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.validateObjectHeader(in);
    // Absent fields leave 0 or null, so an object holding only id 2 gives 0, that Account, 0 and
    // null.
    int versionCode = 0;
    Account account = null;
    int sellerId = 0;
    GoogleSignInAccount eventSource = null;
    while (in.dataPosition() < validateObjectHeader) {
      int header = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readHeader(in);
      switch (com.google.android.gms.common.internal.safeparcel.SafeParcelReader.getFieldId(header)) {
        case 1:
          versionCode = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 2:
          account = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(in, header, Account.CREATOR);
          break;
        case 3:
          sellerId = com.google.android.gms.common.internal.safeparcel.SafeParcelReader.readInt(in, header);
          break;
        case 4:
          eventSource =
              com.google.android.gms.common.internal.safeparcel.SafeParcelReader.createParcelable(
                  in, header, GoogleSignInAccount.CREATOR);
          break;
        // Other ids are skipped by their recorded length.
        default:
          com.google.android.gms.common.internal.safeparcel.SafeParcelReader.skipUnknownField(in, header);
          break;
      }
    }
    // Fails unless reading stopped exactly at the object's end.
    com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ensureAtEnd(in, validateObjectHeader);
    return new o00Ooo(versionCode, account, sellerId, eventSource);
  }

  @Override
  public final Object[] newArray(int size) {
    // Returns an array of the given length with all slots null.
    return new o00Ooo[size];
  }
}
