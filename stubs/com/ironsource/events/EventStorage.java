/* Stand-in for IronSource's EventStorage: events kept in memory per table, one store per database name. */
package com.ironsource.events;

import android.content.Context;

import com.ironsource.mediationsdk.events.Event;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EventStorage {

    private static final Map<String, EventStorage> instances = new HashMap<>();

    private final Map<String, ArrayList<Event>> tables = new HashMap<>();

    public static synchronized EventStorage getInstance(Context context, String databaseName, int version) {
        EventStorage storage = instances.get(databaseName);
        if (storage == null) {
            storage = new EventStorage();
            instances.put(databaseName, storage);
        }
        return storage;
    }

    /** Appends the list's entries, not the list, so the caller may clear its list afterwards. */
    public synchronized void saveEvents(List<Event> events, String table) {
        ArrayList<Event> saved = tables.get(table);
        if (saved == null) {
            saved = new ArrayList<>();
            tables.put(table, saved);
        }
        saved.addAll(events);
    }

    public synchronized ArrayList<Event> loadEvents(String table) {
        ArrayList<Event> saved = tables.get(table);
        return saved == null ? new ArrayList<>() : new ArrayList<>(saved);
    }

    public synchronized void clearEvents(String table) {
        tables.remove(table);
    }
}
