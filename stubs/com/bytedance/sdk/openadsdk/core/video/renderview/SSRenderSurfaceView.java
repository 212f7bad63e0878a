/* Stand-in for the ad SDK's SurfaceView renderer: a SurfaceView that reports surface events and keeps the video aspect. */
package com.bytedance.sdk.openadsdk.core.video.renderview;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;

public class SSRenderSurfaceView extends SurfaceView implements IRenderView {
    private int videoWidth;
    private int videoHeight;

    public SSRenderSurfaceView(Context context) {
        super(context);
    }

    @Override
    public void setSurfaceListener(RenderSurfaceListener listener) {
        getHolder().addCallback(listener);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int width, int height) {
        videoWidth = width;
        videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (videoWidth > 0 && videoHeight > 0) {
            int w = getMeasuredWidth();
            setMeasuredDimension(w, (int) ((long) w * videoHeight / videoWidth));
        }
    }
}
