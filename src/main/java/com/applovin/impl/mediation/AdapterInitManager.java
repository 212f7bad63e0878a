/*
 * Runs mediation adapter initialization once per instance and keeps the first final result
 * reported for each adapter class. initialize dispatches a single AdapterInitTask on the SDK task
 * queue, and initializeAdapter tracks a WILL_INITIALIZE event and asks the loaded adapter wrapper
 * to initialize. recordInitializationResult adds the class and a JSON entry under initLock, then,
 * outside the lock, tracks the event, notifies the SDK and sends a postback. The getters return
 * the shared collections themselves, read under the same lock.
 */
package com.applovin.impl.mediation;

import android.app.Activity;
import android.os.Bundle;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.SessionLogger;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.adapter.MaxAdapter;

import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Coordinates initialization of mediation adapters.
 */
public class AdapterInitManager {
    private final CoreSdk sdk;
    private final SessionLogger logger;
    /**
     * Makes initialize dispatch its task only on the first call.
     */
    private final AtomicBoolean initializationStarted = new AtomicBoolean();

    // Adapter initialization event result data
    private final JSONArray initResults = new JSONArray();
    /**
     * Insertion-ordered class names of adapters that reported a status other than INITIALIZING;
     * isInitialized checks membership here.
     */
    private final LinkedHashSet<String> initializedClasses = new LinkedHashSet<>();

    /**
     * Written before the task is dispatched and never reset afterwards.
     */
    private boolean startedWithoutActivity;
    private final Object initLock = new Object();

    public AdapterInitManager(CoreSdk sdk) {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
    }

    public void initialize(final Activity activity) {
        // Later calls are ignored, even with a different activity.
        if (initializationStarted.compareAndSet(false, true)) {
            startedWithoutActivity = (activity == null);

            final AdapterInitTask initTask = new AdapterInitTask(activity, sdk);
            sdk.getTaskQueue().dispatch(initTask);
        }
    }

    void recordInitializationResult(final MediationAdapterSpec spec, final long initializationTimeMillis,
                                    final MaxAdapter.InitializationStatus status, final String errorMessage) {
        // Null and INITIALIZING statuses are dropped, so only other statuses are recorded.
        if (status == null || status == MaxAdapter.InitializationStatus.INITIALIZING) return;
        boolean didInitialize = false;

        // The check and the insert share one lock, so two concurrent reports for one adapter
        // record it only once.
        synchronized (initLock) {
            // Only record the first result for each adapter
            if (!isInitialized(spec)) {
                didInitialize = true;

                // Store the class name to mark the adapter as initialized
                initializedClasses.add(spec.getAdapterClass());

                // Track the initialization state for each adapter
                final JSONObject initJsonObj = new JSONObject();

                JsonUtils.putString(initJsonObj, "class", spec.getAdapterClass());
                JsonUtils.putString(initJsonObj, "init_status", String.valueOf(status.getCode()));
                // JSONObject.quote wraps the message in quotes and escapes it before storing it as
                // a string.
                JsonUtils.putString(initJsonObj, "error_message", JSONObject.quote(errorMessage));

                initResults.put(initJsonObj);
            }
        }

        // Tracking, SDK notification and the postback run after the lock is released.
        if (didInitialize) {
            // Track adapter events
            Bundle eventParameters = new Bundle();
            eventParameters.putString("type", "DID_INITIALIZE");
            eventParameters.putString("network_name", spec.getAdapterName());
            eventParameters.putInt("initialization_status", status.getCode());
            // The error message is added only when StringUtils accepts it as valid.
            if (StringUtils.isValidString(errorMessage)) {
                eventParameters.putString("error_message", errorMessage);
            }
            sdk.getTrackingHelper().track(eventParameters, "max_adapter_events");

            sdk.onAdapterInitialized(spec);

            // Send adapter initialization postback
            sdk.getMediationService().processAdapterInitializationPostback(spec,
                    initializationTimeMillis, status, errorMessage);
            sdk.getTrackingHelper().trackAdapterStatus(status, spec.getAdapterClass());
        }
    }

    public void initializeAdapter(MediationAdapterSpec spec, final Activity activity) {
        Bundle eventParameters = new Bundle();
        eventParameters.putString("type", "WILL_INITIALIZE");
        eventParameters.putString("network_name", spec.getAdapterName());
        sdk.getTrackingHelper().track(eventParameters, "max_adapter_events");

        // If no wrapper is returned, nothing is initialized, though the WILL_INITIALIZE event has
        // already been tracked.
        AdapterWrapper adapterWrapper = sdk.getAdapterRegistry().loadAdapter(spec);
        if (adapterWrapper != null) {
            logger.warnMessage("MediationAdapterInitializationManager", "Initializing adapter " + spec);

            adapterWrapper.initialize(MaxAdapterParametersImpl.fromSpec(spec), activity);
        }
    }

    /**
     * Whether the initialization of adapters has started.
     */
    public boolean isInitializationStarted() {
        return initializationStarted.get();
    }

    /**
     * Whether the initialization was started without an activity.
     */
    public boolean isStartedWithoutActivity() {
        return startedWithoutActivity;
    }

    /**
     * Whether the given adapter has reported its initialization.
     */
    boolean isInitialized(final MediationAdapterSpec spec) {
        synchronized (initLock) {
            return initializedClasses.contains(spec.getAdapterClass());
        }
    }

    public LinkedHashSet<String> getInitializedClasses() {
        synchronized (initLock) {
            // Returns the live set rather than a copy, so callers see later additions and the lock
            // covers only this read.
            return initializedClasses;
        }
    }

    public JSONArray getInitResults() {
        synchronized (initLock) {
            return initResults;
        }
    }
}
