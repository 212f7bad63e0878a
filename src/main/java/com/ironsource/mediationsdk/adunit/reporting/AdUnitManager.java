/*
 * Turns ad unit lifecycle events into numeric event ids and queues them on a shared events
 * manager. The constructor picks the events manager from the ad unit. It then fills a table
 * pairing each AdUnitEvent with a mediation id and a provider id. Last, it builds five reporters
 * that all hold this manager. A reporter call builds a small data map and reaches sendEvent, which
 * asks getEventId for the id of the current reporting mode. On -1 the event is dropped; otherwise
 * extra data is merged in and an Event is added to the events manager.
 */
package com.ironsource.mediationsdk.adunit.reporting;

import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.events.Event;
import com.ironsource.mediationsdk.events.EventsManager;
import com.ironsource.mediationsdk.events.IronBeastEventsManager;
import com.ironsource.mediationsdk.events.OutcomeEventsManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 *
 * Maps ad unit events to event ids and sends them to the events manager.
 * Note : The reporting mode chooses which of the two ids is sent.
 */
public final class AdUnitManager {
    /**
     * Compared against INTERSTITIAL in getEventId, so every other ad unit has all its events
     * dropped there.
     */
    private IronSource.AD_UNIT adUnit;
    private ReportingMode reportingMode;
    /**
     * Process-wide singleton chosen once in the constructor; every event this manager sends goes
     * to it.
     */
    private EventsManager eventsManager;
    /**
     * MEDIATION reads EventIds.mediationId and PROVIDER reads providerId; for example LOAD_AD
     * gives 2001 in MEDIATION and 2002 in PROVIDER.
     */
    public enum ReportingMode{
        MEDIATION, PROVIDER
    }

    // Mapping
    final class EventIds {
        /**
         * A value of -1 means the event is not sent in that mode, because sendEvent returns early
         * on -1.
         */
        int mediationId, providerId;

        public EventIds(int mediationId, int providerId) {
            this.mediationId = mediationId;
            this.providerId = providerId;
        }
    }
    private Map<AdUnitEvent, EventIds> eventIdMap; // Mapping of standard AdUnitEvent to Actual Events
    /**
     * May be null, in which case sendEvent sends only the reporter's own data.
     */
    private ExtraDataProvider extraDataProvider;

/*
    Main definitions
 */
    public InitReporter initReporter;
    /**
     * These reporters and initReporter above are the public entry points; each one only forwards
     * to sendEvent of this manager.
     */
    public LoadReporter loadReporter;
    public AuctionReporter auctionReporter;
    public SessionReporter sessionReporter;
    public TroubleshootReporter troubleshootReporter;


    /**
     * adUnit must not be null, since equals is called on it to choose the events manager.
     */
    public AdUnitManager(IronSource.AD_UNIT adUnit, ReportingMode reportingMode, ExtraDataProvider dataProvider){
        this.adUnit = adUnit;
        this.reportingMode = reportingMode;
        this.extraDataProvider = dataProvider;

        // Setting the right Event Manager based on Ad Unit
        if(adUnit.equals(IronSource.AD_UNIT.REWARDED_VIDEO) || adUnit.equals(IronSource.AD_UNIT.OFFERWALL)){
            // Rewarded video and offerwall share the outcome singleton; every other unit falls to
            // the IronBeast singleton below.
            this.eventsManager = OutcomeEventsManager.getInstance();
        } else {
            this.eventsManager = IronBeastEventsManager.getInstance();
        }

        this.eventIdMap = new HashMap<>();
        // Putting the same key twice keeps only the last pair, and an event with no entry makes
        // getEventId fail inside its try and return -1.
        this.eventIdMap.put(AdUnitEvent.INIT_STARTED,           new EventIds(82312, -1));
        this.eventIdMap.put(AdUnitEvent.INIT_ENDED,             new EventIds(82313, -1));
        this.eventIdMap.put(AdUnitEvent.SESSION_CAPPED,         new EventIds(-1, 2401));
        this.eventIdMap.put(AdUnitEvent.PLACEMENT_CAPPED,       new EventIds(2400, -1));

        this.eventIdMap.put(AdUnitEvent.AUCTION_REQUEST,        new EventIds(2000, -1));
        this.eventIdMap.put(AdUnitEvent.AUCTION_SUCCESS,        new EventIds(2301, -1));
        this.eventIdMap.put(AdUnitEvent.AUCTION_FAILED,         new EventIds(2300, -1));
        this.eventIdMap.put(AdUnitEvent.AUCTION_REQUEST_WATERFALL,        new EventIds(2310, -1));
        this.eventIdMap.put(AdUnitEvent.AUCTION_RESULT_WATERFALL,         new EventIds(2311, -1));


        this.eventIdMap.put(AdUnitEvent.INIT_SUCCESS,           new EventIds(-1, 2205));
        this.eventIdMap.put(AdUnitEvent.INIT_FAILED,            new EventIds(-1, 2206));
        this.eventIdMap.put(AdUnitEvent.SHOW_AD_SUCCESS,        new EventIds(-1, 2202));

        this.eventIdMap.put(AdUnitEvent.AD_OPENED,               new EventIds(-1,2005));
        this.eventIdMap.put(AdUnitEvent.AD_CLOSED,               new EventIds(-1,2204));
        this.eventIdMap.put(AdUnitEvent.AD_CLICKED,              new EventIds(-1,2006));

        this.eventIdMap.put(AdUnitEvent.LOAD_AD,                new EventIds(2001, 2002));
        this.eventIdMap.put(AdUnitEvent.LOAD_AD_SUCCESS,        new EventIds(2004, 2003));
        this.eventIdMap.put(AdUnitEvent.LOAD_AD_FAILED,         new EventIds(2110, 2200));

        this.eventIdMap.put(AdUnitEvent.LOAD_AD_NO_FILL,        new EventIds(-1, 2213));

        this.eventIdMap.put(AdUnitEvent.SHOW_AD,                new EventIds(2100, 2201));
        this.eventIdMap.put(AdUnitEvent.SHOW_AD_FAILED,         new EventIds(2111, 2203));

        // Troubleshoot
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE,        new EventIds(82010, 82010));
        // Troubleshoot ids are the same in both columns, so for interstitial they are sent
        // whatever the reporting mode.
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE,             new EventIds(82011, 82011));
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING,            new EventIds(82040, 82040));
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING,                 new EventIds(82041, 82041));
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS,              new EventIds(82050, 82050));
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED,               new EventIds(82051, 82051));
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS,           new EventIds(82060, 82060));
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED,            new EventIds(82061, 82061));
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS,              new EventIds(82070, 82070));
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED,               new EventIds(82071, 82071));
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR,                       new EventIds(82072, 82072));

        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR,        new EventIds(88000, 88000));
        this.eventIdMap.put(AdUnitEvent.TROUBLESHOOT_ADAPTER_REPOSITORY_INTERNAL_ERROR,    new EventIds(88001, 88001));


        // Initialization of reporters
        initReporter = new InitReporter(this);
        // Built after the id table and events manager, so no reporter exists before those are set.
        loadReporter = new LoadReporter(this);
        auctionReporter = new AuctionReporter(this);
        sessionReporter = new SessionReporter(this);
        troubleshootReporter = new TroubleshootReporter(this);
    }

    /**
     * Returns -1 in three cases: a non-interstitial unit; an event missing from eventIdMap, where
     * get returns null and the field read throws and is caught below; and a -1 entry in the chosen
     * column. A null reportingMode is not MEDIATION, so it reads providerId.
     */
    private int getEventId(AdUnitEvent event){
        try {
            // Note : Only interstitial events are mapped; other ad units get -1
            if(IronSource.AD_UNIT.INTERSTITIAL.equals(this.adUnit)){
                EventIds ids = this.eventIdMap.get(event);
                if(ReportingMode.MEDIATION.equals(this.reportingMode)){
                    // INIT_STARTED yields 82312 here but -1 under PROVIDER, so it is only reported
                    // in mediation mode.
                    return ids.mediationId;
                } else {
                    return ids.providerId;
                }
            }
        } catch (Exception e){
            // Don't crash on a missing mapping
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * The caller's map is changed in place by the putAll below, and a null map is replaced with a
     * fresh one.
     */
    protected final void sendEvent(AdUnitEvent event, Map<String, Object> data){
        int eventId = getEventId(event);
        if(-1 == eventId){
            return;
        }

        if(null == data){
            data = new HashMap<>();
        }

        // Sending extra data if present
        if(null != this.extraDataProvider){
            // Extra data is merged after the reporter's entries, so a key the provider returns
            // overwrites the same key, such as a duration replacing the measured one.
            data.putAll(this.extraDataProvider.getExtraData(event));
        }

        // The Event constructor stamps the current time, and the JSONObject takes the map's
        // entries as they are at this point.
        Event mEvent = new Event(eventId, new JSONObject(data));
        this.eventsManager.addEvent(mEvent);
    }

}
