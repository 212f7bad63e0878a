package com.applovin.impl.mediation.debugger.task;

import android.os.Build;

import com.applovin.impl.mediation.OooO0OO$OooO;
import com.applovin.impl.mediation.OooO0OO$OooO0o;
import com.applovin.impl.sdk.OooOO0.OooO00o_2;
import com.applovin.impl.sdk.OooOO0.o00oO0o;
import com.applovin.impl.sdk.OooOo0;
import com.applovin.impl.sdk.network.OooO0O0_2;
import com.applovin.impl.sdk.network.OooO0OO_2;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Task that POSTs the list of installed mediation adapters, along with app and device identifiers,
 * and passes the JSON result or error to the listener given at construction.
 */
public class FetchMediationDebuggerInfoTask
    extends OooO00o_2
{
    private final OooO0O0_2.OooO0OO_2<JSONObject> listener;

    public FetchMediationDebuggerInfoTask(OooO0O0_2.OooO0OO_2<JSONObject> listener, OooOo0 sdk)
    {
        super("TaskFetchMediationDebuggerInfo", sdk, true);
        this.listener = listener;
    }

    private JSONObject createRequestBody(OooOo0 sdk)
    {
        JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("installed_mediation_adapters", OooO0OO$OooO.OooO0Oo(sdk));
        }
        catch (JSONException ex)
        {
            // On JSONException the body is still returned, just without the adapter list, so the
            // request goes out with a partial body instead of failing.
            OooO0o0("Failed to create mediation debugger request post body", ex);
        }
        return jsonObject;
    }

    private JSONObject createBodyFromSdk()
    {
        final JSONObject jsonObject = new JSONObject();
        try
        {
            jsonObject.put("installed_mediation_adapters", OooO0OO$OooO.OooO0Oo(OooO0OO_4));
        }
        catch (JSONException exception)
        {
            OooO0o0("Failed to construct JSON body", exception);
        }
        return jsonObject;
    }

    protected Map<String, String> createQueryParams()
    {
        Map<String, String> params = new HashMap<>();
        params.put("sdk_version", AppLovinSdk.VERSION);
        // sdk_key is sent only when this setting is false.
        if (!OooO0OO_4.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO0O0_2.o00OO).booleanValue())
        {
            params.put("sdk_key", OooO0OO_4.o0000oO());
        }

        Map<String, Object> deviceInfo = OooO0OO_4.OooOo00().OooOoo0();
        // String.valueOf turns a missing entry into the text "null", so the parameter is always
        // present, never omitted.
        params.put("package_name", String.valueOf(deviceInfo.get("package_name")));
        params.put("app_version", String.valueOf(deviceInfo.get("app_version")));
        params.put("platform", "android");
        params.put("os", Build.VERSION.RELEASE);
        return params;
    }

    @Override
    public void run() {
        JSONObject body = createRequestBody(OooO0OO_4);
        Map<String, String> queryParams = createQueryParams();
        OooO0OO_2 request = OooO0OO_2.OooO00o(OooO0OO_4)
                .OooO("POST")
                .OooO0OO(OooO0OO$OooO0o.OooOoo(OooO0OO_4))
                .OooOOO0(OooO0OO$OooO0o.OooOooO(OooO0OO_4))
                .OooO0Oo(queryParams)
                .OooO0o0(body)
                .OooO0O0(new JSONObject())
                .OooO0oo(OooO0OO_4.OooOoo0(com.applovin.impl.sdk.OooO0Oo.OooO00o_2.o00OooOO).intValue())
                .OooO0o0(createBodyFromSdk())
                .OooO0oO();

        // The outcome reaches the listener only through these two relays; run() itself returns
        // nothing and does not wait for the response.
        o00oO0o<JSONObject> repeatTask = new o00oO0o<JSONObject>(request, OooO0OO_4, OooOO0o()) {
            @Override
            public void OooO0OO(int statusCode, String message, JSONObject errorResponse) {
                FetchMediationDebuggerInfoTask.this.listener.OooO0OO(statusCode, message, errorResponse);
            }

            @Override
            public void OooO0O0(JSONObject response, int statusCode) {
                FetchMediationDebuggerInfoTask.this.listener.OooO0O0(response, statusCode);
            }
        };

        repeatTask.OooOOO(com.applovin.impl.sdk.OooO0Oo.OooO00o_2.o00Ooo0O);
        repeatTask.OooOOo(com.applovin.impl.sdk.OooO0Oo.OooO00o_2.o00Ooo0o);

        // The request runs only after this hand-off; anything that must be set on repeatTask has
        // to happen before this line.
        OooO0OO_4.OooOOo0().OooO0o(repeatTask);
    }
}
