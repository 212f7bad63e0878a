/* Stand-in for the ad SDK's JS bridge access level: how far a page may call bridge methods. */
package com.bytedance.sdk.openadsdk.jsbridge.core;

public enum AccessLevel {
    PUBLIC, PRIVATE
}
