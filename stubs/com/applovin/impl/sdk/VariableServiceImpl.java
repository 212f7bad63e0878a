/* Stand-in for the SDK's variable service: the server-sent variables. */
package com.applovin.impl.sdk;

import org.json.JSONObject;

public class VariableServiceImpl {

    private JSONObject variables = new JSONObject();

    public VariableServiceImpl(CoreSdk sdk) {
    }

    public synchronized void updateVariables(JSONObject variables) {
        this.variables = variables;
    }
}
