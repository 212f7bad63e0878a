/*
 * Keeps string pairs in one SQLite table reached through a SQLiteOpenHelper made in onCreate.
 * Query, insert, delete and update each run directly against that table whatever path the URI has.
 * A write that changes data notifies observers of a URI, and cursors from query watch the queried
 * URI, so they can learn of changes.
 */
package com.anchorfree.sdk;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Key/value table behind SettingsStoreImpl, served at content://&lt;authority&gt;/keys with the
 * columns _key and _value. An insert replaces the row of the same key. Selections and their
 * arguments are handed to SQLite as given, so values always travel as parameters.
 */
public class DBProvider extends ContentProvider {

    private static final String DB_NAME = "sdk_settings.db";
    /**
     * onUpgrade runs only when this rises above the version stored on the device, and it leaves
     * the table as it is.
     */
    private static final int DB_VERSION = 1;
    private static final String TABLE = "keys";
    /**
     * Declared primary key, which gives the replace-on-conflict insert a column to collide on.
     */
    private static final String COLUMN_KEY = "_key";
    private static final String COLUMN_VALUE = "_value";

    private SQLiteOpenHelper helper;

    /**
     * The authority the provider must be declared with in the manifest: the application package
     * followed by ".sdk.db".
     */
    @NonNull
    public static String getAuthority(@NonNull Context context) {
        // For the package a.b this gives a.b.sdk.db.
        return context.getPackageName() + ".sdk.db";
    }

    @Override
    public boolean onCreate() {
        // Building the helper opens nothing; the file is created on the first getReadableDatabase
        // or getWritableDatabase call.
        helper = new SQLiteOpenHelper(getContext(), DB_NAME, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // IF NOT EXISTS keeps a repeated creation from failing.
                db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE + " ("
                        + COLUMN_KEY + " TEXT PRIMARY KEY NOT NULL, "
                        + COLUMN_VALUE + " TEXT)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        return true;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection,
                        @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        SQLiteDatabase db = helper.getReadableDatabase();
        // A null projection returns both columns; the URI is not used to pick rows.
        Cursor cursor = db.query(TABLE, projection, selection, selectionArgs, null, null, sortOrder);
        Context context = getContext();
        if (context != null) {
            // Lets the notifyChange calls below reach observers of this cursor.
            cursor.setNotificationUri(context.getContentResolver(), uri);
        }
        return cursor;
    }

    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        return null;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        // Without a _key nothing is written and null is returned; a missing _value stores NULL.
        if (values == null || values.getAsString(COLUMN_KEY) == null) {
            return null;
        }
        String key = values.getAsString(COLUMN_KEY);
        SQLiteDatabase db = helper.getWritableDatabase();
        // With REPLACE, SQLite deletes the old row of that key and inserts a new one, so any
        // column left out of values ends up NULL.
        db.insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_REPLACE);
        Uri keyUri = Uri.withAppendedPath(uri, key);
        notifyChange(keyUri);
        return keyUri;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // A null selection removes every row; observers hear of it only when at least one row
        // went.
        int count = db.delete(TABLE, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection,
                      @Nullable String[] selectionArgs) {
        SQLiteDatabase db = helper.getWritableDatabase();
        // Same rule as delete: no matching row means no notification.
        int count = db.update(TABLE, values, selection, selectionArgs);
        if (count > 0) {
            notifyChange(uri);
        }
        return count;
    }

    private void notifyChange(Uri uri) {
        // Null until the provider is attached to a context.
        Context context = getContext();
        if (context != null) {
            context.getContentResolver().notifyChange(uri, null);
        }
    }
}
