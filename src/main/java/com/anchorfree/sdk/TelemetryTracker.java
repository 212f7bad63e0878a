/*
 * Forwards SDK events to telemetry. The constructor builds a UCR client named sdk with two
 * transports, a default settings entry and an uploader, and wraps it in an InternalReporter. It
 * also subscribes to the action bus and loads an optional external tracker delegate from the
 * config source. Tracked events become string maps sent to the default transport, whose callback
 * passes the bundle on to the delegate when one exists. In the VPN process, bus messages about a
 * connected state or a holder value fetch a session snapshot from the SessionProvider and report
 * it on a private worker thread.
 */
package com.anchorfree.sdk;

import bolts.Task;
import app.spec.reflect.ClassSpec;
import app.spec.reflect.SpecInstantiator;
import app.core.vpn.tracking.TrackerHub;
import app.util.task.TaggedLogger;

import android.content.Context;
import android.os.Bundle;

import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.sdk.provider.TelemetryUrlProvider;
import com.anchorfree.ucr.ServiceConfigBuilder;
import com.anchorfree.ucr.UcrClient;
import com.anchorfree.ucr.transport.SettingsEnvelope;
import com.anchorfree.vpnsdk.vpnservice.VpnState;
import com.anchorfree.vpnsdk.vpnservice.ProcessUtils;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class TelemetryTracker implements TrackerHub.TrackerDelegate, ValueConsumer {

    private static final TaggedLogger LOG = TaggedLogger.forClass(TelemetryTracker.class);

    private final ConfigSource sessionRepository;
    private final UcrClient telemetryClient;
    private final InternalReporter telemetryHandler;
    private final SessionProvider sessionProvider;
    /**
     * createDelegate writes this under the instance lock and sendToDelegate reads it under the
     * same lock; null means events reach only the telemetry client.
     */
    private volatile TrackerHub.TrackerDelegate delegate;
    private final Context context;
    /**
     * Runs the session-report continuations one at a time, off the caller's thread.
     */
    private final Executor executor = Executors.newSingleThreadExecutor();

    public TelemetryTracker(Context context, ConfigSource sessionRepository,
                            ActionBroadcaster eventBus, SessionProvider sessionProvider) {
        // The preferences handle is opened but not kept
        context.getSharedPreferences("com.anchorfree.hydrakit.TELEMETRY_PREFS", Context.MODE_PRIVATE);

        this.context = context;
        this.sessionRepository = sessionRepository;
        this.sessionProvider = sessionProvider;

        // The default transport's settings name TelemetryUrlProvider as a class spec with both
        // numeric settings at zero, and are stored as JSON in the config builder.
        SettingsEnvelope.Settings settings = new SettingsEnvelope.Settings(ClassSpec.of(TelemetryUrlProvider.class), 0, 0L);

        ServiceConfigBuilder transportConfig = new ServiceConfigBuilder();
        transportConfig.addTransport(ClassSpec.of(SettingsEnvelope.class));
        transportConfig.addTransport(ClassSpec.of(InternalReporter.InternalEventHandler.class));
        transportConfig.putSetting("default", new Gson().toJson(settings));

        transportConfig.addUploader(ClassSpec.of(TelemetryUploader.class));
        telemetryClient = UcrClient.getInstance(context, "sdk", transportConfig.build());

        KeyValueStorage keyValueStorage = ServiceLocator.getInstance().get(KeyValueStorage.class);
        telemetryHandler = new InternalReporter(context, telemetryClient, keyValueStorage);
        // The tracker registers on the bus before the first delegate lookup; accept calls
        // subscribeToEvents again when an EmptyParcelable arrives.
        eventBus.addListener(this);
        subscribeToEvents();
    }

    private void subscribeToEvents() {
        // Each call starts a fresh lookup whose result lands in createDelegate, so the delegate
        // ends up as whichever lookup completes last.
        sessionRepository.observeTrackerDelegate().continueWith(this::createDelegate);
    }


    /**
     * A spec is first instantiated through SpecInstantiator; if that throws, the named class is
     * loaded and built through its constructor taking a Context. If both attempts fail, a warning
     * is logged and the previous delegate is kept. A null spec, including a lookup task that has
     * no result, clears the delegate.
     */
    private Object createDelegate(Task<? extends ClassSpec<?>> task) throws Exception {
        synchronized (this) {
            try {
                ClassSpec delegateClazz = task.getResult();
                if (delegateClazz != null) {
                    try {
                        SpecInstantiator specInstantiator = SpecInstantiator.getInstance();
                        delegate = (TrackerHub.TrackerDelegate) specInstantiator.instantiate(delegateClazz);
                        LOG.debug("Created tracker delegate");
                    } catch (Throwable e) {
                        // Fall back to the delegate's Context constructor
                        delegate = (TrackerHub.TrackerDelegate) Class.forName(delegateClazz.getClassName())
                                .getConstructor(Context.class).newInstance(context);
                        LOG.debug("Created tracker delegate");
                    }
                } else {
                    LOG.debug("Set tracker delegate to null");
                    delegate = null;
                }
            } catch (Throwable e) {
                LOG.warnWithError("Failed to create delegate", e);
            }
        }
        return null;
    }

    private Object onConnected(Task<SessionInfo2> task) throws Exception {
        SessionInfo2 sessionInfo = task.getResult();
        if (sessionInfo != null) {
            // Reports a node ping for the session's virtual location, with its credentials,
            // connection status and client info, and hands the worker executor on to the reporter.
            telemetryHandler.reportNodePing(sessionInfo.getSessionConfig().getVirtualLocation(),
                    sessionInfo.getCredentials(), sessionInfo.getConnectionStatus(),
                    sessionInfo.getClientInfo(), executor);

        }
        return null;
    }

    private Object onSessionUpdate(ParcelableHolder holder, Task<SessionInfo2> task) throws Exception {
        SessionInfo2 sessionInfo = task.getResult();
        if (sessionInfo != null) {

            // Reports the VPN start with the full session snapshot and the value carried by the
            // bus message.
            telemetryHandler.reportVpnStart(sessionInfo, holder.getValue(), executor);
        }
        return null;
    }

    private void sendToDelegate(String event, Bundle params) {
        TrackerHub.TrackerDelegate localDelegate;
        // The delegate is copied under the lock and called outside it, so a slow delegate does not
        // hold up createDelegate while it swaps the field.
        synchronized (this) {
            localDelegate = delegate;
        }
        if (localDelegate != null) {
            LOG.debug("Has delegate. Insert");
            localDelegate.track(event, params);
        } else {
            LOG.debug("No tracking delegate. Skip");
        }
    }

    private void trackEvent(String event, Map<String, String> props) {
        // The delegate receives the bundle that the client hands back, not the original params.
        telemetryClient.sendToDefault(event, props, bundle -> sendToDelegate(event, bundle));
        LOG.info("{[" + event + "], [" + props + "]}");
    }

    @Override
    public void accept(Object data) {
        // An EmptyParcelable triggers a new delegate lookup, and the message goes no further.
        if (data instanceof EmptyParcelable) {
            subscribeToEvents();
            return;
        }
        if (data instanceof ParcelableState) {
            ParcelableState stateHolder = (ParcelableState) data;
            // Only a CONNECTED state inside the VPN process triggers a node-ping report; other
            // states are ignored.
            if (VpnState.CONNECTED.equals(stateHolder.getState()) && ProcessUtils.isVpnProcess(context)) {
                sessionProvider.provide().continueWith(this::onConnected, executor);
            }
        } else if (data instanceof ParcelableHolder && ProcessUtils.isVpnProcess(context)) {
            ParcelableHolder holder = (ParcelableHolder) data;
            // The holder is captured, so the report pairs its value with the session snapshot
            // fetched afterwards.
            sessionProvider.provide().continueWith(task -> onSessionUpdate(holder, task), executor);
        }
    }

    @Override
    public void track(String event, Bundle params) {
        LOG.debugFormat("Track: event: %s, params: %s", event, params.toString());
        // Null values are dropped and the others become strings through String.valueOf. For
        // example, an int 5 becomes "5", while a key holding null is left out. params itself must
        // be non-null, because the log line above calls toString on it.
        Map<String, String> props = new HashMap<>();
        for (String key : params.keySet()) {
            Object value = params.get(key);
            if (value != null) {
                props.put(key, String.valueOf(value));
            }
        }
        trackEvent(event, props);
    }

    /**
     * SdkCore supplies getSessionChain here, so each provide call builds a new session snapshot.
     */
    public interface SessionProvider {
        Task<SessionInfo2> provide();
    }
}
