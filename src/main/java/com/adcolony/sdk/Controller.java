/*
 * Lifecycle contract: start, stop, configure from JSON, and read two integer states.
 */
package com.adcolony.sdk;

import org.json.JSONObject;

interface Controller {

    void start();

    void stop();

    void configure(JSONObject config);

    int getStatus();

    int getReadyState();
}
