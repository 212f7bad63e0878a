/* Stand-in for the ad SDK's self-render renderer: hands a ready-made view to the render chain. */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

import android.view.View;

import com.bytedance.sdk.openadsdk.core.SensorData;
import com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor.InterceptorContext;
import com.bytedance.sdk.openadsdk.core.nativeexpress.interceptor.ViewProvider;

public class ViewRenderer implements ViewProvider<View> {
    private final View view;
    private final InterceptorContext context;
    private ViewRenderCallback callback;

    public ViewRenderer(View view, InterceptorContext context) {
        this.view = view;
        this.context = context;
    }

    public void setCallback(ViewRenderCallback callback) {
        this.callback = callback;
    }

    /** Renders at once: success when the callback renders into the view, else error 106. */
    public void setExpressRenderer(ExpressRenderer renderer) {
        ViewRenderCallback cb = callback;
        if (view != null && cb != null && cb.render(view)) {
            SensorData data = new SensorData();
            data.setSuccess(true);
            renderer.onSuccess(view, data);
        } else {
            renderer.onError(106);
        }
    }

    @Override
    public View getView() {
        return view;
    }

    @Override
    public int getType() {
        return 1;
    }
}
