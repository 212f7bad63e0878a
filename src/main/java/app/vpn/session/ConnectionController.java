/*
 * Runs connection attempts through a VpnConnection built by initConnection. initConnection must be
 * called before connect, or before a reconnecting handleConnectError, because both require a
 * non-null connection. A CancellationTokenSource acts as the retry backoff: connect cancels the
 * previous source and creates a new one, whose token goes to the attempt. resetRetryPolicy and
 * stopRetryPolicy cancel the current source. The attempt id and traffic counters are read from the
 * shared VpnState.
 */
package app.vpn.session;

import app.vpn.core.errors.ErrorWrapper;
import app.network.NetworkTypeResolver;
import app.stats.event.ConnectionEndEvent;
import app.stats.event.ConnectionStartEvent;
import vpn.sdk.core.reporting.ConnectionEventsReporter;
import vpn.sdk.service.connection.VpnConnection;
import bolts.CancellationTokenSource;
import bolts.Task;
import app.util.check.ObjectUtils;

import android.os.Bundle;

import com.anchorfree.vpnsdk.network.probe.NetworkFullProbe;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

import java.util.concurrent.ScheduledExecutorService;

public class ConnectionController {

    private ScheduledExecutorService scheduler;
    private VpnConnection connection;
    private final VpnState vpnState;
    /**
     * Replaced on each connect, so a later cancel affects only the latest attempt.
     */
    private CancellationTokenSource backoff = new CancellationTokenSource();

    public ConnectionController(VpnState vpnState, ScheduledExecutorService scheduler) {
        this.vpnState = vpnState;
        this.scheduler = scheduler;
    }

    public void resetRetryPolicy() {
        backoff.cancel();
    }

    public void initConnection(NetworkFullProbe fullProbe, NetworkTypeResolver networkTypeResolver, ConnectionEventsReporter.SessionInfoProvider listener) {
        this.connection = new VpnConnection(fullProbe, listener, networkTypeResolver, scheduler);
    }

    /**
     * With reconnect set and a start event present, the failure is reported with the current
     * traffic and yields the end event. With reconnect set but no start event, the task succeeds
     * with null. Without reconnect, the task fails with a plain RuntimeException.
     */
    public Task<ConnectionEndEvent> handleConnectError(boolean reconnect, ConnectionStartEvent connectionStartEvent, String vl, Exception error) {

        if (reconnect) {
            if (connectionStartEvent != null) {
                VpnConnection vpnConnection = connection;
                // Checks the local copy, so the check and the following call use the same
                // reference.
                ObjectUtils.requireNonNull(vpnConnection);
                return vpnConnection.reportFailure(connectionStartEvent, vl, vpnState.getTrafficStats(), error);
            } else {
                // connection failed before any start event was reported
                return Task.forResult(null);
            }
        } else {
            return Task.forError(new RuntimeException());
        }

    }

    public Task<ConnectionStartEvent> connect(String virtualLocation, Task<Credentials> credentialsTask, Credentials credentials) {
        // The old token is cancelled before it is replaced, so an attempt still waiting on it
        // stops retrying.
        backoff.cancel();
        backoff = new CancellationTokenSource();
        Bundle args;
        // The credentials task's error is the default. When credentials are present, their
        // trackingData is sent and this error is passed on unchanged.
        Exception throwable = credentialsTask.getError();
        if (credentials != null) {
            args = credentials.trackingData;
        } else {
            args = new Bundle();
            // Without credentials, handleTrackingException fills a fresh Bundle from the task
            // error, and its return value replaces the error that is passed on.
            throwable = ErrorWrapper.handleTrackingException(credentialsTask.getError(), args);
        }
        VpnConnection vpnConnection = connection;
        ObjectUtils.requireNonNull(vpnConnection);
        return vpnConnection.connectWith(virtualLocation, vpnState.getAttemptId(), backoff.getToken(), args, throwable);
    }

    public void stopRetryPolicy() {
        // Any Throwable thrown by cancel is swallowed here, whereas resetRetryPolicy lets it
        // propagate.
        try {
            backoff.cancel();
        } catch (Throwable ignored) {
        }
    }
}
