/*
 * Lazily builds and holds, in static volatile fields, the SDK's shared ad request executor, stats
 * executors, track sender, stats store and feature manager. Each getter uses double-checked
 * locking, and most pick a multi-process implementation when MultiProcessChecker says so,
 * otherwise a local one built with the stored application context. Builders read that field
 * directly, so initAppContext should run before them. With FeatureSwitch off, getters return the
 * empty instances from their factories without caching anything. clearCaches drops three of the
 * services so their next getter call rebuilds them.
 */
package com.bytedance.sdk.openadsdk.core;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import com.bytedance.sdk.component.utils.CryptoUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.stats.AdRequest;
import com.bytedance.sdk.openadsdk.stats.BatchTaskRunner;
import com.bytedance.sdk.openadsdk.stats.ClickTable;
import com.bytedance.sdk.openadsdk.stats.ContextTaskRunner;
import com.bytedance.sdk.openadsdk.stats.ServiceTaskRunner;
import com.bytedance.sdk.openadsdk.stats.StatsTaskRunner;
import com.bytedance.sdk.openadsdk.stats.TaskExecutor;
import com.bytedance.sdk.openadsdk.stats.TaskRequest;
import com.bytedance.sdk.openadsdk.dispatch.policy.NetworkChecker;
import com.bytedance.sdk.openadsdk.dispatch.policy.NetworkPolicy;
import com.bytedance.sdk.openadsdk.stats.recorder.LocalStatsRecorder;
import com.bytedance.sdk.openadsdk.stats.recorder.StatsRecorder;
import com.bytedance.sdk.openadsdk.stats.recorder.StatsStore;
import com.bytedance.sdk.openadsdk.core.request.FeatureManager;
import com.bytedance.sdk.openadsdk.core.request.FeatureSwitch;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.track.DbTrackSender;
import com.bytedance.sdk.openadsdk.track.MultiProcessTrackSender;
import com.bytedance.sdk.openadsdk.track.SqliteTrackStore;
import com.bytedance.sdk.openadsdk.track.TrackSender;

import java.lang.reflect.Method;

public class SdkServiceLocator {
    /**
     * Holds an application context, never an Activity, so keeping it static does not pin a screen;
     * once set it is not replaced.
     */
    @SuppressLint({"StaticFieldLeak"})
    private static volatile Context appContext;
    private static volatile TrackSender cacheStore;
    private static volatile TaskExecutor<AdRequest> adExecutor;
    private static volatile FeatureManager featureManager;
    private static volatile TaskExecutor<StatsRecorder.StatsEvent> statsThreadExecutor;
    private static volatile TaskExecutor<StatsRecorder.StatsEvent> statsBatchExecutor;
    private static volatile StatsStore statsStore;
    private static volatile AdCacheOptions<AdRequest> adRequestPool;

    /**
     * Built once with whatever appContext holds at that moment; getAdExecutor hands this pool to
     * the local executor.
     */
    public static AdCacheOptions<AdRequest> getAdRequestPool() {
        if (adRequestPool == null) {
            synchronized (SdkServiceLocator.class) {
                if (adRequestPool == null) {
                    adRequestPool = new AdResponse(appContext);
                }
            }
        }
        return adRequestPool;
    }

    /**
     * Falls back to initAppContext(null), which can only try the ActivityThread lookup, so the
     * result can still be null; shares the class monitor with initAppContext and the
     * double-checked getters.
     */
    public static synchronized Context getAppContext() {
        if (appContext == null) {
            initAppContext(null);
        }
        return appContext;
    }

    /**
     * The runner, policy and checker are each created once and passed both to the inner
     * TaskRequest, named by threadName and threadLabel, and to the returned TaskExecutor, so the
     * two share them. needContext true selects ContextTaskRunner with NetworkPolicy.create();
     * false selects its ServiceTaskRunner subclass with createDefault().
     */
    public static TaskExecutor<StatsRecorder.StatsEvent> createStatsExecutor(String threadName, String threadLabel, boolean needContext) {

        ContextTaskRunner backExecutor;
        NetworkPolicy policy;
        if (needContext) {
            backExecutor = new ContextTaskRunner(appContext);
            policy = NetworkPolicy.create();
        } else {
            policy = NetworkPolicy.createDefault();
            backExecutor = new ServiceTaskRunner(appContext);
        }
        NetworkChecker connection = createNetworkChecker(appContext);
        TaskRequest statsEventBackExecutor = new TaskRequest(
                threadName,
                threadLabel,
                backExecutor,
                null,
                policy,
                connection
        );
        return new TaskExecutor<>(
                backExecutor,
                null,
                policy,
                connection,
                statsEventBackExecutor
        );
    }

    /**
     * Keeps the first context found: the Application from ApplicationHolder wins, and ctx is used
     * only when that lookup yields null. Storing ctx.getApplicationContext() means passing an
     * Activity does not retain the Activity. A null ctx plus a failed lookup leaves the field null
     * for a later call to fill.
     */
    public static synchronized void initAppContext(Context ctx) {
        if (appContext == null) {
            if (ApplicationHolder.getApplication() != null) {
                try {
                    appContext = ApplicationHolder.getApplication();
                    if (appContext != null) {
                        return;
                    }
                } catch (Throwable ignored) {
                }
            }
            if (ctx != null) {
                appContext = ctx.getApplicationContext();
            }
        }
    }

    private static NetworkChecker createNetworkChecker(Context ctx) {
        return new NetworkChecker() {
            @Override
            public boolean isAvailable() {
                Context context = ctx;
                // ctx is captured at build time and may be null; the fallback reads
                // getAppContext() on every check, so a checker made before initialization works
                // once the context is set.
                return CryptoUtils.isNetworkAvailable(context == null ? getAppContext() : context);
            }
        };
    }

    public static TaskExecutor<AdRequest> getAdExecutor() {
        // The empty executor is returned without touching the field, so turning the switch on
        // later still builds the real one.
        if (!FeatureSwitch.isEnabled()) {
            return TaskExecutor.emptyAdExecutor();
        }
        if (adExecutor == null) {
            synchronized (SdkServiceLocator.class) {
                if (adExecutor == null) {
                    if (MultiProcessChecker.isMultiProcess()) {
                        adExecutor = new BatchTaskRunner();
                    } else {
                        adExecutor = new TaskExecutor<>(
                                new ClickTable(appContext),
                                getAdRequestPool(),
                                createDefaultChecker(),
                                createNetworkChecker(appContext)
                        );
                    }
                }
            }
        }
        return adExecutor;
    }

    /**
     * Resets only the ad executor, track sender and stats store; the stats executors, request
     * pool, feature manager and context are kept. These writes take no lock, so a concurrent
     * getter may still return the old instance.
     */
    public static void clearCaches() {
        adExecutor = null;
        cacheStore = null;
        statsStore = null;
    }

    /**
     * Uses needContext false, so ServiceTaskRunner with createDefault(); getStatsExecutor below is
     * the needContext true counterpart, and their multi-process StatsTaskRunner variants differ
     * only by that flag.
     */
    public static TaskExecutor<StatsRecorder.StatsEvent> getStatsBatchExecutor() {
        if (!FeatureSwitch.isEnabled()) {
            return TaskExecutor.emptyStatsExecutor();
        }
        if (statsBatchExecutor == null) {
            synchronized (SdkServiceLocator.class) {
                if (statsBatchExecutor == null) {
                    if (MultiProcessChecker.isMultiProcess()) {
                        statsBatchExecutor = new StatsTaskRunner(false);
                    } else {
                        statsBatchExecutor = createStatsExecutor(
                                "ttad_bk_batch_stats",
                                "AdStatsEventBatchThread",
                                false
                        );
                    }
                }
            }
        }
        return statsBatchExecutor;
    }

    public static TaskExecutor<StatsRecorder.StatsEvent> getStatsExecutor() {
        if (!FeatureSwitch.isEnabled()) {
            return TaskExecutor.emptyStatsExecutor();
        }
        if (statsThreadExecutor == null) {
            synchronized (SdkServiceLocator.class) {
                if (statsThreadExecutor == null) {
                    if (MultiProcessChecker.isMultiProcess()) {
                        statsThreadExecutor = new StatsTaskRunner(true);
                    } else {
                        statsThreadExecutor = createStatsExecutor(
                                "ttad_bk_stats",
                                "AdStatsEventThread",
                                true
                        );
                    }
                }
            }
        }
        return statsThreadExecutor;
    }

    public static TrackSender getCacheStore() {
        if (!FeatureSwitch.isEnabled()) {
            return DbTrackSender.emptySender();
        }
        if (cacheStore == null) {
            // Uses TrackSender.class as monitor, not the class lock the executors share, so this
            // creation never waits on theirs.
            synchronized (TrackSender.class) {
                if (cacheStore == null) {
                    if (MultiProcessChecker.isMultiProcess()) {
                        cacheStore = new MultiProcessTrackSender();
                    } else {
                        cacheStore = new DbTrackSender(appContext, new SqliteTrackStore(appContext));
                    }
                }
            }
        }
        return cacheStore;
    }

    /**
     * Built regardless of FeatureSwitch and never cleared, so one instance serves the whole
     * process.
     */
    public static FeatureManager getFeatureManager() {
        if (featureManager == null) {
            synchronized (FeatureManager.class) {
                if (featureManager == null) {
                    featureManager = new FeatureManager();
                }
            }
        }
        return featureManager;
    }

    public static StatsStore getStatsStore() {
        if (!FeatureSwitch.isEnabled()) {
            return StatsRecorder.emptyRecorder();
        }
        if (statsStore == null) {
            synchronized (StatsRecorder.class) {
                if (statsStore == null) {
                    if (MultiProcessChecker.isMultiProcess()) {
                        statsStore = new LocalStatsRecorder();
                    } else {
                        statsStore = new StatsRecorder();
                    }
                }
            }
        }
        return statsStore;
    }

    private static NetworkPolicy createDefaultChecker() {
        return NetworkPolicy.create();
    }

    // Obtains the Application instance through the hidden ActivityThread API.
    private static class ApplicationHolder {
        /**
         * Set once by the static initializer, which runs the first time initAppContext touches
         * this class; stays null if reflection fails.
         */
        @SuppressLint("StaticFieldLeak")
        private static volatile Application application;

        static {
            try {
                // A null result from getActivityThread makes o.getClass() throw, which the catch
                // logs, leaving application null.
                Object o = getActivityThread();
                application = (Application) o.getClass().getMethod("getApplication").invoke(o);
                Logger.i("MyApplication", "application get success");
            } catch (Throwable t) {
                Logger.e("MyApplication", "application get failed", t);
            }
        }

        public static Application getApplication() {
            return application;
        }

        private static Object getActivityThread() {
            try {
                @SuppressLint("PrivateApi") Class<?> aClass = Class.forName("android.app.ActivityThread");
                // currentActivityThread is static, hence the null receiver below; any failure is
                // logged and becomes a null return.
                Method method = aClass.getMethod("currentActivityThread");
                method.setAccessible(true);
                return method.invoke(null);
            } catch (Throwable t) {
                Logger.e("MyApplication", "ActivityThread get error, maybe api level <= 4.2.2", t);
            }
            return null;
        }
    }
}
