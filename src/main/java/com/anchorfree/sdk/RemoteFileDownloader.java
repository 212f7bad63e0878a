/*
 * Downloads one remote file when its hash in the files object differs from what RemoteFileStore
 * recorded, or when the saved copy is gone. download checks the hash, builds the storage URL from
 * the first credentials server, fetches through FileDownloader and handles the result on the given
 * executor. There a success is saved through the store, and a failure is recorded as the store's
 * error instead of faulting the returned task.
 */
package com.anchorfree.sdk;

import bolts.Task;

import android.text.TextUtils;

import app.util.check.ObjectUtils;
import app.util.task.TaggedLogger;

import com.anchorfree.partner.api.model.Credentials;

import java.io.File;
import java.util.concurrent.Executor;

final class RemoteFileDownloader {

    private static final TaggedLogger LOG = TaggedLogger.forTag("RemoteFileHandler");

    private final RemoteFileStore store;
    private final FileDownloader client;
    private final Executor executor;

    RemoteFileDownloader(RemoteFileStore store, FileDownloader client, Executor executor, RetryHelper retryHelper) {
        this.store = store;
        this.client = client;
        this.executor = executor;
    }

    private void reportError(Throwable error) {
        store.saveError(error);
        LOG.warnError(error);
    }

    private String buildUrl(RemoteConfigLoader.FilesObject files, Credentials credentials) {
        return String.format("https://api-%s.storage.example/storage/project/%s/files/%s/%s",
                credentials.getServers().get(0).getName(),
                store.getProject(),
                store.getFileName(),
                store.getRemoteHash(files)
        );
    }

    private void saveFile(File file, RemoteConfigLoader.FilesObject files) {
        // A failure while saving is recorded as the error instead of escaping handleResponse.
        try {
            store.saveResult(file, files);
        } catch (Throwable t) {
            LOG.warnError(t);
            reportError(t);
        }
    }

    private Void handleResponse(RemoteConfigLoader.FilesObject files, Task<File> promise) throws Exception {
        if (promise.isFaulted()) {
            LOG.debugFormat("Got response for: %s error: %s", store.getFileName(), promise.getError());
            reportError(promise.getError());
        } else {
            File file = promise.getResult();
            ObjectUtils.requireNonNull(file);
            LOG.debugFormat("Got response for: %s length: %d", store.getFileName(), file.length());
            saveFile(file, files);
        }
        return null;
    }

    private boolean shouldDownload(String hash) {
        // A null or empty remote hash means there is nothing to fetch, so no download is
        // attempted.
        if (TextUtils.isEmpty(hash)) {
            return false;
        }
        String savedHash = store.getStoredHash();
        String path = store.getStoredPath();
        // Example: a stored hash ab12 equal to the new one, with an existing file, skips the
        // download; a changed hash, an empty stored path or a deleted file downloads again.
        return !hash.equals(savedHash) ||
                TextUtils.isEmpty(path) ||
                !new File(path).exists();
    }

    Task<Void> download(RemoteConfigLoader.FilesObject files, Credentials credentials) {
        if (files == null) {
            return Task.forResult(null);
        }
        // check hash/download
        String newHash = store.getRemoteHash(files);
        if (shouldDownload(newHash)) {
            String url = buildUrl(files, credentials);
            return client.downloadFileTask(url)
                    .continueWith((fileTask) -> handleResponse(files, fileTask), executor);
        } else {
            return Task.forResult(null);
        }
    }
}
