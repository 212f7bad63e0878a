/*
 * Stores template records in the "template_diff_new" table through MultiProcessDbHelper and keeps
 * up to 2000 of them in memory, keyed by template id. Each record travels as an EventParams whose
 * fields stand in for the columns: tag holds rit, label the id, category the md5, extraValue the
 * url, refer the data, eventSource the version and duration the update time. Reads check the LRU
 * before the database and fill it when a row is found. save writes the row first and the LRU
 * second. deleteByIds clears both for each id it is given.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview.template;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.LruCache;

import com.bytedance.sdk.openadsdk.core.EventParams;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.multipro.db.MultiProcessDbHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class TemplateDiffCache {
    private static volatile TemplateDiffCache ourInstance;
    /**
     * Because sizeOf returns 1, the 2000 limit counts entries, not bytes; adding a 2001st entry
     * evicts the least recently used one.
     */
    private LruCache<String, EventParams> cache = new LruCache<String, EventParams>(2000) {
        @Override
        protected int sizeOf(String key, EventParams value) {
            return 1;
        }
    };
    /**
     * Wrapped with Collections.synchronizedSet in the constructor, so adds from several threads do
     * not corrupt the set.
     */
    private Set<String> ids;

    /**
     * Double-checked locking; the volatile field makes the fully constructed instance visible to
     * threads that skip the synchronized block.
     */
    public static TemplateDiffCache getInstance() {
        if (ourInstance == null) {
            synchronized (TemplateDiffCache.class) {
                if (ourInstance == null) {
                    ourInstance = new TemplateDiffCache();
                }
            }
        }
        return ourInstance;
    }

    /**
     * The UNIQUE constraint on "id" allows at most one row per template id, and save relies on
     * that when it chooses between update and insert.
     */
    public static String getCreateTableSql() {
        return "CREATE TABLE IF NOT EXISTS " + "template_diff_new" + " (" +
                "_id" + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                "rit" + " TEXT ," +
                "id" + " TEXT UNIQUE," +
                "md5" + " TEXT ," +
                "url" + " TEXT , " +
                "data" + " TEXT , " +
                "version" + " TEXT ," +
                "update_time" + " TEXT" +
                ")";
    }

    private TemplateDiffCache() {
        ids = Collections.synchronizedSet(new HashSet<String>());
    }

    private void removeFromCache(String tmpId) {
        if (TextUtils.isEmpty(tmpId)) return;
        // An empty LRU is skipped without calling remove.
        if (cache != null && cache.size() > 0) {
            cache.remove(tmpId);
        }
    }

    /**
     * Returns the cached entry if there is one; otherwise it reads the first row with that id,
     * caches it and returns it. The result is null for an empty id, for no matching row, or when
     * reading throws, in which case the error is printed and swallowed.
     */
    EventParams getTemplate(String tmpId) {
        if (TextUtils.isEmpty(tmpId)) return null;
        EventParams info1 = cache.get(String.valueOf(tmpId));
        if (info1 != null) {
            return info1;
        }
        Cursor cursor = MultiProcessDbHelper.query(SdkServiceLocator.getAppContext(), "template_diff_new", null, "id=?", new String[]{tmpId}, null, null, null);
        try {
            if (cursor != null && cursor.moveToNext()) {
                String rit = cursor.getString(cursor.getColumnIndex("rit"));
                String id = cursor.getString(cursor.getColumnIndex("id"));
                String md5 = cursor.getString(cursor.getColumnIndex("md5"));
                String url = cursor.getString(cursor.getColumnIndex("url"));
                String data = cursor.getString(cursor.getColumnIndex("data"));
                String version = cursor.getString(cursor.getColumnIndex("version"));
                // update_time is declared TEXT but read as a long; SQLite converts numeric text
                // when getLong is called.
                Long update_time = cursor.getLong(cursor.getColumnIndex("update_time"));
                info1 = new EventParams();
                info1.setTag(rit);
                info1.setLabel(id);
                info1.setCategory(md5);
                info1.setExtraValue(url);
                info1.setRefer(data);
                info1.setEventSource(version);
                info1.setDuration(update_time);
                cache.put(id, info1);
                ids.add(id);
                return info1;
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // Runs on the found-row return, on the not-found path and after an exception, so the
            // cursor is always closed.
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Performs an upsert keyed by the label, and ignores a null info or an empty label. The
     * existence cursor is closed before the write, so no query cursor stays open during the update
     * or insert.
     */
    void save(EventParams info) {
        if (info == null) return;
        if (TextUtils.isEmpty(info.getLabel())) return;
        Cursor cursor = MultiProcessDbHelper.query(SdkServiceLocator.getAppContext(), "template_diff_new", null, "id=?", new String[]{info.getLabel()}, null, null, null);
        boolean exist = cursor != null && cursor.getCount() > 0;
        if (cursor != null) {
            try {
                cursor.close();
            } catch (Throwable ignored) {
            }
        }
        ContentValues values = new ContentValues();
        values.put("rit", info.getTag());
        values.put("id", info.getLabel());
        values.put("md5", info.getCategory());
        values.put("url", info.getExtraValue());
        values.put("data", info.getRefer());
        values.put("version", info.getEventSource());
        values.put("update_time", info.getDuration());
        if (exist) {
            MultiProcessDbHelper.update(SdkServiceLocator.getAppContext(), "template_diff_new", values, "id=?", new String[]{info.getLabel()});
        } else {
            MultiProcessDbHelper.insert(SdkServiceLocator.getAppContext(), "template_diff_new", values);
        }
        // The LRU is refreshed only after the database write, so a later getTemplate for this id
        // returns the new values without a query.
        cache.put(info.getLabel(), info);
        ids.add(info.getLabel());
    }

    /**
     * The set is copied to an array first. Then, for each id, the LRU entry is dropped and the row
     * is deleted. Nothing here catches exceptions, so a failing delete stops the loop and
     * propagates to the caller.
     */
    void deleteByIds(Set<String> ids1) {
        if (ids1 == null || ids1.isEmpty()) return;
        String[] ids2 = ids1.toArray(new String[ids1.size()]);
        if (ids2 != null && ids2.length > 0) {
            for (int i = 0; i < ids2.length; i++) {
                removeFromCache(ids2[i]);
                MultiProcessDbHelper.delete(SdkServiceLocator.getAppContext(), "template_diff_new", "id=?", new String[]{ids2[i]});
            }
        }
    }

    /**
     * Returns null for an empty rit or when the query yields no cursor, and an empty set when no
     * rows match.
     */
    Set<String> getIdsByRit(String rit) {
        if (TextUtils.isEmpty(rit)) return null;
        Set<String> list = new HashSet<>();
        Cursor c = MultiProcessDbHelper.query(SdkServiceLocator.getAppContext(), "template_diff_new", null, "rit=?", new String[]{rit}, null, null, null);
        if (c != null) {
            try {
                while (c.moveToNext()) {
                    String id = c.getString(c.getColumnIndex("id"));
                    list.add(id);
                }
            } finally {
                c.close();
            }
            return list;
        }
        return null;
    }

    /**
     * Reads every row into the list and into the LRU. If reading throws, the error is printed and
     * the rows read so far are returned, so the result is never null.
     */
    List<EventParams> getAllTemplates() {
        List<EventParams> list = new ArrayList<>();
        Cursor c = MultiProcessDbHelper.query(SdkServiceLocator.getAppContext(), "template_diff_new", null, null, null, null, null, null);
        try {
            if (c != null) {
                while (c.moveToNext()) {
                    String rit = c.getString(c.getColumnIndex("rit"));
                    String id = c.getString(c.getColumnIndex("id"));
                    String md5 = c.getString(c.getColumnIndex("md5"));
                    String url = c.getString(c.getColumnIndex("url"));
                    String data = c.getString(c.getColumnIndex("data"));
                    String version = c.getString(c.getColumnIndex("version"));
                    Long update_time = c.getLong(c.getColumnIndex("update_time"));
                    EventParams info1 = new EventParams();
                    info1.setTag(rit);
                    info1.setLabel(id);
                    info1.setCategory(md5);
                    info1.setExtraValue(url);
                    info1.setRefer(data);
                    info1.setEventSource(version);
                    info1.setDuration(update_time);
                    list.add(info1);
                    // Every row is put into the LRU, so a scan of more than 2000 rows leaves only
                    // the last 2000 read in the cache.
                    cache.put(id, list.get(list.size() - 1));
                    ids.add(id);
                }
            }
            return list;
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            if (c != null) c.close();
        }
        return list;
    }
}
