/* Stand-in for the ad SDK's dynamic root view: holds the built widget tree and reports the render result. */
package com.bytedance.sdk.openadsdk.core.dynamic.dynamicview;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SensorData;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressContainer;
import com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressRenderCallback;

public class DynamicRootView extends FrameLayout implements ExpressContainer {
    /** Reported when the template could not be loaded or built. */
    public static final int ERROR_RENDER_FAILED = 104;

    private final AdMaterial adMaterial;
    private final boolean isExpress;
    private ExpressRenderCallback renderListener;
    private DynamicBaseWidgetImp dynamicBaseWidget;

    public DynamicRootView(Context context, AdMaterial adMaterial, boolean isExpress) {
        super(context);
        this.adMaterial = adMaterial;
        this.isExpress = isExpress;
    }

    public void setRenderListener(ExpressRenderCallback listener) {
        this.renderListener = listener;
    }

    public void setDynamicBaseWidget(DynamicBaseWidgetImp widget) {
        this.dynamicBaseWidget = widget;
    }

    /** Attaches the widget tree and reports success; without a tree it reports a failure. */
    public void render() {
        if (dynamicBaseWidget == null) {
            notifyRenderFailed();
            return;
        }
        removeAllViews();
        addView(dynamicBaseWidget);
        SensorData data = new SensorData();
        data.setSuccess(true);
        if (renderListener != null) renderListener.render(data);
    }

    public void notifyRenderFailed() {
        SensorData data = new SensorData();
        data.setErrorCode(ERROR_RENDER_FAILED);
        if (renderListener != null) renderListener.render(data);
    }
}
