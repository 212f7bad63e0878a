/*
 * Walks a fixed list of interceptors in order, lets each one hand off to the one after it, and
 * shares one InterceptListener among them.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor;

import com.bytedance.sdk.openadsdk.core.nativeexpress.InterceptListener;

import java.util.List;

public class InterceptorChain implements Interceptor.Chain {
    private List<Interceptor> interceptors;
    InterceptListener listener;
    private InterceptorCallback callback;

    public InterceptorChain(List<Interceptor> interceptors, InterceptorCallback callback) {
        this.interceptors = interceptors;
        this.callback = callback;
    }

    @Override
    public void setListener(InterceptListener listener) {
        this.listener = listener;
    }

    @Override
    public void proceed(Interceptor interceptor) {
        // 从目标拦截器的下一个拦截器开始执行
        int index = interceptors.indexOf(interceptor);
        // An interceptor that is not in the list has no successor, so nothing runs.
        if (index<0) return;
        // Tries each later interceptor in turn and stops at the first whose intercept returns
        // true. The three interceptors here all return true, so the hand-off reaches only the
        // immediate successor.
        while (++index < interceptors.size()) {
            Interceptor nextInterceptor = interceptors.get(index);
            // 拦截器没有处理直接跳过
            if (nextInterceptor.intercept(this)) {
                return;
            }
        }
    }

    @Override
    public boolean hasNext(Interceptor interceptor) {
        // 是否还有后继拦截器
        int index = interceptors.indexOf(interceptor);
        // For a list of three, index 1 gives true, index 2 (the last) gives false, and -1 (absent)
        // gives false.
        return index < interceptors.size() - 1&& index >= 0;
    }

    @Override
    public void release() {
        // Releases the callback, then each interceptor in list order.
        callback.release();
        for (Interceptor interceptor : interceptors) {
            // 依次释放每个拦截器
            interceptor.release();
        }
    }

    @Override
    public InterceptListener getListener() {
        return listener;
    }

}
