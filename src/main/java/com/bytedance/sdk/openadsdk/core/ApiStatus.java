/*
 * Holds a numeric status and its message for one API response, set and read through plain
 * accessors.
 */
package com.bytedance.sdk.openadsdk.core;

public class ApiStatus {
    private String message;
    private int status;

    public int getStatus() {
        return this.status;
    }

    public void setMessage(String str) {
        this.message = str;
    }

    public String getMessage() {
        return this.message;
    }

    public void setStatus(int i) {
        this.status = i;
    }

    public void setMaxRetry(int i) {
    }

    public void setRetryDelay(int i) {
    }
}
