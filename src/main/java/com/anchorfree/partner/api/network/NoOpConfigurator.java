/*
 * Holds a configure method that leaves the OkHttp client builder unchanged.
 */
package com.anchorfree.partner.api.network;

import okhttp3.OkHttpClient;

public final class NoOpConfigurator {

    public static void configure(OkHttpClient.Builder builder) {
    }
}
