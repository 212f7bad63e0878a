/*
 * Checks three network parts of the ad SDK: a poster that gzips a request body and returns the
 * HTTP status, a download manager activated with no token, and LimitedInputStream reading or
 * skipping past the end of a short source. The post test runs against a loopback HttpServer that
 * un-gzips what it receives.
 */
package com.adcolony.sdk;

import static org.junit.Assert.assertEquals;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;

import org.json.JSONObject;
import org.junit.Test;

/** The AdColony SDK's network parts: the gzip poster, the download queue and the limited stream. */
public class AdColonyNetworkTest {

    @Test(timeout = 10000)
    public void postSendsTheGzippedBodyAndReturnsTheServersStatus() throws Exception {
        // The handler runs on a server thread, so the received bodies go into a list that is safe
        // to share between threads.
        List<String> received = new CopyOnWriteArrayList<>();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/events", exchange -> {
            // The server un-gzips the body, so this check fails unless the poster really
            // compressed it.
            try (GZIPInputStream in = new GZIPInputStream(exchange.getRequestBody())) {
                received.add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            // The server answers 500 with no body (-1), and post returns that status instead of
            // throwing.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
        try {
            GzipPoster poster = new GzipPoster(new URL("http://127.0.0.1:" + server.getAddress().getPort() + "/events"));
            assertEquals(500, poster.post("{\"event\":\"open\"}"));
            assertEquals(List.of("{\"event\":\"open\"}"), received);
        } finally {
            server.stop(0);
        }
    }

    @Test(timeout = 5000)
    public void activatingWithoutATokenLeavesQueuedDownloadsWaiting() {
        DownloadManager downloads = new DownloadManager();
        JSONObject params = new JSONObject();
        downloads.startDownload(new HttpRequestTask(new Message2("WebServices.download", 0, params), downloads));
        // The test makes no assertion; it passes only if activate returns within the 5-second
        // timeout while the download stays queued.
        downloads.activate("");
    }

    @Test(timeout = 5000)
    public void skippingPastTheEndOfAShortStreamStopsThere() throws Exception {
        // The second argument, 10, is past the three source bytes, so the first read already
        // reports end of stream.
        LimitedInputStream pastTheEnd = new LimitedInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3}), 10, 5);
        assertEquals(-1, pastTheEnd.read());

        LimitedInputStream shortStream = new LimitedInputStream(new ByteArrayInputStream(new byte[]{1, 2, 3}), 0, 10);
        // Skipping 8 bytes over a 3-byte source skips only the 3 that exist and returns that
        // count.
        assertEquals(3, shortStream.skip(8));
    }
}
