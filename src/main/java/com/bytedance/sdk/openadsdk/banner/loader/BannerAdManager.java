/*
 * Loads banner ads and their images through a shared ad loader and the image loader. loadBanner
 * serves the public request path: it takes the first returned material, downloads its first image,
 * logs the load timing and wraps the result in a BannerAdImpl for the caller's listener.
 * fetchBannerAd serves refreshes of an existing banner and reports only through LoadCallback. A
 * single instance is shared process-wide and holds only a weak reference to the latest context
 * passed to getInstance.
 */
package com.bytedance.sdk.openadsdk.banner.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import app.sdk.net.core.image.loader.BitmapLoader;

import com.bytedance.sdk.component.adnet.core.Response;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.imageloader.ImageLoader;
import com.bytedance.sdk.openadsdk.imageloader.ImageRequestCallback;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.core.AdErrorMessages;
import com.bytedance.sdk.openadsdk.core.AdLoader;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.AdImage;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SlotGroup;

import java.lang.ref.WeakReference;

public class BannerAdManager {
    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile BannerAdManager instance;
    private final AdLoader adLoader;
    /**
     * Weak so the singleton does not keep a context reachable; it is replaced on every later
     * getInstance call.
     */
    private WeakReference<Context> contextRef;

    private BannerAdManager(Context context) {
        this.contextRef = new WeakReference<>(context);
        this.adLoader = SdkServiceLocator.getAdRequestPool();
    }

    /**
     * The first caller's context goes to the constructor, and later callers overwrite the stored
     * context, so new banners are built with the most recent one.
     */
    public static BannerAdManager getInstance(Context context) {
        if (instance == null) {
            synchronized (BannerAdManager.class) {
                if (instance == null) {
                    instance = new BannerAdManager(context);
                }
            }
        } else {
            instance.updateContext(context);
        }
        return instance;
    }

    /**
     * Requires at least one image on the material and loads the first image's URL. A delivered
     * result calls either onBannerLoaded or onLoadFailed, a failure calls onLoadFailed, and start,
     * cancel and finish call nothing; a null callback is tolerated.
     */
    private void loadBannerImage(AdMaterial material, LoadCallback callback) {
        String url = ((AdImage) material.getImages().get(0)).getUrl();
        ImageRequestCallback requestCallback = new ImageRequestCallback() {
            @Override // com.bytedance.sdk.openadsdk.imageloader.ImageRequestCallback
            public void onStart(Response<Bitmap> response) {
            }

            @Override // com.bytedance.sdk.openadsdk.imageloader.ImageRequestCallback
            public void onResult(BitmapLoader.BitmapResult response, boolean isCache) {
                // A result without a bitmap counts as a failure, the same as onFailure.
                if (response == null || response.getBitmap() == null) {
                    if (callback != null) {
                        callback.onLoadFailed();
                        return;
                    }
                    return;
                }
                if (callback != null) {
                    callback.onBannerLoaded(new BannerAdBitmap(response.getBitmap(), material));
                }
            }

            @Override // com.bytedance.sdk.openadsdk.imageloader.ImageRequestCallback
            public void onFailure(Response<Bitmap> response) {
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }

            @Override // com.bytedance.sdk.openadsdk.imageloader.ImageRequestCallback
            public void onCancel() {
            }

            @Override // com.bytedance.sdk.openadsdk.imageloader.ImageRequestCallback
            public void onFinish() {
            }
        };
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.getBitmapRequest().loadImage(url, requestCallback);
    }

    private void updateContext(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    public void loadBanner(final AdSlot slot, final TTAdNative.BannerAdListener listener) {
        // Taken before the request, so the logged duration covers both the ad request and the
        // image download.
        final long requestStartTime = System.currentTimeMillis();
        this.adLoader.loadAd(slot, null, 1, new AdLoader.AdLoadCallback() {
            @Override // com.bytedance.sdk.openadsdk.core.AdLoader.AdLoadCallback
            public void onSuccess(SlotGroup result) {
                // A missing or empty item list is reported as error -4 without loading any image.
                if (result.getItems() == null || result.getItems().isEmpty()) {
                    Logger.i("BannerAdManager", "Banner ad parsing failed/ad is empty");
                    listener.onError(-4, AdErrorMessages.getMessage(-4));
                    return;
                }
                // Only the first returned material is used; any others are ignored.
                final AdMaterial material = (AdMaterial) result.getItems().get(0);
                if (material.hasValidImages()) {
                    LoadCallback imageCallback = new LoadCallback() {
                        @Override // com.bytedance.sdk.openadsdk.banner.loader.BannerAdManager.LoadCallback
                        public void onBannerLoaded(BannerAdBitmap data) {
                            // Builds the banner with the context the manager currently holds, and
                            // only while that context is still reachable.
                            if (BannerAdManager.this.contextRef.get() != null) {
                                BannerAdImpl banner = new BannerAdImpl((Context) BannerAdManager.this.contextRef.get(), data, slot);
                                // A non-empty bid adm selects bid logging with the elapsed
                                // milliseconds, so a request started at 1000 and finishing at 1350
                                // logs 350; otherwise the normal load log receives the start time
                                // and the slot duration type.
                                if (!TextUtils.isEmpty(slot.getBidAdm())) {
                                    long total = System.currentTimeMillis() - requestStartTime;
                                    AdEventLogger.logBidBannerLoad(material, AdSlotUtils.getAdTypeTag(1), total);
                                } else {
                                    AdEventLogger.logBannerLoad((Context) BannerAdManager.this.contextRef.get(), material, AdSlotUtils.getAdTypeTag(slot.getDurationSlotType()), requestStartTime);
                                }
                                listener.onBannerAdLoad(banner);
                            }
                        }

                        @Override // com.bytedance.sdk.openadsdk.banner.loader.BannerAdManager.LoadCallback
                        public void onLoadFailed() {
                            // An image download failure is reported as error -5, distinct from the
                            // -4 used for unusable ad data.
                            listener.onError(-5, AdErrorMessages.getMessage(-5));
                        }
                    };
                    BannerAdManager.this.loadBannerImage(material, imageCallback);
                } else {
                    // A material without valid images is rejected with -4 before any download.
                    Logger.i("BannerAdManager", "Banner ad parsing failed");
                    listener.onError(-4, AdErrorMessages.getMessage(-4));
                }
            }

            @Override // com.bytedance.sdk.openadsdk.core.AdLoader.AdLoadCallback
            public void onError(int code, String message) {
                // Loader errors are passed through with their own code and message.
                listener.onError(code, message);
                Logger.i("BannerAdManager", message + " " + code);
            }
        });
    }

    /**
     * Refresh path for BannerAdImpl: it sends the same request as loadBanner but hands the bitmap
     * straight to the callback, with no banner object, error codes or load logging. An empty item
     * list returns without calling the callback.
     */
    void fetchBannerAd(AdSlot slot, final LoadCallback callback) {
        this.adLoader.loadAd(slot, null, 1, new AdLoader.AdLoadCallback() {
            @Override // com.bytedance.sdk.openadsdk.core.AdLoader.AdLoadCallback
            public void onSuccess(SlotGroup result) {
                if (result.getItems() == null || result.getItems().isEmpty()) {
                    return;
                }
                AdMaterial material = (AdMaterial) result.getItems().get(0);
                if (material.hasValidImages()) {
                    BannerAdManager.this.loadBannerImage(material, callback);
                } else {
                    Logger.i("BannerAdManager", "Banner ad parsing failed/ad is empty");
                    if (callback != null) {
                        callback.onLoadFailed();
                    }
                }
            }

            @Override // com.bytedance.sdk.openadsdk.core.AdLoader.AdLoadCallback
            public void onError(int code, String message) {
                Logger.i("BannerAdManager", message + "  " + code);
                if (callback != null) {
                    callback.onLoadFailed();
                }
            }
        });
    }

    /**
     * Result of one banner fetch: either a bitmap paired with its material, or a failure with no
     * detail.
     */
    public interface LoadCallback {
        void onBannerLoaded(BannerAdBitmap bannerAdBitmap);

        void onLoadFailed();
    }
}
