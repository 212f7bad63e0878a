/*
 * Supplies VPN credentials by asking the transport factory for a holder that matches the session's
 * transport, then handing the work to that holder's own credentials source. In load,
 * selectTransport resolves the holder, saves its name and adds the remote config to the extras
 * bundle as it builds a ConnectionRequest. fetchCredentials then runs each middle-patcher
 * validation on the shared single-thread executor, and loadTransports calls the delegate's load
 * and adds serialized request data and tracking fields to the response. Any fault in the chain
 * reaches the caller's callback as an error. Start parameters are kept as JSON in the key-value
 * storage.
 */
package com.anchorfree.vpnsdk.switcher;

import bolts.Task;
import bolts.TaskCompletionSource;
import app.util.check.ObjectUtils;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import app.spec.reflect.ClassSpec;
import app.vpn.connection.ConnectionAttemptId;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.errors.ErrorWrapper;
import app.vpn.core.errors.WrapperException;
import app.util.task.TaggedLogger;

import com.anchorfree.partner.api.data.CallbackData;
import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.BundleFactory;
import com.anchorfree.sdk.CnlUrlBuilder;
import com.anchorfree.sdk.ConfigSource;
import com.anchorfree.sdk.KeyValueStorage;
import com.anchorfree.sdk.RemoteConfigLoader;
import com.anchorfree.sdk.RemoteConfigRepository;
import com.anchorfree.sdk.RemoteFileManager;
import com.anchorfree.sdk.SessionInfo;
import com.anchorfree.sdk.exceptions.InvalidTransportException;
import com.anchorfree.sdk.fireshield.FireshieldCategoryRule;
import com.anchorfree.sdk.gson.BundleTypeAdapterFactory;
import com.anchorfree.sdk.rules.Rule;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.vpnsdk.reconnect.VpnStartArguments;
import com.anchorfree.vpnsdk.vpnservice.credentials.AppPolicy;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsSource;
import com.anchorfree.vpnsdk.vpnservice.credentials.CredentialsResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * CredentialsSource that picks a transport through transportFactory, remembers its name, fetches remote
 * config, runs the middle-patcher validators and then hands loading to the chosen transport's own
 * credentials.
 */
public class SwitchableCredentialsSource2 implements CredentialsSource {

    private static final TaggedLogger LOG = TaggedLogger.forTag("SwitchableCredentialsSource");
    /**
     * Static, so every instance shares one worker thread; the validation step and the delivery of
     * load's final callback queue behind each other on it.
     */
    private static final Executor executor = Executors.newSingleThreadExecutor();

    private final Gson gson;
    /**
     * Maps a transport name, client info and the remote file manager to a Task of TransportHolder;
     * get, preloadCredentials and selectTransport all resolve the delegate through it.
     */
    private final SwitchableCredentialsSource transportFactory;
    /**
     * For each middle-patcher spec, loadConfig returns the object whose validate call checks the
     * session before credentials are loaded.
     */
    private final app.vpn.core.SwitchableCredentialsSource validators;
    private final KeyValueStorage storage;
    private final BundleFactory bundleHelper;
    private final ConfigSource executionProvider;
    private final RemoteFileManager connectivity;

    public SwitchableCredentialsSource2(Gson gson,
            KeyValueStorage storage,
            ConfigSource executionProvider,
            BundleFactory serializer,
            app.vpn.core.SwitchableCredentialsSource validators,
            SwitchableCredentialsSource transportFactory,
            RemoteFileManager connectivity) {
        this.gson = gson;
        this.bundleHelper = serializer;
        this.storage = storage;
        this.validators = validators;
        this.transportFactory = transportFactory;
        this.executionProvider = executionProvider;
        this.connectivity = connectivity;
    }

    /**
     * Builds the class named in the spec by reflection, using its single-argument Context
     * constructor. It returns null for a null spec and for any Throwable, such as a missing class,
     * a missing constructor, a constructor that throws or a failed cast, and logs that Throwable.
     */
    public static CnlUrlBuilder createPatcher(Context context, ClassSpec<? extends CnlUrlBuilder> patcherSpec) {
        if (patcherSpec == null) {
            return null;
        }
        try {
            LOG.debug("Create patcher of class " + patcherSpec.getClassName());
            Class<?> patcherClass = Class.forName(patcherSpec.getClassName());
            return (CnlUrlBuilder) patcherClass
                    .getConstructor(Context.class)
                    .newInstance(context);
        } catch (Throwable e) {
            LOG.warnError(e);
            return null;
        }
    }

    /**
     * A null list means no validations run. Specs are validated in list order, and the first
     * exception stops the rest and faults the continueWith task that called this method.
     */
    private Object validateAll(String carrierId, boolean updateRules, SessionInfo bundle, Task result)
            throws Exception {
        List classSpecs = (List) result.getResult();
        if (classSpecs != null) {
            for (ClassSpec spec : (List<ClassSpec>) classSpecs) {
                validators.loadConfig(spec).validate(carrierId, updateRules, bundle);
            }
        }
        return null;
    }

    /**
     * Registers the adapters for fireshield category rules, rule types and bundles, so this Gson
     * can write and read those polymorphic types.
     */
    public static Gson createGson() {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapterFactory(FireshieldCategoryRule.SERIALIZER);
        builder.registerTypeAdapterFactory(Rule.RULE_TYPES);
        builder.registerTypeAdapterFactory(new BundleTypeAdapterFactory());
        return builder.create();
    }

    /**
     * Passes the validation task on unchanged, so a validation fault turns into a failed task
     * inside loadTransports rather than being thrown here.
     */
    private Task resolveCredentials(ConnectionRequest callback, Task validationResult)
            throws Exception {
        return loadTransports(validationResult, callback);
    }

    /**
     * Synchronous path: it blocks the calling thread until the factory task finishes and rethrows
     * its error. It skips the validation, remote config and last-transport steps of load, and
     * returns null when there is no holder or the holder has no credentials.
     */
    @Override
    public CredentialsResponse get(String carrierId, ConnectionAttemptId connectionAttemptId, Bundle extra) throws Exception {
        SessionInfo sessionInfo = bundleHelper.fromBundle(extra);
        Task<TransportHolder> result = transportFactory.getCredentials(
                sessionInfo.getSessionConfig().getTransport(),
                sessionInfo.getClientInfo(),
                connectivity
        );
        result.waitForCompletion();
        if (result.isFaulted()) {
            throw result.getError();
        }
        TransportHolder serverCredentials = result.getResult();
        if (serverCredentials != null && serverCredentials.credentials != null) {
            return serverCredentials.credentials.get(carrierId, connectionAttemptId, extra);
        }
        return null;
    }

    private Task fetchCredentials(String carrierId, boolean updateRules, SessionInfo sessionInfo, Task resolveCredentialsResult)
            throws Exception {
        // Rethrowing inside continueWithTask faults the returned task, so a transport-selection
        // failure reaches load's final continuation.
        if (resolveCredentialsResult.isFaulted()) {
            throw resolveCredentialsResult.getError();
        }
        final ConnectionRequest request = (ConnectionRequest) resolveCredentialsResult.getResult();
        ObjectUtils.requireNonNull(request);
        // The validations run on the shared executor, and the credential load starts only after
        // they finish, so any failing validator stops the delegate from being called.
        return executionProvider.observeMiddlePatchers()
                .continueWith(middlePatchersResult ->
                        validateAll(carrierId, updateRules, sessionInfo, middlePatchersResult), executor
                )
                .continueWithTask(middlePatchersValidationResult -> resolveCredentials(
                        request, middlePatchersValidationResult
                ));
    }

    /**
     * A fault, a null holder or a holder without credentials all give the same
     * InvalidTransportException, with tracking data made from the parent caid, the requested
     * transport and the client's carrier id.
     */
    private Task prepareTransport(SessionInfo sessionInfo, boolean updateRules, Bundle extra, String carrierId,
            ConnectionAttemptId connectionAttemptId, String parentCaid, String transportId, Task probeCredentials)
            throws Exception {
        TransportHolder serverCredentials = (TransportHolder) probeCredentials.getResult();
        CredentialsSource creds = serverCredentials == null ? null : serverCredentials.credentials;
        if (probeCredentials.isFaulted() || serverCredentials == null || creds == null) {
            throw createErrorResult(new InvalidTransportException(), parentCaid, transportId, sessionInfo.getClientInfo().getCarrierId());
        }
        final String transportName = serverCredentials.config.getName();
        // The transport name is saved before the remote config fetch, so it stays stored even if
        // the later steps fail.
        storeLastTransport(transportName);
        // continueWith runs whatever the fetch's outcome, and the lambda does not check for a
        // fault, so a failed or missing remote config still yields a request, with a null config
        // put into the extras.
        return fetchRemoteConfig(sessionInfo.getClientInfo(), updateRules).continueWith(remoteConfigProbe -> {
            CallbackData data = remoteConfigProbe.getResult();
            extra.putSerializable("extra:remote:config", data);
            // Changes the shared session config in place, so later users of this sessionInfo see
            // the reconnect reason.
            if (sessionInfo.isFastStart()) {
                sessionInfo.getSessionConfig().updateReason("a_reconnect");
            }
            return new ConnectionRequest(
                    creds,
                    carrierId,
                    connectionAttemptId,
                    parentCaid,
                    transportName,
                    sessionInfo,
                    extra,
                    serverCredentials);
        });
    }

    private Task<ConnectionRequest> selectTransport(String carrierId, ConnectionAttemptId connectionAttemptId, Bundle extra) {

        SessionInfo sessionInfo = bundleHelper.fromBundle(extra);
        // Example: a fast start with the update-rules flag false still gives true, so both the
        // validators and the remote config cache choice see rule updating as on.
        boolean updateRules = sessionInfo.isFastStart() || sessionInfo.isUpdateRules();
        String parentCaid = bundleHelper.buildKey(sessionInfo, connectionAttemptId, updateRules);

        final String transport = sessionInfo.getSessionConfig().getTransport();
        return transportFactory.getCredentials(transport, sessionInfo.getClientInfo(), connectivity)
                .continueWithTask(probeCredentials -> prepareTransport(sessionInfo, updateRules, extra,
                        carrierId, connectionAttemptId, parentCaid, transport,
                        probeCredentials
                ));
    }

    /**
     * The loader is looked up per call with the client info as its argument. If no loader is
     * registered, an already completed null task is returned and the connection goes ahead without
     * remote config.
     */
    private Task<CallbackData> fetchRemoteConfig(ClientInfo clientInfo, boolean usePrefetchCache) {
        Map<String, Object> args = new HashMap<>();
        args.put("client", clientInfo);
        RemoteConfigLoader remoteConfigLoader = ServiceLocator.getInstance().findWith(RemoteConfigLoader.class, args);
        if (remoteConfigLoader != null) {
            // Rule-updating sessions pass the repository's default cache TTL, and all others pass
            // 0.
            return remoteConfigLoader.fetchConfig(usePrefetchCache ? RemoteConfigRepository.DEFAULT_CACHE_TTL : 0L);
        } else {
            return Task.forResult(null);
        }
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so parent_caid is left out for either, while
     * server_protocol and partner_carrier are always put, even when they are null.
     */
    private WrapperException createErrorResult(ErrorWrapper error, String parentCaid, String serverProtocol, String partnerCarrierName) {
        Map<String, String> trackingData = new HashMap<>();
        if (!TextUtils.isEmpty(parentCaid)) {
            trackingData.put("parent_caid", parentCaid);
        }
        trackingData.put("server_protocol", serverProtocol);
        trackingData.put("partner_carrier", partnerCarrierName);
        return new WrapperException(trackingData, error);
    }

    private void storeLastTransport(String transportName) {
        KeyValueStorage.Editor editor = storage.edit();
        // Written under one fixed key, so each successful transport selection replaces the
        // previous name.
        editor.putString("hydrasdk:creds:transport:last", transportName);
        editor.commit();
    }

    /**
     * Fire-and-forget: the method returns at once, and a faulted lookup, a missing holder or
     * missing credentials are skipped without any report.
     */
    @Override
    public void preloadCredentials(String carrierId, Bundle extra) {
        SessionInfo sessionInfo = bundleHelper.fromBundle(extra);
        transportFactory.getCredentials(
                sessionInfo.getSessionConfig().getTransport(),
                sessionInfo.getClientInfo(),
                connectivity
        ).continueWithTask(serverCredentialsProbe -> {
            TransportHolder serverCredentials = serverCredentialsProbe.getResult();
            final CredentialsSource creds = serverCredentials == null ? null : serverCredentials.credentials;
            if (!serverCredentialsProbe.isFaulted() && serverCredentials != null && creds != null) {
                creds.preloadCredentials(carrierId, extra);
            }
            return null;
        });
    }

    /**
     * Turns the delegate's callback-style load into a Task through a TaskCompletionSource. The
     * task finishes only when the delegate calls onSuccess or onError, and a faulted validation
     * returns its error at once without calling the delegate.
     */
    public Task<CredentialsResponse> loadTransports(
            Task<Object> validationResult,
            final ConnectionRequest request) {

        if (validationResult.isFaulted()) {
            return Task.forError(validationResult.getError());
        }

        TaskCompletionSource<CredentialsResponse> subject = new TaskCompletionSource<>();
        request.credentials.load(
                request.label,
                request.connector,
                request.extras,
                new ValueCallback<CredentialsResponse>() {
                    @Override
                    public void onSuccess(CredentialsResponse result) {
                        // Both values are serialized with this instance's Gson, so a reader of
                        // these custom params needs a Gson built with the same adapters, such as
                        // one from createGson.
                        result.customParams.putString("key:transport:factories", gson.toJson(request.callback));
                        result.customParams.putString("extra:transportid", gson.toJson(request.transport.config));

                        // These are the same three tracking fields that createErrorResult sets, so
                        // successful and failed attempts carry matching tracking data.
                        if (!TextUtils.isEmpty(request.host)) {
                            result.trackingData.putString("parent_caid", request.host);
                        }
                        result.trackingData.putString("server_protocol", request.carrierId);
                        result.trackingData.putString("partner_carrier", request.callback.getClientInfo().getCarrierId());

                        LOG.debug(result.config);
                        subject.setResult(result);
                    }

                    @Override
                    public void onError(ErrorWrapper error) {
                        // Wraps the delegate's error with the same tracking fields and fails the
                        // bridged task, and load's final continuation passes that error to the
                        // caller.
                        WrapperException e = createErrorResult(error, request.host, request.carrierId, request
                                .callback.getClientInfo().getCarrierId());
                        LOG.warnError(error);
                        subject.setError(e);
                    }
                });
        return subject.getTask();
    }

    @Override
    public void load(String carrierId, ConnectionAttemptId connectionAttemptId, Bundle extra, ValueCallback<CredentialsResponse> callback) {
        try {
            SessionInfo sessionInfo = bundleHelper.fromBundle(extra);
            // Worked out again from the same bundle as in selectTransport; this copy drives the
            // validators' updateRules argument.
            boolean updateRules = sessionInfo.isFastStart() || sessionInfo.isUpdateRules();

            // The chain runs selection, then validation plus the delegate load, and finally
            // delivers the result on the shared executor, so the caller's callback never runs on
            // the calling thread in this path.
            this.selectTransport(carrierId, connectionAttemptId, extra)
                    .continueWithTask(selectTransportCallbackProbe -> fetchCredentials(carrierId, updateRules, sessionInfo, selectTransportCallbackProbe))
                    .continueWith(credentialsResponseProbe -> {
                        if (credentialsResponseProbe.isFaulted()) {
                            // ErrorWrapper.cast turns whatever error faulted the chain into the
                            // type the callback accepts.
                            callback.onError(ErrorWrapper.cast(credentialsResponseProbe.getError()));
                        } else {
                            CredentialsResponse response = (CredentialsResponse) credentialsResponseProbe.getResult();
                            ObjectUtils.requireNonNull(response);
                            callback.onSuccess(response);
                        }
                        return null;
                    }, executor);
        } catch (Throwable e) {
            LOG.warnError(e);
            callback.onError(createErrorResult(ErrorWrapper.cast(e), "",
                    extra.getString("extra:transportid"), ""));
        }
    }


    @Override
    public VpnStartArguments loadStartParams() {
        // With nothing stored, the empty default makes Gson return null, the fallback is skipped
        // and null is returned.
        String startArgJson = storage.getString("key:last_start_params", "");
        VpnStartArguments args = gson.fromJson(startArgJson, VpnStartArguments.class);
        // Example: stored JSON that parses but has no app policy gives fresh defaults of the
        // default app policy, reason "m_ui" and an empty virtual location, and drops every other
        // stored field.
        if (!TextUtils.isEmpty(startArgJson) && (args == null || args.getAppPolicy() == null || args.getExtra() == null)) {
            // stored arguments lack app policy or extra: fall back to default start arguments
            VpnStartArguments.VpnStartArgumentsBuilder builder = VpnStartArguments.builder();
            builder.setAppPolicy(AppPolicy.defaultPolicy());
            builder.setReason("m_ui");
            builder.setVirtualLocation("");
            args = builder.build();
        }
        return args;
    }

    @Override
    public void storeStartParams(VpnStartArguments startArguments) {
        // A null argument leaves the previously stored parameters in place.
        if (startArguments != null) {
            KeyValueStorage.Editor editor = storage.edit();
            editor.putString("key:last_start_params", gson.toJson(startArguments));
            editor.apply();
        }
    }
}
