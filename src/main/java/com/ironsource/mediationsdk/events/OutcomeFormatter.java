package com.ironsource.mediationsdk.events;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

final class OutcomeFormatter extends EventFormatter {
    OutcomeFormatter(int type){
        this.type = type;
    }

    @Override
    public final String format(ArrayList<Event> events, JSONObject baseObject) {

        // If baseparams are null, assign empty object parameter
        baseParams = baseObject == null ? new JSONObject() : baseObject;

        // A null or empty list still yields a payload with an empty array.
        JSONArray eventsArray = new JSONArray();

        if (events != null && !events.isEmpty()) {

            for (Event event : events) {

                // An event whose data is not valid JSON is dropped, and the rest of the batch is
                // still sent.
                JSONObject jsonEvent = eventToJson(event);
                if (jsonEvent != null) {
                    eventsArray.put(jsonEvent);
                }
            }
        }

        // baseParams is non-null at this point, so an empty result means building the payload
        // threw.
        return buildPayload(eventsArray);
    }

    @Override
    public final String getName() {
        return "outcome";
    }

    @Override
    public final String getDefaultUrl() {
        return "https://outcome-ssp.example/mediation?adUnit=3";
    }


}
