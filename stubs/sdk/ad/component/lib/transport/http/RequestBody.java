/* Stand-in for the ad SDK's request body. */
package sdk.ad.component.lib.transport.http;

public class RequestBody {

    final okhttp3.RequestBody okHttp;

    private RequestBody(okhttp3.RequestBody okHttp) {
        this.okHttp = okHttp;
    }

    public static RequestBody create(MediaType type, String content) {
        return new RequestBody(okhttp3.RequestBody.create(type.okHttp, content));
    }
}
