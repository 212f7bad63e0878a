/*
 * Keeps the settings of one session in fields that start null in the private no-arg constructor.
 * They are then set either from a Builder or by filling the annotated fields from JSON, where
 * SerializedName fixes the keys. The Builder keeps its three collections non-null, and the builder
 * constructor copies them, so a built config never shares them with its Builder. edit() goes the
 * other way, copying a config's values into a fresh Builder. After construction, only the reason
 * can change, through updateReason.
 */
package com.anchorfree.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.sdk.fireshield.FireshieldConfig;
import com.anchorfree.sdk.rules.Rule;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * What a VPN session is started with: virtual location, transport and its fallbacks, reason,
 * rules and policy. Built through Builder, stored as JSON ("last start") and packed into the start
 * bundle. Getters fill in defaults for absent fields while the fields themselves stay null.
 */
public class SessionConfig {

    @SerializedName("sessionId")
    @Nullable
    private String sessionId;
    @SerializedName("virtualLocation")
    @Nullable
    private String virtualLocation;
    @SerializedName("privateGroup")
    @Nullable
    private String privateGroup;
    @SerializedName("config")
    @Nullable
    private FireshieldConfig config;
    @SerializedName("dnsConfig")
    @Nullable
    private List<Rule> dnsConfig;
    @SerializedName("appPolicy")
    @Nullable
    private AppPolicy appPolicy;
    @SerializedName("extras")
    @Nullable
    private Map<String, String> extras;
    @SerializedName("transport")
    @Nullable
    private String transport;
    @SerializedName("transportFallback")
    @Nullable
    private List<String> transportFallback;
    @SerializedName("reason")
    @Nullable
    private String reason;
    /**
     * A primitive, so it has no unset state and is false unless set to true.
     */
    @SerializedName("keepVpnOnReconnect")
    private boolean keepVpnOnReconnect;

    /**
     * Used when the config is read from JSON. Any field whose key is absent stays null, or false
     * for keepVpnOnReconnect.
     */
    private SessionConfig() {
    }

    private SessionConfig(Builder builder) {
        this.sessionId = builder.sessionId;
        this.virtualLocation = builder.virtualLocation;
        this.privateGroup = builder.privateGroup;
        this.config = builder.config;
        // The three collections are copied into new containers, so rules or fallbacks added to the
        // Builder after build() do not reach this config.
        this.dnsConfig = new ArrayList<>(builder.dnsConfig);
        this.appPolicy = builder.appPolicy;
        this.extras = new HashMap<>(builder.extras);
        this.transport = builder.transport;
        this.transportFallback = new ArrayList<>(builder.transportFallback);
        this.reason = builder.reason;
        this.keepVpnOnReconnect = builder.keepVpnOnReconnect;
    }

    /**
     * A config with nothing set; every getter returns its default.
     */
    @NonNull
    public static SessionConfig empty() {
        return new Builder().build();
    }

    /**
     * A builder holding this config's values, for a changed copy.
     */
    @NonNull
    public Builder edit() {
        Builder builder = new Builder();
        builder.sessionId = sessionId;
        builder.virtualLocation = virtualLocation;
        builder.privateGroup = privateGroup;
        builder.config = config;
        // These null checks cover configs read from JSON without these keys, in which case the
        // Builder's containers stay empty.
        if (dnsConfig != null) {
            builder.dnsConfig.addAll(dnsConfig);
        }
        builder.appPolicy = appPolicy;
        if (extras != null) {
            builder.extras.putAll(extras);
        }
        builder.transport = transport;
        if (transportFallback != null) {
            builder.transportFallback.addAll(transportFallback);
        }
        builder.reason = reason;
        builder.keepVpnOnReconnect = keepVpnOnReconnect;
        return builder;
    }

    /**
     * Replaces the reason in place, for restarts the SDK makes on its own ("a_network",
     * "a_reconnect").
     */
    public void updateReason(@NonNull String reason) {
        // The only setter on a built config. It changes this instance, so every holder of the same
        // object sees the new reason.
        this.reason = reason;
    }

    public boolean isKeepVpnOnReconnect() {
        return keepVpnOnReconnect;
    }

    @NonNull
    public List<String> getTransportFallback() {
        // When set, the stored list itself is returned, so changing it changes this config. When
        // null, a new empty list is returned on each call, and changes to it are lost.
        return transportFallback != null ? transportFallback : new ArrayList<String>();
    }

    @NonNull
    public List<Rule> getDnsConfig() {
        // Same rule as getTransportFallback: the stored list when present, otherwise a new empty
        // list on each call.
        return dnsConfig != null ? dnsConfig : new ArrayList<Rule>();
    }

    @NonNull
    public Map<String, String> getExtras() {
        // Returns the stored map itself when present, otherwise a new empty map on each call.
        return extras != null ? extras : new HashMap<String, String>();
    }

    @NonNull
    public String getSessionId() {
        return sessionId != null ? sessionId : "";
    }

    @NonNull
    public AppPolicy getAppPolicy() {
        // Builds the fallback from AppPolicy.defaultPolicy() on each call while appPolicy is null.
        return appPolicy != null ? appPolicy : AppPolicy.defaultPolicy();
    }

    /**
     * With no config set, each call builds a new disabled FireshieldConfig.
     */
    @NonNull
    public FireshieldConfig getConfig() {
        return config != null ? config : new FireshieldConfig.Builder().enabled(false).build();
    }

    @NonNull
    public String getPrivateGroup() {
        return privateGroup != null ? privateGroup : "";
    }

    /**
     * With no reason set, "m_ui" is returned.
     */
    @NonNull
    public String getReason() {
        return reason != null ? reason : "m_ui";
    }

    @NonNull
    public String getVirtualLocation() {
        return virtualLocation != null ? virtualLocation : "";
    }

    @NonNull
    public String getTransport() {
        // An unset transport reads as an empty string. OpenVpnCredentialsSource compares it with
        // "openvpn_udp", so an empty value selects the TCP connection type there.
        return transport != null ? transport : "";
    }

    @Override
    public String toString() {
        return "SessionConfig{" +
                "virtualLocation='" + virtualLocation + '\'' +
                ", config=" + config +
                ", dnsConfig=" + dnsConfig +
                ", appPolicy=" + appPolicy +
                ", extras=" + extras +
                ", transport='" + transport + '\'' +
                ", transportFallback=" + transportFallback +
                ", reason='" + reason + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", privateGroup='" + privateGroup + '\'' +
                ", keepVpnOnReconnect=" + keepVpnOnReconnect +
                '}';
    }

    public static class Builder {

        private String sessionId;
        private String virtualLocation;
        private String privateGroup;
        private FireshieldConfig config;
        /**
         * Final and created here, so the Builder's collections are never null and build() copies
         * them without checks.
         */
        private final List<Rule> dnsConfig = new ArrayList<>();
        private AppPolicy appPolicy;
        private final Map<String, String> extras = new HashMap<>();
        private String transport;
        private final List<String> transportFallback = new ArrayList<>();
        private String reason;
        private boolean keepVpnOnReconnect;

        public Builder() {
        }

        /**
         * Why the session starts, e.g. "m_ui" for a user action.
         */
        public Builder withReason(@NonNull String reason) {
            this.reason = reason;
            return this;
        }

        /**
         * Transports to try, in order, when the main one fails.
         */
        public Builder withTransportFallback(@NonNull List<String> transports) {
            // Clears first, so a second call replaces the list instead of appending. For example,
            // withTransportFallback([a, b]) and then withTransportFallback([c]) leaves [c].
            this.transportFallback.clear();
            this.transportFallback.addAll(transports);
            return this;
        }

        public Builder withVirtualLocation(@NonNull String virtualLocation) {
            this.virtualLocation = virtualLocation;
            return this;
        }

        public Builder withTransport(@NonNull String transport) {
            this.transport = transport;
            return this;
        }

        /**
         * Rules build up in call order, and nothing in the Builder removes one.
         */
        public Builder addRule(@NonNull Rule rule) {
            this.dnsConfig.add(rule);
            return this;
        }

        @NonNull
        public SessionConfig build() {
            // Each call copies the current collections, so one Builder can produce several
            // independent configs.
            return new SessionConfig(this);
        }
    }
}
