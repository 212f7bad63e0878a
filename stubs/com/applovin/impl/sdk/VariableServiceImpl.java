/* Stand-in for the SDK's variable service: takes the server-sent variables, keeps nothing. */
package com.applovin.impl.sdk;

import org.json.JSONObject;

public class VariableServiceImpl {

    public VariableServiceImpl(CoreSdk sdk) {
    }

    public void updateVariables(JSONObject variables) {
    }
}
