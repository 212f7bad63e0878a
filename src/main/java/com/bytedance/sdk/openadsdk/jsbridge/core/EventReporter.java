/*
 * Declares a sink for events keyed by a category and an event name, optionally with an integer
 * value.
 */
package com.bytedance.sdk.openadsdk.jsbridge.core;

public interface EventReporter {
    void reportEvent(String category, String event);

    void reportEvent(String category, String event, int value);
}
