/* Stand-in for the ad SDK's image-loader default key generator: the URL for raw bytes, the URL plus decode spec for bitmaps. */
package app.cache.api.defaults;

import app.cache.api.KeyGenerator;
import app.cache.events.ImageRequest;

public class CacheDefaults {
    public static KeyGenerator getDefault() {
        return new KeyGenerator() {
            @Override
            public String keyForRequest(ImageRequest request) {
                return request.getUrl() + "#" + request.getWidth() + "x" + request.getHeight() + "#" + request.getConfig();
            }

            @Override
            public String keyForUrl(ImageRequest request) {
                return request.getUrl();
            }
        };
    }
}
