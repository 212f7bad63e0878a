/*
 * Events manager for pixel events with provider id 0 and name PXL, using the outcome formatter.
 * Its hooks register no ids, treat every event as a trigger, and treat no event as sendable,
 * priority or dropped. They also return no placement, ignore batches and use a depth of 1.
 */
package com.ironsource.mediationsdk.events;

import java.util.ArrayList;

/**
 * Created eagerly at class load. The static block sets formatterType, providerId and providerName before
 * start, because the constructor sets nothing.
 */
public final class PixelEventsManager extends EventsManager {
    /**
     * This field initializer runs before the static block below, so the block sees a built
     * instance.
     */
    public static final PixelEventsManager instance = new PixelEventsManager();
    static {
        instance.formatterType = "outcome";
        instance.providerId = 0;
        instance.providerName = "PXL";
        instance.start();
    }
    private PixelEventsManager() {
        super();
    }
    @Override
    protected final void onInitialized() {
    }
    protected final void processBatch(ArrayList<Event> batch) {
    }
    @Override
    protected final boolean isSendable(Event event) {
        return false;
    }
    @Override
    protected final String getPlacement(int id) {
        return "";
    }
    @Override
    protected final boolean isTriggerEvent(Event event) {
        return true;
    }
    protected final boolean isPriorityEvent(Event event) {
        return false;
    }
    protected final boolean isDroppedEvent(Event event) {
        return false;
    }
    @Override
    protected final int getSessionDepth(Event event) {
        return 1;
    }
}
