/* Stand-in for the ad SDK's ad material table: the SQLite table parsed ads would be kept in. */
package com.bytedance.sdk.openadsdk.stats;

public final class MaterialTable {

    private MaterialTable() {
    }

    public static String createTableSql() {
        return "CREATE TABLE IF NOT EXISTS ad_material_cache (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "id TEXT UNIQUE,rit TEXT ,data TEXT ,update_time INTEGER default 0)";
    }
}
