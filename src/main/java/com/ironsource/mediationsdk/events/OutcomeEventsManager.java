/*
 * Singleton events manager that AdUnitManager uses for rewarded video and offerwall, set up for
 * the outcome formatter with provider id 3 and name RV. Its overrides register ten ids at
 * initialization, mark id 305 as the only sendable event, choose the trigger ids and pick the
 * batch size by ad unit.
 */
package com.ironsource.mediationsdk.events;

import com.ironsource.mediationsdk.utils.EventBatchSettings;

/**
 * Events manager that formats its events with the outcome formatter.
 * Used for Rewarded Video and Offerwall.
 */
public final class OutcomeEventsManager extends EventsManager {
    /**
     * Never reassigned here, so getPlacement returns an empty string for every id.
     */
    private String tag = "";

    /**
     * Built lazily under the class lock; start runs once, after the constructor's fields are
     * set.
     */
    private static OutcomeEventsManager instance;
    private OutcomeEventsManager() {
        super();
        this.formatterType = "outcome";
        this.providerId = 3;
        this.providerName = "RV";
    }

    public static synchronized OutcomeEventsManager getInstance() {
        if (instance == null) {
            instance = new OutcomeEventsManager();
            instance.start();
        }
        return instance;
    }

    @Override
    protected final void onInitialized() {
        eventIdSet.add(1000);
        eventIdSet.add(1001);
        eventIdSet.add(1002);
        eventIdSet.add(1003);
        eventIdSet.add(1200);
        eventIdSet.add(1209);
        eventIdSet.add(1210);
        eventIdSet.add(1211);
        eventIdSet.add(1212);
        eventIdSet.add(1213);
    }

    @Override
    protected final boolean isSendable(Event event) {
        return event.getEventId() == 305;
    }

    @Override
    protected final String getPlacement(final int id) {
        // only id 15 and the 3xx ids carry the tag
        if (id != 15 && (id < 300 || id >= 400)) {
            // For example id 305 falls in 300 to 399 and gets tag, while 1003 gets an empty string
            // here.
            return "";
        }
        return tag;
    }

    @Override
    protected final boolean isTriggerEvent(Event event) {
        int eventId = event.getEventId();
        // Nine ids count as triggers, including 305, which is also the only sendable one.
        return
                eventId == 14 ||
                eventId == 514 ||
                eventId == 305 ||
                eventId == 1003 ||
                eventId == 1005 ||
                eventId == 1203 ||
                eventId == 1010 ||
                eventId == 1301 ||
                eventId == 1302;
    }

    @Override
    protected final int getSessionDepth(Event event) {
        // Uses batch size key 0 for offerwall ids and key 1 for every other id.
        int adUnitType = getAdUnitFromEventId(event.getEventId());
        boolean isOfferWallAdUnit = adUnitType == AdUnitType.OFFERWALL.adUnitId;
        return EventBatchSettings.getInstance().getEventBatchSize(isOfferWallAdUnit ? 0 : 1);
    }
}
