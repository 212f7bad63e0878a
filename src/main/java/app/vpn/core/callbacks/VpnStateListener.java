package app.vpn.core.callbacks;

import androidx.annotation.NonNull;

import app.vpn.core.errors.ErrorWrapper;

import com.anchorfree.vpnsdk.vpnservice.VpnState;

/**
 * Follows the state of the VPN and the errors that end a session.
 */
public interface VpnStateListener {

    void vpnStateChanged(@NonNull VpnState state);

    void vpnError(@NonNull ErrorWrapper error);
}
