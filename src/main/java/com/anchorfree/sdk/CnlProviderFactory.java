/*
 * Builds two RemoteFileDownloader objects for a carrier id, both sharing the same storage,
 * downloader, executor and retry helper. The first reads from a "bpl" store that is also given the
 * event broadcaster, and the second from a "cnl" store that is not. Each call creates new objects
 * and nothing is cached.
 */
package com.anchorfree.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class CnlProviderFactory implements RemoteConfigLoader.CarrierConfigSource {

    private final KeyValueStorage storage;
    final FileDownloader scheduler;
    final RetryHelper cache;
    private final ActionBroadcaster eventBus;
    final Executor executor;

    public CnlProviderFactory(
            KeyValueStorage keyValueStorage,
            FileDownloader scheduler,
            RetryHelper retryHelper,
            ActionBroadcaster eventBus,
            Executor executor) {
        this.storage = keyValueStorage;
        this.scheduler = scheduler;
        this.cache = retryHelper;
        this.eventBus = eventBus;
        this.executor = executor;
    }

    @Override
    public List<RemoteFileDownloader> getCarrierConfigs(String carrierId) {
        // The order is fixed, with bpl first and cnl second.
        List<RemoteFileDownloader> configs = new ArrayList<>();
        configs.add(
                new RemoteFileDownloader(new RemoteFileStore(storage, carrierId, "bpl", eventBus), scheduler, executor, cache));
        configs.add(
                new RemoteFileDownloader(new RemoteFileStore(storage, carrierId, "cnl"), scheduler, executor, cache));

        return configs;
    }
}
