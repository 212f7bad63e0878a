/*
 * Stand-in for the ad SDK's network-config registry: per app id, the net config (the app's config
 * provider, kept in ConfigRegistry; the retry and main-process flags are not kept), the handler
 * that fetches the domain config (app.tnc.manager.TncManager), and the service the HTTP
 * interceptor asks, which keeps URLs as they are.
 */
package sdk.ad.component.lib.net.tnc;

import android.content.Context;

import app.tnc.manager.ConfigRegistry;
import app.tnc.manager.TncConfigProvider;

import java.util.HashMap;
import java.util.Map;

import sdk.ad.component.lib.transport.http.Request2;
import sdk.ad.component.lib.transport.http.Response;

public class TncManager {

    private static final TncManager INSTANCE = new TncManager();

    private final Map<Integer, NetConfig> configs = new HashMap<>();
    private final Map<Integer, Handler> handlers = new HashMap<>();
    private final Map<Integer, Service> services = new HashMap<>();

    public static TncManager getInstance() {
        return INSTANCE;
    }

    public synchronized NetConfig getNetConfig(int appId) {
        NetConfig config = configs.get(appId);
        if (config == null) {
            config = new NetConfig(appId);
            configs.put(appId, config);
        }
        return config;
    }

    public synchronized Handler getTncHandler(int appId, Context context) {
        Handler handler = handlers.get(appId);
        if (handler == null) {
            handler = new Handler(new app.tnc.manager.TncManager(context, appId));
            handlers.put(appId, handler);
        }
        return handler;
    }

    public synchronized Service getService(int appId) {
        Service service = services.get(appId);
        if (service == null) {
            service = new Service();
            services.put(appId, service);
        }
        return service;
    }

    public static class NetConfig {
        private final int appId;

        NetConfig(int appId) {
            this.appId = appId;
        }

        public void setRetry(boolean retry) {
        }

        public void setNetDepend(TncConfigProvider provider) {
            ConfigRegistry.getInstance().get(appId).setProvider(provider);
        }

        public void init(Context context, boolean mainProcess) {
        }
    }

    public static class Handler {
        private final app.tnc.manager.TncManager manager;

        Handler(app.tnc.manager.TncManager manager) {
            this.manager = manager;
        }

        public void tryFetchConfig() {
            manager.startRefresh(false);
        }

        public void startScheduledFetch() {
            manager.refresh();
        }
    }

    public static class Service {

        public RequestListener getRequestListener() {
            return null;
        }

        public String mapUrl(String url) {
            return url;
        }

        public void onRequestError(Request2 request, Exception error) {
        }

        public void onResponse(Request2 request, Response response) {
        }
    }

    public interface RequestListener {
        void onRequest();
    }
}
