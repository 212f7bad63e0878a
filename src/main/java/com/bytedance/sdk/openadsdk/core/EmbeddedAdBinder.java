/*
 * Wires a native ad's views to click handling and impression reporting. The constructor keeps the
 * ad material and, for interaction type 4, builds a download handler that later goes to both click
 * handlers. bindInteraction finds or adds an EmptyView child in the ad container, gives it a
 * general click handler and a creative click handler, and installs a callback that times visible
 * periods and reports show events. lastShowTime is shared by the callback methods: a nonzero value
 * means a visible period is open, and it goes back to 0 after each duration report.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.event.AdEventReporter;

import download.api.api.api.api.api.DownloadHandler;
import download.api.api.api.api.api.DownloadHandlerFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class EmbeddedAdBinder {
    private final Context context;
    private final AdMaterial adSlot;
    /**
     * Replaced by bindInteraction; onShow reads whichever list is current at show time, and a null
     * list leaves out the image_view entry.
     */
    private List<View> imageViews = new ArrayList<>();
    private String adType = "embeded_ad";
    private final TTNativeAd ad;
    /**
     * Start of the current visible period in epoch millis; 0 means no period is open, so a
     * duration is reported at most once per period.
     */
    private long lastShowTime;
    private DownloadHandler videoLoader;
    private TTNativeAd.AdInteractionListener interactionListener;

    public EmbeddedAdBinder(Context context, TTNativeAd ad, AdMaterial adSlot, String adType) {
        this.ad = ad;
        this.adSlot = adSlot;
        this.context = context;
        this.adType = adType;

        // Only material with interaction type 4 gets a download handler; for other types
        // videoLoader stays null and null is what both click handlers receive.
        if (adSlot.getInteractionType() == 4) {
            videoLoader = DownloadHandlerFactory.create(context, adSlot, this.adType);
        }
    }

    /**
     * Returns the first direct child that is an EmptyView, or null; deeper descendants are not
     * searched, so a rebind reuses the view an earlier call added.
     */
    private EmptyView findEmptyView(ViewGroup adView) {
        for (int i = 0; i < adView.getChildCount(); i++) {
            View child = adView.getChildAt(i);
            if (child instanceof EmptyView) {
                return (EmptyView) child;
            }
        }
        return null;
    }

    public void performCreativeClick(View view, int cardType) {
        // Does nothing until bindInteraction has stored a listener.
        if (interactionListener != null) {
            interactionListener.onAdCreativeClick(view, ad);
        }
    }

    public void bindInteraction(ViewGroup adView, List<View> images,
                                List<View> clickViews, List<View> creativeViews,
                                View expressButton, TTNativeAd.AdInteractionListener listener) {
        // Stored as fields because performCreativeClick reads the listener and onShow reads
        // imageViews later, at show time.
        this.interactionListener = listener;
        this.imageViews = images;
        AdEventReporter.reportBind(adSlot);

        EmptyView emptyView = findEmptyView(adView);
        if (emptyView == null) {
            emptyView = new EmptyView(context, adView);
            adView.addView(emptyView);
        }

        // The EmptyView is reset on every bind, whether it was just created or reused from an
        // earlier call.
        emptyView.reset();
        emptyView.setRefClickViews(clickViews);
        emptyView.setRefCreativeViews(creativeViews);

        // Both handlers get the same setup and differ only in the listener method their callback
        // calls: onAdClicked here, onAdCreativeClick for the CreativeClickHandler below; the code
        // argument is ignored by both.
        AdClickHandler clickLoader = new AdClickHandler(
                context, adSlot, adType,
                AdSlotUtils.getSlotType(adType));
        clickLoader.setAdView(adView);
        clickLoader.setExpressButton(expressButton);
        clickLoader.setDownloadHandler(videoLoader);
        clickLoader.setNativeAd(ad);
        clickLoader.setOnClickCallback(new AdClickHandler.OnClickCallback() {
            @Override
            public void onClick(View v, int code) {
                if (listener != null) {
                    listener.onAdClicked(v, ad);
                }
            }
        });

        AdClickHandler creativeLoader = new CreativeClickHandler(
                context, adSlot, adType,
                AdSlotUtils.getSlotType(adType));
        creativeLoader.setAdView(adView);
        creativeLoader.setExpressButton(expressButton);
        creativeLoader.setDownloadHandler(videoLoader);
        creativeLoader.setNativeAd(ad);
        creativeLoader.setOnClickCallback(new AdClickHandler.OnClickCallback() {
            @Override
            public void onClick(View v, int code) {
                if (listener != null) {
                    listener.onAdCreativeClick(v, ad);
                }
            }
        });

        // Each view list is bound to its own handler, so a tap on a click view and a tap on a
        // creative view reach different listener methods.
        emptyView.bindClickViews(clickViews, clickLoader);
        emptyView.bindClickViews(creativeViews, creativeLoader);

        emptyView.setCallback(new EmptyView.Callback() {
            @Override
            public void onFocusChanged(boolean hasFocus) {
                // Gaining focus opens a period; losing it reports the elapsed millis as a string
                // only if a period is open. Example: focus at 1000, loss at 3500 reports "2500"
                // and resets to 0, so a second loss reports nothing.
                if (hasFocus) {
                    lastShowTime = System.currentTimeMillis();
                } else if (lastShowTime > 0) {
                    AdEventReporter.reportShowDuration(
                            "" + (System.currentTimeMillis() - lastShowTime),
                            adSlot, adType);
                    lastShowTime = 0L;
                }
            }

            @Override
            public void onDetached() {
                // Detaching closes an open period the same way as losing focus.
                if (lastShowTime > 0) {
                    AdEventReporter.reportShowDuration(
                            "" + (System.currentTimeMillis() - lastShowTime),
                            adSlot, adType);
                    lastShowTime = 0L;
                }
            }

            @Override
            public void onShow(View v) {
                // A show also opens a period, so a later focus loss or detach reports the time
                // since this show.
                lastShowTime = System.currentTimeMillis();
                Map<String, Object> extData = new HashMap<>();

                // Builds a JSON array with width, height and alpha of each non-null image view;
                // null entries are skipped, so the array can be shorter than the list, and an
                // object whose put throws is still added with whatever it holds.
                if (imageViews != null) {
                    JSONArray arr = new JSONArray();
                    for (View iv : imageViews) {
                        if (iv != null) {
                            JSONObject obj = new JSONObject();
                            try {
                                obj.put("width", iv.getWidth());
                                obj.put("height", iv.getHeight());
                                obj.put("alpha", iv.getAlpha());
                            } catch (Throwable ignored) {}
                            arr.put(obj);
                        }
                    }
                    extData.put("image_view", arr.toString());
                }

                // Root view metrics go in as a JSON string under root_view, in the same shape as
                // each image entry.
                if (adView != null) {
                    JSONObject obj = new JSONObject();
                    try {
                        obj.put("width", adView.getWidth());
                        obj.put("height", adView.getHeight());
                        obj.put("alpha", adView.getAlpha());
                    } catch (Throwable ignored) {}
                    extData.put("root_view", obj.toString());
                }

                // The show event is reported before the listener's onAdShow is called.
                AdEventReporter.reportShow(
                        context, adSlot, adType, extData);

                if (listener != null) {
                    listener.onAdShow(ad);
                }

                if (adSlot.isReady()) {
                    AdSlotUtils.handleAdShow(adSlot, v);
                }
            }

            @Override
            public void onAttached() {
            }
        });

        // Set last, after both handlers and the callback are installed.
        emptyView.setNeedCheckingShow(true);
    }
}
