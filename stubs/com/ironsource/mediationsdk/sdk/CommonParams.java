/* Stand-in for IronSource's common event params: hands out a fresh empty object (no shared params are set by the stand-in). */
package com.ironsource.mediationsdk.sdk;

import org.json.JSONObject;

public class CommonParams {

    private static final CommonParams instance = new CommonParams();

    public static CommonParams getInstance() {
        return instance;
    }

    /** A new object each call, so a caller's additions stay with that caller. */
    public synchronized JSONObject getParams() {
        return new JSONObject();
    }
}
