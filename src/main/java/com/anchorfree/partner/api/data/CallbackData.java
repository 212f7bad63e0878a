/*
 * Immutable holder of a raw response body and its HTTP status code. ResponseHandler.onSuccess
 * parses the body and passes the code into ApiException when the result is rejected.
 */
package com.anchorfree.partner.api.data;

import java.io.Serializable;

public class CallbackData implements Serializable {

    private final String body;
    private final int httpCode;

    public CallbackData(String body, int httpCode) {
        this.body = body;
        this.httpCode = httpCode;
    }

    public String getBody() {
        return body;
    }

    public int getHttpCode() {
        return httpCode;
    }

    @Override public String toString() {
        return "CallbackData{" +
                "body='" + body + '\'' +
                ", httpCode=" + httpCode +
                '}';
    }
}
