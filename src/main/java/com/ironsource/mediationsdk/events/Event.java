package com.ironsource.mediationsdk.events;

import com.ironsource.mediationsdk.logger.IronSourceLogger;
import com.ironsource.mediationsdk.logger.IronSourceLoggerManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class represents an Event,
 * contains an event ID and its data.
 */
public class Event {
    // fields
    private int eventId = -1;
    private long timestamp = -1;
    private JSONObject data;

    // constructors
    public Event(int eventId, long timestamp, JSONObject data) {
        // Keeps timestamp and data exactly as given; unlike the two-argument constructor, a null
        // data is not replaced with an empty object.
        this.eventId = eventId;
        this.timestamp = timestamp;
        this.data = data;
    }
    /**
     * Constructor
     *
     * @param id  - integer representing an event
     * @param data - information about an event
     */
    public Event(int id, JSONObject data) {
        this.eventId = id;
        this.timestamp = System.currentTimeMillis();

        // A null payload becomes an empty object, so putData and getDataString have a JSONObject
        // to work on for events built here.
        if (data == null) {
            this.data = new JSONObject();
        } else {
            this.data = data;
        }
    }

    // methods
    /**
     * Based on the type, gets the event formatter to be used
     *
     * @param type - the type of the formatter
     * @param adUnit - the ad unit, needed to return default formatter
     *               in case type is not specified or wrong
     * @return EventFormatter object
     */
    static EventFormatter createFormatter(String type, int adUnit) {
        // An explicit type wins over the ad unit. Only when type matches neither name does adUnit
        // pick one: 2 gives ironbeast, 3 gives outcome. Any other pair logs and returns null, so
        // callers must handle null. Example: ("outcome", 0) still yields an OutcomeFormatter.
        if ("ironbeast".equals(type)) {
            return new IronBeastFormatter(adUnit);
        } else if ("outcome".equals(type)) {
            return new OutcomeFormatter(adUnit);
        } else if (adUnit == 2) {
            return new IronBeastFormatter(adUnit);
        } else if (adUnit == 3) {
            return new OutcomeFormatter(adUnit);
        } else {
            IronSourceLoggerManager.getLogger().log(IronSourceLogger.IronSourceTag.NATIVE,
                    "EventsFormatterFactory failed to instantiate a formatter (type: " + type + ", adUnit: " + adUnit + ")", 2);
            return null;
        }
    }
    public int getEventId() {
        return eventId;
    }
    public void setEventId(int eventId) {
        this.eventId = eventId;
    }
    /**
     * Puts data in an event data JSON
     */
    public void putData(String key, Object value) {
        try {
            // A JSONException from put is only printed, so the rejected entry is lost and the
            // caller is not told.
            this.data.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    public long getTimestamp() {
        return timestamp;
    }
    /**
     * Gets the event payload as a String
     *
     * @return String representing event payload
     */
    public String getDataString() {
        return data.toString();
    }
    /**
     * Gets the event data in JSON
     *
     * @return JSONObject representing the event data
     */
    public JSONObject getData() {
        // Returns the live object, so changes made through it show up in getDataString.
        return this.data;
    }
}
