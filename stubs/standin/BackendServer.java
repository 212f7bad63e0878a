/*
 * Stand-in for the partner VPN backend, which can't be had: serves the /user/* protocol that the
 * SDK's partner API client speaks, with accounts, tokens, traffic and credentials held in memory.
 * It also answers the device's connectivity check (http://connectivitycheck.gstatic.com/
 * generate_204), with 204, or with a captive portal's page while one is switched on.
 */
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {

    /** Traffic each new account may use. */
    public static final long TRAFFIC_LIMIT = 1024L * 1024 * 1024;
    private static final long CREDENTIALS_TTL_MS = 60 * 60 * 1000;
    private static final java.util.concurrent.atomic.AtomicLong NEXT_ID = new java.util.concurrent.atomic.AtomicLong();

    /** One account per carrier and device. */
    public static final class Account {
        final long id = NEXT_ID.incrementAndGet();
        final String carrier;
        public volatile long trafficUsed;
        public volatile long trafficLimit = TRAFFIC_LIMIT;

        Account(String carrier) {
            this.carrier = carrier;
        }
    }

    private static final class Issued {
        final String password;
        final long expireTime;

        Issued(String password, long expireTime) {
            this.password = password;
            this.expireTime = expireTime;
        }
    }

    private final Gson gson = new Gson();
    private final HttpServer server;
    private final List<Map<String, Object>> countries;
    private final Map<String, Account> accountsByDevice = new ConcurrentHashMap<>();
    private final Map<String, Account> accountsByToken = new ConcurrentHashMap<>();
    private final Map<String, Issued> credentials = new ConcurrentHashMap<>();
    private final Map<String, String> remoteConfigs = new ConcurrentHashMap<>();
    private final Map<String, AtomicInteger> requests = new ConcurrentHashMap<>();
    private volatile String loginVerdict;
    private volatile boolean captivePortal;
    private final List<Map<String, String>> reports = new java.util.concurrent.CopyOnWriteArrayList<>();

    private BackendServer(int port, Path countriesFile) throws IOException {
        countries = gson.fromJson(new String(Files.readAllBytes(countriesFile), StandardCharsets.UTF_8),
                new TypeToken<List<Map<String, Object>>>() { }.getType());
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/user/", this::handle);
        server.createContext("/generate_204", this::connectivityCheck);
    }

    public static BackendServer start(int port, Path countriesFile) throws IOException {
        BackendServer backend = new BackendServer(port, countriesFile);
        backend.server.start();
        return backend;
    }

    public static void main(String[] args) throws IOException {
        start(80, Paths.get(args.length > 0 ? args[0] : "stubs/standin/countries.json"));
    }

    public void stop() {
        server.stop(0);
    }

    /** The accounts that have logged in, by device id. */
    public Map<String, Account> accounts() {
        return accountsByDevice;
    }

    /** Forgets every access token issued so far; the accounts stay. */
    public void revokeTokens() {
        accountsByToken.clear();
    }

    /** Answers every later login with the given verdict instead of OK; null lets logins in again. */
    public void refuseLogins(String verdict) {
        loginVerdict = verdict;
    }

    /** While on, the connectivity check is answered by a captive portal's login page instead of 204. */
    public void captivePortal(boolean on) {
        captivePortal = on;
    }

    public void setRemoteConfig(String carrier, String json) {
        remoteConfigs.put(carrier, json);
    }

    public int requestCount(String path) {
        AtomicInteger count = requests.get(path);
        return count == null ? 0 : count.get();
    }

    /** The perf and hydra-error reports received, with the path under "path". */
    public List<Map<String, String>> reports() {
        return reports;
    }

    /** http://connectivitycheck.gstatic.com/generate_204, the device's connectivity check. */
    private void connectivityCheck(HttpExchange exchange) throws IOException {
        byte[] portal = "<html>Log in to this network</html>".getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(captivePortal ? 200 : 204, captivePortal ? portal.length : -1);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(captivePortal ? portal : new byte[0]);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        requests.computeIfAbsent(path, p -> new AtomicInteger()).incrementAndGet();
        Map<String, String> params = parse(exchange.getRequestURI().getRawQuery());
        params.putAll(parse(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        Object answer;
        try {
            answer = answer(path, params);
        } catch (Verdict verdict) {
            answer = envelope(verdict.getMessage());
        }
        byte[] body = (answer instanceof String ? (String) answer : gson.toJson(answer)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().add("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private Object answer(String path, Map<String, String> params) throws Verdict {
        switch (path) {
            case "/user/login":
                return login(params);
            case "/user/countries": {
                account(params);
                JsonObject result = envelope("OK");
                result.add("countries", gson.toJsonTree(countries));
                result.add("private_groups", new JsonArray());
                return result;
            }
            case "/user/remainingTraffic": {
                Account account = account(params);
                if (account.trafficUsed >= account.trafficLimit) {
                    throw new Verdict("TRAFFIC_EXCEED");
                }
                JsonObject result = envelope("OK");
                result.addProperty("traffic_start", 0);
                result.addProperty("traffic_limit", account.trafficLimit);
                result.addProperty("traffic_used", account.trafficUsed);
                result.addProperty("traffic_remaining", account.trafficLimit - account.trafficUsed);
                return result;
            }
            case "/user/remoteConfig":
                return remoteConfigs.getOrDefault(account(params).carrier, "{}");
            case "/user/provide":
                return provide(params);
            case "/user/verify": {
                Issued issued = credentials.get(String.valueOf(params.get("username")));
                boolean valid = issued != null && issued.password.equals(params.get("password"))
                        && issued.expireTime > System.currentTimeMillis();
                return envelope(valid ? "OK" : "INVALID");
            }
            case "/user/perf":
            case "/user/hydraerror": {
                account(params);
                Map<String, String> report = new HashMap<>(params);
                report.put("path", path);
                reports.add(report);
                return envelope("OK");
            }
            default:
                return envelope("NOT_FOUND");
        }
    }

    private Object login(Map<String, String> params) throws Verdict {
        String carrier = params.get("carrier_id");
        String device = params.get("device_id");
        if (loginVerdict != null) {
            throw new Verdict(loginVerdict);
        }
        if (carrier == null || device == null || !"anonymous".equals(params.get("auth_method"))) {
            throw new Verdict("NOT_AUTHORIZED");
        }
        Account account = accountsByDevice.computeIfAbsent(device, d -> new Account(carrier));
        String token = UUID.randomUUID().toString();
        accountsByToken.put(token, account);
        JsonObject result = envelope("OK");
        result.addProperty("access_token", token);
        JsonObject subscriber = new JsonObject();
        subscriber.addProperty("id", account.id);
        subscriber.addProperty("carrier_id", carrier);
        subscriber.addProperty("auth_method", "anonymous");
        result.add("subscriber", subscriber);
        return result;
    }

    private Object provide(Map<String, String> params) throws Verdict {
        Account account = account(params);
        if (account.trafficUsed >= account.trafficLimit) {
            throw new Verdict("TRAFFIC_EXCEED");
        }
        String wanted = params.get("country");
        Map<String, Object> country = null;
        for (Map<String, Object> candidate : countries) {
            if (wanted == null || wanted.isEmpty() || wanted.equalsIgnoreCase((String) candidate.get("country"))) {
                country = candidate;
                break;
            }
        }
        if (country == null || ((Number) country.get("servers")).intValue() <= 0) {
            throw new Verdict("SERVER_UNAVAILABLE");
        }
        String code = (String) country.get("country");
        String username = UUID.randomUUID().toString();
        String password = UUID.randomUUID().toString();
        long now = System.currentTimeMillis();
        credentials.put(username, new Issued(password, now + CREDENTIALS_TTL_MS));
        JsonObject server = new JsonObject();
        server.addProperty("name", code + "-1");
        server.addProperty("address", "127.0.0.1");
        server.addProperty("port", 443);
        server.addProperty("country", code);
        JsonArray servers = new JsonArray();
        servers.add(server);
        JsonObject result = envelope("OK");
        result.addProperty("name", code + "-1");
        result.addProperty("ip", "127.0.0.1");
        result.addProperty("port", 443);
        result.addProperty("protocol", params.getOrDefault("type", "HYDRA_TCP"));
        result.addProperty("username", username);
        result.addProperty("password", password);
        result.addProperty("country", code);
        result.addProperty("client_ip", "127.0.0.1");
        result.addProperty("create_time", now);
        result.addProperty("expire_time", now + CREDENTIALS_TTL_MS);
        result.addProperty("user_country", code);
        result.add("servers", servers);
        String type = params.getOrDefault("type", "HYDRA_TCP");
        if (type.startsWith("OPENVPN_")) {
            // The OpenVPN client config of this server, as the backend hands it out.
            result.addProperty("openvpn_cert", "client\ndev tun\nproto " + (type.endsWith("UDP") ? "udp" : "tcp-client")
                    + "\nremote 127.0.0.1 443\nauth-user-pass\n");
        }
        return result;
    }

    private Account account(Map<String, String> params) throws Verdict {
        String token = params.get("access_token");
        Account account = token == null ? null : accountsByToken.get(token);
        if (account == null) {
            throw new Verdict("NOT_AUTHORIZED");
        }
        return account;
    }

    private static JsonObject envelope(String result) {
        JsonObject object = new JsonObject();
        object.addProperty("result", result);
        return object;
    }

    private static Map<String, String> parse(String encoded) {
        Map<String, String> params = new HashMap<>();
        if (encoded == null || encoded.isEmpty()) {
            return params;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

    /** A result other than OK, sent in the envelope. */
    private static final class Verdict extends Exception {
        Verdict(String result) {
            super(result);
        }
    }
}
