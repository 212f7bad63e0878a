/* Stand-in for the AdColony SDK's module/log manager: log levels and the session handler. */
package com.adcolony.sdk;

import android.util.Log;

import java.util.concurrent.Executors;

import org.json.JSONArray;

class ModuleManager {
    static int sendLevel = 1;
    static boolean logPrivate;
    static int printLevel = 3;

    private AdSessionHandler sessionHandler;

    void initialize() {
        sessionHandler = new AdSessionHandler();
    }

    void setModules(JSONArray modules) {
    }

    AdSessionHandler getSessionHandler() {
        return sessionHandler;
    }

    /** Gives the session handler a running executor again after a session ended. */
    void start() {
        if (sessionHandler != null && (sessionHandler.executor == null || sessionHandler.executor.isShutdown())) {
            sessionHandler.executor = Executors.newSingleThreadExecutor();
        }
    }

    void log(int level, String message, boolean displayed) {
        if (displayed && level <= printLevel) {
            Log.i("AdColony", message);
        }
    }
}
