/*
 * Declares the callback-based server calls: server list, locations, login by auth method, session
 * credentials, config credentials for a request, traffic status as a boolean, and user data typed
 * as RemainingTraffic. Each method reports through its ValueCallback instead of returning a value.
 */
package com.anchorfree.sdk;

import app.vpn.core.callbacks.ValueCallback;

import com.anchorfree.partner.api.model.AvailableCountries;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.partner.api.model.RemainingTraffic;
import com.anchorfree.partner.api.model.User;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.data.CallbackData;
import com.anchorfree.partner.api.data.CredentialsRequest;

public interface ServerApi {
    void fetchServers(ValueCallback<CallbackData> callback);

    void fetchLocations(ValueCallback<AvailableCountries> callback);

    void connect(AuthMethod authMethod, ValueCallback<User> callback);

    void fetchSessionInfo(ValueCallback<Credentials> callback);

    void fetchConfig(CredentialsRequest credentialsRequest, ValueCallback<Credentials> callback);

    void fetchTrafficStatus(ValueCallback<Boolean> remainingTrafficValueCallback);

    void fetchUser(ValueCallback<RemainingTraffic> callback);
}
