/*
 * Renders the ad through a NativeExpressWebRender under a timer, as one step of the interceptor
 * chain. intercept schedules a TimeoutTask and starts loading the template. Whichever of the
 * render error, the render success or the timer first flips the shared timedOut flag owns the
 * outcome, and the others do nothing. Errors and timeouts go through finish, which stops the
 * timer, reports onFinish and falls back to the next interceptor or, at the end of the chain, to
 * the listener's onError. Success cancels the timer and goes straight to the listener.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.thread.pool.core.executor.ThreadPool;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.stats.WebViewTimeTracker;
import com.bytedance.sdk.openadsdk.core.SensorData;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressRenderer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.InterceptListener;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressWebRender;
import com.bytedance.sdk.openadsdk.core.nativeexpress.RenderErrorListener;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * view预渲染拦截器
 */
public class TimeoutInterceptor implements Interceptor {

    private Context context;
    /**
     * Set once the timeout task or a render callback claims the result. Later callbacks and the
     * timer are then ignored so the chain is not finished twice.
     */
    private AtomicBoolean timedOut;
    private WebViewTimeTracker adInfo;
    private ScheduledFuture<?> timeoutFuture;
    private NativeExpressWebRender nativeRender;
    private InterceptorContext interceptorContext;
    private RenderErrorListener renderErrorListener;

    public TimeoutInterceptor(Context context, InterceptorContext interceptorContext, WebViewTimeTracker adInfo, RenderErrorListener renderErrorListener, ViewGroup parent, AdSlot adSlot, boolean dynamic) {
        timedOut = new AtomicBoolean(false);
        this.context = context;
        this.interceptorContext = interceptorContext;
        this.adInfo = adInfo;
        this.renderErrorListener = renderErrorListener;
        nativeRender = new NativeExpressWebRender(context, interceptorContext, adInfo, parent, adSlot, dynamic);
        nativeRender.setRenderCallback(renderErrorListener);
    }

    @Override
    public boolean intercept(Chain chain) {
        // 启动布局超时计时
        timeoutFuture = ThreadPool.scheduledExecutor().schedule(new TimeoutTask(1, chain), interceptorContext.getSlotIndex(), TimeUnit.MILLISECONDS);
        nativeRender.loadTemplate(
                new ExpressRenderer() {
                    @Override
                    public void onError(int code) {
                        // An error that arrives after the timer has fired is dropped here, so the
                        // fallback runs only once.
                        if (timedOut.compareAndSet(false, true)) {
                            finish(chain, code);
                        }
                    }

                    @Override
                    public void onSuccess(View view, SensorData data) {
                        if (timedOut.compareAndSet(false, true)) {
                            // Success does not go through finish, so the callback's onFinish is
                            // not called on this path.
                            cancelTimeout();
                            InterceptListener listener = chain.getListener();
                            if (listener==null) return;
                            // The listener gets the renderer, not the view passed to onSuccess.
                            listener.onSuccess(nativeRender, data);
                        }
                    }


                });
        return true;
    }

    private class TimeoutTask implements Runnable {
        /**
         * Only type 1 acts in run, and intercept always creates the task with 1.
         */
        private int timeoutType = 0;
        Chain chain;
        public TimeoutTask(int timeoutType, Chain chain) {
            this.timeoutType = timeoutType;
            this.chain = chain;
        }

        @Override
        public void run() {
            // 1: 渲染超时
            if (timeoutType == 1 && timedOut.compareAndSet(false, true)) {
                Logger.i("RenderInterceptor", "WebView Render timeout");
                nativeRender.setHasClicked(true);
                // The timeout reports code 107 through the same fallback path as a render error.
                finish(chain, 107);
            }
        }
    }

    public NativeExpressWebRender getNativeRender() {
        return nativeRender;
    }

    @Override
    public void release() {
        nativeRender.release();
        cancelTimeout();
    }

    private void cancelTimeout() {
        try {
            // cancel(false) leaves an already running task alone. The future is cleared only when
            // it was not yet cancelled, and the message is logged either way.
            if (timeoutFuture != null && !timeoutFuture.isCancelled()) {
                timeoutFuture.cancel(false);
                timeoutFuture = null;
            }
            Logger.i("RenderInterceptor", "WebView Render cancel timeout timer");
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    private void finish(Chain chain, int code) {
        cancelTimeout();
        // The callback hears the code before the chain moves on, whether or not a fallback exists.
        interceptorContext.getCallback().onFinish(code);
        // 有兜底拦截器的话继续执行
        if (chain.hasNext(this)) {
            chain.proceed(this);
            return;
        }
        // 寻找失败，返回错误码
        InterceptListener listener = chain.getListener();
        if (listener==null) return;
        listener.onError(code);
    }
}
