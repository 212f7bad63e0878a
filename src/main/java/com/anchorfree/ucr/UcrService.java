/*
 * Service side of the event pipeline, exposed as a RemoteService binder. registerTransport parses
 * a Config on the task executor, saves its headers as global settings and, the first time a
 * tracker name is seen, instantiates its collectors and transports, then schedules an upload.
 * sendBundle enriches each bundle with global settings and every entry's collectors, returns it to
 * the caller and then stores it through EventHelper. uploadAll, on the upload executor, reads
 * stored events per tracker and hands them to each transport by key.
 */
package com.anchorfree.ucr;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import app.spec.reflect.ClassSpec;
import app.spec.reflect.SpecException;
import app.spec.reflect.SpecInstantiator;
import app.util.task.TaggedLogger;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import app.remote.ucr.UcrRemoteCallback;
import app.service.aidl.RemoteService;

import com.anchorfree.sdk.KeyValueStorage;
import com.anchorfree.ucr.transport.SettingsEnvelope;
import com.anchorfree.ucr.transport.Transport;
import com.anchorfree.ucr.adapters.GsonTypeAdapters;
import com.anchorfree.ucr.event.EventHelper;
import com.anchorfree.ucr.event.InfoCollector;
import com.anchorfree.ucr.event.JsonEvent;
import com.anchorfree.ucr.event.UploadTimeDecorator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;

public class UcrService extends RemoteService.Stub {

    private static final TaggedLogger logger = TaggedLogger.forTag("UCRService");

    /**
     * Per-tracker record of the transports and collectors instantiated in loadTransports.
     */
    public static class TransportEntry {

        private final String transportName;
        private final List<InfoCollector> uploadTasks;
        private final List<Transport> transports;

        public TransportEntry(String trackerName, Config config, List<Transport> transports, List<InfoCollector> uploadTasks) {
            this.transportName = trackerName;
            this.transports = transports;
            this.uploadTasks = uploadTasks;
        }

        public String getTransportName() {
            return transportName;
        }

        public List<InfoCollector> getUploadTasks() {
            return uploadTasks;
        }
    }

    /**
     * Keyed by tracker name and locked on itself; both executors and binder calls touch it, so
     * loops copy it first and run transport and collector work outside the lock.
     */
    private final Map<String, TransportEntry> entriesByName = new HashMap<>();
    private final Context context;
    private final KeyValueStorage settings;
    private final EventHelper uploader;
    private final UploadTimeStore uploadTimeStore;
    private final SpecInstantiator transportFactory;
    /**
     * taskExecutor runs registrations, deliveries and attaching, while uploadExecutor runs only
     * upload passes.
     */
    private final Executor taskExecutor;
    private final Executor uploadExecutor;
    private final Gson gson;
    private final InfoCollector uploadTimeDecorator;

    public UcrService(Context context, KeyValueStorage settings, EventHelper uploader, UploadTimeStore uploadTimeStore,
                      SpecInstantiator transportFactory, Executor taskExecutor,
                      Executor uploadExecutor) {
        this.context = context;
        this.settings = settings;
        this.uploader = uploader;
        this.uploadTimeStore = uploadTimeStore;
        this.transportFactory = transportFactory;
        this.taskExecutor = taskExecutor;
        this.uploadExecutor = uploadExecutor;

        this.gson = new Gson();
        uploadTimeDecorator = new UploadTimeDecorator(uploadTimeStore);
    }

    /**
     * Attaches every transport to the context under the lock; because the try wraps the whole
     * loop, a throw from one attach skips the remaining ones.
     */
    private void initTransports() {
        try {
            synchronized (entriesByName) {
                for (String name : entriesByName.keySet()) {
                    TransportEntry entry = entriesByName.get(name);
                    if (entry != null) {
                        for (Transport transport : entry.transports) {
                            transport.attach(context);
                        }
                    }
                }
            }
        } catch (Throwable e) {
            logger.warnError(e);
        }
    }

    private void uploadAll() {
        Map<String, TransportEntry> copy;
        logger.debug("performUpload");
        synchronized (entriesByName) {
            // Snapshot taken so the upload pass does not hold the lock while registrations and
            // deliveries wait.
            copy = new HashMap<>(entriesByName);
        }

        for (String name : copy.keySet()) {
            TransportEntry entry = copy.get(name);
            if (entry != null) {
                // Stored events for this tracker, grouped by transport key and matched to
                // transports in uploadTransport.
                Map<String, List<JsonEvent>> eventsByTransports = uploader.readByTracker(name);
                uploadTransport(entry, eventsByTransports);
            }
        }
    }

    private void loadTransports(Config config, String trackerName) {
        // Headers are merged into global settings even when the tracker is already registered.
        saveGlobalSettings(settings, config.getHeaders());

        TransportEntry oldEntry;
        synchronized (entriesByName) {
            oldEntry = entriesByName.get(trackerName);
        }

        // Only the first registration for a name builds transports; later ones keep the existing
        // entry and just save headers and schedule an upload.
        if (oldEntry == null) {

            List<Transport> transports = new ArrayList<>();
            List<InfoCollector> tasks = new ArrayList<>();
            for (ClassSpec<? extends InfoCollector> taskSpec : config.getCollectors()) {
                // A collector whose instantiation throws is logged and left out, while the others
                // are still built.
                try {
                    tasks.add(transportFactory.instantiate(taskSpec));
                } catch (Throwable t) {
                    logger.warnError(t);
                }
            }


            for (ClassSpec<? extends Transport> transportSpec : config.getFacades()) {
                try {
                    Transport transport = transportFactory.instantiate(transportSpec);
                    // Each transport gets its own Gson with the shared type adapters registered.
                    GsonBuilder gsonBuilder =
                            new GsonBuilder();

                    GsonTypeAdapters.register(gsonBuilder);

                    // The transport's settings come from params by its key; a transport with no
                    // entry there gets null.
                    String transportConfig = config.getParams().get(transport.getKey());

                    transport.init(context, trackerName, uploadTimeStore, transportConfig, gsonBuilder.create());
                    transports.add(transport);
                } catch (SpecException e) {
                    logger.warnError(e);
                }
            }

            TransportEntry newEntry = new TransportEntry(trackerName, config, transports, tasks);

            synchronized (entriesByName) {
                entriesByName.put(trackerName, newEntry);
            }
        }
        scheduleUpload();
    }


    private void deliverBundle(Bundle data, UcrRemoteCallback callback, String event, String tag, String trackerName) {
        // Works on a copy so the caller's bundle is left as it was.
        Bundle result = new Bundle(data);

        SettingsEnvelope.GlobalSettings globalSettings = loadGlobalSettings();
        Map<String, String> settings = new HashMap<>();
        if (globalSettings != null) {
            Map<String, String> f = globalSettings.getSettings();
            if (f != null) {
                settings.putAll(f);
            }
        }

        // Global settings overwrite bundle keys of the same name: data {a=1} with settings {a=2,
        // b=3} gives a=2 and b=3.
        for (String key : settings.keySet()) {
            String value = settings.get(key);
            result.putString(key, value);
        }

        Map<String, TransportEntry> copy;
        synchronized (entriesByName) {
            copy = new HashMap<>(entriesByName);
        }

        // Collectors of every registered tracker run on this bundle, not only those of
        // trackerName.
        for (String name : copy.keySet()) {
            TransportEntry entry = copy.get(name);
            if (entry != null) {
                for (InfoCollector task : entry.getUploadTasks()) {
                    task.collect(context, result);
                }
            }
        }

        uploadTimeDecorator.collect(context, result);

        // The caller gets the enriched bundle before it is stored; a RemoteException from the
        // reply is logged and tracking still happens.
        try {
            callback.deliver(result);
        } catch (RemoteException e) {
            logger.error(e);
        }

        uploader.track(
                event,
                result,
                tag,
                trackerName);
    }


    /**
     * Merges extras into the JSON stored under the global key. Nothing stored parses to null under
     * Gson and starts from an empty map; on any exception, such as malformed stored JSON, the
     * stored value is reset to an empty JSON object and the extras are dropped. Example: stored
     * {k1=v1} plus extras {k1=x, k2=v2} becomes {k1=x, k2=v2}.
     */
    public static void saveGlobalSettings(KeyValueStorage settings, Map<String, String> extras) {
        try {
            SettingsEnvelope.GlobalSettings globals = new Gson()
                    .fromJson(settings.getString("ucr:settings:global", ""),
                            SettingsEnvelope.GlobalSettings.class);

            if (globals == null) {
                globals = new SettingsEnvelope.GlobalSettings(new HashMap<>());
            }

            globals.getSettings().putAll(extras);

            KeyValueStorage.Editor editor = settings.edit();
            editor.putString("ucr:settings:global", new Gson().toJson(globals));
            editor.apply();
        } catch (Throwable e) {
            KeyValueStorage.Editor editor = settings.edit();
            editor.putString("ucr:settings:global", new Gson().toJson(new HashMap<>()));
            editor.apply();
        }
    }

    /**
     * Returns null when nothing is stored, which deliverBundle checks for.
     */
    private SettingsEnvelope.GlobalSettings loadGlobalSettings() {
        return new Gson()
                .fromJson(settings.getString("ucr:settings:global", ""),
                        SettingsEnvelope.GlobalSettings.class);
    }


    private void uploadTransport(TransportEntry entry, Map<String, List<JsonEvent>> eventsByTransports) {
        List<Transport> copy;
        synchronized (entry.transports) {
            copy = new ArrayList<>(entry.transports);
        }

        for (Transport transport : copy) {
            List<JsonEvent> events = eventsByTransports.get(transport.getKey());
            // Transports with no stored events are skipped without calling upload.
            if (events == null || events.size() <= 0) {
                continue;
            }

            // Starts empty and is passed to upload; when upload returns true each path left in it
            // is deleted from storage, otherwise the events stay for a later pass.
            List<String> eventPaths = new ArrayList<>();

            logger.debug("Transport upload: " + entry.getTransportName());
            boolean cleanEvents = transport.upload(uploader, eventPaths, events);

            if (cleanEvents) {
                for (String path : eventPaths) {
                    uploader.deleteByPath(path);
                }
            }
        }
    }

    /**
     * Public
     */

    @Override
    public void removeTransport(String name) {
        // A removed tracker takes no further part in upload passes or collector runs.
        synchronized (entriesByName) {
            entriesByName.remove(name);
        }
    }

    @Override
    public void registerTransport(final String name, final String configString) {
        // Parsing and loading run on taskExecutor, so this binder call returns before the tracker
        // is registered.
        taskExecutor.execute(() -> {
            Config config = gson.fromJson(configString, Config.class);
            loadTransports(config, name);
        });
    }

    @Override
    public void sendBundle(final String event, final Bundle data, final String tag, final String trackerName, int flags, UcrRemoteCallback callback) throws RemoteException {
        // Returns at once; enrichment, the reply and tracking happen later on taskExecutor.
        taskExecutor.execute(() -> deliverBundle(data, callback, event, tag, trackerName));
    }

    /**
     * Queues initTransports on taskExecutor, so only entries present when it runs get attached.
     */
    public void startTransports() {
        taskExecutor.execute(this::initTransports);
    }

    public void scheduleUpload() {
        // Each call queues one full upload pass over all trackers.
        uploadExecutor.execute(this::uploadAll);
    }
}
