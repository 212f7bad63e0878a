/*
 * Each of get, load and preloadCredentials runs the same chain through loadTask. The start bundle
 * is read back into a SessionInfo, and a request built from its session config goes to
 * ServerApi.fetchConfig. respond then turns the credentials into a CredentialsResponse once
 * ConfigSource yields its patcher list. get blocks until that chain ends, load reports to a
 * callback, and preloadCredentials only logs failures. Subclasses can change connectionType and
 * respond to ask for another transport or shape the response.
 */
package com.anchorfree.sdk;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;

import app.spec.reflect.ClassSpec;
import app.spec.reflect.SpecInstantiator;
import app.util.task.TaggedLogger;
import app.vpn.connection.ConnectionAttemptId;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.session.StartParamsStore;
import bolts.Task;

import com.anchorfree.partner.api.data.ConnectionType;
import com.anchorfree.partner.api.data.CredentialsRequest;
import com.anchorfree.partner.api.model.Credentials;
import com.anchorfree.sdk.hydra.HydraConfigBuilder;
import com.anchorfree.sdk.rules.Rule;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.sdk.storage.ErrorMapper;
import com.anchorfree.vpnsdk.reconnect.VpnStartArguments;
import com.anchorfree.vpnsdk.switcher.SwitchableCredentialsSource2;
import com.anchorfree.vpnsdk.vpnservice.VpnParams;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsResponse;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsSource;

import java.util.ArrayList;
import java.util.List;

/**
 * Credentials source of the hydra transport, named by class in the transports config and built in
 * the VPN process with (Context, Bundle, ServerApi, RemoteFileManager, ConfigSource). It asks the
 * partner backend for credentials of the requested location (/user/provide), builds the hydra
 * engine config from them and runs the registered config patchers over it.
 */
public class HydraCredentialsSource implements CredentialsSource {

    private static final TaggedLogger LOG = TaggedLogger.forTag("HydraCredentialsSource");

    private final ServerApi serverApi;
    private final RemoteFileManager remoteFileManager;
    private final ConfigSource configSource;
    private final StartParamsStore startParamsStore;

    public HydraCredentialsSource(@NonNull Context context,
                                  @NonNull Bundle options,
                                  @NonNull ServerApi serverApi,
                                  @NonNull RemoteFileManager remoteFileManager,
                                  @NonNull ConfigSource configSource) {
        this.serverApi = serverApi;
        this.remoteFileManager = remoteFileManager;
        this.configSource = configSource;
        // Start arguments are kept per context through this store; the two start-param methods
        // only delegate to it.
        this.startParamsStore = new StartParamsStore(context);
    }

    @Override
    public CredentialsResponse get(String virtualLocation, ConnectionAttemptId connectionAttemptId, Bundle extra) throws Exception {
        // waitForCompletion blocks the calling thread until both the backend fetch and the patcher
        // step have finished.
        Task<CredentialsResponse> task = loadTask(virtualLocation, extra);
        task.waitForCompletion();
        if (task.isFaulted()) {
            // Rethrows the chain's own exception, whereas load wraps it with ErrorMapper first.
            throw task.getError();
        }
        return task.getResult();
    }

    @Override
    public void load(String virtualLocation, ConnectionAttemptId connectionAttemptId, Bundle extra,
                     ValueCallback<CredentialsResponse> callback) {
        loadTask(virtualLocation, extra).continueWith(task -> {
            if (task.isFaulted()) {
                callback.onError(ErrorMapper.wrap(task.getError()));
            } else {
                callback.onSuccess(task.getResult());
            }
            return null;
        });
    }

    @Override
    public void preloadCredentials(String virtualLocation, Bundle extra) {
        // The response is dropped, but the backend request and the remote file fetch in
        // buildResponse still happen.
        loadTask(virtualLocation, extra).continueWith(task -> {
            if (task.isFaulted()) {
                LOG.warnError(task.getError());
            }
            return null;
        });
    }

    @Override
    public VpnStartArguments loadStartParams() {
        return startParamsStore.loadStartParams();
    }

    @Override
    public void storeStartParams(VpnStartArguments startArguments) {
        startParamsStore.storeStartParams(startArguments);
    }

    private BundleFactory bundleFactory() {
        BundleFactory factory = ServiceLocator.getInstance().find(BundleFactory.class);
        // When no BundleFactory is registered with the ServiceLocator, a new one with the
        // switcher's Gson reads the bundle the same way.
        return factory != null ? factory : new BundleFactory(SwitchableCredentialsSource2.createGson());
    }

    private Task<CredentialsResponse> loadTask(String virtualLocation, Bundle extra) {
        // A bundle without a session config yields SessionConfig.empty(), so the lines below do
        // not meet a null config.
        SessionInfo sessionInfo = bundleFactory().fromBundle(extra);
        SessionConfig sessionConfig = sessionInfo.getSessionConfig();
        // An explicit location wins; null falls back to the one stored in the session config.
        String location = virtualLocation != null ? virtualLocation : sessionConfig.getVirtualLocation();
        CredentialsRequest request = new CredentialsRequest.CredentialsRequestBuilder()
                .setCountry(location)
                .setPrivateGroup(sessionConfig.getPrivateGroup())
                .setConnectionType(connectionType(sessionConfig))
                .addExtras(sessionConfig.getExtras())
                .build();
        ResultAdapters.FutureSink<Credentials> sink = new ResultAdapters.FutureSink<>();
        // fetchConfig reports into the sink, and the chain continues from the sink's future.
        serverApi.fetchConfig(request, sink);
        // onSuccessTask skips respond when the fetch failed, leaving that failure on the returned
        // task.
        return sink.getFuture().onSuccessTask(task -> respond(sessionInfo, task.getResult()));
    }

    /**
     * The transport whose credentials the backend is asked for.
     */
    protected ConnectionType connectionType(SessionConfig sessionConfig) {
        // Always HYDRA_TCP here; a subclass overrides this to ask for another type.
        return ConnectionType.HYDRA_TCP;
    }

    /**
     * Turns the backend's credentials into the transport's start parameters.
     */
    protected Task<CredentialsResponse> respond(SessionInfo sessionInfo, Credentials credentials) {
        // continueWith runs even when the patcher list failed to load; getResult is then null, and
        // buildResponse goes on with the built-in patcher alone.
        return configSource.observeConfigPatchers()
                .continueWith(patchers -> buildResponse(sessionInfo, credentials, patchers.getResult()));
    }

    static Bundle clientData(Credentials credentials) {
        Bundle clientData = new Bundle();
        clientData.putString("country", credentials.getCountry());
        clientData.putString("client_ip", credentials.getClientIp());
        return clientData;
    }

    private CredentialsResponse buildResponse(SessionInfo sessionInfo, Credentials credentials,
                                              List<ClassSpec<? extends ConfigPatcher>> patcherSpecs) throws Exception {
        SessionConfig sessionConfig = sessionInfo.getSessionConfig();
        // A session without client info passes "" as the carrier id.
        String carrierId = sessionInfo.getClientInfo() != null ? sessionInfo.getClientInfo().getCarrierId() : "";
        FireshieldSettings fireshieldSettings = new FireshieldSettings(sessionConfig.getConfig(),
                sessionConfig.getDnsConfig(), new ArrayList<Rule>(), carrierId);

        List<ConfigPatcher> patchers = new ArrayList<>();
        // The built-in delegate is added first, so it receives the empty starting text and every
        // loaded patcher sees its output, in list order.
        patchers.add(new HydraCredentialsDelegate(new HydraConfigBuilder()));
        if (patcherSpecs != null) {
            for (ClassSpec<? extends ConfigPatcher> spec : patcherSpecs) {
                try {
                    // A patcher that cannot be built is logged and skipped, and the start goes on
                    // without it.
                    patchers.add(SpecInstantiator.getInstance().instantiate(spec));
                } catch (Throwable e) {
                    LOG.warnError(e);
                }
            }
        }
        String config = "";
        for (ConfigPatcher patcher : patchers) {
            // Each patcher gets the text the previous one returned; an exception here faults the
            // whole task, so no response is built.
            config = patcher.apply(credentials, config, fireshieldSettings, sessionConfig);
        }

        // The bpl/cnl files named by the remote config are fetched with these credentials; the
        // start does not wait for them.
        remoteFileManager.fetchFiles(sessionInfo.getRemoteConfig(), credentials)
                .continueWith(task -> {
                    // A failed file fetch is only logged and never reaches the response.
                    if (task.isFaulted()) {
                        LOG.warnError(task.getError());
                    }
                    return null;
                });

        // The client data carries the credentials' country and client_ip, and the PKI certificate
        // is the hydra cert from the backend.
        return CredentialsResponse.builder()
                .setVpnParams(VpnParams.builder().build())
                .setConfig(config)
                .setClientData(clientData(credentials))
                .setPkiCert(credentials.getHydraCert())
                .build();
    }

    /**
     * Rewrites the hydra config text for one session. Returns the config to use.
     */
    public interface ConfigPatcher {
        /**
         * request is the config text returned by the previous patcher in the chain; the first one
         * receives "".
         */
        String apply(Credentials credentials, String request, FireshieldSettings fireshieldSettings,
                     SessionConfig config) throws Exception;
    }

    /**
     * Resolves the URL of a bundle for one session.
     */
    public interface UrlProvider {
        String resolveUrl(Credentials credentials, String bundle, FireshieldSettings fireshieldSettings,
                          SessionConfig sessionConfig);
    }
}
