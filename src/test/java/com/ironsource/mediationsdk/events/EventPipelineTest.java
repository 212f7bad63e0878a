/*
 * Runs the IronBeastEventsManager singleton against a local HttpServer whose /events context
 * records every posted body and answers with the current status. setUp initializes the manager,
 * turns off automatic flushing, sets a 5000-event cap and points it at that server. add queues an
 * event and idles the manager's event thread so the event is handled before the next step.
 * batch(i) waits for the i-th post and parses its "InterstitialEvents" array.
 */
package com.ironsource.mediationsdk.events;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import host.AndroidHost;

/** The interstitial events manager: which events it keeps, how it orders and sends a batch. */
@RunWith(RobolectricTestRunner.class)
public class EventPipelineTest {
    /**
     * Bodies arrive on the server's thread while the test thread reads them, hence a concurrent
     * list.
     */
    private final List<String> posted = new CopyOnWriteArrayList<>();
    /**
     * The response code for every post; volatile because the server thread reads it.
     */
    private volatile int status = 200;
    private HttpServer server;
    private Context context;
    private IronBeastEventsManager manager;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back for the events URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            posted.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            exchange.sendResponseHeaders(status, -1);
            exchange.close();
        });
        server.start();
        context = RuntimeEnvironment.getApplication();
        manager = IronBeastEventsManager.getInstance();
        manager.initialize(context, null);
        manager.flushEnabled = false;
        manager.setMaxStoredEvents(5000);
        manager.setEventsUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/events", context);
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private void add(int id, long timestamp) {
        manager.addEvent(new Event(id, timestamp, new JSONObject()));
        // The manager handles events on its own looper, which Robolectric only runs when idled.
        shadowOf(manager.eventThread.getLooper()).idle();
    }

    private JSONArray batch(int index) throws Exception {
        AndroidHost.waitFor(() -> posted.size() > index);
        return new JSONObject(posted.get(index)).getJSONArray("InterstitialEvents");
    }

    @Test
    public void keptEventsGoOutOldestFirstAndOfflineOnesUnderTheirOffsetId() throws Exception {
        // With 2102 opted out, three of the four events remain.
        manager.setOptOutEvents(new int[] {2102}, context);
        add(2100, 1000);
        // The timestamps are 1000, 500, 600 (dropped) and 700. The batch comes out as 2101 (500),
        // 92001 (700), 2100 (1000), oldest first.
        add(2101, 500);
        add(2102, 600);
        // With no active network, event 2001 is sent as 92001 with connectionType "none" and
        // adUnit 2.
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        add(2001, 700);

        manager.flushEvents();
        JSONArray events = batch(0);
        assertEquals(3, events.length());
        assertEquals(2101, events.getJSONObject(0).getInt("eventId"));
        assertEquals(92001, events.getJSONObject(1).getInt("eventId"));
        assertEquals("none", events.getJSONObject(1).getString("connectionType"));
        assertEquals(2, events.getJSONObject(1).getInt("adUnit"));
        assertEquals(2100, events.getJSONObject(2).getInt("eventId"));
    }

    @Test
    public void anOptInListKeepsOnlyItsIdsAndATriggerSendsTheBatch() throws Exception {
        manager.setOptInEvents(new int[] {2003}, context);
        manager.flushEnabled = true;
        // 2002 is not in the opt-in list and is dropped, and 2003 is kept without a post. Adding
        // 2004, itself not kept, triggers the post that carries only 2003.
        add(2002, 1);
        add(2003, 2);
        assertTrue(posted.isEmpty());
        add(2004, 3);

        JSONArray events = batch(0);
        assertEquals(1, events.length());
        assertEquals(2003, events.getJSONObject(0).getInt("eventId"));
    }

    @Test
    public void aRefusedBatchIsStoredAgainAndSentWithTheNextFlush() throws Exception {
        // A 500 answer means the batch is posted but refused.
        status = 500;
        add(2100, 10);
        manager.flushEvents();
        batch(0);
        // The idle runs inside the condition so the event thread can store the refused event
        // again, leaving one event under "IS".
        AndroidHost.waitFor(() -> {
            shadowOf(manager.eventThread.getLooper()).idle();
            return manager.storage.loadEvents("IS").size() == 1;
        });

        status = 200;
        add(2101, 20);
        manager.flushEvents();
        // The re-stored 2100 (timestamp 10) goes out ahead of 2101 (timestamp 20).
        JSONArray events = batch(1);
        assertEquals(2, events.length());
        assertEquals(2100, events.getJSONObject(0).getInt("eventId"));
        assertEquals(2101, events.getJSONObject(1).getInt("eventId"));
    }

    @Test
    public void eventsBeyondTheBatchLimitStayStoredForTheNextFlush() throws Exception {
        // With a cap of 2, the first batch takes the two oldest events, 2101 (timestamp 1) and
        // 2102 (timestamp 2). 2100 (timestamp 3) stays stored and leads the second batch.
        manager.setMaxStoredEvents(2);
        add(2100, 3);
        add(2101, 1);
        add(2102, 2);

        manager.flushEvents();
        assertEquals(2, batch(0).length());
        assertEquals(2100, manager.storage.loadEvents("IS").get(0).getEventId());
        manager.flushEvents();
        assertEquals(2100, batch(1).getJSONObject(0).getInt("eventId"));
    }
}
