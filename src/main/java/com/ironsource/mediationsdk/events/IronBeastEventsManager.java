package com.ironsource.mediationsdk.events;

import com.ironsource.mediationsdk.utils.NetworkSettings2;

/**
 * Events manager that formats its events with the ironbeast formatter.
 */
public final class IronBeastEventsManager extends EventsManager {
    /**
     * Private and never reassigned in this class, so getTag returns an empty string for every id.
     */
    private String tag = "";

    private static IronBeastEventsManager instance;
    private IronBeastEventsManager() {
        super();

        this.formatter = "ironbeast";
        this.adUnit = 2;
        this.prefix = "IS";
    }

    /**
     * Synchronized so only one instance is built; initialize runs once, after the constructor has
     * set formatter, adUnit and prefix.
     */
    public static synchronized IronBeastEventsManager getInstance() {
        if (instance == null) {
            instance = new IronBeastEventsManager();
            instance.initialize();
        }
        return instance;
    }

    @Override
    protected final void registerEventIds() {
        registeredIds.add(2001);
        registeredIds.add(2002);
        registeredIds.add(2003);
        registeredIds.add(2004);
        registeredIds.add(2200);
        registeredIds.add(2213);
        registeredIds.add(2211);
        registeredIds.add(2212);
        registeredIds.add(3001);
        registeredIds.add(3111);
        registeredIds.add(3011);
        registeredIds.add(3201);
        registeredIds.add(3116);
        registeredIds.add(3002);
        registeredIds.add(3012);
        registeredIds.add(3005);
        registeredIds.add(3300);
        registeredIds.add(3015);
        registeredIds.add(3301);
        registeredIds.add(3007);
        registeredIds.add(3017);
    }

    @Override
    protected final boolean isSessionEvent(Event event) {
        return false;
    }

    @Override
    protected final String getTag(final int id) {
        return tag;
    }

    @Override
    protected final boolean isCountedEvent(Event event) {
        int eventId = event.getEventId();
        // 2204 and 2005 are the AD_CLOSED and AD_OPENED provider ids, 2004 the LOAD_AD_SUCCESS
        // mediation id, and 2300/2301 the auction failed/success ids mapped in AdUnitManager.
        return eventId == 2204 ||
                eventId == 2004 ||
                eventId == 2005 ||
                eventId == 2301 ||
                eventId == 2300 ||
                eventId == 3005 ||
                eventId == 3015;
    }

    @Override
    protected final int getBatchSize(Event event) {
        // Banner events read batch size setting 3; all other events read setting 2.
        int adUnitType = getAdUnitType(event.getEventId());
        boolean isBannerAdUnit = adUnitType == AdUnitType.BANNER.value;
        return NetworkSettings2.getInstance().getEventBatchSize(isBannerAdUnit ? 3 : 2);
    }
}
