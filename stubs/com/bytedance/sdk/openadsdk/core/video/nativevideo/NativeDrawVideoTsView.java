/* Stand-in for the ad SDK's draw-ad video view: the native video view with a pause icon (no player runs here). */
package com.bytedance.sdk.openadsdk.core.video.nativevideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.core.AdMaterial;

public class NativeDrawVideoTsView extends NativeVideoTsView {
    private final ImageView pauseIconView;

    public NativeDrawVideoTsView(Context context, AdMaterial material) {
        super(context, material);
        pauseIconView = new ImageView(context);
        pauseIconView.setVisibility(GONE);
        addView(pauseIconView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, android.view.Gravity.CENTER));
    }

    public boolean playVideo(long seekTo, boolean firstPlay, boolean fromDetach) {
        return preparePlay(seekTo, firstPlay, fromDetach);
    }

    /** No player runs here, so there is no play to interrupt and the flag is not kept. */
    public void setCanInterruptVideoPlay(boolean canInterrupt) {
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

    /** No player runs here, so the listener would never be called and is not kept. */
    public void setDrawVideoListener(TTDrawFeedAd.DrawVideoListener listener) {
    }
}
