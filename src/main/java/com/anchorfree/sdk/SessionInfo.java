/*
 * Holds one session's settings as an immutable value: session config, client info, credentials,
 * remote config data, optional debug geo-IP data and two flags. Gson annotations set the JSON key
 * for every field except the debug geo data, and the getters return the stored references as they
 * are.
 */
package com.anchorfree.sdk;

import com.google.gson.annotations.SerializedName;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.data.CallbackData;
import com.anchorfree.partner.api.model.Credentials;

import java.util.HashMap;
import java.util.Map;

public class SessionInfo {

    @SerializedName("fastStart")
    private final boolean fastStart;
    @SerializedName("sessionConfig")
    private final SessionConfig sessionConfig;
    @SerializedName("clientInfo")
    private final ClientInfo clientInfo;
    /**
     * Unlike the other fields this one carries no SerializedName; it is exposed only through
     * getDebugGeoParams.
     */
    private final DebugGeoIp debugGeo;
    @SerializedName("credentials")
    private final Credentials credentials;
    @SerializedName("remoteConfig")
    private final CallbackData remoteConfig;
    @SerializedName("updateRules")
    private final boolean updateRules;

    public SessionInfo(SessionConfig sessionConfig, ClientInfo clientInfo, Credentials credentials,
                       CallbackData remoteConfig, DebugGeoIp debugIp, boolean updateRules,
                       boolean fastStart, boolean debug) {
        // References are stored exactly as given, so a null argument comes back as a null from its
        // getter.
        this.sessionConfig = sessionConfig;
        this.clientInfo = clientInfo;
        this.credentials = credentials;
        this.remoteConfig = remoteConfig;
        this.debugGeo = debugIp;
        this.fastStart = fastStart;
        this.updateRules = updateRules;
    }

    public ClientInfo getClientInfo() {
        return clientInfo;
    }

    public Credentials getCredentials() {
        return credentials;
    }

    /**
     * Builds a new map on each call, so callers may change it freely. With no debug geo data the
     * map is empty; otherwise it holds the three debug_geoip keys for country, region and state.
     */
    public Map<String, String> getDebugGeoParams() {
        Map<String, String> params = new HashMap<>();
        if (debugGeo != null) {
            params.put("debug_geoip_country", debugGeo.getCountry());
            params.put("debug_geoip_region", debugGeo.getRegion());
            params.put("debug_geoip_state", debugGeo.getState());
        }
        return params;
    }

    public CallbackData getRemoteConfig() {
        return remoteConfig;
    }

    public boolean isFastStart() {
        return fastStart;
    }

    public SessionConfig getSessionConfig() {
        return sessionConfig;
    }

    public boolean isUpdateRules() {
        return updateRules;
    }
}
