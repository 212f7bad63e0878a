package signin.internal.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.o00Ooo;
import com.google.android.gms.common.internal.o0O0O00.OooO00o_2;
import com.google.android.gms.common.internal.o0O0O00.OooO0OO_2;

public final class ResolveAccountRequest extends   OooO00o_2 {

    public static final Parcelable.Creator<ResolveAccountRequest> CREATOR = new ResolveAccountRequestCreator();

    private final int version;
    private final o00Ooo request;

    /**
     * Public callers always get version 1. The package-private constructor is for the creator, so
     * it can keep whatever version was read.
     */
    public ResolveAccountRequest(o00Ooo request) { this(1, request); }

    ResolveAccountRequest(int version, o00Ooo request) {
        this.version = version;
        this.request = request;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = OooO0OO_2.OooO00o(parcel);
        // Field numbers 1 and 2 must match the cases read in ResolveAccountRequestCreator.
        OooO0OO_2.OooO0oo(parcel, 1, version);
        OooO0OO_2.OooOO0o(parcel, 2, request, flags, false);
        OooO0OO_2.OooO0O0(parcel, start);
    }
}
