/* Helper for the AdColony stand-ins' native view wrappers: sizes and positions a view from its message. */
package com.adcolony.sdk;

import android.view.View;
import android.widget.FrameLayout;

import org.json.JSONObject;

final class NativeViewLayout {
    private NativeViewLayout() {}

    /** Gives the view the message's width and height, at margins x and y; returns the message's data. */
    static JSONObject apply(View view, Message2 message) {
        JSONObject d = message.getData();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(JsonUtils2.getInt(d, "width"), JsonUtils2.getInt(d, "height"));
        params.setMargins(JsonUtils2.getInt(d, "x"), JsonUtils2.getInt(d, "y"), 0, 0);
        view.setLayoutParams(params);
        return d;
    }
}
