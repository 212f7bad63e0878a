package host;

import java.nio.file.Path;
import java.nio.file.Paths;

import standin.BackendServer;
import standin.DnsServer;
import standin.RelayServer;
import standin.WebServer;

/** The stand-in servers of stubs/, on the ports the code's addresses name. */
public final class StandIns implements AutoCloseable {
    public final BackendServer backend;
    public final WebServer web;
    private final DnsServer dns;
    public final RelayServer relay;

    private StandIns() throws Exception {
        Path dir = Paths.get("stubs/standin");
        backend = BackendServer.start(80, dir.resolve("countries.json"));
        web = WebServer.start(443, dir);
        dns = DnsServer.start(53, Paths.get("stubs/hosts"));
        relay = RelayServer.start(5555);
    }

    public static StandIns start() throws Exception {
        return new StandIns();
    }

    @Override
    public void close() throws Exception {
        backend.stop();
        web.stop();
        dns.stop();
        relay.stop();
    }
}
