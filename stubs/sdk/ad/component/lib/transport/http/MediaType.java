/* Stand-in for the ad SDK's media type. */
package sdk.ad.component.lib.transport.http;

public class MediaType {

    final okhttp3.MediaType okHttp;

    private MediaType(okhttp3.MediaType okHttp) {
        this.okHttp = okHttp;
    }

    public static MediaType parse(String type) {
        return new MediaType(okhttp3.MediaType.parse(type));
    }
}
