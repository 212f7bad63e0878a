/* Stand-in for the ad SDK's chain step callback: hooks a step fires as it runs, each doing nothing unless overridden. */
package com.bytedance.sdk.openadsdk.support.chain.callback;

import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.interceptor.Interceptor;

public abstract class UpdateCallback {

    /** Before the step's intercept runs. */
    public <T> void onInterceptStart(Chain<T> chain, Interceptor interceptor) {
    }

    /** After the step's intercept has returned. */
    public <T> void onInterceptEnd(Chain<T> chain, Interceptor interceptor) {
    }

    /** When the step passes its output on to the next one. */
    public <T> void onResult(Chain<T> chain, Interceptor interceptor) {
    }

    /** When the step itself throws. */
    public <T> void onFailure(Chain<T> chain, Interceptor interceptor, Throwable e) {
    }

    /** When the step reports an error it handled itself. */
    public <T> void onError(Chain<T> chain, Interceptor interceptor, Throwable e) {
    }

    /** When a later step failed and the failure passes back through this step. */
    public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable e) {
    }
}
