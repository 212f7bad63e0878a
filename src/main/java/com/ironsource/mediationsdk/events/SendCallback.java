/*
 * Receives the sender's result for a batch and posts its handling onto the manager's event thread,
 * so it runs in order with queued addEvent work.
 */
package com.ironsource.mediationsdk.events;

import com.ironsource.events.EventSenderCallback;

import java.util.ArrayList;

final class SendCallback implements EventSenderCallback {

    final EventsManager eventsManager;

    SendCallback(EventsManager manager) {
        eventsManager = manager;
    }

    @Override
    public synchronized void onEvents(final ArrayList<Event> events, final boolean success) {
        eventsManager.eventThread.post(new SendCallbackRunnable(this, success, events));
    }

}
