/* Stand-in for the ad SDK's multi-process provider part: ContentProvider-style calls plus lifecycle hooks with default bodies. */
package com.bytedance.sdk.openadsdk.multipro;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

public interface MultiProcessProvider {

    Uri insert(Uri uri, ContentValues values);

    int update(Uri uri, ContentValues values, String selection, String[] selectionArgs);

    Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder);

    int delete(Uri uri, String selection, String[] selectionArgs);

    String getType(Uri uri);

    default void onCreate() {
    }

    default void attachInfo(Context context) {
    }

    default String getName() {
        return getTableName();
    }

    default void setContext(Context context) {
        attachInfo(context);
    }

    default void release() {
    }

    default String getTableName() {
        return null;
    }
}
