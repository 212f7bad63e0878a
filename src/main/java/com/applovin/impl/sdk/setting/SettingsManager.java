package com.applovin.impl.sdk.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.applovin.impl.sdk.OooO0Oo.OooO00o_2;
import com.applovin.impl.sdk.OooO0Oo.OooO0O0_2;
import com.applovin.impl.sdk.OooOo0;
import com.applovin.impl.sdk.o00O0O;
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
 * Keeps setting values in memory, keyed by each key's OooO0OO() name, and persists them to
 * SharedPreferences. Every read and write of settingValues happens while holding lock.
 */
public class SettingsManager {
  protected final OooOo0 sdk;
  protected final o00O0O logger;
  protected final Context context;
  protected final SharedPreferences preferences;
  private final Map<String, Object> settingValues = new HashMap<>();
  private final Object lock = new Object();

  public SettingsManager(final OooOo0 sdk) {
    this.sdk = sdk;
    this.logger = sdk.o0000O0O();
    this.context = sdk.OooOO0();
    // Every instance uses the same preferences file. Stored entries are told apart only by the
    // prefix from getSettingsPrefix().
    this.preferences = context.getSharedPreferences("com.applovin.sdk.1", Context.MODE_PRIVATE);

    // Force-load these classes so their static fields are initialized
    try {
      Class.forName(OooO0O0_2.class.getName());
      Class.forName(OooO00o_2.class.getName());
    } catch (Throwable t) {
      // Ignored
    }


    try {
      Field field = Utils.getField(sdk.o00000Oo().getClass(), "localSettings");
      field.setAccessible(true);
      HashMap<String, Object> localSettings = (HashMap) field.get(sdk.o00000Oo());
    } catch (Throwable t) {
      // Ignored
    }

    // load() runs after the force-load above, so OooO0O0_2.OooO0o0() is read only once that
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
    return "com.applovin.sdk." + Utils.shortenKey(sdk.o0000oO()) + ".";
  }

  /**
   * Get comma separated list of keys as list of MaxAdFormat for the key
   *
   * @param key setting key
   * @return List of MaxAdFormat
   */
  public List<MaxAdFormat> getAdFormats(final OooO0O0_2<String> key) {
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
  public <T> OooO0O0_2<T> getKeyByName(final String name, final OooO0O0_2<T> defaultValue) {
    // Linear scan that returns the first key whose name matches, so with duplicate names the
    // earlier key wins. The cast to T is not checked at runtime.
    synchronized (lock) {
      for (final OooO0O0_2<?> key : OooO0O0_2.OooO0o0()) {
        if (key.OooO0OO().equals(name)) {
          return (OooO0O0_2<T>) key;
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
  public <T> T getValue(final OooO0O0_2<T> key) {
    if (key == null) {
      throw new IllegalArgumentException("No setting type specified");
    }

    synchronized (lock) {
      // No entry (or a null one) means the key's OooO0Oo() is returned. A stored value is passed
      // through OooO0O0 rather than returned as is.
      final Object storedValue = settingValues.get(key.OooO0OO());
      if (storedValue == null) {
        return key.OooO0Oo();
      }
      return key.OooO0O0(storedValue);
    }
  }

  /**
   * Save setting values in memory into shardPreferences and persist them
   */
  public void save() {
    final String prefix = getSettingsPrefix();
    synchronized (lock) {
      final SharedPreferences.Editor editor = preferences.edit();

      for (final OooO0O0_2<?> key : OooO0O0_2.OooO0o0()) {
        final Object value = settingValues.get(key.OooO0OO());
        // Keys with no in-memory value are skipped, so nothing is written for them here.
        if (value != null) {
          final String fullKey = prefix + key.OooO0OO();
          sdk.OoooO00(fullKey, value, editor);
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
          final OooO0O0_2<?> settingKey = getKeyByName(key, null);
          if (settingKey != null) {
            // A JSON value of the wrong kind throws here. Only this key is skipped; the loop goes
            // on with the rest.
            final Object newValue = parseValue(key, jsonObject, settingKey.OooO0Oo());

            settingValues.put(settingKey.OooO0OO(), newValue);

            // Also record when this particular setting was received
            if (settingKey == OooO0O0_2.o00OOO0) {
              // The receive time is stored as a Long in epoch milliseconds under o00OOO0O's name.
              settingValues.put(OooO0O0_2.o00OOO0O.OooO0OO(), System.currentTimeMillis());
            }
          }
        } catch (JSONException jsone) {
          logger.OooO0oo("SettingsManager", "Unable to parse JSON settingsValues array", jsone);
        } catch (Throwable th) {
          logger.OooO0oo("SettingsManager", "Unable to convert setting object ", th);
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
  public <T> void setValue(final OooO0O0_2<?> type, final Object value) {
    // A null value is rejected because getValue treats a missing or null entry as "use the
    // default". The value's type is not checked against the key.
    if (type == null) {
      throw new IllegalArgumentException("No setting type specified");
    } else if (value == null) {
      throw new IllegalArgumentException("No new value specified");
    }

    synchronized (lock) {
      settingValues.put(type.OooO0OO(), value);
    }
  }

  /**
   * This method gets setting of comma separated list
   *
   * @param key setting key
   * @return List of String
   */
  public List<String> getStringList(final OooO0O0_2<String> key) {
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
      for (final OooO0O0_2<?> key : OooO0O0_2.OooO0o0()) {
        try {
          final String fullKey = prefix + key.OooO0OO();
          final Object defaultValue = key.OooO0Oo();
          // A null default throws here; the catch logs it and moves on to the next key.
          final Object storedValue = sdk.OooOooO(fullKey, null, defaultValue.getClass(), preferences);
          // Entries missing from preferences leave the map unchanged. Values already in memory for
          // those keys are kept, not cleared.
          if (storedValue != null) {
            settingValues.put(key.OooO0OO(), storedValue);
          }
        } catch (Exception e) {
          logger.OooO0oo("SettingsManager", "Unable to load \"" + key.OooO0OO() + "\"", e);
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

    sdk.Oooo0(preferences);
  }

  public boolean isVerboseLoggingEnabled() {
    // Short-circuit: the setting is read only when the SDK-level flag is false.
    return sdk.o00000Oo().isVerboseLoggingEnabled() || (Boolean) getValue(OooO0O0_2.OooOO0o);
  }

}
