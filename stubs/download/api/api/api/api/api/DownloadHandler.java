/* Stand-in for the ad SDK's app-download handler of one ad: holds nothing and does nothing (no downloader ships with the app). */
package download.api.api.api.api.api;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public class DownloadHandler {

    public DownloadHandler(Context context, AdMaterial material, String tag) {
    }
}
