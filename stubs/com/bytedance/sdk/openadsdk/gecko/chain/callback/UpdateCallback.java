/* Stand-in for the ad SDK's update-step callback: the chain callback with start, end and retry hooks; a step's start and end fire onStart and onEnd. */
package com.bytedance.sdk.openadsdk.gecko.chain.callback;

import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.interceptor.Interceptor;

public abstract class UpdateCallback extends com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback {

    @Override
    public <T> void onInterceptStart(Chain<T> chain, Interceptor interceptor) {
        super.onInterceptStart(chain, interceptor);
        onStart(chain, interceptor);
    }

    @Override
    public <T> void onInterceptEnd(Chain<T> chain, Interceptor interceptor) {
        super.onInterceptEnd(chain, interceptor);
        onEnd(chain, interceptor);
    }

    public <T> void onStart(Chain<T> chain, Interceptor interceptor) {
    }

    public <T> void onEnd(Chain<T> chain, Interceptor interceptor) {
    }

    public <T> void onRetry(Chain<T> chain, Interceptor interceptor) {
    }
}
