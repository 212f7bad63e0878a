/* Stand-in for the AdColony SDK's native editable text view: placed in its container with the message's text. */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.EditText;
import android.widget.FrameLayout;

import org.json.JSONObject;

class EditTextWrapper extends EditText {
    private final Message2 message;
    private final AdContainer container;

    EditTextWrapper(Context context, Message2 message, int id, AdContainer container) {
        super(context);
        this.message = message;
        this.container = container;
        setId(id);
    }

    void create() {
        JSONObject d = message.getData();
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(JsonUtils2.getInt(d, "width"), JsonUtils2.getInt(d, "height"));
        params.setMargins(JsonUtils2.getInt(d, "x"), JsonUtils2.getInt(d, "y"), 0, 0);
        setLayoutParams(params);
        setText(JsonUtils2.getStringValue(d, "text"));
        container.addView(this);
    }
}
