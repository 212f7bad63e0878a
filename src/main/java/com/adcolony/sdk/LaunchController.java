/*
 * Runs SDK startup and then keeps the SDK wired to its controller messages. initialize builds
 * every subsystem, reuses a launch response cached on disk, and starts a launch request on a
 * background thread. The server reply comes back through onComplete, which saves it, validates it,
 * applies it and may download the controller script; failed steps go through an increasing retry
 * delay. initialize also registers request listeners (module load and unload, configuration,
 * crypto, advertiser info, ODT) and activity lifecycle callbacks. These share the zone-handler and
 * web-view maps and the launch flags. Most other members are lazy getters and plain setters for
 * the subsystems.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.iab.omid.library.adcolony.Omid;
import com.iab.omid.library.adcolony.adsession.Partner;

import java.io.File;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.RejectedExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Receives the launch POST and the controller download through the same onComplete callback and
 * tells them apart by their URL.
 */
class LaunchController implements HttpRequestTask.ResponseCallback {

    private boolean adsConfigured;
    private AdColonyAdView adView;
    private RewardListener rewardListener;
    private AdInterstitial adListener;
    private AdSessions adSessions;
    private DownloadManager webServices;
    private SessionTracker activityState;
    private AppOptions appOptions;
    private UserSession userSession;
    private AdLoader adLoader;
    private DeviceInfo deviceInfo;
    private AppConfig appConfig;
    private StorageManager fileManager;
    private MessageDispatcher messageRegistry;
    private ModuleManager moduleManager;
    private AdContainer signalProvider;
    private OdtTracker odtTracker;
    /**
     * Ad holders by zone id; this class only hands the map out through getAdsByZone.
     */
    private HashMap<String, AdHolder> adsByZone = new HashMap<>();
    /**
     * One ZoneHandler per zone id, created on demand by handleZoneInfo and cleared by reconfigure;
     * its keys are the zone ids sent in the configuration-completed message.
     */
    private HashMap<String, ZoneHandler> zoneHandlers = new HashMap<>();
    /**
     * Web views keyed by module id: filled on the main thread by loadModule and emptied entry by
     * entry by destroyWebView.
     */
    private HashMap<Integer, AdWebView> webViewsById = new HashMap<>();
    private HashMap<String, AdHolder> customMessageListeners = new HashMap<>();
    private NetworkHandler networkHandler;
    private FileSystem fileSystem;

    private String launchStatus;
    private String controllerVersion = "";
    /**
     * Last accepted launch response, either loaded from disk in initialize or set in onComplete;
     * isControllerChanged compares its controller sha1 against a new response.
     */
    private JSONObject launchResponse;

    /**
     * Set by validateLaunchResponse from the response's controller object; onComplete matches a
     * finished task's URL against controllerUrl to detect the controller download.
     */
    private String controllerUrl;
    private String controllerSha1;
    private boolean launchComplete;
    private String userId;

    /**
     * Launch mode flags: fromProbe and launchForced are set on each startLaunchWithOptions call
     * and decide in onComplete whether a failed validation goes offline and whether the registry
     * is cleared.
     */
    private boolean fromProbe;
    private boolean launchForced;
    private boolean hasCachedLaunch;

    private boolean appUpdated;
    private boolean appInstalled;
    private boolean omidActivated;

    private Partner omidPartner;
    private JSONObject signals;
    private long signalsTimeout;
    private long odtTimeout;
    private boolean asyncOdtQuery;
    /**
     * Static and volatile so that any thread reading getPie sees the latest value written by
     * validateLaunchResponse.
     */
    private static volatile String pie = "";

    /**
     * onComplete compares task URLs with this string using equals, so a request sent to any other
     * URL is not treated as a launch reply.
     */
    static String launchUrl = "https://adc3-launch.adcolony.com/v4/launch";

    private Application.ActivityLifecycleCallbacks lifecycleCallbacks;
    private boolean waitingForActivity;
    /**
     * A message whose reply is held back until the next activity resume, which sends it and clears
     * the field.
     */
    private Message2 pendingMessage;
    private boolean pendingRefresh;
    /**
     * Retry state for scheduleLaunchRetry: the attempt count only grows, and the delay in seconds
     * is multiplied by it and capped at 120.
     */
    private int launchAttempts;
    private int retryDelaySeconds;
    private boolean offline;

    /**
     * Sets the starting retry delay to one second and gives the signals and ODT timeouts a default
     * of 500, which applyLaunchResponse keeps unless the launch metadata supplies other values.
     */
    public LaunchController() {
        this.signals = new JSONObject();
        this.retryDelaySeconds = 1;
        this.signalsTimeout = 500;
        this.odtTimeout = 500;
        this.omidPartner = null;
    }

    /**
     * For the launch URL, a successful body is parsed, stamped with the current SDK version, and
     * saved under the root path before validation, so the next initialize can reuse it. A failed
     * request schedules a retry. For the controller URL, the file already on disk is checked
     * against the expected sha1. A match clears the message registry unless the launch was forced
     * or a probe; a mismatch retries.
     */
    @Override
    public void onComplete(HttpRequestTask task, Message2 message, Map<String, List<String>> headers) {
        if (task.url.equals(launchUrl)) {
            if (task.success) {
                JSONObject launchResponse = JsonUtils2.parseJsonObject(task.responseBody,
                        "Parsing launch response");
                JsonUtils2.putString2(launchResponse, "sdkVersion",
                        this.getDeviceInfo().getSdkVersion());
                // The file is written before validation, so a response that later fails validation
                // is still saved; validateLaunchResponse removes it again when parsing throws.
                JsonUtils2.saveObject(launchResponse, fileManager.getRootPath() + "026ae9c9824b3e483fa6c71fa88f57ae27816141");
                if (!validateLaunchResponse(launchResponse)) {
                    // Only a non-forced launch goes offline on a bad response. A forced launch
                    // returns without changing the offline flag.
                    if (!launchForced) {
                        new LogLevel.MessageBuilder()
                                .appendString("Incomplete or disabled launch server response. ")
                                .appendString("Disabling AdColony until next launch.")
                                .sendTo(LogLevel.TRACE);
                        setOffline(true);
                    }
                    return;
                }
                // When the controller must be fetched, its URL and a fixed file path under the
                // root path go into a WebServices.download message; completion comes back here
                // with task.url equal to controllerUrl.
                if (isControllerChanged(launchResponse)) {
                    JSONObject params = JsonUtils2.createJsonObject();
                    JsonUtils2.putString2(params, "url", this.controllerUrl);
                    JsonUtils2.putString2(params, "filepath", fileManager.getRootPath() +
                            "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5");
                    this.webServices.startDownload(new HttpRequestTask(
                            new Message2("WebServices.download", 0, params), this));
                }
                // Stored only after validation passes, so a rejected response never replaces the
                // earlier one used for the sha1 comparison.
                this.launchResponse = launchResponse;
            } else {
                scheduleLaunchRetry();
            }
        } else if (task.url.equals(this.controllerUrl)) {
            // In test mode the sha1 check is bypassed and any downloaded controller counts as a
            // match.
            boolean sha1Match = isCachedControllerValid(controllerSha1) || AdWebView.testMode;

            // sha1 Match, do not retry & clear messagehub
            if (sha1Match) {
                if (!launchForced && !fromProbe) {
                    // The registry is rebuilt on the main thread; forced and probe launches skip
                    // it because startLaunchWithOptions or reconfigure already handled the
                    // registry.
                    BundleReceiverBase.runOnMainThread(new Runnable() {
                        @Override public void run() {
                            clearMessageRegistry();
                        }
                    });
                }
            } else { // sha1 not match, retry
                new LogLevel.MessageBuilder()
                        .appendString("Downloaded controller sha1 does not match, retrying.")
                        .sendTo(LogLevel.WARNING);
                scheduleLaunchRetry();
            }
        }
    }

    HashMap<Integer, AdWebView> getWebViewsById() {
        return this.webViewsById;
    }

    HashMap<String, ZoneHandler> getZoneHandlers() {
        return this.zoneHandlers;
    }

    /**
     * Despite its name, this reports only whether app options have been set.
     */
    boolean hasAppConfig() {
        return appOptions != null;
    }

    /**
     * Builds the launch POST on a new thread. Device info is collected as JSON with an argument of
     * 2000, extended by addColorsToIndices, and sent as the string content of a WebServices.post
     * message. The message's callback is this controller, so the reply arrives in onComplete.
     */
    private void requestLaunch() {
        new Thread(new Runnable() {
            public void run() {
                JSONObject params = JsonUtils2.createJsonObject();
                JsonUtils2.putString2(params, "url", launchUrl);
                JsonUtils2.putString2(params, "content_type", "application/json");
                // Prepare json to send
                JSONObject deviceInfo = LaunchController.this.getDeviceInfo().getInfoJson(2000L);
                BundleReceiverBase.addColorsToIndices(deviceInfo);
                JsonUtils2.putString2(params, "content", deviceInfo.toString());
                webServices.startDownload(new HttpRequestTask(
                        new Message2("WebServices.post", 0, params),
                        LaunchController.this));
            }}).start();
    }

    /**
     * Always returns true after asking the dispatcher to create a fresh controller.
     */
    private boolean clearMessageRegistry() {
        this.messageRegistry.createController();
        return true;
    }

    /**
     * Sends AdColony.on_configuration_completed to the controller with every zone id known at this
     * moment; the ids follow HashMap order, which is not insertion order.
     */
    private void sendConfigurationCompleted() {
        JSONObject payload = JsonUtils2.createJsonObject();
        JsonUtils2.putString2(payload, "type", "AdColony.on_configuration_completed");
        JSONArray zoneIds = new JSONArray();
        for (String zoneId : getZoneHandlers().keySet()) {
            zoneIds.put(zoneId);
        }
        JSONObject message = JsonUtils2.createJsonObject();
        JsonUtils2.putArray2(message, "zone_ids", zoneIds);
        JsonUtils2.putObject2(payload, "message", message);
        new Message2("CustomMessage.controller_send", 0, payload).send();
    }

    /**
     * Retries only while the activity state reports started. Each retry raises launchAttempts and
     * multiplies the delay by it, capped at 120 seconds: starting from 1, attempts 1 through 5
     * give delays of 1, 2, 6, 24 and 120, and every attempt after that stays at 120.
     */
    private void scheduleLaunchRetry() {
        if (AdColonyManager.getController().getActivityState().getStarted()) {
            this.launchAttempts++;
            this.retryDelaySeconds = Math.min(this.retryDelaySeconds * this.launchAttempts, 120);
            BundleReceiverBase.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    // The Handler is built inside the main-thread runnable so it binds to the main
                    // looper. The started state is checked again when the delay ends, because the
                    // SDK may have stopped meanwhile.
                    new Handler().postDelayed(new Runnable() {
                        public void run() {
                            if (AdColonyManager.getController().getActivityState().getStarted()) {
                                requestLaunch();
                            }
                        }}, LaunchController.this.retryDelaySeconds * 1000);
                }
            });
        } else {
            new LogLevel.MessageBuilder()
                    .appendString("Max launch server download attempts hit, or AdColony is no longer")
                    .appendString(" active.")
                    .sendTo(LogLevel.DEBUG);
        }
    }

    /**
     * Registers the callbacks at most once, because of the null check on lifecycleCallbacks, and
     * never on API level 14 or lower or without an app context.
     */
    private void registerLifecycleCallbacks() {
        Context context = AdColonyManager.getAppContext();
        if (context == null || lifecycleCallbacks != null ||
                android.os.Build.VERSION.SDK_INT <= 14) {
            return;
        }
        lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
            // Hash codes of activities resumed and not yet stopped; when the set becomes empty
            // after a stop, the app is treated as having lost focus.
            final private Set<Integer> activityIds = new HashSet<>();

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                // Creating any activity restarts the session if it was stopped and makes that
                // activity the app context.
                if (!activityState.getStarted()) activityState.start2(true);
                AdColonyManager.setAppContext(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                activityState.onFocusChanged(true);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                activityIds.add(activity.hashCode());

                AdColonyManager.configureStarted = true;
                AdColonyManager.setAppContext(activity);
                AdSessionHandler sessionHandler = getModuleManager().getSessionHandler();
                Context context = AdColonyManager.getAppContext();
                // While an AdActivity that is not yet ready is the current context of an active
                // session, the resume is ignored. This stops the ad activity's own start-up from
                // resetting session state.
                if (context != null && activityState.getActive() &&
                        context instanceof AdActivity && !((AdActivity) context).isReady) {
                    return;
                }

                AdColonyManager.setAppContext(activity);

                // Sends the reply held by setPendingMessage, built from the message's own data,
                // now that an activity is in the foreground.
                if (pendingMessage != null) {
                    pendingMessage.createReply2(pendingMessage.getData()).send();
                    pendingMessage = null;
                }

                waitingForActivity = false;
                activityState.setActive(true);
                activityState.setTransitionPending(true);
                activityState.setStopRequested(false);

                // A refresh requested through setPendingRefresh restarts a stopped session only at
                // this point.
                if (pendingRefresh && !activityState.getStarted()) {
                    activityState.start2(true);
                }

                userSession.refresh();

                // A session handler whose executor is still running means shutdown handling is
                // already set up; only a missing, shut-down or terminated executor leads to
                // reinitializing with the current app options.
                if (sessionHandler != null && sessionHandler.executor != null &&
                        !sessionHandler.executor.isShutdown() &&
                        !sessionHandler.executor.isTerminated()) {
                    return;
                }

                AdColonyShutdown.initialize(activity, AdColonyManager.getController().appOptions);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                AdColonyManager.configureStarted = false;
                activityState.setActive(false);
                activityState.setTransitionPending(true);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityIds.remove(activity.hashCode());
                if (activityIds.isEmpty()) {
                    activityState.onFocusChanged(false);
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

            @Override
            public void onActivityDestroyed(Activity activity) {}
        };

        // The app context is expected to be either an Application or an Activity, which is cast to
        // reach its Application.
        Application application;
        if (context instanceof Application) {
            application = (Application) context;
        } else {
            application = ((Activity) context).getApplication();
        }
        application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    /**
     * Tears down the module and web view named by the message's id field.
     */
    private void onModuleUnload(Message2 message) {
        int moduleId = JsonUtils2.getInt(message.getData(), "id");
        this.destroyWebView(moduleId);
    }

    /**
     * Checks the controller file under the app's files directory plus adc3 against the given sha1.
     * It returns false when there is no context or no file.
     */
    private boolean isCachedControllerValid(String sha1) {
        Context context = AdColonyManager.getAppContext();
        String hash = "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5";
        File controller;

        if (context != null) {
            controller = new File(context.getFilesDir().getAbsolutePath() + "/adc3/" + hash);
            if (controller.exists()) {
                return BundleReceiverBase.verifySha1(sha1, controller);
            }
        }

        return false;
    }

    /**
     * Checks to see if the controller in launch response is different
     * then the one currently saved on disk.
     *
     * @return True if controller should be downloaded, false if not.
     */
    private boolean isControllerChanged(JSONObject javaScript) {
        if (!launchForced) {
            return true;
        }

        if (launchResponse != null) {
            JSONObject launch1Controller = JsonUtils2.getObject(launchResponse, "controller");
            String messageSha1 = JsonUtils2.getStringValue(launch1Controller, "sha1");
            JSONObject launch2Controller = JsonUtils2.getObject(javaScript, "controller");
            String launch2Sha1 = JsonUtils2.getStringValue(launch2Controller, "sha1");

            if (messageSha1.equals(launch2Sha1)) {
                return false;
            }
        }

        new LogLevel.MessageBuilder()
                .appendString("Controller sha1 does not match, downloading new controller.")
                .sendTo(LogLevel.DEBUG);
        return true;
    }

    /**
     * A plain launch, never marked as a probe.
     */
    private boolean startLaunch(boolean forced) {
        return startLaunchWithOptions(forced, false);
    }

    /**
     * Needs an app context and returns false without one. It records the forced and probe flags
     * that onComplete reads later, clears the registry only for a forced launch that is not a
     * probe, and then starts the background request.
     */
    private boolean startLaunchWithOptions(boolean forced, boolean probe) {
        if (!AdColonyManager.hasAppContext()) {
            return false;
        }

        fromProbe = probe;
        launchForced = forced;

        if (forced && !fromProbe) {
            if (!clearMessageRegistry()) {
                return false;
            }
        }
        
        this.requestLaunch();

        return true;
    }

    /**
     * Replies with the app info from the options, extended with the app id and zone ids under an
     * options key.
     */
    private void sendAppInfo(Message2 message) {
        // getAppInfo's object is written into directly, so the app id and zone ids land in
        // whatever object AppOptions returns.
        JSONObject options = appOptions.getAppInfo();
        JsonUtils2.putString2(options, "app_id", appOptions.getAppId());
        JsonUtils2.putArray2(options, "zone_ids", appOptions.getZoneIds());
        JSONObject params = JsonUtils2.createJsonObject();
        JsonUtils2.putObject2(params, "options", options);
        message.createReply2(params).send();
    }

    /**
     * Copies server settings into static and instance state. Logging levels (send 1 and print 3 by
     * default) and the module list apply only outside test mode. Metadata sets the controller
     * version, session timeout, and the signals and ODT timeouts and async flag, each keeping its
     * current value when absent. The ODT event store is opened with the response's odt_config, and
     * its schema is given to EventManager when ready.
     */
    private void applyLaunchResponse(JSONObject response) {
        if (!AdWebView.testMode) {
            JSONObject logging = JsonUtils2.getObject(response, "logging");
            ModuleManager.sendLevel = JsonUtils2.getIntOrDefault(logging, "send_level", 1);
            ModuleManager.logPrivate = JsonUtils2.getBoolean(logging, "log_private");
            ModuleManager.printLevel = JsonUtils2.getIntOrDefault(logging, "print_level", 3);
            JSONArray id_arrays = JsonUtils2.getArray(logging, "modules");
            moduleManager.setModules(id_arrays);
        }

        JSONObject metadata = JsonUtils2.getObject(response, "metadata");
        this.getDeviceInfo().setControllerVersion(metadata);
        this.getActivityState().setSessionTimeout(JsonUtils2.getInt(metadata, "session_timeout"));
        JSONObject controller = JsonUtils2.getObject(response, "controller");
        this.controllerVersion = JsonUtils2.getStringValue(controller, "version");
        // getLongOrDefault with the current field as fallback means a response missing these keys
        // leaves earlier values in place, whether the constructor defaults or values from the
        // cached launch.
        this.signalsTimeout = JsonUtils2.getLongOrDefault(metadata, "signals_timeout", this.signalsTimeout);
        this.odtTimeout = JsonUtils2.getLongOrDefault(metadata, "calculate_odt_timeout", this.odtTimeout);
        this.asyncOdtQuery = JsonUtils2.getBooleanOrDefault(metadata, "async_odt_query", this.asyncOdtQuery);

        EventRepository.getInstance().open(metadata.optJSONObject("odt_config"),
                new Callback<DatabaseConfig>() {
            @Override
            public void onResult(DatabaseConfig config) {
                EventManager.getInstance().setSchema(config);
            }
        });
    }

    /**
     * Returns false without an app context. The web view itself is built on the main thread after
     * this method returns true.
     */
    private boolean loadModule(Message2 message) {
        final Context context = AdColonyManager.getAppContext();

        if (context == null) {
            return false;
        }

        try {
            int id;
            if (message.getData().has("id")) {
                id = JsonUtils2.getInt(message.getData(), "id");
            } else {
                id = 0;
            }

            // An absent or non-positive id gets a new id from the registry: data with id 0 gets a
            // generated id, while data with id 5 reuses 5. Any existing module 5 is destroyed
            // first so the new view replaces it.
            final int moduleId = id <= 0 ? messageRegistry.generateId() : id;
            destroyWebView(moduleId);
            final boolean isDisplayModule = JsonUtils2.getBoolean(message.getData(), "is_display_module");

            // Android requires a WebView to be created on the main thread. The web view is
            // registered under the module id, and the map is filled only after the runnable runs.
            BundleReceiverBase.runOnMainThread(new Runnable() {
                public void run() {
                    AdWebView webView = new AdWebView(context.getApplicationContext(),
                            moduleId, isDisplayModule);
                    webView.init(true, message);
                    webViewsById.put(webView.getId(), webView);
                }
            });
            return true;
        } catch (RuntimeException e) {
            new LogLevel.MessageBuilder().appendString(e.toString() + ": during WebView " +
                    "initialization.").appendString(" Disabling AdColony.").sendTo(LogLevel.TRACE);
            AdColonyShutdown.disable();
        }

        return false;
    }

    /**
     * Reads the controller URL, controller sha1, status and pie from the response, flushes pending
     * updates, and applies the response. A status of "disable" outside test mode deletes the saved
     * controller and disables the SDK. An empty URL or status rejects the response unless in test
     * mode.
     */
    private boolean validateLaunchResponse(JSONObject response) {
        if (response == null) {
            return false;
        }

        try {
            JSONObject controller = JsonUtils2.getObject(response, "controller");
            this.controllerUrl = JsonUtils2.getStringValue(controller, "url");
            this.controllerSha1 = JsonUtils2.getStringValue(controller, "sha1");
            this.launchStatus = JsonUtils2.getStringValue(response, "status");
            pie = JsonUtils2.getStringValue(response, "pie");
            if (PendingUpdates.hasPending()) {
                PendingUpdates.flushPending();
            }

            applyLaunchResponse(response);
        } catch(Exception exception) {
            try {
                File delete = new File(fileManager.getRootPath() + "026ae9c9824b3e483fa6c71fa88f57ae27816141");
                delete.delete();
            } catch(Exception ignored) {};
        }

        if (this.launchStatus.equals("disable") && !AdWebView.testMode) {
            try {
                File delete = new File((fileManager.getRootPath() + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5"));
                delete.delete();
            } catch(Exception ignored) {};
            new LogLevel.MessageBuilder()
                    .appendString("Launch server response with disabled status. Disabling AdColony ")
                    .appendString("until next launch.")
                    .sendTo(LogLevel.DEBUG);
            AdColonyShutdown.disable();
            return false;
        }

        if (this.controllerUrl.equals("") || this.launchStatus.equals("")) {
            if (!AdWebView.testMode) {
                new LogLevel.MessageBuilder()
                        .appendString("Missing controller status or URL. Disabling AdColony until next ")
                        .appendString("launch.")
                        .sendTo(LogLevel.ERROR);
                return false;
            }
        }
        return true;
    }

    /**
     * Returns whether a reward listener was set; the listener is called on the main thread with a
     * Reward built from the message.
     */
    private boolean onV4vcReward(final Message2 message) {
        if (this.rewardListener != null) {
            BundleReceiverBase.runOnMainThread(new Runnable() {
                public void run() {
                    rewardListener.onReward(new Reward(message));
                }
            });

            return true;
        }

        return false;
    }

    /**
     * Zone messages are dropped while offline; otherwise each zone id gets one lasting handler, so
     * repeated messages for a zone reach the same handler.
     */
    private void handleZoneInfo(Message2 message) {
        if (this.offline) {
            return;
        }
        String zoneId = JsonUtils2.getStringValue(message.getData(), "zone_id");
        ZoneHandler zoneHandler;
        if (this.zoneHandlers.containsKey(zoneId)) {
            zoneHandler = this.zoneHandlers.get(zoneId);
        } else {
            zoneHandler = new ZoneHandler(zoneId);
            this.zoneHandlers.put(zoneId, zoneHandler);
        }
        zoneHandler.onMessage(message);
    }

    boolean isLaunchComplete() {
        return launchComplete;
    }

    boolean isOffline() {
        return offline;
    }

    boolean isWaitingForActivity() {
        return waitingForActivity;
    }

    boolean isAsyncOdtQuery() {
        return asyncOdtQuery;
    }

    boolean isConfigured() {
        return adsConfigured;
    }

    /**
     * Expires every ad session under a lock on the sessions map and calls each listener's
     * onExpiring before clearing the map. It then marks ads unconfigured, reinitializes shutdown
     * handling, destroys the web view registered under id 1, drops zone handlers, stores the new
     * options, rebuilds the controller, and starts a forced probe launch.
     */
    void reconfigure(AppOptions appOptions) {
        synchronized (adSessions.getSessions()) {
            for (Map.Entry<String, AdInterstitial> entry : adSessions.getSessions().entrySet()) {
                AdInterstitial interstitial = entry.getValue();
                AdInterstitialListener listener = interstitial.getListener();
                interstitial.setExpired(true);

                if (null != listener) {
                    listener.onExpiring(interstitial);
                }
            }

            adSessions.getSessions().clear();
        }
        adsConfigured = false;
        AdColonyShutdown.initialize(AdColonyManager.getAppContext(), appOptions);
        destroyWebView(1);
        zoneHandlers.clear();
        this.appOptions = appOptions;
        messageRegistry.createController();
        // Because this is both forced and a probe, startLaunchWithOptions does not clear the
        // registry again, and onComplete will not clear it after the controller download.
        startLaunchWithOptions(true, true);
    }

    void setAdView(AdColonyAdView adView) {
        this.adView = adView;
    }

    /**
     * Order matters: the dispatcher, device info, web services, file manager and the others exist
     * before any launch code or listener uses them. When online, the cached launch and controller
     * files decide launchForced. The cached response is applied before the network request, and
     * lifecycle callbacks are registered. Listeners are registered even when offline.
     */
    void initialize(AppOptions appOptions, boolean isOffline) {
        offline = isOffline;
        this.appOptions = appOptions;
        this.messageRegistry = new MessageDispatcher();
        new CustomMessageHandler();

        this.deviceInfo = new DeviceInfo();
        this.deviceInfo.initialize();

        this.webServices = new DownloadManager();
        this.webServices.registerHandlers();

        this.activityState = new SessionTracker();
        this.activityState.addStopListener();

        this.adSessions = new AdSessions();
        this.adSessions.init();

        userSession = new UserSession();

        this.adLoader = new AdLoader();

        this.adLoader.start();

        this.moduleManager = new ModuleManager();
        this.moduleManager.initialize();
        this.fileManager = new StorageManager();
        this.fileManager.initialize();
        this.odtTracker = new OdtTracker();
        this.odtTracker.start();
        this.appConfig  = new AppConfig();
        this.userId = this.appConfig.loadUserId();
        AdColonyShutdown.initialize(AdColonyManager.getAppContext(), appOptions);

        if (!isOffline) {
            hasCachedLaunch = (new File(fileManager.getRootPath() +
                    "026ae9c9824b3e483fa6c71fa88f57ae27816141")).exists();
            boolean controllerExists = (new File(fileManager.getRootPath() +
                    "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5")).exists();

            // The launch counts as forced only when both cached files exist and the cached
            // response was saved by the same SDK version. Any version change starts a non-forced
            // launch, which always downloads the controller.
            if (hasCachedLaunch && controllerExists) {
                JSONObject cachedLaunch = JsonUtils2.loadObject(fileManager.getRootPath() +
                        "026ae9c9824b3e483fa6c71fa88f57ae27816141");
                String cachedSdk = JsonUtils2.getStringValue(cachedLaunch, "sdkVersion");

                String currentSdk = deviceInfo.getSdkVersion();
                launchForced = cachedSdk.equals(currentSdk);
            } else {
                launchForced = false;
            }

            EventRepository.getInstance().setListener(new EventRepository.EventsReadyListener() {
                @Override
                public void onReady() {
                    EventManager.getInstance().clearFeatureVector();
                }
            });

            // A cached response is applied even if the controller file is missing, so its logging
            // and metadata settings take effect before the server replies.
            if (hasCachedLaunch) {
                JSONObject launchResponse = JsonUtils2.loadObject(fileManager.getRootPath() +
                        "026ae9c9824b3e483fa6c71fa88f57ae27816141");
                this.launchResponse = launchResponse;
                applyLaunchResponse(launchResponse);
            }

            startLaunch(launchForced);

            registerLifecycleCallbacks();
        }

        AdColonyManager.addRequestListener("Module.load", new EventListener() {
            @Override public void onEvent(Message2 message) {
                loadModule(message);
            }
        });

        AdColonyManager.addRequestListener("Module.unload", new EventListener() {
            @Override public void onEvent(Message2 message) {
                onModuleUnload(message);
            }
        });

        // Marks ads configured, sends update and install notices, passes the app session id to the
        // session handler, and flushes pending updates. It then resizes the request pool to
        // concurrent_requests, default 4, when the size differs, and finally sends the
        // configuration-completed message.
        AdColonyManager.addRequestListener("AdColony.on_configured", new EventListener() {
            @Override public void onEvent(Message2 message) {
                AdSessionHandler sessionHandler = getModuleManager().getSessionHandler();
                adsConfigured = true;

                // The update notice is sent once, on the first configure after an update, and then
                // cleared. The install notice is likewise sent once and then cleared.
                if (appUpdated) {
                    JSONObject payload = JsonUtils2.createJsonObject();
                    JSONObject info = JsonUtils2.createJsonObject();

                    JsonUtils2.putString2(info, "app_version", BundleReceiverBase.getAppVersionName());
                    JsonUtils2.putObject2(payload, "app_bundle_info", info);
                    new Message2("AdColony.on_update", 1, payload).send();
                    appUpdated = false;
                }

                if (appInstalled) {
                    new Message2("AdColony.on_install", 1).send();
                    appInstalled = false;
                }

                if (sessionHandler != null) {
                    String appSessionId = JsonUtils2.getStringValue(message.getData(), "app_session_id");
                    sessionHandler.setAppSessionId(appSessionId);
                }

                if (PendingUpdates.hasPending()) {
                    PendingUpdates.flushPending();
                }

                int poolSize = JsonUtils2.getIntOrDefault(message.getData(), "concurrent_requests", 4);

                if (poolSize != webServices.getPoolSize()) {
                    webServices.setPoolSize(poolSize);
                }
                sendConfigurationCompleted();
            }
        });

        AdColonyManager.addRequestListener("AdColony.get_app_info", new EventListener() {
            @Override public void onEvent(Message2 message) {
                sendAppInfo(message);
            }
        });

        AdColonyManager.addRequestListener("AdColony.v4vc_reward", new EventListener() {
            @Override public void onEvent(Message2 message) {
                onV4vcReward(message);
            }
        });

        AdColonyManager.addRequestListener("AdColony.zone_info", new EventListener() {
            @Override public void onEvent(Message2 message) {
                handleZoneInfo(message);
            }
        });

        AdColonyManager.addRequestListener("AdColony.probe_launch_server", new EventListener() {
            @Override public void onEvent(Message2 message) {
                startLaunchWithOptions(true, true);
            }
        });

        // Replies with the result of transformString on the message's data, under the key sha1.
        AdColonyManager.addRequestListener("Crypto.sha1", new EventListener() {
            @Override public void onEvent(Message2 message) {
                JSONObject payload = JsonUtils2.createJsonObject();
                JsonUtils2.putString2(payload, "sha1",
                        BundleReceiverBase.transformString(JsonUtils2.getStringValue(message.getData(), "data")));
                message.createReply2(payload).send();
            }
        });

        AdColonyManager.addRequestListener("Crypto.crc32", new EventListener() {
            @Override public void onEvent(Message2 message) {
                JSONObject payload = JsonUtils2.createJsonObject();
                JsonUtils2.putInteger2(payload, "crc32",
                        BundleReceiverBase.crc32Hash(JsonUtils2.getStringValue(message.getData(), "data")));
                message.createReply2(payload).send();
            }
        });

        // Replies with as many UUIDs as the number field asks for, built by createUuidArray.
        AdColonyManager.addRequestListener("Crypto.uuid", new EventListener() {
            @Override public void onEvent(Message2 message) {
                int number = JsonUtils2.getInt(message.getData(), "number");
                JSONObject payload = JsonUtils2.createJsonObject();
                JsonUtils2.putArray2(payload, "uuids", BundleReceiverBase.createUuidArray(number));
                message.createReply2(payload).send();
            }
        });

        AdColonyManager.addRequestListener("Device.query_advertiser_info", new EventListener() {
            @Override public void onEvent(final Message2 message) {
                final Context context = AdColonyManager.getAppContext();
                if (context == null) {
                    return;
                }
                try {
                    // The advertising ID lookup runs on BundleReceiverBase.protoFromString because
                    // AdvertisingIdClient must not be called on the main thread. A rejected task
                    // is logged and the request gets no reply.
                    BundleReceiverBase.protoFromString.execute(new Runnable() {
                        @Override
                        public void run() {
                            queryAdvertisingId(context, message);
                        }
                    });
                }
                catch (RejectedExecutionException e) {
                    new LogLevel.MessageBuilder()
                            .appendString("ADCController.configure queryAdvertisingId failed " +
                                    "with error: " + e.toString())
                            .sendTo(LogLevel.ERROR);
                }
            }
        });

        // Stores the controller's reported version in device info and copies it to the session
        // handler when one exists.
        AdColonyManager.addRequestListener("AdColony.controller_version", new EventListener() {
            @Override public void onEvent(Message2 message) {
                AdSessionHandler sessionHandler = getModuleManager().getSessionHandler();
                getDeviceInfo().setControllerVersion(JsonUtils2.getStringValue(message.getData(), "version"));

                if (sessionHandler != null) {
                    sessionHandler.setControllerVersion(getDeviceInfo().getControllerVersion());
                }
            }
        });

        // Replaces all stored signals with the object in the message; getSignals returns this
        // latest object.
        AdColonyManager.addRequestListener("AdColony.provide_signals", new EventListener() {
            @Override public void onEvent(Message2 message) {
                signals = JsonUtils2.getObject(message.getData(), "signals");
            }
        });

        // With async ODT queries enabled, the feature vector is computed and the reply is sent
        // from the callback, bounded by the ODT timeout. Otherwise the current vector is read
        // directly. Either way a reply is always sent, with an odt entry only when a vector
        // exists.
        AdColonyManager.addRequestListener("AdColony.odt_calculate", new EventListener() {
            @Override public void onEvent(final Message2 message) {
                if (LaunchController.this.isAsyncOdtQuery()) {
                    EventManager.getInstance().calculateFeatureVector(
                            new Callback<EventQueryFactory.FeatureVector>() {
                        @Override
                        public void onResult(EventQueryFactory.FeatureVector vector) {
                            JSONObject payload = JsonUtils2.createJsonObject();

                            if (vector != null) {
                                JSONObject jsonVector = vector.toJsonObject();
                                JsonUtils2.putObject2(payload, "odt", jsonVector);
                            }

                            message.createReply2(payload).send();
                        }
                    }, LaunchController.this.getOdtTimeout());
                } else {
                    EventQueryFactory.FeatureVector vector = EventManager.getInstance().getFeatureVector();
                    JSONObject payload = JsonUtils2.createJsonObject();

                    if (vector != null) {
                        JSONObject jsonVector = vector.toJsonObject();
                        JsonUtils2.putObject2(payload, "odt", jsonVector);
                    }

                    message.createReply2(payload).send();
                }
            }
        });

        // Asks EventManager to prefetch the feature vector; no reply is sent.
        AdColonyManager.addRequestListener("AdColony.odt_cache", new EventListener() {
            @Override
            public void onEvent(Message2 message) {
                EventManager.getInstance().prefetchFeatureVector();
            }
        });

        // 1 means the app was updated, 2 means a fresh install
        int status = BundleReceiverBase.checkForUpdate(fileManager);
        appUpdated = status == 1;
        appInstalled = status == 2;
        // OMID activation runs on the main thread and only while not yet activated. The partner is
        // created only once activation succeeds. A partner failure sets omidActivated back to
        // false, so getOmidPartner stays null and a later run of this block tries activation
        // again.
        BundleReceiverBase.runOnMainThread(new Runnable() {
            @Override public void run() {
                Context context = AdColonyManager.getAppContext();

                if (!omidActivated && context != null) {
                    try {
                        Omid.activate(context.getApplicationContext());
                        omidActivated = true;
                    } catch (IllegalArgumentException e) {
                        new LogLevel.MessageBuilder()
                                .appendString("IllegalArgumentException when activating Omid")
                                .sendTo(LogLevel.ERROR);
                        omidActivated = false;
                    }
                }

                if (omidActivated && omidPartner == null) {
                    try {
                        omidPartner = Partner.createPartner("AdColony", "4.5.0");
                    } catch (IllegalArgumentException e) {
                        new LogLevel.MessageBuilder()
                                .appendString("IllegalArgumentException when creating Omid Partner")
                                .sendTo(LogLevel.ERROR);
                        omidActivated = false;
                    }
                }
            }
        });

    }

    /**
     * Returns false when the registry has no module for the id, but by then any web view with that
     * id has already left the map. Views that are not display modules are torn down immediately on
     * the calling thread, and display modules one second later. Teardown blanks the page, clears
     * the cache, removes child views and destroys the view, and happens only if the view reports
     * itself destroyable.
     */
    boolean destroyWebView(int id) {
        Controller module = this.messageRegistry.removeModule(id);
        final AdWebView webView = this.webViewsById.remove(id);
        boolean displayModule = false;

        if (module == null) {
            return false;
        }

        if (webView != null && webView.isDisplayModule()) {
            displayModule = true;
        }

        Runnable destroyWebViewRunnable = new Runnable() {
            @Override
            public void run() {
                if (webView != null && webView.isDestroyable()) {
                    webView.loadUrl("about:blank");
                    webView.clearCache(true);
                    webView.removeAllViews();
                    webView.markDestroyed(true);
                    webView.destroy();
                }
            }
        };

        if (!displayModule) {
            destroyWebViewRunnable.run();
        } else {
            // The delayed teardown is posted to the main looper, where web views are created.
            new Handler(Looper.getMainLooper()).postDelayed(destroyWebViewRunnable, 1000);
        }

        return true;
    }

    void setRewardListener(RewardListener rewardListener) {
        this.rewardListener = rewardListener;
    }

    void setAdListener(AdInterstitial adListener) {
        this.adListener = adListener;
    }

    void setSignalProvider(AdContainer signalProvider) {
        this.signalProvider = signalProvider;
    }

    /**
     * Reads the advertising ID on the calling thread, which the query_advertiser_info listener
     * keeps off the main thread. Missing Play Services classes, or any other failure on a
     * manufacturer other than the one checked, return false with no reply. On that one
     * manufacturer, a failure falls back to the Android ID and its limit-tracking flag. A
     * successful lookup stores the ID and flag in device info, copies the ID into the session
     * handler's extras, and replies.
     */
    boolean queryAdvertisingId(Context context, Message2 message) {

        if (context == null) {
            return false;
        }

        String advertisingId = "";
        boolean limitAdTracking;
        AdvertisingIdClient.Info idInfo = null;
        AdSessionHandler sessionHandler = getModuleManager().getSessionHandler();

        try {
            idInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);
            limitAdTracking = false;
        } catch (NoClassDefFoundError e) {
            new LogLevel.MessageBuilder()
                    .appendString("Google Play Services ads dependencies are missing. Collecting ")
                    .appendString("Android ID instead of Advertising ID.")
                    .sendTo(LogLevel.WARNING);
            return false;
        } catch (NoSuchMethodError e) {
            new LogLevel.MessageBuilder()
                    .appendString("Google Play Services is out of date, please update to GPS 4.0+. ")
                    .appendString("Collecting Android ID instead of Advertising ID.")
                    .sendTo(LogLevel.WARNING);
            // An outdated Play Services leaves idInfo null, so on manufacturers other than the one
            // checked the next test returns false.
            limitAdTracking = false;
        } catch (Exception e) {
            e.printStackTrace();
            if (android.os.Build.MANUFACTURER.equals("Amazon")) {
                advertisingId = getDeviceInfo().getAndroidId();
                limitAdTracking = getDeviceInfo().isLimitAdTrackingEnabled();
            } else {
                new LogLevel.MessageBuilder()
                        .appendString("Advertising ID is not available. Collecting Android ID instead of")
                        .appendString(" Advertising ID.")
                        .sendTo(LogLevel.WARNING);
                return false;
            }
        }

        // On the checked manufacturer idInfo may be null; the ID then stays the Android ID from
        // the fallback, or empty when lookup failed with NoSuchMethodError.
        if (!android.os.Build.MANUFACTURER.equals("Amazon") && idInfo == null) {
            return false;
        }

        if (!android.os.Build.MANUFACTURER.equals("Amazon")) {
            advertisingId = idInfo.getId();
            limitAdTracking = idInfo.isLimitAdTrackingEnabled();
        }

        this.getDeviceInfo().setAdvertisingId(advertisingId);
        if (sessionHandler != null) sessionHandler.extras.put("advertisingId", this.getDeviceInfo().getAdvertisingId());

        this.getDeviceInfo().setLimitAdTracking(limitAdTracking);
        this.getDeviceInfo().setAdvertisingIdFetched(true);

        if (message != null) {
            JSONObject payload = JsonUtils2.createJsonObject();
            JsonUtils2.putString2(payload, "advertiser_id", this.getDeviceInfo().getAdvertisingId());
            JsonUtils2.putBoolean2(payload, "limit_ad_tracking", this.getDeviceInfo().isLimitAdTracking());
            message.createReply2(payload).send();
        }
        return true;
    }

    /**
     * Lazy getters such as this one build and start their subsystem on first use when initialize
     * has not run; otherwise they return the instance that initialize created.
     */
    AdSessions getAdSessions() {
        if (this.adSessions == null) {
            this.adSessions = new AdSessions();
            this.adSessions.init();
        }

        return this.adSessions;
    }

    void setAppOptions(AppOptions options) {
        this.appOptions = options;
    }

    /**
     * Stores the given value as userId, which getUserId returns.
     */
    void setControllerVersion(String userId) {
        this.userId = userId;
    }

    void setOffline(boolean offline) {
        this.offline = offline;
    }

    void setWaitingForActivity(boolean waitingForActivity) {
        this.waitingForActivity = waitingForActivity;
    }

    JSONObject getSignals() {
        return signals;
    }

    String getControllerVersion() {
        return controllerVersion;
    }

    void setPendingMessage(Message2 message) {
        this.pendingMessage = message;
    }

    void setPendingRefresh(boolean pendingRefresh) {
        this.pendingRefresh = pendingRefresh;
    }

    long getOdtTimeout() {
        return odtTimeout;
    }

    void setLaunchComplete(boolean launchComplete) {
        this.launchComplete = launchComplete;
    }

    RewardListener getRewardListener() {
        return this.rewardListener;
    }

    AdInterstitial getAdListener() {
        return this.adListener;
    }

    /**
     * A dispatcher created here also gets a controller right away, which initialize does not do
     * for its own dispatcher.
     */
    MessageDispatcher getMessageRegistry() {
        if (this.messageRegistry == null) {
            this.messageRegistry = new MessageDispatcher();
            this.messageRegistry.createController();
        }

        return this.messageRegistry;
    }

    AppConfig getAppConfig() {
        if (this.appConfig == null) {
            this.appConfig  = new AppConfig();
        }

        return this.appConfig;
    }

    Partner getOmidPartner() {
        return this.omidPartner;
    }

    String getUserId() {
        return this.userId;
    }

    AppOptions getAppOptions() {
        if (this.appOptions == null) {
            this.appOptions = new AppOptions();
        }
        return this.appOptions;
    }

    /**
     * Returns the pie value from the most recent launch response that reached
     * validateLaunchResponse's field reads.
     */
    String getPie() {
        return pie;
    }

    AdContainer getSignalProvider() {
        return signalProvider;
    }

    StorageManager getFileManager() {
        if (this.fileManager == null) {
            this.fileManager = new StorageManager();
            this.fileManager.initialize();
        }
        return this.fileManager;
    }

    OdtTracker getOdtTracker() {
        if (this.odtTracker == null) {
            this.odtTracker  = new OdtTracker();
            this.odtTracker.start();
        }
        return this.odtTracker;
    }

    SessionTracker getActivityState() {
        if (this.activityState == null) {
            this.activityState = new SessionTracker();
            this.activityState.addStopListener();
        } return this.activityState;
    }

    AdColonyAdView getAdView() {
        return this.adView;
    }

    DeviceInfo getDeviceInfo() {
        if (this.deviceInfo == null) {
            this.deviceInfo = new DeviceInfo();
            this.deviceInfo.initialize();
        } return this.deviceInfo;
    }

    ModuleManager getModuleManager() {
        if (this.moduleManager == null) {
            this.moduleManager = new ModuleManager();
            this.moduleManager.initialize();
        } return this.moduleManager;
    }

    AdLoader getAdRequests() {
        if (this.adLoader == null) {
            this.adLoader = new AdLoader();
            this.adLoader.start();
        }
        return this.adLoader;
    }

    /**
     * Creates the download manager on demand without the handler registration that initialize
     * performs.
     */
    DownloadManager getWebServices() {
        if (this.webServices == null) {
            this.webServices = new DownloadManager();
        } return this.webServices;
    }

    UserSession getUserSession() {
        if (this.userSession == null) {
            this.userSession = new UserSession();
        }
        return userSession;
    }

    HashMap<String, AdHolder> getAdsByZone() {
        return adsByZone;
    }

    HashMap<String, AdHolder> getCustomMessageListeners() {
        return customMessageListeners;
    }

    NetworkHandler getNetworkHandler() {
        if (this.networkHandler == null) {
            this.networkHandler = new NetworkHandler();
        }
        return this.networkHandler;
    }

    FileSystem getFileSystem() {
        if (this.fileSystem == null) {
            this.fileSystem = new FileSystem();
        }
        return this.fileSystem;
    }
}
