/* Stand-in for the ad SDK's dynamic video widget: a dynamic template node (nothing drawn here). */
package com.bytedance.sdk.openadsdk.core.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.render.model.WidgetTemplate;

public class DynamicVideoView extends DynamicBaseWidget {
    public DynamicVideoView(Context context, DynamicRootView rootView, WidgetTemplate template) {
        super(context, rootView, template);
    }
}
