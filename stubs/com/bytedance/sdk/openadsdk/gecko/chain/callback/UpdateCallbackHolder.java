/* Stand-in for the ad SDK's callback group: forwards every hook to each non-null callback it holds, in order. */
package com.bytedance.sdk.openadsdk.gecko.chain.callback;

import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.interceptor.Interceptor;

import java.util.ArrayList;
import java.util.List;

public class UpdateCallbackHolder extends UpdateCallback {

    private final List<com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback> callbacks = new ArrayList<>();

    public UpdateCallbackHolder(com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback... callbacks) {
        for (com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback c : callbacks) {
            if (c != null) {
                this.callbacks.add(c);
            }
        }
    }

    @Override
    public <T> void onInterceptStart(Chain<T> chain, Interceptor interceptor) {
        for (com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback c : callbacks) {
            c.onInterceptStart(chain, interceptor);
        }
    }

    @Override
    public <T> void onInterceptEnd(Chain<T> chain, Interceptor interceptor) {
        for (com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback c : callbacks) {
            c.onInterceptEnd(chain, interceptor);
        }
    }

    @Override
    public <T> void onResult(Chain<T> chain, Interceptor interceptor) {
        for (com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback c : callbacks) {
            c.onResult(chain, interceptor);
        }
    }

    @Override
    public <T> void onFailure(Chain<T> chain, Interceptor interceptor, Throwable e) {
        for (com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback c : callbacks) {
            c.onFailure(chain, interceptor, e);
        }
    }

    @Override
    public <T> void onError(Chain<T> chain, Interceptor interceptor, Throwable e) {
        for (com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback c : callbacks) {
            c.onError(chain, interceptor, e);
        }
    }

    @Override
    public <T> void onException(Chain<T> chain, Interceptor interceptor, Throwable e) {
        for (com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback c : callbacks) {
            c.onException(chain, interceptor, e);
        }
    }
}
