/*
 * Records, for each report key, the time in milliseconds when a report was last made.
 */
package com.anchorfree.sdk;

public class SdkReportStore {
    private final KeyValueStorage prefs;

    public SdkReportStore(KeyValueStorage prefs) {
        this.prefs = prefs;
    }

    public long getLastReport(String reportKey) {
        // 0 means never reported or cleared, because clearReport writes the same value as this
        // default.
        return prefs.getLong("pref:sdk:report:" + reportKey, 0);
    }

    public void markReported(String reportKey, Throwable error) {
        KeyValueStorage.Editor edit = prefs.edit();
        edit.putLong("pref:sdk:report:" + reportKey, System.currentTimeMillis());
        edit.apply();
    }

    public void clearReport(String reportKey) {
        KeyValueStorage.Editor edit = prefs.edit();
        edit.putLong("pref:sdk:report:" + reportKey, 0);
        edit.apply();
    }
}
