/*
 * Keeps TrackItems in the trackurl SQLite table through MultiProcessDbHelper, using the item's id
 * column as the key for update and delete. Every method is synchronized on the instance, so calls
 * from the sender's worker thread do not interleave within this process.
 */
package com.bytedance.sdk.openadsdk.track;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.openadsdk.multipro.db.MultiProcessDbHelper;

import java.util.LinkedList;
import java.util.List;

public class SqliteTrackStore implements TrackStore {
    private Context context;
    public SqliteTrackStore(Context context) {
        this.context = context;
    }

    /**
     * Builds the schema: _id is an autoincrement row key, id is the unique item key, retry holds
     * the attempts left, and replaceholder defaults to 0.
     */
    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS "
                + "trackurl"
                + " (" + "_id"
                + " INTEGER PRIMARY KEY AUTOINCREMENT," + "id" + " TEXT UNIQUE,"
                + "url" + " TEXT ,"
                + "replaceholder" + " INTEGER default 0, "
                + "retry" + " INTEGER default 0"
                + ")" ;
    }
    
    @Override
    public synchronized void insert(TrackItem item) {
        // Writes every item field; update below writes the same values, so a row's replaceholder
        // is 1 after either call.
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("url", item.getUrl());
        values.put("replaceholder", 1);
        values.put("retry", item.getRetryCount());
        MultiProcessDbHelper.insert(context, "trackurl", values);
    }

    @Override
    public synchronized void update(TrackItem item) {
        ContentValues values = new ContentValues();
        values.put("id", item.getId());
        values.put("url", item.getUrl());
        values.put("replaceholder", 1);
        values.put("retry", item.getRetryCount());
        // Matches on the id column, not _id; with the UNIQUE constraint at most one row is
        // changed.
        MultiProcessDbHelper.update(context, "trackurl", values, "id=?", new String[]{item.getId()});
    }

    @Override
    public synchronized void delete(TrackItem item) {
        // Removes the row whose id column matches the item's id.
        MultiProcessDbHelper.delete(context, "trackurl", "id=?", new String[]{item.getId()});
    }

    @Override
    public synchronized List<TrackItem> queryAll() {
        // Stays empty when the query yields no cursor or no rows.
        List<TrackItem> items = new LinkedList<TrackItem>();
        Cursor cursor = MultiProcessDbHelper.query(context, "trackurl", null, null,
                null, null, null, null);
        try {
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    // Columns are looked up by name on each row, so their order in the table does
                    // not matter.
                    String id = cursor.getString(cursor.getColumnIndex("id"));
                    String url = cursor.getString(cursor.getColumnIndex("url"));
                    int retry = cursor.getInt(cursor.getColumnIndex("retry"));
                    TrackItem item = new TrackItem(id, url, retry);
                    items.add(item);
                }
            }
        } finally {
            // The cursor is closed even when reading a row throws.
            if (cursor != null) {
                cursor.close();
            }
        }
        return items;
    }
}
