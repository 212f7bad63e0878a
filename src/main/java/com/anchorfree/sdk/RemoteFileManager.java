/*
 * Downloads remote files for every client carrier and completes once all downloads finish.
 * fetchFiles waits for the client list. loadFiles then builds a repository for each carrier, reads
 * its file listing and starts each downloader the config source lists for that carrier, joining
 * all resulting tasks with whenAll.
 */
package com.anchorfree.sdk;

import app.util.check.ObjectUtils;
import app.util.task.TaggedLogger;

import bolts.Task;
import com.google.gson.Gson;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.partner.api.data.CallbackData;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executor;

public class RemoteFileManager {

    public static final TaggedLogger log = TaggedLogger.forTag("RemoteFileListener");
    private final Gson apiClient;
    private final RemoteConfigStorage fileStorage;
    private final ConfigSource sdkStore;
    private final RemoteConfigLoader.CarrierConfigSource configSource;
    private final Executor executor;
    private KeyValueStorage filesConfig;

    public RemoteFileManager(
            Gson apiClient,
            RemoteConfigStorage fileStorage,
            KeyValueStorage filesConfig,
            ConfigSource sdkStore,
            RemoteConfigLoader.CarrierConfigSource configSource,
            Executor executor) {
        this.apiClient = apiClient;
        this.fileStorage = fileStorage;
        this.configSource = configSource;
        this.executor = executor;
        this.sdkStore = sdkStore;
        log.debug("create");
        this.filesConfig = filesConfig;
    }

    public Task<Void> fetchFiles(CallbackData callbackData, Credentials credentials) {
        // continueWithTask makes the returned task wait for the downloads, not just for the client
        // list.
        return sdkStore.observeClients().continueWithTask(task -> loadFiles(credentials, task));
    }

    private Task loadFiles(Credentials credentials, Task<List<ClientInfo>> task) throws Exception {
        List<ClientInfo> clients = task.getResult();
        // A null or empty client list returns an already completed null task without creating any
        // repository.
        if (clients != null && clients.size() > 0) {
            List<Task<?>> progressList = new LinkedList<>();
            for (ClientInfo client : clients) {
                // A new repository is built for each client, so two clients with the same carrier
                // id both run their downloads.
                RemoteConfigRepository clientRepository = new RemoteConfigRepository(apiClient, fileStorage, client.getCarrierId());
                RemoteConfigLoader.FilesObject filesObject = clientRepository.getFiles();
                List<RemoteFileDownloader> downloaders = configSource.getCarrierConfigs(client.getCarrierId());
                for (RemoteFileDownloader d : downloaders) {
                    Task<?> downloaded = d.download(filesObject, credentials);
                    progressList.add(downloaded);
                }
            }
            Task allDone = Task.whenAll(progressList);
            ObjectUtils.requireNonNull(allDone);
            // continueWith with a null result turns the joined task into a success even when a
            // download failed.
            return allDone.continueWith(t -> null);
        } else {
            return Task.forResult(null);
        }
    }
}
