package com.anchorfree.sdk;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.vpn.connection.ConnectionAttemptId;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.data.CallbackData;
import com.anchorfree.partner.api.model.Credentials;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Packs what a session is started with into the start Bundle that travels to the VPN service, and
 * reads it back there. Session config, client info and credentials are stored as JSON strings;
 * the flags and the remote config are read from the keys the service side sets.
 */
public class BundleFactory {

    static final String KEY_SESSION_CONFIG = "params:session_config";
    static final String KEY_CLIENT_INFO = "params:client_info";
    static final String KEY_CREDENTIALS = "params:credentials";
    static final String KEY_SDK_VERSION = "params:sdk_version";
    /**
     * Set by CarrierVpn on a rules update sent to a running session.
     */
    static final String KEY_UPDATE_RULES = "extra:update_rules";
    /**
     * Set by the reconnect manager on a restart, and by build for a fast start.
     */
    static final String KEY_FAST_START = "extra_fast_start";
    /**
     * Set by the credentials switcher once the remote config is loaded.
     */
    static final String KEY_REMOTE_CONFIG = "extra:remote:config";
    /**
     * Set by the credentials switcher in a credentials response: the whole SessionInfo as JSON.
     */
    static final String KEY_RESPONSE_SESSION = "key:transport:factories";
    /**
     * Set by the credentials switcher in a credentials response: the chosen TransportConfig.
     */
    static final String KEY_RESPONSE_TRANSPORT = "extra:transportid";

    private final Gson gson;

    public BundleFactory(@NonNull Gson gson) {
        this.gson = gson;
    }

    /**
     * @param credentials null when the service is to fetch its own credentials
     * @param fastStart   marks the start as a quick restart of a known session
     */
    @NonNull
    public Bundle build(@NonNull SessionConfig sessionConfig,
                        @Nullable Credentials credentials,
                        @NonNull ClientInfo clientInfo,
                        @NonNull String sdkVersion,
                        boolean fastStart) {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_SESSION_CONFIG, gson.toJson(sessionConfig));
        bundle.putString(KEY_CLIENT_INFO, gson.toJson(clientInfo));
        if (credentials != null) {
            bundle.putString(KEY_CREDENTIALS, gson.toJson(credentials));
        }
        bundle.putString(KEY_SDK_VERSION, sdkVersion);
        bundle.putBoolean(KEY_FAST_START, fastStart);
        return bundle;
    }

    @NonNull
    public SessionInfo fromBundle(@NonNull Bundle bundle) {
        SessionConfig sessionConfig = readSessionConfig(bundle);
        CallbackData remoteConfig = null;
        Serializable remote = bundle.getSerializable(KEY_REMOTE_CONFIG);
        if (remote instanceof CallbackData) {
            remoteConfig = (CallbackData) remote;
        }
        return new SessionInfo(sessionConfig,
                readClientInfo(bundle),
                readCredentials(bundle),
                remoteConfig,
                null,
                bundle.getBoolean(KEY_UPDATE_RULES, false),
                bundle.getBoolean(KEY_FAST_START, false),
                false);
    }

    /**
     * The session of a credentials response's params, where the switcher stored it whole; for a
     * start bundle the same as fromBundle.
     */
    @NonNull
    public SessionInfo readSessionInfo(@NonNull Bundle bundle) {
        SessionInfo stored = readResponseSession(bundle);
        return stored != null ? stored : fromBundle(bundle);
    }

    @Nullable
    public Credentials readCredentials(@NonNull Bundle bundle) {
        SessionInfo stored = readResponseSession(bundle);
        if (stored != null) {
            return stored.getCredentials();
        }
        String json = bundle.getString(KEY_CREDENTIALS);
        return json != null ? gson.fromJson(json, Credentials.class) : null;
    }

    @Nullable
    public ClientInfo readClientInfo(@NonNull Bundle bundle) {
        SessionInfo stored = readResponseSession(bundle);
        if (stored != null) {
            return stored.getClientInfo();
        }
        String json = bundle.getString(KEY_CLIENT_INFO);
        return json != null ? gson.fromJson(json, ClientInfo.class) : null;
    }

    /**
     * The transport the switcher chose for these credentials, or null when their params name none.
     */
    @Nullable
    public TransportConfig getTransportConfig(@NonNull com.anchorfree.vpnsdk.vpnservice.credentials.Credentials credentials) {
        String json = credentials.customParams.getString(KEY_RESPONSE_TRANSPORT);
        return json != null ? gson.fromJson(json, TransportConfig.class) : null;
    }

    @Nullable
    private SessionInfo readResponseSession(@NonNull Bundle bundle) {
        String json = bundle.getString(KEY_RESPONSE_SESSION);
        return json != null ? gson.fromJson(json, SessionInfo.class) : null;
    }

    /**
     * The connection attempt a start continues ("parent caid"): the given attempt for a rules
     * update or a fast restart, none ("") for a fresh start.
     */
    @NonNull
    public String buildKey(@NonNull SessionInfo sessionInfo,
                           @NonNull ConnectionAttemptId connectionAttemptId,
                           boolean updateRules) {
        if (updateRules || sessionInfo.isFastStart() || sessionInfo.isUpdateRules()) {
            return connectionAttemptId.getId();
        }
        return "";
    }

    @NonNull
    private SessionConfig readSessionConfig(@NonNull Bundle bundle) {
        String json = bundle.getString(KEY_SESSION_CONFIG);
        SessionConfig config = json != null ? gson.fromJson(json, SessionConfig.class) : null;
        return config != null ? config : SessionConfig.empty();
    }
}
