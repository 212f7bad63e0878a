package com.anchorfree.ucr.transport;

import android.content.Context;
import android.text.TextUtils;

import app.spec.reflect.ClassSpec;
import app.spec.reflect.SpecException;
import app.spec.reflect.SpecInstantiator;
import app.util.task.TaggedLogger;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import com.anchorfree.sdk.provider.UrlProvider;
import com.anchorfree.ucr.UploadTimeStore;
import com.anchorfree.ucr.event.EventHelper;
import com.anchorfree.ucr.event.JsonEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The "default" transport: POSTs the stored events as a JSON array to the URL that its
 * UrlProvider gives. Every server answer is saved through EventHelper.saveResponse.
 */
public class SettingsEnvelope extends Transport {

    private static final TaggedLogger logger = TaggedLogger.forTag("SettingsEnvelope");
    private static final MediaType JSON = MediaType.get("application/json; charset=utf-8");

    private final OkHttpClient httpClient = new OkHttpClient();

    private Gson gson;
    private Settings settings;
    private UrlProvider urlProvider;
    private UploadTimeStore uploadTimeStore;

    @Override
    public String getKey() {
        return "default";
    }

    /**
     * config is the JSON of a Settings; its ClassSpec gives the URL provider.
     */
    @Override
    public void init(Context context, String tracker, UploadTimeStore uploadTimeStore, String config, Gson gson)
            throws SpecException {
        this.gson = gson;
        this.uploadTimeStore = uploadTimeStore;
        this.settings = gson.fromJson(config, Settings.class);
        this.urlProvider = SpecInstantiator.getInstance().instantiate(settings.urlProvider);
    }

    /**
     * Nothing is sent before init, without a URL, or while less than uploadPeriod ms have passed
     * since the last upload. Events go out in parts of batchSize (all at once when it is 0 or
     * less); the first part the server does not accept with a 2xx ends the run. Returns true when
     * some part was delivered; only the delivered ids are in sentIds.
     */
    @Override
    public boolean upload(EventHelper eventHelper, List<String> sentIds, List<JsonEvent> events) {
        if (urlProvider == null) {
            return false;
        }
        long now = System.currentTimeMillis();
        if (settings.uploadPeriod > 0 && now - uploadTimeStore.getUploadTime(getKey()) < settings.uploadPeriod) {
            return false;
        }
        String url = urlProvider.getUrl();
        if (TextUtils.isEmpty(url)) {
            logger.debug("No url to upload to");
            return false;
        }

        int size = events.size();
        int batchSize = settings.batchSize > 0 ? settings.batchSize : size;
        for (int from = 0; from < size; from += batchSize) {
            List<JsonEvent> part = events.subList(from, Math.min(size, from + batchSize));
            if (!post(eventHelper, url, part)) {
                break;
            }
            for (JsonEvent event : part) {
                sentIds.add(event.getEventId());
            }
        }

        if (sentIds.isEmpty()) {
            return false;
        }
        uploadTimeStore.setUploadTime(getKey(), now);
        return true;
    }

    private boolean post(EventHelper eventHelper, String url, List<JsonEvent> events) {
        try {
            String data = gson.toJson(events);
            Request request = new Request.Builder()
                    .url(url)
                    .post(RequestBody.create(JSON, data))
                    .build();
            try (Response response = httpClient.newCall(request).execute()) {
                ResponseBody body = response.body();
                String text = body != null ? body.string() : "";
                logger.debug("Upload to " + url + ": " + response.code());
                eventHelper.saveResponse(data, text, response.code());
                return response.isSuccessful();
            }
        } catch (Throwable e) {
            logger.warnError(e);
            return false;
        }
    }

    /**
     * Settings of the "default" transport, passed to init as JSON.
     */
    public static class Settings {
        @SerializedName("url_provider")
        private final ClassSpec<? extends UrlProvider> urlProvider;
        /**
         * Events per request; 0 or less sends all of them in one request.
         */
        @SerializedName("batch_size")
        private final int batchSize;
        /**
         * Least time in ms between two uploads; 0 uploads on every run.
         */
        @SerializedName("upload_period")
        private final long uploadPeriod;

        public Settings(ClassSpec<? extends UrlProvider> urlProvider, int batchSize, long uploadPeriod) {
            this.urlProvider = urlProvider;
            this.batchSize = batchSize;
            this.uploadPeriod = uploadPeriod;
        }
    }

    /**
     * Key/value pairs that UcrService adds to every tracked bundle; stored as JSON under
     * "ucr:settings:global".
     */
    public static class GlobalSettings {
        @SerializedName("settings")
        private Map<String, String> settings;

        /**
         * Used by Gson, so stored JSON without "settings" (such as "{}") reads as empty settings.
         */
        private GlobalSettings() {
            this.settings = new HashMap<>();
        }

        public GlobalSettings(Map<String, String> settings) {
            this.settings = settings;
        }

        public Map<String, String> getSettings() {
            return settings;
        }
    }
}
