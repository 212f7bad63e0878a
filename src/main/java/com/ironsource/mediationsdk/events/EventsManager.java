/*
 * Collects analytics events, enriches them on a dedicated handler thread, and buffers them in
 * memory and in per-provider storage before sending them in batches. start builds the pending
 * list, formatter and event thread, and must run before initialize, which persists pending events,
 * and before addEvent, which posts onto that thread. addEvent decides whether an event is kept,
 * then flushes, persists the pending list or simply holds the event in memory. flush merges
 * pending and stored events into one batch, adds shared parameters, formats and optionally encodes
 * the payload, and hands it to EventSender, whose result comes back through SendCallback.
 */
package com.ironsource.mediationsdk.events;

import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Base64;

import com.ironsource.events.EventSender;
import com.ironsource.events.EventStorage;
import com.ironsource.environment.PayloadEncoder;
import com.ironsource.mediationsdk.IronSourceSegment;
import com.ironsource.mediationsdk.SdkConfig;
import com.ironsource.mediationsdk.logger.IronLog;
import com.ironsource.mediationsdk.model.SegmentInfo;
import com.ironsource.mediationsdk.sdk.CommonParams;
import com.ironsource.mediationsdk.utils.IronSourceUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EventsManager {
    /**
     * Held whenever pendingEvents is saved, cleared or combined with storage, so those steps do
     * not interleave.
     */
    private final Object      lock                      = new Object();
    Context context;
    String              sessionId;
    /**
     * Fallback used by isOptedOut when nonConnectivityEvents is empty; start creates it empty.
     */
    Set<Integer>        eventIdSet;
    EventStorage        storage;
    EventThread         eventThread;
    ArrayList<Event>    pendingEvents;
    /**
     * Count of events waiting to be sent, compared with maxEventCount in addEvent. flush resets
     * it, and it is recomputed from storage plus pending after a send result.
     */
    int           eventCount;
    /**
     * Set when a trigger event arrives and cleared at the start of flush. While it is set, each
     * addEvent flushes if flushing is enabled.
     */
    boolean               sending                 =     false;
    /**
     * When true, flush sends the payload Base64-encoded after PayloadEncoder.
     */
    public                   boolean  encodeEvents            =     false;
    /**
     * When false, addEvent drops every event without processing it.
     */
    public                   boolean  sessionIdEnabled        =      true;
    /**
     * Once eventCount reaches this value, addEvent flushes if flushing is enabled.
     */
    int           maxEventCount           =       100;
    /**
     * Upper bound on the number of events in one sent batch; any extra events stay in storage.
     */
    private int           maxStoredEvents         =      5000;
    /**
     * Pending size at which addEvent writes pending events to storage; a value of 1 writes after
     * every kept event.
     */
    int           flushThreshold          =         1;
    public                   boolean  flushEnabled;
    private IronSourceSegment     segment;
    private SegmentInfo     segmentInfo;
    private int[]           nonConnectivityEvents;
    /**
     * When non-empty, only events not in this list are kept; otherwise a non-empty unOptOutEvents
     * keeps only the events it lists.
     */
    int[]           optOutEvents;
    int[]           unOptOutEvents;
    /**
     * When non-empty, this list replaces isTriggerEvent in deciding which events start a send.
     */
    int[]           triggerEvents;

    /**
     * Added to every flush payload, but only for keys the payload does not already have.
     */
    private Map<String, String> defaultParams            = new HashMap<>();
    /**
     * Copied into each event's data for keys the event lacks, except eventId and timestamp.
     */
    Map<String, String> extraParams              = new HashMap<>();

    String              formatterType;
    private EventFormatter      formatter;
    String              providerName;
    int                 providerId;
    /**
     * Sent as abt when non-empty.
     */
    public String               abTest                    =       "";

    /**
     * True only for a non-null array with at least one element.
     */
    static boolean hasElements(int[] eventIds){
        boolean isOptEventsEmpty = false;
        if(eventIds != null){
            if(eventIds.length>0 ){
                isOptEventsEmpty = true;
            }
        }
        return isOptEventsEmpty;
    }

    /**
     * Maps id ranges to ad units, including the 90000-offset ranges produced by getOffsetEventId.
     * For example, 2100 or 92100 gives INTERSTITIAL (2), 15 gives OFFERWALL (1), and 500 gives
     * NOT_SUPPORTED (-1).
     */
    protected static int getAdUnitFromEventId(int eventId) {
        int adUnit = AdUnitType.NOT_SUPPORTED.adUnitId;
        if ( (eventId == 15)|| (eventId >= 300 && eventId < 400)) {
            adUnit = AdUnitType.OFFERWALL.adUnitId;
        } else if ((eventId >= 1000 && eventId < 2000) || (eventId >= 91000 && eventId < 92000)) {
            adUnit = AdUnitType.REWARDED_VIDEO.adUnitId;
        } else if ((eventId >= 2000 && eventId < 3000) || (eventId >= 92000 && eventId < 93000)) {
            adUnit = AdUnitType.INTERSTITIAL.adUnitId;
        } else if ((eventId >= 3000 && eventId < 4000) || (eventId >= 93000 && eventId < 94000)) {
            adUnit = AdUnitType.BANNER.adUnitId;
        }
        return adUnit;
    }

    public enum AdUnitType{
        NOT_SUPPORTED(-1),
        OFFERWALL(1),
        INTERSTITIAL(2),
        REWARDED_VIDEO(3),
        BANNER(8);
        /**
         * The number written into an event's adUnit field.
         */
        int adUnitId;
        AdUnitType(int adUnitId){
            this.adUnitId = adUnitId;
        }

    }

    /**
     * All addEvent processing and all send-result handling run in posting order on this thread's
     * looper.
     */
    final class EventThread extends HandlerThread {

        Handler handler;

        EventThread(String name) {
            super(name);
        }

        /**
         * Requires handler, which start assigns only after the thread is running.
         */
        final void post(Runnable runnable) {
            handler.post(runnable);
        }

    }

    /**
     * Moves an opted-out id into the 90000 range; for example, 1005 becomes 91005, which
     * getAdUnitFromEventId still maps to REWARDED_VIDEO.
     */
    synchronized int getOffsetEventId(Event event) {
        return 90000 + event.getEventId();
    }

    /**
     * Must run before initialize and addEvent, because it creates the pending list, formatter,
     * event thread and id set they use, and takes the session id.
     */
    final void start() {

        pendingEvents = new ArrayList<>();
        eventCount = 0;

        formatter = Event.createFormatter(formatterType, providerId);

        eventThread = new EventThread(providerName + "EventThread");
        eventThread.start();
        // getLooper waits until the started thread has a looper, so the handler can only be built
        // after eventThread.start().
        eventThread.handler = new Handler(eventThread.getLooper());

        sessionId = IronSourceUtils.getSessionId();

        eventIdSet = new HashSet<>();
        onInitialized();
    }

    protected void onInitialized() {
    }

    protected abstract boolean isSendable(Event event);

    /**
     * Values of zero or below are ignored; setMaxEventCount and setMaxStoredEvents follow the same
     * rule.
     */
    public final void setFlushThreshold(int threshold){
        if (threshold > 0) {this.flushThreshold = threshold;}
    }

    /**
     * Restores this provider's saved formatter type, URL and event-id lists, opens storage, and
     * writes out any events that were added while storage was still null. pendingEvents must
     * already exist, so start runs first.
     */
    public final synchronized void initialize(Context context, IronSourceSegment segment) {
        formatterType = IronSourceUtils.getDefaultEventsFormatterType(context, providerName, formatterType);
        updateFormatter(formatterType);
        // Set after updateFormatter so the URL lands on the formatter that will actually be used;
        // an empty value makes getUrl fall back to the default.
        formatter.customUrl = IronSourceUtils.getDefaultEventsURL(context, providerName, null);

        storage = EventStorage.getInstance(context, "supersonic_sdk.db", 5);
        persistPendingEvents();

        optOutEvents = IronSourceUtils.getDefaultOptOutEvents(context, providerName);
        unOptOutEvents = IronSourceUtils.getDefaultOptInEvents(context, providerName);
        triggerEvents = IronSourceUtils.getDefaultTriggerEvents(context, providerName);
        nonConnectivityEvents = IronSourceUtils.getDefaultNonConnectivityEvents(context, providerName);
        this.segment = segment;
        this.context = context;
    }

    public final synchronized void setSegmentInfo(SegmentInfo segmentInfo) {
        this.segmentInfo = segmentInfo;
    }

    /**
     * Empty URLs are ignored; otherwise the URL is saved for this provider even when no formatter
     * exists yet.
     */
    public final void setEventsUrl(String url, Context context) {
        if (!TextUtils.isEmpty(url)) {
            if (formatter != null) {
                formatter.customUrl = url;
            }
            IronSourceUtils.saveDefaultEventsURL(context, providerName, url);
        }
    }

    public final void setMaxEventCount(int eventCount) {
        if (eventCount > 0) {
            maxEventCount = eventCount;
        }
    }

    public final void setMaxStoredEvents(int maxStoredEvents) {
        if (maxStoredEvents > 0) {
            this.maxStoredEvents = maxStoredEvents;
        }
    }

    /**
     * Empty types are ignored; otherwise the type is saved, and the formatter is rebuilt only if
     * its name differs.
     */
    public final void setFormatterType(String formatterType, Context context) {
        if (!TextUtils.isEmpty(formatterType)) {
            this.formatterType = formatterType;
            IronSourceUtils.saveDefaultEventsFormatterType(context, providerName, formatterType);
            updateFormatter(formatterType);
        }
    }

    /**
     * Writes a batch back to storage and recounts eventCount as stored plus pending, so a failed
     * send counts again toward maxEventCount. A null batch is ignored.
     */
    protected void restoreEvents(final ArrayList<Event> events) {
        if (events != null) {
            synchronized (lock) {
                storage.saveEvents(events, providerName);
                eventCount = storage.loadEvents(providerName).size() + pendingEvents.size();
            }
        }
    }

    /**
     * Merges pending and stored events, oldest first by timestamp, and returns at most
     * maxStoredEvents of them; storage then keeps only the rest. On any exception it returns an
     * empty list and clears nothing.
     */
    private ArrayList<Event> combineEvents(ArrayList<Event> pending, ArrayList<Event> storage, int maxStoredEvents) {
        ArrayList<Event> combinedList = new ArrayList<>();
        try {
            ArrayList<Event> finalList = new ArrayList<>();
            finalList.addAll(pending);
            // The parameter named storage shadows the field, which is reached below as
            // this.storage.
            finalList.addAll(storage);

            Collections.sort(finalList, new Comparator<Event>() {
                @Override
                public int compare(final Event object1, final Event object2) {
                    return Long.compare(object1.getTimestamp(), object2.getTimestamp());
                }
            });
            // Storage is emptied before the split, because every stored event now ends up either
            // in the returned batch or in the remainder saved back.
            this.storage.clearEvents(providerName);

            // With maxStoredEvents at 5000, 10 pending and 5100 stored events, the 5000 oldest are
            // returned and the 110 newest are saved back.
            if (finalList.size() <= maxStoredEvents) {
                combinedList.addAll(finalList);
            } else {
                combinedList.addAll(finalList.subList(0, maxStoredEvents));

                List<Event> remainingList = finalList
                        .subList(maxStoredEvents, finalList.size());

                this.storage.saveEvents(remainingList, providerName);
            }
        } catch (Exception e) {
            IronLog.INTERNAL.error("CombinedEventList exception: " + e.getMessage());
        }
        return combinedList;
    }

    private void updateFormatter(String formatterType) {
        // A formatter is rebuilt only when the type names differ, so repeated calls keep the
        // current one and its custom URL.
        if (formatter == null || !formatter.getName().equals(formatterType)) {
            formatter = Event.createFormatter(formatterType, providerId);
        }
    }

    public final void addDefaultParams(Map<String, String> params) {
        // A later value for the same key replaces the earlier one.
        defaultParams.putAll(params);
    }

    public final void addExtraParams(Map<String, String> params) {
        extraParams.putAll(params);
    }

    /**
     * Replaces the list and saves it for this provider.
     */
    public final void setOptOutEvents(int[] eventIds, Context context) {
        optOutEvents = eventIds;
        IronSourceUtils.saveDefaultOptOutEvents(context, providerName, eventIds);
    }

    public final void setOptInEvents(int[] eventIds, Context context) {
        unOptOutEvents = eventIds;
        IronSourceUtils.saveDefaultOptInEvents(context, providerName, eventIds);
    }

    public final void setTriggerEvents(int[] eventIds, Context context) {
        triggerEvents = eventIds;
        IronSourceUtils.saveDefaultTriggerEvents(context, providerName, eventIds);
    }

    public final void setNonConnectivityEvents(int[] eventIds, Context context) {
        nonConnectivityEvents = eventIds;
        IronSourceUtils.saveDefaultNonConnectivityEvents(context, providerName, eventIds);
    }

    /**
     * Consulted only when triggerEvents is empty.
     */
    protected abstract boolean isTriggerEvent(Event event);

    protected abstract int getSessionDepth(Event event);

    /**
     * Events 40, 41, 50, 51 and 52 get no connectionType field.
     */
    protected boolean shouldAddConnectionType(Event event) {
        return event.getEventId() != 40 && event.getEventId() != 41 && event.getEventId() != 50 && event.getEventId() != 51 && event.getEventId() != 52;
    }

    /**
     * Uses the same exclusions as connectionType, plus 14, 114, 514 and 140.
     */
    protected boolean shouldAddSessionDepth(Event event) {
        return event.getEventId() != 14 && event.getEventId() != 114 && event.getEventId() != 514 && event.getEventId() != 140 && event.getEventId() != 40 && event.getEventId() != 41 && event.getEventId() != 50 && event.getEventId() != 51 && event.getEventId() != 52;
    }

    protected abstract String getPlacement(int eventId);

    /**
     * Linear scan; a null or empty array contains nothing.
     */
    boolean containsId(int id, int[] idsArray){
        boolean isIdContainsInTheArray = false;
        if(hasElements(idsArray)){
            for(int i=0; i<idsArray.length; i++){
                if (id == idsArray[i]){
                    isIdContainsInTheArray =  true;
                    break;
                }
            }
        }
        return isIdContainsInTheArray;
    }

    /**
     * Only a connection type of none can opt an event out. In that case nonConnectivityEvents
     * decides when it is non-empty, and eventIdSet decides otherwise.
     */
    synchronized boolean isOptedOut(String connectionType, Event event){
        boolean isOptedOut = false;
        if(connectionType.equalsIgnoreCase("none")){
            isOptedOut = hasElements(nonConnectivityEvents) ? containsId(event.getEventId(), nonConnectivityEvents) : eventIdSet.contains(event.getEventId());
        }else {
            isOptedOut = false;
        }
        return isOptedOut;
    }

    /**
     * Returns at once; the work below runs later on the event thread, one event at a time in
     * posting order. A null event is ignored.
     */
    public final synchronized void addEvent(final Event event) {
        final EventsManager manager = this;

        eventThread.post(new Runnable() {
            @Override
            public void run() {
                if (event != null) {
                    if(sessionIdEnabled){
                        event.putData("eventSessionId", manager.sessionId);

                        // Read once and used both for the connectionType field and for the opt-out
                        // check.
                        final String connectionType = IronSourceUtils.getConnectionType(context);

                        if (shouldAddConnectionType(event)) {
                            event.putData("connectionType", connectionType);
                        }

                        // Renumbering happens before the ad unit lookup, so the offset id still
                        // maps to its unit.
                        if(isOptedOut(connectionType, event)){
                            event.setEventId(getOffsetEventId(event));
                        }

                        int adUnit = getAdUnitFromEventId(event.getEventId());

                        if(adUnit != AdUnitType.NOT_SUPPORTED.adUnitId){
                            event.putData("adUnit", adUnit);
                        }

                        JSONObject eventData = event.getData();
                        // Long reason and ext1 values are cut to their first 1024 characters, so a
                        // 1500-character reason becomes 1024 characters.
                        if (eventData != null && eventData.has("reason")) {
                            String reason = null;
                            try {
                                reason = eventData.optString("reason", null);
                                if (reason != null) {
                                    reason = reason.substring(0, Math.min(reason.length(), 1024));
                                    event.putData("reason", reason);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        eventData = event.getData();
                        if (eventData != null && eventData.has("ext1")) {
                            String ext1 = null;
                            try {
                                ext1 = eventData.optString("ext1", null);
                                if (ext1 != null) {
                                    ext1 = ext1.substring(0, Math.min(ext1.length(), 1024));
                                    event.putData("ext1", ext1);
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }
                        }

                        if(!extraParams.isEmpty()){
                            for(Map.Entry<String, String> entry: extraParams.entrySet()){
                                if(!event.getData().has(entry.getKey())){
                                    // eventToJson sets these keys itself, so extra parameters may
                                    // not supply them.
                                    if(("eventId".equals(entry.getKey())) || ("timestamp".equals(entry.getKey()))){
                                        continue;
                                    }else {

                                        event.putData(entry.getKey(), entry.getValue());
                                    }
                                }
                            }
                        }

                        // If either flag ends up true, the event is kept. With no lists, every
                        // event is kept. A non-empty optOutEvents keeps ids it does not list.
                        // Otherwise, a non-empty unOptOutEvents keeps only the ids it lists.
                        boolean isOptEventsEmpty = false;
                        boolean isUnOptEventsEmpty = false;

                        if(event != null){
                            if(hasElements(optOutEvents)){
                                if(containsId(event.getEventId(), optOutEvents))
                                    isOptEventsEmpty = false;
                                else
                                    isOptEventsEmpty = true;
                            }else if(hasElements(unOptOutEvents)){
                                if(containsId(event.getEventId(), unOptOutEvents))
                                    isUnOptEventsEmpty = true;
                                else
                                    isUnOptEventsEmpty = false;
                            }else {
                                isOptEventsEmpty = isUnOptEventsEmpty = true;
                            }

                        }

                        if(isOptEventsEmpty || isUnOptEventsEmpty) {
                            if (shouldAddSessionDepth(event)) {
                                if (event.getData() == null || !event.getData().has("sessionDepth")) {
                                    int sessionDepth = getSessionDepth(event); // Each provider may have own session depth logic
                                    event.putData("sessionDepth", sessionDepth);
                                }
                            }
                            // Add placement if any
                            if (!TextUtils.isEmpty(getPlacement(event.getEventId())) && isSendable(event)) {
                                event.putData("placement", getPlacement(event.getEventId()));
                            }

                            // attach firstSessionTimestamp when it is known
                            long firstSessionTimestamp = IronSourceUtils.getFirstSessionTimestamp(context);
                            if (firstSessionTimestamp != -1) {
                                event.putData("firstSessionTimestamp", firstSessionTimestamp);
                            }

                            try {
                                // Builds log-only text by putting eventId and timestamp in front
                                // of the data, dropping the data's opening brace, and showing one
                                // field per line. A failure here only skips the log.
                                String message = "{\"eventId\":" + event.getEventId() + ",\"timestamp\":" + event.getTimestamp() + "," + event.getDataString().substring(1);
                                IronLog.EVENT.verbose(message.replace(",", "\n"));
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            synchronized (lock) { pendingEvents.add(event); }
                            // Counts only kept events; a dropped event still reaches the trigger
                            // check below.
                            eventCount++;
                        }

                        // Computed for dropped events too, so a dropped trigger event can still
                        // start a send.
                        boolean shouldEvent = hasElements(triggerEvents) ? containsId(event.getEventId(), triggerEvents) : isTriggerEvent(event);

                        // Once set, sending stays true until flush clears it, so later events
                        // flush as soon as flushing is enabled.
                        if (!sending && shouldEvent) {
                            sending = true;
                        }
                        // Until initialize opens storage, events only accumulate in pendingEvents.
                        if (storage != null) {
                            // With maxEventCount at 100, flushThreshold at 1 and no triggers, each
                            // of the first 99 kept events is written straight to storage, and the
                            // 100th triggers a flush.
                            if ((eventCount >= maxEventCount || sending) && flushEnabled) {
                                flush();
                            } else if ((pendingEvents != null && pendingEvents.size() >= flushThreshold) || shouldEvent) {
                                persistPendingEvents();
                            }
                        }
                    }
                }

            }
        });
    }


    /**
     * Moves every pending event to storage under the lock; pendingEvents and storage must both
     * exist.
     */
    void persistPendingEvents() {
        synchronized (lock) {
            storage.saveEvents(pendingEvents, providerName);
            pendingEvents.clear();
        }
    }

    /**
     * Flushes on the caller's thread, not on the event thread.
     */
    public final void flushEvents(){

        flush();
    }

    /**
     * Loading, combining and clearing happen under one lock. combineEvents clears storage, keeping
     * only what exceeds the batch.
     */
    private void flush() {
        // Cleared before sending, so only a later trigger sets it again.
        sending = false;

        // Retrieve events data from storage
        ArrayList<Event> events;
        synchronized (lock) {
            ArrayList<Event> eventsList = storage.loadEvents(providerName);
            events = combineEvents(pendingEvents, eventsList, maxStoredEvents);

            // Pending events are cleared only when a batch formed, since the batch or the saved
            // remainder now holds them. An empty result leaves them in memory.
            if (events.size() > 0) {
                pendingEvents.clear();
            }
        }
        if (events.size() > 0) {
            eventCount = 0;

            JSONObject params = CommonParams.getInstance().getParams();

            // Put default optional params
            try {
                // go over user segments
                if (segment != null) {
                    // Segment values are added only when positive or non-empty, so unset fields
                    // are left out of the payload.
                    if (segment.getAge() > 0)
                        params.put("age", segment.getAge());

                    if (!TextUtils.isEmpty(segment.getGender()))
                        params.put("gen", segment.getGender());

                    if (segment.getLevel() > 0)
                        params.put("lvl", segment.getLevel());

                    if (segment.getIsPaying() != null)
                        params.put("pay", segment.getIsPaying().get());

                    if (segment.getIapt() > 0)
                        params.put("iapt", segment.getIapt());

                    if (segment.getUcd() > 0)
                        params.put("ucd", segment.getUcd());
                }

                if (segmentInfo != null) {
                    String segmentId = segmentInfo.segmentId;
                    if (!TextUtils.isEmpty(segmentId)) {
                        params.put("segmentId", segmentId);
                    }

                    // Custom segment keys are put after the fields above and replace any value
                    // with the same name.
                    JSONObject customSegmentParams = segmentInfo.customParams;
                    Iterator<String> keys = customSegmentParams.keys();

                    while (keys.hasNext()) {
                        String key = keys.next();
                        params.put(key, customSegmentParams.get(key));
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                // AB Test param
                String test = abTest;
                if (!TextUtils.isEmpty(test)) {
                    params.put("abt", test);
                }

                final String mediationType = SdkConfig.getInstance().mediationType;
                if(!TextUtils.isEmpty(mediationType)){
                    params.put("mt", mediationType);
                }

                if (!defaultParams.isEmpty()) {
                    for (Map.Entry<String, String> entry : defaultParams.entrySet()) {
                        if (!params.has(entry.getKey())) { // existing params are not overridden
                            params.put(entry.getKey(), entry.getValue());
                        }
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

            // preparing the payload
            String payload = formatter.format(events, params);

            // An empty payload means formatting failed, so the whole batch goes back to storage
            // instead of being lost.
            if (TextUtils.isEmpty(payload)) {
                IronLog.INTERNAL.error("Failed to parse events. Saving them back to storage.");
                restoreEvents(events);
                return;
            }


            if (encodeEvents) {
                try {
                    // If encoding throws, the payload stays unencoded and is still sent.
                    payload = Base64.encodeToString(PayloadEncoder.encode(payload), Base64.DEFAULT);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The callback receives the batch back so that a failed send can restore it.
            new EventSender(new SendCallback(this)).execute(payload, formatter.getUrl(), events);
        }
    }

    // Add auction trials and fallback to event data
    public static void putAuctionData(Map<String, Object> data, int trials, String fallback) {
        // auctionTrials is always set, even when zero; auctionFallback is set only when non-empty.
        data.put("auctionTrials", trials);
        if (!TextUtils.isEmpty(fallback)) {
            data.put("auctionFallback", fallback);
        }
    }
}
