/*
 * Stand-in for the HTTPS hosts the code names, which can't be had: the app's remote config at
 * https://app.example/config2.json (from stubs/standin/config2.json), the country flags at
 * https://developer.anchorfree.com/static/flags/<cc>.svg (a one-colour placeholder per country of
 * the backend's list), the analytics uploads posted to https://app.example/<report> when a remote
 * config names app.example as an analytics domain, and the bpl/cnl files that a remote config
 * names at https://api-<server>.storage.example/storage/project/<carrier>/files/<kind>/<hash>.
 * Its certificate is in stubs/standin/standin.p12; runs trust it through
 * stubs/standin/truststore.p12.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public final class WebServer {
    private final HttpsServer server;
    private final Path config;
    private volatile String configOverride;
    private final Map<String, List<String>> uploads = new ConcurrentHashMap<>();
    private final List<String> downloads = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> countries;

    private WebServer(int port, Path directory) throws IOException, GeneralSecurityException {
        config = directory.resolve("config2.json");
        countries = new Gson().fromJson(new String(Files.readAllBytes(directory.resolve("countries.json")),
                StandardCharsets.UTF_8), new TypeToken<List<Map<String, Object>>>() { }.getType());
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(directory.resolve("standin.p12").toFile())) {
            keys.load(in, "standin".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "standin".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/", this::handle);
    }

    public static WebServer start(int port, Path directory) throws IOException, GeneralSecurityException {
        WebServer web = new WebServer(port, directory);
        web.server.start();
        return web;
    }

    /** Serves this remote config instead of the file's, as a changed config would be. */
    public void setConfig(String json) {
        configOverride = json;
    }

    /** The bodies posted to https://app.example/<path>, as an analytics domain of the remote config receives them. */
    public List<String> uploads(String path) {
        return uploads.getOrDefault(path, List.of());
    }

    /** The paths of the remote files served so far. */
    public List<String> downloads() {
        return downloads;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceAll(":.*", "");
        String path = exchange.getRequestURI().getPath();
        byte[] body = null;
        String type = "application/json";
        if (host.equals("app.example") && exchange.getRequestMethod().equals("POST")) {
            try (InputStream in = exchange.getRequestBody()) {
                uploads.computeIfAbsent(path, key -> new CopyOnWriteArrayList<>())
                        .add(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            }
            body = "{}".getBytes(StandardCharsets.UTF_8);
        } else if (host.matches("api-[a-z]{2}-1\\.storage\\.example")
                && path.matches("/storage/project/[^/]+/files/(bpl|cnl)/[^/]+")) {
            // A remote file: the trusted networks (cnl) as an empty JSON list, the bypass list (bpl) empty.
            downloads.add(path);
            body = (path.contains("/cnl/") ? "[]" : "").getBytes(StandardCharsets.UTF_8);
            type = "application/octet-stream";
        } else if (host.equals("app.example") && path.equals("/config2.json")) {
            body = configOverride != null ? configOverride.getBytes(StandardCharsets.UTF_8) : Files.readAllBytes(config);
        } else if (host.equals("developer.anchorfree.com") && path.matches("/static/flags/[a-z]{2}\\.svg")) {
            String code = path.substring("/static/flags/".length(), path.length() - 4).toUpperCase(Locale.ROOT);
            for (Map<String, Object> country : countries) {
                if (code.equals(country.get("country"))) {
                    body = flag(code).getBytes(StandardCharsets.UTF_8);
                    type = "image/svg+xml";
                }
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().add("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** One rectangle in a colour of its own for each country code. */
    private static String flag(String code) {
        int rgb = code.hashCode() * 0x9E3779B1 & 0xFFFFFF;
        return String.format("<svg xmlns=\"http://www.w3.org/2000/svg\" width=\"60\" height=\"40\" viewBox=\"0 0 60 40\">"
                + "<rect width=\"60\" height=\"40\" fill=\"#%06x\"/></svg>", rgb);
    }
}
