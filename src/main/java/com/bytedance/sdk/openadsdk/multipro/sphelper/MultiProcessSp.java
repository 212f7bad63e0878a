/*
 * Gives any process of the app typed read and write access to shared key-value preferences by
 * turning each call into a ContentResolver request on a URI under the multi-process provider. The
 * URI path carries the value type and the key, for example "int/count", and an optional
 * sp_file_name query parameter picks the preferences file. Writes send the value through update in
 * a ContentValues entry named "value". Reads go through getType, which the provider answers with
 * the stored value as text; each getter parses that text back and falls back to the caller's
 * default. init must run before anything else, because until appContext is set every method does
 * nothing and returns the default; only the writers are synchronized.
 */
package com.bytedance.sdk.openadsdk.multipro.sphelper;

import android.annotation.TargetApi;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessConfig;

import java.util.HashSet;
import java.util.Set;

/**
 * 对外接口，多进程SP
 * 
 */
public class MultiProcessSp {
    /**
     * Application context stored by init; while it is null, isContextReady fails and every read
     * returns its default while every write is dropped.
     */
    private static Context appContext;

    /**
     * Keeps the application-wide context instead of the one passed in, so a short-lived component
     * handed to init is not held by this static field; a null argument falls back to the service
     * locator's context.
     */
    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        } else {
            appContext = SdkServiceLocator.getAppContext();
        }
    }

    /**
     * No file name is sent, so the provider stores the value in its default file.
     */
    public static synchronized void putString(String key, String value) {
        putStringValue(null, key, value);
    }

    public static synchronized void putString(String fileName, String key, String value) {
        putStringValue(fileName, key, value);
    }

    public static synchronized void putBoolean(String fileName, String key, Boolean value) {
        if (!isContextReady()) {
            return;
        }
        // Any exception, including an unreachable provider, is swallowed here, so a failed write
        // is silently lost and the caller cannot detect it.
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                // For key "flag" and file "cfg" this builds PROVIDER_URI +
                // "/t_sp/boolean/flag?sp_file_name=cfg"; the key is inserted unescaped, so it must
                // not contain "/" or "?", since the provider takes the key from the fourth path
                // segment.
                Uri uri = Uri.parse(getAuthorityPrefix() + "boolean/" + key + buildFileQuery(fileName));
                ContentValues contentValues = new ContentValues();
                // A null value is put into the ContentValues as null, and the provider's insert
                // skips null data, so passing null writes nothing rather than removing the key.
                contentValues.put("value", value);
                // update is used rather than insert; the provider forwards update to insert, and
                // the returned count is ignored.
                contentResolver.update(uri, contentValues, null, null);
            }
        } catch (Throwable th) {
        }
    }

    public static synchronized void putInt(String fileName, String key, Integer value) {
        if (!isContextReady()) {
            return;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                Uri uri = Uri.parse(getAuthorityPrefix() + "int/" + key + buildFileQuery(fileName));
                ContentValues contentValues = new ContentValues();
                contentValues.put("value", value);
                contentResolver.update(uri, contentValues, null, null);
            }
        } catch (Throwable th) {
        }
    }

    public static synchronized void putLong(String fileName, String key, Long value) {
        if (!isContextReady()) {
            return;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                Uri uri = Uri.parse(getAuthorityPrefix() + "long/" + key + buildFileQuery(fileName));
                ContentValues contentValues = new ContentValues();
                contentValues.put("value", value);
                contentResolver.update(uri, contentValues, null, null);
            }
        } catch (Throwable th) {
        }
    }

    public static synchronized void putFloat(String fileName, String key, Float value) {
        if (!isContextReady()) {
            return;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                Uri uri = Uri.parse(getAuthorityPrefix() + "float/" + key + buildFileQuery(fileName));
                ContentValues contentValues = new ContentValues();
                contentValues.put("value", value);
                contentResolver.update(uri, contentValues, null, null);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Both putString overloads end here; a null or empty fileName selects the provider's default
     * file.
     */
    public static synchronized void putStringValue(String fileName, String key, String value) {
        if (!isContextReady()) {
            return;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                Uri uri = Uri.parse(getAuthorityPrefix() + "string/" + key + buildFileQuery(fileName));
                ContentValues contentValues = new ContentValues();
                contentValues.put("value", value);
                contentResolver.update(uri, contentValues, null, null);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Stores the whole set as one string in the form produced by Set.toString, such as "[a, b]",
     * which getStringSet parses back.
     */
    public static synchronized void putStringSet(String fileName, String key, Set<String> value) {
        if (!isContextReady()) {
            return;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                Uri uri = Uri.parse(getAuthorityPrefix() + "string_set/" + key + buildFileQuery(fileName));
                ContentValues contentValues = new ContentValues();
                Set<String> setValue = new HashSet<>();
                // A null set or a null item throws a NullPointerException, which is caught, so
                // nothing is written.
                for (String item : value) {
                    // Commas inside items are escaped first so that getStringSet can split on ", "
                    // without cutting an item: {"x,y", "z"} is stored as "[x__COMMA__y, z]" or
                    // "[z, x__COMMA__y]", depending on HashSet order.
                    setValue.add(item.replace(",", "__COMMA__"));
                }
                contentValues.put("value", setValue.toString());
                contentResolver.update(uri, contentValues, null, null);
            }
        } catch (Throwable th) {
        }
    }

    public static boolean getBoolean(String fileName, String key, boolean defVal) {
        if (!isContextReady()) {
            return defVal;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                // getType carries the stored value back as text because the provider converts the
                // value with + "", so a missing key arrives as the four characters "null".
                String value = contentResolver.getType(Uri.parse(getAuthorityPrefix() + "boolean/" + key + buildFileQuery(fileName)));
                if (value != null && !value.equals("null")) {
                    // Boolean.parseBoolean yields true only for "true", in any case; any other
                    // stored text becomes false, not defVal.
                    return Boolean.parseBoolean(value);
                }
            }
        } catch (Throwable th) {
        }
        return defVal;
    }

    public static int getInt(String fileName, String key, int defVal) {
        if (!isContextReady()) {
            return defVal;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                String value = contentResolver.getType(Uri.parse(getAuthorityPrefix() + "int/" + key + buildFileQuery(fileName)));
                if (value != null && !value.equals("null")) {
                    // Non-numeric text makes parseInt throw a NumberFormatException; the catch
                    // turns that into defVal.
                    return Integer.parseInt(value);
                }
            }
        } catch (Throwable th) {
        }
        return defVal;
    }

    public static long getLong(String fileName, String key, long defVal) {
        if (!isContextReady()) {
            return defVal;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                String value = contentResolver.getType(Uri.parse(getAuthorityPrefix() + "long/" + key + buildFileQuery(fileName)));
                if (value != null && !value.equals("null")) {
                    return Long.parseLong(value);
                }
            }
        } catch (Throwable th) {
        }
        return defVal;
    }

    public static float getFloat(String fileName, String key, float defVal) {
        if (!isContextReady()) {
            return defVal;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                String value = contentResolver.getType(Uri.parse(getAuthorityPrefix() + "float/" + key + buildFileQuery(fileName)));
                if (value != null && !value.equals("null")) {
                    return Float.parseFloat(value);
                }
            }
        } catch (Throwable th) {
        }
        return defVal;
    }

    public static String getString(String fileName, String key, String defVal) {
        if (!isContextReady()) {
            return defVal;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                String value = contentResolver.getType(Uri.parse(getAuthorityPrefix() + "string/" + key + buildFileQuery(fileName)));
                // A stored string whose text is exactly "null" cannot be told apart from a missing
                // key and is returned as defVal.
                if (value != null && !value.equals("null")) {
                    return value;
                }
            }
        } catch (Throwable th) {
        }
        return defVal;
    }

    @TargetApi(11)
    public static Set<String> getStringSet(String fileName, String key, Set<String> defVal) {
        if (!isContextReady()) {
            return defVal;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                String value = contentResolver.getType(Uri.parse(getAuthorityPrefix() + "string_set/" + key + buildFileQuery(fileName)));
                if (value != null && !value.equals("null")) {
                    // Text without surrounding brackets is not a stored set, so the default is
                    // returned.
                    if (!value.matches("\\[.*\\]")) {
                        return defVal;
                    }
                    Set<String> returnValueList = new HashSet<>();
                    // Strips the brackets: "[x__COMMA__y, z]" becomes "x__COMMA__y, z".
                    String listValue = value.substring(1, value.length() - 1);
                    // an empty stored set is written as "[]"
                    if (listValue.isEmpty()) {
                        return returnValueList;
                    }
                    // ", " is the separator Set.toString puts between items, and since commas were
                    // escaped on write, no item contains one; the example above gives {"x,y",
                    // "z"}.
                    String[] listValueSplit = listValue.split(", ");
                    for (String item : listValueSplit) {
                        returnValueList.add(item.replace("__COMMA__", ","));
                    }
                    return returnValueList;
                }
            }
        } catch (Throwable th) {
        }
        return defVal;
    }

    public static void removeLong(String fileName, String key) {
        if (!isContextReady()) {
            return;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                // The provider removes whatever value is stored under the key; it ignores the
                // "long" segment on delete.
                contentResolver.delete(Uri.parse(getAuthorityPrefix() + "long/" + key + buildFileQuery(fileName)), null, null);
            }
        } catch (Throwable th) {
        }
    }

    public static void clear(String fileName) {
        if (!isContextReady()) {
            return;
        }
        try {
            ContentResolver contentResolver = getResolver();
            if (contentResolver != null) {
                // The "clean" path has no key segment; the provider checks for "clean" before
                // reading a key, so the whole file is cleared.
                contentResolver.delete(Uri.parse(getAuthorityPrefix() + "clean" + buildFileQuery(fileName)), null, null);
            }
        } catch (Throwable th) {
        }
    }

    /**
     * Both this class's context and the locator's context must be present; a failure logs a
     * message on every call, so a missing init shows up once per operation.
     */
    public static boolean isContextReady() {
        if (appContext != null && SdkServiceLocator.getAppContext() != null) {
            return true;
        }
        Logger.log("The context of SPHelper is null, please initialize sdk in main process");
        return false;
    }

    /**
     * Returns null instead of throwing; each caller treats null as "do nothing and return the
     * default".
     */
    private static ContentResolver getResolver() {
        try {
            if (isContextReady()) {
                return getContextOrDefault().getContentResolver();
            }
        } catch (Throwable th) {
        }
        return null;
    }

    private static Context getContextOrDefault() {
        Context context = appContext;
        return context == null ? SdkServiceLocator.getAppContext() : context;
    }

    /**
     * "t_sp" must equal SpProvider.getName; the provider then finds the type at path index 2 and
     * the key at index 3.
     */
    private static String getAuthorityPrefix() {
        return MultiProcessConfig.PROVIDER_URI + "/t_sp/";
    }

    /**
     * For a null or empty name no query is added, so the provider sees a null sp_file_name, which
     * SpLocalCache maps to its default file.
     */
    private static String buildFileQuery(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        return "?sp_file_name=" + fileName;
    }
}
