/*
 * Hook UrlAccessChecker consults when no allow list covers a call: isUrlRestricted flags a URL,
 * and isMethodAllowed can still let a given method through on it.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

public interface UrlFilter {
    boolean isUrlRestricted(String url);
    boolean isMethodAllowed(String url, String method);
}
