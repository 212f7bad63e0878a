/*
 * Forwards the start and close requests to StartVPNServiceShadowActivity's static helpers using
 * the stored Context. startVpnService passes the caller's cancellation token through and returns
 * the helper's Task.
 */
package app.vpn.session;

import bolts.CancellationToken;
import bolts.Task;

import android.content.Context;

import com.anchorfree.vpnsdk.vpnservice.StartVPNServiceShadowActivity;

public class VpnServiceStarter {

    private final Context context;

    public VpnServiceStarter(Context context) {

        this.context = context;
    }

    public Task<Void> startVpnService(CancellationToken cancellationToken) {
        return StartVPNServiceShadowActivity.start(context, cancellationToken);
    }

    public void closeShadowActivity() {
        StartVPNServiceShadowActivity.close(context);
    }
}
