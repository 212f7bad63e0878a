/*
 * Queues measurement calls (events, user properties, consent, screen tracking and id lookups) as
 * tasks on one executor; each task forwards its call to the service object held in the volatile
 * service field. A single process-wide instance is built lazily with double-checked locking. Its
 * constructor picks the log tag and origin, may switch collection off, queues a startup upload
 * task and registers activity lifecycle callbacks. Each task records the time it was created and
 * runs only while collection is enabled; otherwise, or if it throws, its fallback runs. Query
 * methods block the caller on a BlockingBundleReader with a timeout and map a missing reply to a
 * default.
 */
package app.measurement.bridge;

import app.session.SessionWrapper;
import app.strings.ResourceReader;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;

import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.util.Clock;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.dynamite.DynamiteModule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;

public class AppMeasurement {
    /**
     * Used for every Log call; it is "FA" unless a tag is passed and local collection applies.
     */
    final String tag;
    /**
     * Incremented on each random fallback in generateEventId and added to the random value.
     */
    private int eventCounter;
    private static String allowRemoteDynamiteKey = "allow_remote_dynamite";
    private static boolean allowRemoteDynamiteDefault = true;
    /**
     * Stays null until loadRemoteDynamiteFlag first runs, which then fixes it for the rest of the
     * process.
     */
    static Boolean remoteDynamiteAllowed;
    protected final Clock clock;
    /**
     * Volatile because tasks read it on the executor's thread, while it may be assigned on another
     * thread.
     */
    volatile MeasurementServiceApi service;
    private final SessionWrapper listenerRegistry;
    private final ExecutorService executor;
    /**
     * Only ever set to true (in the constructor or OR-ed in handleError), so once collection is
     * disabled every later task goes straight to its fallback.
     */
    private boolean dataCollectionDisabled;
    private String origin;
    /**
     * Volatile so the unlocked null check in getInstance never sees a partly built object.
     */
    private static volatile AppMeasurement instance;

    /**
     * Only the first call uses its arguments; later calls return the existing instance and ignore
     * them.
     */
    public static AppMeasurement getInstance(Context context, String tag, String origin, String appId, Bundle bundle) {
        Preconditions.checkNotNull(context);
        if (instance == null) {
            synchronized(AppMeasurement.class) {
                if (instance == null) {
                    instance = new AppMeasurement(context, tag, origin, appId, bundle);
                }
            }
        }

        return instance;
    }

    private AppMeasurement(Context context, String str, String str2, String str3, Bundle bundle) {
        // Example: tag "x" with a null origin fails shouldCollectLocally, so the tag becomes "FA".
        if (str == null || !shouldCollectLocally(str2, str3)) {
            str = "FA";
        }
        this.tag = str;
        this.clock = DefaultClock.getInstance();
        this.executor = ExecutorFactoryHolder.getInstance().newExecutor(new FrontendThreadFactory(this), ConstantsHolder.DEFAULT_MODE);
        boolean bool = true;
        this.listenerRegistry = new SessionWrapper(this);
        new ArrayList();
        // Collection is turned off only when a google_app_id string resource exists but the
        // FirebaseAnalytics class is not on the classpath.
        if (hasGoogleAppId(context) && !hasFirebaseAnalytics()) {
            bool = false;
        }
        if (!bool) {
            this.origin = null;
            this.dataCollectionDisabled = true;
            Log.w(this.tag, "Disabling data collection. Found google_app_id in strings.xml but Google Analytics for Firebase is missing. Remove this value or add Google Analytics for Firebase to resume data collection.");
            // Returning here skips the startup task and the lifecycle registration, leaving origin
            // null.
            return;
        }
        // The XOR with true negates the check. Origin becomes "fa" whenever local collection does
        // not apply, and the warning is logged only when exactly one of origin and app id is null;
        // if both are null nothing is logged.
        if (shouldCollectLocally(str2, str3) ^ true) {
            this.origin = "fa";
            if (str2 == null || str3 == null) {
                if (str2 != null ^ str3 != null) {
                    Log.w(this.tag, "Specified origin or custom app id is null. Both parameters will be ignored.");
                }
            } else {
                Log.v(this.tag, "Deferring to Google Analytics for Firebase for event data collection. https://goo.gl/J1sWQy");
            }
        } else {
            // Reached only when both origin and app id are non-null and FirebaseAnalytics is
            // absent.
            this.origin = str2;
        }
        // Startup work receives the origin and app id as passed in, not the resolved origin field.
        this.submit(new EventUploadTask(this, str2, str3, context, bundle));
        Application application = (Application)context.getApplicationContext();
        if (application == null) {
            Log.w(this.tag, "Unable to register lifecycle notifications. Application null.");
        } else {
            application.registerActivityLifecycleCallbacks(new ActivityCallbacks());
        }

    }

    private final void submit(MeasurementTask measurementTask) {
        this.executor.execute(measurementTask);
    }

    /**
     * z marks a startup failure, which disables collection for good; z2 asks for an extra log
     * message to be queued for an ordinary failure.
     */
    final void handleError(Exception exception, boolean z, boolean z2) {
        // OR-assignment so a later non-startup error can never re-enable collection.
        this.dataCollectionDisabled |= z;
        if (z) {
            Log.w(this.tag, "Data collection startup failed. No data will be collected.", exception);
        } else {
            if (z2) {
                this.logMessage(5, "Error with data collection. Data lost.", exception, (Object)null, (Object)null);
            }

            Log.w(this.tag, "Error with data collection. Data lost.", exception);
        }

    }

    /**
     * l is an explicit event timestamp; logEvent passes null for it.
     */
    private final void logEventInternal(String str, String str2, Bundle bundle, boolean z, boolean z2, Long l) {
        this.submit(new LogEventTask(this, l, str, str2, bundle, z, z2));
    }

    /**
     * Flag 128 is PackageManager.GET_META_DATA, which is needed for metaData to be filled in. A
     * missing package, info, metadata or key all yield false.
     */
    private static boolean getManifestBoolean(Context context, String key) {
        Preconditions.checkNotEmpty(key);

        try {
            ApplicationInfo applicationInfo = Wrappers.packageManager(context).getApplicationInfo(context.getPackageName(), 128);
            if (applicationInfo != null) {
                Bundle metaData = applicationInfo.metaData;
                if (metaData != null) {
                    return metaData.getBoolean(key);
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }

        return false;
    }

    /**
     * True only when both strings are non-null and the FirebaseAnalytics class cannot be loaded.
     */
    static boolean shouldCollectLocally(String origin, String str2) {
        return str2 != null && origin != null && !hasFirebaseAnalytics();
    }

    private static boolean hasGoogleAppId(Context context) {
        try {
            // An IllegalStateException from the resource lookup is treated the same as having no
            // app id.
            return ResourceReader.readString(context, "google_app_id") != null;
        } catch (IllegalStateException illegalStateException) {
            return false;
        }
    }

    static int getLocalVersion(Context context) {
        return DynamiteModule.OooO0OO(context, "com.google.android.gms.measurement.dynamite");
    }

    static int getRemoteVersion(Context context) {
        return DynamiteModule.OooO00o(context, "com.google.android.gms.measurement.dynamite");
    }

    /**
     * Only the first call reads anything. It takes the stored flag (default true) from preferences
     * unless the manifest disables startup flags, and any exception falls back to the default.
     */
    static void loadRemoteDynamiteFlag(Context context) {
        synchronized(AppMeasurement.class) {
            try {
                if (remoteDynamiteAllowed == null) {
                    if (!getManifestBoolean(context, "app_measurement_internal_disable_startup_flags")) {
                        SharedPreferences preferences = context.getSharedPreferences("com.google.android.gms.measurement.prefs", 0);
                        remoteDynamiteAllowed = preferences.getBoolean(allowRemoteDynamiteKey, allowRemoteDynamiteDefault);
                        SharedPreferences.Editor editor = preferences.edit();
                        // Removing the key after reading means a stored override affects only the
                        // first read after it was written.
                        editor.remove(allowRemoteDynamiteKey);
                        editor.apply();
                        return;
                    }

                    remoteDynamiteAllowed = allowRemoteDynamiteDefault;
                }
            } catch (Exception e) {
                Log.e("FA", "Exception reading flag from SharedPreferences.", e);
                remoteDynamiteAllowed = allowRemoteDynamiteDefault;
            }

        }
    }

    /**
     * Checked by class presence on every call, with no caching.
     */
    private static boolean hasFirebaseAnalytics() {
        try {
            Class.forName("com.google.firebase.analytics.FirebaseAnalytics");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public final void setDefaultEventParameters(Bundle bundle) {
        this.submit(new DefaultParamsTask(this, bundle));
    }

    /**
     * The task is queued either way. With waitForResult false the method returns null at once;
     * otherwise it waits up to 5000 ms and returns null on timeout.
     */
    public final Bundle dispatchBundle(Bundle bundle, boolean waitForResult) {
        BlockingBundleReader reader = new BlockingBundleReader();
        this.submit(new SetDefaultEventParametersTask(this, bundle, reader));
        return waitForResult ? reader.awaitBundle(5000L) : null;
    }

    /**
     * preferRemote chooses which DynamiteModule loading policy is used. A load failure is reported
     * as a startup failure, so it disables collection and returns null.
     */
    protected final MeasurementServiceApi loadDynamiteService(Context context, boolean preferRemote) {
        MeasurementServiceApi serviceApi;
        try {
            DynamiteModule module = DynamiteModule.OooO0o0(context, preferRemote ? DynamiteModule.OooO0o0 : DynamiteModule.OooO0OO_4, "com.google.android.gms.measurement.dynamite");
            return RemoteServiceStub.asInterface(module.OooO0Oo("com.google.android.gms.measurement.internal.AppMeasurementDynamiteService"));
        } catch (DynamiteModule.OooO00o_2 e) {
            this.handleError(e, true, false);
            serviceApi = null;
        }

        return serviceApi;
    }

    /**
     * Waits up to 5000 ms. A null or empty reply gives an empty map; otherwise only Double, Long
     * and String values are copied, e.g. {a=1L, b=true} becomes {a=1L}.
     */
    public final Map<String, Object> getUserProperties(String origin, String prefix, boolean includeInternal) {
        BlockingBundleReader reader = new BlockingBundleReader();
        this.submit(new UserPropertyTask(this, origin, prefix, includeInternal, reader));
        Bundle bundle = reader.awaitBundle(5000L);
        if (bundle != null && bundle.size() != 0) {
            HashMap properties = new HashMap(bundle.size());
            Iterator keys = bundle.keySet().iterator();

            while(keys.hasNext()) {
                String key = (String)keys.next();
                Object value = bundle.get(key);
                if (value instanceof Double || value instanceof Long || value instanceof String) {
                    properties.put(key, value);
                }
            }

            return properties;
        } else {
            return Collections.emptyMap();
        }
    }

    public final SessionWrapper getListenerRegistry() {
        return this.listenerRegistry;
    }

    public final void logMessage(int level, String message, Object arg1, Object arg2, Object arg3) {
        this.submit(new LogMessageTask(this, false, 5, message, arg1, (Object)null, (Object)null));
    }

    public final void setCurrentScreen(Activity activity, String str, String str2) {
        this.submit(new SetCurrentScreenTask(this, activity, str, str2));
    }

    public final void logEvent(String str, String str2, Bundle bundle) {
        // Both task flags are set to true and no explicit timestamp is passed.
        this.logEventInternal(str, str2, bundle, true, true, (Long)null);
    }

    public final void setUserProperty(String str, String str2, Object object, boolean z) {
        this.submit(new SetUserPropertyTask(this, str, str2, object, z));
    }

    public final void setUserId(String str) {
        this.submit(new GetUserPropertiesTask(this, str));
    }

    public final List<Bundle> getConditionalUserProperties(String origin, String name) {
        BlockingBundleReader reader = new BlockingBundleReader();
        this.submit(new ConditionalUserPropertiesTask(this, origin, name, reader));
        // When the extracted value is null, for example after the 5000 ms wait runs out, an empty
        // list is returned.
        List properties = (List)BlockingBundleReader.castBundleValue(reader.awaitBundle(5000L), List.class);
        return properties == null ? Collections.emptyList() : properties;
    }

    public final void setConsent(Bundle bundle) {
        this.submit(new BundleDispatchTask(this, bundle));
    }

    public final void setConditionalUserProperty(String str, String str2, Bundle bundle) {
        this.submit(new EventLogTask(this, str, str2, bundle));
    }

    public final void clearConditionalUserProperty(String str) {
        this.submit(new ClearConditionalPropertyTask(this, str));
    }

    public final String getAppInstanceId() {
        BlockingBundleReader reader = new BlockingBundleReader();
        this.submit(new ConditionalPropertyTask(this, reader));
        // Waits at most 500 ms, so a slow service yields null.
        return reader.awaitString(500L);
    }

    public final int getMaxUserProperties(String str) {
        BlockingBundleReader reader = new BlockingBundleReader();
        this.submit(new RegisterEventListenerTask(this, str, reader));
        // Waits up to 10000 ms and falls back to 25 when no Integer comes back.
        Integer maxProperties = (Integer)BlockingBundleReader.castBundleValue(reader.awaitBundle(10000L), Integer.class);
        return maxProperties == null ? 25 : maxProperties;
    }

    public final String getCachedAppId() {
        BlockingBundleReader reader = new BlockingBundleReader();
        this.submit(new GetGmpAppIdTask(this, reader));
        // Only a 50 ms wait; callers must handle null.
        return reader.awaitString(50L);
    }

    public final long generateEventId() {
        BlockingBundleReader reader = new BlockingBundleReader();
        this.submit(new GetCachedAppInstanceIdTask(this, reader));
        Long eventId = (Long)BlockingBundleReader.castBundleValue(reader.awaitBundle(500L), Long.class);
        if (eventId == null) {
            // Fallback id: a Random seeded with nanoTime XOR wall-clock millis, plus the
            // incremented counter.
            return (new Random(System.nanoTime() ^ this.clock.currentTimeMillis())).nextLong() + (long)(++this.eventCounter);
        } else {
            return eventId;
        }
    }

    public final String getCurrentScreenClass() {
        BlockingBundleReader reader = new BlockingBundleReader();
        this.submit(new GetCurrentScreenTask(this, reader));
        return reader.awaitString(500L);
    }

    public final String getGmpAppId() {
        BlockingBundleReader reader = new BlockingBundleReader();
        this.submit(new GetSessionIdTask(this, reader));
        return reader.awaitString(500L);
    }

    public final String getOrigin() {
        return this.origin;
    }

    /**
     * Timestamps are taken in the constructor, so they reflect when the caller submitted the task,
     * not when the executor ran it.
     */
    abstract class MeasurementTask implements Runnable {
        final long startTimeMillis;
        final long startNanos;
        private final boolean logFailures;

        MeasurementTask() {
            this(true);
        }

        public void run() {
            if (AppMeasurement.this.dataCollectionDisabled) {
                this.onFallback();
            } else {
                try {
                    this.runTask();
                } catch (Exception e) {
                    // Runtime failures are passed as non-startup errors, so collection stays on.
                    // The fallback then lets any waiting caller get a null reply instead of
                    // waiting out its timeout.
                    AppMeasurement.this.handleError(e, false, this.logFailures);
                    this.onFallback();
                }

            }
        }

        abstract void runTask() throws RemoteException;

        /**
         * No-op by default; tasks that feed a BlockingBundleReader override it to deliver null.
         */
        protected void onFallback() {
        }

        /**
         * The no-argument constructor passes true, so failures are also queued as log messages.
         */
        MeasurementTask(boolean logFailures) {
            this.startTimeMillis = AppMeasurement.this.clock.currentTimeMillis();
            this.startNanos = AppMeasurement.this.clock.nanoTime();
            this.logFailures = logFailures;
        }
    }

    /**
     * Turns each activity lifecycle callback into a queued task without blocking the UI thread,
     * except for saving instance state.
     */
    final class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {
        final AppMeasurement measurementManager = AppMeasurement.this;

        public final void onActivityCreated(Activity activity, Bundle bundle) {
            AppMeasurement.this.submit(new ScreenBundleTask(this, bundle, activity));
        }

        public final void onActivityStarted(Activity activity) {
            AppMeasurement.this.submit(new GetScreenNameTask(this, activity));
        }

        public final void onActivityStopped(Activity activity) {
            AppMeasurement.this.submit(new GetScreenIdTask(this, activity));
        }

        public final void onActivityPaused(Activity activity) {
            AppMeasurement.this.submit(new GetScreenClassTask(this, activity));
        }

        public final void onActivityResumed(Activity activity) {
            AppMeasurement.this.submit(new GetPreviousScreenTask(this, activity));
        }

        /**
         * Blocks for at most 50 ms and merges any reply into the outgoing state bundle; on timeout
         * nothing is added.
         */
        public final void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
            BlockingBundleReader reader = new BlockingBundleReader();
            AppMeasurement.this.submit(new ActivityCreatedTask(this, activity, reader));
            Bundle savedState = reader.awaitBundle(50L);
            if (savedState != null) {
                bundle.putAll(savedState);
            }

        }

        public final void onActivityDestroyed(Activity activity) {
            AppMeasurement.this.submit(new GetCurrentScreenClassTask(this, activity));
        }
    }
}
