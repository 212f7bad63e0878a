package com.ironsource.mediationsdk.events;

import java.util.ArrayList;

/**
 * Created eagerly at class load. The static block sets formatter, adUnit and prefix before
 * initialize, because the constructor sets nothing.
 */
public final class PixelEventsManager extends EventsManager {
    public static final PixelEventsManager instance = new PixelEventsManager();
    static {
        instance.formatter = "outcome";
        instance.adUnit = 0;
        instance.prefix = "PXL";
        instance.initialize();
    }
    private PixelEventsManager() {
        super();
    }
    @Override
    protected final void registerEventIds() {
    }
    @Override
    protected final void processBatch(ArrayList<Event> batch) {
    }
    @Override
    protected final boolean isSessionEvent(Event event) {
        return false;
    }
    @Override
    protected final String getTag(int id) {
        return "";
    }
    /**
     * Every event is counted, none is priority or dropped, and each batch holds one event.
     */
    @Override
    protected final boolean isCountedEvent(Event event) {
        return true;
    }
    @Override
    protected final boolean isPriorityEvent(Event event) {
        return false;
    }
    @Override
    protected final boolean isDroppedEvent(Event event) {
        return false;
    }
    @Override
    protected final int getBatchSize(Event event) {
        return 1;
    }
}
