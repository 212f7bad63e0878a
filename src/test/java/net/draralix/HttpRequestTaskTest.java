/*
 * Checks that HttpRequestTask retries a POST whose first attempt could not connect. The request
 * first targets a free local port with nothing listening. A JDK HttpServer is then opened on that
 * port, and Robolectric's clock is moved on ten seconds so the retry runs. The server records the
 * method, Content-Type, Cookie and body. The test expects JSON, a cookie built from the
 * constructor's second argument, and the original body.
 */
package net.draralix;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestTaskTest {

    @Test
    public void failedAttemptIsRetriedAfterTheTimeout() throws Exception {
        int port;
        // Binding port 0 makes the OS pick a free port. The socket closes at once, so the port is
        // known but nothing listens during the first attempt.
        try (ServerSocket probe = new ServerSocket(0)) {
            port = probe.getLocalPort();
        }
        BlockingQueue<String> received = new LinkedBlockingQueue<>();
        BlockingQueue<String> responses = new LinkedBlockingQueue<>();
        HttpRequestTask task = new HttpRequestTask(RuntimeEnvironment.getApplication(), "s1") {
            @Override
            public boolean onResponse(int responseCode, byte[] body) {
                responses.add(responseCode + " " + new String(body, StandardCharsets.UTF_8));
                return true;
            }
        };
        task.url = "http://127.0.0.1:" + port + "/report";

        // Nothing listens yet: the first attempt fails to connect.
        task.startRequest(HttpRequestTask.METHOD_POST, HttpRequestTask.CONTENT_JSON,
                "{\"a\":1}".getBytes(StandardCharsets.UTF_8));
        // Half a second of real time lets the refused first attempt end. The empty queue then
        // shows onResponse was not called for it.
        Thread.sleep(500);
        assertTrue(responses.isEmpty());

        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/report", exchange -> {
            received.add(exchange.getRequestMethod() + " " + exchange.getRequestHeaders().getFirst("Content-Type")
                    + " " + exchange.getRequestHeaders().getFirst("Cookie") + " "
                    + new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            byte[] reply = "ok".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, reply.length);
            exchange.getResponseBody().write(reply);
            exchange.close();
        });
        server.start();
        try {
            // The retry waits on the shadowed system clock, so advancing it fires the retry. Each
            // poll still waits up to ten real seconds for the network round trip.
            ShadowSystemClock.advanceBy(Duration.ofMillis(10_000));
            assertEquals("POST application/json; charset=utf-8 sessionid=s1 {\"a\":1}",
                    received.poll(10, TimeUnit.SECONDS));
            assertEquals("200 ok", responses.poll(10, TimeUnit.SECONDS));
        } finally {
            server.stop(0);
        }
    }
}
