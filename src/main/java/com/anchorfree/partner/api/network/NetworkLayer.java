package com.anchorfree.partner.api.network;

import com.anchorfree.partner.api.callback.ApiCallback;
import com.anchorfree.partner.api.data.CallbackData;

import java.util.Map;

/**
 * Both calls return nothing. Every result, including a base url that cannot be parsed, reaches the
 * caller only through the callback.
 */
public interface NetworkLayer {

    /**
     * reset client, cancels all requests
     */
    void reset();

    /**
     * asynchronous request, the params are sent as a form body.
     *
     * @param baseUrl String representation of url without path, but with leading http:// or https://
     * @param url path resolved against the base url
     * @param params map of strings sent as form body
     * @param callback callback interface
     */
    void get(String baseUrl, String url, Map<String, String> params, ApiCallback<CallbackData> callback);

    /**
     * asynchronous request, the params are added to the url as query parameters.
     *
     * @param baseUrl String representation of url without path, but with leading http:// or https://
     * @param url path resolved against the base url
     * @param postParams map of strings added as query parameters
     * @param callback callback interface
     */
    void post(String baseUrl, String url, Map<String, String> postParams, ApiCallback<CallbackData> callback);
}
