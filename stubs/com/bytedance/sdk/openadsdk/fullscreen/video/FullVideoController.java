/* Stand-in for the ad SDK's full-screen video controller: the top bar switches it exposes. */
package com.bytedance.sdk.openadsdk.fullscreen.video;

public final class FullVideoController {
    private FullVideoController() {
    }

    public interface TopBarController {
        void setSoundEnabled(boolean enabled);

        void setSkipEnabled(boolean enabled);

        void setCloseEnabled(boolean enabled);

        void showTopBar();
    }
}
