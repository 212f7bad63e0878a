/* Stand-in for the ad SDK's dynamic widget of unknown type: a dynamic template node (nothing drawn here). */
package com.bytedance.sdk.openadsdk.core.dynamic.dynamicview;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.render.model.WidgetTemplate;

public class DynamicUnKnowView extends DynamicBaseWidget {
    public DynamicUnKnowView(Context context, DynamicRootView rootView, WidgetTemplate template) {
        super(context, rootView, template);
    }
}
