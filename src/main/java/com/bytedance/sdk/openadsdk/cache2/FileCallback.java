/*
 * Callback that receives a cache file when it is used; it may throw IOException.
 */
package com.bytedance.sdk.openadsdk.cache2;

import java.io.File;
import java.io.IOException;

/**
 * 缓存文件被使用时的回调
 */
public interface FileCallback {
    void onFileReady(File cacheFile) throws IOException;
}
