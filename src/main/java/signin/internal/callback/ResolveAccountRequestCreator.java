/*
 * Rebuilds a ResolveAccountRequest from a parcel by walking its safe-parcel fields up to the
 * object's end offset, matching field 1 to the version and field 2 to the o00Ooo value.
 */
package signin.internal.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.o00Ooo;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

public final class ResolveAccountRequestCreator implements Parcelable.Creator {
    public final Object[] newArray(int newSize) { return new ResolveAccountRequest[newSize]; }

    public final Object createFromParcel(Parcel parcel) {
        int length = SafeParcelReader.validateObjectHeader(parcel);
        int version =0;
        o00Ooo request = null;
        // Fields may arrive in any order; an absent field leaves version at 0 or request null, and
        // unknown ids are skipped, so extra fields from a writer do not break reading.
        while (parcel.dataPosition() < length) {
            int header = SafeParcelReader.readHeader(parcel);
            switch (SafeParcelReader.getFieldId(header)) {
                case 1: version = SafeParcelReader.readInt(parcel, header); break;
                case 2: request = SafeParcelReader.createParcelable(parcel, header, o00Ooo.CREATOR); break;
                default: SafeParcelReader.skipUnknownField(parcel, header);
            }
        }
        SafeParcelReader.ensureAtEnd(parcel, length);
        return new ResolveAccountRequest(version, request);
    }
}
