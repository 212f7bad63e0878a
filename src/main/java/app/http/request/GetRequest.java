/*
 * Sends a GET request through the shared HttpClient, either asynchronously via enqueue or blocking
 * via execute. Both paths parse url with Android's Uri, copy its query parameters into queryParams
 * on top of those added with addQueryParam, and rebuild the URL with the transport's HttpUrl
 * builder. They then apply headers, the settings object and the request id. enqueue reports
 * through a ResponseCallback; execute returns an HttpResponse or null.
 */
package app.http.request;

import sdk.ad.component.lib.transport.http.Call;
import sdk.ad.component.lib.transport.http.Callback;
import sdk.ad.component.lib.transport.http.Headers;
import sdk.ad.component.lib.transport.http.HttpClient;
import sdk.ad.component.lib.transport.http.HttpUrl;
import sdk.ad.component.lib.transport.http.Request2;
import sdk.ad.component.lib.transport.http.Response;
import sdk.ad.component.lib.transport.http.Settings;
import app.http.HttpResponse;
import app.http.ResponseCallback;
import app.tnc.log.DebugLog;

import android.net.Uri;
import android.text.TextUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Rebuilds the URL from parts: scheme, host, port, encoded path and query pairs are copied from
 * url, so a fragment in it is not carried over.
 */
public class GetRequest extends BaseRequest {
    /**
     * Built once, when the class is first loaded, with the default options and shared by every
     * GetRequest.
     */
    public final static Settings DEFAULT_SETTINGS;

    static {
        //默认配置
        Settings.Builder builder = new Settings.Builder();
        builder.useDefaultOptions();
        DEFAULT_SETTINGS = builder.build();

        new Settings.Builder().build();
    }

    private Settings settings = DEFAULT_SETTINGS;

    /**
     * Parameters added through addQueryParam; the send methods also write the URL's own parameters
     * into this same map.
     */
    private Map<String, String> queryParams = new HashMap<>();

    public GetRequest(HttpClient client) {
        super(client);
    }

    public void enqueue(ResponseCallback callback) {
        Request2.Builder builder = new Request2.Builder();
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        try {
            // Any failure while parsing or rebuilding, such as a null url, is caught below and
            // reported as an invalid-URL failure.
            Uri uri = Uri.parse(this.url);
            urlBuilder.setScheme(uri.getScheme());
            urlBuilder.setHost(uri.getHost());
            // Uri reports -1 when the URL names no port, and in that case no port is set here.
            if (uri.getPort() != -1) {
                urlBuilder.setPort(uri.getPort());
            }
            String path = uri.getEncodedPath();
            if (!TextUtils.isEmpty(path)) {
                // The leading slash is removed so that addPathSegments does not produce an empty
                // first segment; for example, "/a/b" is added as "a/b".
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                urlBuilder.addPathSegments(path);
            }
            // 添加看原请求中已经存在的参数列表
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null && queryParameterNames.size() > 0) {
                for (String name: queryParameterNames) {
                    // getQueryParameter returns only the first value for a repeated name, and
                    // writing it after addQueryParam entries means the URL wins; for example,
                    // addQueryParam("a","1") with "...?a=2" sends a=2.
                    String value = uri.getQueryParameter(name);
                    queryParams.put(name, value);
                }
            }
            // 添加额外的参数列表
            for (Map.Entry<String, String> query:queryParams.entrySet()) {
                urlBuilder.addQueryParameter(query.getKey(), query.getValue());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            callback.onFailure(this, new IOException("Url is not a valid HTTP or HTTPS URL"));
            return;
        }
        applyHeaders(builder);
        builder.settings(this.settings);
        builder.requestId(getRequestId());
        builder.url(urlBuilder.build());
        builder.get();
        Request2 request = builder.build();
        // Runs asynchronously; with a null callback, results are dropped.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(GetRequest.this, e);
                }
            }

            @Override
            public void onResponse(Call call, Response httpClientResponse) throws IOException {
                if (callback != null) {
                    Map<String, String> headers = new HashMap<>();
                    // When the transport hands back a null response, no callback is made.
                    if (httpClientResponse != null) {
                        Headers httpResHeaders = httpClientResponse.headers();
                        if (httpResHeaders != null) {
                            for (int i = 0; i < httpResHeaders.size(); i++) {
                                headers.put(httpResHeaders.name(i), httpResHeaders.value(i));
                            }
                        }
                        // The body is read into a string here, so large bodies are held fully in
                        // memory before the callback runs.
                        HttpResponse response1 = new HttpResponse(httpClientResponse.isSuccessful(), httpClientResponse.code(), httpClientResponse.message(), headers, httpClientResponse.request().url(), httpClientResponse.startTime(), httpClientResponse.endTime(), httpClientResponse.body().string());
                        callback.onResponse(GetRequest.this, response1);
                    }
                }
            }
        });
    }

    /**
     * Runs the same URL build as enqueue but blocks, returning null on a URL error, an
     * IOException, or a null response, so callers cannot tell those cases apart.
     */
    public HttpResponse execute() {
        Request2.Builder builder = new Request2.Builder();
        HttpUrl.Builder urlBuilder = new HttpUrl.Builder();
        try {
            Uri uri = Uri.parse(this.url);
            urlBuilder.setScheme(uri.getScheme());
            urlBuilder.setHost(uri.getHost());
            if (uri.getPort() != -1) {
                urlBuilder.setPort(uri.getPort());
            }
            String path = uri.getEncodedPath();
            if (!TextUtils.isEmpty(path)) {
                if (path.startsWith("/")) {
                    path = path.substring(1);
                }
                urlBuilder.addPathSegments(path);
            }
            // 添加看原请求中已经存在的参数列表
            Set<String> queryParameterNames = uri.getQueryParameterNames();
            if (queryParameterNames != null && queryParameterNames.size() > 0) {
                for (String name: queryParameterNames) {
                    String value = uri.getQueryParameter(name);
                    queryParams.put(name, value);
                }
            }
            // 添加额外的参数列表
            for (Map.Entry<String, String> query:queryParams.entrySet()) {
                urlBuilder.addQueryParameter(query.getKey(), query.getValue());
            }
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
        applyHeaders(builder);
        builder.settings(this.settings);
        builder.requestId(getRequestId());
        builder.url(urlBuilder.build());
        builder.get();
        Request2 request = builder.build();
        Response httpClientResponse = null;
        try {
            // Blocks the calling thread until the transport returns or throws.
            httpClientResponse = client.newCall(request).execute();
            if (httpClientResponse != null) {
                Map<String, String> headers = new HashMap<>();
                Headers httpResHeaders = httpClientResponse.headers();
                if (httpResHeaders != null) {
                    for (int i = 0; i < httpResHeaders.size(); i++) {
                        headers.put(httpResHeaders.name(i), httpResHeaders.value(i));
                    }
                }
                HttpResponse response1 = new HttpResponse(httpClientResponse.isSuccessful(), httpClientResponse.code(), httpClientResponse.message(), headers, httpClientResponse.request().url(), httpClientResponse.startTime(), httpClientResponse.endTime(), httpClientResponse.body().string());
                return response1;
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return null;
    }

    /**
     * 添加请求url的查询参数
     * @param name 字段名
     * @param value 字段值
     */
    public void addQueryParam(String name, String value) {
        // A null name is logged and ignored, but a null value is stored as given.
        if (name == null) {
            DebugLog.info("GetExecutor", "name cannot be null !!!");
            return;
        }
        this.queryParams.put(name, value);
    }
}
