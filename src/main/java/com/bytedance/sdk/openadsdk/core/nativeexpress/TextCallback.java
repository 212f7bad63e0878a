/*
 * Declares a single callback that receives text to show together with a boolean flag.
 */
package com.bytedance.sdk.openadsdk.core.nativeexpress;

public interface TextCallback {
    void showText(CharSequence charSequence, boolean z);
}
