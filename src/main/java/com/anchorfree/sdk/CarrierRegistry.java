package com.anchorfree.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.sdk.networkstatus.NetworkStatus;
import com.anchorfree.sdk.networkstatus.NetworkStatusProvider;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.List;
import java.util.Locale;

/**
 * Answers, per carrier, what its CNL (connect on network) rules want for the network the device is
 * on now: the first rule matching the current network decides, "enable" meaning CONNECTED and
 * "disable" meaning IDLE.
 */
public class CarrierRegistry {

    private final NetworkStatusProvider networkStatusProvider;
    private final CnlRepository cnlRepository;

    public CarrierRegistry(@NonNull NetworkStatusProvider networkStatusProvider, @NonNull CnlRepository cnlRepository) {
        this.networkStatusProvider = networkStatusProvider;
        this.cnlRepository = cnlRepository;
    }

    /**
     * True when the carrier has at least one CNL rule.
     */
    public boolean isSupported(@NonNull String carrierId) {
        return !cnlRepository.loadForCarrier(carrierId).isEmpty();
    }

    /**
     * The state the carrier's rules ask for on the current network, or null when no rule matches
     * it or the matching rule names another action.
     */
    @Nullable
    public VpnState getState(@NonNull String carrierId) {
        List<CnlConfig> configs = cnlRepository.loadForCarrier(carrierId);
        if (configs.isEmpty()) {
            return null;
        }
        NetworkStatus status = networkStatusProvider.getNetworkStatus();
        for (CnlConfig config : configs) {
            if (matches(config, status)) {
                String action = config.getAction();
                if ("enable".equalsIgnoreCase(action)) {
                    return VpnState.CONNECTED;
                }
                if ("disable".equalsIgnoreCase(action)) {
                    return VpnState.IDLE;
                }
                return null;
            }
        }
        return null;
    }

    private boolean matches(CnlConfig config, NetworkStatus status) {
        String type = config.getType();
        if (type != null && !type.isEmpty()
                && !type.toLowerCase(Locale.US).equals(status.getNetworkType().name().toLowerCase(Locale.US))) {
            return false;
        }
        if (status.getNetworkType() != NetworkStatus.NetworkType.WIFI) {
            return true;
        }
        if (config.getSsid() != null || config.getBssid() != null) {
            boolean ssidMatch = config.getSsid() == null || listMatches(config.getSsid(), status.getSsid());
            boolean bssidMatch = config.getBssid() == null || listMatches(config.getBssid(), status.getBssid());
            if (!ssidMatch || !bssidMatch) {
                return false;
            }
        }
        String authorized = config.getAuthorized();
        if (authorized != null && !authorized.isEmpty()) {
            boolean wantsSecure = "true".equalsIgnoreCase(authorized) || "secure".equalsIgnoreCase(authorized);
            boolean wantsOpen = "false".equalsIgnoreCase(authorized) || "open".equalsIgnoreCase(authorized);
            if (wantsSecure && status.getSecurityType() != NetworkStatus.SecurityType.SECURE) {
                return false;
            }
            if (wantsOpen && status.getSecurityType() != NetworkStatus.SecurityType.OPEN) {
                return false;
            }
        }
        return true;
    }

    /**
     * An empty list, or one holding only "", matches any value.
     */
    private boolean listMatches(List<String> allowed, String value) {
        if (allowed.isEmpty() || (allowed.size() == 1 && "".equals(allowed.get(0)))) {
            return true;
        }
        return allowed.contains(value);
    }
}
