/* Stand-in for the ad SDK's banner ad interface: the banner view, its dislike dialog and interaction listener. */
package com.bytedance.sdk.openadsdk;

import android.view.View;

import java.util.Map;

public interface TTBannerAd {
    View getBannerView();

    TTAdDislike getDislikeDialog(TTAdDislike.DislikeInteractionCallback callback);

    int getInteractionType();

    Map<String, Object> getMediaExtraInfo();

    void setBannerInteractionListener(AdInteractionListener listener);

    void setShowDislikeIcon(TTAdDislike.DislikeInteractionCallback callback);

    void setSlideIntervalTime(int millisecond);

    interface AdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);
    }
}
