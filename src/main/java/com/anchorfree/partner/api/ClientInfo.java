package com.anchorfree.partner.api;

import com.google.gson.annotations.SerializedName;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Identifies one client of the partner backend: its carrier id, its base URL and an optional
 * country. Stored as JSON by Gson, so the annotated keys must stay.
 */
public class ClientInfo {

    @SerializedName("carrier_id")
    private final String carrierId;
    @SerializedName("base_url")
    private final String baseUrl;
    @SerializedName("country")
    private final String country;

    ClientInfo(Builder builder) {
        this.carrierId = builder.carrierId;
        this.baseUrl = builder.baseUrl;
        this.country = builder.country;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getCarrierId() {
        return carrierId;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    /**
     * The base URL as a list of candidates for the request queue; empty when no URL was set.
     */
    public List<String> getUrls() {
        if (TextUtils.isEmpty(baseUrl)) {
            return new ArrayList<>();
        }
        return Collections.singletonList(baseUrl);
    }

    /**
     * Parameters this client adds to a login request. Null values are left out.
     */
    public Map<String, String> asMap() {
        Map<String, String> params = new HashMap<>();
        if (carrierId != null) {
            params.put("carrier_id", carrierId);
        }
        if (country != null) {
            params.put("country", country);
        }
        return params;
    }

    @Override
    public String toString() {
        return "ClientInfo{" +
                "carrierId='" + carrierId + '\'' +
                ", baseUrl='" + baseUrl + '\'' +
                ", country='" + country + '\'' +
                '}';
    }

    /**
     * Each setter changes this builder and returns it, so calls may be chained or made one by one.
     */
    public static class Builder {

        private String carrierId;
        private String baseUrl;
        private String country;

        Builder() {
        }

        public Builder setCarrierId(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        public Builder setBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public Builder setCountry(String country) {
            this.country = country;
            return this;
        }

        public ClientInfo build() {
            return new ClientInfo(this);
        }
    }
}
