/*
 * Builds OkHttp client builders with short timeouts. When a socket protector is given, it can
 * route DNS lookups and sockets through it. It can also replace the TLS setup with one built from
 * the platform's default trust manager. create passes fixed flags to createClient, which applies
 * the timeouts and redirects, then the protector wiring, then the optional TLS step, and returns
 * the builder unbuilt.
 */
package com.anchorfree.vpnsdk.network.probe;

import android.annotation.SuppressLint;
import android.content.Context;

import androidx.annotation.Nullable;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

/**
 * A simple utility for creating API Client builders.
 */
public class MeasurementManager {

    /**
     * Creates API Client builder with default settings and certificate checks enabled.
     */
    public static OkHttpClient.Builder
    create(Context context, @Nullable SocketProtector listener) {
        // Passes true for redirect following and false for the TLS step, so create keeps OkHttp's
        // own TLS defaults.
        return createClient(
                context, listener,
                true,
                false
        );
    }

    /**
     * Creates API Client builder.
     */
    public static OkHttpClient.Builder
    createClient(Context context, SocketProtector listener, boolean enableRetryOnFailure, boolean isHttp2) {
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Read and connect each wait at most 3 seconds, while the whole call, redirects included,
        // is capped at 10 seconds.
        clientBuilder.readTimeout(3L, TimeUnit.SECONDS);
        clientBuilder.connectTimeout(3L, TimeUnit.SECONDS);
        clientBuilder.callTimeout(10L, TimeUnit.SECONDS);
        // One flag drives both redirect settings, so false stops OkHttp from following any
        // redirect.
        clientBuilder.followSslRedirects(enableRetryOnFailure);
        clientBuilder.followRedirects(enableRetryOnFailure);

        if (listener != null) {
            // add dns resolver as dns handler
            ProtectedDnsResolver protectedDnsClient =
                    ProtectedDnsResolver.create(context, listener);
            // Resolver and socket factory are installed together or not at all; a null resolver
            // leaves OkHttp's default DNS and sockets despite the protector.
            if (protectedDnsClient != null) {
                clientBuilder.dns(protectedDnsClient);
                clientBuilder.socketFactory(new ProtectedSocketFactory(listener));
            }
        }

        if (isHttp2) {
            trustAllCertificates(clientBuilder);
        }

        return clientBuilder;
    }

    /**
     * Installs the platform's default certificate and hostname checks
     */
    @SuppressLint({"TrulyRandom"})
    public static void trustAllCertificates(OkHttpClient.Builder clientBuilder) {
        // Any failure is swallowed, keeping whatever settings were applied before the exception.
        try {
            // Obtain the platform's default trust manager
            final TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trusted certificates.
            trustManagerFactory.init((KeyStore) null);
            X509TrustManager trustManager = null;
            // The first X509TrustManager wins; with none, the builder is left untouched.
            for (TrustManager tm : trustManagerFactory.getTrustManagers()) {
                if (tm instanceof X509TrustManager) {
                    trustManager = (X509TrustManager) tm;
                    break;
                }
            }
            if (trustManager == null) {
                return;
            }

            // Install the default trust manager
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());

            // Create an ssl socket factory with the default trust manager
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
            clientBuilder.hostnameVerifier(HttpsURLConnection.getDefaultHostnameVerifier());
        } catch (Throwable ignored) {
            // ignored
        }
    }

}
