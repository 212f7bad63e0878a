/*
 * Base class for collectors that add device or app details to an event's property Bundle.
 * Subclasses implement collect, and the helpers write a key only if it is absent, so values
 * already present win.
 */
package com.anchorfree.ucr.event;

import app.util.task.TaggedLogger;

import android.content.Context;
import android.os.Bundle;

public abstract class InfoCollector {
    protected static final TaggedLogger logger = TaggedLogger.forTag("InfoCollector");

    public abstract void collect(Context context, Bundle properties);

    protected void putLongIfAbsent(Bundle bundle, String key, long value) {
        if (!bundle.containsKey(key)) {
            bundle.putLong(key, value);
        }
    }

    protected void putStringIfAbsent(Bundle bundle, String key, String value) {
        if (!bundle.containsKey(key)) {
            bundle.putString(key, value);
        }
    }
}
