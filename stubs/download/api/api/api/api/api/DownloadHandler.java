/* Stand-in for the ad SDK's app-download handler of one ad: keeps the ad and its tag (no downloader ships with the app). */
package download.api.api.api.api.api;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public class DownloadHandler {

    private final Context context;
    private final AdMaterial material;
    private final String tag;

    public DownloadHandler(Context context, AdMaterial material, String tag) {
        this.context = context;
        this.material = material;
        this.tag = tag;
    }

    public AdMaterial getMaterial() {
        return material;
    }

    public String getTag() {
        return tag;
    }
}
