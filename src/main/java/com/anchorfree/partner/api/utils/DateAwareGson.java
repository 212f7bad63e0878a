/*
 * Wraps a Gson instance whose Date handling writes dates as epoch milliseconds and reads them back
 * from either a JSON number or a string in one of several fixed patterns. The constructor builds
 * both adapters and registers them once. fromJson then delegates to that Gson, so every Date field
 * in a parsed class goes through the deserializer below.
 */
package com.anchorfree.partner.api.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializer;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DateAwareGson implements JsonParser {

    /**
     * Patterns are tried in list order and the first successful parse wins. Patterns without a
     * zone parse in the default time zone; the one with a quoted literal 'Z' parses in UTC.
     */
    @SuppressLint("SimpleDateFormat")
    static List<SimpleDateFormat> DATE_FORMATS = new ArrayList<>(Arrays.asList(
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ"),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ"),
            new SimpleDateFormat("yyyy-MM-dd' 'HH:mm:ss"),
            utcFormat("yyyy-MM-dd'T'HH:mm:ss'Z'"),
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
    ));

    @SuppressLint("SimpleDateFormat")
    private static SimpleDateFormat utcFormat(String pattern) {
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }

    private final Gson gson;

    public DateAwareGson() {
        // A null date is written as 0, the same value as the epoch itself, so a reader cannot tell
        // the two apart.
        JsonSerializer<Date> serDe = (src, typeOfSrc, context) -> new JsonPrimitive(src == null ? 0 : src.getTime());

        JsonDeserializer<Date> deSer = (json, typeOfT, context) -> {

            if (json.isJsonPrimitive()) {
                JsonPrimitive primitive = (JsonPrimitive) json;
                if (primitive.isNumber()) {
                    return new Date(primitive.getAsLong());
                }

                if (primitive.isString()) {
                    // The list is static and shared by every instance, and SimpleDateFormat keeps
                    // mutable parse state, so parsing is serialized on the list itself.
                    synchronized (DATE_FORMATS) {
                        for (SimpleDateFormat dateFormat : DATE_FORMATS) {
                            try {
                                return dateFormat.parse(primitive.getAsString());
                            } catch (ParseException ignore) {
                                // ignore;
                            }
                        }
                    }
                }
            }

            // Objects, arrays, booleans and strings that match no pattern all yield null instead
            // of an error, so a bad date leaves the field null while the rest of the object still
            // parses.
            return null;
        };
        GsonBuilder jsonMapperBuilder = new GsonBuilder();
        jsonMapperBuilder.registerTypeAdapter(Date.class, deSer);
        jsonMapperBuilder.registerTypeAdapter(Date.class, serDe);
        gson = jsonMapperBuilder.create();
    }

    @Override
    public <T> T fromJson(String value, Class<T> classOfT) throws Exception {
        return gson.fromJson(value, classOfT);
    }

}
