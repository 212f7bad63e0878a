package app.network;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.WorkerThread;

import java.util.concurrent.ScheduledExecutorService;

public interface NetworkObserverFactory {
	/**
	 * FACTORY is the default, building a NetworkStateObserver from the same context and worker.
	 */
	NetworkObserverFactory FACTORY  = com.anchorfree.vpnsdk.reconnect.NetworkStateObserver::new;

	/**
	 * The executor is passed on to the created observer.
	 */
	com.anchorfree.vpnsdk.reconnect.ReconnectPolicy create(@NonNull Context context, @WorkerThread ScheduledExecutorService workerThread);
}
