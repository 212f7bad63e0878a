/*
 * Turns a JSON description into a versioned list of streams, each tied to a database table with
 * columns, indexes, an optional time-to-live rule, named queries and a row cap. The top-level
 * constructor reads "version" and "streams", and each Stream in turn builds its Column, Index and
 * Ttl entries from nested objects. A missing required key anywhere throws a JSONException that
 * rises to the top, so no partly built config is returned. parse turns that failure into null, and
 * findStream maps an event or request type to the stream that lists it.
 */
package com.adcolony.sdk;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class DatabaseConfig {
    private final List<Stream> streams;
    private final int version;

    /**
     * Throws when "version" or "streams" is missing or can't be converted, or when any single
     * stream fails to parse.
     */
    DatabaseConfig(JSONObject json) throws JSONException {
        streams = new ArrayList<>();

        version = json.getInt("version");
        // toObjectArray turns non-object entries into empty objects, so such an entry fails inside
        // Stream on its required "stream" key instead of being skipped.
        for (JSONObject streamJSON : JsonUtils2.toObjectArray(json.getJSONArray("streams"))) {
            streams.add(new Stream(streamJSON));
        }
    }

    /**
     * Returns null instead of throwing, so every caller must check for null before using the
     * config.
     */
    static DatabaseConfig parse(JSONObject json) {
        try {
            return new DatabaseConfig(json);
        } catch (JSONException e) {
            return null;
        }
    }

    List<Stream> getStreams() {
        return streams;
    }

    int getVersion() {
        return version;
    }

    /**
     * Streams are searched in list order, and within each stream event types are checked before
     * request types, so a type listed in two streams resolves to the earlier one. An empty type
     * returns null before any search.
     */
    Stream findStream(String event_type) {
        if (event_type.isEmpty())
            return null;
        for(Stream stream : streams) {
            for(String stream_type : stream.eventTypes) {
                if(Objects.equals(event_type, stream_type)) {
                    return stream;
                }
            }
            for(String stream_type : stream.requestTypes) {
                if(Objects.equals(event_type, stream_type)) {
                    return stream;
                }
            }
        }
        return null;
    }

    static class Stream {
        private final Ttl ttl;
        private final List<Column> columns;
        private final List<Index> indexes;
        private final Map<String, String> queries;
        private final String streamName;
        private final String[] eventTypes;
        private final String[] requestTypes;
        private final String tableName;
        private final int maxRows;

        /**
         * Required keys are stream, table_name, columns, indexes and queries. max_rows defaults to
         * 10000, and event_types, request_types and ttl may be absent.
         */
        Stream(JSONObject json) throws JSONException {
            columns = new ArrayList<>();
            indexes = new ArrayList<>();
            queries = new HashMap<>();
            streamName = json.getString("stream");
            tableName = json.getString("table_name");
            maxRows = JsonUtils2.getIntOrDefault(json, "max_rows", 10000);
            JSONArray e_types = json.optJSONArray("event_types");
            // Absent type lists become empty arrays, so findStream can loop over them without null
            // checks.
            eventTypes = e_types != null ? JsonUtils2.toStringArray(e_types) : new String[]{};
            JSONArray r_types = json.optJSONArray("request_types");
            requestTypes = r_types != null ? JsonUtils2.toStringArray(r_types) : new String[]{};
            for (JSONObject columnJSON : JsonUtils2.toObjectArray(json.getJSONArray("columns"))) {
                columns.add(new Column(columnJSON));
            }
            for (JSONObject indexJSON : JsonUtils2.toObjectArray(json.getJSONArray("indexes"))) {
                // Index names get the table name as a prefix: table "events" with index "ts" gives
                // "events_ts".
                indexes.add(new Index(indexJSON, tableName));
            }
            JSONObject ttlJSON = json.optJSONObject("ttl");
            // ttl stays null when the key is absent, so getTtl callers must handle null.
            ttl = ttlJSON != null? new Ttl(ttlJSON): null;
            JSONObject queries_json = json.getJSONObject("queries");
            Iterator<String> keys = queries_json.keys();
            while(keys.hasNext()) {
                String key = keys.next();
                // Queries are copied into a HashMap, so their order in the JSON is not kept.
                queries.put(key, queries_json.getString(key));
            }
        }

        Ttl getTtl() {
            return ttl;
        }

        List<Column> getColumns() {
            return columns;
        }

        List<Index> getIndexes() {
            return indexes;
        }

        String getStreamName() {
            return streamName;
        }

        int getMaxRows() {
            return maxRows;
        }

        Map<String, String> getQueries() {
            return queries;
        }

        String getTableName() {
            return tableName;
        }
    }

    static class Column {
        private final String name;
        private final String type;
        private final Object defaultValue;

        Column(JSONObject json) throws JSONException {
            name = json.getString("name");
            type = json.getString("type");
            // A JSON null and a missing key both leave defaultValue null. Any other value is kept
            // as the raw parsed object, such as a string, number or boolean.
            defaultValue = !json.isNull("default") ? json.get("default") : null;
        }

        Object getDefaultValue() {
            return defaultValue;
        }

        String getName() {
            return name;
        }

        String getType() {
            return type;
        }
    }

    static class Index {
        private final String[] columns;
        private final String name;

        Index(JSONObject json, String prefix) throws JSONException {
            name = prefix + "_" + json.getString("name");
            columns = JsonUtils2.toStringArray(json.getJSONArray("columns"));
        }

        String[] getColumns() {
            return columns;
        }

        String getName() {
            return name;
        }
    }

    static class Ttl {
        private final long seconds;
        private final String column;

        /**
         * Once a ttl object is present, both seconds and column are required.
         */
        Ttl(JSONObject json) throws JSONException {
            seconds = json.getLong("seconds");
            column = json.getString("column");
        }

        String getColumn() {
            return column;
        }

        long getSeconds() {
            return seconds;
        }
    }
}
