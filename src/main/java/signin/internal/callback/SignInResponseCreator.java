/*
 * Rebuilds a SignInResponse from a safe-parcel stream. Field 1 fills version, field 2 fills
 * resultCode and field 3 fills the Intent, and unknown ids are skipped. Any field missing from the
 * parcel keeps its default of 0 or null.
 */
package signin.internal.callback;

import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator implements Parcelable.Creator {
  @Override // android.os.Parcelable.Creator
  public final Object createFromParcel(Parcel parcel) {
    int end = SafeParcelReader.validateObjectHeader(parcel);
    Intent intent = null;
    int version = 0;
    int resultCode = 0;
    // Reading stops at the end offset taken from the object header, so data after this object
    // stays for the caller.
    while (parcel.dataPosition() < end) {
      int header = SafeParcelReader.readHeader(parcel);
      int fieldId = SafeParcelReader.getFieldId(header);
      if (fieldId == 1) {
        version = SafeParcelReader.readInt(parcel, header);
      } else if (fieldId == 2) {
        resultCode = SafeParcelReader.readInt(parcel, header);
      } else if (fieldId != 3) {
        SafeParcelReader.skipUnknownField(parcel, header);
      } else {
        intent = SafeParcelReader.createParcelable(parcel, header, Intent.CREATOR);
      }
    }
    // Fails if reading did not stop exactly at that end offset.
    SafeParcelReader.ensureAtEnd(parcel, end);
    return new SignInResponse(version, resultCode, intent);
  }

  @Override // android.os.Parcelable.Creator
  public final Object[] newArray(int size) {
    // Gives an array of the given size with every slot null.
    return new SignInResponse[size];
  }
}
