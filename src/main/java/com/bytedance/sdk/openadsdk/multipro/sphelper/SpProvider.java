/*
 * Serves the "t_sp" route of the multi-process provider by translating the standard
 * ContentProvider calls into SpLocalCache operations. Each URI path is split on "/" so that index
 * 2 names the type or action and index 3 names the key, and the sp_file_name query parameter
 * chooses the preferences file. insert and update store the "value" entry, getType returns a
 * stored value or a "contain" check as text, delete removes one key or clears a file, and query
 * with "get_all" lists a file as rows. attachInfo supplies the context, and the service locator's
 * context is the fallback.
 */
package com.bytedance.sdk.openadsdk.multipro.sphelper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessProvider;

import java.util.Map;
import java.util.Set;

/**
 * Provider的实现，逻辑部分，维护一个SharedPreferences实例
 * 
 */
public class SpProvider implements MultiProcessProvider {
    private Context context;

    private Context getContext() {
        return context != null ? context : SdkServiceLocator.getAppContext();
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        if (values == null) {
            return null;
        }
        // "/t_sp/int/count" splits into ["", "t_sp", "int", "count"]; a path with no key segment
        // throws ArrayIndexOutOfBoundsException here.
        String[] split = uri.getPath().split("/");
        String type = split[2];
        String key = split[3];
        Object data = values.get("value");
        if (data != null) {
            // The stored type follows the value's runtime class in put2, not the type segment read
            // above.
            SpLocalCache.put2(getContext(), uri.getQueryParameter("sp_file_name"), key, data);
        }
        return null;
    }

    @Override
    public int update(Uri uri,
                      ContentValues values,
                      String selection,
                      String[] selectionArgs) {
        // Always returns 0, whatever was written; MultiProcessSp ignores the result.
        int updateCode = 0;
        if (values == null) {
            return updateCode;
        }
        insert(uri, values);
        return updateCode;
    }

    @Override
    public Cursor query(Uri uri,
                        String[] projection,
                        String selection,
                        String[] selectionArgs,
                        String sortOrder) {
        String[] split = uri.getPath().split("/");
        // Only the "get_all" action is answered; any other path yields a null cursor.
        if (!split[2].equals("get_all")) {
            return null;
        }
        Map<String, ?> all = SpLocalCache
                .getAll2(getContext(), uri.getQueryParameter("sp_file_name"));
        if (all == null) {
            return null;
        }
        MatrixCursor matrixCursor = new MatrixCursor(new String[]{"cursor_name", "cursor_type", "cursor_value"});
        Set<String> keys = all.keySet();
        for (String key : keys) {
            Object[] objects = new Object[3];
            objects[0] = key;
            objects[2] = all.get(key);
            // The type column comes from the value's class; a stored string set is a String, so it
            // is listed as "string", and any other class leaves the type column null.
            if (objects[2] instanceof Boolean) {
                objects[1] = "boolean";
            } else if (objects[2] instanceof String) {
                objects[1] = "string";
            } else if (objects[2] instanceof Integer) {
                objects[1] = "int";
            } else if (objects[2] instanceof Long) {
                objects[1] = "long";
            } else if (objects[2] instanceof Float) {
                objects[1] = "float";
            }
            matrixCursor.addRow(objects);
        }
        return matrixCursor;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        int deleteCode = 0;
        String[] split = uri.getPath().split("/");
        // "clean" must be checked before split[3] is read, because "/t_sp/clean" splits into only
        // three elements.
        if (split[2].equals("clean")) {
            SpLocalCache.clearAll(getContext(), uri.getQueryParameter("sp_file_name"));
            return deleteCode;
        }
        // The type segment is ignored here, so a delete under any type removes whatever value the
        // key holds.
        String key = split[3];
        if (SpLocalCache
                .contains(getContext(), uri.getQueryParameter("sp_file_name"), key)) {
            SpLocalCache.remove(getContext(), uri.getQueryParameter("sp_file_name"), key);
        }
        return deleteCode;
    }

    @Override
    public String getType(Uri uri) {
        String[] split = uri.getPath().split("/");
        String type = split[2];
        String key = split[3];
        // Returns "true" or "false" text, using the locator's context rather than the attached
        // one.
        if (type.equals("contain")) {
            return SpLocalCache
                    .contains(SdkServiceLocator.getAppContext(), uri.getQueryParameter("sp_file_name"), key) + "";
        }
        return SpLocalCache.getStringOrCache(getContext(), uri.getQueryParameter("sp_file_name"), key, type) + "";
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void attachInfo(Context context) {
        this.context = context;
    }

    @Override
    public String getName() {
        // Must match the "/t_sp/" segment that MultiProcessSp puts into every URI.
        return "t_sp";
    }
}
