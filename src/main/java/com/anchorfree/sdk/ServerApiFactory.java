/*
 * Assembles a ServerApi for one client. It pulls shared services from ServiceLocator, builds
 * carrier-scoped token and carrier storage, and creates a request queue and a probe-aware network
 * layer. All of these go into ApiInterfaceBuilder, and the built ApiInterface is wrapped in a
 * CarrierBackend. Every call builds fresh objects, including a new single-thread executor.
 */
package com.anchorfree.sdk;

import android.content.Context;

import com.anchorfree.partner.api.ApiInterface;
import com.anchorfree.partner.api.ApiInterfaceBuilder;
import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.client.CarrierStorage;
import com.anchorfree.partner.api.utils.DeviceIdResolver;
import com.anchorfree.partner.api.network.NetworkLayer;
import com.anchorfree.partner.api.network.OkHttpNetworkLayer;
import com.anchorfree.partner.celpher.PartnerCelpher;
import com.anchorfree.sdk.services.ServiceLocator;

import app.client.RequestQueue;
import app.client.RequestQueueFactory;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ServerApiFactory {
    /**
     * The request URLs come from the client's request queue: sdkVersion is sent as sdk_version,
     * and deviceId is handed on as the (unused) client key.
     */
    public static ServerApi create(Context context, ClientInfo clientInfo,
                                   String sdkVersion, String deviceId,
                                   SessionProbeProvider probeProvider, Executor uiExecutor) {
        KeyValueStorage keyValueStorage = ServiceLocator.getInstance().get(KeyValueStorage.class);
        ActionBroadcaster broadcaster = ServiceLocator.getInstance().get(ActionBroadcaster.class);

        CarrierStorage carrierStorage = new CarrierStorage(keyValueStorage, clientInfo.getCarrierId());
        // Both storages are keyed by the carrier id, so tokens and carrier data of different
        // clients stay apart in the shared KeyValueStorage.
        AccessTokenStorage accessTokenStorage = new AccessTokenStorage(keyValueStorage, clientInfo.getCarrierId());

        DeviceIdResolver deviceIdResolver = ServiceLocator.getInstance().get(DeviceIdResolver.class);
        RequestQueueFactory requestQueueFactory = ServiceLocator.getInstance().get(RequestQueueFactory.class);
        // ClientConfigurator is looked up with find rather than get, unlike the other services.
        OkHttpNetworkLayer.ClientConfigurator clientConfigurator = ServiceLocator.getInstance().find(OkHttpNetworkLayer.ClientConfigurator.class);
        RequestQueue requestQueue = requestQueueFactory.create(context, clientInfo);
        // The same request queue goes into the network layer built here and also directly into the
        // builder and the backend.
        NetworkLayer networkLayer = new ProbeClientHolder(context, requestQueue, probeProvider, clientConfigurator).getClient();

        ApiInterfaceBuilder interfaceBuilder = new ApiInterfaceBuilder();
        interfaceBuilder.setCarrierStorage(carrierStorage);
        interfaceBuilder.setAccessTokenStorage(accessTokenStorage);
        interfaceBuilder.setClientInfo(clientInfo);
        interfaceBuilder.setDeviceIdResolver(deviceIdResolver);
        interfaceBuilder.setContext(context);
        // sdkVersion is passed to setBaseUrl and deviceId to setClientKey; the DeviceIdResolver
        // set above is a separate input.
        interfaceBuilder.setBaseUrl(sdkVersion);
        interfaceBuilder.setClientKey(deviceId);
        interfaceBuilder.setNetworkLayer(networkLayer);
        interfaceBuilder.setRequestQueue(requestQueue);
        interfaceBuilder.setCelpher(new PartnerCelpher(context));

        ApiInterface apiInterface = interfaceBuilder.build();
        RetryHelper retryHelper = ServiceLocator.getInstance().get(RetryHelper.class);

        // The backend receives uiExecutor plus its own new single-thread executor, distinct for
        // each call.
        return new CarrierBackend(apiInterface, keyValueStorage, clientInfo, retryHelper,
                broadcaster, requestQueue, uiExecutor, Executors.newSingleThreadExecutor());
    }
}
