/*
 * Decodes a SignInResponse2 from a parcel: it reads field headers until the end offset returned by
 * validateObjectHeader, sends ids 1 to 3 to the version, ConnectionResult and
 * ResolveAccountResponse, and skips any other id. It then checks that the position landed exactly
 * on that end.
 */
package signin.internal.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class SignInResponseCreator2 implements Parcelable.Creator {
    public final Object[] newArray(int newSize) { return new SignInResponse2[newSize]; }

    public final Object createFromParcel(Parcel parcel) {
        int length = SafeParcelReader.validateObjectHeader(parcel);
        int version = 0;
        ConnectionResult result = null;
        ResolveAccountResponse response = null;
        while (parcel.dataPosition() < length) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: version = SafeParcelReader.readInt(parcel, header); break;
                case 2: result = SafeParcelReader.createParcelable(parcel, header, ConnectionResult.CREATOR); break;
                // Nested objects are built through their own CREATOR, so their inner layout is
                // decided by those classes.
                case 3: response = SafeParcelReader.createParcelable(parcel, header, ResolveAccountResponse.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        // Fails the read when the position does not equal the declared end, as after a field that
        // ran past it.
        SafeParcelReader.ensureAtEnd(parcel, length);
        return new SignInResponse2(version, result, response);
    }
}
