package com.anchorfree.vpnsdk.reconnect;

import app.vpn.core.errors.ErrorWrapper;
import app.vpn.core.exceptions.VpnException;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.anchorfree.sdk.BundleFactory;
import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.SessionInfo;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.List;

/**
 * When a transport fails to connect, restarts with the next transport of the session's fallback
 * list. The list bounds the retries: after its last entry the error is not handled here.
 */
public class TransportFallbackHandler extends ReconnectExceptionHandler {

    // Keys BundleFactory writes into the start bundle.
    private static final String KEY_SDK_VERSION = "params:sdk_version";
    private static final String KEY_CREDENTIALS = "params:credentials";

    private final BundleFactory bundleFactory;

    /** Built by class name from the service config's reconnect settings, with the SDK's BundleFactory. */
    public TransportFallbackHandler() {
        this(ServiceLocator.getInstance().get(BundleFactory.class));
    }

    public TransportFallbackHandler(BundleFactory bundleFactory) {
        super(Integer.MAX_VALUE);
        this.bundleFactory = bundleFactory;
    }

    @Override
    protected boolean shouldReconnect(VpnStartArguments originalStartArgs, ErrorWrapper error,
                                      VpnState currentState, int attempt) {
        return super.shouldReconnect(originalStartArgs, error, currentState, attempt)
                && currentState != VpnState.CONNECTED
                && ErrorWrapper.unWrap(error) instanceof VpnException
                && nextTransport(bundleFactory.fromBundle(originalStartArgs.getExtra()).getSessionConfig()) != null;
    }

    @Override
    protected void handleException(VpnStartArguments originalStartArgs, ErrorWrapper error, int attempt) {
        Bundle extra = originalStartArgs.getExtra();
        SessionInfo sessionInfo = bundleFactory.fromBundle(extra);
        SessionConfig sessionConfig = sessionInfo.getSessionConfig();
        String next = nextTransport(sessionConfig);
        if (next == null) {
            return;
        }
        SessionConfig fallbackConfig = sessionConfig.edit().withTransport(next).build();
        Bundle fallbackExtra = new Bundle(extra);
        fallbackExtra.remove(KEY_CREDENTIALS);
        // The new transport gets its own credentials, so the old ones are not passed on.
        fallbackExtra.putAll(bundleFactory.build(fallbackConfig, null, sessionInfo.getClientInfo(),
                extra.getString(KEY_SDK_VERSION, ""), false));
        getReconnectManager().startVpnWhenConnected(originalStartArgs.withExtra(fallbackExtra));
    }

    /**
     * The entry after the current transport in the fallback list; the first entry when the current
     * transport is not listed; null at the end of the list.
     */
    @Nullable
    private static String nextTransport(SessionConfig sessionConfig) {
        List<String> fallback = sessionConfig.getTransportFallback();
        int index = fallback.indexOf(sessionConfig.getTransport());
        if (index + 1 < fallback.size()) {
            String next = fallback.get(index + 1);
            if (!next.equals(sessionConfig.getTransport())) {
                return next;
            }
        }
        return null;
    }
}
