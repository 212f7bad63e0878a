/*
 * Abstracts network access: request returns a FetchResponse to its caller, while download takes a
 * DownloadCallback.
 */
package com.bytedance.sdk.openadsdk.cache.loader;

import com.bytedance.sdk.openadsdk.resource.cache.download.callback.DownloadCallback;

public interface ResourceFetcher {

    FetchResponse request(String url, String userData) throws Exception;

    void download(String url, long cacheTime, DownloadCallback callback) throws Exception;
}
