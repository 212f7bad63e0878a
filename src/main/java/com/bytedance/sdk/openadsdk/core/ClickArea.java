/*
 * Six public boolean flags, all true by default, that AdMaterial.toJson copies into its
 * "click_area" object; toString lists them in the same order as that object's keys.
 */
package com.bytedance.sdk.openadsdk.core;

public class ClickArea {
    public boolean clickLowerContentArea = true;
    public boolean clickLowerNonContentArea = true;
    public boolean clickButtonArea = true;
    public boolean clickVideoArea = true;
    public boolean clickUpperContentArea = true;
    public boolean clickUpperNonContentArea = true;

    @Override
    public String toString() {
        return "ClickArea{clickUpperContentArea=" + this.clickUpperContentArea + ", clickUpperNonContentArea=" + this.clickUpperNonContentArea + ", clickLowerContentArea=" + this.clickLowerContentArea + ", clickLowerNonContentArea=" + this.clickLowerNonContentArea + ", clickButtonArea=" + this.clickButtonArea + ", clickVideoArea=" + this.clickVideoArea + '}';
    }
}
