/* Stand-in for the AdColony SDK's native video view: placed in its container, plays the message's file. */
package com.adcolony.sdk;

import android.content.Context;
import android.widget.VideoView;

import org.json.JSONObject;

class VideoViewWrapper extends VideoView {
    private final Message2 message;
    private final AdContainer container;

    VideoViewWrapper(Context context, Message2 message, int id, AdContainer container) {
        super(context);
        this.message = message;
        this.container = container;
        setId(id);
    }

    void create() {
        JSONObject d = NativeViewLayout.apply(this, message);
        String path = JsonUtils2.getStringValue(d, "filepath");
        if (!path.isEmpty()) {
            setVideoPath(path);
        }
        container.addView(this);
    }

    void destroy() {
        stopPlayback();
    }
}
