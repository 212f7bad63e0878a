/* Stand-in for the ad SDK's TextureView renderer: a TextureView that reports surface events and keeps the video aspect. */
package com.bytedance.sdk.openadsdk.core.video.renderview;

import android.content.Context;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

public class SSRenderTextureView extends TextureView implements IRenderView {
    private int videoWidth;
    private int videoHeight;

    public SSRenderTextureView(Context context) {
        super(context);
    }

    @Override
    public SurfaceHolder getHolder() {
        return null;
    }

    @Override
    public void setSurfaceListener(RenderSurfaceListener listener) {
        setSurfaceTextureListener(listener);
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
