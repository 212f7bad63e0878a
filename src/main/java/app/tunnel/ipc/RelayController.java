package app.tunnel.ipc;

import app.util.task.TaggedLogger;
import app.vpn.core.exceptions.VpnException;

import com.anchorfree.vpnsdk.vpnservice.VpnListener;
import com.anchorfree.vpnsdk.vpnservice.VpnListeners;
import com.anchorfree.vpnsdk.vpnservice.VpnServiceBase;

import android.os.Parcelable;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Relays messages from one RelayClient to any number of listeners.
 */
public class RelayController implements VpnListener, MessageListener {

    private final TaggedLogger logger = TaggedLogger.forTag("S2CController");
    private final VpnServiceBase vpnService;
    private final RelayClient relay = new RelayClient();
    /**
     * Copy-on-write because onMessage runs on the relay thread while listeners may change
     * elsewhere. Iteration uses a snapshot, so a listener removed during delivery may still get
     * that message.
     */
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private final AtomicBoolean started = new AtomicBoolean();

    public RelayController(VpnServiceBase vpnService) {
        this.vpnService = vpnService;
    }

    /**
     * Add message listener.
     * @param listener MessageListener object
     */
    public void addListener(MessageListener listener) {
        this.listeners.add(listener);
    }

    /**
     * Register for VPN events and for messages from the relay client, once.
     */
    public void start() {
        // Double-checked under the lock so concurrent calls register with vpnService only once.
        if (!started.get()) {
            synchronized (started) {
                if (!started.get()) {
                    started.set(true);
                    vpnService.addListener(this);
                    relay.setListener(this);
                }
            }
        }
    }

    /**
     * Remove already added message listener.
     * @param listener MessageListener to remove from the list
     */
    public void removeListener(MessageListener listener) {
        this.listeners.remove(listener);
    }

    /**
     * Tell the relay client to connect.
     */
    @Override
    public void onStateChanged() {
        relay.connect();
    }

    /**
     * Log the error and tell the relay client to disconnect.
     * @param e VpnException instance
     */
    @Override
    public void onError(VpnException e) {
        String error = e.getMessage();
        // A null message is not logged, but the disconnect still happens.
        if (error != null) {
            logger.warn(error);
        }
        relay.disconnect();
    }

    /**
     * Deliver message to the listeners.
     * @param message message content
     */
    @Override
    public void onMessage(String message) {
        for (MessageListener listener : listeners) {
            listener.onMessage(message);
        }
    }

    /**
     * Delegate to the default handling.
     * @param p Parcelable
     */
    @Override
    public void onParcelable(Parcelable p) {
        VpnListeners.notifyParcelable(this, p);
    }

    /**
     * Delegate to the default handling.
     */
    @Override
    public void onTrafficUpdate(long rx, long tx) {
        VpnListeners.notifyTraffic(this, rx, tx);
    }
}
