/*
 * Adds a bypass rule to a session config when a downloaded file for some carrier is already on
 * disk. It blocks the calling thread until the client-list task completes, then checks each
 * client's stored file in list order.
 */
package com.anchorfree.sdk;

import android.content.Context;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.rules.Rule;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.sdk.storage.ResourceReader;

import bolts.Task;

import java.io.File;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BplConfigModifier implements SessionConfigModifier {
    @Override
    public SessionConfig configure(Context context, SessionConfig sessionConfig) {
        // A private executor runs the client-list lookup, and the finally block shuts it down on
        // every exit path.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        try {
            KeyValueStorage keyValueStorage = ServiceLocator.getInstance().get(KeyValueStorage.class);
            ActionBroadcaster actionBroadcaster = ServiceLocator.getInstance().get(ActionBroadcaster.class);
            ResourceReader resourceReader = new ResourceReader(context);
            ConfigSource configSource = new ConfigSource(executor, resourceReader);
            Task<List<ClientInfo>> configuration = configSource.observeClients();
            configuration.waitForCompletion();
            List<ClientInfo> clientInfoList = configuration.getResult();
            SessionConfig.Builder configBuilder = sessionConfig.edit();

            if (clientInfoList != null) {
                for (ClientInfo clientInfo : clientInfoList) {
                    RemoteFileStore clientAbpConfig = new RemoteFileStore(keyValueStorage, clientInfo.getCarrierId(), "bpl", actionBroadcaster);
                    File abpConfig = new File(clientAbpConfig.getStoredPath());
                    // Only the first client whose file exists and is non-empty contributes a rule;
                    // missing or empty files are skipped.
                    if (abpConfig.exists() && abpConfig.length() > 0) {
                        configBuilder.addRule(Rule.RuleFactory.bypass().file(abpConfig.getAbsolutePath()));
                        break;
                    }
                }
            }
            return configBuilder.build();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the config comes back unchanged, without a rule.
            return sessionConfig;
        } finally {
            executor.shutdown();
        }
    }
}
