/*
 * Collects timestamps for one ad's WebView, render and native lifecycle into a single JSON object
 * and reports it once sending is allowed. Each public event method hands a task to a thread pool.
 * Every task changes the shared timeTrack, interceptSources and switchEvents only while it holds
 * lock. Single milestones become keyed entries of timeTrack, while intercept timings and
 * foreground/background switches collect in capped arrays that trySendTrackInfo merges into
 * timeTrack just before reporting. A report goes out only when sending is forced, or when H5 extra
 * data has been merged and the native render flag is set.
 */
package com.bytedance.sdk.openadsdk.stats;

import android.text.TextUtils;

import app.thread.NamedRunnable;
import app.thread.ThreadPool;
import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.GlobalInfoStore;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Event methods return at once, and the recorded timestamp is read when the task runs on the pool,
 * not when the method is called, so it can lag the real event.
 */
public class WebViewTimeTracker {

    private String adTag = "embeded_ad";
    private AdMaterial adMaterial;
    /**
     * Report payload: milestone keys map to small objects such as {"ts": millis}, alongside
     * webview_source, any merged H5 keys and, at send time, the two arrays.
     */
    private JSONObject timeTrack;
    /**
     * HTML and JS intercept timings share this one array and therefore one ten-entry limit.
     */
    private JSONArray interceptSources;
    /**
     * Foreground and background switches share one array, so a burst of either kind can fill it
     * for both.
     */
    private JSONArray switchEvents;
    /**
     * Written only under lock by addExtraH5Data; one of the two conditions canSendTrack needs when
     * sending is not forced.
     */
    private Boolean extraH5Added = false;
    /**
     * Volatile because the setter writes it directly on the caller's thread without taking lock,
     * while the send task reads it under lock.
     */
    private volatile Boolean nativeRenderReady = false;
    private volatile Boolean forceSend = false;
    /**
     * Serializes all pool tasks so the JSON objects and arrays, which are not thread-safe, are
     * never changed concurrently.
     */
    private final Object lock = new Object();


    public WebViewTimeTracker(int source, String tag, AdMaterial material) {
        this.adTag = tag;
        this.adMaterial = material;
        this.timeTrack = new JSONObject();
        this.switchEvents = new JSONArray();
        this.interceptSources = new JSONArray();
        // Written first, so a key of the same name in H5 extra data later replaces it.
        putField(timeTrack, "webview_source", source);
    }


    // Keeps at most 10 entries per array
    private void addToArray(JSONArray array, Object obj) {
        // Once the limit is reached the call does nothing, so an eleventh intercept or switch
        // entry is dropped without any signal.
        if (array == null || array.length() >= 10) return;
        try {
            array.put(obj);
        } catch (Exception ignored) {
        }
    }

    private void putSafely(JSONObject json, String key, Object val, boolean overwrite) {
        // A null target or empty key is ignored instead of raising an error.
        if (json == null || TextUtils.isEmpty(key)) return;
        try {
            // With overwrite false an existing key wins, so the first write is kept; only
            // webview_load_start uses this mode.
            if (!overwrite && json.has(key)) return;
            // A JSONException, such as one for a NaN or infinite number, is swallowed and the
            // object is left unchanged.
            json.put(key, val);
        } catch (Exception ignored) {
        }
    }

    private void putField(JSONObject json, String key, Object val) {
        putSafely(json, key, val, true);
    }


    private boolean canSendTrack() {
        // Example: forceSend false, extraH5Added true and nativeRenderReady false give false; once
        // nativeRenderReady is true this gives true, but nothing is sent until trySendTrackInfo
        // runs again.
        return forceSend || (extraH5Added && nativeRenderReady);
    }


    public void onWebviewJsbStart(String method) {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onWebviewJsbStart") {
            @Override
            public void run() {
                synchronized (lock) {
                    // The empty check runs inside the task, so an empty method name still costs a
                    // pool submission but records nothing.
                    if (TextUtils.isEmpty(method)) return;
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(item, "jsb", method);
                    // Overwrites the key, so only the most recent bridge call start is kept.
                    putField(timeTrack, "webview_jsb_start", item);
                }
            }
        });
    }

    public void onWebviewJsbEnd(String method) {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onWebviewJsbEnd") {
            @Override
            public void run() {
                synchronized (lock) {
                    if (TextUtils.isEmpty(method)) return;
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(item, "jsb", method);
                    // Like the start entry, only the latest end survives, and the stored start and
                    // end may name different methods.
                    putField(timeTrack, "webview_jsb_end", item);
                }
            }
        });
    }

    public void onWebviewLoadStart() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onWebviewLoadStart") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    // Keeps only the first load start, so a later load does not move it, unlike
                    // load success, which keeps the latest.
                    putSafely(timeTrack, "webview_load_start", item, false);
                }
            }
        });
    }

    public void onWebviewLoadSuccess() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onWebviewLoadSuc") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "webview_load_success", item);
                }
            }
        });
    }

    public void recordWebviewLoadError(JSONObject error) {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onWebviewLoadError") {
            @Override
            public void run() {
                synchronized (lock) {
                    // A caller's error object is changed in place by adding ts and is then stored
                    // by reference, so later changes by the caller appear in the report.
                    JSONObject err = error != null ? error : new JSONObject();
                    long now = System.currentTimeMillis();
                    putField(err, "ts", now);
                    putField(timeTrack, "webview_load_error", err);
                }
            }
        });
    }

    public void onWebviewLoadError() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onWebviewLoadError") {
            @Override
            public void run() {
                synchronized (lock) {
                    // Runs while holding lock, but recordWebviewLoadError only submits another
                    // task, so the error entry is written by a second task after this one releases
                    // lock.
                    recordWebviewLoadError(null);
                }
            }
        });
    }

    public void onRenderStart() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onRenderStart") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "render_start", item);
                }
            }
        });
    }

    public void onRenderSuccess() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onRenderSuc") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "render_success", item);
                }
            }
        });
    }

    public void onRenderError(int code) {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onRenderError") {
            @Override
            public void run() {
                synchronized (lock) {
                    // Same two-step dispatch as onWebviewLoadError: a separate task writes
                    // render_error, with no message.
                    recordRenderError(code, null);
                }
            }
        });
    }

    public void recordRenderError(int code, String message) {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onRenderError") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(item, "code", code);
                    // With no message, msg is left out rather than stored as null.
                    if (message != null) {
                        putField(item, "msg", message);
                    }
                    putField(timeTrack, "render_error", item);
                }
            }
        });
    }


    public void onInterceptHtml(final String url, final long start, final long end, final int type) {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onInterceptHtml") {
            @Override
            public void run() {
                synchronized (lock) {
                    // Rejects empty URLs and reversed intervals; equal start and end are accepted
                    // with a duration of 0.
                    if (TextUtils.isEmpty(url) || end < start) return;
                    JSONObject item = new JSONObject();
                    putField(item, "start_ts", start);
                    putField(item, "end_ts", end);
                    putField(item, "intercept_type", type);
                    putField(item, "type", "intercept_html");
                    putField(item, "url", url);
                    // Derived from the caller's timestamps, for example start 1000 and end 1250
                    // give 250.
                    putField(item, "duration", end - start);
                    addToArray(interceptSources, item);
                }
            }
        });
    }

    public void onInterceptJs(final String url, final long start, final long end, final int type) {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onInterceptJs") {
            @Override
            public void run() {
                synchronized (lock) {
                    // Same checks and fields as HTML interception; only the type value differs,
                    // which tells the two apart in the shared array.
                    if (TextUtils.isEmpty(url) || end < start) return;
                    JSONObject item = new JSONObject();
                    putField(item, "start_ts", start);
                    putField(item, "end_ts", end);
                    putField(item, "intercept_type", type);
                    putField(item, "type", "intercept_js");
                    putField(item, "url", url);
                    putField(item, "duration", end - start);
                    addToArray(interceptSources, item);
                }
            }
        });
    }


    public void onNativeRenderStart() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onNativeRenderStart") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    // Overwrites the key, so the latest native render start is the one reported.
                    putField(timeTrack, "native_render_start", item);
                }
            }
        });
    }

    public void onNativeRenderEnd() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onNativeRenderEnd") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    // onNativeRenderEndWithSuccess writes the same key, so whichever task runs
                    // last sets the value.
                    putField(timeTrack, "native_render_end", item);
                }
            }
        });
    }

    public void onNativeEndCardShow() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onNativeEndCardShow") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "native_endcard_show", item);
                }
            }
        });
    }

    public void onNativeEndCardClose() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onNativeEndCardClose") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "native_endcard_close", item);
                }
            }
        });
    }

    public void onNativeEnterForeground() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onNativeEnterForeground") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(item, "type", "native_enterForeground");
                    // Entries keep the order in which their tasks ran, which gives the sequence of
                    // switches.
                    addToArray(switchEvents, item);
                }
            }
        });
    }

    public void onNativeEnterBackground() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_onNativeEnterBackground") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(item, "type", "native_enterBackground");
                    addToArray(switchEvents, item);
                }
            }
        });
    }


    public void addExtraH5Data(final JSONObject extra) {
        ThreadPool.getExecutor().execute(new NamedRunnable("_addExtraH5JsonObject") {
            @Override
            public void run() {
                synchronized (lock) {
                    // With a null extra the flag stays false and no send is attempted.
                    if (timeTrack == null || extra == null) return;
                    Iterator<String> keys = extra.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        // H5 keys overwrite any existing entry of the same name, including native
                        // milestones and webview_source.
                        putField(timeTrack, key, extra.opt(key));
                    }
                    // Set even when extra has no keys, so an empty object still satisfies the H5
                    // condition.
                    extraH5Added = true;
                    // Submits the send as a new task that runs after this one releases lock and
                    // rechecks canSendTrack; without nativeRenderReady or force, nothing is
                    // reported here.
                    trySendTrackInfo();
                }
            }
        });
    }

    public void setNativeRenderReady() {
        // Only sets the flag and does not trigger sending, so trySendTrackInfo must run afterwards
        // for the report to go out.
        nativeRenderReady = true;
    }

    public void setForceSendTrack(boolean force) {
        // When true, the next trySendTrackInfo reports whatever has been collected, whatever the
        // H5 and native state.
        forceSend = force;
    }

    public void trySendTrackInfo() {
        ThreadPool.getExecutor().execute(new NamedRunnable("_trySendTrackInfo") {
            @Override
            public void run() {
                synchronized (lock) {
                    // The flags are not cleared after sending, so every later call that passes
                    // this check reports again with the accumulated data.
                    if (!canSendTrack()) return;
                    if (switchEvents != null && switchEvents.length() != 0) {
                        try {
                            // Stores the array by reference, so a repeated send also includes
                            // switch events recorded since; an empty array adds no key.
                            timeTrack.put("native_switchBackgroundAndForeground", switchEvents);
                        } catch (Exception ignored) {
                        }
                    }

                    if (interceptSources != null && interceptSources.length() != 0) {
                        try {
                            // Same treatment for intercept timings: added only when at least one
                            // entry was recorded.
                            timeTrack.put("intercept_source", interceptSources);
                        } catch (Exception ignored) {
                        }
                    }

                    HashMap<String, Object> report = new HashMap<>();
                    // The live timeTrack object itself is placed in the map under the event name.
                    report.put("webview_time_track", timeTrack);
                    // The full payload is logged only for test app ids.
                    if (GlobalInfoStore.getInstance().isTestAppId() && timeTrack != null) {
                        Logger.d("WebviewTimeTrack", timeTrack.toString());
                    }
                    TrackReporter.reportTrack(SdkServiceLocator.getAppContext(), adMaterial, adTag, "webview_time_track", report);
                }
            }
        });
    }

    public void onDynamicRenderStart() {
        // Uses ThreadPool.executeDirect rather than the shared executor, but still takes lock, so
        // it stays serialized with the other tasks.
        ThreadPool.executeDirect(new NamedRunnable("onDynamicRenderStart") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "dynamic_render_start", item);
                }
            }
        });
    }

    public void onDynamicRenderSuccess() {
        ThreadPool.executeDirect(new NamedRunnable("onDynamicRenderSuc") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "dynamic_render_success", item);
                }
            }
        });
    }

    public void onDynamicRenderError() {
        ThreadPool.executeDirect(new NamedRunnable("onDynamicRenderError") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "dynamic_render_error", item);
                }
            }
        });
    }

    public void onNoNativeRender() {
        ThreadPool.executeDirect(new NamedRunnable("onNoNativeRender") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "no_native_render", item);
                }
            }
        });
    }

    public void onBeforeWebViewRequest() {
        // Overwrites the key, so only the latest pre-request time is kept.
        ThreadPool.executeDirect(new NamedRunnable("onBeforeWebViewRequest") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "before_webview_request", item);
                }
            }
        });
    }

    public void onNativeRenderEndWithSuccess() {
        ThreadPool.executeDirect(new NamedRunnable("onNativeRenderEnd") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "native_render_end", item);

                    // A second timestamp is read, so render_success is at or after
                    // native_render_end, and it replaces any value written by onRenderSuccess.
                    now = System.currentTimeMillis();
                    item = new JSONObject();
                    putField(item, "ts", now);
                    putField(timeTrack, "render_success", item);
                }
            }
        });
    }

    public void onRenderFailed() {
        ThreadPool.executeDirect(new NamedRunnable("onRenderFailed") {
            @Override
            public void run() {
                synchronized (lock) {
                    long now = System.currentTimeMillis();
                    JSONObject item = new JSONObject();
                    putField(item, "ts", now);
                    // render_failed is a separate key from render_error, so both can appear in one
                    // report.
                    putField(timeTrack, "render_failed", item);
                }
            }
        });
    }
}
