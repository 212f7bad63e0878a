/*
 * Wraps a supplied View in a ViewRenderer as one step of the chain. intercept reports onRequest,
 * then installs an ExpressRenderer whose error and success outcomes go straight to the chain's
 * listener.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.SensorData;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressRenderer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.InterceptListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ViewRenderCallback;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ViewRenderer;

/**
 * 自渲染view拦截器
 */
public class ViewInterceptor implements Interceptor {
    private Context context;
    private View view;
    private InterceptorContext interceptorContext;
    /**
     * The renderer is created in the constructor, so setRenderListener may be called before or
     * after intercept.
     */
    private ViewRenderer nativeRender;

    public ViewInterceptor(Context context, View view, InterceptorContext interceptorContext) {
        this.context = context;
        this.view = view;
        this.interceptorContext = interceptorContext;
        nativeRender = new ViewRenderer(view, interceptorContext);
    }

    @Override
    public boolean intercept(Chain chain) {
        interceptorContext.getCallback().onRequest();
        nativeRender.setExpressRenderer(new ExpressRenderer() {
            @Override
            public void onError(int code) {
                // Unlike the other interceptors, this one never hands an error to a later
                // interceptor; the error goes directly to the listener.
                InterceptListener listener = chain.getListener();
                if (listener ==null) return;
                listener.onError(code);
            }

            @Override
            public void onSuccess(View view, SensorData data) {
                InterceptListener listener = chain.getListener();
                if (listener ==null) return;
                // As in the other interceptors, the listener gets the renderer rather than the
                // view.
                listener.onSuccess(nativeRender, data);
            }
        });

        // Returns true as soon as the renderer is set, without waiting for any render result.
        return true;
    }

    @Override
    public void release() {

    }

    public void setRenderListener(ViewRenderCallback callback) {
        nativeRender.setCallback(callback);
    }


}
