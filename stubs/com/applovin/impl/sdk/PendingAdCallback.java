/* Stand-in for the SDK's pending ad callback: a display waiting for its ad. */
package com.applovin.impl.sdk;

public interface PendingAdCallback {
}
