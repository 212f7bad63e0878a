/*
 * Carries the settings of one VPN session, and its getters return a fallback whenever a field is
 * null: an empty string for location, private group and transport, a default app policy, a
 * disabled Fireshield config, and "m_ui" as the reason.
 */
package com.anchorfree.sdk.network;

import com.anchorfree.sdk.fireshield.FireshieldConfig;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;

import java.util.List;
import java.util.Map;

public class SessionConfig {

    private String sessionId;
    private String virtualLocation;
    private String privateGroup;
    private FireshieldConfig config;
    private List<Object> dnsConfig;
    private AppPolicy appPolicy;
    private Map<String, String> extras;
    private String transport;
    private String reason;

    public AppPolicy getAppPolicy() {
        return appPolicy != null ? appPolicy : AppPolicy.defaultPolicy();
    }

    public FireshieldConfig getConfig() {
        // While the field is null, each call builds a new disabled config, so two calls return
        // separate objects.
        return config != null ? config : new FireshieldConfig.Builder().enabled(false).build();
    }

    public String getPrivateGroup() {
        return privateGroup != null ? privateGroup : "";
    }

    public String getReason() {
        return reason != null ? reason : "m_ui";
    }

    public String getVirtualLocation() {
        return virtualLocation != null ? virtualLocation : "";
    }

    public String getTransport() {
        return transport != null ? transport : "";
    }

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("SessionConfig{");
        sb.append("virtualLocation='").append(virtualLocation).append('\'');
        sb.append(", config=").append(config);
        sb.append(", dnsConfig=").append(dnsConfig);
        sb.append(", appPolicy=").append(appPolicy);
        sb.append(", extras=").append(extras);
        sb.append(", transport='").append(transport).append('\'');
        sb.append(", reason='").append(reason).append('\'');
        sb.append(", sessionId='").append(sessionId).append('\'');
        sb.append(", privateGroup='").append(privateGroup).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
