/* Stand-in for the ad SDK's TNC entry point: holds the handler of the fetched domain config. */
package app.tnc.core;

import org.json.JSONObject;

public final class TncSdk {
    private static final TncSdk INSTANCE = new TncSdk();

    private volatile ConfigHandler configHandler;

    private TncSdk() {
    }

    public static TncSdk getInstance() {
        return INSTANCE;
    }

    /** Null until a handler is set. */
    public ConfigHandler getConfigHandler() {
        return configHandler;
    }

    public void setConfigHandler(ConfigHandler handler) {
        this.configHandler = handler;
    }

    /** No host mapping is kept here, so a URL comes back unchanged. */
    public String processUrl(String url) {
        return url;
    }

    public interface ConfigHandler {
        /** The "data" object of a successful config answer. */
        void handleConfig(JSONObject data);

        void refreshConfig();

        void loadConfig();
    }
}
