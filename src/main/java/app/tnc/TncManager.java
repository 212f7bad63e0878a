/*
 * Keeps a remote app configuration fresh by fetching it from a list of hosts and passing the
 * parsed data to TncSdk's config handler. In the main process (backgroundMode true),
 * refreshIfExpired checks two time windows, and startRefresh admits one fetch at a time. That
 * fetch runs performRequest on an executor, which walks the hosts from index 0 through
 * requestConfig. Each outcome is posted to a main-looper handler as message 101 (success) or 102
 * (failure), and onMessage clears the running flags there. lastRefreshTime is saved to and
 * restored from the ss_app_config preferences; other processes use the hourly fetchIfStale path
 * instead.
 */
package app.tnc;

import app.image.loader.JsonRequest;
import app.tnc.log.Logger2;
import app.tnc.log.ProcessUtils;
import com.belnodex.vpn.proxys.utils.NetworkUtils;
import app.tnc.log.MainHandler;
import app.tnc.util.UrlBuilder;
import app.tnc.manager.TncConfigProvider;
import app.tnc.core.TncCallback;
import app.tnc.core.TncSdk;
import app.common.thread.ExecutorProvider;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.adnet.core.DefaultRetryPolicy;
import com.bytedance.sdk.component.adnet.core.Request;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TncManager implements TncCallback, MainHandler.MessageListener {
    private static TncManager sInstance = null;
    private final Context context;
    /**
     * Set once by loadState. While it is false, refreshIfExpired starts a fetch even offline, and
     * that fetch reports 102 straight away.
     */
    private volatile boolean loaded = false;
    private volatile boolean forceRefresh = false;
    /**
     * Time of the last successful fetch, restored by loadState; outside the main process,
     * fetchIfStale also stamps it.
     */
    private long lastRefreshTime = 0L;
    /**
     * Time a networked fetch was last started; it keeps attempts at least two minutes apart.
     */
    private long lastRequestTime = 0L;
    /**
     * On the first refreshIfExpired call, both timestamps are zeroed, so the time windows pass at
     * once.
     */
    private boolean firstRun = true;
    private boolean refreshing = false;
    /**
     * Admits a single fetch at a time. It is cleared in onMessage after either outcome, or in
     * performRequest if starting the host walk throws.
     */
    private AtomicBoolean refreshRunning = new AtomicBoolean(false);
    /**
     * True in the main process; chooses refreshIfExpired over fetchIfStale.
     */
    private final boolean backgroundMode;
    /**
     * Results are delivered on the main looper, so onMessage changes refresh state on the main
     * thread.
     */
    final MainHandler handler = new MainHandler(Looper.getMainLooper(), this);

    private TncManager(Context context, boolean backgroundMode) {
        this.context = context;
        this.backgroundMode = backgroundMode;
    }


    /**
     * Returns null for an empty host, which requestConfig treats as failure. Coordinates are added
     * only when both exist, and the city is URI-encoded before it is added.
     */
    private String buildRequestUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        Address address = NetSdkHelper.getDepend().getLocation(this.context);
        UrlBuilder urlBuilder = new UrlBuilder("https://" + host + "/get_domains/v4/");
        if (address != null && address.hasLatitude() && address.hasLongitude()) {
            urlBuilder.putDouble("latitude", address.getLatitude());
            urlBuilder.putDouble("longitude", address.getLongitude());
            String locality = address.getLocality();
            if (!TextUtils.isEmpty(locality)) {
                urlBuilder.putString("city", Uri.encode(locality));
            }
        }
        if (this.forceRefresh) {
            urlBuilder.putInt("force", 1);
        }
        // Devices below API 21 only expose CPU_ABI; if reading the ABI throws, the abi parameter
        // is left out.
        try {
            urlBuilder.putString("abi", Build.VERSION.SDK_INT < 21 ? Build.CPU_ABI : Build.SUPPORTED_ABIS[0]);
        } catch (Throwable th) {
            th.printStackTrace();
        }
        urlBuilder.putInt("aid", NetSdkHelper.getDepend().getAppId());
        urlBuilder.putString("device_platform", NetSdkHelper.getDepend().getPlatform());
        urlBuilder.putString("channel", NetSdkHelper.getDepend().getChannel());
        urlBuilder.putInt("version_code", NetSdkHelper.getDepend().getVersionCode());
        urlBuilder.putString("custom_info_1", NetSdkHelper.getDepend().getCustomInfo());
        return urlBuilder.toString();
    }

    public static TncManager getInstance(Context context) {
        synchronized (TncManager.class) {
            if (sInstance == null) {
                // Keeps the application context, not the caller's; any later call ignores its
                // context argument.
                sInstance = new TncManager(context.getApplicationContext(), ProcessUtils.isMainProcess(context));
                NetSdkHelper.setCallback(sInstance);
            }
        }
        return sInstance;
    }

    // Requests the config from the host at domainIndex, moving on to the next host on failure.
    private void requestConfig(final int domainIndex) {
        String[] domains = getDomains();
        // Reaching past the end of the list is how the walk ends after every host has failed,
        // reporting 102.
        if (domains == null || domains.length <= domainIndex) {
            sendMessageWhat(102);
            return;
        }
        String host = domains[domainIndex];
        if (TextUtils.isEmpty(host)) {
            sendMessageWhat(102);
            return;
        }
        try {
            String url = buildRequestUrl(host);
            if (TextUtils.isEmpty(url)) {
                sendMessageWhat(102);
                return;
            }
            JSONObject params = new JSONObject();
            // Every failure below (null result, message other than success, a false or throwing
            // handleConfigResponse, or an error response) retries with domainIndex + 1, so hosts
            // are tried in order until one succeeds.
            Request<JSONObject> request = new JsonRequest(0, url, params, new com.bytedance.sdk.component.adnet.core.Response.Listener<JSONObject>() {
                @Override
                public void onResponse(com.bytedance.sdk.component.adnet.core.Response<JSONObject> response) {
                    String msg = null;
                    JSONObject data = response.result;
                    if (data == null) {
                        requestConfig(domainIndex + 1);
                        return;
                    }
                    try {
                        msg = data.getString("message");
                    } catch (Exception ignored) {
                    }
                    // Comparing against the literal keeps a missing message (msg still null) on
                    // the failure path.
                    if (!"success".equals(msg)) {
                        requestConfig(domainIndex + 1);
                        return;
                    }
                    try {
                        if (handleConfigResponse(data)) {
                            sendMessageWhat(101);
                        } else {
                            requestConfig(domainIndex + 1);
                        }
                    } catch (Exception ignored) {
                        requestConfig(domainIndex + 1);
                    }
                }

                @Override
                public void onErrorResponse(com.bytedance.sdk.component.adnet.core.Response<JSONObject> response) {
                    requestConfig(domainIndex + 1);
                }
            });
            // One 10-second attempt per host with no retries; moving on to the next host takes the
            // place of retrying.
            DefaultRetryPolicy policy = new DefaultRetryPolicy();
            policy.setTimeoutMs(10000);
            policy.setMaxRetries(0);
            request.setRetryPolicy(policy).build(NetSdkHelper.createRequestQueue(this.context));
        } catch (Throwable e) {
            Logger2.debug("AppConfig", "try app config exception: " + e);
            sendMessageWhat(102);
        }
    }

    /**
     * Accepts a raw JSON string, which must itself carry message success, or an already parsed
     * object whose message requestConfig has checked. Any other type returns false. getJSONObject
     * throws when data is absent, and requestConfig treats that as a reason to try the next host.
     */
    private boolean handleConfigResponse(Object value) throws Exception {
        JSONObject body = null;
        if (value instanceof String) {
            String body2 = (String) value;
            if (TextUtils.isEmpty(body2)) {
                return false;
            }
            body = new JSONObject(body2);
            if (!"success".equals(body.getString("message"))) {
                return false;
            }
        } else if (value instanceof JSONObject) {
            body = (JSONObject) value;
        }
        if (body == null) {
            return false;
        }
        JSONObject data = body.getJSONObject("data");
        // The refresh time is saved before the handler runs, so a handler that throws still leaves
        // a new time for loadState to read.
        synchronized (this) {
            SharedPreferences.Editor editor = this.context.getSharedPreferences("ss_app_config", 0).edit();
            editor.putLong("last_refresh_time", System.currentTimeMillis());
            editor.apply();
        }
        if (TncSdk.getInstance().getConfigHandler() != null) {
            TncSdk.getInstance().getConfigHandler().handleConfig(data);
        }
        return true;
    }

    private void sendMessageWhat(int i) {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(i);
        }
    }

    /**
     * Does nothing until getInstance has created the singleton. The main process checks with the
     * three-hour window; other processes go through refresh, which leads to fetchIfStale.
     */
    public static void onNetworkChanged(Context appContext) {
        TncManager tncManager = sInstance;
        if (tncManager != null) {
            if (ProcessUtils.isMainProcess(appContext)) {
                tncManager.refreshWithPolicy(true);
            } else {
                tncManager.refresh();
            }
        }
    }

    /**
     * Example: with shortInterval true, a fetch starts only when more than three hours (10800000
     * ms) have passed since lastRefreshTime and more than two minutes since lastRequestTime; with
     * false, twelve hours are needed. Nothing happens while refreshing is set.
     */
    private void refreshIfExpired(boolean shortInterval) {
        if (this.refreshing) {
            return;
        }
        long refreshInterval;
        if (this.firstRun) {
            this.firstRun = false;
            this.lastRefreshTime = 0L;
            this.lastRequestTime = 0L;
        }
        refreshInterval = shortInterval ? 10800000L : 43200000L;
        long now = System.currentTimeMillis();
        if (now - this.lastRefreshTime > refreshInterval && now - this.lastRequestTime > 120000L) {
            boolean isConnected = NetworkUtils.isNetworkAvailable(this.context);
            // Offline, a fetch is started only before loadState has run.
            if (!this.loaded || isConnected) {
                startRefresh(isConnected);
            }
        }
    }

    /**
     * Starts the asynchronous host walk at index 0; its result arrives later through onMessage,
     * not through the return value.
     */
    private boolean tryFirstDomain() {
        String[] domains = getDomains();
        if (domains == null || domains.length == 0) {
            return false;
        }
        requestConfig(0);
        return false;
    }

    public void refresh() {
        refreshWithPolicy(false);
    }

    /**
     * Synchronized on this instance, like fetchIfStale and loadState. Outside the main process,
     * work is scheduled only while lastRefreshTime is zero or less, and any throw from the
     * executor is swallowed.
     */
    public synchronized void refreshWithPolicy(boolean shortInterval) {
        if (!this.backgroundMode) {
            if (this.lastRefreshTime <= 0) {
                try {
                    ExecutorProvider.getInstance(this.context).getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            fetchIfStale();
                        }
                    });
                    return;
                } catch (Throwable th) {
                    return;
                }
            }
            return;
        }
        refreshIfExpired(shortInterval);
    }

    @Override
    public void onMessage(Message message) {
        AtomicBoolean atomicBoolean;
        switch (message.what) {
            case 101:
                // Both outcomes clear refreshing and refreshRunning so a later check can start
                // again, but only success moves lastRefreshTime.
                this.refreshing = false;
                this.lastRefreshTime = System.currentTimeMillis();
                Logger2.debug("TNCManager", "doRefresh, succ");
                if (this.firstRun) {
                    refresh();
                }
                atomicBoolean = this.refreshRunning;
                atomicBoolean.set(false);
                return;
            case 102:
                this.refreshing = false;
                if (this.firstRun) {
                    refresh();
                }
                Logger2.debug("TNCManager", "doRefresh, error");
                atomicBoolean = this.refreshRunning;
                atomicBoolean.set(false);
                return;
            default:
                return;
        }
    }

    /**
     * Returns if the last recorded time is within the past hour. Otherwise it stamps the current
     * time before asking the handler to refresh, so further calls in that hour do nothing whatever
     * the result.
     */
    void fetchIfStale() {
        synchronized (this) {
            if (System.currentTimeMillis() - this.lastRefreshTime <= 3600000) {
                return;
            }
            this.lastRefreshTime = System.currentTimeMillis();
            try {
                if (TncSdk.getInstance().getConfigHandler() != null) {
                    TncSdk.getInstance().getConfigHandler().refreshConfig();
                    throw null;
                }
            } catch (Exception ex) {
            }
        }
    }

    public boolean startRefresh(final boolean networkAvailable) {
        Logger2.debug("TNCManager", "doRefresh: updating state " + this.refreshRunning.get());
        // compareAndSet lets exactly one caller through until the flag is reset.
        if (!this.refreshRunning.compareAndSet(false, true)) {
            Logger2.debug("TNCManager", "doRefresh, already running");
            return false;
        }
        // Only networked attempts stamp lastRequestTime, so an offline attempt does not start the
        // two-minute wait.
        if (networkAvailable) {
            this.lastRequestTime = System.currentTimeMillis();
        }
        ExecutorProvider.getInstance(this.context).getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                performRequest(networkAvailable);
            }
        });
        return true;
    }

    /**
     * Runs once per instance. A saved time later than now is clamped to now, so a clock change
     * cannot push the next refresh far ahead.
     */
    public void loadState() {
        synchronized (this) {
            if (this.loaded) {
                return;
            }
            this.loaded = true;
            long savedLast = this.context.getSharedPreferences("ss_app_config", 0).getLong("last_refresh_time", 0L);
            long now = System.currentTimeMillis();
            if (savedLast > now) {
                savedLast = now;
            }
            this.lastRefreshTime = savedLast;
            if (TncSdk.getInstance().getConfigHandler() != null) {
                TncSdk.getInstance().getConfigHandler().loadConfig();
            }
        }
    }

    /**
     * Runs on the executor. The loadState call makes sure the saved time and config are loaded
     * even when prefetch never ran. Offline, it reports 102 at once.
     */
    void performRequest(final boolean networkAvailable) {
        Logger2.debug("TNCManager", "doRefresh, actual request");
        loadState();
        this.refreshing = true;
        if (!networkAvailable) {
            this.handler.sendEmptyMessage(102);
            return;
        }
        try {
            tryFirstDomain();
        } catch (Exception e) {
            this.refreshRunning.set(false);
        }
    }


    /**
     * Turns a null or empty provider list into an empty array, which tryFirstDomain and
     * requestConfig treat as having no host.
     */
    public String[] getDomains() {
        TncConfigProvider depend = NetSdkHelper.getDepend();
        String[] domains = depend.getDomains();
        if (domains == null || domains.length <= 0) {
            return new String[0];
        }
        return domains;
    }

    @Override
    public String resolveUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // On the main thread the URL is processed without touching refresh state. On other
        // threads, the main process first runs loadState and other processes run fetchIfStale. Any
        // throw returns the input URL unchanged.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            try {
                return TncSdk.getInstance().processUrl(url);
            } catch (Throwable th) {
                return url;
            }
        }
        try {
            if (this.backgroundMode) {
                loadState();
            } else {
                fetchIfStale();
            }
            return TncSdk.getInstance().processUrl(url);
        } catch (Throwable th2) {
            return url;
        }
    }
}
