/*
 * Adjusts an OkHttp client builder so that devices from API 16 up to but not including 22 use a
 * TLS 1.2 socket factory and prefer a TLS 1.2 connection spec; at other API levels the builder is
 * left unchanged.
 */
package com.anchorfree.sdk.network;

import okhttp3.ConnectionSpec;
import okhttp3.OkHttpClient;
import okhttp3.TlsVersion;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

public class TlsCompat {

    public static void configure(OkHttpClient.Builder clientBuilder) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {

            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                sc.init(null, null, null);
                clientBuilder.sslSocketFactory(new Tls12SocketFactory(sc.getSocketFactory()));

                ConnectionSpec.Builder specBuilder = new ConnectionSpec.Builder(ConnectionSpec.MODERN_TLS);
                specBuilder.tlsVersions(TlsVersion.TLS_1_2);
                ConnectionSpec cs = specBuilder.build();

                // The list order sets preference: the TLS 1.2 spec comes first, then
                // COMPATIBLE_TLS, then CLEARTEXT so that plain http still connects.
                List<ConnectionSpec> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(ConnectionSpec.COMPATIBLE_TLS);
                specs.add(ConnectionSpec.CLEARTEXT);

                clientBuilder.connectionSpecs(specs);

            } catch (Exception exc) {
                // A failure is only logged, and any settings applied before it stay on the
                // builder.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }
    }
}
