/*
 * Request for credentials by country, connection type and private group, assembled by the nested
 * builder and copied field by field in the package-private constructor. The first three fields
 * carry explicit JSON names, but extras has no annotation, so Gson would serialize it under its
 * field name.
 */
package com.anchorfree.partner.api.data;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class CredentialsRequest {

    @SerializedName("country")
    private final String country;
    @SerializedName("connectionType") private final ConnectionType connectionType;
    @SerializedName("privateGroup") private final String privateGroup;
    private Map<String, String> extras;

    CredentialsRequest(CredentialsRequestBuilder builder) {
        this.country = builder.country;
        this.connectionType = builder.connectionType;
        this.privateGroup = builder.privateGroup;
        // The map is shared, not copied: later addExtras calls on the same builder also change
        // this request's extras, and getExtras hands out that same map.
        this.extras = builder.extras;
    }

    public ConnectionType getConnectionType() {
        return connectionType;
    }

    public String getCountry() {
        return country;
    }

    public Map<String, String> getExtras() {
        return extras;
    }

    public String getPrivateGroup() {
        return privateGroup;
    }

    @Override
    public String toString() {
        return "CredentialsRequest{" +
                "country='" + country + '\'' +
                ", connectionType=" + connectionType +
                ", privateGroup='" + privateGroup + '\'' +
                ", extras=" + extras +
                '}';
    }


    public static class CredentialsRequestBuilder {

        private String country;
        private ConnectionType connectionType;
        private String privateGroup;
        private Map<String, String> extras;

        /**
         * The defaults are an empty country and private group, HYDRA_TCP, and an empty mutable
         * map, so build() with no setters still gives a complete request.
         */
        public CredentialsRequestBuilder() {
            this.country = "";
            this.connectionType = ConnectionType.HYDRA_TCP;
            this.privateGroup = "";
            this.extras = new HashMap<>();

        }

        public CredentialsRequestBuilder setCountry(String country) {
            this.country = country;
            return this;
        }

        public CredentialsRequestBuilder setConnectionType(ConnectionType connectionType) {
            this.connectionType = connectionType;
            return this;
        }

        public CredentialsRequestBuilder setPrivateGroup(String privateGroup) {
            this.privateGroup = privateGroup;
            return this;
        }

        public CredentialsRequest build() {
            return new CredentialsRequest(this);
        }

        /**
         * Merges into the existing map, so a repeated key keeps the later value; a null argument
         * throws from putAll.
         */
        public CredentialsRequestBuilder addExtras(Map<String, String> extras) {
            this.extras.putAll(extras);
            return this;
        }
    }
}
