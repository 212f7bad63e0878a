/* Stand-in for the AdColony SDK's native editable text view: placed in its container with the message's text. */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.EditText;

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
        JSONObject d = NativeViewLayout.apply(this, message);
        setText(JsonUtils2.getStringValue(d, "text"));
        container.addView(this);
    }
}
