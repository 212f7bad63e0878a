/*
 * Delivers Parcelable events to listeners in the same app through an Android broadcast limited to
 * the app's own package. broadcast wraps the object in an intent, the receiver registered in the
 * constructor picks it up, and dispatch passes it to every listener on a background task.
 * addListener and dispatch share the listener list and both lock on it.
 */
package com.anchorfree.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Parcelable;

import bolts.Task;

import java.util.ArrayList;
import java.util.List;

public class ActionBroadcaster {

    private final Context context;
    private final List<ValueConsumer> listeners;

    public ActionBroadcaster(Context context) {
        this.context = context;
        this.listeners = new ArrayList<>();

        IntentFilter filter = new IntentFilter();
        filter.addAction(actionName(context));

        // From API 33 the receiver is registered as not exported, so broadcasts from other apps do
        // not reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(new EventReceiver(), filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(new EventReceiver(), filter);
        }
    }

    private String actionName(Context context) {
        // Example: package com.example gives com.example.events.actions, which is the same action
        // that broadcast sends and the filter matches.
        return String.format("%s.events.actions", context.getPackageName());
    }

    public void broadcast(Parcelable object) {
        Intent intent = new Intent(actionName(context));
        intent.setPackage(context.getPackageName());
        intent.putExtra("extra:object", object);
        context.sendBroadcast(intent);
    }

    public Subscription addListener(ValueConsumer listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
        return new ServiceHolder(this, listener);
    }

    private class EventReceiver extends BroadcastReceiver {

        private Object dispatch(Intent intent) throws Exception {
            synchronized (listeners) {
                Parcelable object = intent.getParcelableExtra("extra:object");
                for (ValueConsumer listener : listeners) {
                    listener.accept(object);
                }
                return null;
            }
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Listeners run off the main thread, and one that throws ends the loop, so the
            // listeners after it miss that event.
            Task.callInBackground(() -> dispatch(intent));

        }
    }

    public interface Subscription {

    }
}
