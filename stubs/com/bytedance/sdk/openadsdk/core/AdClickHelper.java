/* Stand-in for the ad SDK's click helper: click delegates that bind an ad's view, dislike icon and download handler. */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.view.View;

import download.api.api.api.api.api.DownloadHandler;

public final class AdClickHelper {
    private AdClickHelper() {
    }

    public abstract static class ClickDelegate extends AdClickHandler {
        protected View dislikeIcon;

        protected ClickDelegate(Context context, AdMaterial material, String adType, int slotType) {
            super(context, material, adType, slotType);
        }

        public void setView(View view) {
            setAdView(view);
        }

        public void setDislikeIcon(View dislikeIcon) {
            this.dislikeIcon = dislikeIcon;
        }

        public void setRenderer(DownloadHandler renderer) {
            setDownloadHandler(renderer);
        }

        public void setClickListener(OnAdClickedListener listener) {
            setClickCallback(listener);
        }

        public interface OnAdClickedListener extends AdClickHandler.ClickCallback {
        }
    }

    public static class DefaultClickDelegate extends ClickDelegate {
        public DefaultClickDelegate(Context context, AdMaterial material, String adType, int slotType) {
            super(context, material, adType, slotType);
        }
    }
}
