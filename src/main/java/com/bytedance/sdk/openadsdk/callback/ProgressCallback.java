/*
 * Reports start, integer progress updates and finish as three separate calls.
 */
package com.bytedance.sdk.openadsdk.callback;

public interface ProgressCallback {
    void onStart();
    void onProgress(int progress);
    void onFinish();
}
