package com.bradaza.caketube;

import vendor.json.serialization.annotations.JsonKey;

/**
 * Holds proxy connection settings. The JsonKey strings fix the serialized key names, so fields can
 * be renamed without changing the format.
 */
public class ProxyConfig {

    public ProxyConfig(String config, String username, String password, String authFile, String apiVersion) {
        this.config = config;
        this.username = username;
        this.password = password;
        this.authFile = authFile;
        this.apiVersion = apiVersion;
    }

    @JsonKey("config")
    String config;

    @JsonKey("username")
    String username;

    @JsonKey("password")
    String password;

    @JsonKey("authFile")
    String authFile;

    @JsonKey("apiVersion")
    String apiVersion;

    public String getApiVersion() {
        return apiVersion;
    }

    public String getAuthFile() {
        return authFile;
    }

    public String getConfig() {
        return config;
    }

    public String getPassword() {
        return password;
    }

    public String getUsername() {
        return username;
    }
}
