/* Stand-in for the ad SDK's express container: the view that holds a rendered express ad. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

public interface ExpressContainer {
}
