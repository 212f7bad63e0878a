/* Stand-in for the ad SDK's image-cache response helper: closes a transport response body quietly. */
package app.cache.api.internal.util;

import sdk.ad.component.lib.transport.http.Response;

public final class ResponseUtils {

    private ResponseUtils() {
    }

    public static void close(Response response) {
        if (response == null || response.body() == null) {
            return;
        }
        try {
            response.body().close();
        } catch (Exception ignored) {
        }
    }
}
