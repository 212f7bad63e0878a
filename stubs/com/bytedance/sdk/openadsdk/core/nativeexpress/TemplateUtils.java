/* Stand-in for the ad SDK's template helpers: tells whether an ad's template info can be rendered. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public final class TemplateUtils {
    private TemplateUtils() {
    }

    public static final class TemplateValidator {
        private TemplateValidator() {
        }

        /** Valid when it has an id and either template data or a URL to fetch it from. */
        public static boolean isValid(AdMaterial.TemplateInfo info) {
            return info != null && !TextUtils.isEmpty(info.getId())
                    && (!TextUtils.isEmpty(info.getData()) || !TextUtils.isEmpty(info.getUrl()));
        }
    }
}
