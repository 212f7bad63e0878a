/* Stand-in for the SDK's touch-to-click listener: when the setting is on, a tap (down then up) is reported as a click with its location. */
package com.applovin.impl.adview;

import android.content.Context;
import android.graphics.PointF;
import android.view.MotionEvent;
import android.view.View;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.setting.SettingKeys;

public class AppLovinTouchToClickListener implements View.OnTouchListener {

    public interface OnClickListener {
        void onClick(View view, PointF tapLocation);
    }

    private final boolean enabled;
    private final OnClickListener clickListener;

    public AppLovinTouchToClickListener(CoreSdk sdk, SettingKeys<Boolean> enabledKey, Context context, OnClickListener clickListener) {
        Boolean value = sdk.getStoredSettingValue(enabledKey);
        this.enabled = value != null && value;
        this.clickListener = clickListener;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (!enabled) return false;
        if (event.getActionMasked() == MotionEvent.ACTION_UP && clickListener != null) {
            clickListener.onClick(view, new PointF(event.getRawX(), event.getRawY()));
        }
        return true;
    }
}
