/* Stand-in for the ad SDK's video-cache download policy: a holder for the interceptors a download consults. */
package com.bytedance.sdk.openadsdk.cache;

public class Policy {

    public interface Interceptor {

        /** Returns the url to request instead of the given one. */
        String intercept(String url);
    }
}
