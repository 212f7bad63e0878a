/* Stand-in for the ad SDK's template load listener: receives the loaded template tree, or null. */
package com.bytedance.sdk.openadsdk.core.render.listener;

import com.bytedance.sdk.openadsdk.core.render.model.WidgetTemplate;

public interface TemplateLoadListener {
    void onLoad(WidgetTemplate template);
}
