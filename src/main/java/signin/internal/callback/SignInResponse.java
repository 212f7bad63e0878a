/*
 * A parcelable sign-in result holding a version, a result code and an optional Intent. These are
 * written as safe-parcel fields 1, 2 and 3 and read back by SignInResponseCreator. As a Result,
 * OooO maps result code 0 to Status.OooO0oo and any other code to Status.OooOO0O.
 */
package signin.internal.callback;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResponse extends AbstractSafeParcelable implements Result {
  public static final Parcelable.Creator<SignInResponse> CREATOR = new SignInResponseCreator();
  private Intent data;
  private final int version;
  private int resultCode;

  SignInResponse(int version, int resultCode, Intent intent) {
    this.version = version;
    this.resultCode = resultCode;
    this.data = intent;
  }

  @Override
  public final Status OooO() {
    if (this.resultCode == 0) {
      return Status.OooO0oo;
    }
    return Status.OooOO0O;
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    // finishObjectHeader needs this start offset to record the object's total length, so a reader
    // can find the object's end.
    int headerStart = SafeParcelWriter.beginObjectHeader(parcel);
    SafeParcelWriter.writeInt(parcel, 1, this.version);
    SafeParcelWriter.writeInt(parcel, 2, this.resultCode);
    // With writeNull false, a null Intent writes no field 3 at all.
    SafeParcelWriter.writeParcelable(parcel, 3, this.data, i, false);
    SafeParcelWriter.finishObjectHeader(parcel, headerStart);
  }

  public SignInResponse() {
    // Because the result code is 0, OooO on such an instance returns Status.OooO0oo.
    this(0, null);
  }

  // The arguments are not used; always builds version 2 with result code 0 and no data.
  private SignInResponse(int resultCode, Intent intent) {
    this(2, 0, null);
  }
}
