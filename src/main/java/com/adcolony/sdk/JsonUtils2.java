/*
 * Static helpers around org.json that keep checked exceptions away from callers. Getters fall back
 * to defaults or fresh empty containers. The put wrappers return false and log at verbose level
 * instead of throwing, and the parsers return an empty array or object on malformed input.
 * Conversion helpers turn JSON arrays into Java arrays and back. loadObject and saveObject move
 * objects to and from files through the controller's file system.
 */
package com.adcolony.sdk;

import java.io.IOException;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class JsonUtils2 {
    static void addToArray(JSONArray array, Object value) {
        array.put(value);
    }

    /**
     * A missing or non-numeric value yields 0.0.
     */
    static double getDouble(JSONObject object, String name) {
        return object.optDouble(name, 0.0);
    }

    /**
     * The default is used when the key is missing or its value can't be read as an int.
     */
    static int getIntOrDefault(JSONObject object, String name, int defaultValue) {
        return object.optInt(name, defaultValue);
    }

    static long getLongOrDefault(JSONObject object, String name, long defaultValue) {
        return object.optLong(name, defaultValue);
    }

    /**
     * JSONObject.put throws for NaN or infinite doubles. Those cases return false and log, and the
     * object is left unchanged.
     */
    static boolean putDouble2(JSONObject object, String name, double value) {
        boolean success = false;
        try {
            object.put(name, value);
            success = true;
        } catch (JSONException e) {
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString("JSON error in ADCJSON putDouble(): ");
            messageBuilder.appendString(" with key: " + name);
            messageBuilder.appendString(" and value: " + value);
            messageBuilder.sendTo(LogLevel.VERBOSE);
        }
        return success;
    }

    static JSONArray createJsonArray() {
        return new JSONArray();
    }

    /**
     * Malformed input returns a new empty array, so only the verbose log tells bad input apart
     * from a real empty array.
     */
    static JSONArray parseJsonArray(String input) {
        JSONArray array = null;
        try {
            array = new JSONArray(input);
        } catch (JSONException e) {
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString(e.toString());
            messageBuilder.sendTo(LogLevel.VERBOSE);
            return createJsonArray();
        }
        return array;
    }

    static JSONArray toJsonArray(String[] values) {
        JSONArray array = JsonUtils2.createJsonArray();
        for (String value : values)
            JsonUtils2.addString(array, value);
        return array;
    }

    /**
     * With uniques set, each value is checked against the list as it grows, so duplicates inside
     * values are added once: list [a] with values [a,b,b] gives [a,b]. Without uniques every value
     * is appended. The list passed in is changed and returned.
     */
    static JSONArray addAllToArray(JSONArray list, String[] values, boolean uniques) {
        for (String item : values) {
            if (!uniques || !arrayContains(list, item))
                addString(list, item);
        }
        return list;
    }

    /**
     * context prefixes the logged error, and null drops the prefix. On failure an empty object is
     * returned.
     */
    static JSONObject parseJsonObject(String input, String context) {
        JSONObject object = null;
        try {
            object = new JSONObject(input);
        } catch (JSONException e) {
            String ctx = (context == null ? "" : context + ": ") + e.toString();
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString(ctx);
            messageBuilder.sendTo(LogLevel.VERBOSE);
            return createJsonObject();
        }
        return object;
    }

    /**
     * Later sources overwrite earlier ones key by key, so {a:1,b:2} then {b:3} gives {a:1,b:3}.
     * Null sources are skipped.
     */
    static JSONObject mergeJsonObjects(JSONObject... sources) {
        try {
            JSONObject result = createJsonObject();
            for (JSONObject source : sources) {
                if (source != null) {
                    Iterator<String> keys = source.keys();
                    while (keys.hasNext()) {
                        String item = keys.next();
                        result.put(item, source.get(item));
                    }
                }
            }
            return result;
        } catch (JSONException e) {
            // If any put fails, the first source is returned as it is rather than a partial merge.
            // With no sources, an empty object is returned.
            return sources.length > 0? sources[0] : createJsonObject();
        }
    }

    /**
     * Compares each element's optString form, so a number 5 matches "5". A null value never
     * matches.
     */
    static boolean arrayContains(JSONArray array, String value) {
        boolean success = false;
        for (int i = 0; i < array.length(); i++)
            if (getString(array, i).equals(value)) {
                success = true;
                break;
            }
        return success;
    }

    /**
     * Scans the keys one by one. key must be non-null because equals is called on it.
     */
    static boolean hasKey(JSONObject object, String key) {
        Iterator<String> keys = object.keys();
        boolean has = false;
        while (keys.hasNext()) {
            if (key.equals(keys.next())) {
                has = true;
                break;
            }
        }
        return has;
    }

    static boolean putArray2(JSONObject object, String name, JSONArray value) {
        boolean success = false;
        try {
            object.put(name, value);
            success = true;
        } catch (JSONException e) {
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString("JSON error in ADCJSON putArray(): ");
            messageBuilder.appendString(e.toString());
            messageBuilder.appendString(" with key: " + name);
            messageBuilder.appendString(" and value: " + value);
            messageBuilder.sendTo(LogLevel.VERBOSE);
        }
        return success;
    }

    /**
     * An index out of range yields an empty string.
     */
    static String getString(JSONArray array, int index) {
        return array.optString(index);
    }

    static boolean getBoolean(JSONObject object, String name) {
        return object.optBoolean(name);
    }

    /**
     * When the key is absent, a new empty array is returned that is not attached to object, so
     * writes to it do not reach object.
     */
    static JSONArray getArray(JSONObject object, String name) {
        JSONArray array = object.optJSONArray(name);
        return array != null ? array : createJsonArray();
    }

    static int getInt(JSONObject object, String name) {
        return object.optInt(name);
    }

    /**
     * As with getArray, the fallback object is detached from the source.
     */
    static JSONObject getObject(JSONObject object, String name) {
        JSONObject o = object.optJSONObject(name);
        return o !=null ? o : createJsonObject();
    }

    /**
     * A missing key yields an empty string.
     */
    static String getStringValue(JSONObject object, String name) {
        return object.optString(name);
    }

    static JSONObject createJsonObject() {
        return new JSONObject();
    }

    static boolean putInteger2(JSONObject object, String name, int value) {
        boolean success = false;
        try {
            object.put(name, value);
            success = true;
        } catch (JSONException e) {
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString("JSON error in ADCJSON putInteger(): ");
            messageBuilder.appendString(e.toString());
            messageBuilder.appendString(" with key: " + name);
            messageBuilder.appendString(" and value: " + value);
            messageBuilder.sendTo(LogLevel.VERBOSE);
        }
        return success;
    }

    static boolean putLong2(JSONObject object, String name, long value) {
        boolean success = false;
        try {
            object.put(name, value);
            success = true;
        } catch (JSONException e) {
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString("JSON error in ADCJSON putLong(): ");
            messageBuilder.appendString(e.toString());
            messageBuilder.appendString(" with key: " + name);
            messageBuilder.appendString(" and value: " + value);
            messageBuilder.sendTo(LogLevel.VERBOSE);
        }
        return success;
    }

    static boolean putBoolean2(JSONObject object, String name, boolean value) {
        boolean success = false;
        try {
            object.put(name, value);
            success = true;
        } catch (JSONException e) {
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString("JSON error in ADCJSON putBoolean(): ");
            messageBuilder.appendString(e.toString());
            messageBuilder.appendString(" with key: " + name);
            messageBuilder.appendString(" and value: " + value);
            messageBuilder.sendTo(LogLevel.VERBOSE);
        }
        return success;
    }

    static boolean putString2(JSONObject object, String name, String value) {
        boolean success = false;
        try {
            object.put(name, value);
            success = true;
        } catch (JSONException e) {
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString("JSON error in ADCJSON putString(): ");
            messageBuilder.appendString(e.toString());
            messageBuilder.appendString(" with key: " + name);
            messageBuilder.appendString(" and value: " + value);
            messageBuilder.sendTo(LogLevel.VERBOSE);
        }
        return success;
    }

    static boolean putObject2(JSONObject object, String name, JSONObject value) {
        boolean success = false;
        try {
            object.put(name, value);
            success = true;
        } catch (JSONException e) {
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString("JSON error in ADCJSON putObject(): ");
            messageBuilder.appendString(e.toString());
            messageBuilder.appendString(" with key: " + name);
            messageBuilder.appendString(" and value: " + value);
            messageBuilder.sendTo(LogLevel.VERBOSE);
        }
        return success;
    }

    static boolean getBooleanOrDefault(JSONObject object, String name, boolean defaultValue) {
        return object.optBoolean(name, defaultValue);
    }

    /**
     * Reads the file through the controller's file system and parses it. A read IOException and
     * malformed content both yield an empty object, and only the log tells them apart.
     */
    static JSONObject loadObject(String filepath) {

        try {
            return JsonUtils2.parseJsonObject(AdColonyManager.getController().getFileSystem().readFile(filepath, false).toString(), "loadObject from filepath " + filepath);
        } catch (IOException e) {
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString("IOException in ADCJSON's loadObject: ");
            messageBuilder.appendString(e.toString());
            messageBuilder.sendTo(LogLevel.VERBOSE);
        }
        return JsonUtils2.createJsonObject();
    }

    /**
     * Writes the object's compact string form. Returns false only when the write throws
     * IOException.
     */
    static boolean saveObject(JSONObject object, String filepath) {
        boolean success = false;
        try {
            AdColonyManager.getController().getFileSystem().writeFile(filepath, object.toString(), false);
            success = true;
        } catch (IOException e) {
            LogLevel.MessageBuilder messageBuilder = new LogLevel.MessageBuilder();
            messageBuilder.appendString("IOException in ADCJSON's saveObject: ");
            messageBuilder.appendString(e.toString());
            messageBuilder.sendTo(LogLevel.VERBOSE);
        }
        return success;
    }

    /**
     * An element that is not an object, or an index out of range, becomes an empty object.
     */
    static JSONObject getObjectAt(JSONArray array, int index) {
        JSONObject o = array.optJSONObject(index);
        return o != null ? o : createJsonObject();
    }

    static JSONObject parseJsonObjectOrEmpty(String json) {
        return parseJsonObject(json, null);
    }

    static void addString(JSONArray array, String value) {
        array.put(value);
    }

    /**
     * The result has the same length as the JSON array. Elements that are not strings are
     * converted through optString.
     */
    static String[] toStringArray(JSONArray jsonArray) {
        String[] stringArray = new String[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            stringArray[i] = getString(jsonArray, i);
        }
        return stringArray;
    }

    /**
     * Non-object elements become empty objects rather than being dropped, so positions stay
     * aligned with the source array.
     */
    static JSONObject[] toObjectArray(JSONArray jsonArray) {
        JSONObject[] objectArray = new JSONObject[jsonArray.length()];
        for (int i = 0; i < jsonArray.length(); i++) {
            objectArray[i] = getObjectAt(jsonArray, i);
        }
        return objectArray;
    }
}
