/*
 * Stores incoming event payloads in database tables described by a schema, and serves a cached
 * feature vector computed from them. onEventMessage maps a payload's request_type to a schema
 * stream and saves the matching columns through EventRepository, then marks the cached vector
 * stale. calculateFeatureVector answers at once from the cache when it is marked ready; otherwise
 * it computes on a single background thread. fetchFeatureVector blocks until that callback fires.
 * setSchema must be called first: without a schema, events are dropped and callers receive null.
 */
package com.adcolony.sdk;

import android.content.ContentValues;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONException;
import org.json.JSONObject;

class EventManager {
    /**
     * A single thread runs vector computations one at a time, in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private static EventManager instance;
    private DatabaseConfig schema;

    private EventQueryFactory.FeatureVector featureVector = null;

    /**
     * Set by setFeatureVector and cleared after each saved event. While true, the cached vector is
     * returned without recomputing.
     */
    private boolean featureVectorReady = false;

    /**
     * Parse failures are logged at debug level together with the payload and schema version, and
     * the event is dropped.
     */
    private void saveEvent(String requestType, JSONObject payload, DatabaseConfig.Stream stream) {
        try {
            final ContentValues values = buildContentValues(payload, stream);
            EventRepository.getInstance().saveEvent(stream.getTableName(), values);
            EventRepository.getInstance().recordTrigger(stream, values);
            // A new row makes any cached vector stale.
            clearFeatureVector();
        } catch (JSONException | NumberFormatException | NullPointerException e) {
            e.printStackTrace();
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString("Error parsing event:" + requestType + " ");
            messageBuilder.appendString(payload.toString());
            messageBuilder.appendString("Schema version: " + this.schema.getVersion() + " ");
            messageBuilder.appendString(" e: ");
            messageBuilder.appendString(e.toString());
            messageBuilder.sendTo(LogLevel.DEBUG);
        }
    }

    /**
     * Copies only payload keys that are schema columns; other value types, such as nested JSON,
     * are skipped. Example: an Integer 5 is stored as 5L in an INTEGER column and as 5.0 in any
     * other column.
     */
    static ContentValues buildContentValues(JSONObject payload, DatabaseConfig.Stream stream) throws JSONException, NumberFormatException, NullPointerException {
        ContentValues values = new ContentValues();
        for (DatabaseConfig.Column column: stream.getColumns()) {
            if (payload.has(column.getName())) {
                Object value = payload.get(column.getName());
                if (value instanceof  Boolean) {
                    values.put(column.getName(), (Boolean) value);
                } else if (value instanceof Long) {
                    values.put(column.getName(), (Long) value);
                } else if (value instanceof Double) {
                    values.put(column.getName(), (Double) value);
                } else if (value instanceof  Number) {
                    Number numberValue = (Number) value;
                    if ( numberValue.doubleValue() == numberValue.longValue() &&
                            "INTEGER".equalsIgnoreCase(column.getType()) ) {
                        // Integral value in an INTEGER column is stored as a long
                        values.put(column.getName(), numberValue.longValue());
                    } else {
                        values.put(column.getName(), numberValue.doubleValue());
                    }
                } else if (value instanceof  String) {
                    values.put(column.getName(), (String) value);
                }
            }
        }
        return values;
    }

    /**
     * Created lazily, with the null check repeated inside the class lock.
     */
    static EventManager getInstance() {
        if (instance == null) {
            synchronized(EventManager.class) {
                if (instance == null) {
                    instance = new EventManager();
                }
            }
        }
        return instance;
    }

    void setSchema(DatabaseConfig schema) {
        this.schema = schema;
    }

    /**
     * The latch is released by the callback, which calculateFeatureVector calls either directly or
     * from the executor thread. An interrupt ends the wait early and returns whatever result is
     * set, possibly null.
     */
    EventQueryFactory.FeatureVector fetchFeatureVector(long timeoutMS) {
        final EventQueryFactory.FeatureVector[] result = new EventQueryFactory.FeatureVector[1];
        final CountDownLatch done = new CountDownLatch(1);
        calculateFeatureVector(new Callback<EventQueryFactory.FeatureVector>() {
            @Override
            public void onResult(EventQueryFactory.FeatureVector event) {
                result[0] = event;
                done.countDown();
            }
        }, timeoutMS);
        try {
            done.await();
        } catch (InterruptedException ignored) { }
        return result[0];
    }

    /**
     * Starts a computation whose result this callback discards.
     */
    void prefetchFeatureVector() {
        requestFeatureVector(new Callback<EventQueryFactory.FeatureVector>() {

            @Override
            public void onResult(EventQueryFactory.FeatureVector event) {
                        // do nothing
                    }
        });

    }

    void requestFeatureVector(Callback<EventQueryFactory.FeatureVector> callback) {
        // Passes -1 as timeoutMS through to createSendTask.
        calculateFeatureVector(callback, -1);
    }

    /**
     * Silently ignores a message with no schema set, no data, no payload, or no stream for its
     * request_type (an empty string when the key is absent).
     */
    void onEventMessage(com.adcolony.sdk.Message2 message) {
        if (this.schema == null)
            return;

        final JSONObject data = message.getData();
        if (data == null)
            return;

        final JSONObject payload = data.optJSONObject("payload");
        if (payload == null)
            return;

        final String requestType = payload.optString("request_type");

        DatabaseConfig.Stream stream = this.schema.findStream(requestType);
        if (stream != null) {
            saveEvent(requestType, payload, stream);
        }
    }

    void calculateFeatureVector(final Callback<EventQueryFactory.FeatureVector> callback, final long timeoutMS) {
        if (this.schema == null) {
            callback.onResult(null);
            return;
        }
        // The ready flag is checked again on the executor thread, since a vector may have been set
        // while the task was queued.
        if (this.featureVectorReady) {
            callback.onResult(this.featureVector);
        } else {
            try {
                executor.execute(new Runnable() {
                    @Override
                    public void run() {
                        EventQueryFactory.FeatureVector result = featureVectorReady ? EventManager.this.featureVector :
                                EventRepository.getInstance().createSendTask(schema, timeoutMS);
                        callback.onResult(result);
                    }
                });
            } catch (RejectedExecutionException exception) {
                LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
                messageBuilder.appendString("ADCOdtEventsListener.calculateFeatureVectors failed with: " + exception.toString());
                messageBuilder.sendTo(LogLevel.VERBOSE);
            }
        }
    }

    void setFeatureVector(EventQueryFactory.FeatureVector featureVector) {
        this.featureVector = featureVector;
        this.featureVectorReady = true;
    }

    EventQueryFactory.FeatureVector getFeatureVector() {
        return this.featureVector;
    }

    void clearFeatureVector() {
        this.featureVectorReady = false;
    }

}
