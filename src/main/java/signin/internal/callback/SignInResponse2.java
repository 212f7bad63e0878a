package signin.internal.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.OooO0O0_2;
import com.google.android.gms.common.internal.oo000o;
import com.google.android.gms.common.internal.o0O0O00.OooO00o_2;
import com.google.android.gms.common.internal.o0O0O00.OooO0OO_2;

public final class SignInResponse2 extends   OooO00o_2 {

    public static final Parcelable.Creator<SignInResponse2> CREATOR = new SignInResponseCreator2();

    private final int version;
    private final OooO0O0_2 connectionResult;
    private final oo000o resolveResponse;

    public SignInResponse2(int version) { this(new OooO0O0_2(8, null), null); }

    private SignInResponse2(OooO0O0_2 connectionResult, oo000o resolveResponse) {
        this(1, connectionResult, null);
    }

    /**
     * The creator uses this so the version read from the parcel is kept as is, rather than set to
     * 1.
     */
    SignInResponse2(int version, OooO0O0_2 connectionResult, oo000o resolveResponse) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.resolveResponse = resolveResponse;
    }

    /**
     * This can return null when the parcel held no field 2. The same goes for field 3 in
     * getResolveResponse.
     */
    public final OooO0O0_2 getConnectionResult() { return connectionResult; }

    public final oo000o getResolveResponse() { return resolveResponse; }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = OooO0OO_2.OooO00o(parcel);
        // Field numbers 1 to 3 must stay in step with the cases in SignInResponseCreator2.
        OooO0OO_2.OooO0oo(parcel, 1, version);
        OooO0OO_2.OooOO0o(parcel, 2, connectionResult, flags, false);
        OooO0OO_2.OooOO0o(parcel, 3, resolveResponse, flags, false);
        OooO0OO_2.OooO0O0(parcel, start);
    }
}
