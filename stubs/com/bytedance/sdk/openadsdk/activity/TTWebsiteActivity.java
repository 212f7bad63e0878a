/* Stand-in for the ad SDK's website page: opens the ad's http(s) target URL in the device browser. */
package com.bytedance.sdk.openadsdk.activity;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public final class TTWebsiteActivity {
    private TTWebsiteActivity() {
    }

    public static void start(Activity activity, AdMaterial material, String tag) {
        String url = material == null ? null : material.getTargetUrl();
        if (activity == null || url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
            return;
        }
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException ignored) {
        }
    }
}
