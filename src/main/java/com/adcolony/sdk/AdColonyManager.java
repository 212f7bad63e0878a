/*
 * Keeps one process-wide LaunchController and application Context in static fields, and sends
 * listener registration, messaging and flushing through that controller. configure stores the
 * context and then either initializes a new controller or reconfigures the existing one, before
 * setting its activity state. Every messaging helper goes through getController. That method
 * builds a controller from the saved AppInfo file when configure has not yet created one.
 */
package com.adcolony.sdk;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.concurrent.RejectedExecutionException;

import org.json.JSONArray;
import org.json.JSONObject;

// Static holder for global SDK state: the application context and the controller
class AdColonyManager {

    /**
     * Shared by all static methods: once non-null it is reused, so only the first configure or
     * getController call that finds it null creates it.
     */
    private static LaunchController controller;
    @SuppressLint("StaticFieldLeak")
    private static Context appContext;
    static boolean configured;
    static boolean configureStarted;

    static LaunchController getController() {
        if(!isControllerReady()) {
            Context context = getAppContext();
            // With no context yet, this controller is returned but not stored, so each such call
            // builds another unstored one until a context is set.
            if(context == null) { return new LaunchController(); }

            controller = new LaunchController();

            // Restores appId and zoneIds from the AppInfo file saved under the app's files
            // directory, then initializes online, listening for events.
            JSONObject appInfo = JsonUtils2.loadObject(context.getFilesDir().getAbsolutePath() + "/adc3/AppInfo");
            JSONArray zones = JsonUtils2.getArray(appInfo, "zoneIds");
            String appId = JsonUtils2.getStringValue(appInfo, "appId");

            AppOptions options = new AppOptions();
            options.setAppId(appId);
            options.setZoneIds(JsonUtils2.toStringArray(zones));
            // The second flag is false here; configure passes the negation of listenForEvents, so
            // this matches configure called with listenForEvents true.
            controller.initialize(options, false);
        }
        return controller;
    }

    /**
     * use_ui_thread is ignored, and the handler is returned so a caller can keep it for later
     * removal.
     */
    static EventListener addListener(String s, EventListener handler, boolean use_ui_thread) {
        getController().getMessageRegistry().addListener(s, handler);
        return handler;
    }

    static void setAppContext(Context context) { appContext = context; }

    static void configure(final Context context, AppOptions options, boolean listenForEvents) {
        setAppContext(context);
        configureStarted = true;
        // The first call initializes; later calls keep the same controller and only push the new
        // options. The context is attached to the options in both branches.
        if(controller == null) {
            controller = new LaunchController();
            options.setContext(context);
            controller.initialize(options, !listenForEvents);
        } else {
            options.setContext(context);
            controller.reconfigure(options);
        }

        // The advertising id query runs on the shared executor, and the runnable reads the static
        // controller only when it runs. If the executor refuses the task, the failure is logged
        // verbosely and configuration continues.
        try { BundleReceiverBase.protoFromString.execute(new Runnable() {
            @Override
            public void run() {
                controller.queryAdvertisingId(context, null);
            }
        }); } catch(RejectedExecutionException e) {
            new LogLevel.MessageBuilder()
                    .appendString("ADC.configure queryAdvertisingId failed with error: " + e.toString())
                    .sendTo(LogLevel.VERBOSE);
        }
        new LogLevel.MessageBuilder()
                .appendString("Configuring AdColony")
                .sendTo(LogLevel.ERROR);
        // After configuring, the state is marked active, started and not finished, with a refresh
        // pending and running cleared.
        controller.setWaitingForActivity(false);
        controller.getActivityState().setActive(true);
        controller.getActivityState().setStarted(true);
        controller.getActivityState().setFinished(false);
        controller.setPendingRefresh(true);
        controller.getActivityState().setRunning(false);
    }

    static void sendMessage(String s, JSONObject jsonObject) {
        // A null payload becomes a new empty object so the m_type tag can always be written before
        // dispatch.
        jsonObject = jsonObject != null ? jsonObject : JsonUtils2.createJsonObject();
        JsonUtils2.putString2(jsonObject, "m_type", s);
        getController().getMessageRegistry().sendMessage2(jsonObject);
    }

    static void addRequestListener(String s, EventListener handler)
    { getController().getMessageRegistry().addListener(s, handler); }

    static Context getAppContext() { return appContext; }

    static void removeRequestListener(String s, EventListener handler)
    { getController().getMessageRegistry().removeListener(s, handler); }

    static boolean hasAppContext() { return appContext != null; }

    static boolean isControllerReady() { return controller != null; }

    static boolean isConfigured() { return configured; }

    static void flush()
    { getController().getMessageRegistry().updateModules2(); }
}
