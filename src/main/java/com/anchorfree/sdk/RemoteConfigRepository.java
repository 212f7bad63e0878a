package com.anchorfree.sdk;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.task.TaggedLogger;

import com.anchorfree.partner.api.data.CallbackData;
import com.google.gson.Gson;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

/**
 * Read side of one carrier's stored remote config (the raw /user/remoteConfig body). Falls back to
 * the stored default config when no remote config has been saved.
 */
public class RemoteConfigRepository {

    /**
     * How long a stored config may be used before it is loaded again.
     */
    public static final long DEFAULT_CACHE_TTL = TimeUnit.HOURS.toMillis(1);

    private static final TaggedLogger LOG = TaggedLogger.forTag("RemoteConfigRepository");

    private final Gson gson;
    private final RemoteConfigStorage storage;
    private final String carrierId;

    public RemoteConfigRepository(@NonNull Gson gson, @NonNull RemoteConfigStorage storage, @NonNull String carrierId) {
        this.gson = gson;
        this.storage = storage;
        this.carrierId = carrierId;
    }

    /**
     * The value under key in the stored config when it has the default's type, else the default.
     * For example get("backend_urls", new JSONArray()).
     */
    @SuppressWarnings("unchecked")
    public <T> T get(@NonNull String key, T defaultValue) {
        try {
            String body = readBody();
            if (TextUtils.isEmpty(body)) {
                return defaultValue;
            }
            Object value = new JSONObject(body).opt(key);
            if (value != null && defaultValue != null && defaultValue.getClass().isInstance(value)) {
                return (T) value;
            }
            if (value != null && defaultValue == null) {
                return (T) value;
            }
        } catch (Throwable e) {
            LOG.warnError(e);
        }
        return defaultValue;
    }

    /**
     * The stored config as the backend sent it, or null when none is stored.
     */
    @Nullable
    public CallbackData fetch() {
        String body = readBody();
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        return new CallbackData(body, 200);
    }

    /**
     * The stored config's "files" section; empty when there is none.
     */
    @NonNull
    public RemoteConfigLoader.FilesObject getFiles() {
        try {
            JSONObject files = get("files", new JSONObject());
            RemoteConfigLoader.FilesObject filesObject = gson.fromJson(files.toString(), RemoteConfigLoader.FilesObject.class);
            if (filesObject != null) {
                return filesObject;
            }
        } catch (Throwable e) {
            LOG.warnError(e);
        }
        return new RemoteConfigLoader.FilesObject();
    }

    private String readBody() {
        String body = storage.getRemoteConfig(carrierId);
        if (TextUtils.isEmpty(body)) {
            body = storage.getDefaultConfig(carrierId);
        }
        return body;
    }
}
