/*
 * Key-value storage kept in a content provider whose authority comes from DBProvider.getAuthority.
 * Rows have _key and _value columns. Every value is stored as a string: longs go through
 * String.valueOf and are parsed back in getLong. Writes go through a SettingsEditor that buffers
 * puts and removals and flushes them on commit. getObject registers a ContentObserver that reports
 * changed keys. Query failures are logged, not thrown.
 */
package com.anchorfree.sdk;

import app.util.task.TaggedLogger;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

public class SettingsStoreImpl implements KeyValueStorage {

    private static final TaggedLogger logger = TaggedLogger.forTag("DBStoreHelper");


    private final Context context;
    private final Uri uri;

    public SettingsStoreImpl(Context context) {
        this.context = context;
        final String providerName = DBProvider.getAuthority(context);
        uri = Uri.withAppendedPath(
                Uri.parse("content://" + providerName), "keys");
    }

    private Uri getUri() {
        return uri;
    }

    private ContentResolver getResolver() {
        return context.getContentResolver();
    }

    private void putLong(String key, long value) {
        putString(key, String.valueOf(value));
    }

    /**
     * Holds the store's monitor, the same lock that getString and queryString take, so an editor's
     * string writes do not interleave with those reads.
     */
    private synchronized void putStringSafe(String key, String value) {
        putString(key, value);
    }
    private void putString(String key, String value) {
        ContentResolver resolver = getResolver();
        ContentValues cv = new ContentValues();
        cv.put("_key", key);
        cv.put("_value", value);
        // Only insert is called, never update; whether an existing key is replaced depends on the
        // provider's insert.
        resolver.insert(getUri(), cv);
    }

    private void remove(String key) {
        // Targets the keys/<key> URI and also passes a _key=? selection for the same key.
        getResolver().delete(Uri.withAppendedPath(getUri(), key),
                "_key=?", new String[]{key});
    }

    @Override
    public long getLong(String key, long defaultVal) {
        String val = queryString(key);
        if (val == null) {
            return defaultVal;
        }

        // A stored value that does not parse, such as "abc", is logged and defaultVal is returned;
        // "42" returns 42.
        long valLong = defaultVal;
        try {
            valLong = Long.parseLong(val);
        } catch (Exception e) {
            logger.warnError(e);
        }
        return valLong;
    }

    @Override
    public List<String> getStringList(String prefix) {
        List<String> result = new ArrayList<>();
        ContentResolver resolver = getResolver();
        Cursor cursor = null;
        try {
            cursor = resolver.query(getUri(),
                    null,
                    "_key like ?",
                    new String[]{String.format(Locale.US,"%s%%", prefix)},
                    null);

            while (cursor != null && cursor.moveToNext()) {
                result.add(cursor.getString(cursor.getColumnIndex("_key")));
            }
        } catch (Exception e) {
            logger.warnError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    @Override
    public Editor edit() {
        return new SettingsEditor(this);
    }

    @Override
    public PreferenceHandle getObject(String key, MessageListener msgListener) {
        // Each call registers a new observer. A null key forwards every change under the table
        // URI.
        return new SettingsObserver(context, getUri(), msgListener, key);
    }

    @Override
    public synchronized String getString(String key, String defValue) {
        String val = queryString(key);
        return val != null ? val : defValue;
    }

    private synchronized String queryString(String key) {
        ContentResolver resolver = getResolver();
        Cursor cursor = null;
        String retVal = null;
        try {
            cursor = resolver.query(getUri(),
                    null,
                    "_key=?",
                    new String[]{key},
                    null);

            // Only the first matching row is read; no match or a null cursor leaves retVal null,
            // which callers turn into their default.
            if (cursor != null && cursor.moveToFirst()) {
                retVal = cursor.getString(cursor.getColumnIndex("_value"));
            }
        } catch (Exception e) {
            logger.warnError(e);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return retVal;
    }

    /**
     * Collects changes in memory and writes nothing until commit or apply, which both flush
     * synchronously.
     */
    static class SettingsEditor implements Editor {

        private SettingsStoreImpl store;
        private final Map<String, String> stringContainer;
        private final List<String> removeKeysContainer;
        private final Map<String, Long> longContainer;

        SettingsEditor(SettingsStoreImpl store) {
            this.store = store;
            stringContainer = new HashMap<>();
            removeKeysContainer = new ArrayList<>();
            longContainer = new HashMap<>();
        }

        @Override
        public Editor putString(String key, String value) {
            if (value != null) {
                stringContainer.put(key, value);
            } else {
                // A null value is stored as an empty string, so a later getString returns ""
                // instead of its default.
                stringContainer.put(key, "");
            }
            return this;

        }

        @Override
        public Editor putLong(String key, long value) {
            longContainer.put(key, value);
            return this;
        }

        @Override
        public void apply() {
            commit();
        }

        @Override
        public Editor remove(String key) {
            removeKeysContainer.add(key);
            return this;
        }

        @Override
        public Editor putDuration(String key, long value) {
            // Durations are stored exactly like longs.
            longContainer.put(key, value);
            return this;
        }

        @Override
        public void commit() {
            // The store reference is cleared after the first commit, so a second commit or apply
            // on the same editor writes nothing.
            if (store == null) {
                return;
            }

            // Strings are written first, then longs, then removals. A key that is both put and
            // removed in one editor therefore ends up removed.
            for (String modificationKey : stringContainer.keySet()) {
                store.putStringSafe(modificationKey, Objects.requireNonNull(stringContainer.get(modificationKey)));
            }
            for (String modificationKey : longContainer.keySet()) {
                Long value = longContainer.get(modificationKey);
                if (value != null) {
                    store.putLong(modificationKey, value);
                }
            }

            for (String modificationKey : removeKeysContainer) {
                store.remove(modificationKey);
            }

            store = null;

        }
    }

    private static class SettingsObserver implements PreferenceHandle {

        private final ContentObserver observer;
        private final Context context;

        private SettingsObserver(Context context, Uri uri, final MessageListener listener, final String key) {
            super();
            this.context = context;
            observer = new ContentObserver(new Handler(Looper.getMainLooper())) {
                @Override
                public void onChange(boolean selfChange, Uri uri) {
                    super.onChange(selfChange, uri);
                    if (key == null || key.equals(uri.getLastPathSegment())) {
                        listener.onMessage(uri.getLastPathSegment());
                    }
                }
            };
            // notifyForDescendants is true, so changes on keys/<key> reach an observer registered
            // on the table URI. The main-looper Handler makes onChange and the listener run on the
            // main thread.
            context.getContentResolver().registerContentObserver(uri, true, observer);
        }

    }

}
