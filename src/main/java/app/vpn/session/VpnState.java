/*
 * Holds the session state that the other session classes share: traffic counters, the connect
 * timestamp, the current state (IDLE at start) and the attempt id. Reads and writes of the state
 * are synchronized. The traffic and timestamp fields are volatile and replaced whole, so a reader
 * sees either the old or the new Statistics object.
 */
package app.vpn.session;

import app.vpn.connection.ConnectionAttemptId;

import com.anchorfree.vpnsdk.vpnservice.Statistics;

public class VpnState {

    private volatile Statistics trafficStats = new Statistics(0, 0);
    private volatile long connectedSince = 0;
    private volatile com.anchorfree.vpnsdk.vpnservice.VpnState state = com.anchorfree.vpnsdk.vpnservice.VpnState.IDLE;
    /**
     * Stays ConnectionAttemptId.EMPTY until resetState creates a new id or setAttemptId sets one.
     */
    private ConnectionAttemptId attemptId = ConnectionAttemptId.EMPTY;

    private void resetTraffic() {
        trafficStats = new Statistics(0, 0);
    }

    public ConnectionAttemptId getAttemptId() {
        return attemptId;
    }

    public long getConnectedSince() {
        return connectedSince;
    }

    public synchronized com.anchorfree.vpnsdk.vpnservice.VpnState getState() {
        return state;
    }

    public Statistics getTrafficStats() {
        return trafficStats;
    }

    public synchronized boolean isConnecting() {
        // Only the three CONNECTING_* states count as connecting; CONNECTED and IDLE do not.
        return state == com.anchorfree.vpnsdk.vpnservice.VpnState.CONNECTING_VPN || state == com.anchorfree.vpnsdk.vpnservice.VpnState.CONNECTING_PERMISSIONS || state == com.anchorfree.vpnsdk.vpnservice.VpnState.CONNECTING_CREDENTIALS;
    }

    public synchronized boolean isConnected() {
        return state == com.anchorfree.vpnsdk.vpnservice.VpnState.CONNECTED;
    }

    public void markConnectedTime() {
        connectedSince = System.currentTimeMillis();
    }

    public void clearConnectedTime() {
        // 0 is also the initial value, so getConnectedSince returns 0 before any markConnectedTime
        // call.
        connectedSince = 0;
    }

    public synchronized void setState(com.anchorfree.vpnsdk.vpnservice.VpnState state) {
        this.state = state;
    }

    /**
     * Starts a new attempt with a fresh id and zeroed counters; the state and connectedSince are
     * left unchanged.
     */
    public void resetState() {
        attemptId = ConnectionAttemptId.create();
        resetTraffic();
    }

    public void setAttemptId(ConnectionAttemptId attemptId) {
        this.attemptId = attemptId;
    }

    public void updateTraffic(long rxBytes, long txBytes) {
        trafficStats = new Statistics(txBytes, rxBytes);
    }
}
