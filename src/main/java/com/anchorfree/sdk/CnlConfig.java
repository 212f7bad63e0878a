/*
 * Holds one network rule read from JSON by Gson: SSID and BSSID lists to match, an action, an
 * authorized value and a type.
 */
package com.anchorfree.sdk;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CnlConfig {
    @SerializedName("ssid")
    List<String> ssid;

    @SerializedName("authorized")
    String authorized;

    @SerializedName("bssid")
    List<String> bssid;

    @SerializedName("action")
    String action;

    @SerializedName("type")
    String type;

    public String getAction() {
        return action;
    }

    public String getAuthorized() {
        return authorized;
    }

    public List<String> getBssid() {
        return bssid;
    }

    public List<String> getSsid() {
        return ssid;
    }

    /**
     * True when neither list filters anything, meaning each is empty or holds just one empty
     * string. For example, ssid [""] with bssid [] gives true, while ssid ["home"] gives false.
     * Both lists must be non-null.
     */
    public boolean hasNoFilters() {
        return (ssid.isEmpty() || (ssid.size() == 1 && "".equals(ssid.get(0))))
                && (bssid.isEmpty() || (bssid.size() == 1 && "".equals(bssid.get(0))));
    }

    public String getType() {
        return type;
    }

    @Override
    public String toString() {
        return "CNLConfig{" +
                "type='" + type + '\'' +
                ", ssid=" + ssid +
                ", bssid=" + bssid +
                ", action='" + action + '\'' +
                ", authorized='" + authorized + '\'' +
                '}';
    }
}
