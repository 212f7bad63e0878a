package com.applovin.impl.sdk.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.impl.sdk.setting.MediationSettingKeys;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.SessionLogger;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxAdFormat;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps setting values in memory, keyed by each key's getName() name, and persists them to
 * SharedPreferences. Every read and write of settingValues happens while holding lock.
 */
public class SettingsManager {
  protected final CoreSdk sdk;
  protected final SessionLogger logger;
  protected final Context context;
  protected final SharedPreferences preferences;
  private final Map<String, Object> settingValues = new HashMap<>();
  private final Object lock = new Object();

  public SettingsManager(final CoreSdk sdk) {
    this.sdk = sdk;
    this.logger = sdk.getLogger();
    this.context = sdk.getContext();
    // Every instance uses the same preferences file. Stored entries are told apart only by the
    // prefix from getSettingsPrefix().
    this.preferences = context.getSharedPreferences("com.applovin.sdk.1", Context.MODE_PRIVATE);

    // Force-load these classes so their static fields are initialized
    try {
      Class.forName(SettingKeys.class.getName());
      Class.forName(MediationSettingKeys.class.getName());
    } catch (Throwable t) {
      // Ignored
    }


    try {
      Field field = Utils.getField(sdk.getSdkSettings().getClass(), "localSettings");
      field.setAccessible(true);
      HashMap<String, Object> localSettings = (HashMap) field.get(sdk.getSdkSettings());
    } catch (Throwable t) {
      // Ignored
    }

    // load() runs after the force-load above, so SettingKeys.all() is read only once that
    // class's static fields are initialized.
    load();
  }

  /**
   * The JSON getter is picked from the runtime type of the default, not from the JSON value. Only
   * Boolean, Float, Integer, Long and String defaults are supported; any other type throws
   * RuntimeException, and a null default throws NullPointerException at getClass().
   */
  private static Object parseValue(final String key, final JSONObject jsonObject, final Object defaultValue)
      throws JSONException {
    Object newValue;

    if (defaultValue instanceof Boolean) {
      newValue = jsonObject.getBoolean(key);
    } else if (defaultValue instanceof Float) {
      // The value is narrowed from double to float, so 0.1 is stored as 0.1f.
      newValue = (float) jsonObject.getDouble(key);
    } else if (defaultValue instanceof Integer) {
      newValue = jsonObject.getInt(key);
    } else if (defaultValue instanceof Long) {
      newValue = jsonObject.getLong(key);
    } else if (defaultValue instanceof String) {
      newValue = jsonObject.getString(key);
    } else {
      throw new RuntimeException("SDK Error: unknown value type: " + defaultValue.getClass());
    }
    return newValue;
  }

  /**
   * Simple return a prefix used in "prefs" file that all keys will have
   *
   * @return String prefix
   */
  private String getSettingsPrefix() {
    // A shortened key S gives the prefix "com.applovin.sdk.S.". A different sdk key therefore
    // reads and writes a separate set of entries.
    return "com.applovin.sdk." + Utils.shortenKey(sdk.getSdkKey()) + ".";
  }

  /**
   * Get comma separated list of keys as list of MaxAdFormat for the key
   *
   * @param key setting key
   * @return List of MaxAdFormat
   */
  public List<MaxAdFormat> getAdFormats(final SettingKeys<String> key) {
    // 6 is only the initial capacity; the list grows for longer lists.
    final List<MaxAdFormat> result = new ArrayList<>(6);
    for (final String it : getStringList(key)) {
      result.add(MaxAdFormat.formatFromString(it));
    }
    return result;
  }

  // Utility method for looking up key types

  /**
   * find setting key by its key name
   *
   * @param name         key name
   * @param defaultValue the value that will be returned if key name is not found
   * @param <T>          setting type
   * @return setting
   */
  @SuppressWarnings("unchecked")
  public <T> SettingKeys<T> getKeyByName(final String name, final SettingKeys<T> defaultValue) {
    // Linear scan that returns the first key whose name matches, so with duplicate names the
    // earlier key wins. The cast to T is not checked at runtime.
    synchronized (lock) {
      for (final SettingKeys<?> key : SettingKeys.all()) {
        if (key.getName().equals(name)) {
          return (SettingKeys<T>) key;
        }
      }

      // May return null when the caller passes null as the default.
      return defaultValue;
    }
  }

  /**
   * Get a setting value by the given type
   *
   * @param key setting key
   * @param <T> setting value type
   * @return setting value
   */
  public <T> T getValue(final SettingKeys<T> key) {
    if (key == null) {
      throw new IllegalArgumentException("No setting type specified");
    }

    synchronized (lock) {
      // No entry (or a null one) means the key's getDefaultValue() is returned. A stored value is passed
      // through convert rather than returned as is.
      final Object storedValue = settingValues.get(key.getName());
      if (storedValue == null) {
        return key.getDefaultValue();
      }
      return key.convert(storedValue);
    }
  }

  /**
   * Save setting values in memory into shardPreferences and persist them
   */
  public void save() {
    final String prefix = getSettingsPrefix();
    synchronized (lock) {
      final SharedPreferences.Editor editor = preferences.edit();

      for (final SettingKeys<?> key : SettingKeys.all()) {
        final Object value = settingValues.get(key.getName());
        // Keys with no in-memory value are skipped, so nothing is written for them here.
        if (value != null) {
          final String fullKey = prefix + key.getName();
          sdk.writePreferenceValue(fullKey, value, editor);
        }
      }

      // apply() updates the in-memory preferences at once and writes to disk asynchronously,
      // without reporting failure.
      editor.apply();
    }
  }

  // JSON Parsing

  /**
   * Update 'settingValues' Map in memory only, do not persist settings
   *
   * @param jsonObject JSON data
   */
  public void updateFromJson(final JSONObject jsonObject) {
    // getKeyByName takes the same lock again; Java monitors are reentrant, so this does not
    // deadlock.
    synchronized (lock) {
      final Iterator<String> keys = jsonObject.keys();
      while (keys.hasNext()) {
        final String key = keys.next();
        if ((key == null) || (key.length() <= 0)) {
          continue;
        }

        try {
          // Names that match no known key are ignored without logging.
          final SettingKeys<?> settingKey = getKeyByName(key, null);
          if (settingKey != null) {
            // A JSON value of the wrong kind throws here. Only this key is skipped; the loop goes
            // on with the rest.
            final Object newValue = parseValue(key, jsonObject, settingKey.getDefaultValue());

            settingValues.put(settingKey.getName(), newValue);

            // Also record when this particular setting was received
            if (settingKey == SettingKeys.SETTINGS_VERSION) {
              // The receive time is stored as a Long in epoch milliseconds under SETTINGS_RECEIVED_AT's name.
              settingValues.put(SettingKeys.SETTINGS_RECEIVED_AT.getName(), System.currentTimeMillis());
            }
          }
        } catch (JSONException jsone) {
          logger.error("SettingsManager", "Unable to parse JSON settingsValues array", jsone);
        } catch (Throwable th) {
          logger.error("SettingsManager", "Unable to convert setting object ", th);
        }
      }
    }
  }

  /**
   * Update 'settingValues' Map in memory only, do not persist settings
   *
   * @param type  setting key
   * @param value new value to set
   * @param <T>   setting value type
   */
  public <T> void setValue(final SettingKeys<?> type, final Object value) {
    // A null value is rejected because getValue treats a missing or null entry as "use the
    // default". The value's type is not checked against the key.
    if (type == null) {
      throw new IllegalArgumentException("No setting type specified");
    } else if (value == null) {
      throw new IllegalArgumentException("No new value specified");
    }

    synchronized (lock) {
      settingValues.put(type.getName(), value);
    }
  }

  /**
   * This method gets setting of comma separated list
   *
   * @param key setting key
   * @return List of String
   */
  public List<String> getStringList(final SettingKeys<String> key) {
    // A null key throws IllegalArgumentException from getValue.
    return CollectionUtils.explode(getValue(key));
  }

  // Persistence

  /**
   * Load all setting values from sharedPreferences into "settingValues" Map in memory
   */
  public void load() {
    final String prefix = getSettingsPrefix();
    synchronized (lock) {
      for (final SettingKeys<?> key : SettingKeys.all()) {
        try {
          final String fullKey = prefix + key.getName();
          final Object defaultValue = key.getDefaultValue();
          // A null default throws here; the catch logs it and moves on to the next key.
          final Object storedValue = sdk.getPreferenceValue(fullKey, null, defaultValue.getClass(), preferences);
          // Entries missing from preferences leave the map unchanged. Values already in memory for
          // those keys are kept, not cleared.
          if (storedValue != null) {
            settingValues.put(key.getName(), storedValue);
          }
        } catch (Exception e) {
          logger.error("SettingsManager", "Unable to load \"" + key.getName() + "\"", e);
        }
      }
    }
  }

  // MISC

  /**
   * Reset all setting values to their default states
   */
  public void reset() {
    synchronized (lock) {
      // After this, getValue returns defaults for every key until values are set again.
      settingValues.clear();
    }

    sdk.syncPreferences(preferences);
  }

  public boolean isVerboseLoggingEnabled() {
    // Short-circuit: the setting is read only when the SDK-level flag is false.
    return sdk.getSdkSettings().isVerboseLoggingEnabled() || (Boolean) getValue(SettingKeys.VERBOSE_LOGGING_SERVER);
  }

}
