/* Stand-in for the ad SDK's database helper: table calls on the SDK database through AdDbManager.DbProxy (insert writes via replace). */
package com.bytedance.sdk.openadsdk.multipro.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;

import com.bytedance.sdk.openadsdk.core.AdDbAccess;

public final class MultiProcessDbHelper {

    private MultiProcessDbHelper() {
    }

    public static void insert(Context context, String table, ContentValues values) {
        AdDbAccess.getDbProxy(context).replace(table, null, values);
    }

    public static int update(Context context, String table, ContentValues values, String where, String[] args) {
        return AdDbAccess.getDbProxy(context).update(table, values, where, args);
    }

    public static int delete(Context context, String table, String where, String[] args) {
        return AdDbAccess.getDbProxy(context).delete(table, where, args);
    }

    public static Cursor query(Context context, String table, String[] columns, String selection,
                               String[] selectionArgs, String groupBy, String having, String orderBy) {
        return AdDbAccess.getDbProxy(context).query(table, columns, selection, selectionArgs, groupBy, having, orderBy);
    }
}
