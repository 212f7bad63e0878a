/*
 * Callbacks for a session start and for named session events, each answered through a
 * CompletionCallback.
 */
package com.anchorfree.sdk;

import app.vpn.core.callbacks.CompletionCallback;

public interface SessionCallback {

    void onSessionStarted(SessionConfig sessionConfig, CompletionCallback completionCallback);

    void onSessionEvent(String event, CompletionCallback completionCallback);
}
