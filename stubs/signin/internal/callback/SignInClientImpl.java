/* Stand-in for Play services' SignInClientImpl: the sign-in GmsClient; it ignores the options and listener it is given and binds like any GmsClient. */
package signin.internal.callback;

import android.content.Context;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.internal.GmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;

import signin.api.SignInHandler;
import signin.api.SignInOptions;

public class SignInClientImpl extends GmsClient<SignInClientCallbacks> implements SignInHandler {
    public SignInClientImpl(Context context, Looper looper, boolean requiresSignIn, com.google.android.gms.common.internal.ClientSettings settings,
            SignInOptions options, GoogleApiClient.OooO0O0_2 callbacks, GoogleApiClient.OooO0OO_2 failedListener) {
        super(context, looper, 0, settings, callbacks, failedListener);
    }

    @Override
    protected String OooO0Oo() {
        return "com.google.android.gms.signin.internal.ISignInService";
    }

    @Override
    protected SignInClientCallbacks OooO0o0(IBinder binder) {
        return new SignInServiceProxy(binder);
    }

    @Override
    protected String OooO0oO() {
        return "com.google.android.gms.signin.service.START";
    }

    @Override
    public void connect() {
        connect(result -> { });
    }

    @Override
    public void onComplete(IAccountAccessor accountAccessor, boolean flag) {
    }

    @Override
    public void setListener(SignInCallbacks callbacks) {
    }
}
