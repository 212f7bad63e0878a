/*
 * Derives the analytics URL from remote configs fetched per carrier. A client-info task is chained
 * into loadRemoteConfigs, which fetches one config per carrier through RemoteConfigRepository.
 * getUrl waits up to ten seconds for that chain, walks the configs in order and returns the first
 * non-empty URL built from valid analytics settings. A timeout, a failed chain or no usable config
 * falls back to the base provider's URL.
 */
package com.anchorfree.sdk.provider;

import bolts.Task;
import com.google.gson.Gson;

import android.text.TextUtils;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.data.CallbackData;
import com.anchorfree.sdk.ActionBroadcaster;
import com.anchorfree.sdk.AppConfig;
import com.anchorfree.sdk.AppConfig.AnalyticsConfig;
import com.anchorfree.sdk.AppConfig.ApplicationConfig;
import com.anchorfree.sdk.ConfigSource;
import com.anchorfree.sdk.RemoteConfigRepository;
import com.anchorfree.sdk.RemoteConfigStorage;
import com.anchorfree.sdk.SdkReportStore;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class RemoteConfigUrlProvider extends UrlProvider {

    private final RemoteConfigStorage configStorage;

    public RemoteConfigUrlProvider(Gson mapper, ConfigSource configSource, SdkReportStore reportStore, RemoteConfigStorage configStorage,
                                   ActionBroadcaster actionBroadcaster) {
        super(mapper, configSource, reportStore, actionBroadcaster);
        this.configStorage = configStorage;
    }

    /**
     * Runs as the continuation of the client-info task; a faulted task or null list gives an empty
     * result, and carriers whose repository fetch returns null are left out.
     */
    private List<CallbackData> loadRemoteConfigs(Task<List<ClientInfo>> input) throws Exception {
        List<CallbackData> result = new ArrayList<>();
        List<ClientInfo> clientInfos = input.getResult();
        if (clientInfos != null) {
            for (ClientInfo clientInfo : clientInfos) {
                RemoteConfigRepository repository = new RemoteConfigRepository(mapper, configStorage, clientInfo.getCarrierId());
                CallbackData callbackData = repository.fetch();
                if (callbackData != null) {
                    result.add(callbackData);
                }
            }
        }

        return result;
    }

    private List<CallbackData> fetchRemoteConfigs() {
        Task<List<ClientInfo>> clientInfoFutureFuture = UrlFutures.remoteConfigs();

        Task<List<CallbackData>> result =
                clientInfoFutureFuture.continueWith(this::loadRemoteConfigs);

        try {
            // If the chain is still running after ten seconds, or loadRemoteConfigs threw,
            // getResult below returns null, which getUrl treats as having no configs.
            result.waitForCompletion(10, TimeUnit.SECONDS);
        } catch (Throwable e) {
            logger.warnError(e);
        }

        return result.getResult();
    }

    @Override
    public String getUrl() {
        VpnState state = getVpnState();

        List<CallbackData> callbackDataList = fetchRemoteConfigs();

        if (callbackDataList == null) {
            return super.getUrl();
        }
        // First usable config wins: with two carriers where the first body lacks an application
        // section, the loop continues and the second one's URL is returned.
        for (CallbackData callbackData : callbackDataList) {
            try {
                AppConfig appConfig = mapper.fromJson(callbackData.getBody(), AppConfig.class);

                if (appConfig == null) {
                    continue;
                }

                ApplicationConfig applicationConfig = appConfig.getApplication();

                if (applicationConfig == null) {
                    continue;
                }

                AnalyticsConfig analytics = applicationConfig.getAnalytics();
                // Missing or invalid analytics move on to the next config, and so does an empty
                // built URL through the check below.
                if (analytics != null && analytics.isValid()) {
                    List<String> subDomains = analytics.collectDomains(state != VpnState.CONNECTED);
                    logger.debugFormat("Got domains from remote config: %s", TextUtils.join(", ", subDomains));
                    String url = buildUrl(analytics, subDomains);
                    logger.debugFormat("Return url from remote config: %s state: %s", url, state);
                    if (!TextUtils.isEmpty(url)) {
                        return url;
                    }
                }
            } catch (Throwable t) {
                logger.warnError(t);
            }
        }

        return super.getUrl();
    }
}
