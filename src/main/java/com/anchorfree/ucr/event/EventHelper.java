/*
 * Stores tracked events and upload responses through UCRContentProvider and reads events back
 * grouped by transport. track and saveResponse queue their work on the given executor, so the
 * database writes happen later, off the caller's thread. insertEvent marshals the property Bundle
 * through a Parcel into a blob. readByTracker queries the rows for one tracker, and readEvents
 * unmarshals each blob back into a property map. The only shared state is the lock around event
 * inserts and the context.
 */
package com.anchorfree.ucr.event;

import app.util.task.TaggedLogger;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.provider.BaseColumns;
import android.text.TextUtils;

import com.anchorfree.ucr.UCRContentProvider;
import com.anchorfree.ucr.UCRService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public class EventHelper {

    private final static TaggedLogger logger = TaggedLogger.forTag("EventHelper");

    /**
     * Only the write side of this lock is taken, around event inserts. Reads and deletes go to the
     * provider without it.
     */
    private final ReentrantReadWriteLock rwLock = new ReentrantReadWriteLock();
    private final Lock writeLock = rwLock.writeLock();
    private final Executor executor;
    private Context context;

    public EventHelper(Context context, Executor executor) {
        this.context = context;
        this.executor = executor;
    }

    /**
     * Builds a map from each row's _transport value to its events, in cursor order. For example,
     * rows with transports A, B, A give {A: [row1, row3], B: [row2]}. A null cursor yields an
     * empty map, and a null transport becomes a null key in the HashMap.
     */
    private Map<String, List<JsonEvent>> readEvents(Cursor c) {
        Map<String, List<JsonEvent>> events = new HashMap<>();
        if (c != null) {
            String id;
            String action;
            Long timestamp;
            byte[] props;
            Bundle bundle = null;
            String transport;
            while (c.moveToNext()) {
                id = c.getString(c.getColumnIndexOrThrow(BaseColumns._ID));
                action = c.getString(c.getColumnIndexOrThrow("action"));
                timestamp = c.getLong(c.getColumnIndexOrThrow("timestamp"));
                props = c.getBlob(c.getColumnIndexOrThrow("props"));
                transport = c.getString(c.getColumnIndexOrThrow("_transport"));
                // Rows with an empty action or the literal string "NULL" are dropped without a
                // trace.
                if (!TextUtils.isEmpty(action) && !"NULL".equals(action)) {
                    Map<String, Object> properties = new HashMap<String, Object>();
                    // "time" is set before the stored keys are copied in, so a stored "time"
                    // property overrides the row timestamp.
                    properties.put("time", timestamp);
                    if (props != null) {
                        Parcel bParcel = Parcel.obtain();
                        // A failure while unmarshalling recycles the parcel and rethrows. This
                        // aborts the whole read, and readByTracker then returns an empty map.
                        try {
                            bParcel.unmarshall(props, 0, props.length);
                            bParcel.setDataPosition(0);
                            bundle = Bundle.CREATOR.createFromParcel(bParcel);
                            // Bundle values are unparcelled lazily, so the class loader must be
                            // set before the first access for custom Parcelable values to resolve.
                            bundle.setClassLoader(UCRService.class.getClassLoader());
                        } catch (Throwable t) {
                            bParcel.recycle();
                            throw t;
                        }
                        // keySet() is where the lazy unparcel actually runs. A failure here skips
                        // only this event and moves on to the next row.
                        try {
                            for (String k : bundle.keySet()) {
                                Object obj = bundle.get(k);
                                if (obj != null) {
                                    properties.put(k, obj);
                                }
                            }
                        } catch (Throwable t) {
                            // an event whose properties can't be read is skipped
                            bParcel.recycle();
                            continue;
                        }
                        bParcel.recycle();
                    }
                    // Locale.US keeps lowercasing independent of the device locale; for example,
                    // "CONNECT" becomes "connect" even under a Turkish locale.
                    JsonEvent jsonEvent = new JsonEvent(id, action.toLowerCase(Locale.US), properties);
                    List<JsonEvent> eventList = events.get(transport);
                    if (eventList == null) {
                        eventList = new ArrayList<>();
                    }
                    eventList.add(jsonEvent);
                    events.put(transport, eventList);
                }
            }
        }
        return events;
    }

    /**
     * Silently ignores calls with an empty action, tracker or transport. It also mutates the
     * caller's Bundle by removing keys whose value is null before marshalling.
     */
    private void insertEvent(String action, Bundle properties, String transport, String tracker) {
        if (TextUtils.isEmpty(action) ||
                TextUtils.isEmpty(tracker) ||
                TextUtils.isEmpty(transport)) {
            return;
        }

        // Iterates over a copy of the key set because removing entries from the live key set
        // during iteration would fail.
        for (String key : new ArrayList<>(properties.keySet())) {
            if (properties.get(key) == null) {
                properties.remove(key);
            }
        }

        // The parcel is recycled in finally, so it returns to the pool whether or not marshalling
        // throws.
        byte[] data;
        Parcel parcel = Parcel.obtain();
        try {
            properties.writeToParcel(parcel, 0);
            data = parcel.marshall();
        } finally {
            parcel.recycle();
        }

        ContentValues cv = new ContentValues();
        cv.put("action", action);
        // The timestamp records when the executor runs the insert, not when track was called.
        long timestamp = System.currentTimeMillis();
        cv.put("timestamp", timestamp);
        cv.put("props", data);
        cv.put("_transport", transport);
        cv.put("_tracker", tracker);

        logger.debug("Track\naction: " + action + "\ntimestamp:" + timestamp + "\nprops: " + properties.toString());
        // Inserts are serialized under the write lock. Provider failures are logged and swallowed,
        // so the event is lost without an error reaching the caller.
        writeLock.lock();
        try {
            context.getContentResolver().insert(UCRContentProvider.eventsUri(context), cv);
        } catch (Throwable t) {
            logger.warnError(t);
        } finally {
            writeLock.unlock();
        }
    }

    public void saveResponse(String data, String response, int responseCode) {
        ResponseTask task = new ResponseTask(data, response, responseCode);
        executor.execute(task);
    }

    /**
     * The path is appended to the events URI, and how it selects rows is decided by the provider.
     */
    public void deleteByPath(String path) {
        context.getContentResolver().delete(Uri.withAppendedPath(UCRContentProvider.eventsUri(context), path), null, null);
    }

    /**
     * Returns events for the given tracker grouped by transport. Any failure during the query or
     * the read gives an empty map. The cursor is closed in finally, even after the return value is
     * computed.
     */
    public Map<String, List<JsonEvent>> readByTracker(String tracker) {
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    UCRContentProvider.eventsUri(context),
                    null, "_tracker=?", new String[]{tracker}, null
            );
            return readEvents(cursor);
        } catch (Throwable t) {
            logger.warnError(t);
            return Collections.emptyMap();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * Returns at once, and the insert runs later on the executor. The Bundle is kept by reference,
     * so changes to it before the task runs are stored.
     */
    public void track(String event, Bundle properties, String transport, String tracker) {
        TrackTask task = new TrackTask(properties, event, transport, tracker);
        executor.execute(task);
    }

    /**
     * Captures the track arguments so insertEvent can run on the executor thread.
     */
    public class TrackTask implements Runnable {
        private final Bundle bundle;
        private final String action;
        private final String transport;
        private final String tracker;

        TrackTask(Bundle bundle, String action, String transport, String tracker) {
            this.bundle = bundle;
            this.action = action;
            this.tracker = tracker;
            this.transport = transport;
        }

        @Override
        public void run() {
            insertEvent(action, bundle, tracker, transport);
        }
    }

    /**
     * Writes one response row, then deletes response rows older than one day. For example, at now
     * = T it deletes rows with timestamp < T − 86,400,000 ms, which keeps the row just inserted.
     */
    public class ResponseTask implements Runnable {
        final String data;
        final String response;
        final int responseCode;

        ResponseTask(String data, String response, int responseCode) {
            this.data = data;
            this.response = response;
            this.responseCode = responseCode;
        }

        @Override
        public void run() {
            ContentValues cv = new ContentValues();
            cv.put("data", data);
            cv.put("timestamp", System.currentTimeMillis());
            cv.put("response", response);
            cv.put("response_code", responseCode);


            try {
                ContentResolver contentResolver = context.getContentResolver();
                contentResolver.insert(UCRContentProvider.responsesUri(context), cv);

                contentResolver.delete(
                        UCRContentProvider.responsesUri(context),
                        "timestamp < ?",
                        new String[]{
                                String.valueOf(System.currentTimeMillis() - TimeUnit.DAYS.toMillis(1))
                        }
                );
            } catch (Throwable throwable) {
                logger.warnError(throwable);
            }
        }
    }
}
