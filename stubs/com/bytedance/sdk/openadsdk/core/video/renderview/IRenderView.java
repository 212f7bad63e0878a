/* Stand-in for the ad SDK's render view contract: surface access, listener, visibility and video size. */
package com.bytedance.sdk.openadsdk.core.video.renderview;

import android.view.SurfaceHolder;
import android.view.View;

public interface IRenderView extends RenderView {
    /** The SurfaceHolder of a SurfaceView; null for a TextureView. */
    SurfaceHolder getHolder();

    void setSurfaceListener(RenderSurfaceListener listener);

    void setVisibility(int visibility);

    View getView();

    void setVideoSize(int width, int height);
}
