package signin.internal.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.oo000o;
import com.google.android.gms.common.internal.o0O0O00.OooO0O0_2;

public final class SignInResponseCreator2 implements Parcelable.Creator {
    public final Object[] newArray(int newSize) { return new SignInResponse2[newSize]; }

    /**
     * This uses the same tagged layout as ResolveAccountRequestCreator. Numbers 1 to 3 match
     * SignInResponse2.writeToParcel. Any other number is skipped, and a field that is absent keeps
     * its default of 0 or null.
     */
    public final Object createFromParcel(Parcel parcel) {
        int length = OooO0O0_2.OooOo0(parcel);
        int version = 0;
        com.google.android.gms.common.OooO0O0_2 result = null;
        oo000o response = null;
        while (parcel.dataPosition() < length) {
            int header = OooO0O0_2.OooOOOO(parcel);
            switch (OooO0O0_2.OooOO0o(header)) {
                case 1: version = OooO0O0_2.OooOOo0(parcel, header); break;
                case 2: result = OooO0O0_2.OooO0o0(parcel, header, com.google.android.gms.common.OooO0O0_2.CREATOR); break;
                case 3: response = OooO0O0_2.OooO0o0(parcel, header, oo000o.CREATOR); break;
                default: OooO0O0_2.OooOo00(parcel, header);
            }
        }
        OooO0O0_2.OooOO0O(parcel, length);
        return new SignInResponse2(version, result, response);
    }
}
