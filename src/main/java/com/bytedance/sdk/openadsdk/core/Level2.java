/*
 * Wraps one int, default 0; AdMaterial.getLevel reads it and toJson writes it as "if_send_click".
 */
package com.bytedance.sdk.openadsdk.core;

public class Level2 {
    private int level = 0;

    public int getLevel() {
        return this.level;
    }

    public void setLevel(int i) {
        this.level = i;
    }
}
