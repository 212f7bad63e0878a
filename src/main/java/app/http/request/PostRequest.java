/*
 * Sends a POST request with a JSON body through the shared HttpClient, either asynchronously via
 * enqueue or blocking via execute. Each path first checks for a non-empty URL, then lets the
 * transport builder validate it, and then requires a body set by one of the JSON setters. After
 * that it applies headers and the request id. Unlike GetRequest, no Settings object is attached.
 */
package app.http.request;

import sdk.ad.component.lib.transport.http.Call;
import sdk.ad.component.lib.transport.http.Callback;
import sdk.ad.component.lib.transport.http.Headers;
import sdk.ad.component.lib.transport.http.HttpClient;
import sdk.ad.component.lib.transport.http.MediaType;
import sdk.ad.component.lib.transport.http.Request2;
import sdk.ad.component.lib.transport.http.RequestBody;
import sdk.ad.component.lib.transport.http.Response;
import app.http.HttpResponse;
import app.http.ResponseCallback;
import app.tnc.log.DebugLog;

import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PostRequest extends BaseRequest {
    /**
     * Stays null until setJsonBody or setJsonStringBody runs, and sending fails until then.
     */
    RequestBody body = null;

    public PostRequest(HttpClient client) {
        super(client);
    }

    public void enqueue(ResponseCallback callback) {
        Request2.Builder builder = new Request2.Builder();
        // The URL is checked before the body, so a request missing both reports the URL error.
        if (TextUtils.isEmpty(url)) {
            callback.onFailure(this, new IOException("Url is Empty"));
            return;
        }
        try {
            // The transport builder throws IllegalArgumentException for a URL it cannot accept,
            // which becomes an IOException for the callback.
            builder.url(this.url);
        } catch (IllegalArgumentException illegalArgumentException) {
            callback.onFailure(this, new IOException("Url is not a valid HTTP or HTTPS URL"));
            return;
        }
        // Only this check guards callback against null; the two URL checks above call it directly.
        if (body == null) {
            if (callback != null) {
                callback.onFailure(this, new IOException("RequestBody is null, content type is not support!!"));
            }
            return;
        }
        applyHeaders(builder);
        builder.requestId(getRequestId());
        builder.post(this.body);
        Request2 request = builder.build();
        // Results reach the callback from the transport's callback; a null response or null
        // callback produces no call.
        client.newCall(request).enqueue(new Callback() {

            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(PostRequest.this, e);
                }
            }

            @Override
            public void onResponse(Call call, Response httpClientResponse) throws IOException {
                if (callback != null) {
                    Map<String, String> headers = new HashMap<>();
                    if (httpClientResponse != null) {
                        Headers httpResHeaders = httpClientResponse.headers();
                        if (httpResHeaders != null) {
                            for (int i = 0; i < httpResHeaders.size(); i++) {
                                headers.put(httpResHeaders.name(i), httpResHeaders.value(i));
                            }
                        }
                        HttpResponse response1 = new HttpResponse(httpClientResponse.isSuccessful(), httpClientResponse.code(), httpClientResponse.message(), headers, httpClientResponse.request().url(), httpClientResponse.startTime(), httpClientResponse.endTime(), httpClientResponse.body().string());
                        callback.onResponse(PostRequest.this, response1);
                    }
                }
            }
        });
    }

    /**
     * Returns null on an empty or invalid URL, a missing body, an IOException, a null response, or
     * null response headers; each of the first three is logged.
     */
    public HttpResponse execute() {
        Request2.Builder builder = new Request2.Builder();
        if (TextUtils.isEmpty(url)) {
            DebugLog.info("PostExecutor", "execute: Url is Empty");
            return null;
        }
        try {
            builder.url(this.url);
        } catch (IllegalArgumentException illegalArgumentException) {
            DebugLog.info("PostExecutor", "execute: Url is not a valid HTTP or HTTPS URL");
            return null;
        }
        if (body == null) {
            DebugLog.info("PostExecutor", "RequestBody is null, content type is not support!!");
            return null;
        }
        applyHeaders(builder);
        builder.requestId(getRequestId());
        builder.post(this.body);
        Request2 request = builder.build();
        Response httpClientResponse = null;
        try {
            httpClientResponse = client.newCall(request).execute();
            if (httpClientResponse != null) {
                Map<String, String> headers = new HashMap<>();
                Headers httpResHeaders = httpClientResponse.headers();
                // Here a response with null headers gives null, while the GET path still builds a
                // response with an empty header map.
                if (httpResHeaders == null) {
                    return null;
                }
                for (int i = 0; i < httpResHeaders.size(); i++) {
                    headers.put(httpResHeaders.name(i), httpResHeaders.value(i));
                }
                return new HttpResponse(httpClientResponse.isSuccessful(), httpClientResponse.code(), httpClientResponse.message(), headers, httpClientResponse.request().url(), httpClientResponse.startTime(), httpClientResponse.endTime(), httpClientResponse.body().string());
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 设置json格式主体
     * @param json json对象
     */
    public void setJsonBody(JSONObject json) {
        // A null JSONObject is sent as "{}".
        String josnStr = json != null ? json.toString() : "{}";
        this.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), josnStr);
    }

    /**
     * 设置json格式主体
     * @param json json字符串
     */
    public void setJsonStringBody(String json) {
        // A null or empty string becomes "{}"; any other string is sent as is, without checking
        // that it is valid JSON.
        String josnStr = !TextUtils.isEmpty(json) ? json : "{}";
        this.body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), josnStr);
    }
}
