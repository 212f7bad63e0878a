/*
 * Maps content URIs to two SQLite tables through table(), which accepts only the first path
 * segment "events" or "responses" and throws for anything else. Queries, inserts and deletes pass
 * the caller's arguments straight to SQLiteDatabase, except that a second path segment turns a
 * delete into a delete by _id. The helper is created in onCreate, and SQLiteOpenHelper opens the
 * database file only on the first read or write.
 */
package com.anchorfree.ucr;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Uri;
import android.provider.BaseColumns;

import java.util.List;

/**
 * Event store of the UCR service, in SQLite. Paths: "events" (tracked events), "events/&lt;id&gt;"
 * (one event, for delete) and "responses" (server answers). Rows are added, read and deleted.
 * The authority is the package name followed by ".ucr".
 */
public class UCRContentProvider extends ContentProvider {

    private static final String EVENTS = "events";
    private static final String RESPONSES = "responses";

    /**
     * Set in onCreate, which Android calls before any query, insert or delete reaches the
     * provider.
     */
    private DbHelper dbHelper;

    public static Uri eventsUri(Context context) {
        return Uri.withAppendedPath(baseUri(context), EVENTS);
    }

    public static Uri responsesUri(Context context) {
        return Uri.withAppendedPath(baseUri(context), RESPONSES);
    }

    private static Uri baseUri(Context context) {
        return Uri.parse("content://" + context.getPackageName() + ".ucr");
    }

    @Override
    public boolean onCreate() {
        dbHelper = new DbHelper(getContext());
        return true;
    }

    /**
     * The table named by the first path segment.
     */
    private static String table(Uri uri) {
        List<String> segments = uri.getPathSegments();
        if (!segments.isEmpty()) {
            String table = segments.get(0);
            if (EVENTS.equals(table) || RESPONSES.equals(table)) {
                return table;
            }
        }
        // Any other path, including the bare authority, throws before reaching SQL, so the caller
        // never chooses the table name freely.
        throw new IllegalArgumentException("Unknown uri " + uri);
    }

    /**
     * The row id when the uri names one row ("events/&lt;id&gt;"), else null.
     */
    private static String rowId(Uri uri) {
        List<String> segments = uri.getPathSegments();
        // Only the second segment is used; for events/42 this returns "42".
        return segments.size() > 1 ? segments.get(1) : null;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        // Only the table comes from the uri, so events/42 queries the whole events table with the
        // caller's selection. Grouping and having are always null.
        return dbHelper.getReadableDatabase().query(table(uri), projection, selection, selectionArgs, null, null, sortOrder);
    }

    @Override
    public String getType(Uri uri) {
        // No MIME type is reported for any uri.
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        long id = dbHelper.getWritableDatabase().insert(table(uri), null, values);
        // SQLite returns -1 when the insert fails, which becomes a null uri. Otherwise the new id
        // is appended, so row 7 in events gives .../events/7.
        return id < 0 ? null : ContentUris.withAppendedId(uri, id);
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        String table = table(uri);
        String id = rowId(uri);
        if (id != null) {
            // A row uri replaces any selection the caller passed, so events/42 deletes only the
            // row whose _id is 42.
            selection = BaseColumns._ID + "=?";
            selectionArgs = new String[]{id};
        }
        return dbHelper.getWritableDatabase().delete(table, selection, selectionArgs);
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Stored events and responses are never changed, only added and deleted.
        throw new UnsupportedOperationException("update " + uri);
    }

    private static class DbHelper extends SQLiteOpenHelper {

        DbHelper(Context context) {
            // The database is at version 1 and onUpgrade does nothing, so raising the version here
            // would leave the existing tables unchanged.
            super(context, "ucr.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // Each table gets an autoincrementing _id, which the uri returned by insert and a
            // delete by row uri both rely on.
            db.execSQL("CREATE TABLE " + EVENTS + " ("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "action TEXT, "
                    + "timestamp INTEGER, "
                    + "props BLOB, "
                    + "_transport TEXT, "
                    + "_tracker TEXT)");
            db.execSQL("CREATE TABLE " + RESPONSES + " ("
                    + BaseColumns._ID + " INTEGER PRIMARY KEY AUTOINCREMENT, "
                    + "data TEXT, "
                    + "timestamp INTEGER, "
                    + "response TEXT, "
                    + "response_code INTEGER)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
