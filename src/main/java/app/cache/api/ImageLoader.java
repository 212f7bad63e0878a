/*
 * Static entry point. load wraps a URL in a new ImageRequest.Builder, returned as a
 * RequestBuilder. init marks the loader initialized, fills in a default config when none is given,
 * and hands both on to the events-package ImageLoader.
 */
package app.cache.api;

import app.cache.events.ImageRequest;
import app.cache.events.LogFacade;

import android.content.Context;

public class ImageLoader {

    public static RequestBuilder load(String url) {
        ImageRequest.Builder builder = new ImageRequest.Builder();
        builder.setUrl(url);
        return builder;
    }

    private static volatile boolean sInitialized;

    /**
     * A second call only logs a notice and then initializes again with the new config.
     */
    public static void init(Context context, ImageLoaderConfig config) {
        if (sInitialized) {
            LogFacade.info("ImageLoader", "already init!");
        }
        sInitialized = true;
        if (config == null) {
            config = ImageLoaderConfig.createDefault(context);
        }
        app.cache.events.ImageLoader.initialize(context, config);
    }

}
