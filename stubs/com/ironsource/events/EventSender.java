/* Stand-in for IronSource's EventSender: posts the batch's payload to the url on a plain thread and hands the events back, sent or not. */
package com.ironsource.events;

import com.ironsource.mediationsdk.events.Event;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class EventSender {

    private final EventSenderCallback callback;

    public EventSender(EventSenderCallback callback) {
        this.callback = callback;
    }

    public void execute(final String payload, final String url, final ArrayList<Event> events) {
        new Thread(() -> {
            boolean sent = false;
            try {
                HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setRequestMethod("POST");
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(payload.getBytes(StandardCharsets.UTF_8));
                }
                sent = connection.getResponseCode() / 100 == 2;
                connection.disconnect();
            } catch (Exception ignored) {
            }
            callback.onEvents(events, sent);
        }, "EventSender").start();
    }
}
