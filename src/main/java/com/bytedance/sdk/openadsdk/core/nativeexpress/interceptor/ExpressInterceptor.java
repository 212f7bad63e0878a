/*
 * Runs a dynamic template render as one step of the interceptor chain. The constructor configures
 * a DynamicExpressRender from the context's AdMaterial, JSON and request id, and intercept starts
 * it. intercept then maps the outcome onto the context's InterceptorCallback and the chain. A
 * render error is handed to the next interceptor when one exists, and reaches the chain's listener
 * only at the end of the list. A success goes straight to the listener.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor;

import android.content.Context;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SensorData;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressContainer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressRenderer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.InterceptListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.RenderErrorListener;
import com.bytedance.sdk.openadsdk.core.render.dynamic.DynamicExpressRender;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;

/**
 * 布局拦截器
 */
public class ExpressInterceptor implements Interceptor {

        private Context context;
        private DynamicExpressRender renderView;
        private InterceptorContext interceptorContext;
        private RenderErrorListener expressView;

        public ExpressInterceptor(Context context, InterceptorContext interceptorContext, RenderErrorListener expressView, boolean usePlayer) {
            this.context = context;
            this.interceptorContext = interceptorContext;
            this.expressView = expressView;
            AdMaterial config = interceptorContext.getConfig();
            renderView = new DynamicExpressRender(context, usePlayer, config);
            renderView.setAdConfig(config);
            renderView.setRequestId(config.getAdId());
            renderView.setSlotId(config.getExt());
            renderView.setSlotType(AdSlotUtils.getSlotType(interceptorContext.getRequestId()));
            renderView.setTemplateId(AdSlotUtils.getTemplateId(config));
            renderView.setTemplateInfo(interceptorContext.getJson());
            renderView.setRenderErrorListener(expressView);
        }

        @Override
        public boolean intercept(Chain chain) {
            // onStart fires before rendering begins, so it is reported even when the render later
            // fails.
            interceptorContext.getCallback().onStart();
            renderView.startRender(new ExpressRenderer() {
                @Override
                public void onError(int code) {
                    interceptorContext.getCallback().onFail();
                    // On failure the job passes to the following interceptor instead of ending
                    // here. The listener sees the error only when this interceptor is the last one
                    // in the list.
                    if (chain.hasNext(ExpressInterceptor.this)) {
                        chain.proceed(ExpressInterceptor.this);
                        return;
                    }
                    InterceptListener listener = chain.getListener();
                    if (listener == null) return;
                    listener.onError(code);
                }

                @Override
                public void onSuccess(View view, SensorData data) {
                    interceptorContext.getCallback().onSuccess();
                    interceptorContext.getCallback().onShow();
                    InterceptListener listener = chain.getListener();
                    if (listener==null) return;
                    // The listener receives the renderer itself rather than the view argument
                    // passed to onSuccess.
                    listener.onSuccess(renderView, data);
                }
            });
            return true;
        }

        @Override
        public void release() {

        }

        public ExpressContainer getRenderView() {
           // The constructor always assigns renderView, so in practice this returns whatever
           // container the renderer currently holds.
           return renderView!=null?renderView.getExpressContainer():null;
        }
    }
