/*
 * Sets up a shared image loader once and hands out request builders for image URLs. The first call
 * to getImage loads LoaderHolder, whose static initializer configures ImageLoader with the common
 * thread pool executor and a Transformer that fetches each image over HTTP. The transformer turns
 * every fetch, whether it succeeds or fails, into an ImageResult, with optional timing marks and
 * headers attached.
 */
package com.bytedance.sdk.openadsdk.image;

import app.cache.api.ImageLoader;
import app.cache.api.ImageLoaderConfig;
import app.cache.api.RequestBuilder;
import app.cache.api.Transformer;
import app.cache.api.internal.util.ResponseUtils;
import app.cache.api.model.ImageResult;
import app.cache.api.model.Lifecycle;
import app.cache.api.model.RequestOptions;
import sdk.ad.component.lib.transport.http.Headers;
import sdk.ad.component.lib.transport.http.HttpClient;
import sdk.ad.component.lib.transport.http.Request2;
import sdk.ad.component.lib.transport.http.Response;
import app.thread.ThreadPool;

import android.content.Context;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;

import java.util.HashMap;
import java.util.Map;

public class ImageLoaderProvider {

    /**
     * Keeping the setup in a nested holder means initLoader runs only when getImage is first
     * called, and the JVM runs that class initialization at most once.
     */
    private static final class LoaderHolder {

        // The image loader is configured once, when the holder class is first used.
        static {
            initLoader(SdkServiceLocator.getAppContext());
        }

        private static void initLoader(Context context) {
            ImageLoaderConfig.Builder builder = new ImageLoaderConfig.Builder();
            builder.setExecutor(ThreadPool.getExecutor());
            // The transformer performs the actual fetch: it builds a fresh HttpClient for every
            // request and issues a plain GET to the URL in the options.
            builder.setTransformer(new Transformer() {
                @Override
                public ImageResult withOptions(RequestOptions options) {
                    HttpClient httpClient = new HttpClient.Builder().build();
                    Request2.Builder builder0 = new Request2.Builder();
                    builder0.url(options.getUrl());
                    builder0.get();
                    Request2 request2 = builder0.build();

                    // Timing is recorded only when options.isTimed() is true; otherwise lifecycle
                    // stays null, every timestamp step is skipped, and the result carries a null
                    // lifecycle.
                    Lifecycle lifecycle = null;
                    if (options.isTimed()) {
                        lifecycle = new Lifecycle();
                    }
                    if (lifecycle != null) {
                        lifecycle.setRequestStart(System.currentTimeMillis());
                    }
                    Response response = null;
                    try {
                        // Any Throwable from executing the call, reading headers or reading the
                        // body is turned into an error result by handleError instead of
                        // propagating.
                        response = httpClient.newCall(request2).execute();
                        if (lifecycle != null) {
                            lifecycle.setResponseReceived(System.currentTimeMillis());
                        }
                        Map<String, String> headers = parseHeaders(options, response);
                        byte[] result = response.body().bytes();
                        if (lifecycle != null) {
                            lifecycle.setBodyRead(System.currentTimeMillis());
                        }
                        // The result uses the HTTP status code and an empty message, and headers
                        // is null unless header parsing was requested.
                        ImageResult imageResult = new ImageResult<>(response.code(), result, "", headers);
                        imageResult.setLifecycle(lifecycle);
                        return imageResult;
                    } catch (Throwable e) {
                        return handleError(lifecycle, e);

                    } finally {
                        // This runs after either return path; response is still null when execute
                        // threw before assigning it.
                        ResponseUtils.close(response);
                    }
                }

                // Returns null unless shouldParseHeaders is set and skips null names. A repeated
                // name keeps only its last value, so two Set-Cookie headers leave just the second.
                private Map<String, String> parseHeaders(RequestOptions options, Response response) {
                    Map<String, String> headers = null;
                    if (options.shouldParseHeaders()) {
                        Headers rhs = response.headers();
                        headers = new HashMap<>();
                        int size = rhs.size();
                        for (int i = 0; i < size; i++) {
                            String key = rhs.name(i);
                            String value = rhs.value(i);
                            if (key != null) {
                                headers.put(key, value);
                            }
                        }
                    }
                    return headers;
                }

                // Failures get status 0, the throwable and the "net failed" message, and
                // setBodyRead still stamps an end time so timed requests have a closing mark.
                private ImageResult handleError(Lifecycle lifecycle, Throwable e) {
                    Logger.e("ImageLoaderWrapper", e.getMessage());
                    if (lifecycle != null) {
                        lifecycle.setBodyRead(System.currentTimeMillis());
                    }
                    ImageResult imageResult = new ImageResult<>(0, e, "net failed");
                    imageResult.setLifecycle(lifecycle);
                    return imageResult;
                }
            });
            ImageLoader.init(context, builder.build());
        }

        /**
         * Every request builder passes through prepareImage, so defaults added there apply to all
         * loads.
         */
        private static RequestBuilder loadImage(String url) {
            RequestBuilder requestManager = ImageLoader.load(url);
            prepareImage(requestManager);
            return requestManager;
        }

        // Hook for default request options; currently leaves the builder unchanged.
        private static RequestBuilder prepareImage(RequestBuilder builder) {
            return builder;
        }
    }


    /**
     * The first call here triggers the holder's one-time loader initialization.
     */
    public static RequestBuilder getImage(String url) {
        return LoaderHolder.loadImage(url);
    }
}
