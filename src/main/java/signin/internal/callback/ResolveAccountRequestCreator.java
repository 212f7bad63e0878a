package signin.internal.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.o00Ooo;
import com.google.android.gms.common.internal.o0O0O00.OooO0O0_2;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {
    public final Object[] newArray(int newSize) { return new ResolveAccountRequest[newSize]; }

    /**
     * Fields are read by number until the end position, so their order on the wire does not
     * matter. Unknown numbers are skipped. Absent fields leave version 0 and request null.
     */
    public final Object createFromParcel(Parcel parcel) {
        int length = OooO0O0_2.OooOo0(parcel);
        int version =0;
        o00Ooo request = null;
        while (parcel.dataPosition() < length) {
            int header = OooO0O0_2.OooOOOO(parcel);
            switch (OooO0O0_2.OooOO0o(header)) {
                case 1: version = OooO0O0_2.OooOOo0(parcel, header); break;
                case 2: request = OooO0O0_2.OooO0o0(parcel, header, o00Ooo.CREATOR); break;
                default: OooO0O0_2.OooOo00(parcel, header);
            }
        }
        OooO0O0_2.OooOO0O(parcel, length);
        return new ResolveAccountRequest(version, request);
    }
}
