/* Stand-in for the ad SDK's ad click handler: remembers the last touch and the close view, and tells its callbacks about clicks. */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.bytedance.sdk.openadsdk.TTNativeAd;

import download.api.api.api.api.api.DownloadHandler;

public class AdClickHandler implements View.OnClickListener, View.OnTouchListener {

    protected final Context context;
    protected final AdMaterial material;
    protected final String adType;
    protected final int slotType;
    protected View adView;
    protected View expressButton;
    protected DownloadHandler downloadHandler;
    protected TTNativeAd nativeAd;
    protected OnClickCallback onClickCallback;
    protected ClickCallback clickCallback;
    protected View closeView;
    protected float downX;
    protected float downY;
    protected long downTime;

    public AdClickHandler(Context context, AdMaterial material, String adType, int slotType) {
        this.context = context;
        this.material = material;
        this.adType = adType;
        this.slotType = slotType;
    }

    public void setAdView(View adView) {
        this.adView = adView;
    }

    public void setExpressButton(View expressButton) {
        this.expressButton = expressButton;
    }

    public void setDownloadHandler(DownloadHandler downloadHandler) {
        this.downloadHandler = downloadHandler;
    }

    public void setNativeAd(TTNativeAd nativeAd) {
        this.nativeAd = nativeAd;
    }

    public void setCloseView(View closeView) {
        this.closeView = closeView;
    }

    public void setClickCallback(ClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    public void setOnClickCallback(OnClickCallback onClickCallback) {
        this.onClickCallback = onClickCallback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getRawX();
            downY = event.getRawY();
            downTime = System.currentTimeMillis();
        }
        return false;
    }

    @Override
    public void onClick(View v) {
        // This stub only passes the click to the two callbacks, with the ad's interaction type, or
        // 0 when there is no ad. The SDK's click handler also acts on the click itself, for
        // example by opening the landing page or starting the app download.
        if (onClickCallback != null) {
            onClickCallback.onClick(v, material == null ? 0 : material.getInteractionType());
        }
        if (clickCallback != null) {
            clickCallback.onAdClick(v, material == null ? 0 : material.getInteractionType());
        }
    }

    public interface ClickCallback {

        void onAdClick(View v, int clickType);
    }

    public interface OnClickCallback {

        void onClick(View v, int code);
    }
}
