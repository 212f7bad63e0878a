package com.anchorfree.sdk.exceptions;

import app.vpn.core.errors.ErrorWrapper;

/**
 * The partner backend answered with an error: {@code content} is its result code (such as
 * TRAFFIC_EXCEED or NOT_AUTHORIZED) and {@code code} the HTTP status.
 */
public class PartnerApiException extends ErrorWrapper {

    private final int code;
    private final String content;

    public PartnerApiException(int code, String content, String message, Throwable cause) {
        super(message, cause);
        this.code = code;
        this.content = content;
    }

    public int getCode() {
        return code;
    }

    public String getContent() {
        return content;
    }
}
