/* Stand-in for the ad SDK's per-app-id TNC registry: one entry per app id, holding its config provider; nothing sets a config listener, so there is none. */
package app.tnc.manager;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public final class ConfigRegistry {
    private static final ConfigRegistry INSTANCE = new ConfigRegistry();

    private final Map<Integer, Entry> entries = new HashMap<Integer, Entry>();

    private ConfigRegistry() {
    }

    public static ConfigRegistry getInstance() {
        return INSTANCE;
    }

    /** Never null: an app id seen for the first time gets an empty entry. */
    public synchronized Entry get(int appId) {
        Entry entry = entries.get(appId);
        if (entry == null) {
            entry = new Entry();
            entries.put(appId, entry);
        }
        return entry;
    }

    public static final class Entry {
        private volatile TncConfigProvider provider;

        public TncConfigProvider getProvider() {
            return provider;
        }

        public void setProvider(TncConfigProvider provider) {
            this.provider = provider;
        }

        /** Always null: no listener is ever set. */
        public ConfigListener getListener() {
            return null;
        }
    }

    public interface ConfigListener {
        /** The "data" object of a successful config answer. */
        void onConfigUpdated(JSONObject data);

        /** Asked to refresh, at most once an hour, in processes other than the main one. */
        void refresh();

        /** Called once, when the saved state is first restored. */
        void init();
    }
}
