/*
 * Builds, stores and loads VpnStartArguments through the CredentialsContentProvider.
 * buildStartParams decides which attempt id goes into the "parent_caid" extra. The reasons "m_ui",
 * "m_tray", "m_system" and "m_other" start a new chain with the current attempt id. Any other
 * reason takes the parent id from the previously stored start arguments when present, and
 * otherwise falls back to the current id.
 */
package app.vpn.session;

import app.vpn.connection.ConnectionAttemptId;
import bolts.Task;

import android.content.Context;
import android.os.Bundle;

import com.anchorfree.vpnsdk.reconnect.VpnStartArguments;
import com.anchorfree.vpnsdk.vpnservice.AFVpnService;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsContentProvider;

public class StartParamsStore {

    private final Context context;

    public StartParamsStore(Context context) {
        this.context = context;
    }

    public VpnStartArguments buildStartParams(String virtualLocation,
                                              String reason,
                                              AppPolicy appPolicy,
                                              Bundle extra,
                                              ConnectionAttemptId connectionAttemptId) {
        // Works on a copy of extra. A parent_caid already in extra survives only for a reason
        // outside the four listed when nothing is stored. For example, reason "m_ui" sets the
        // current id, while reason "auto" with stored parent "A" sets "A".
        Bundle bundle = new Bundle(extra);

        if (isSystemSource(reason)) {
            bundle.putString("parent_caid", connectionAttemptId.getId());
        } else {
            VpnStartArguments storedVpnStartArguments = loadStartParams();
            if (storedVpnStartArguments != null) {
                Bundle storedExtra = storedVpnStartArguments.getExtra();
                if (storedExtra.containsKey("parent_caid")) {
                    bundle.putString("parent_caid", storedExtra.getString("parent_caid"));
                }
            }
        }

        // Guarantees the key is present, for instance when nothing is stored or the provider gives
        // no reply.
        if (!bundle.containsKey("parent_caid")) {
            bundle.putString("parent_caid", connectionAttemptId.getId());
        }


        VpnStartArguments.VpnStartArgumentsBuilder builder = VpnStartArguments.builder();
        builder.setVirtualLocation(virtualLocation);
        builder.setReason(reason);
        builder.setAppPolicy(appPolicy);
        builder.setExtra(bundle);
        return builder.build();
    }

    private boolean isSystemSource(String reason) {
        return "m_ui".equals(reason) ||
                "m_tray".equals(reason) ||
                "m_system".equals(reason) ||
                "m_other".equals(reason);
    }

    /**
     * Returns null when the provider gives no reply, or when the reply has no "response" entry.
     */
    public VpnStartArguments loadStartParams() {
        Bundle bundle = context.getContentResolver().call(
                CredentialsContentProvider.getContentUri(context),
                "load_start_params",
                null,
                new Bundle());
        if (bundle == null) {
            return null;
        }
        bundle.setClassLoader(AFVpnService.class.getClassLoader());

        return bundle.getParcelable("response");
    }

    /**
     * Wraps loadStartParams in a Task; any exception it throws becomes the task's error.
     */
    public Task<VpnStartArguments> loadStartParamsAsync() {
        return Task.call(this::loadStartParams);
    }

    public void storeStartParams(VpnStartArguments vpnStartArguments) {
        // A null argument stores nothing, so the previously stored arguments remain.
        if (vpnStartArguments == null) {
            return;
        }

        Bundle bundle = new Bundle();
        // Stored under "start_params", while loadStartParams reads the provider's reply from
        // "response".
        bundle.putParcelable("start_params", vpnStartArguments);

        context.getContentResolver().call(
                CredentialsContentProvider.getContentUri(context),
                "store_start_params",
                null,
                bundle);
    }
}
