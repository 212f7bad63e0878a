package com.anchorfree.sdk;

import androidx.annotation.NonNull;

import app.util.task.TaggedLogger;

import com.google.gson.Gson;

import java.util.concurrent.Executor;

/**
 * Per-carrier setup run when an SDK instance is created for a carrier. The carrier needs no setup
 * of its own beyond what SdkComponentsImpl wires, so this only records the carrier in the log on
 * the instance's callback executor.
 */
class CarrierSetup {

    private static final TaggedLogger LOG = TaggedLogger.forTag("CarrierSetup");

    private final Gson gson;
    private final KeyValueStorage storage;
    private final String carrierId;
    private final ActionBroadcaster broadcaster;

    CarrierSetup(@NonNull Gson gson,
                 @NonNull KeyValueStorage storage,
                 @NonNull String carrierId,
                 @NonNull ActionBroadcaster broadcaster,
                 @NonNull Executor executor) {
        this.gson = gson;
        this.storage = storage;
        this.carrierId = carrierId;
        this.broadcaster = broadcaster;
        executor.execute(() -> LOG.debugFormat("Set up carrier %s", carrierId));
    }
}
