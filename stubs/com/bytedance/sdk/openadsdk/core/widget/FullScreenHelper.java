/* Stand-in for the ad SDK's full-screen helper: tells a video layout when its root view is shown or hidden. */
package com.bytedance.sdk.openadsdk.core.widget;

import android.view.View;
import android.view.ViewTreeObserver;

public class FullScreenHelper {
    private final VideoViewListener listener;
    private boolean mediaViewShown;

    public FullScreenHelper(VideoViewListener listener) {
        this.listener = listener;
    }

    public void setMediaViewShown(boolean mediaViewShown) {
        this.mediaViewShown = mediaViewShown;
    }

    /** Reports the root's visibility to the listener whenever the view tree lays out. */
    public void bindRootView(final View rootView) {
        if (rootView == null) return;
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private boolean lastVisible = rootView.isShown();

            @Override
            public void onGlobalLayout() {
                boolean visible = rootView.isShown();
                if (visible != lastVisible) {
                    lastVisible = visible;
                    listener.onViewVisibilityChanged(rootView, visible);
                }
            }
        });
    }

    public interface VideoViewListener {
        void onViewVisibilityChanged(View view, boolean isVisible);
    }
}
