/*
 * Sends tracking URLs with HTTP GET and keeps each pending one in a TrackStore so unsent URLs can
 * be tried again later. sendUrls wraps each URL in a TrackItem with five attempts, and sendStored
 * reads the store on the worker thread, then hands the items to the main thread. Both paths end in
 * SendTask, which runs on one shared single-thread executor, so sends happen one at a time.
 * SendTask inserts a new item before its first request, saves the lowered count after each
 * failure, and deletes the row on success or when no attempts remain.
 */
package com.bytedance.sdk.openadsdk.track;

import app.http.HttpResponse;
import app.http.request.GetRequest;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.ListUtils;
import com.bytedance.sdk.component.utils.LogUtils;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.request.FeatureSwitch;
import com.bytedance.sdk.openadsdk.imageloader.ImageLoader;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.display.UrlEncoder;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DbTrackSender implements TrackSender  {
    private final Context context;
    private final TrackStore store;
    /**
     * Single worker thread shared by every SendTask and by the store query in sendStored, so
     * requests and store reads run in order, one at a time.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();

    public DbTrackSender(Context context, TrackStore store) {
        this.context = context;
        this.store = store;
    }

    /**
     * Starts one SendTask per item; a null or empty list starts nothing. This is reached from the
     * main-thread post in sendStored.
     */
    private void sendItems(List<TrackItem> items) {
        if (ListUtils.isNotEmpty(items)) {
            for (TrackItem item : items) {
                new SendTask(item).executeOnExecutor(executor);
            }
        }
    }

    /**
     * Returns the shared sender whose methods do nothing, for callers that need a TrackSender but
     * should send nothing.
     */
    public static TrackSender emptySender() {
        return EmptyTrackSender.getInstance();
    }

    @Override
    public void sendUrls(List<String> urls) {
        // When the switch is off the URLs are dropped, not stored for later.
        if (!FeatureSwitch.isEnabled()) {
            return;
        }
        if (ListUtils.isNotEmpty(urls)) {
            for (String url: urls) {
                // A random UUID joined to the current time in milliseconds, used as the unique id
                // column in the store.
                String id = UUID.randomUUID().toString() + "_" + System.currentTimeMillis();
                // A count of 5 marks the item as new, because SendTask inserts it into the store
                // only while the count equals 5.
                TrackItem item = new TrackItem(id, url, 5);
                new SendTask(item).executeOnExecutor(executor);
            }
        }
    }

    public Context getContext() {
        // Falls back to the SDK's application context when none was given, since the network check
        // needs one.
        return context == null ? SdkServiceLocator.getAppContext() : context;
    }

    @Override
    public void sendStored() {
        executor.submit(new Runnable() {
            @Override
            public void run() {
                // The query runs on the worker thread so the database read stays off the main
                // thread.
                final List<TrackItem> items = store.queryAll();
                // AsyncTask instances are started from the main thread, so the items are posted
                // there before any SendTask is created.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        sendItems(items);
                    }
                });
            };
        });
    }

    @Override
    public void shutdown() {
        try {
            // Interrupts running work and drops queued tasks; any exception is swallowed so
            // shutdown never fails the caller.
            executor.shutdownNow();
        } catch (Throwable ignored) {
        }
    }

    @SuppressLint("StaticFieldLeak")
    private class SendTask extends AsyncTask<Void, Void, Void> {
        private final TrackItem item;

        private SendTask(TrackItem item) {
            this.item = item;
        }

        /**
         * Tries the item until it succeeds, runs out of retries, finds no network, hits an error
         * outside the request or is cancelled.
         * It always returns null.
         */
        protected Void sendInBackground(Void... params) {
            if (!FeatureSwitch.isEnabled()) {
                return null;
            }
            // A null, empty or non-http(s) URL ends the task without touching the store.
            if (!isHttpUrl(item.getUrl())) {
                return null;
            }
            // 无需重试
            if (item.getRetryCount() == 0) {
                store.delete(item);
                return null;
            }

            // Attempts follow one another with no delay. Example: a new item at 5 that keeps
            // failing is saved as 4, 3, 2 and 1, then deleted on reaching 0, after five requests.
            while (item.getRetryCount() > 0 && !isCancelled()) {
                HttpResponse response = null;
                try {
                    // ensure store it first
                    if (item.getRetryCount() == 5) {
                        // Items whose count was already lowered were saved by update and are not
                        // inserted again.
                        store.insert(item);
                    }
                    // With no network the task stops without spending an attempt, and the stored
                    // row stays for a later sendStored.
                    if (!NetworkUtils.isNetworkAvailable(getContext())) {
                        return null;
                    }
                    String url = item.getUrl();
                    GetRequest request = ImageLoader.getInstance().getHttpClient().newGetRequest();
                    request.setUrl(UrlEncoder.encode(url));
                    request.addHeader("User-Agent", AdSlotUtils.getUserAgent());
                    // a request that throws counts as a failed attempt
                    try {
                        response = request.execute();
                    } catch (Throwable ignored) {
                    }
                    if (response == null || !response.isSuccess()){
                        if (LogUtils.isDebug()) {
                            LogUtils.d("trackurl", "track fail : " + item.getUrl());
                        }
                        // 尝试重新发送
                        item.setRetryCount(item.getRetryCount() - 1);
                        // 跟踪失败后在最后一次重试后将其删除
                        if(item.getRetryCount() == 0){
                            // 到达最终重试次数后，会删除数据库中存的链接，即失败后不做任何事件
                            store.delete(item);
                            if (LogUtils.isDebug()) {
                                LogUtils.d("trackurl", "track fail and delete : " + item.getUrl());
                            }
                            return null;
                        }
                        // Saves the lowered count so a later sendStored resumes from it if this
                        // task stops early.
                        store.update(item);
                        continue;
                    } else {
                        store.delete(item);
                        if (LogUtils.isDebug()) {
                            LogUtils.d("trackurl", "track success : " + item.getUrl());
                        }
                        return null;
                    }
                } catch (Throwable t) {
                    if (LogUtils.isDebug()) {
                        LogUtils.d("trackurl", "track error : " + t);
                    }
                    return null;
                }
            }
            return null;
        }

        boolean isHttpUrl(String url) {
            return !TextUtils.isEmpty(url) &&
                    (url.startsWith("http://") || url.startsWith("https://"));
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Delegates to sendInBackground; the result is always null.
            return sendInBackground(params);
        }
    }
}
