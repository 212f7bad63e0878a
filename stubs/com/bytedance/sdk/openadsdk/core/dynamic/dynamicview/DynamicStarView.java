/* Stand-in for the ad SDK's dynamic star-rating widget: a dynamic template node (nothing drawn here). */
package com.bytedance.sdk.openadsdk.core.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.render.model.WidgetTemplate;

public class DynamicStarView extends DynamicBaseWidget {
    public DynamicStarView(Context context, DynamicRootView rootView, WidgetTemplate template) {
        super(context, rootView, template);
    }
}
