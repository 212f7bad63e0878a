/*
 * Builds a request queue for each client by giving UrlRotatorImpl the shared Gson, report store
 * and resource reader, together with the client's URL list and a new remote-config repository
 * keyed by the client's carrier id. Each create call makes a new repository and a new queue; only
 * the collaborators passed to the constructor are shared between calls.
 */
package app.vpn.core;

import com.google.gson.Gson;
import app.client.RequestQueue;
import app.client.RequestQueueFactory;

import android.content.Context;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.RemoteConfigRepository;
import com.anchorfree.sdk.RemoteConfigStorage;
import com.anchorfree.sdk.SdkReportStore;
import com.anchorfree.sdk.storage.ResourceReader;

public class UnifiedSdkFactory implements RequestQueueFactory {

    private final SdkReportStore config;

    private final Gson preferences;

    private final RemoteConfigStorage storage;

    private final ResourceReader tracker;


    public UnifiedSdkFactory(SdkReportStore config, Gson preferences,
                             RemoteConfigStorage storage, ResourceReader tracker) {
        this.config = config;
        this.preferences = preferences;
        this.storage = storage;
        this.tracker = tracker;
    }


    @Override
    public RequestQueue create(Context context, ClientInfo clientInfo) {
        // The same Gson instance goes both to the rotator and to the repository it wraps.
        return new UrlRotatorImpl(
                preferences,
                clientInfo.getUrls(),
                config,
                new RemoteConfigRepository(preferences, storage, clientInfo.getCarrierId()),
                tracker
        );
    }
}
