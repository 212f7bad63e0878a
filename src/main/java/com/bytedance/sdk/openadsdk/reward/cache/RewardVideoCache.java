/*
 * Keeps reward-video ads ready between loads: ad slots and serialized ad materials go into a
 * preferences-backed store keyed by code ID, and video files are downloaded into a cache directory
 * and named by each video's file hash. preloadVideo records a start time and hands the URL to the
 * image loader with a callback that fixes where the file lands. When the load finishes, it reports
 * success or failure with the elapsed time, consuming that start time. getCachedMaterial rebuilds
 * a saved material only while it is fresh and unused, and below API 23 only if its video file is
 * already on disk. clearExpiredCache wipes the matching preference files and cache-directory
 * entries.
 */
package com.bytedance.sdk.openadsdk.reward.cache;

import app.image.loader.FileLoader;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;

import com.bytedance.sdk.component.adnet.core.Response;
import com.bytedance.sdk.component.utils.FileUtils;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.CacheDirConstants;
import com.bytedance.sdk.openadsdk.core.GlobalInfoStore;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.PlayableInfo;
import com.bytedance.sdk.openadsdk.core.VideoInfo;
import com.bytedance.sdk.openadsdk.core.MaterialParser;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.event.AdEventReporter;
import com.bytedance.sdk.openadsdk.imageloader.ImageLoader;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class RewardVideoCache {
    private static final String TAG = "RewardVideoCache";

    /**
     * Only an application context is stored in the instance (see constructor), so the static field
     * does not pin an Activity; the first Context given to getInstance decides it and later ones
     * are ignored.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile RewardVideoCache instance;

    /**
     * Entries are added when a preload starts and removed by reportLoadEvent, keyed by
     * AdMaterial's equals/hashCode; the map is synchronized because it is written at preload start
     * and read again from loader callbacks.
     */
    private Map<AdMaterial, Long> loadStartTimes = Collections.synchronizedMap(new HashMap<AdMaterial, Long>());
    private final Context context;
    private final RewardSpStore rewardStore;

    private RewardVideoCache(Context context) {
        // A null context falls back to the SDK's app context.
        this.context = (context == null) ? SdkServiceLocator.getAppContext() : context.getApplicationContext();
        this.rewardStore = new RewardSpStore(this.context, "sp_reward_video");
    }

    public static RewardVideoCache getInstance(Context context) {
        if (instance == null) {
            synchronized (RewardVideoCache.class) {
                // The second check inside the lock stops two threads that both saw null from each
                // building an instance; volatile makes the finished object visible to other
                // threads.
                if (instance == null) {
                    instance = new RewardVideoCache(context);
                }
            }
        }
        return instance;
    }

    // ---- 回调接口 ----
    interface LoadCallback<T> {
        void onResult(boolean success, T data);
    }

    /**
     * Static variant for callers that measure the cost themselves and supply their own message; it
     * emits the same event names as reportLoadEvent.
     */
    public static void reportLoadResult(Context context, boolean success, AdMaterial material, long errorCode, long costTime, String message) {
        String eventType = success ? "load_video_success" : "load_video_error";

        Map<String, Object> params = AdSlotUtils.buildLoadVideoParams(success, material, costTime, errorCode, message);

        AdEventReporter.reportEvent(context, material, "rewarded_video", eventType, params);
    }

    private void trimFileCache(File file) {
        try {
            // Passes the freshly delivered file to the shared task pool's trimCache; an
            // IOException is only logged, so a trim failure does not turn a load into a failure.
            GlobalInfoStore.getInstance().getTaskPool().trimCache(file);
        } catch (IOException ex) {
            Logger.warn(TAG, "trimFileCache IOException:" + ex.toString());
        }
    }

    private void reportLoadEvent(boolean success, AdMaterial material, long errorCode, Response<File> response) {
        // remove instead of get consumes the start time, so a second report for the same material,
        // or one without a recorded start, gets a duration of 0.
        Long start = loadStartTimes.remove(material);

        long duration = (start == null) ? 0 : SystemClock.elapsedRealtime() - start;
        String eventType = success ? "load_video_success" : "load_video_error";

        String errorMsg = null;
        // Only failures carry a message, and only when the response and its error both exist.
        if (!success && response != null && response.error != null) {
            errorMsg = response.error.getMessage();
        }

        Map<String, Object> params = AdSlotUtils.buildLoadVideoParams(success, material, duration, errorCode, errorMsg);

        AdEventReporter.reportEvent(context, material, "rewarded_video", eventType, params);
    }

    // Get cached file
    private File getCacheFile(String cacheKey) {
        // The file name is the cache key, the video's file hash, so materials with the same hash
        // share one file.
        return new File(CacheDirConstants.getRewardFullCacheDir(), cacheKey);
    }

    //  Get cached path
    public String getCachedVideoPath(AdMaterial data) {
        if (data == null || data.getVideo() == null || TextUtils.isEmpty(data.getVideo().getVideoUrl())) {
            return null;
        }

        return getCachedPath(data.getVideo().getVideoUrl(), data.getVideo().getFileHash());
    }

    // Get cached video path
    public String getCachedPath(String url, String cacheKey) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }

        File cacheFile = getCacheFile(cacheKey);
        // A zero-length file is treated as missing, so an empty file is never returned as a
        // playable path.
        if (cacheFile != null && cacheFile.exists() && cacheFile.isFile() && cacheFile.length() > 0) {
            return cacheFile.getAbsolutePath();
        }
        return null;
    }

    public void clearExpiredCache() {
        try {
            File sharedPrefsDir;

            if (Build.VERSION.SDK_INT >= 24) {
                File dataDir = context.getDataDir();
                sharedPrefsDir = new File(dataDir, "shared_prefs");
            } else {
                // Before API 24 there is no getDataDir, so the data directory is derived:
                // getDatabasePath("1") yields <data>/databases/1, and two getParentFile calls
                // climb back to <data>.
                File dbDir = context.getDatabasePath("1");
                File parentDir = dbDir.getParentFile().getParentFile();
                sharedPrefsDir = new File(parentDir, "shared_prefs");
            }

            if (sharedPrefsDir.exists() && sharedPrefsDir.isDirectory()) {
                File[] spFiles = sharedPrefsDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        // Matches every preferences file whose name contains the name passed to
                        // rewardStore, so it also catches variants with extra text around it.
                        return pathname != null && pathname.getName().contains("sp_reward_video");
                    }
                });

                if (spFiles != null) {
                    for (File spFile : spFiles) {
                        try {
                            // Preference APIs take the name without the .xml extension.
                            String spName = spFile.getName().replace(".xml", "");
                            if (Build.VERSION.SDK_INT >= 24) {
                                context.deleteSharedPreferences(spName);
                            } else {
                                // Without deleteSharedPreferences, the in-memory preferences are
                                // cleared first and then the backing file is deleted.
                                SharedPreferences sp = context.getSharedPreferences(spName, Context.MODE_PRIVATE);
                                sp.edit().clear().apply();
                                FileUtils.deleteFile(spFile);
                            }
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }

        // A separate try block means a failure while clearing preferences does not skip cleaning
        // the cache directory.
        try {
            File cacheDir = context.getCacheDir();

            if (cacheDir != null && cacheDir.exists() && cacheDir.isDirectory()) {
                File[] files = cacheDir.listFiles(new FileFilter() {
                    @Override
                    public boolean accept(File pathname) {
                        return pathname != null && pathname.getName().contains("reward_video_cache");
                    }
                });

                if (files != null && files.length > 0) {
                    for (File item : files) {
                        try {
                            FileUtils.deleteFile(item);
                        } catch (Throwable ignored) {
                        }
                    }
                }
            }
        } catch (Throwable ignored) {
        }
    }

    public void saveAdSlot(AdSlot adSlot) {
        rewardStore.saveAdSlot(adSlot);
    }

    public void cacheAdSlot(AdSlot adSlot, AdMaterial data) {
        // The slot is saved even when there is no material; the material is then stored as JSON
        // under the slot's code ID, and any serialization failure is swallowed.
        saveAdSlot(adSlot);

        if (data == null) {
            return;
        }

        try {
            String codeId = adSlot.getCodeId();
            rewardStore.saveMaterial(codeId, data.toJson().toString());
        } catch (Throwable ignored) {
        }
    }

    public void preloadVideo(AdMaterial data, final LoadCallback<Object> callback) {
        // The start time is recorded before validation, so the immediate failure report below also
        // consumes it.
        loadStartTimes.put(data, SystemClock.elapsedRealtime());

        if (data == null || data.getVideo() == null || TextUtils.isEmpty(data.getVideo().getVideoUrl())) {
            if (callback != null) {
                callback.onResult(false, null);
            }
            // Error code -1 marks a material with no video or no URL.
            reportLoadEvent(false, data, -1, null);
            return;
        }

        final String url = data.getVideo().getVideoUrl();
        // The target file is fixed from the hash up front; findFile and locateFile below point the
        // loader at it, which is where getCachedPath later looks.
        final File target = getCacheFile(data.getVideo().getFileHash());

        ImageLoader.getInstance().loadGif(url, new FileLoader.FileCallback() {
            @Override
            public void putFile(String key, File file) {
                if (file != null) {
                    trimFileCache(file);
                }
            }

            @Override
            public void onResponse(Response<File> response) {
                // A non-null result is not enough; the file must also exist at the target for the
                // load to count as a success.
                if (response != null && response.result != null && target.exists()) {
                    if (callback != null) {
                        callback.onResult(true, null);
                    }
                    reportLoadEvent(true, data, 0, response);
                } else {
                    if (callback != null) {
                        callback.onResult(false, null);
                    }

                    // -3 marks a null response in the normal path, separate from -2 in
                    // onErrorResponse.
                    long error = (response == null) ? -3 : response.errorCode;
                    reportLoadEvent(false, data, error, response);
                }
            }

            @Override
            public void onErrorResponse(Response<File> response) {
                if (callback != null) {
                    callback.onResult(false, null);
                }

                long error = (response == null) ? -2 : response.errorCode;
                reportLoadEvent(false, data, error, response);
            }

            @Override
            public void onDownloadProgress(long curr, long total) {
            }

            // Find existing cached file
            @Override
            public File findFile(String key) {
                // Lets the loader skip the download when a non-empty file already sits at the
                // target.
                if (target.exists() && target.length() > 0) {
                    return target;
                }
                return null;
            }

            // Get target file location
            @Override
            public File locateFile(String key) {
                // Every key maps to the same target file.
                return target;
            }
        });
    }

    public void removeAdSlot(String codeId) {
        rewardStore.removeAdSlot(codeId);
    }

    public AdSlot getAdSlot() {
        return rewardStore.getLatestAdSlot();
    }

    public AdSlot getAdSlotById(String codeId) {
        return rewardStore.getAdSlot(codeId);
    }

    /**
     * Update AdSlot
     *
     * @param adSlot new adSlot
     */
    public void updateAdSlot(AdSlot adSlot) {
        rewardStore.updateAdSlot(adSlot);
    }

    public AdMaterial getCachedMaterial(String codeId) {
        long saveTime = rewardStore.getCacheTime(codeId);
        boolean isUsed = rewardStore.isMaterialUsed(codeId);

        // Freshness is checked in milliseconds: a material saved at time T is still valid at T +
        // 10,000,000 (difference below 10,500,000) but stale at T + 11,000,000.
        boolean isValid = (System.currentTimeMillis() - saveTime) < 10500000L;

        // A used material is never returned, even when it is still fresh.
        if (!isValid || isUsed) {
            return null;
        }

        try {
            String json = rewardStore.getMaterialJson(codeId);
            if (TextUtils.isEmpty(json)) {
                return null;
            }

            // Malformed JSON throws here and is caught below, giving null.
            JSONObject content = new JSONObject(json);
            AdMaterial material = MaterialParser.parse(content);

            if (material == null) {
                return null;
            }

            // Materials of playable type one are returned without any video check.
            if (PlayableInfo.isPlayableTypeOne(material)) {
                return material;
            }

            VideoInfo video = material.getVideo();
            // A material that is neither playable type one nor carries a video falls through to
            // null.
            if (video != null) {
                // Below API 23 the video must already be cached locally.
                if (Build.VERSION.SDK_INT < 23 && TextUtils.isEmpty(getCachedPath(video.getVideoUrl(), video.getFileHash()))) {
                    return null;
                }

                return material;
            }
        } catch (Exception ignored) {
        }
        return null;
    }
}
