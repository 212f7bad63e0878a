/* Stand-in for the ad SDK's per-step callback factory: the caller supplies a callback for each step class. */
package com.bytedance.sdk.openadsdk.gecko.update.listener;

import com.bytedance.sdk.openadsdk.interceptor.Interceptor;
import com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback;

public interface CallbackFactory {

    /** May return null for no callback. */
    UpdateCallback create(Class<? extends Interceptor> interceptorClass);
}
