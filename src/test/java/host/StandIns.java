package host;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Path;
import java.nio.file.Paths;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowChoreographer;

import standin.BackendServer;
import standin.DnsServer;
import standin.RelayServer;
import standin.WebServer;

/** The stand-in servers of stubs/, on the ports the code's addresses name: up for each test of the rule's class. */
public final class StandIns extends ExternalResource {
    public BackendServer backend;
    public WebServer web;
    private DnsServer dns;
    public RelayServer relay;
    private final boolean pauseFrames;

    /** The servers alone. */
    public StandIns() {
        this(false);
    }

    private StandIns(boolean pauseFrames) {
        this.pauseFrames = pauseFrames;
    }

    /**
     * The servers, for tests that open the app's screens: the main screen's ring animates without
     * end; with frames paused, running the looper returns between steps, as a device's does.
     */
    public static StandIns forScreens() {
        return new StandIns(true);
    }

    @Override
    protected void before() throws Exception {
        if (pauseFrames) {
            ShadowChoreographer.setPaused(true);
        }
        Path dir = Paths.get("stubs/standin");
        backend = BackendServer.start(80, dir.resolve("countries.json"));
        web = WebServer.start(443, dir);
        dns = DnsServer.start(53, Paths.get("stubs/hosts"));
        relay = RelayServer.start(5555);
    }

    @Override
    protected void after() {
        backend.stop();
        web.stop();
        dns.stop();
        try {
            relay.stop();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
