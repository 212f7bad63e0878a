/*
 * Shared state for GET and POST requests: the client, target URL, headers, a random UUID request
 * id and an extras map. Subclasses call applyHeaders to copy the headers onto the transport
 * request builder before sending.
 */
package app.http.request;

import sdk.ad.component.lib.transport.http.HttpClient;
import sdk.ad.component.lib.transport.http.Request2;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public abstract class BaseRequest {
    protected String requestId = null;
    /**
     * A HashMap keyed by name, so adding a header twice under one name keeps only the last value,
     * and send order is not kept.
     */
    protected final Map<String, String> headers = new HashMap<>();
    protected HttpClient client;
    protected String url = null;
    private Map<String, Object> extras;
    public BaseRequest(HttpClient client) {
        this.client = client;
        // Every request starts with a random UUID id; setRequestId can replace it before the
        // request is built.
        setRequestId(UUID.randomUUID().toString());
    }

    /**
     * Entries with a null or empty name are skipped, and a null value is sent as an empty string,
     * so a header the transport receives always has a non-null name and value.
     */
    protected void applyHeaders(Request2.Builder builder) {
        if (builder == null) {
            return;
        }
        if (this.headers.size() > 0) {
            for (Map.Entry<String, String> entry : this.headers.entrySet()) {
                String key = entry.getKey();
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                String value = entry.getValue();
                if (value == null) {
                    value = "";
                }
                builder.addHeader(key, value);
            }
        }
    }

    /**
     * 配置请求地址
     * @param url URL地址
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets extra for requests
     *
     * @param extras extra
     */
    public void setExtras(Map<String, Object> extras) {
        // Stored only for the caller to read back with getExtras; the send paths here do not use
        // it.
        this.extras = extras;
    }

    /**
     * Gets the request id
     * @return String request id
     */
    public String getRequestId() {
        return requestId;
    }

    /**
     * Add a header with the specified name and value.
     * @param name 主键
     * @param value 键值
     */
    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    /**
     * @param requestId 请求唯一标识
     */
    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public Map<String, Object> getExtras() {
        return extras;
    }
}
