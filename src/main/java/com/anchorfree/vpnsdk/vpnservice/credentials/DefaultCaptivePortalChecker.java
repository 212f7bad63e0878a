package com.anchorfree.vpnsdk.vpnservice.credentials;

import app.util.task.TaggedLogger;
import app.vpn.core.callbacks.CompletionCallback;
import bolts.Task;

import android.content.Context;
import android.os.Bundle;

import com.anchorfree.vpnsdk.network.probe.SocketProtector;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Looks for a captive portal before credentials are fetched: a portal answers the check URL with
 * something other than an empty 204 reply, and the start then fails with CaptivePortalException.
 * The check runs while no tunnel is up, so its connection needs no protection. When the check
 * itself cannot reach the network, no portal is assumed and the start goes on.
 */
public class DefaultCaptivePortalChecker implements CredentialsCallback {

    private static final TaggedLogger logger = TaggedLogger.forTag("CaptivePortalChecker");
    private static final String CHECK_URL = "http://connectivitycheck.gstatic.com/generate_204";
    private static final int TIMEOUT_MS = 10000;

    public DefaultCaptivePortalChecker() {
    }

    @Override
    public void onCredentialsReceived(Context context,
                                      SocketProtector socketProtector,
                                      CompletionCallback callback,
                                      Bundle clientData) {
        // The request runs off the calling thread, which belongs to the start chain.
        Task.callInBackground(() -> {
            check(callback);
            return null;
        });
    }

    private void check(CompletionCallback callback) {
        HttpURLConnection connection = null;
        int code;
        try {
            connection = (HttpURLConnection) new URL(CHECK_URL).openConnection();
            connection.setInstanceFollowRedirects(false);
            connection.setUseCaches(false);
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            code = connection.getResponseCode();
        } catch (IOException e) {
            logger.warnWithError("Captive portal check failed", e);
            callback.complete();
            return;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        logger.debug("Captive portal check response " + code);
        if (code == HttpURLConnection.HTTP_NO_CONTENT) {
            callback.complete();
        } else {
            callback.onError(new CaptivePortalException());
        }
    }
}
