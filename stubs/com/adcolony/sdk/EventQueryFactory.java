/* Stand-in for the AdColony SDK's feature vector query: runs each stream's configured queries. */
package com.adcolony.sdk;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Map;
import java.util.concurrent.Executor;

import org.json.JSONException;
import org.json.JSONObject;

class EventQueryFactory {

    /** One object per stream, holding the first value each of its queries returns. */
    static FeatureVector create(DatabaseConfig config, SQLiteDatabase database, Executor executor, long timeoutMs) {
        JSONObject vector = JsonUtils2.createJsonObject();
        for (DatabaseConfig.Stream stream : config.getStreams()) {
            JSONObject results = JsonUtils2.createJsonObject();
            for (Map.Entry<String, String> query : stream.getQueries().entrySet()) {
                try (Cursor cursor = database.rawQuery(query.getValue(), null)) {
                    if (cursor.moveToFirst()) {
                        results.put(query.getKey(), cursor.getString(0));
                    }
                } catch (RuntimeException | JSONException e) {
                    // A failing query is left out of the vector.
                }
            }
            JsonUtils2.putObject2(vector, stream.getStreamName(), results);
        }
        return new FeatureVector(vector);
    }

    static class FeatureVector {
        private final JSONObject json;

        FeatureVector(JSONObject json) {
            this.json = json;
        }

        JSONObject toJsonObject() {
            return json;
        }
    }
}
