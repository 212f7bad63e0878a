/* Stand-in for the ad SDK's dislike manager: shows the dislike choices for the ad it was given. */
package com.bytedance.sdk.openadsdk.dislike;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public interface DislikeManager {
    void showDislikeDialog();

    void setMaterial(AdMaterial material);
}
