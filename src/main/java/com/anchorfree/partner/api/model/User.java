package com.anchorfree.partner.api.model;

import com.google.gson.annotations.SerializedName;

import com.anchorfree.partner.api.data.Subscriber;

/**
 * API object which represents user's subscription and access token
 */
public class User {
    // user subscription meta information
    @SerializedName("subscriber")
    private Subscriber subscriber;

    // API access token
    @SerializedName("access_token")
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }

    /**
     * A null subscriber prints as the text null, and so does a null access token.
     */
    @Override
    public String toString() {
        return "User{" +
                "subscriber=" + (subscriber == null ? "null" : subscriber.toString()) +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
