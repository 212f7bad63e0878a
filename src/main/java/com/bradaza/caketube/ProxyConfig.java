package com.bradaza.caketube;

import com.google.gson.annotations.SerializedName;

/**
 * Holds proxy connection settings. The SerializedName strings fix the serialized key names, so fields can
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

    @SerializedName("config")
    String config;

    @SerializedName("username")
    String username;

    @SerializedName("password")
    String password;

    @SerializedName("authFile")
    String authFile;

    @SerializedName("apiVersion")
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
