/*
 * Gson asks the factory about each type it meets. The factory answers with one adapter for Bundle
 * and its subclasses and returns null for every other type. Writing and reading both recurse on
 * nested objects and use the shared Gson instance for values the adapter does not handle itself.
 */
package com.anchorfree.sdk.gson;

import android.os.Bundle;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * Reads and writes android.os.Bundle as a JSON object. Strings, booleans, numbers and nested
 * bundles keep their values; a number without a fraction is read back as a long, any other number
 * as a double. Values of other types are written through Gson by their runtime class and read
 * back as strings of their JSON text.
 */
public class BundleTypeAdapterFactory implements TypeAdapterFactory {

    @SuppressWarnings("unchecked")
    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returning null tells Gson that this factory does not handle the type, so Gson tries its
        // other factories.
        if (!Bundle.class.isAssignableFrom(type.getRawType())) {
            return null;
        }
        return (TypeAdapter<T>) new BundleTypeAdapter(gson);
    }

    private static class BundleTypeAdapter extends TypeAdapter<Bundle> {

        private final Gson gson;

        BundleTypeAdapter(Gson gson) {
            this.gson = gson;
        }

        @Override
        public void write(JsonWriter out, Bundle bundle) throws IOException {
            if (bundle == null) {
                out.nullValue();
                return;
            }
            out.beginObject();
            for (String key : bundle.keySet()) {
                out.name(key);
                writeValue(out, bundle.get(key));
            }
            out.endObject();
        }

        @SuppressWarnings("unchecked")
        private void writeValue(JsonWriter out, Object value) throws IOException {
            if (value == null) {
                out.nullValue();
            } else if (value instanceof Bundle) {
                // Nested bundles recurse through write, so they come out as nested JSON objects.
                write(out, (Bundle) value);
            } else if (value instanceof String) {
                out.value((String) value);
            } else if (value instanceof Boolean) {
                out.value((Boolean) value);
            } else if (value instanceof Number) {
                out.value((Number) value);
            } else {
                // Falls back to the adapter Gson has for the runtime class; for example, an int
                // array becomes a JSON array. The cast is needed because getAdapter is typed by
                // the class wildcard.
                TypeAdapter<Object> adapter = (TypeAdapter<Object>) gson.getAdapter(value.getClass());
                adapter.write(out, value);
            }
        }

        @Override
        public Bundle read(JsonReader in) throws IOException {
            // A JSON null reads back as a null Bundle, which matches what write emits for a null
            // bundle.
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }
            Bundle bundle = new Bundle();
            in.beginObject();
            while (in.hasNext()) {
                String key = in.nextName();
                JsonToken token = in.peek();
                switch (token) {
                    case NULL:
                        in.nextNull();
                        // A JSON null value keeps its key and is stored as a null String.
                        bundle.putString(key, null);
                        break;
                    case BEGIN_OBJECT:
                        bundle.putBundle(key, read(in));
                        break;
                    case BOOLEAN:
                        bundle.putBoolean(key, in.nextBoolean());
                        break;
                    case NUMBER:
                        // Reading the number as text lets the long parse decide: "42" becomes long
                        // 42, while "4.5", "1e3" or a value beyond the long range throws and is
                        // stored as a double.
                        String number = in.nextString();
                        try {
                            bundle.putLong(key, Long.parseLong(number));
                        } catch (NumberFormatException e) {
                            bundle.putDouble(key, Double.parseDouble(number));
                        }
                        break;
                    case STRING:
                        bundle.putString(key, in.nextString());
                        break;
                    default:
                        // Arrays are the only other value token that can follow a name here. They
                        // are read as a JsonElement and stored as their JSON text, so [1,2]
                        // becomes the string "[1,2]".
                        bundle.putString(key, gson.getAdapter(com.google.gson.JsonElement.class).read(in).toString());
                        break;
                }
            }
            in.endObject();
            return bundle;
        }
    }
}
