/* Stand-in for the AdColony SDK's native text view: placed in its container with the message's text. */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.TextView;

import org.json.JSONObject;

/**
 * The shorter constructor passes style 0; create lays out, fills and attaches the view.
 */
class TextViewWrapper extends TextView {
    private final Message2 message;
    private final AdContainer container;

    TextViewWrapper(Context context, Message2 message, int id, AdContainer container) {
        this(context, 0, message, id, container);
    }

    TextViewWrapper(Context context, int style, Message2 message, int id, AdContainer container) {
        super(context, null, 0, style);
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
