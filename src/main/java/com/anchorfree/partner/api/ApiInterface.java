package com.anchorfree.partner.api;

import android.os.Bundle;

import androidx.annotation.NonNull;

import bolts.Task;

import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.data.CallbackData;
import com.anchorfree.partner.api.data.ConnectionType;
import com.anchorfree.partner.api.data.CredentialsRequest;
import com.anchorfree.partner.api.model.AvailableCountries;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.partner.api.model.RemainingTraffic;
import com.anchorfree.partner.api.model.User;

/**
 * The partner backend's calls. Every call returns a task that completes with the parsed response or
 * fails with the ApiException of the request.
 */
public interface ApiInterface {

    /**
     * True when an access token is stored.
     */
    Task<Boolean> isMeasurementEnabled();

    /**
     * The credentials cached for this carrier, or null.
     */
    Task<Credentials> getSession();

    /**
     * Cancels all requests and rebuilds the network client.
     */
    void reset();

    Task<String> sendPerformance(String app, String appVersion, String testResult, String userIp, String vpnIp,
                                 String vpnLoc, boolean doomed, String durationMs);

    Task<AvailableCountries> getAvailableCountries(@NonNull ConnectionType type);

    Task<Credentials> authenticate(@NonNull CredentialsRequest request);

    Task<CallbackData> getRemoteConfig();

    Task<User> login(@NonNull AuthMethod authMethod, @NonNull Bundle extras);

    Task<String> sendHydraError(String app, String appVersion, String sdkVersion, String hydraVersion,
                                String errorLocation, String networkError, long errorCode, long tetherPid, long hydragwPid,
                                String organizationName, String userIp, String vpnLoc, String errorType,
                                String phoneType, String phoneState, String hydraLog, String lastHydraStart);

    Task<RemainingTraffic> getRemainingTraffic();
}
