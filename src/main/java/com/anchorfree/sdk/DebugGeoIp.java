/*
 * Gson-mapped holder for debug geo-IP country, region and state under debug_geoip_ keys; a field
 * stays null when its key is absent.
 */
package com.anchorfree.sdk;

import com.google.gson.annotations.SerializedName;

class DebugGeoIp {
    @SerializedName("debug_geoip_country")
    private String country;

    @SerializedName("debug_geoip_region")
    private String region;

    @SerializedName("debug_geoip_state")
    private String state;

    public String getCountry() {
        return country;
    }

    public String getRegion() {
        return region;
    }

    public String getState() {
        return state;
    }
}
