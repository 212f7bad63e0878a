/*
 * Builds a NetworkLayer whose HTTP traffic can run over protected sockets and DNS. ProbeClientImpl
 * asks SessionProbeProvider for a SocketProtector, wraps it in a ProbeConfigurer, builds an
 * OkHttpNetworkLayer with that configurer, and queues each get or post behind that chain of bolts
 * tasks, so callers can issue requests before the client exists. The two task fields are shared
 * state: configurerTask must be set before loadClient reads it, and reset or reload replaces both
 * after stopping the old configurer's socket factory.
 */
package com.anchorfree.sdk;

import bolts.Task;

import android.content.Context;

import app.client.RequestQueue;
import app.util.check.ObjectUtils;

import com.anchorfree.partner.api.callback.ApiCallback;
import com.anchorfree.partner.api.data.CallbackData;
import com.anchorfree.partner.api.network.NetworkLayer;
import com.anchorfree.partner.api.network.OkHttpNetworkLayer;
import com.anchorfree.sdk.network.TlsCompat;
import com.anchorfree.vpnsdk.network.probe.ProtectedDnsResolver;
import com.anchorfree.vpnsdk.network.probe.ProtectedSocketFactory;
import com.anchorfree.vpnsdk.network.probe.SocketProtector;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public class ProbeClientHolder {
    /**
     * The only assignment is a ProbeClientImpl, and callers see it only through the NetworkLayer
     * interface.
     */
    private final NetworkLayer client;

    ProbeClientHolder(Context context, RequestQueue executor, SessionProbeProvider sessionProbe, OkHttpNetworkLayer.ClientConfigurator listener) {
        this.client = new ProbeClientImpl(context, executor, sessionProbe, listener);
    }

    public NetworkLayer getClient() {
        return client;
    }

    static class ProbeClientImpl implements NetworkLayer, OkHttpNetworkLayer.ClientConfigurator {

        private final Context context;
        private final OkHttpNetworkLayer.ClientConfigurator configurerListener;
        private final SessionProbeProvider probeConfig;
        /**
         * Replaced on every reload; loadClient chains on whatever value this field holds when it
         * runs.
         */
        private Task<ProbeConfigurer> configurerTask;
        private Task<NetworkLayer> clientTask;

        ProbeClientImpl(Context context, RequestQueue executor, SessionProbeProvider sessionProbe, OkHttpNetworkLayer.ClientConfigurator listener) {
            this.context = context;
            this.probeConfig = sessionProbe;
            this.configurerListener = listener;
            // Order matters here: loadClient calls continueWith on configurerTask, so it must be
            // assigned first or that call would hit null.
            configurerTask = loadConfigurer();
            clientTask = loadClient();
        }

        public void reload() {
            // getResult is null when the previous chain produced no configurer, and then nothing
            // is stopped; otherwise its socket factory is stopped before the new tasks replace it.
            ProbeConfigurer configurer = configurerTask.getResult();
            if (configurer != null) {
                configurer.stop();
            }
            configurerTask = loadConfigurer();
            clientTask = loadClient();
        }

        Task<ProbeConfigurer> loadConfigurer() {
            // The configurer is built even if the probe task faulted or yielded null; it then
            // holds a null protector and configure skips protected DNS and sockets.
            return probeConfig
                    .getProbe()
                    .continueWith(this::createConfigurer);
        }

        private ProbeConfigurer createConfigurer(Task<SocketProtector> t) throws Exception {
            return new ProbeConfigurer(context, t.getResult(), ProbeClientImpl.this.configurerListener);
        }


        Task<NetworkLayer> loadClient() {
            return configurerTask
                    .continueWith(x -> {
                        OkHttpNetworkLayer.Builder builder = new OkHttpNetworkLayer.Builder();
                        ProbeConfigurer configurer = x.getResult();
                        ObjectUtils.requireNonNull(configurer);
                        builder.setClientConfigurator(configurer);
                        return builder.build();
                    });
        }

        @Override
        public void get(String baseUrl,
                        String path,
                        Map<String, String> callData,
                        ApiCallback<CallbackData> cb) {
            // Requests issued before the client is built wait here, and each is forwarded with its
            // own callback once clientTask completes.
            clientTask.continueWith(x -> {
                NetworkLayer layer = x.getResult();
                ObjectUtils.requireNonNull(layer);
                layer.get(baseUrl, path, callData, cb);
                return null;
            });
        }

        @Override
        public void post(String baseUrl,
                         String path,
                         Map<String, String> callData,
                         ApiCallback<CallbackData> cb) {
            clientTask.continueWith(x -> {
                NetworkLayer layer = x.getResult();
                ObjectUtils.requireNonNull(layer);
                layer.post(baseUrl, path, callData, cb);
                return null;
            });
        }

        @Override
        public void reset() {
            reload();
        }

        /**
         * Empty: the outer layer does no OkHttp setup of its own, and ProbeConfigurer carries the
         * real configuration.
         */
        @Override
        public void configure(OkHttpClient.Builder builder) {
        }
    }

    private static class ProbeConfigurer implements OkHttpNetworkLayer.ClientConfigurator {
        final SocketProtector probe;
        private final OkHttpNetworkLayer.ClientConfigurator listener;
        private final Context context;
        /**
         * Set only when configure runs with a non-null probe, and kept so stop can shut that
         * factory down.
         */
        private ProtectedSocketFactory probeClient;

        private ProbeConfigurer(Context context, SocketProtector probe, OkHttpNetworkLayer.ClientConfigurator listener) {
            this.context = context;
            this.probe = probe;
            this.listener = listener;
        }

        @Override
        public void configure(OkHttpClient.Builder builder) {
            // callTimeout bounds the whole call at 20 seconds, while the connect and read steps
            // are limited to 10 seconds each.
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.callTimeout(20, TimeUnit.SECONDS);
            if (probe != null) {
                ProtectedDnsResolver dnsResolver = ProtectedDnsResolver.create(context, probe);
                // A null resolver leaves OkHttp's default DNS in place while sockets are still
                // protected.
                if (dnsResolver != null) {
                    builder.dns(dnsResolver);
                }
                probeClient = new ProtectedSocketFactory(probe);
                builder.socketFactory(probeClient);
            }
            TlsCompat.configure(builder);
            // The listener runs last, so any setting it makes on the builder replaces the ones
            // made above.
            if (listener != null) {
                listener.configure(builder);
            }
        }

        public void stop() {
            if (probeClient != null) {
                probeClient.stop();
            }
        }
    }
}
