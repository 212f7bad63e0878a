/*
 * Reads and writes typed settings in Android SharedPreferences. An instance uses its own
 * per-SDK-key file, while the static methods use one shared file opened from a given Context.
 * Every read goes through getValue, which dispatches on the setting's declared class. Every write
 * goes through putValue, which dispatches on the runtime class of the value and hands the editor
 * to applyEditor. The static sdk field is set by each constructor call made with a non-special
 * key, the latest such call winning. applyEditor consults it to choose commit or apply, and until
 * it is set, writes are applied.
 */
package com.applovin.impl.sdk.setting;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.SessionLogger;
import com.applovin.impl.sdk.task.TaskQueue;
import com.applovin.impl.sdk.task.RunnableTask;
import com.applovin.impl.sdk.utils.Utils;

import java.util.Set;

@SuppressWarnings({"unchecked", "rawtypes"})
public final class SharedPreferencesManager {

    // Shared across all instances; null until an instance is constructed with a non-special key.
    private static CoreSdk sdk;
    // Opened on first use and cached; the Context passed on later calls is ignored.
    private static SharedPreferences sharedPrefs;

    private final SharedPreferences preferences;

    public SharedPreferencesManager(CoreSdk sdk) {
        // Each SDK key gets its own preferences file, so settings for different keys never mix.
        String prefsName = "com.applovin.sdk.preferences." + sdk.getSdkKey();

        this.preferences = sdk.getContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        if (!sdk.isSpecialSdkKey()) {
            SharedPreferencesManager.sdk = sdk;
        }
    }

    private static SharedPreferences getSharedPrefs(Context context) {
        if (sharedPrefs == null) {
            sharedPrefs = context.getSharedPreferences("com.applovin.sdk.shared", Context.MODE_PRIVATE);
        }

        return sharedPrefs;
    }

    public static <T> T getValue(String key, T defaultValue, Class type, SharedPreferences prefs) {
        Object value = defaultValue;
        // Disk reads are permitted for this thread only during the lookup; the finally block
        // restores the previous policy even when a read throws.
        StrictMode.ThreadPolicy oldPolicy = StrictMode.allowThreadDiskReads();

        try {
            // A missing key returns the default untouched, without calling any getter.
            if (prefs.contains(key)) {
                if (Boolean.class.equals(type)) {
                    value = defaultValue != null
                            ? prefs.getBoolean(key, (Boolean) defaultValue)
                            : prefs.getBoolean(key, false);
                } else if (Float.class.equals(type)) {
                    value = defaultValue != null
                            ? prefs.getFloat(key, (Float) defaultValue)
                            : prefs.getFloat(key, 0.0f);
                } else if (Integer.class.equals(type)) {
                    // A Long default is narrowed to int, so a default of 5L becomes getInt(key,
                    // 5).
                    value = defaultValue != null
                            ? prefs.getInt(key, defaultValue.getClass().equals(Long.class) ? ((Long) defaultValue).intValue() : (Integer) defaultValue)
                            : prefs.getInt(key, 0);
                } else if (Long.class.equals(type)) {
                    // Mirrors the Integer case: an Integer default is widened to long.
                    value = defaultValue != null
                            ? prefs.getLong(key, defaultValue.getClass().equals(Integer.class) ? ((Integer) defaultValue).longValue() : (Long) defaultValue)
                            : prefs.getLong(key, 0L);
                } else if (Double.class.equals(type)) {
                    // Doubles are stored as their raw long bits
                    value = defaultValue != null
                            ? Double.longBitsToDouble(prefs.getLong(key, Double.doubleToRawLongBits((Double) defaultValue)))
                            : Double.longBitsToDouble(prefs.getLong(key, 0L));
                } else if (String.class.equals(type)) {
                    value = prefs.getString(key, (String) defaultValue);
                } else if (Set.class.isAssignableFrom(type)) {
                    value = prefs.getStringSet(key, (Set<String>) defaultValue);
                }

                // A null read, as from getString with a null default, falls back to the default. A
                // value of the wrong class makes type.cast throw, and the catch turns that into
                // the default too.
                if (value != null) {
                    value = type.cast(value);
                } else {
                    value = defaultValue;
                }
            }
        } catch (Throwable th) {
            SessionLogger.logError("SharedPreferencesManager", "Error getting value for key: " + key, th);
            value = defaultValue;
        } finally {
            StrictMode.setThreadPolicy(oldPolicy);
        }

        return (T) value;
    }

    // Commits synchronously (off the main thread or on a background task) when the setting asks for it, else applies.
    private static void applyEditor(SharedPreferences.Editor editor) {
        try {
            // Commits only when an SDK is known and COMMIT_PREFERENCES is on. Off the main thread
            // it commits inline; on the main thread the commit is queued as a background task.
            // With no task queue it falls through to apply.
            if (sdk != null && sdk.getStoredSettingValue(SettingKeys.COMMIT_PREFERENCES)) {
                final SharedPreferences.Editor e = editor;
                if (!Utils.isMainThread()) {
                    e.commit();
                    return;
                } else if (sdk.getTaskQueue() != null) {
                    sdk.getTaskQueue().submitTask(new RunnableTask(sdk, new Runnable() {
                        @Override
                        public void run() {
                            e.commit();
                        }
                    }), TaskQueue.QueueType.BACKGROUND);
                    return;
                }
            }
            editor.apply();
        } catch (Throwable th) {
            SessionLogger.logError("SharedPreferencesManager", "Unable to apply changes", th);
        }
    }

    public static <T> void removeWithContext(SettingKey<T> key, Context context) {
        applyEditor(getSharedPrefs(context).edit().remove(key.getName()));
    }

    public static <T> void putWithContext(SettingKey<T> key, T value, Context context) {
        putValue(key.getName(), value, getSharedPrefs(context), null);
    }

    // Changes are only applied here when no editor was passed in; a passed editor is left to the caller.
    public static <T> void putValue(String key, T value, SharedPreferences prefs, SharedPreferences.Editor editor) {
        // With a caller-supplied editor, prefs may be null, as putWithEditor passes it.
        boolean hasEditor = editor != null;
        SharedPreferences.Editor e = editor;
        boolean success = true;
        if (!hasEditor) {
            e = prefs.edit();
        }
        if (value != null) {
            if (value instanceof Boolean) {
                e.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                e.putFloat(key, (Float) value);
            } else if (value instanceof Integer) {
                e.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                e.putLong(key, (Long) value);
            } else if (value instanceof Double) {
                // Doubles are written as raw long bits, matching the Double branch of getValue.
                e.putLong(key, Double.doubleToRawLongBits((Double) value));
            } else if (value instanceof String) {
                e.putString(key, (String) value);
            } else if (value instanceof Set) {
                e.putStringSet(key, (Set<String>) value);
            } else {
                SessionLogger.logErrorMessage("SharedPreferencesManager", "Unable to put default value of invalid type: " + value);
                success = false;
            }
        } else {
            // A null value deletes the key rather than storing null.
            e.remove(key);
        }
        // An unsupported type skips the apply, so a freshly created editor is discarded without
        // writing.
        if (success && !hasEditor) {
            applyEditor(e);
        }
    }

    public static <T> T getWithContext(SettingKey<T> key, T defaultValue, Context context) {
        return getValue(key.getName(), defaultValue, key.getType(), getSharedPrefs(context));
    }

    public <T> void storeValue(SettingKey<T> key, T value, SharedPreferences prefs) {
        putWithPreferences(key.getName(), value, prefs);
    }

    public void clearAll(SharedPreferences prefs) {
        // Clears every key in the given file, not only keys this instance wrote.
        applyEditor(prefs.edit().clear());
    }

    public <T> void remove(SettingKey<T> key) {
        applyEditor(preferences.edit().remove(key.getName()));
    }

    public <T> void put(SettingKey<T> key, T value) {
        storeValue(key, value, preferences);
    }

    public <T> void putWithEditor(String key, T value, SharedPreferences.Editor editor) {
        putValue(key, value, null, editor);
    }

    public <T> void putWithPreferences(String key, T value, SharedPreferences prefs) {
        putValue(key, value, prefs, null);
    }

    public <T> T get(SettingKey<T> key, T defaultValue) {
        return getWithPreferences(key, defaultValue, preferences);
    }

    public <T> T getWithPreferences(SettingKey<T> key, T defaultValue, SharedPreferences prefs) {
        return getValue(key.getName(), defaultValue, key.getType(), prefs);
    }
}
