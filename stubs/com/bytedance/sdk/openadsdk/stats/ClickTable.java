/* Stand-in for the ad SDK's ad-event table: the SQLite table ad events would wait in. */
package com.bytedance.sdk.openadsdk.stats;

import android.content.Context;

public class ClickTable implements TaskExecutor.EventTable {

    private final Context context;

    public ClickTable(Context context) {
        this.context = context;
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS ad_event_queue (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT UNIQUE,value TEXT ,gen_time TEXT ,retry INTEGER default 0)";
    }
}
