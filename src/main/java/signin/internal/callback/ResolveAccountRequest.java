/*
 * Wraps one o00Ooo value with a version number so it can cross a Binder boundary; writeToParcel
 * stores the version as field 1 and the value as field 2, and ResolveAccountRequestCreator reads
 * those same field numbers back.
 */
package signin.internal.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.o00Ooo;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class ResolveAccountRequest extends   AbstractSafeParcelable {

    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new ResolveAccountRequestCreator();

    private final int version;
    private final o00Ooo request;

    /**
     * Requests built through the public constructor get version 1.
     */
    public ResolveAccountRequest(o00Ooo request) { this(1, request); }

    ResolveAccountRequest(int version, o00Ooo request) {
        this.version = version;
        this.request = request;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        // The final false means a null request writes no field entry at all, so the reader leaves
        // it null.
        SafeParcelWriter.writeParcelable(parcel, 2, request, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
