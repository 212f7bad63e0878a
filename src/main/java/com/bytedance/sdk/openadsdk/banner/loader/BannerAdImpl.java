/*
 * Implements a banner ad whose view is a container of image items, each bound to one ad material
 * with show tracking, click handling and a dislike dialog. The constructor binds the first item,
 * and setSlideIntervalTime turns the banner into a slide banner by creating a main-looper handler
 * and a refresh interval. From then on, each show or focus gain queues a delayed message. When it
 * fires, handleMessage fetches a new ad through BannerAdManager, binds it to the next item, starts
 * the slide and queues the timer again. Detaching or losing focus cancels the pending refresh, and
 * the handler, interval and current material are shared by all these callbacks.
 */
package com.bytedance.sdk.openadsdk.banner.loader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.WeakHandler;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.core.AdClickHelper;
import com.bytedance.sdk.openadsdk.core.EmptyView;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.dislike.DislikeDialog;

import java.util.Map;

public class BannerAdImpl implements WeakHandler.MessageCallback, TTBannerAd {
    /**
     * Material of the most recently bound item, replaced on every bind, so the interaction type,
     * media extras and a lazily created dislike dialog follow the latest ad.
     */
    private AdMaterial adData;
    private AdSlot adSlot;
    /**
     * Initial image and material, kept so setSlideIntervalTime can rebind the current item with
     * the slide ad type.
     */
    private final BannerAdBitmap bannerData;
    private final BannerAdContainer bannerView;
    private final Context context;
    private DislikeDialog dislikeDialog;
    /**
     * Null until a positive slide interval is set, so the timer methods do nothing for a plain
     * banner.
     */
    private WeakHandler handler;
    private TTBannerAd.AdInteractionListener interactionListener;
    /**
     * Refresh delay in milliseconds, zero until set and then clamped to 30000..120000.
     */
    private int intervalTime;
    private download.api.api.api.api.api.DownloadHandler renderer;

    private final BannerAdManager adManager;
    /**
     * Ad type tag passed to event logging, the renderer factory and the click delegate; it
     * switches to the slide value once an interval is set.
     */
    private String adType = "banner_ad";

    public BannerAdImpl(Context context, BannerAdBitmap data, AdSlot slot) {
        this.context = context;
        this.bannerData = data;
        this.adSlot = slot;
        AdMaterial m = data.getMaterial();
        this.adData = m;
        this.bannerView = new BannerAdContainer(context);
        this.adManager = BannerAdManager.getInstance(context);
        bindBannerView(this.bannerView.getCurrentView(), data);
    }

    /**
     * Only materials with interaction type 4 get a download handler; for all others the click
     * delegate receives null.
     */
    private download.api.api.api.api.api.DownloadHandler createRenderer(AdMaterial material) {
        if (material.getInteractionType() == 4) {
            return download.api.api.api.api.api.DownloadHandlerFactory.create(this.context, material, this.adType);
        }
        return null;
    }

    /**
     * Scans only direct children and returns the first EmptyView, or null when none is attached.
     */
    private EmptyView findEmptyView(ViewGroup parent) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof EmptyView) {
                return (EmptyView) child;
            }
        }
        return null;
    }

    /**
     * Refresh step: on success it binds the next item and starts the slide before rearming the
     * timer; on failure it only rearms the timer.
     */
    private void loadBanner() {
        this.adManager.fetchBannerAd(this.adSlot, new BannerAdManager.LoadCallback() {
            @Override // com.bytedance.sdk.openadsdk.banner.loader.BannerAdManager.LoadCallback
            public void onBannerLoaded(BannerAdBitmap data) {
                BannerAdImpl.this.refreshView(data);
                BannerAdImpl.this.bannerView.startSlide();
                BannerAdImpl.this.startRefreshTimer();
            }

            @Override // com.bytedance.sdk.openadsdk.banner.loader.BannerAdManager.LoadCallback
            public void onLoadFailed() {
                BannerAdImpl.this.startRefreshTimer();
            }
        });
    }

    private void applyDislikeCallback(TTAdDislike.DislikeInteractionCallback callback) {
        setDislikeCallback(callback);
        this.bannerView.setDislikeManager(this.dislikeDialog);
    }

    private void refreshView(BannerAdBitmap data) {
        // Binds only when the container has a next item and hasNextAd is false, so an item already
        // holding an ad is not overwritten.
        if (this.bannerView.getNextView() != null && !this.bannerView.hasNextAd()) {
            bindBannerView(this.bannerView.getNextView(), data);
        }
    }

    @SuppressLint({"ClickableViewAccessibility"})
    private void bindBannerView(BannerImageView itemView, BannerAdBitmap data) {
        itemView.setBitmap(data.getBitmap());
        AdMaterial material = data.getMaterial();
        this.adData = material;
        this.dislikeDialog = new DislikeDialog(this.context, material);
        itemView.setMaterial(material);
        this.renderer = createRenderer(material);
        AdEventLogger.logBannerReady(material);
        // Reuses an EmptyView already on the item, so rebinding the same item does not add a
        // second tracker.
        EmptyView emptyView = findEmptyView(itemView);
        if (emptyView == null) {
            emptyView = new EmptyView(this.context, itemView);
            itemView.addView(emptyView);
        }
        emptyView.setCallback(new EmptyView.Callback() {
            @Override // com.bytedance.sdk.openadsdk.core.EmptyView.Callback
            public void onShow(View view) {
                // Each show restarts the refresh countdown from the full interval.
                BannerAdImpl.this.startRefreshTimer();
                Logger.i("TTBannerAd", "BANNER SHOW");
                AdEventLogger.logBannerShow(BannerAdImpl.this.context, material, BannerAdImpl.this.adType, null);
                if (BannerAdImpl.this.interactionListener != null) {
                    BannerAdImpl.this.interactionListener.onAdShow(view, material.getInteractionType());
                }
                if (material.isReady()) {
                    AdSlotUtils.handleAdShow(material, view);
                }
            }

            @Override // com.bytedance.sdk.openadsdk.core.EmptyView.Callback
            public void onDetached() {
                BannerAdImpl.this.stopRefreshTimer();
            }

            @Override // com.bytedance.sdk.openadsdk.core.EmptyView.Callback
            public void onFocusChanged(boolean hasFocus) {
                if (hasFocus) {
                    BannerAdImpl.this.startRefreshTimer();
                    Logger.i("TTBannerAd", "Get focus, start timing");
                } else {
                    Logger.i("TTBannerAd", "Lose focus, stop timing");
                    BannerAdImpl.this.stopRefreshTimer();
                }
            }

            @Override // com.bytedance.sdk.openadsdk.core.EmptyView.Callback
            public void onClick() {
            }
        });
        // One delegate serves as both the click and the touch listener, and clicks are forwarded
        // to the caller's listener only if one is set.
        AdClickHelper.ClickDelegate clickDelegate = new AdClickHelper.DefaultClickDelegate(this.context, material, this.adType, 2);
        clickDelegate.setView(itemView);
        clickDelegate.setDislikeIcon(this.bannerView.getDislikeIcon());
        clickDelegate.setRenderer(this.renderer);
        clickDelegate.setClickListener(new AdClickHelper.ClickDelegate.OnAdClickedListener() {
            @Override // com.bytedance.sdk.openadsdk.core.AdClickHelper.ClickDelegate.OnAdClickedListener
            public void onAdClick(View view, int clickType) {
                if (BannerAdImpl.this.interactionListener != null) {
                    BannerAdImpl.this.interactionListener.onAdClicked(view, clickType);
                }
            }
        });
        itemView.setOnClickListener(clickDelegate);
        itemView.setOnTouchListener(clickDelegate);
        // Show checking is turned on only after the callback above is installed.
        emptyView.setNeedCheckingShow(true);
    }

    private void startRefreshTimer() {
        Handler handler = this.handler;
        if (handler != null) {
            // Clearing every pending message first keeps at most one refresh queued, so repeated
            // show or focus events only push the refresh later.
            handler.removeCallbacksAndMessages(null);
            this.handler.sendEmptyMessageDelayed(1, this.intervalTime);
        }
    }

    private void setDislikeCallback(TTAdDislike.DislikeInteractionCallback callback) {
        // The dialog is created here only if no bind has produced one yet.
        if (this.dislikeDialog == null) {
            this.dislikeDialog = new DislikeDialog(this.context, this.adData);
        }
        this.dislikeDialog.setDislikeInteractionCallback(callback);
    }

    private void stopRefreshTimer() {
        Handler handler = this.handler;
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override // com.bytedance.sdk.component.utils.WeakHandler.MessageCallback
    public void handleMessage(Message msg) {
        // Message 1 is the delayed refresh of the slide banner
        if (msg.what == 1) {
            loadBanner();
        }
    }

    @Override // com.bytedance.sdk.openadsdk.TTBannerAd
    public View getBannerView() {
        return this.bannerView;
    }

    @Override // com.bytedance.sdk.openadsdk.TTBannerAd
    public TTAdDislike getDislikeDialog(TTAdDislike.DislikeInteractionCallback callback) {
        // A null callback returns null without creating or changing the dialog.
        if (callback == null) {
            return null;
        }
        setDislikeCallback(callback);
        return this.dislikeDialog;
    }

    @Override // com.bytedance.sdk.openadsdk.TTBannerAd
    public int getInteractionType() {
        AdMaterial adMaterial = this.adData;
        // Returns -1 when no material is bound.
        if (adMaterial == null) {
            return -1;
        }
        return adMaterial.getInteractionType();
    }

    @Override // com.bytedance.sdk.openadsdk.TTBannerAd
    public Map<String, Object> getMediaExtraInfo() {
        AdMaterial adMaterial = this.adData;
        if (adMaterial != null) {
            return adMaterial.getMediaExt();
        }
        return null;
    }

    @Override // com.bytedance.sdk.openadsdk.TTBannerAd
    public void setBannerInteractionListener(TTBannerAd.AdInteractionListener listener) {
        this.interactionListener = listener;
    }

    @Override // com.bytedance.sdk.openadsdk.TTBannerAd
    public void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback) {
        // A null callback is ignored, leaving the container's dislike setup unchanged.
        if (callback == null) {
            return;
        }
        applyDislikeCallback(callback);
    }

    @Override // com.bytedance.sdk.openadsdk.TTBannerAd
    public void setSlideIntervalTime(int millisecond) {
        // A zero or negative value leaves the banner non-sliding: no handler is created and the ad
        // type stays unchanged.
        if (millisecond <= 0) {
            return;
        }
        this.adType = "slide_banner_ad";
        // Rebinds the current item so its logging, renderer and click delegate use the slide ad
        // type instead of the one set at construction.
        bindBannerView(this.bannerView.getCurrentView(), this.bannerData);
        this.bannerView.prepareNextView();
        this.bannerView.setAnimDuration(1000);
        // Keep the interval between 30 and 120 seconds
        if (millisecond < 30000) {
            millisecond = 30000;
        } else if (millisecond > 120000) {
            millisecond = 120000;
        }
        // For example, 5000 becomes 30000, 200000 becomes 120000 and 60000 is kept.
        this.intervalTime = millisecond;
        // Because the handler is created last, no refresh is queued here; the countdown starts
        // with the next show or focus callback.
        this.handler = new WeakHandler(Looper.getMainLooper(), this);
    }
}
