/*
 * Supplies an integer width and height whenever they are requested.
 */
package com.bytedance.sdk.openadsdk.callback;

public interface SizeProvider {
    int getWidth();

    int getHeight();
}
