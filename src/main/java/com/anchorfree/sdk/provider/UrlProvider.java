package com.anchorfree.sdk.provider;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.task.TaggedLogger;

import com.anchorfree.sdk.ActionBroadcaster;
import com.anchorfree.sdk.AppConfig.AnalyticsConfig;
import com.anchorfree.sdk.ConfigSource;
import com.anchorfree.sdk.ParcelableState;
import com.anchorfree.sdk.SdkReportStore;
import com.anchorfree.vpnsdk.vpnservice.VpnState;
import com.google.gson.Gson;

import java.util.List;

/**
 * Base of the telemetry URL providers. It follows the VPN state from the state broadcasts and
 * builds the upload URL from an analytics config; the base itself knows no URL.
 */
public class UrlProvider {

    protected final TaggedLogger logger = TaggedLogger.forTag(getClass().getSimpleName());
    protected final Gson mapper;
    protected final ConfigSource configSource;
    protected final SdkReportStore reportStore;
    private volatile VpnState vpnState = VpnState.IDLE;

    public UrlProvider(@NonNull Gson mapper,
                       @NonNull ConfigSource configSource,
                       @NonNull SdkReportStore reportStore,
                       @NonNull ActionBroadcaster broadcaster) {
        this.mapper = mapper;
        this.configSource = configSource;
        this.reportStore = reportStore;
        broadcaster.addListener(event -> {
            if (event instanceof ParcelableState) {
                vpnState = ((ParcelableState) event).getState();
            }
        });
    }

    /**
     * The last VPN state broadcast in this process, IDLE before the first one.
     */
    @NonNull
    protected VpnState getVpnState() {
        return vpnState;
    }

    /**
     * Upload URL for the config's report: https://&lt;domain&gt;/&lt;report_name&gt;, on the domain whose
     * last failure mark is oldest (the first one on a tie). Null without domains.
     */
    @Nullable
    protected String buildUrl(@NonNull AnalyticsConfig config, @NonNull List<String> domains) {
        String best = null;
        long bestMark = Long.MAX_VALUE;
        for (String domain : domains) {
            if (domain == null || domain.isEmpty()) {
                continue;
            }
            long mark = reportStore.getLastReport(domain);
            if (mark < bestMark) {
                best = domain;
                bestMark = mark;
            }
        }
        if (best == null) {
            return null;
        }
        return "https://" + best + "/" + config.getReportName();
    }

    /**
     * Null: no URL is known, so nothing is uploaded.
     */
    @Nullable
    public String getUrl() {
        return null;
    }
}
