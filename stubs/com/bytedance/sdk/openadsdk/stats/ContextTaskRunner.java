/* Stand-in for the ad SDK's stats-event table: the SQLite table single stats events would wait in. */
package com.bytedance.sdk.openadsdk.stats;

import android.content.Context;

public class ContextTaskRunner implements TaskExecutor.EventTable {

    protected final Context context;

    public ContextTaskRunner(Context context) {
        this.context = context;
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS stats_event_queue (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT UNIQUE,value TEXT ,gen_time TEXT ,retry INTEGER default 0)";
    }
}
