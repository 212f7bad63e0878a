/*
 * Event record shaped for Gson serialization, with an id, a lowercase-ready event name and a
 * property map. Gson writes event and properties under their annotated names and eventId under its
 * field name.
 */
package com.anchorfree.ucr.event;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class JsonEvent {
    /**
     * eventId has no SerializedName annotation, unlike event and properties.
     */
    private String eventId = "";
    @SerializedName("event")
    private String event = "";
    @SerializedName("properties")
    private Map<String, Object> properties = new HashMap<>();

    /**
     * Keeps the given properties map as-is; readEvents passes a fresh HashMap per row.
     */
    public JsonEvent(String id,
                     String event,
                     Map<String, Object> properties) {
        this.eventId = id;
        this.event = event;
        this.properties = properties;
    }

    public String getEvent() {
        return event;
    }

    public String getEventId() {
        return eventId;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    @Override
    public String toString() {
        return "JsonEvent{" +
                "id='" + eventId + '\'' +
                ", event='" + event + '\'' +
                ", properties=" + properties +
                '}';
    }

    /**
     * A no-argument constructor lets Gson instantiate the class; the field defaults (empty strings
     * and an empty map) then apply.
     */
    public JsonEvent() {
    }
}
