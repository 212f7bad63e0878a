package app.network;

import app.vpn.core.callback.Callback;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Reports the current connection type code to a callback, once at start and again on every network
 * change.
 */
public class NetworkTypeMonitor implements NetworkChangeListener {

    private NetworkObserverFactory observerFactory;

    private Cancelable subscription;

    @Nullable
    private Callback<Integer> callback;
    private NetworkTypeResolver typeResolver;

    public NetworkTypeMonitor(NetworkObserverFactory observerFactory) {
        this.observerFactory = observerFactory;
    }

    @Override
    public void onNetworkChanged(@NonNull NetworkInfoExtended networkInfoExt) {
        if (typeResolver != null) {
            int connectionType = typeResolver.getConnectionType(null);
            if (callback != null) {
                // Callback exceptions are swallowed so that one failing consumer cannot break the
                // observer's delivery.
                try {
                    callback.accept(connectionType);
                } catch (Exception e) {
                }
            }
        }
    }

    /**
     * The current type is reported before subscribing, so the callback gets a value even if no
     * change ever arrives.
     */
    public void start(@NonNull Context context,
                      @NonNull ScheduledExecutorService worker,
                      @Nullable Callback<Integer> callback) {

        typeResolver = new NetworkTypeResolver(context);
        this.callback = callback;
        com.anchorfree.vpnsdk.reconnect.OooOo reconnectPolicy = observerFactory.create(context, worker);
        if (callback != null) {
            try {
                callback.accept(typeResolver.getConnectionType(null));
            } catch (Exception e) {
            }
        }
        // The subscription is kept so that stop() can cancel it. Calling stop() before start()
        // does nothing.
        subscription= reconnectPolicy.OooO0OO("NetworkTypeObserver", this);
    }

    public void stop(@NonNull Context context) {
        if (subscription != null) {
            subscription.cancel();
        }
    }
}
