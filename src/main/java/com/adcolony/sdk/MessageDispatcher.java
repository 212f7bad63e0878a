/*
 * Routes JSON messages between registered modules, keyed by integer id, and listeners, keyed by
 * message type. sendMessage2 stamps an id and origin on each message. It then either queues the
 * message when its target is 0 or hands it straight to the target module's configure.
 * updateModules2 starts each module, swaps out the queue and delivers every queued message to the
 * listeners registered for its m_type. createController builds the first "Controller.create"
 * message and loads it into a new web view on the main thread.
 */
package com.adcolony.sdk;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@SuppressLint({"UseSparseArrays"})
class MessageDispatcher {

    // Its monitor guards the module list and modulesById together in addModule, removeModule and
    // updateModules2.
    private ArrayList<Controller> modules;
    private HashMap<Integer, Controller> modulesById;
    // Counter behind generateId; starting at 2 means the first call returns 2, the next 3.
    private int nextId;
    private JSONArray queuedMessages;
    // Shared by createController and sendMessage2, so both draw message ids from one sequence
    // starting at 1.
    private int nextMessageId;
    private HashMap<String, ArrayList<EventListener>> listeners;

    MessageDispatcher() {
        nextId = 2;
        modules = new ArrayList<>();
        modulesById = new HashMap<>();
        queuedMessages = JsonUtils2.createJsonArray();
        nextMessageId = 1;
        listeners = new HashMap<>();
    }

    void removeListener(String type, EventListener listener) {
        synchronized (listeners) {
            ArrayList<EventListener> typeListeners = listeners.get(type);
            if (typeListeners != null) {
                typeListeners.remove(listener);
            }
        }
    }

    // Returns null for an unknown id without changing anything; otherwise drops the module from
    // both collections and calls stop before returning it.
    Controller removeModule(int id) {
        synchronized (modules) {
            Controller module = modulesById.get(id);
            if (module == null) {
                return null;
            }
            modules.remove(module);
            modulesById.remove(id);
            module.stop();
            return module;
        }
    }

    Controller addModule(Controller module) {
        synchronized (modules) {
            // The key is the ready state when positive, else the status: ready state 0 and status
            // 5 store the module under 5. A repeated key replaces the map entry while the list
            // keeps both modules.
            int id = module.getReadyState();
            id = (id <= 0) ? module.getStatus() : id;

            modules.add(module);
            modulesById.put(id, module);
            return module;
        }
    }

    void createController() {
        LaunchController all = AdColonyManager.getController();

        // Does nothing when the controller is offline, or when no context is available
        // yet.
        if (all.isOffline())
            return;

        // get a context
        final Context context = AdColonyManager.getAppContext();
        if (context == null)
            return;

        // The launch message and the web view are built on the main thread; this method returns
        // before that work runs.
        BundleReceiverBase.runOnMainThread(new Runnable() {
            public void run() {
                // Attempt to make a controller to launch
                JSONObject os = AdColonyManager.getController().getDeviceInfo().getJson();
                JSONObject launchData = JsonUtils2.createJsonObject();
                JsonUtils2.putString2(os, "os_name", "android");

                // The file path is the file manager's root path with a fixed file name appended.
                String filename = AdColonyManager.getController().getFileManager().getRootPath() + "7bf3a1e7bbd31e612eda3310c2cdb8075c43c6b5";

                JsonUtils2.putString2(launchData, "filepath", filename);
                JsonUtils2.putObject2(launchData, "info", os);
                JsonUtils2.putInteger2(launchData, "m_origin", 0);
                // Consumes an id from the same counter sendMessage2 uses for messages without
                // m_id.
                JsonUtils2.putInteger2(launchData, "m_id", nextMessageId++);
                JsonUtils2.putString2(launchData, "m_type", "Controller.create");

                Message2 createController = new Message2(launchData);
                AdWebView controller;

                // If creating the web view throws a RuntimeException, the SDK is disabled and no
                // launch message is loaded.
                try {

                    controller = new AdWebView(context, 1, false);
                } catch (RuntimeException ex) {
                    LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();

                    builder.appendString(ex.toString() + ": during WebView initialization.");
                    builder.appendString(" Disabling AdColony.");
                    builder.sendTo(LogLevel.TRACE);

                    AdColonyShutdown.disable();
                    return;
                }
                controller.load(true, createController);
            }
        });
    }

    // Wraps info once and passes the same Message2 to each listener in the order they were added.
    // A RuntimeException from one listener is logged and ends delivery to the rest. A type with no
    // listeners is ignored.
    void notifyListeners(String type, JSONObject info) {
        synchronized (listeners) {
            ArrayList<EventListener> typeListeners = listeners.get(type);
            if (typeListeners != null) {
                Message2 message = new Message2(info);
                Iterator<EventListener> it = typeListeners.iterator();
                while (it.hasNext()) {
                    try {
                        EventListener listener = it.next();
                        listener.onEvent(message);
                    } catch (RuntimeException ex) {
                        LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();

                        builder.appendObject(ex);
                        builder.sendTo(LogLevel.VERBOSE);
                        ex.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    void addListener(String type, EventListener listener) {
        synchronized (listeners) {
            ArrayList<EventListener> typeListeners = listeners.get(type);

            // The list for a type is created on first use; adding the same listener twice makes it
            // receive each event twice.
            if (typeListeners == null) {
                typeListeners = new ArrayList<>();
                listeners.put(type, typeListeners);
            }
            typeListeners.add(listener);
        }
    }

    // Mutates info: a missing m_id gets the next counter value and a missing m_origin gets 0,
    // while existing values are kept. A missing or non-integer m_target throws JSONException,
    // which is logged and the message dropped.
    void sendMessage2(JSONObject info) {
        try {
            if (!info.has("m_id"))
                info.put("m_id", nextMessageId++);

            if (!info.has("m_origin"))
                info.put("m_origin", 0);

            int target = info.getInt("m_target");
            // Target 0 waits in the queue until the next updateModules2; any other target is
            // delivered at once, and an id with no registered module is dropped.
            if (target == 0) {
                synchronized (this) {
                    queuedMessages.put(info);
                }
            } else {
                Controller module = modulesById.get(target);
                if (module != null) {
                    module.configure(info);
                }
            }
        } catch (JSONException ex) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();

            builder.appendString("JSON error in ADCMessageDispatcher's sendMessage(): ");
            builder.appendString(ex.toString());
            builder.sendTo(LogLevel.VERBOSE);
        }
    }

    ArrayList<Controller> getModules() {
        return modules;
    }

    HashMap<Integer, Controller> getModulesById() {
        return modulesById;
    }

    int generateId() {
        return nextId++;
    }

    synchronized void updateModules2() {
        synchronized (modules) {
            // Starts modules from the last added to the first.
            for (int i = modules.size() - 1; i >= 0; i--) {
                modules.get(i).start();
            }
        }
        // Swapping in a fresh array under this lock means messages sent during delivery wait for
        // the next call instead of joining this pass.
        JSONArray queued = null;
        if (queuedMessages.length() > 0) {
            queued = queuedMessages;
            queuedMessages = JsonUtils2.createJsonArray();
        }
        if (queued == null)
            return;

        int n = queued.length();
        for (int i = 0; i < n; i++) {
            try {
                JSONObject json = queued.getJSONObject(i);
                final JSONObject message = json;
                final String type = message.getString("m_type");

                // Origin 2 or higher is posted to the main thread; origins 0 and 1 go to listeners
                // on the calling thread while this object's lock is still held.
                if (message.getInt("m_origin") >= 2) {
                    BundleReceiverBase.runOnMainThread(new Runnable() {
                        public void run() {
                            notifyListeners(type, message);
                        }
                    });
                } else {
                    notifyListeners(type, message);
                }

            } catch (JSONException ex) {
                // A malformed entry is logged and skipped, and the loop moves on to the next one.
                LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();

                builder.appendString("JSON error from message dispatcher's updateModules(): ");
                builder.appendString(ex.toString());
                builder.sendTo(LogLevel.VERBOSE);
            }
        }
    }
}
