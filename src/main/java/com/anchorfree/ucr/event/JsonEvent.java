package com.anchorfree.ucr.event;

import OooO0OO.OooO0oo.OooO0o0.o000OoO.OooO0OO_2;

import java.util.HashMap;
import java.util.Map;

public class JsonEvent {
    /**
     * eventId has no OooO0OO_2 annotation, unlike event and properties.
     */
    private String eventId = "";
    @OooO0OO_2("event")
    private String event = "";
    @OooO0OO_2("properties")
    private Map<String, Object> properties = new HashMap<>();

    /**
     * Keeps the given map itself, not a copy.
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
     * Leaves an empty id, an empty event and an empty properties map.
     */
    public JsonEvent() {
    }
}
