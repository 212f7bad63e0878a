/* Stand-in for the SDK's mediation setting keys: the adapters required before init completes and how long to wait, and the debugger-info request's timeout and retry keys. */
package com.applovin.impl.sdk.setting;

public final class MediationSettingKeys<T> extends SettingKeys<T> {

    public static final SettingKeys<String> requiredAdapters = new MediationSettingKeys<>("required_adapters", "");
    public static final SettingKeys<Long> requiredAdaptersTimeoutMs = new MediationSettingKeys<>("required_adapters_timeout_ms", 5000L);
    public static final SettingKeys<Integer> FETCH_MEDIATION_DEBUGGER_INFO_TIMEOUT_MS = new MediationSettingKeys<>("fetch_mediation_debugger_info_timeout_ms", 30000);
    public static final SettingKeys<String> FETCH_MEDIATION_DEBUGGER_INFO_FALLBACK_RETRY_SETTING = new MediationSettingKeys<>("fetch_mediation_debugger_info_fallback_retry_setting", "");
    public static final SettingKeys<String> FETCH_MEDIATION_DEBUGGER_INFO_BACKUP_RETRY_SETTING = new MediationSettingKeys<>("fetch_mediation_debugger_info_backup_retry_setting", "");

    private MediationSettingKeys(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
