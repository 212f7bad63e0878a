/* Stand-in for the SDK's mediation setting keys: the adapters required before init completes and how long to wait. */
package com.applovin.impl.sdk.setting;

public final class MediationSettingKeys<T> extends SettingKeys<T> {

    public static final SettingKeys<String> requiredAdapters = new MediationSettingKeys<>("required_adapters", "");
    public static final SettingKeys<Long> requiredAdaptersTimeoutMs = new MediationSettingKeys<>("required_adapters_timeout_ms", 5000L);

    private MediationSettingKeys(String name, T defaultValue) {
        super(name, defaultValue);
    }
}
