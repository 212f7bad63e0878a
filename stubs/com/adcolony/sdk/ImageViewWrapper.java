/* Stand-in for the AdColony SDK's native image view: placed in its container, shows the message's file. */
package com.adcolony.sdk;

import android.content.Context;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.io.File;

import org.json.JSONObject;

class ImageViewWrapper extends ImageView {
    private final Message2 message;
    private final AdContainer container;

    ImageViewWrapper(Context context, Message2 message, int id, AdContainer container) {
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
        String path = JsonUtils2.getStringValue(d, "filepath");
        if (!path.isEmpty()) {
            setImageURI(Uri.fromFile(new File(path)));
        }
        container.addView(this);
    }
}
