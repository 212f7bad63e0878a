/*
 * Checks the HTTP client against a loopback HttpServer. The server starts before each test and
 * stops after it. Its /echo handler answers with "<method> <query> <body>" and an Echo header. The
 * test sends a GET and a POST through NetworkClient and reads the method, query and body back from
 * the response text.
 */
package app.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.http.request.GetRequest;
import app.http.request.PostRequest;

/** The HTTP facade against a local server that echoes the method, query and body it got. */
@RunWith(RobolectricTestRunner.class)
public class NetworkClientTest {
    private HttpServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port; the test reads the real port back when it
        // builds the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/echo", exchange -> {
            // The whole request body is read before the response is started, so the echo always
            // contains the full body.
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            byte[] answer = (exchange.getRequestMethod() + " " + exchange.getRequestURI().getQuery() + " " + body)
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Echo", "1");
            // The exact byte length is sent as the content length, so the client can read the body
            // to its end.
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        // A delay of 0 stops the server at once, without waiting for open exchanges.
        server.stop(0);
    }

    @Test
    public void getAndPostReachTheServerWithTheirQueryAndBody() throws Exception {
        NetworkClient client = new NetworkClient.Builder().build();
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/echo?a=1";

        GetRequest get = client.newGetRequest();
        get.setUrl(url);
        // The added parameter is merged with the query already in the URL; both must arrive, but
        // their order is not checked.
        get.addQueryParam("b", "2");
        HttpResponse got = get.execute();
        assertTrue(got.isSuccess());
        assertEquals("1", got.getHeaders().get("Echo"));
        // The body is passed as the message so that a failure shows what the server echoed.
        assertTrue(got.getBody(), got.getBody().startsWith("GET "));
        assertTrue(got.getBody(), got.getBody().contains("a=1") && got.getBody().contains("b=2"));
        assertTrue(got.getDuration() >= 0);

        PostRequest post = client.newPostRequest();
        post.setUrl(url);
        post.setJsonBody(new JSONObject().put("k", "v"));
        HttpResponse posted = post.execute();
        assertEquals(200, posted.getStatusCode());
        // The exact echo shows that the POST keeps the URL query unchanged and sends the JSON
        // object compactly, with no spaces.
        assertEquals("POST a=1 {\"k\":\"v\"}", posted.getBody());
    }
}
