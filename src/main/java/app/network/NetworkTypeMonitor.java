/*
 * Reports connection type codes to a consumer: start builds a NetworkTypeResolver, sends the
 * current code at once, then hands this listener to a ReconnectPolicy from the factory through
 * createTask. stop cancels the Cancelable that createTask returned.
 */
package app.network;

import com.anchorfree.ucr.remote.ResultConsumer;
import com.anchorfree.vpnsdk.reconnect.ReconnectPolicy;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.concurrent.ScheduledExecutorService;

public class NetworkTypeMonitor implements NetworkChangeListener {

    private NetworkObserverFactory observerFactory;

    private Cancelable subscription;

    @Nullable
    private ResultConsumer<Integer> callback;
    private NetworkTypeResolver typeResolver;

    public NetworkTypeMonitor(NetworkObserverFactory observerFactory) {
        this.observerFactory = observerFactory;
    }

    @Override
    public void onNetworkChanged(@NonNull NetworkInfoExtended networkInfoExt) {
        // The passed snapshot is ignored; the code is re-read from the resolver and is -1, 0, 1 or
        // 2 as getConnectionType defines. Nothing happens before start.
        if (typeResolver != null) {
            int connectionType = typeResolver.getConnectionType(null);
            if (callback != null) {
                try {
                    // Exceptions from the consumer are swallowed, here and in start.
                    callback.accept(connectionType);
                } catch (Exception e) {
                }
            }
        }
    }

    public void start(@NonNull Context context,
                      @NonNull ScheduledExecutorService worker,
                      @Nullable ResultConsumer<Integer> callback) {

        typeResolver = new NetworkTypeResolver(context);
        this.callback = callback;
        ReconnectPolicy reconnectPolicy = observerFactory.create(context, worker);
        if (callback != null) {
            try {
                callback.accept(typeResolver.getConnectionType(null));
            } catch (Exception e) {
            }
        }
        subscription= reconnectPolicy.createTask("NetworkTypeObserver", this);
    }

    /**
     * Only cancels the subscription; the resolver and consumer stay set.
     */
    public void stop(@NonNull Context context) {
        if (subscription != null) {
            subscription.cancel();
        }
    }
}
