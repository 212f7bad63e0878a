package com.applovin.impl.sdk.OooOO0;

import com.applovin.impl.sdk.OooOo0;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONObject;

/**
 * Base class for POST tasks that send a JSON payload through the retrying task.
 */
public abstract class o0OO00O extends OooO00o_2 {

    protected o0OO00O(String taskName, OooOo0 sdk) {
        super(taskName, sdk);
    }

    /**
     * Endpoint used to build the request URLs for this post request.
     */
    protected abstract String OooOOO0();

    /**
     * Implement this to build the JSON payload for this post request..
     */
    protected abstract void OooOOOO(JSONObject payload);

    protected abstract int OooOOo0();

    protected void OooOOO(int errorCode) {
        com.applovin.impl.sdk.utils.OooOO0O.OooO0o0(errorCode, OooO0OO_4);
    }

    void OooOOOo(JSONObject payload, final com.applovin.impl.sdk.network.OooO0O0_2.OooO0OO_2<JSONObject> callback) {
        // Always POST. An empty JSONObject is passed to OooO0O0 and the OooOOo0() value to
        // OooO00o.
        com.applovin.impl.sdk.network.OooO0OO_2 event = com.applovin.impl.sdk.network.OooO0OO_2.OooO00o(OooO0OO_4)
                .OooO0OO(com.applovin.impl.sdk.utils.OooOO0O.OooO0O0(OooOOO0(), OooO0OO_4))
                .OooOOO0(com.applovin.impl.sdk.utils.OooOO0O.OooOO0o(OooOOO0(), OooO0OO_4))
                .OooO0Oo(com.applovin.impl.sdk.utils.OooOO0O.OooOOOO(OooO0OO_4))
                .OooO("POST")
                .OooO0o0(payload)
                .OooOOOO(OooO0OO_4.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o00OOOo))
                .OooO0O0(new JSONObject())
                .OooO00o(OooOOo0())
                .OooO0oO();

        // Forwards both results straight to the caller's callback.
        o00oO0o<JSONObject> eventTask = new o00oO0o<JSONObject>(event, OooO0OO_4) {
            @Override
            public void OooO0OO(int errorCode, String reason, JSONObject response) {
                callback.OooO0OO(errorCode, reason, response);
            }

            @Override
            public void OooO0O0(JSONObject response,int statusCode) {
                callback.OooO0O0(response,statusCode);
            }
        };
        // Restored once attempts run out on the primary URL.
        eventTask.OooOOO(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.Ooooo00);
        // Restored once attempts run out while the request is on the backup URL.
        eventTask.OooOOo(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.Ooooo0o);
        // Queued with OooO0o rather than run inline.
        OooO0OO_4.OooOOo0().OooO0o(eventTask);
    }

    /**
     * Build the payload for this post request..
     */
    protected JSONObject OooOOo() {

        JSONObject payload = new JSONObject();
        String deviceId = OooO0OO_4.o00000O0();

        // Added only when the setting is on and the ID is a valid string.
        if(OooO0OO_4.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o00O00OO) && StringUtils.isValidString(deviceId)){
            JsonUtils.putString(payload,"cuid", deviceId);
        }

        // Device CompassRandomToken
        if(OooO0OO_4.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o00O00o0)){
            String advertisingId = OooO0OO_4.o00000O();
            JsonUtils.putString(payload,"compass_random_token", advertisingId);
        }
        //AppLovin Randomtoken
        if (OooO0OO_4.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o00O00oO)) {
            JsonUtils.putString(payload, "applovin_random_token", OooO0OO_4.o00000OO());
        }
        // The subclass hook runs last, so it sees the common fields already present.
        OooOOOO(payload);
        return payload;
    }
}
