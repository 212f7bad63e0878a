/*
 * Declares one callback that receives a UrlList and an end position.
 */
package com.bytedance.sdk.openadsdk.cache;

public interface ChunkListener {

    void onProgress(UrlList urlList, int endPosition);
}
