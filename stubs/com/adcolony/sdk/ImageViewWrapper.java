/* Stand-in for the AdColony SDK's native image view: placed in its container, shows the message's file. */
package com.adcolony.sdk;

import android.content.Context;
import android.net.Uri;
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
        JSONObject d = NativeViewLayout.apply(this, message);
        String path = JsonUtils2.getStringValue(d, "filepath");
        if (!path.isEmpty()) {
            setImageURI(Uri.fromFile(new File(path)));
        }
        container.addView(this);
    }
}
