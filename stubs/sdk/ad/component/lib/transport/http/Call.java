/* Stand-in for the ad SDK's HTTP call: one request run once, blocking or on OkHttp's dispatcher. */
package sdk.ad.component.lib.transport.http;

import java.io.IOException;

public class Call {

    private final HttpClient client;
    private final Request2 request;

    Call(HttpClient client, Request2 request) {
        this.client = client;
        this.request = request;
    }

    public Response execute() throws IOException {
        long start = System.currentTimeMillis();
        okhttp3.Response response = client.okHttp.newCall(request.okHttp).execute();
        return new Response(request, response, start, System.currentTimeMillis());
    }

    public void enqueue(Callback callback) {
        long start = System.currentTimeMillis();
        client.okHttp.newCall(request.okHttp).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                callback.onFailure(Call.this, e);
            }

            @Override
            public void onResponse(okhttp3.Call call, okhttp3.Response response) throws IOException {
                callback.onResponse(Call.this, new Response(request, response, start, System.currentTimeMillis()));
            }
        });
    }
}
