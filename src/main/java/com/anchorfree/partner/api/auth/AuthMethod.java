/*
 * Immutable pair of an auth type and an optional access token. Both constructors are private, so
 * instances come only from the two static factories, and anonymous() gives type "anonymous" with a
 * null token.
 */
package com.anchorfree.partner.api.auth;

public class AuthMethod {

    private final String type;
    private final String accessToken;

    private AuthMethod(String type) {
        this.type = type;
        this.accessToken = null;
    }

    private AuthMethod(String type, String accessToken) {
        this.type = type;
        this.accessToken = accessToken;
    }

    public static AuthMethod anonymous() {
        return new AuthMethod("anonymous");
    }

    /**
     * Takes its parameters in (token, type) order, while the constructor takes (type, token), so
     * the call swaps them back.
     */
    public static AuthMethod create(String accessToken, String type) {
        return new AuthMethod(type, accessToken);
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getType() {
        return type;
    }

    @Override public String toString() {
        return "AuthMethod{" +
                "type='" + type + '\'' +
                ", accessToken='" + accessToken + '\'' +
                '}';
    }
}
