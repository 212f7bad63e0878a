/* Stand-in for the ad SDK's render chain callback: the stages of one render attempt. */
package com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor;

public interface InterceptorCallback {
    void onRequest();

    void onStart();

    void startLoading();

    void finishLoading();

    void onSuccess();

    void onShow();

    void onFail();

    void onFinish(int code);

    void release();
}
