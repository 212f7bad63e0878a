package com.ironsource.mediationsdk.events;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Formats a batch like OutcomeFormatter; with type 2 buildPayload puts the array under
 * "InterstitialEvents".
 */
final class IronBeastFormatter extends EventFormatter {
    IronBeastFormatter(int type) {
        this.type = type;
    }

    @Override
    public final String format(ArrayList<Event> events, JSONObject baseObject) {
        baseParams = baseObject == null ? new JSONObject() : baseObject;

        JSONArray eventsArray = new JSONArray();

        if (events != null && !events.isEmpty()) {
            for (Event event : events) {
                // An event whose data is not valid JSON is dropped; the rest are sent.
                JSONObject jsonEvent = eventToJson(event);
                if (jsonEvent != null) {
                    eventsArray.put(jsonEvent);
                }
            }
        }

        return buildPayload(eventsArray);
    }

    @Override
    public final String getName() {
        return "ironbeast";
    }

    @Override
    public final String getDefaultUrl() {
        return "https://ironbeast-ssp.example/mediation?adUnit=" + type;
    }
}
