/* Stand-in for the ad SDK's HTTP response, with the times the call started and ended. */
package sdk.ad.component.lib.transport.http;

public class Response {

    final okhttp3.Response okHttp;
    private final Request2 request;
    private final long startTime;
    private final long endTime;

    Response(Request2 request, okhttp3.Response okHttp, long startTime, long endTime) {
        this.request = request;
        this.okHttp = okHttp;
        this.startTime = startTime;
        this.endTime = endTime;
    }

    public Headers headers() {
        return new Headers(okHttp.headers());
    }

    public boolean isSuccessful() {
        return okHttp.isSuccessful();
    }

    public int code() {
        return okHttp.code();
    }

    public String message() {
        return okHttp.message();
    }

    public Request2 request() {
        return request;
    }

    public long startTime() {
        return startTime;
    }

    public long endTime() {
        return endTime;
    }

    public okhttp3.ResponseBody body() {
        return okHttp.body();
    }
}
