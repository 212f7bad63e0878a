/*
 * Builds an analytics URL from a JSON config bundled as a raw app resource, picking domains by
 * whether the VPN is connected. Any read, parse or validation failure falls back to the base
 * provider's URL.
 */
package com.anchorfree.sdk.provider;

import com.google.gson.Gson;

import android.text.TextUtils;

import com.anchorfree.sdk.ActionBroadcaster;
import com.anchorfree.sdk.AppConfig.AnalyticsConfig;
import com.anchorfree.sdk.ConfigSource;
import com.anchorfree.sdk.SdkReportStore;
import com.anchorfree.sdk.storage.ResourceReader;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.List;

public class EmbeddedUrlProvider extends UrlProvider {

    private final ResourceReader resourceReader;
    /**
     * Raw resource id that is read again on every getUrl call; nothing is cached between calls.
     */
    private final int configResourceId;

    public EmbeddedUrlProvider(Gson mapper, ConfigSource configSource, SdkReportStore store,
                               ActionBroadcaster broadcaster, ResourceReader resourceReader, int configResourceId) {
        super(mapper, configSource, store, broadcaster);
        this.resourceReader = resourceReader;
        this.configResourceId = configResourceId;
    }

    @Override
    public String getUrl() {
        VpnState state = getVpnState();
        String cachedConfig;
        try {
            cachedConfig = resourceReader.readStringResource(configResourceId);
            AnalyticsConfig analyticsConfig = mapper.fromJson(cachedConfig, AnalyticsConfig.class);
            // An empty resource parses to null under Gson, so isValid throws; that and any other
            // Throwable is caught below and leads to the fallback.
            if (analyticsConfig.isValid()) {
                // The flag is true in every state except CONNECTED, so a disconnected or
                // connecting VPN gets a different domain set.
                List<String> subDomains = analyticsConfig.collectDomains(state != VpnState.CONNECTED);
                logger.debugFormat("Got domains from embedded config: %s", TextUtils.join(", ", subDomains));
                String result = buildUrl(analyticsConfig, subDomains);
                logger.debugFormat("Return url from embedded config: %s state: %s", result, state);

                return result;
            }
        } catch (Throwable t) {
            logger.warnError(t);
        }
        return super.getUrl();
    }
}
