/*
 * Fetches remote configuration over HTTPS from the domains a provider supplies, and hands the
 * parsed data object to the listener registered in ConfigRegistry for the appId. In the main
 * process, refresh checks the last-success and last-request times. If a fetch is due, startRefresh
 * claims the requesting flag, and doRequest runs on a small pool and tries the domains in order
 * until one answers with message success. The outcome comes back as a message on a main-looper
 * handler, and onMessage clears the flags. Other processes only call the listener's refresh once
 * the last call is over an hour old.
 */
package app.tnc.manager;

import app.http.HttpResponse;
import app.http.NetworkClient;
import app.http.ResponseCallback;
import app.http.request.BaseRequest;
import app.http.request.GetRequest;
import app.tnc.log.Logger2;
import app.tnc.log.MainHandler;
import app.tnc.log.ProcessUtils;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.belnodex.vpn.proxys.utils.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class TncManager implements MainHandler.MessageListener {
    /**
     * Shared object from getInstance. Objects made with the appId constructor are separate and are
     * not stored here.
     */
    private static TncManager instance;

    private final Context context;

    private volatile boolean forceRefresh = false;
    /**
     * Cleared by the first maybeRefresh, which also zeroes both timestamps so that the first check
     * is always due. While it is still true, each outcome message calls refresh again.
     */
    private boolean firstRefresh = true;
    /**
     * Set in doRequest and cleared by either outcome message. maybeRefresh does nothing while it
     * is set.
     */
    private volatile boolean refreshing = false;

    /**
     * Wall-clock milliseconds of the last success, or the clamped stored value from restoreState.
     * Non-main processes stamp it in refreshIfExpired instead.
     */
    private volatile long lastRefreshTime = 0L;
    /**
     * Stamped only by startRefresh when the network is available. It enforces the two-minute gap
     * between requests.
     */
    private long lastRequestTime = 0L;

    private final boolean mainProcess;

    private ThreadPoolExecutor executor = null;

    private NetworkClient httpClient;

    /**
     * Single-flight guard. startRefresh claims it by compare-and-set, and it is released by either
     * outcome message or by doRequest when retryDomains throws.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);

    /**
     * Set once by restoreState. From then on, maybeRefresh starts nothing while the network is
     * unavailable.
     */
    private volatile boolean initialized = false;

    /**
     * Key into ConfigRegistry for the provider and listener. The getInstance object leaves it at
     * 0.
     */
    private int appId;
    /**
     * Bound to the main looper, so handler messages reach onMessage on the main thread.
     */
    final MainHandler handler = new MainHandler(Looper.getMainLooper(), this);

    private static final int MSG_REFRESH_ERROR = 102;
    private static final int MSG_REFRESH_FINISH = 101;

    private static final long ONE_MINUTE = 60 * 1000;
    private static final long ONE_HOUR = ONE_MINUTE * 60;
    private static final long HALF_DAY = ONE_HOUR * 12;

    /**
     * Intervals are in milliseconds. A main-process refresh is due 3 h (short) or 12 h after the
     * last success, but not within 2 min of the last request. Other processes use the 1 h
     * threshold.
     */
    private static final long SHORT_REFRESH_INTERVAL = 3 * ONE_HOUR;
    private static final long DEFAULT_REFRESH_INTERVAL = HALF_DAY;
    private static final long MIN_REQUEST_INTERVAL = 2 * ONE_MINUTE;
    private static final long DURATION_THRESHOLD = 1 * ONE_HOUR;

    private static final String PATH = "/get_domains/v4/";
    private static final String HOST_SCHEMA = "https://";

    /**
     * The first call fixes the application context and the main-process flag. Later calls return
     * that object whatever context they pass.
     */
    public static TncManager getInstance(final Context ctx) {
        synchronized (TncManager.class) {
            if (instance == null) {
                final boolean isMainProcess = ProcessUtils.isMainProcess(ctx);
                instance = new TncManager(ctx.getApplicationContext(), isMainProcess);
            }
        }
        return instance;
    }

    private TncManager(Context context, boolean isMainProcess) {
        this.context = context;
        this.mainProcess = isMainProcess;
    }

    /**
     * 按 appId 创建实例，配置从 {@link ConfigRegistry} 中对应 appId 的项读取
     */
    public TncManager(Context context,int appId){
        this.context = context;
        this.mainProcess = ProcessUtils.isMainProcess(context);
        this.appId = appId;
    }

    private String buildUrl(String host) {
        if (TextUtils.isEmpty(host)) {
            return null;
        }
        return HOST_SCHEMA + host + PATH;
    }

    /**
     * Latitude and longitude are added only when the address has both, along with a URI-encoded
     * city if one is present. The ABI failure is swallowed so the request still goes out. The
     * provider fields are skipped when no provider is registered.
     */
    private void addCommonParams(GetRequest getRequest) {
        if (getRequest == null) {
            return;
        }
        Address lastLocation = null;
        if (ConfigRegistry.getInstance().get(appId).getProvider() != null){
            lastLocation = ConfigRegistry.getInstance().get(appId).getProvider().getLocation(context);
        }
        if (lastLocation != null && lastLocation.hasLatitude() && lastLocation.hasLongitude()) {
            getRequest.addQueryParam("latitude", lastLocation.getLatitude() + "");
            getRequest.addQueryParam("longitude", lastLocation.getLongitude() + "");
            String city = lastLocation.getLocality();
            if (!TextUtils.isEmpty(city)) {
                getRequest.addQueryParam("city", Uri.encode(city));
            }
        }

        if (forceRefresh) {
            getRequest.addQueryParam("force", "1");
        }
        try {
            String app_abi;
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                app_abi = Build.CPU_ABI;
            } else {
                app_abi = Build.SUPPORTED_ABIS[0];
            }
            getRequest.addQueryParam("abi", app_abi);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        if (ConfigRegistry.getInstance().get(appId).getProvider() != null){
            getRequest.addQueryParam("aid", ConfigRegistry.getInstance().get(appId).getProvider().getAppId() + "");
            getRequest.addQueryParam("device_platform", ConfigRegistry.getInstance().get(appId).getProvider().getPlatform());
            getRequest.addQueryParam("channel", ConfigRegistry.getInstance().get(appId).getProvider().getChannel());
            getRequest.addQueryParam("version_code", ConfigRegistry.getInstance().get(appId).getProvider().getVersionCode() + "");
            getRequest.addQueryParam("custom_info_1", ConfigRegistry.getInstance().get(appId).getProvider().getCustomInfo());
        }
    }

    /**
     * Accepts a non-empty String whose message is success, or a JSONObject whose message the
     * caller has already checked; any other type gives false. A missing data object throws before
     * any state changes. On success the time goes into ss_app_config for restoreState, then the
     * listener gets the data. The result is true even when there is no listener.
     */
    private boolean handleResponse(Object data) throws Exception {
        JSONObject json = null;
        if (data instanceof String) {
            String content = (String) data;
            if (TextUtils.isEmpty(content)) {
                return false;
            }
            json = new JSONObject (content);
            String message = json.getString("message");
            if (!"success".equals(message)) {
                return false;
            }
        } else if (data instanceof  JSONObject) {
            json = (JSONObject) data;
        }

        if (json == null ) {
            return false;
        }

        JSONObject dataJson = json.getJSONObject("data");

        synchronized (this) {
            SharedPreferences sp = context.getSharedPreferences("ss_app_config",
                    Context.MODE_PRIVATE);
            sp.edit().putLong("last_refresh_time", System.currentTimeMillis()).apply();
        }
        if (ConfigRegistry.getInstance().get(appId).getListener() != null){
            ConfigRegistry.getInstance().get(appId).getListener().onConfigUpdated(dataJson);
        }
        return true;
    }

    private void sendWhat(int msgType) {
        Handler handler = this.handler;
        if (handler != null) {
            handler.sendEmptyMessage(msgType);
        }
    }

    /**
     * Example with isShort false: last success 13 h ago and last request 5 min ago give 13 h > 12
     * h and 5 min > 2 min, so a refresh starts. Had the last request been 1 min ago, nothing would
     * start.
     */
    private void maybeRefresh(boolean isShort) {
        if (refreshing) {
            return;
        }
        if (firstRefresh) {
            firstRefresh = false;
            lastRefreshTime = 0;
            lastRequestTime = 0;
        }
        long nowTime;
        boolean refresh = false;
        long refreshInterval = isShort ? SHORT_REFRESH_INTERVAL : DEFAULT_REFRESH_INTERVAL;
        nowTime = System.currentTimeMillis();
        if (nowTime - lastRefreshTime > refreshInterval) {
            if (nowTime - lastRequestTime > MIN_REQUEST_INTERVAL) {
                refresh = true;
            }
        }

        // The network result doubles as the force flag. Before restoreState has run, an offline
        // attempt still reaches doRequest, which reports an error without using the network.
        if (refresh) {
            boolean inRegion = NetworkUtils.isNetworkAvailable(context);
            // Once state is restored, requests go out only when the network check returns true.
            if (initialized && !inRegion) {
                return;
            }
            startRefresh(inRegion);
        }
    }

    /**
     * Starts the chain at the first domain. The outcome arrives later, as a handler message from
     * requestDomain.
     */
    private boolean retryDomains() {
        String[] domains = getDomains();
        if (domains == null || domains.length == 0) {
            return false;
        }
        requestDomain(0);
        return false;
    }

    // 依次请求各个域名，失败时尝试下一个
    private void requestDomain(final int i) {

        // Domains are read again at every step. Example with [a, b]: if a fails, index 1 is tried;
        // if b also fails, index 2 is past the end and an error is sent. An empty entry ends the
        // chain with an error instead of being skipped.
        String[] domains = getDomains();
        if (domains == null || domains.length <= i) {
            sendWhat(MSG_REFRESH_ERROR);
            return;
        }

        String domain = domains[i];
        if (TextUtils.isEmpty(domain)) {
            sendWhat(MSG_REFRESH_ERROR);
            return;
        }

        try {
            String url = buildUrl(domain);
            if (TextUtils.isEmpty(url)) {
                sendWhat(MSG_REFRESH_ERROR);
                return;
            }

            GetRequest getRequest = buildHttpClient().newGetRequest();
            getRequest.setUrl(url);
            addCommonParams(getRequest);
            getRequest.enqueue(new ResponseCallback() {
                @Override
                public void onResponse(BaseRequest request, HttpResponse response) {
                    // A non-success HTTP response, a non-JSON body, a message other than success,
                    // or handleResponse returning false or throwing each move on to the next
                    // domain. Only a handled success sends MSG_REFRESH_FINISH.
                    if (response != null && response.isSuccess()) {

                        JSONObject json = null;
                        try {
                            String content = response.getBody();
                            json = new JSONObject(content);
                        } catch (Exception ignored) {}

                        if (json == null) {
                            requestDomain(i + 1);
                            return;
                        }

                        String message = null;
                        try {
                            message = json.getString("message");
                        } catch (Exception ignored) {}

                        if (!"success".equals(message)) {
                            requestDomain(i + 1);
                            return;
                        }
                        try {
                            boolean succ = handleResponse(json);
                            if (succ) {
                                sendWhat(MSG_REFRESH_FINISH);
                            } else {
                                requestDomain(i + 1);
                            }
                        } catch (Exception e) {
                            requestDomain(i + 1);
                        }
                    } else {
                        requestDomain(i + 1);
                    }
                }

                @Override
                public void onFailure(BaseRequest request, IOException e) {
                    requestDomain(i + 1);
                }
            });
        } catch (Throwable t) {
            // Failures while building or enqueuing the request end the chain instead of trying the
            // next domain.
            Logger2.debug("AppConfig", "try app config exception: " + t);
            sendWhat(MSG_REFRESH_ERROR);
        }
    }

    /**
     * Built on first use with 10 s timeouts, then reused for every domain.
     */
    private NetworkClient buildHttpClient() {
        if (httpClient == null) {
            NetworkClient.Builder builder = new NetworkClient.Builder();
            builder.connectTimeout(10, TimeUnit.SECONDS);
            builder.readTimeout(10, TimeUnit.SECONDS);
            builder.writeTimeout(10, TimeUnit.SECONDS);
            httpClient = builder.build();
        }
        return httpClient;
    }

    /**
     * In the main process, maybeRefresh's time checks decide. In other processes, refreshIfExpired
     * is queued only while lastRefreshTime is still 0 or less, so once it has run, later calls
     * queue nothing.
     */
    public synchronized void refresh(final boolean isShort) {
        if (mainProcess) {
            maybeRefresh(isShort);
        } else {
            if (lastRefreshTime <= 0) {
                try {
                    getExecutor().execute(new Runnable() {
                        @Override
                        public void run() {
                            refreshIfExpired();
                        }
                    });
                } catch (Throwable t) {
                }
            }
        }
    }

    public void refresh() {
        refresh(false);
    }

    @Override
    public void onMessage(Message msg) {
        // Both outcomes clear refreshing and release requesting; only success records the time.
        switch (msg.what) {
            case MSG_REFRESH_ERROR: {
                refreshing = false;
                if (firstRefresh) {
                    refresh();
                }
                Logger2.debug("TNCManager", "doRefresh, error");
                requesting.set(false);
                break;
            }
            case MSG_REFRESH_FINISH: {
                refreshing = false;
                lastRefreshTime = System.currentTimeMillis();
                Logger2.debug("TNCManager", "doRefresh, succ");
                if (firstRefresh) {
                    refresh();
                }
                requesting.set(false);
                break;
            }
        }
    }

    /**
     * Set this before first use, or getExecutor builds its own pool.
     */
    public void setExecutor(ThreadPoolExecutor exec) {
        this.executor = exec;
    }

    /**
     * The time is stamped before the listener is called, so a listener that throws is still not
     * called again within the hour.
     */
    synchronized void refreshIfExpired() {
        if (System.currentTimeMillis() - lastRefreshTime > DURATION_THRESHOLD) {
            lastRefreshTime = System.currentTimeMillis();
            try {
                if (ConfigRegistry.getInstance().get(appId).getListener() != null){
                    ConfigRegistry.getInstance().get(appId).getListener().refresh();
                }
            } catch (Exception t) {
            }
        }
    }

    /**
     * Returns false without queuing when a request already holds the flag. lastRequestTime is
     * stamped only for a true flag, so offline attempts do not start the two-minute wait.
     */
    public boolean startRefresh(final boolean force_refresh) {
        ((Logger2) null).debug("TNCManager", "doRefresh: updating state " + requesting.get());
        if (!requesting.compareAndSet(false, true)) {
            ((Logger2) null).debug("TNCManager", "doRefresh, already running");
            return false;
        }
        if (force_refresh) {
            lastRequestTime = System.currentTimeMillis();
        }
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doRequest(force_refresh);
            }
        });
        return true;
    }

    /**
     * Runs once per object. A stored time later than now is taken as now, and the listener's init
     * runs after the time has been restored.
     */
    synchronized public void restoreState() {
        if (initialized) {
            return;
        }

        initialized = true;
        SharedPreferences sp = context.getSharedPreferences("ss_app_config",
                Context.MODE_PRIVATE);
        long oldTime = sp.getLong("last_refresh_time", 0);
        long nowTime = System.currentTimeMillis();
        lastRefreshTime = oldTime > nowTime ? nowTime : oldTime;
        if (ConfigRegistry.getInstance().get(appId).getListener() != null){
            ConfigRegistry.getInstance().get(appId).getListener().init();
        }
    }

    /**
     * Does nothing on the main thread. Errors are swallowed.
     */
    public void initAsync() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            return; // 不在主线程执行
        }
        try {
            if (mainProcess) {
                restoreState();
            } else {
                refreshIfExpired();
            }
        } catch (Throwable t) {
        }
    }

    /**
     * Runs on the executor. restoreState comes first so that the stored time and the listener init
     * are in place before any request. A false flag reports an error at once.
     */
    void doRequest(boolean force_refresh) {
        Logger2.debug("TNCManager", "doRefresh, actual request");
        restoreState();
        refreshing = true;
        if (!force_refresh) {
            handler.sendEmptyMessage(MSG_REFRESH_ERROR);
            return;
        }
        try {
           retryDomains();
        } catch (Exception e) {
            requesting.set(false);
        }
    }

    /**
     * Lazy creation with a double check under the class lock: two threads, an unbounded queue, and
     * core threads that end after 20 s idle.
     */
    public ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (TncManager.class) {
                if (executor == null) {
                    executor = new ThreadPoolExecutor(2, 2, 20, TimeUnit.SECONDS,
                            new LinkedBlockingQueue<Runnable>());
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }

    /**
     * Never returns null. A missing provider, or a null or empty array from it, gives an empty
     * array.
     */
    public String[] getDomains() {
        String[] domains = null;
        if (ConfigRegistry.getInstance().get(appId).getProvider() != null){
            domains = ConfigRegistry.getInstance().get(appId).getProvider().getDomains();
        }
        return domains == null || domains.length <= 0 ? new String[0] : domains;
    }
}
