/* Stand-in for the ad SDK's app-download handler factory: one handler per ad. */
package download.api.api.api.api.api;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdMaterial;

public final class DownloadHandlerFactory {

    private DownloadHandlerFactory() {
    }

    public static DownloadHandler create(Context context, AdMaterial material, String tag) {
        return new DownloadHandler(context, material, tag);
    }
}
