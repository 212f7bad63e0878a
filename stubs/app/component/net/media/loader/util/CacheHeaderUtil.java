/* Stand-in for the ad SDK's cache header parser: nothing here keeps a cache, so no cache entry is built. */
package app.component.net.media.loader.util;

import com.bytedance.sdk.component.adnet.core.CacheEntry;
import com.bytedance.sdk.component.adnet.core.NetworkResponse;

public final class CacheHeaderUtil {
    private CacheHeaderUtil() {
    }

    /** No answer is cached, so there is no entry to give. */
    public static CacheEntry parseCacheHeaders(NetworkResponse response) {
        return null;
    }
}
