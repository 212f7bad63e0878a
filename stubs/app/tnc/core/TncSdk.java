/* Stand-in for the ad SDK's TNC entry point: would hold the handler of the fetched domain config; nothing sets one, so there is none. */
package app.tnc.core;

import org.json.JSONObject;

public final class TncSdk {
    private static final TncSdk INSTANCE = new TncSdk();

    private TncSdk() {
    }

    public static TncSdk getInstance() {
        return INSTANCE;
    }

    /** Always null: no handler is ever set. */
    public ConfigHandler getConfigHandler() {
        return null;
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
