/*
 * Keeps a process-wide event store in a SQLite database that is opened and written on one
 * background thread. open parses a JSON config on that thread, opens or creates the database, runs
 * a schema upgrade when needed, then sets ready and passes the config to the callback. Until ready
 * is set, saveEvent drops events and createSendTask returns null. recordTrigger trims each
 * stream's table once per table name until clearSeenIds resets the record.
 */
package com.adcolony.sdk;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONObject;

class EventRepository {

    private static EventRepository instance;

    /**
     * Set only in openAndStore; gates saveEvent and createSendTask.
     */
    private boolean ready = false;
    private SQLiteDatabase database;
    /**
     * A single thread makes open and every queued insert run in submission order.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();
    private EventsReadyListener listener;
    /**
     * Table names that recordTrigger has already trimmed.
     */
    private Set<String> seenIds = new HashSet<>();

    interface EventsReadyListener {
        void onReady();
    }

    public static EventRepository getInstance() {
        if (instance == null) {
            synchronized (EventRepository.class) {
                if (instance == null) {
                    instance = new EventRepository();
                }
            }
        }
        return instance;
    }

    /**
     * The migrator's result becomes the ready flag, so a failed upgrade leaves the repository
     * unusable.
     */
    private boolean insertEvent(final DatabaseConfig databaseConfig) {
        SchemaMigrator migrationJob = new SchemaMigrator(database, databaseConfig);
        return migrationJob.upgrade();
    }

    /**
     * Synchronized with insertRow, so no insert touches the database while it is opened or
     * upgraded. On SQLiteException the error is logged, ready keeps its old value and the callback
     * is not called.
     */
    synchronized private void openAndStore(final DatabaseConfig config, final Callback<DatabaseConfig> callback, Context context) {
        try {
            if (database == null || !database.isOpen()) {
                database = context.openOrCreateDatabase("adc_events_db", 0, null);
            }
            // Android's needUpgrade is true when the config version is newer than the stored one.
            // The listener is notified only after a successful upgrade, while the callback runs
            // whenever ready is true.
            if (database.needUpgrade(config.getVersion())) {
                ready = insertEvent(config);
                if (ready){
                    listener.onReady();
                }
            } else {
                ready = true;
            }
            if (ready){
                callback.onResult(config);
            }
        } catch (SQLiteException sqle) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Database cannot be opened");
            builder.appendString(sqle.toString());
            builder.sendTo(LogLevel.DEBUG);
        }
    }

    /**
     * Returns null before the database is ready.
     */
    EventQueryFactory.FeatureVector createSendTask(DatabaseConfig config, long maxRowsSent) {
        if (ready) {
            return EventQueryFactory.create(config, database, executor, maxRowsSent);
        } else {
            return null;
        }
    }

    void recordTrigger(DatabaseConfig.Stream stream, ContentValues currentSession) {
        // Each table is trimmed at most once until clearSeenIds runs.
        if (stream != null && !seenIds.contains(stream.getTableName())) {
            seenIds.add(stream.getTableName());
            int maxRows = stream.getMaxRows();
            DatabaseConfig.Ttl ttl = stream.getTtl();
            // These defaults go to trimTable when the stream has no TTL.
            long lowerLimit = -1;
            String column = null;

            // Rows older than the stream's TTL, relative to the current session, fall below this limit
            if (ttl != null) {
                // For example, a session value of 1000 in the TTL column with a TTL of 300 seconds
                // gives a lower limit of 700.
                lowerLimit = currentSession.getAsLong(ttl.getColumn()) - ttl.getSeconds();
                column = ttl.getColumn();
            }

            EventDatabaseWriter.trimTable(maxRows, lowerLimit, column, stream.getTableName(), database);
        }
    }

    void setListener(EventsReadyListener listener) {
        this.listener = listener;
    }

    /**
     * Events saved before ready are dropped, not buffered. Accepted ones are queued behind any
     * pending open.
     */
    void saveEvent(final String eventName, final ContentValues eventData) {
        if (ready) {
            try {
                executor.execute(new Runnable() {

                    @Override
                    public void run() {
                        insertRow(eventName, eventData);
                    }
                });
            } catch (RejectedExecutionException ex) {
                LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
                builder.appendString("ADCEventsRepository.saveEvent failed with: " + ex.toString());
                builder.sendTo(LogLevel.VERBOSE);
            }
        }
    }

    /**
     * Returns without doing anything when there is no app context or no JSON. A config that parses
     * to null skips opening.
     */
    void open(final JSONObject json, final Callback<DatabaseConfig> callback) {
        final Context appContext = AdColonyManager.hasAppContext() ?
                AdColonyManager.getAppContext().getApplicationContext() : null;
        if (appContext == null || json == null) {
            return;
        }
        try {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    DatabaseConfig config = DatabaseConfig.parse(json);
                    if (config != null) {
                        openAndStore(config, callback, appContext);
                    }
                }
            });
        } catch (RejectedExecutionException ex) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("ADCEventsRepository.open failed with: " + ex.toString());
            builder.sendTo(LogLevel.VERBOSE);
        }

    }

    synchronized private void insertRow(final String eventName, final ContentValues eventData) {
        EventDatabaseWriter.insert(eventName, eventData, database);
    }

    /**
     * After this, the next recordTrigger for each stream trims its table again.
     */
    void clearSeenIds() {
        seenIds.clear();
    }
}
