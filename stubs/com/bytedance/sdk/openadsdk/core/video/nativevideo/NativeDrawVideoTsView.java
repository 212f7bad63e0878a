/* Stand-in for the ad SDK's draw-ad video view: the native video view with a pause icon and retry listener (no player runs here). */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.core.AdMaterial;

public class NativeDrawVideoTsView extends NativeVideoTsView {
    private final ImageView pauseIconView;
    private boolean canInterruptVideoPlay;
    private TTDrawFeedAd.DrawVideoListener drawVideoListener;

    public NativeDrawVideoTsView(Context context, AdMaterial material) {
        super(context, material);
        pauseIconView = new ImageView(context);
        pauseIconView.setVisibility(GONE);
        addView(pauseIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public boolean playVideo(long seekTo, boolean firstPlay, boolean fromDetach) {
        return preparePlay(seekTo, firstPlay, fromDetach);
    }

    public void setCanInterruptVideoPlay(boolean canInterrupt) {
        this.canInterruptVideoPlay = canInterrupt;
    }

    /** Shows the icon at size x size px in the middle of the view. */
    public void setPauseIcon(Bitmap bitmap, int size) {
        pauseIconView.setImageBitmap(bitmap);
        LayoutParams lp = (LayoutParams) pauseIconView.getLayoutParams();
        lp.width = size;
        lp.height = size;
        pauseIconView.setLayoutParams(lp);
        pauseIconView.setVisibility(bitmap == null ? GONE : VISIBLE);
    }

    public void setDrawVideoListener(TTDrawFeedAd.DrawVideoListener listener) {
        this.drawVideoListener = listener;
    }
}
