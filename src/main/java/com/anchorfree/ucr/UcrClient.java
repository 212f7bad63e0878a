/*
 * Client side of the remote event service. Instances are cached per name; construction binds to
 * the service and, once bound, registers the name with its Config serialized to JSON. Sends turn a
 * map into a Bundle, bind again and deliver it on a single-thread executor, and the service's
 * reply reaches the caller's BundleCallback.
 */
package com.anchorfree.ucr;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import app.remote.ucr.UcrRemoteCallback;
import app.service.aidl.RemoteService;
import bolts.Task;
import com.google.gson.Gson;

import com.anchorfree.ucr.remote.ServiceFacade;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class UcrClient {

    public interface BundleCallback {
        void onResult(Bundle result);
    }

    /**
     * One client per name, guarded by the class lock that getInstance takes.
     */
    private static Map<String, UcrClient> instances;

    static {
        BundleCallback emptyCallback = bundle -> {
        };
        instances = new HashMap<>();
    }

    /**
     * Registration and delivery continuations all run on this one thread, so they never run
     * concurrently with each other.
     */
    private final Executor callbackExecutor = Executors.newSingleThreadExecutor();

    private final String serviceName;
    private final ServiceFacade serviceBinder;
    private final Gson gson;


    UcrClient(Context c, String name, Config config) {
        // The application context is kept because instances live on in a static map.
        Context context = c.getApplicationContext();
        this.serviceName = name;
        this.gson = new Gson();
        serviceBinder = new ServiceFacade(context);
        Task<RemoteService> f = serviceBinder.bind();
        f.continueWith(
                f1 -> registerWithService(name, config, f1),
                callbackExecutor
        );
    }

    /**
     * A second call with a name already present returns the cached client and ignores the new
     * context and config.
     */
    public static synchronized UcrClient getInstance(Context context, String name, Config config) {
        UcrClient result = instances.get(name);

        if (result == null) {
            result = new UcrClient(context, name, config);
            instances.put(name, result);
        }

        return result;
    }

    private Object registerWithService(String name, Config config, Task<RemoteService> f1) throws Exception {
        RemoteService service = f1.getResult();
        // If binding yields no service, registration is skipped without error.
        if (service != null) {
            service.registerTransport(name, gson.toJson(config));
        }

        return null;
    }

    private Object deliverBundle(String event, Bundle data, String tag, BundleCallback callback,
                                 Task<RemoteService> f1) throws Exception {
        RemoteService service = f1.getResult();
        if (service != null) {
            // Flags are always 0; the reply bundle reaches the callback through the remote stub,
            // and if no service is bound the callback is never called.
            service.sendBundle(event, data, serviceName, tag, 0,
                    new UcrRemoteCallback.Stub() {
                        @Override
                        public void deliver(Bundle bundle) throws RemoteException {
                            callback.onResult(bundle);
                        }
                    });
        }

        return null;
    }

    public void sendMap(String event, Map<String, String> parameters, String trackerName, BundleCallback callback) {
        Bundle bundle = new Bundle();
        // Each value is copied as a string under its key; a null value is stored as null.
        for (String k : parameters.keySet()) {
            String v = parameters.get(k);
            bundle.putString(k, v);
        }

        sendBundle(event, bundle, trackerName, callback);
    }

    public void sendBundle(String event, Bundle data, String trackerName, BundleCallback callback) {
        Task<RemoteService> f = serviceBinder.bind();
        f.continueWith(
                f1 -> deliverBundle(event, data, trackerName, callback, f1),
                callbackExecutor
        );
    }

    public void sendToDefault(String event, Map<String, String> parameters, BundleCallback callback) {
        sendMap(event, parameters, "default", callback);
    }
}
