/*
 * Contract for one step of a render chain: intercept reports whether the step took the job, and
 * Chain lets a step hand off to its successor.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor;

import com.bytedance.sdk.openadsdk.core.nativeexpress.InterceptListener;

/**
 * 渲染链式拦截器
 */
public interface Interceptor {
    interface Chain {
        void proceed(Interceptor interceptor);
        boolean hasNext(Interceptor interceptor);
        void setListener(InterceptListener listener);
        InterceptListener getListener();
        void release();
    }
    boolean intercept(Chain chain);
    void release();
}
