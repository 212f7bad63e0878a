/* Stand-in for the ad SDK's batched stats table: the SQLite table batched stats events would wait in. */
package com.bytedance.sdk.openadsdk.stats;

import android.content.Context;

public class ServiceTaskRunner extends ContextTaskRunner {

    public ServiceTaskRunner(Context context) {
        super(context);
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS stats_batch_queue (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT UNIQUE,value TEXT ,gen_time TEXT ,retry INTEGER default 0)";
    }
}
