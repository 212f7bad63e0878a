/*
 * Applies a send result on the event thread. On success it recounts eventCount from storage plus
 * pending; on failure it saves the batch back through restoreEvents.
 */
package com.ironsource.mediationsdk.events;

import com.ironsource.mediationsdk.logger.IronLog;

import java.util.ArrayList;

final class SendCallbackRunnable implements Runnable {

    private SendCallback        sendCallback;
    private boolean             success;
    private ArrayList           events;

    SendCallbackRunnable(SendCallback sendCallback, boolean success, ArrayList events) {
        this.sendCallback = sendCallback;
        this.success = success;
        this.events = events;
    }

    @Override
    public final void run() {
        if (success) {
            // flush already removed the sent events from storage and from pending, so this count
            // covers only what remains.
            sendCallback.eventsManager.eventCount = sendCallback.eventsManager.storage.loadEvents(sendCallback.eventsManager.providerName).size() + sendCallback.eventsManager.pendingEvents.size();
        } else {
            IronLog.INTERNAL.error("Failed to send events. Saving them back to storage.");
            sendCallback.eventsManager.restoreEvents(events);
        }
    }

}
