/* Stand-in for the ad SDK's multi-process provider address: one content URI under two names. */
package com.bytedance.sdk.openadsdk.multipro;

public final class MultiProcessConfig {

    public static final String AUTHORITY = "com.bytedance.sdk.openadsdk.multipro";

    public static final String PROVIDER_URI = "content://" + AUTHORITY;

    public static final String URI_CONTENT = PROVIDER_URI;

    private MultiProcessConfig() {
    }
}
