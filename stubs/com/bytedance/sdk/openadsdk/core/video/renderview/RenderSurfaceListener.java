/* Stand-in for the ad SDK's render surface listener: surface events of either render view kind. */
package com.bytedance.sdk.openadsdk.core.video.renderview;

import android.view.SurfaceHolder;
import android.view.TextureView;

public interface RenderSurfaceListener extends SurfaceHolder.Callback, TextureView.SurfaceTextureListener {
}
