/* Stand-in for the ad SDK's fallback settings: is given the fallback_optimize value from the resource manifest (not kept, as nothing reads it) and loads dynamic templates (none is available, as no templates are fetched). */
package com.bytedance.sdk.openadsdk.core.fallback;

import android.content.Context;

import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.render.listener.TemplateLoadListener;

public final class FallbackSettings {

    private FallbackSettings() {
    }

    public static final class FallbackOptimizer {

        private TemplateLoadListener listener;

        private FallbackOptimizer() {
        }

        public FallbackOptimizer(Context context, AdMaterial material) {
        }

        public static void setFallbackOptimize(String value) {
        }

        public void setTemplateLoadListener(TemplateLoadListener listener) {
            this.listener = listener;
        }

        /** Reports the template tree for the given info JSON: null, as no template is stored. */
        public void load(String infoJson) {
            TemplateLoadListener l = listener;
            if (l != null) {
                l.onLoad(null);
            }
        }
    }
}
