/* Stand-in for the ad SDK's dynamic widget base: a view node of a dynamic template that holds its child widgets. */
package com.bytedance.sdk.openadsdk.core.dynamic.dynamicview;

import android.content.Context;
import android.widget.FrameLayout;

import com.bytedance.sdk.openadsdk.core.render.model.WidgetTemplate;

public class DynamicBaseWidget extends FrameLayout {
    protected final DynamicRootView rootView;
    protected final WidgetTemplate template;

    public DynamicBaseWidget(Context context, DynamicRootView rootView, WidgetTemplate template) {
        super(context);
        this.rootView = rootView;
        this.template = template;
    }

    public void addChildWidget(DynamicBaseWidget child) {
        if (child != null) {
            addView(child);
        }
    }
}
