/* Stand-in for the ad SDK's fallback settings: keeps the fallback_optimize value from the resource manifest. */
package com.bytedance.sdk.openadsdk.core.fallback;

public final class FallbackSettings {

    private FallbackSettings() {
    }

    public static final class FallbackOptimizer {

        private static volatile String fallbackOptimize;

        private FallbackOptimizer() {
        }

        public static void setFallbackOptimize(String value) {
            fallbackOptimize = value;
        }

        public static String getFallbackOptimize() {
            return fallbackOptimize;
        }
    }
}
