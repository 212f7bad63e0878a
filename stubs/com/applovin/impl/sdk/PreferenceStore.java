/* Stand-in for the SDK's session event store: counts and times per session event, kept in memory. */
package com.applovin.impl.sdk;

import java.util.EnumMap;
import java.util.Map;

public class PreferenceStore {

    private final Map<SessionEvent, Long> values = new EnumMap<>(SessionEvent.class);

    public PreferenceStore(CoreSdk sdk) {
    }

    /** Counts one occurrence of the event. */
    public synchronized void record(SessionEvent event) {
        Long count = values.get(event);
        values.put(event, count != null ? count + 1 : 1L);
    }

    public void recordEvent(SessionEvent event) {
        record(event);
    }

    public synchronized long getTime(SessionEvent event) {
        Long value = values.get(event);
        return value != null ? value : 0L;
    }

    public synchronized void setTime(SessionEvent event, long timeMillis) {
        values.put(event, timeMillis);
    }

    public synchronized long getLong(SessionEvent event) {
        return getTime(event);
    }

    public synchronized void putLong(SessionEvent event, long value) {
        values.put(event, value);
    }

    public synchronized void clear(SessionEvent event) {
        values.remove(event);
    }

    public synchronized void clear() {
        values.clear();
    }
}
