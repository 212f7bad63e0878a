/*
 * Parses a JSON text once and edits the resulting tree in place. The get and put methods address
 * values by slash-separated paths through lookup and setValue, where each segment is an object key
 * or, inside an array, a decimal index. apply runs a list of operation objects, whose targets
 * findTarget resolves by backslash-separated paths and an optional where-field match. When parsing
 * fails, error is kept, lookups return null or the default, puts do nothing and toJson returns the
 * original text.
 */
package app.vpn.core;

import app.util.task.TaggedLogger;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonPatcher {

    private final String json;
    private final static TaggedLogger log = TaggedLogger.forTag("JsonPatchHelper");

    private JSONObject root;

    private JSONException error;

    public JsonPatcher(@NonNull String json) {
        this.json = json;
        error = null;
        try {
            root = new JSONObject(json);
        } catch (JSONException e) {
            error = e;
            root = new JSONObject();
        }
    }

    @Nullable
    public JSONObject getRoot() {
        return root;
    }

    public int getInt(@NonNull String path, int defaultValue) {
        Object result = lookup(path);
        // Only an Integer counts, so a missing path gives defaultValue. So does a number that
        // org.json parsed as Long or Double, or a numeric string.
        return result instanceof Integer ? (int) result : defaultValue;
    }

    @Nullable
    public JSONObject getObject(@NonNull String path) {
        Object result = lookup(path);
        return result instanceof JSONObject ? (JSONObject) result : null;
    }

    @Nullable
    public JSONArray getArray(@NonNull String path) {
        Object result = lookup(path);
        return result instanceof JSONArray ? (JSONArray) result : null;
    }

    @NonNull
    public JsonPatcher putLong(@NonNull String path, long value) {
        setValue(path, value);
        return this;
    }

    @NonNull
    public JsonPatcher putString(@NonNull String path, @NonNull String value) {
        setValue(path, value);
        return this;
    }

    @NonNull
    public JsonPatcher putObject(@NonNull String path, @NonNull JSONObject value) {
        setValue(path, value);
        return this;
    }

    @NonNull
    public JsonPatcher putArray(@NonNull String path, @NonNull JSONArray value) {
        setValue(path, value);
        return this;
    }

    @Nullable
    public JSONException getError() {
        return error;
    }

    @Nullable
    private Object lookup(@NonNull String path) {
        if (error != null) {
            return null;
        }

        List<String> parts = Arrays.asList(path.split("/"));
        Object current = root;
        try {
            for (int i = 0; i < parts.size(); i++) {
                if (current instanceof JSONObject) {
                    // A missing key makes current null; later segments then match neither branch,
                    // so the result is null.
                    current = ((JSONObject) current).opt(parts.get(i));
                } else if (current instanceof JSONArray) {
                    // A non-numeric segment throws NumberFormatException and an index outside the
                    // array throws JSONException; both are caught below and give null.
                    current = ((JSONArray) current).get(Integer.valueOf(parts.get(i)));
                }
            }
            return current;
        } catch (Exception e) {
            log.warnError(e);
        }
        return null;
    }

    @NonNull
    public String toJson() {
        if (error != null) {
            return json;
        }
        return root.toString();
    }

    private <T> void setValue(@NonNull String path, T value) {
        if (error != null) {
            return;
        }

        List<String> parts = Arrays.asList(path.split("/"));
        Object current = root;
        try {
            // Walks every segment but the last to reach the parent container, without creating
            // intermediate objects. Example: path a/b on {"a":{}} stores b inside a, while on {}
            // it stores nothing.
            for (int i = 0; i < parts.size() - 1; i++) {
                if (current instanceof JSONObject) {
                    current = ((JSONObject) current).opt(parts.get(i));
                } else if (current instanceof JSONArray) {
                    current = ((JSONArray) current).get(Integer.valueOf(parts.get(i)));
                }
            }
            if (current instanceof JSONObject) {
                ((JSONObject) current).put(parts.get(parts.size() - 1), value);
                return;
            }
            // For an array parent the last segment is an index; org.json overwrites an existing
            // slot or pads with nulls, so list/2 on [x] gives [x,null,value].
            if (current instanceof JSONArray) {
                ((JSONArray) current).put(Integer.valueOf(parts.get(parts.size() - 1)), value);
            }
        } catch (Exception e) {
            log.warnError(e);
        }
    }

    /**
     * Runs each operation in order on the shared root, so later operations see earlier changes. A
     * missing action makes getString throw out of this method, unknown actions are ignored, and
     * key defaults to the empty string.
     */
    public void apply(@NonNull JSONArray operations) throws Exception {
        for (int i = 0; i < operations.length(); i++) {
            JSONObject operation = operations.optJSONObject(i);
            JSONObject target = findTarget(operation);
            if (target != null) {
                String key = operation.optString("key");
                Object value = operation.opt("value");
                switch (operation.getString("action")) {
                    case "set":
                        // With no value field, opt returns null, and org.json put with a null
                        // value removes the key.
                        target.put(key, value);
                        break;
                    case "remove":
                        target.remove(key);
                        break;
                    case "array-add":
                        if (value != null) {
                            addToArray(target, key, value);
                        }
                        break;
                    case "array-remove":
                        removeFromArray(operation, target, key);
                        break;
                    case "strings-array-merge":
                        if (value != null) {
                            // The value must be a JSON array here and a JSON object for
                            // object-merge; another type raises ClassCastException out of apply.
                            mergeStrings(target, key, (JSONArray) value);
                        }
                        break;
                    case "object-merge":
                        if (value != null) {
                            mergeObject(target, (JSONObject) value);
                        }
                        break;
                    case "array-put":
                        if (value != null) {
                            putInArray(operation, target, key, value);
                        }
                        break;

                }
            }
        }
    }

    private void addToArray(@NonNull JSONObject target, @NonNull String key, @NonNull Object value) {
        JSONArray array = target.optJSONArray(key);
        if (array != null) {
            array.put(value);
        }
    }

    private void putInArray(@NonNull JSONObject operation, @NonNull JSONObject target, @NonNull String key, @NonNull Object value) throws JSONException {
        int index = operation.getInt("index");
        JSONArray array = target.optJSONArray(key);
        // Index -1 prepends: the value goes first and the old elements follow, e.g. [a,b] with z
        // gives [z,a,b]; a missing array becomes [z].
        if (index == -1) {
            JSONArray newArray = new JSONArray();
            newArray.put(value);
            for (int i = 0; array != null && i < array.length(); i++) {
                newArray.put(array.get(i));
            }
            target.put(key, newArray);
        } else if (array != null) {
            array.put(index, value);
        }
    }

    private void removeFromArray(@NonNull JSONObject operation, @NonNull JSONObject target, @NonNull String key) throws JSONException {
        int index = operation.getInt("index");
        JSONArray array = target.optJSONArray(key);
        if (array == null) {
            return;
        }
        // Rebuilds the array without the element at index, e.g. [a,b,c] with index 1 gives [a,c];
        // an index outside the range copies every element.
        JSONArray newArray = new JSONArray();
        for (int i = 0; i < array.length(); i++) {
            if (i != index) {
                newArray.put(array.get(i));
            }
        }
        target.put(key, newArray);
    }

    private void mergeStrings(@NonNull JSONObject target, @NonNull String key, @NonNull JSONArray value) throws JSONException {
        JSONArray targetStrings = target.optJSONArray(key);
        List<String> result = new ArrayList<>();
        // Existing strings keep their order and their own duplicates, and new strings are appended
        // only if absent, so [a,b] merged with [b,c] gives [a,b,c].
        for (int i = 0; targetStrings != null && i < targetStrings.length(); i++) {
            result.add(targetStrings.getString(i));
        }
        for (int i = 0; i < value.length(); i++) {
            if (result.indexOf(value.getString(i)) == -1) {
                result.add(value.getString(i));
            }
        }
        JSONArray array = new JSONArray();
        for (String str : result) {
            array.put(str);
        }
        target.put(key, array);
    }

    /**
     * Shallow merge: each top-level key of value replaces the target's entry, so a nested object
     * is swapped whole rather than merged.
     */
    private void mergeObject(@NonNull JSONObject target, @NonNull JSONObject value) throws JSONException {
        Iterator<String> itr = value.keys();
        while (itr.hasNext()) {
            String key = itr.next();
            target.put(key, value.get(key));
        }
    }

    @Nullable
    private JSONObject findTarget(@NonNull JSONObject operation) throws Exception {
        String startPath = operation.optString("path");
        String whereKey = operation.optString("where-field");
        Object startItem = lookupPath(startPath);

        // A where-field turns an array at path into a search, and where-value must then be present
        // or the exception leaves apply. The first object element whose field equals where-value
        // under Java equals is the target. Example: path servers, where-field name, where-value a
        // on {"servers":[{"name":"b"},{"name":"a"}]} returns the second element.
        if (!TextUtils.isEmpty(whereKey)) {
            Object whereValue = operation.get("where-value");
            if (startItem instanceof JSONArray) {
                JSONArray items = (JSONArray) startItem;
                for (int i = 0; i < items.length(); i++) {
                    JSONObject item = items.optJSONObject(i);
                    if (whereValue.equals(item.get(whereKey))) {
                        return item;
                    }
                }
            }
        }

        // Without a match or a where-field, the start item itself is the target when it is an
        // object; an array or a missing path yields null and the operation is skipped.
        if (startItem instanceof JSONObject) {
            return (JSONObject) startItem;
        }

        return null;
    }

    @Nullable
    private Object lookupPath(@NonNull String path) {
        if (TextUtils.isEmpty(path)) {
            return root;
        }

        // Segments here are separated by a single backslash, unlike the slash used by lookup and
        // setValue; the regex needs four backslashes in Java source.
        List<String> parts = Arrays.asList(path.split("\\\\"));
        Object current = root;
        try {
            for (int i = 0; i < parts.size(); i++) {
                if (current instanceof JSONObject) {
                    current = ((JSONObject) current).opt(parts.get(i));
                } else if (current instanceof JSONArray) {
                    current = ((JSONArray) current).get(Integer.valueOf(parts.get(i)));
                }
            }
            return current;
        } catch (Exception e) {
            log.warnError(e);
        }
        return null;
    }

}
