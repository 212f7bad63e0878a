/*
 * Builds the shared HttpClient from Builder settings and hands it to the GET and POST request
 * objects it creates. Construction sets connect, read and write timeouts and may add a probe
 * interceptor. init is a separate step that registers the app id with TncManager, passes in the
 * config provider and retry flag, and starts config fetching depending on which process is
 * running. The interceptor is told the same id, so init has to be called on the built instance
 * before that interceptor can tag requests with it.
 */
package app.http;

import sdk.ad.component.lib.transport.http.HttpClient;
import app.http.request.GetRequest;
import app.http.request.PostRequest;
import app.tnc.log.DebugLog;
import app.tnc.log.ProcessUtils;
import app.tnc.manager.ProbeInterceptor;
import app.tnc.manager.TncConfigProvider;
import sdk.ad.component.lib.net.tnc.TncManager;

import android.content.Context;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

public class NetworkClient {
    private HttpClient client;
    private int netId;
    private ProbeInterceptor cacheInterceptor;

    public static void enableDebug() {
        DebugLog.enable();
    }

    /**
     * Both context and provider must be non-null, or an IllegalArgumentException is thrown before
     * any TncManager state is touched.
     */
    public void init(Context context, boolean inc, boolean retry, TncConfigProvider tncConfigProvider) {
        if (context == null) {
            throw new IllegalArgumentException("tryInitAdTTNet context is null");
        }
        if (tncConfigProvider == null) {
            throw new IllegalArgumentException("tryInitAdTTNet ITTAdNetDepend is null");
        }
        this.netId = tncConfigProvider.getAppId();//标记HttpClient
        // cacheInterceptor is null when the Builder had retryOnFailure set to false, so only a
        // client built with the interceptor gets the host index.
        if (cacheInterceptor != null) {
            cacheInterceptor.setHostIndex(this.netId);
        }
        // The retry flag and provider are set before init on the same net config, so init already
        // sees them.
        TncManager.getInstance().getNetConfig(this.netId).setRetry(retry);
        TncManager.getInstance().getNetConfig(this.netId).setNetDepend(tncConfigProvider);
        TncManager.getInstance().getNetConfig(this.netId).init(context, ProcessUtils.isMainProcess(context));
        boolean pushProcess = ProcessUtils.isPushProcess(context);
        // A push process, or any non-main process when inc is true, fetches config at once and
        // then schedules repeated fetches.
        if (pushProcess || (!ProcessUtils.isMainProcess(context) && inc)) {//push进程或者some进程
            TncManager.getInstance().getTncHandler(this.netId, context).tryFetchConfig();
            TncManager.getInstance().getTncHandler(this.netId, context).startScheduledFetch();
        }
        // Any process that is not the main one stops here, so the fetch below runs only in the
        // main process.
        if (!ProcessUtils.isMainProcess(context)) {//主进程
            return;
        }
        TncManager.getInstance().getTncHandler(this.netId, context).tryFetchConfig();
        TncManager.getInstance().getTncHandler(this.netId, context).startScheduledFetch();
    }

    public PostRequest newPostRequest() {
        return new PostRequest(client);
    }
    public GetRequest newGetRequest() {
        return new GetRequest(client);
    }
    /**
     * Private, so instances come only from Builder.build; the timeouts are stored in milliseconds
     * and passed on with that unit.
     */
    private NetworkClient(Builder builder) {
        HttpClient.Builder clientBuilder = new HttpClient.Builder();

        clientBuilder.connectTimeout(builder.connectTimeout, TimeUnit.MILLISECONDS);
        clientBuilder.writeTimeout(builder.writeTimeout, TimeUnit.MILLISECONDS);
        clientBuilder.readTimeout(builder.readTimeout, TimeUnit.MILLISECONDS);
        // With retryOnFailure at its default of true, a ProbeInterceptor is created and added to
        // the client's chain.
        if (builder.retryOnFailure) {
            cacheInterceptor = new ProbeInterceptor();
            clientBuilder.addInterceptor(cacheInterceptor);
        }
        client = clientBuilder.build();
    }
    /**
     * 网络模块配置类
     */
    public static final class Builder {
        /**
         * 链接超时(连接目标服务器的时间)
         */
        int connectTimeout = 10 * 1000;

        /**
         * 读超时
         */
        int readTimeout = 10 * 1000;

        /**
         * 写超时
         */
        int writeTimeout = 10 * 1000;

        boolean retryOnFailure = true;

        public Builder() {
            new ArrayList<>();
        }

        /**
         * Turns a duration into whole milliseconds for an int field and throws on a negative
         * value, a null unit, more than Integer.MAX_VALUE ms, or a positive value that rounds down
         * to 0 ms.
         */
        private static int checkDuration(String name, long duration, TimeUnit unit) {
            if (duration < 0) throw new IllegalArgumentException(name + " < 0");
            Objects.requireNonNull(unit, "unit == null");
            long millis = unit.toMillis(duration);
            if (millis > Integer.MAX_VALUE) throw new IllegalArgumentException(name + " too large.");
            // For example, 500 microseconds becomes 0 ms and is rejected, while a duration of 0 is
            // accepted as 0.
            if (millis == 0 && duration > 0) throw new IllegalArgumentException(name + " too small.");
            return (int) millis;
        }

        /**
         * 配置链接超时时间
         * @return Builder
         */
        public Builder connectTimeout(long timeout, TimeUnit unit) {
            this.connectTimeout = checkDuration("timeout", timeout, unit);
            return this;
        }

        public Builder retryOnFailure(boolean retryOnFailure) {
            this.retryOnFailure = retryOnFailure;
            return this;
        }

        /**
         * Each call makes a new NetworkClient with its own HttpClient built from the current
         * fields.
         */
        public NetworkClient build() {
            return new NetworkClient(this);
        }

        public Builder writeTimeout(long timeout, TimeUnit unit) {
            writeTimeout = checkDuration("timeout", timeout, unit);
            return this;
        }

        public Builder readTimeout(long readTimeout, TimeUnit unit) {
            this.readTimeout = checkDuration("timeout", readTimeout, unit);
            return this;
        }
    }
}
