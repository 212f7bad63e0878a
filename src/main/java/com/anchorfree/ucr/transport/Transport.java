package com.anchorfree.ucr.transport;

import android.content.Context;

import app.spec.reflect.SpecException;
import com.google.gson.Gson;

import com.anchorfree.ucr.UploadTimeStore;
import com.anchorfree.ucr.event.EventHelper;
import com.anchorfree.ucr.event.JsonEvent;

import java.util.List;

/**
 * Delivers the events stored under its key. UcrService builds one from a ClassSpec through the
 * public no-argument constructor, calls init once, and then calls upload with the stored events
 * whose _transport column equals getKey.
 */
public abstract class Transport {

    /**
     * Key of the events this transport delivers; also the key of its upload time.
     */
    public abstract String getKey();

    /**
     * Called by UcrService.startTransports. Does nothing unless a transport needs it.
     */
    public void attach(Context context) {
    }

    /**
     * config is this transport's entry in the tracker's params (null when there is none). The
     * converter has the shared type adapters registered.
     */
    public abstract void init(Context context,
                              String tracker,
                              UploadTimeStore uploadTimeStore,
                              String config,
                              Gson gson) throws SpecException;

    /**
     * Adds the ids of the delivered events to sentIds. UcrService deletes those events only when
     * this returns true; the others stay for the next run.
     */
    public abstract boolean upload(EventHelper eventHelper, List<String> sentIds, List<JsonEvent> events);

    public void release(Context context) {
    }
}
