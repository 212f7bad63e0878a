package com.anchorfree.sdk.network;

import OooO0o.OooOo00;
import OooO0o.o00000;
import OooO0o.o0OOO0o;

import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLContext;

public class TlsCompat {

    public static void configure(o0OOO0o.OooO0O0_2 clientBuilder) {
        // Applies only from API 16 up to API 21, where TLS 1.2 exists but is not enabled by
        // default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN
                && Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {

            try {
                SSLContext sc = SSLContext.getInstance("TLSv1.2");
                // Null arguments select the default key managers, trust managers and random
                // source.
                sc.init(null, null, null);
                clientBuilder.OooOOOO(new Tls12SocketFactory(sc.getSocketFactory()));

                OooOo00.OooO00o_2 specBuilder = new OooOo00.OooO00o_2(OooOo00.OooO0oO);
                specBuilder.OooO0o(o00000.TLS_1_2);
                OooOo00 cs = specBuilder.OooO00o();

                List<OooOo00> specs = new ArrayList<>();
                specs.add(cs);
                specs.add(OooOo00.OooO0oo);
                specs.add(OooOo00.OooO);

                clientBuilder.OooO0oO(specs);

            } catch (Exception exc) {
                // A failure is only logged, and the builder keeps whatever changes were made
                // before the throw.
                Log.e("OkHttpTLSCompat", "Error while setting TLS 1.2", exc);
            }
        }
    }
}
