/*
 * Resolves a transport configuration by tag and supplies a cached credentials source for it.
 * getCredentials chains onto the task from apiClient.observeTransports and runs createCredentials
 * on the given executor. Credentials sources are built by the factory once per transport name,
 * base URL and carrier id, then reused from the map.
 */
package com.anchorfree.vpnsdk.switcher;

import bolts.Task;
import app.util.task.TaggedLogger;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.ConfigSource;
import com.anchorfree.sdk.RemoteFileManager;
import com.anchorfree.sdk.SessionProbeProvider;
import com.anchorfree.sdk.TransportConfig;
import com.anchorfree.sdk.VpnServiceWrapper;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsSource;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class SwitchableCredentialsSource {
    private static final TaggedLogger logger = TaggedLogger.forTag("SwitchableCredentialsSource");
    /**
     * Keyed "name:baseUrl:carrierId". Entries are never removed.
     */
    private final Map<String, CredentialsSource> credentialsCache = new HashMap<>();
    private final ConfigSource apiClient;
    private final Executor executor;
    private final app.vpn.core.SwitchableCredentialsSource credentialsFactory;
    private VpnServiceWrapper settings;

    public SwitchableCredentialsSource(
            ConfigSource apiClient,
            Executor executor,
            app.vpn.core.SwitchableCredentialsSource credentialsFactory,
            VpnServiceWrapper settings) {
        this.apiClient = apiClient;
        this.executor = executor;
        this.credentialsFactory = credentialsFactory;
        this.settings = settings;
    }

    @Nullable
    private TransportHolder createCredentials(
            String tag,
            ClientInfo clientInfo,
            RemoteFileManager remoteFileManager,
            Task<List<TransportConfig>> transports) throws Exception {
        // Null when the transports task produced no result, for example when it failed. In that
        // case the method returns null.
        @Nullable List<TransportConfig> configs = transports.getResult();
        if (configs != null) {
            TransportConfig transportConfig = null;
            // An empty tag selects the first config. A non-empty tag selects the last config whose
            // name equals it, because the loop does not stop at a match. An empty tag with an
            // empty list finds nothing and returns null.
            if (TextUtils.isEmpty(tag) && configs.size() > 0) {
                transportConfig = configs.get(0);
            } else {
                for (TransportConfig config : configs) {
                    if (config.getName().equals(tag)) {
                        transportConfig = config;
                    }
                }
            }

            logger.debug("Ensure transport: " + transportConfig);

            if (transportConfig != null) {
                // For a config "hydra", base URL "u" and carrier "c", the key is "hydra:u:c".
                String key = String.format("%s:%s:%s", transportConfig.getName(), clientInfo.getBaseUrl(), clientInfo.getCarrierId());
                CredentialsSource credentials = credentialsCache.get(key);
                // A new source is created only on a cache miss, with a fresh SessionProbeProvider
                // tagged "creds".
                if (credentials == null) {
                    SessionProbeProvider probeProvider = new SessionProbeProvider(apiClient, "creds", settings, true);
                    credentials = credentialsFactory.createTransport(transportConfig, clientInfo, probeProvider, remoteFileManager, apiClient);
                    credentialsCache.put(key, credentials);
                }
                return new TransportHolder(transportConfig, credentials);
            }
        }
        return null;
    }

    private Task<List<TransportConfig>> getTransports() {
        return apiClient.observeTransports();
    }

    public Task<TransportHolder> getCredentials(String tag, ClientInfo clientInfo, RemoteFileManager remoteFileManager) {
        // The lambda's parameter is the transports task, not the settings field. continueWith runs
        // it even after a failure, and the task's result is then null.
        return getTransports().continueWith(
                settings -> createCredentials(tag, clientInfo, remoteFileManager, settings),
                executor);
    }
}
