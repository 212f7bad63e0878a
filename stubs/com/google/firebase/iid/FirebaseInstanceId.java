/* Stand-in for FirebaseInstanceId: the last constructed instance is the default; topic calls fail, as Play services can't be had. */
package com.google.firebase.iid;

import android.util.Log;
import java.io.IOException;

public class FirebaseInstanceId {
    private static volatile FirebaseInstanceId instance;

    FirebaseInstanceId(com.google.firebase.FirebaseApp app, com.google.firebase.platforminfo.UserAgentPublisher platformInfo,
            com.google.firebase.heartbeatinfo.HeartBeatInfo heartbeatInfo) {
        instance = this;
    }

    public static FirebaseInstanceId getInstance() {
        FirebaseInstanceId current = instance;
        if (current == null) {
            throw new IllegalStateException("Default FirebaseApp is not initialized in this process.");
        }
        return current;
    }

    static boolean isDebugLogEnabled() {
        return Log.isLoggable("FirebaseInstanceId", Log.DEBUG);
    }

    /** Drops in-memory state; this stand-in keeps none. */
    void clearState() {
    }

    void subscribeToTopic(String topic) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }

    void unsubscribeFromTopic(String topic) throws IOException {
        throw new IOException("SERVICE_NOT_AVAILABLE");
    }
}
