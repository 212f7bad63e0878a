/*
 * Singleton events manager that AdUnitManager uses for ad units other than rewarded video and
 * offerwall, set up for the ironbeast formatter with provider id 2 and name IS. It supplies the
 * hooks EventsManager declares: the ids registered at initialization, which events count as
 * triggers, placement text, sendability and the batch size returned as session depth.
 */
package com.ironsource.mediationsdk.events;

import com.ironsource.mediationsdk.utils.EventBatchSettings;

/**
 * Events manager that formats its events with the ironbeast formatter.
 */
public final class IronBeastEventsManager extends EventsManager {
    /**
     * Private and never reassigned in this class, so getPlacement returns an empty string for every id.
     */
    private String tag = "";

    private static IronBeastEventsManager instance;
    private IronBeastEventsManager() {
        super();

        this.formatterType = "ironbeast";
        this.providerId = 2;
        this.providerName = "IS";
    }

    /**
     * Synchronized so only one instance is built; start runs once, after the constructor has
     * set formatterType, providerId and providerName.
     */
    public static synchronized IronBeastEventsManager getInstance() {
        if (instance == null) {
            instance = new IronBeastEventsManager();
            instance.start();
        }
        return instance;
    }

    @Override
    protected final void onInitialized() {
        // Registers 21 ids. Of these, 2001 to 2004, 2200 and 2213 are the load ids AdUnitManager
        // can emit.
        eventIdSet.add(2001);
        eventIdSet.add(2002);
        eventIdSet.add(2003);
        eventIdSet.add(2004);
        eventIdSet.add(2200);
        eventIdSet.add(2213);
        eventIdSet.add(2211);
        eventIdSet.add(2212);
        eventIdSet.add(3001);
        eventIdSet.add(3111);
        eventIdSet.add(3011);
        eventIdSet.add(3201);
        eventIdSet.add(3116);
        eventIdSet.add(3002);
        eventIdSet.add(3012);
        eventIdSet.add(3005);
        eventIdSet.add(3300);
        eventIdSet.add(3015);
        eventIdSet.add(3301);
        eventIdSet.add(3007);
        eventIdSet.add(3017);
    }

    @Override
    protected final boolean isSendable(Event event) {
        // No event is sendable through this manager.
        return false;
    }

    @Override
    protected final String getPlacement(final int id) {
        return tag;
    }

    @Override
    protected final boolean isTriggerEvent(Event event) {
        // Seven ids count as triggers. 2004, 2005, 2204, 2300 and 2301 match AdUnitManager ids for
        // load success, ad opened, ad closed and auction failure and success.
        int eventId = event.getEventId();
        return eventId == 2204 ||
                eventId == 2004 ||
                eventId == 2005 ||
                eventId == 2301 ||
                eventId == 2300 ||
                eventId == 3005 ||
                eventId == 3015;
    }

    @Override
    protected final int getSessionDepth(Event event) {
        // Returns the configured batch size for key 3 when the id maps to the banner unit and for
        // key 2 otherwise.
        int adUnitType = getAdUnitFromEventId(event.getEventId());
        boolean isBannerAdUnit = adUnitType == AdUnitType.BANNER.adUnitId;
        return EventBatchSettings.getInstance().getEventBatchSize(isBannerAdUnit ? 3 : 2);
    }
}
