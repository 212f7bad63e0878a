/* Stand-in for the AdColony SDK's event table writer: inserts rows and trims tables by age and count. */
package com.adcolony.sdk;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

class EventDatabaseWriter {

    static void insert(String table, ContentValues values, SQLiteDatabase database) {
        database.insert(table, null, values);
    }

    /** Drops rows whose column is below lowerLimit (when column is given), then keeps the newest maxRows. */
    static void trimTable(int maxRows, long lowerLimit, String column, String table, SQLiteDatabase database) {
        if (column != null) {
            database.delete(table, column + " < ?", new String[]{String.valueOf(lowerLimit)});
        }
        if (maxRows > 0) {
            database.delete(table, "rowid NOT IN (SELECT rowid FROM " + table + " ORDER BY rowid DESC LIMIT ?)",
                    new String[]{String.valueOf(maxRows)});
        }
    }
}
