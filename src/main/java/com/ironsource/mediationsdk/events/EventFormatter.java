/*
 * Turns a batch of events into one JSON payload string: format stores the base parameters,
 * converts each event with eventToJson and passes the array to buildPayload, which adds it to a
 * copy of those parameters along with the current time. getUrl prefers a custom URL, when one is
 * set, over the subclass default.
 */
package com.ironsource.mediationsdk.events;

import android.text.TextUtils;

import com.ironsource.mediationsdk.utils.IronSourceUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

abstract class EventFormatter {
    /**
     * A value of 2 puts the array under InterstitialEvents; any other value puts it under events.
     */
    int             type;
    /**
     * Written by format and read by buildPayload, so format must run first for each batch.
     */
    JSONObject      baseParams;
    String          customUrl;

    EventFormatter() {}

    public abstract String getName();

    public String format(ArrayList<Event> events, JSONObject baseObject) {

        // If baseparams are null, assign empty object parameter
        baseParams = baseObject == null ? new JSONObject() : baseObject;

        JSONArray eventsArray = new JSONArray();

        if (events != null && !events.isEmpty()) {

            for (Event event : events) {

                // Events whose data cannot be parsed come back null and are left out of the
                // payload.
                JSONObject jsonEvent = eventToJson(event);
                if (jsonEvent != null) {
                    eventsArray.put(jsonEvent);
                }
            }
        }

        return buildPayload(eventsArray);
    }

    protected abstract String getDefaultUrl();

    static JSONObject eventToJson(Event event) {
        JSONObject jsonEvent = null;
        try {
            if (!TextUtils.isEmpty(event.getDataString())) {
                jsonEvent = new JSONObject(event.getDataString());
            }
            else {
                jsonEvent = new JSONObject();
            }
            // These keys overwrite any keys of the same name in the event's data.
            jsonEvent.put("eventId", event.getEventId());
            jsonEvent.put("timestamp", event.getTimestamp());
        } catch (JSONException e) {
            e.printStackTrace();
            jsonEvent = null;
        }
        return jsonEvent;
    }

    final String getUrl() {
        if (TextUtils.isEmpty(customUrl)) {
            return getDefaultUrl();
        }
        return customUrl;
    }

    final String buildPayload(JSONArray eventsArray) {
        String payload = "";

        try {
            if (baseParams != null) {
                // Parsing a string copy leaves the caller's object unchanged by the puts below.
                JSONObject payloadJson = new JSONObject(baseParams.toString());
                // stamp the payload with the current time
                payloadJson.put("timestamp", IronSourceUtils.getTimeStamp());
                payloadJson.put(type == 2 ? "InterstitialEvents" : "events", eventsArray);
                payload = payloadJson.toString();
            }
        } catch (Exception e) {}

        // Any failure yields an empty string, which EventsManager treats as a failed batch.
        return payload;
    }


}
