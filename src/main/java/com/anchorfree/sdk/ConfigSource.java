/*
 * Persists SDK settings as strings and longs under fixed "sdk:config:" keys. Objects go through
 * the shared Gson instance, and the notification config goes through an Android Parcel encoded as
 * Base64. Each public observe or save method wraps one private read or write in a Bolts task.
 * Settings with several entries (clients, patchers) are stored one key per entry and read back by
 * listing names. Writes of client, patcher or notification data broadcast an empty parcelable
 * through the ActionBroadcaster, while last-start and connected-timestamp writes do not.
 */
package com.anchorfree.sdk;

import app.client.model.ClientState;
import app.spec.reflect.ClassSpec;
import app.core.vpn.tracking.TrackerHub;
import app.util.task.TaggedLogger;
import bolts.Task;
import com.google.gson.reflect.TypeToken;
import com.google.gson.Gson;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.util.Base64;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.sdk.KeyValueStorage.Editor;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.sdk.storage.ResourceReader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Reads and writes SDK settings in key-value storage. Every public call runs its work on the given
 * executor and returns a Task for the result, so no storage access happens on the
 * caller's thread.
 */
public class ConfigSource {

    private final Executor executor;
    private final ActionBroadcaster notifier;
    private KeyValueStorage storage;
    private final ResourceReader defaults;
    private final Gson serializer;

    /**
     * Storage, broadcaster and Gson are resolved from ServiceLocator here, so they must be
     * registered before construction. The defaults reader is only used to supply the bundled
     * transports JSON.
     */
    public ConfigSource(Executor executor, ResourceReader defaults) {
        this.defaults = defaults;
        this.storage = ServiceLocator.getInstance().get(KeyValueStorage.class);
        this.notifier = ServiceLocator.getInstance().get(ActionBroadcaster.class);
        this.executor = executor;
        this.serializer = ServiceLocator.getInstance().get(Gson.class);
    }

    private String readTracking() throws Exception {
        // Yields an empty string when tracking was never stored.
        return storage.getString("sdk:config:extra:tracking", "");
    }

    private Long readConnectedTs() throws Exception {
        // Yields 0 until saveConnectedTs has stored a timestamp.
        return storage.getLong("sdk:config:manual:connected-ts", 0L);
    }

    private ClassSpec<? extends TrackerHub.TrackerDelegate> readTrackerDelegate() throws Exception {
        String fromStorage = storage.getString("sdk:config:extra:internal:config:tracker:delegate", "");
        // Gson returns null for an empty string, so an unset delegate reads as null instead of
        // failing. The raw ClassSpec result is returned unchecked.
        return serializer.fromJson(fromStorage, ClassSpec.class);
    }

    private Boolean readCaptivePortal() throws Exception {
        // Stored as a long flag, and only exactly 1 means true: the default 0, or a stored value
        // such as 2, both read as false.
        return storage.getLong("sdk:config:extra:captive-portal", 0L) == 1L;
    }

    private Boolean readReconnect() throws Exception {
        // The default is 1, so an absent key means reconnect is on; a stored 0 or 2 reads as
        // false.
        return storage.getLong("sdk:config:extra:reconnect", 1L) == 1L;
    }

    private SessionConfig readLastStart() throws Exception {
        String fromStorage = storage.getString("sdk:config:last-start", "");
        // Reads as null when no start was saved; writeLastStart stores this key together with the
        // client key read below.
        return serializer.fromJson(fromStorage, SessionConfig.class);
    }

    private ClientInfo readLastStartClient() throws Exception {
        String fromStorage = storage.getString("sdk:config:last-start:client", "");
        return serializer.fromJson(fromStorage, ClientInfo.class);
    }

    private List<ClientInfo> readClients() throws Exception {
        List<ClientInfo> clients = new ArrayList<>();
        // Each listed name is used as a full storage key. storeClient writes to
        // "sdk:config:extra:client:" plus the client id, so client "main" lands at
        // "sdk:config:extra:client:main". Names whose value is missing parse to null and are
        // skipped, so the list holds only decodable clients and may be empty.
        for (String name : storage.getStringList("sdk:config:extra:client")) {
            String clientInfo = storage.getString(name, "");
            ClientInfo client = serializer.fromJson(clientInfo, ClientInfo.class);
            if (client != null) {
                clients.add(client);
            }
        }
        return clients;
    }

    private List<ClassSpec<ValueValidator>> readMiddlePatchers() throws Exception {
        List<ClassSpec<ValueValidator>> configPatchers = new ArrayList<>();
        // Same one-key-per-entry pattern as clients, reading keys written by writeMiddlePatcher;
        // entries that parse to null are dropped.
        for (String name : storage.getStringList("sdk:config:extra:middle-config-patcher")) {
            String clientInfo = storage.getString(name, "");
            ClassSpec<ValueValidator> configPatcher = serializer.fromJson(clientInfo, ClassSpec.class);
            if (configPatcher != null) {
                configPatchers.add(configPatcher);
            }
        }
        return configPatchers;
    }

    private NotificationConfig readNotification() throws Exception {
        String encoded = storage.getString("sdk:config:extra:notification", "");
        // Decoded with Base64.DEFAULT to match the encoding used by writeNotification.
        return notificationFromBytes(Base64.decode(encoded, Base64.DEFAULT));
    }

    private List<ClassSpec<? extends HydraCredentialsSource.ConfigPatcher>> readConfigPatchers() throws Exception {
        List<ClassSpec<? extends HydraCredentialsSource.ConfigPatcher>> configPatchers = new ArrayList<>();
        // Same pattern for start config patchers written by writeConfigPatcher; the raw ClassSpec
        // is added to the wildcard list unchecked.
        for (String name : storage.getStringList("sdk:config:extra:config-patcher")) {
            String clientInfo = storage.getString(name, "");
            ClassSpec configPatcher = serializer.fromJson(clientInfo, ClassSpec.class);
            if (configPatcher != null) {
                configPatchers.add(configPatcher);
            }
        }
        return configPatchers;
    }

    private List<TransportConfig> readTransports() throws Exception {
        Type type = new TypeToken<List<TransportConfig>>() {
        }.getType();
        // The bundled raw resource JSON is the fallback for a missing key. As a method argument it
        // is read on every call, even when a stored value exists.
        String value = storage.getString("sdk:config:extra:transports",
                defaults.readRawResourceByName("com.anchorfree.sdk.transports"));
        return serializer.fromJson(value, type);
    }

    private Void storeClient(String clientId, ClientInfo clientInfo, UnifiedSDKConfig sdkInfo) throws Exception {
        // Client info and SDK config are put in one edit and applied together under keys suffixed
        // with the same client id.
        Editor edit = storage.edit();
        edit.putString("sdk:config:extra:client:" + clientId, serializer.toJson(clientInfo));
        edit.putString("sdk:config:extra:sdk:" + clientId, serializer.toJson(sdkInfo));
        edit.apply();
        // The broadcast is sent only after apply, so listeners are told after the new values were
        // handed to storage.
        notifyChanged();
        return null;
    }

    private Void writeMiddlePatcher(String key, ClassSpec<? extends ValueValidator> patcher) throws Exception {
        Editor edit = storage.edit();
        edit.putString("sdk:config:extra:middle-config-patcher:" + key, serializer.toJson(patcher));
        edit.apply();
        notifyChanged();
        return null;
    }

    private Void writeConfigPatcher(String key, ClassSpec<? extends HydraCredentialsSource.ConfigPatcher> patcher) throws Exception {
        Editor edit = storage.edit();
        edit.putString("sdk:config:extra:config-patcher:" + key, serializer.toJson(patcher));
        edit.apply();
        notifyChanged();
        return null;
    }

    /**
     * No broadcast follows, so saving the last start does not signal change listeners.
     */
    private Void writeLastStart(SessionConfig config, ClientInfo clientInfo) throws Exception {
        Editor edit = storage.edit();
        edit.putString("sdk:config:last-start", serializer.toJson(config));
        edit.putString("sdk:config:last-start:client", serializer.toJson(clientInfo));
        edit.apply();
        return null;
    }

    private Void writeNotification(NotificationConfig notificationConfig) throws Exception {
        // A pooled Parcel is used only to marshal bytes, and it is recycled after the encoded
        // string is applied.
        Parcel obtain = Parcel.obtain();
        // writeParcelable records the class name with the data, which lets readParcelable in
        // notificationFromBytes rebuild the object with the class loader it is given.
        obtain.writeParcelable(notificationConfig, 0);
        byte[] bytes = obtain.marshall();
        Editor edit = storage.edit();
        // Base64.DEFAULT may insert line breaks, and Base64.decode with the same flag accepts
        // them.
        edit.putString("sdk:config:extra:notification", new String(Base64.encode(bytes, Base64.DEFAULT)));
        edit.apply();
        obtain.recycle();

        notifyChanged();
        return null;
    }

    /**
     * Like writeLastStart, this write sends no broadcast.
     */
    private Void writeConnectedTs(long timestamp) throws Exception {
        Editor edit = storage.edit();
        edit.putLong("sdk:config:manual:connected-ts", timestamp);
        edit.apply();
        return null;
    }

    /**
     * The broadcaster comes from ServiceLocator and may be null, in which case the change goes
     * unannounced.
     */
    private void notifyChanged() {
        if (notifier != null) {
            notifier.broadcast(new EmptyParcelable());
        }
    }

    // Falls back to the legacy parcel format when the stored bytes cannot be read as NotificationConfig
    private static NotificationConfig notificationFromBytes(byte[] bytes) {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.unmarshall(bytes, 0, bytes.length);
            // unmarshall leaves the data position at the end of the bytes, so it is reset to 0
            // before reading.
            obtain.setDataPosition(0);
            NotificationConfig config = obtain.readParcelable(NotificationConfig.class.getClassLoader());
            obtain.recycle();
            // A null result skips the legacy path and falls through to the default config built at
            // the end.
            if (config != null) {
                return config;
            }
        } catch (Throwable ignore) {
            // The parcel is recycled here because a throw before the recycle call in the try
            // leaves it unrecycled.
            obtain.recycle();
            ClientState state = legacyNotificationFromBytes(bytes);
            if (state != null) {
                // Each legacy notification slot maps to one builder state: primary to idle,
                // secondary to pause, footer to CNL, alert to connecting and tertiary to
                // connected. Slots that are null are left at builder defaults.
                NotificationConfig.Builder builder = NotificationConfig.newBuilder()
                        .channelId(state.getSubtitle());
                if (state.isEnabled()) {
                    builder.disabled();
                }
                Bitmap icon = state.getIcon();
                if (icon != null) builder.icon(icon);
                String clickAction = state.getVersion();
                if (clickAction != null) builder.clickAction(clickAction);
                ClientState.StateNotification idle = state.getPrimaryNotification();
                if (idle != null) {
                    builder.inIdle(idle.getTitle(), idle.getMessage());
                }
                ClientState.StateNotification pause = state.getSecondaryNotification();
                if (pause != null) {
                    builder.inPause(pause.getTitle(), pause.getMessage());
                }
                ClientState.StateNotification cnl = state.getFooterNotification();
                if (cnl != null) {
                    builder.inCnl(cnl.getTitle(), cnl.getMessage());
                }
                ClientState.StateNotification connecting = state.getAlertNotification();
                if (connecting != null) {
                    builder.inConnecting(connecting.getTitle(), connecting.getMessage());
                }
                ClientState.StateNotification connected = state.getTertiaryNotification();
                if (connected != null) {
                    builder.inConnected(connected.getTitle(), connected.getMessage());
                }
                builder.smallIconId(state.getStatus());
                return builder.build();

            }
        }
        // Reached when the parcel yields null or the legacy read returns null, and gives a config
        // with all builder defaults.
        return NotificationConfig.newBuilder().build();
    }

    /**
     * Repeats the unmarshall and position reset for the older ClientState format; any Throwable
     * turns into a null result after the parcel is recycled.
     */
    private static ClientState legacyNotificationFromBytes(byte[] bytes) {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.unmarshall(bytes, 0, bytes.length);
            obtain.setDataPosition(0);
            ClientState state = obtain.readParcelable(ClientState.class.getClassLoader());
            obtain.recycle();
            return state;
        } catch (Throwable ignore) {
            obtain.recycle();
            return null;
        }
    }

    public Task<String> observeTracking() {
        // Bolts Task.call runs the read on the executor, and an exception from it becomes the
        // task's error instead of reaching the caller.
        return Task.call(this::readTracking, executor);
    }

    public Task<Long> observeConnectedTs() {
        return Task.call(this::readConnectedTs, executor);
    }

    /**
     * Package-private: only SDK classes in this package read the tracker delegate.
     */
    Task<ClassSpec<? extends TrackerHub.TrackerDelegate>> observeTrackerDelegate() {
        return Task.call(this::readTrackerDelegate, executor);
    }

    public Task<Boolean> observeCaptivePortal() {
        return Task.call(this::readCaptivePortal, executor);
    }

    public Task<Boolean> observeReconnect() {
        return Task.call(this::readReconnect, executor);
    }

    public Task<SessionConfig> observeLastStart() {
        return Task.call(this::readLastStart, executor);
    }

    public Task<List<ClientInfo>> observeClients() {
        return Task.call(this::readClients, executor);
    }

    public Task<List<ClassSpec<ValueValidator>>> observeMiddlePatchers() {
        return Task.call(this::readMiddlePatchers, executor);
    }

    public Task<ClientInfo> observeLastStartClient() {
        return Task.call(this::readLastStartClient, executor);
    }

    public Task<NotificationConfig> observeNotification() {
        return Task.call(this::readNotification, executor);
    }

    public Task<List<ClassSpec<? extends HydraCredentialsSource.ConfigPatcher>>> observeConfigPatchers() {
        return Task.call(this::readConfigPatchers, executor);
    }

    public Task<Void> writeClient(String clientId, ClientInfo clientInfo, UnifiedSDKConfig sdkInfo) {
        // The task completes once both entries are applied and the change broadcast has been sent.
        return Task.call(() -> storeClient(clientId, clientInfo, sdkInfo), executor);
    }

    public Task<Void> saveMiddlePatcher(String key, ClassSpec<? extends ValueValidator> patcher) {
        return Task.call(() -> writeMiddlePatcher(key, patcher), executor);
    }

    public Task<Void> registerStartConfigPatcher(String key, ClassSpec<? extends HydraCredentialsSource.ConfigPatcher> patcher) {
        // This log line runs on the caller's thread when the call is made, before the write is
        // queued on the executor.
        TaggedLogger.forTag("ConfigSource")
                .debug("registerStartConfigPatchers");
        return Task.call(() -> writeConfigPatcher(key, patcher), executor);
    }

    public Task<Void> saveLastStart(SessionConfig config, ClientInfo clientInfo) {
        return Task.call(() -> writeLastStart(config, clientInfo), executor);
    }

    public Task<Void> saveNotification(NotificationConfig notificationConfig) {
        return Task.call(() -> writeNotification(notificationConfig), executor);
    }

    public Task<Void> saveConnectedTs(long timestamp) {
        return Task.call(() -> writeConnectedTs(timestamp), executor);
    }

    public Task<List<TransportConfig>> observeTransports() {
        // The task may fault if the stored or bundled JSON fails to parse as a transport list.
        return Task.call(this::readTransports, executor);
    }
}
