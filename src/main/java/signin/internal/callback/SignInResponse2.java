/*
 * Carries a sign-in outcome as a version, a ConnectionResult and a ResolveAccountResponse, written
 * as safe-parcel fields 1, 2 and 3, where either object may be null. SignInResponseCreator2 reads
 * the same numbering back through the package-private three-argument constructor, and callers read
 * the outcome through the two getters.
 */
package signin.internal.callback;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.internal.ResolveAccountResponse;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInResponse2 extends   AbstractSafeParcelable {

    public static final Parcelable.Creator<SignInResponse2> CREATOR = new SignInResponseCreator2();

    private final int version;
    private final ConnectionResult connectionResult;
    private final ResolveAccountResponse resolveResponse;

    public SignInResponse2(int version) { this(new ConnectionResult(8, null), null); }

    private SignInResponse2(ConnectionResult connectionResult, ResolveAccountResponse resolveResponse) {
        this(1, connectionResult, null);
    }

    /**
     * The creator calls this so each deserialized value is stored exactly as read, including nulls
     * for fields that were missing.
     */
    SignInResponse2(int version, ConnectionResult connectionResult, ResolveAccountResponse resolveResponse) {
        this.version = version;
        this.connectionResult = connectionResult;
        this.resolveResponse = resolveResponse;
    }

    public final ConnectionResult getConnectionResult() { return connectionResult; }

    public final ResolveAccountResponse getResolveResponse() { return resolveResponse; }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, version);
        // These field ids must match the cases in SignInResponseCreator2; changing one side alone
        // makes the reader skip the field and leave it null.
        SafeParcelWriter.writeParcelable(parcel, 2, connectionResult, flags, false);
        SafeParcelWriter.writeParcelable(parcel, 3, resolveResponse, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
