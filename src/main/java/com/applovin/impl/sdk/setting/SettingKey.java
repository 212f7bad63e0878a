/*
 * Defines typed keys for stored SDK settings: each SettingKey pairs a fixed name string with the
 * Class of the value it holds, and the public static constants below are the keys themselves,
 * grouped by area such as compliance, mediation and video playback. Both fields are final and only
 * getters read them, so a key never changes once built. The constructor ties the type parameter T
 * to the Class token, so getType() returns the token that matches the key's declared value type.
 */
package com.applovin.impl.sdk.setting;

import java.util.HashSet;

public class SettingKey<T> {
  // Base SDK settings

  public static final SettingKey<String> isFirstRun = new SettingKey<>("com.applovin.sdk.impl.isFirstRun", String.class);
  public static final SettingKey<Boolean> launchedBefore = new SettingKey<>("com.applovin.sdk.launched_before", Boolean.class);
  public static final SettingKey<String> latestInstalledVersion = new SettingKey<>("com.applovin.sdk.latest_installed_version", String.class);
  public static final SettingKey<Long> installDate = new SettingKey<>("com.applovin.sdk.install_date", Long.class);
  public static final SettingKey<String> userId = new SettingKey<>("com.applovin.sdk.user_id", String.class);
  public static final SettingKey<String> compassId = new SettingKey<>("com.applovin.sdk.compass_id", String.class);
  public static final SettingKey<String> compassRandomToken = new SettingKey<>("com.applovin.sdk.compass_random_token", String.class);
  public static final SettingKey<String> applovinRandomToken = new SettingKey<>("com.applovin.sdk.applovin_random_token", String.class);
  public static final SettingKey<String> deviceTestGroup = new SettingKey<>("com.applovin.sdk.device_test_group", String.class);
  public static final SettingKey<String> variables = new SettingKey<>("com.applovin.sdk.variables", String.class);

  // Compliance Settings
  public static final SettingKey<Boolean> hasUserConsent = new SettingKey<>("com.applovin.sdk.compliance.has_user_consent", Boolean.class);
  public static final SettingKey<Boolean> isAgeRestrictedUser = new SettingKey<>("com.applovin.sdk.compliance.is_age_restricted_user", Boolean.class);
  public static final SettingKey<Boolean> isDoNotSell = new SettingKey<>("com.applovin.sdk.compliance.is_do_not_sell", Boolean.class);

  // Persisted tasks
  public static final SettingKey<HashSet> postbackQueue = new SettingKey<>("com.applovin.sdk.impl.postbackQueue.key", HashSet.class);

  public static final SettingKey<String> stats = new SettingKey<>("com.applovin.sdk.stats", String.class);

  public static final SettingKey<String> networkResponseCodeMapping = new SettingKey<>("com.applovin.sdk.network_response_code_mapping", String.class);

  // Super Properties
  public static final SettingKey<String> superProperties = new SettingKey<>("com.applovin.sdk.event_tracking.super_properties", String.class);

  // Request Tracker
  public static final SettingKey<String> requestCounter = new SettingKey<>("com.applovin.sdk.request_tracker.counter", String.class);
  public static final SettingKey<HashSet> adStats = new SettingKey<>("com.applovin.sdk.ad.stats", HashSet.class);

  // Video Playback Settings

  public static final SettingKey<Integer> lastVideoPosition = new SettingKey<>("com.applovin.sdk.last_video_position", Integer.class);
  public static final SettingKey<Boolean> shouldResumeVideo = new SettingKey<>("com.applovin.sdk.should_resume_video", Boolean.class);

  // Mediation

  public static final SettingKey<String> signalProviders = new SettingKey<>("com.applovin.sdk.mediation.signal_providers", String.class);
  public static final SettingKey<String> autoInitAdapters = new SettingKey<>("com.applovin.sdk.mediation.auto_init_adapters", String.class);
  // Persistent Data
  public static final SettingKey<String> persistedData = new SettingKey<>("com.applovin.sdk.persisted_data", String.class);
  public static final SettingKey<String> mediationProvider = new SettingKey<>("com.applovin.sdk.mediation_provider", String.class);
  public static final SettingKey<String> testModeNetwork = new SettingKey<>("com.applovin.sdk.mediation.test_mode_network", String.class);
  public static final SettingKey<Boolean> testModeEnabled = new SettingKey<>("com.applovin.sdk.mediation.test_mode_enabled", Boolean.class);
  // Key name
  private final String keyName;
  // Value type
  private final Class<T> valueType;

  /**
   * Neither argument is checked, so a null name or type is stored as given and surfaces only when
   * read; equals and hashCode are not overridden, so two keys built with the same name are still
   * different objects.
   */
  public SettingKey(String keyName, Class<T> valueType) {
    this.keyName = keyName;
    this.valueType = valueType;
  }

  public String getName() {
    return keyName;
  }

  public Class<T> getType() {
    return valueType;
  }

  @Override
  public String toString() {
    // With name "com.applovin.sdk.user_id" and type String.class this yields
    // Key{name='com.applovin.sdk.user_id', type=class java.lang.String}, since a Class prints as
    // "class " plus its full name.
    return "Key{" +
            "name='" + keyName + '\'' +
            ", type=" + valueType +
            '}';
  }
}
