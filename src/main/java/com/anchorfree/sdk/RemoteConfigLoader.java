package com.anchorfree.sdk;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.task.TaggedLogger;
import bolts.Task;

import com.anchorfree.partner.api.data.CallbackData;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Loads the carrier's remote config from the backend (/user/remoteConfig) and keeps it in
 * RemoteConfigStorage, where RemoteConfigRepository reads it.
 */
public class RemoteConfigLoader {

    private static final TaggedLogger LOG = TaggedLogger.forTag("RemoteConfigLoader");

    private final RemoteConfigStorage storage;
    private final ServerRequests serverRequests;
    private final String carrierId;
    private final RemoteConfigRepository repository;
    private final ActionBroadcaster broadcaster;

    public RemoteConfigLoader(@NonNull KeyValueStorage storage,
                              @NonNull ServerRequests serverRequests,
                              @NonNull String carrierId,
                              @NonNull RemoteConfigRepository repository,
                              @NonNull ActionBroadcaster broadcaster) {
        this.storage = new RemoteConfigStorage(storage);
        this.serverRequests = serverRequests;
        this.carrierId = carrierId;
        this.repository = repository;
        this.broadcaster = broadcaster;
    }

    /**
     * Loads the config again from the backend after delayMillis, whatever its age. Failures are
     * only logged.
     */
    public void forceRefresh(long delayMillis) {
        Task.delay(delayMillis)
                .continueWithTask(task -> fetchConfig(0L))
                .continueWith(task -> {
                    if (task.isFaulted()) {
                        LOG.warnError(task.getError());
                    }
                    return null;
                });
    }

    /**
     * The stored config while it is younger than ttlMillis, otherwise a fresh one from the
     * backend, which is then stored. A ttl of 0 always fetches.
     */
    @NonNull
    public Task<CallbackData> fetchConfig(long ttlMillis) {
        if (ttlMillis > 0) {
            long savedAt = storage.getRemoteConfigTime(carrierId);
            if (savedAt > 0 && System.currentTimeMillis() - savedAt < ttlMillis) {
                CallbackData cached = repository.fetch();
                if (cached != null) {
                    return Task.forResult(cached);
                }
            }
        }
        return serverRequests.fetchServers().onSuccess(task -> {
            CallbackData data = task.getResult();
            if (data != null && data.getBody() != null) {
                storage.saveRemoteConfig(carrierId, data.getBody());
                LOG.debugFormat("Remote config stored for carrier %s", carrierId);
                // Receivers read the values again, as for other config changes.
                broadcaster.broadcast(new EmptyParcelable());
            }
            return data;
        });
    }

    /**
     * Downloaders for a carrier's remote files ("bpl", "cnl").
     */
    public interface CarrierConfigSource {
        List<RemoteFileDownloader> getCarrierConfigs(String carrierId);
    }

    /**
     * The remote config's "files" section: file name to content hash.
     */
    public static class FilesObject {
        @SerializedName("bpl")
        @Nullable
        String bpl;
        @SerializedName("cnl")
        @Nullable
        String cnl;

        public FilesObject() {
        }

        /**
         * The hash for a file name, or null when the config names none.
         */
        @Nullable
        public String getValueForKey(@NonNull String key) {
            switch (key) {
                case "bpl":
                    return bpl;
                case "cnl":
                    return cnl;
                default:
                    return null;
            }
        }
    }
}
