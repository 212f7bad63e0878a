package com.anchorfree.sdk.provider;

import androidx.annotation.NonNull;

import bolts.Task;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.ConfigSource;
import com.anchorfree.sdk.services.ServiceLocator;

import java.util.List;

/**
 * Pending values the URL providers wait on, read from the registered ConfigSource.
 */
final class UrlFutures {

    private UrlFutures() {
    }

    /**
     * The tracking URL set in the SDK config ("" when none is set).
     */
    @NonNull
    static Task<String> fetchUrl() {
        return ServiceLocator.getInstance().get(ConfigSource.class).observeTracking();
    }

    /**
     * The clients whose remote configs may name analytics domains.
     */
    @NonNull
    static Task<List<ClientInfo>> remoteConfigs() {
        return ServiceLocator.getInstance().get(ConfigSource.class).observeClients();
    }
}
