/* Stand-in for IronSource's common event params: hands out a fresh copy of the shared params (none set by the stand-in). */
package com.ironsource.mediationsdk.sdk;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CommonParams {

    private static final CommonParams instance = new CommonParams();

    private final Map<String, Object> params = new HashMap<>();

    public static CommonParams getInstance() {
        return instance;
    }

    /** A new object each call, so a caller's additions stay with that caller. */
    public synchronized JSONObject getParams() {
        return new JSONObject(params);
    }
}
