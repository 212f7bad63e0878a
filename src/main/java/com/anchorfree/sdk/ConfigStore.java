/*
 * Creates one Messenger when the store is constructed and hands that same instance to every
 * observeUi caller. Senders post messages with code 1 to it, and the main looper handles them one
 * at a time in the order they arrive.
 */
package com.anchorfree.sdk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import bolts.Task;

/**
 * UiProvider of the app process: a Messenger over a main-thread handler that posts the
 * notification with NotificationManager, or removes it when the message carries none.
 */
class ConfigStore implements UiProvider {

    /**
     * One fixed id, so each posted notification replaces the one shown before and a cancel removes
     * whichever is up.
     */
    static final int NOTIFICATION_ID = 3333;
    private static final int MSG_NOTIFICATION = 1;

    private final Messenger messenger;

    ConfigStore(Context context) {
        // Falls back to the given context when it has no application context.
        Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Other message codes are dropped, as is every message when the system gave no
                // NotificationManager.
                if (msg.what != MSG_NOTIFICATION || manager == null) {
                    return;
                }
                // Any other obj, null included, cancels the notification.
                if (msg.obj instanceof Notification) {
                    manager.notify(NOTIFICATION_ID, (Notification) msg.obj);
                } else {
                    manager.cancel(NOTIFICATION_ID);
                }
            }
        };
        this.messenger = new Messenger(handler);
    }

    @Override
    public Task<Messenger> observeUi() {
        // Already-completed task, so callers get the messenger without waiting.
        return Task.forResult(messenger);
    }
}
