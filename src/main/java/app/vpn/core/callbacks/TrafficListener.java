package app.vpn.core.callbacks;

/**
 * Receives the bytes that the VPN session has moved so far.
 */
public interface TrafficListener {

    void onTrafficUpdate(long bytesReceived, long bytesSent);
}
