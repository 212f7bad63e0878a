package vpn.sdk.service.connection;

import app.network.NetworkTypeResolver;
import app.stats.event.ConnectionEndEvent;
import app.stats.event.ConnectionStartEvent;
import app.vpn.connection.ConnectionAttemptId;
import bolts.CancellationToken;
import bolts.Task;
import vpn.sdk.core.reporting.ConnectionEventsReporter;

import android.os.Bundle;

import com.anchorfree.vpnsdk.network.probe.NetworkFullProbe;
import com.anchorfree.vpnsdk.vpnservice.Statistics;

import java.util.concurrent.ScheduledExecutorService;

/**
 * The reporting side of one VPN connection: reports its start and, when it ends with an error,
 * its end, through a ConnectionEventsReporter.
 */
public class VpnConnection {

    private final ConnectionEventsReporter reporter;

    public VpnConnection(NetworkFullProbe fullProbe,
                         ConnectionEventsReporter.SessionInfoProvider sessionInfoProvider,
                         NetworkTypeResolver networkTypeResolver,
                         ScheduledExecutorService scheduler) {
        this.reporter = new ConnectionEventsReporter(fullProbe, sessionInfoProvider, networkTypeResolver, scheduler);
    }

    /**
     * Reports the start of an attempt; exception is the start failure, or null. Cancelling the
     * token before the detailed start event is sent keeps it from being sent.
     */
    public Task<ConnectionStartEvent> connectWith(String reason,
                                                  ConnectionAttemptId attemptId,
                                                  CancellationToken cancellationToken,
                                                  Bundle trackingData,
                                                  Exception exception) {
        return reporter.reportConnectionStart(reason, attemptId, cancellationToken, trackingData, exception);
    }

    /**
     * Reports the end of the connection started by startEvent, with its traffic.
     */
    public Task<ConnectionEndEvent> reportFailure(ConnectionStartEvent startEvent,
                                                  String reason,
                                                  Statistics trafficStats,
                                                  Exception exception) {
        return reporter.reportConnectionEnd(startEvent, reason, trafficStats, exception);
    }
}
