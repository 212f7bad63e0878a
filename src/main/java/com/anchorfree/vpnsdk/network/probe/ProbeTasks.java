/*
 * Resolves a host and pings its IPv4 address through PingService, and later reports the ping
 * statistics as JSON. startProbe stops any earlier ping and cancels its task chain. It resolves
 * the host on a single-thread executor and waits until PING_TIMEOUT_MILLIS after the call before
 * starting the ping. runProbe stops a running ping, or takes the result saved by stop(), and
 * builds a ProbeResult. pingId and pendingResult are read and written only under this object's
 * lock, because the executor thread and runProbe's background thread both use them.
 */
package com.anchorfree.vpnsdk.network.probe;

import bolts.CancellationToken;
import bolts.Task;
import bolts.CancellationTokenSource;
import app.util.check.ObjectUtils;
import app.util.task.TaggedLogger;

import android.content.Context;
import android.util.Patterns;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;

import com.anchorfree.pingtool.PingResult;
import com.anchorfree.pingtool.PingService;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

public class ProbeTasks implements Probe {

    /**
     * 5000 ms; the ping starts no earlier than this long after startProbe, however fast resolution
     * is.
     */
    private static final long PING_TIMEOUT_MILLIS = TimeUnit.SECONDS.toMillis(5L);
    /**
     * Resolution, ping start and error logging run on this one thread, one after another.
     */
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    private final TaggedLogger logger = TaggedLogger.forTag("PingProbe");
    private final SocketProtector listener;
    private final Context context;
    private final PingService pingService;
    /**
     * Keeps the result of a ping ended by stop() until the next runProbe reports and clears it.
     */
    private @Nullable
    @VisibleForTesting PingResult pendingResult = null; // obtained from PingService

    private CancellationTokenSource currentRequest; // handle of the currently running resolve and ping task
    /**
     * Zero means no ping is running.
     */
    private long pingId = 0; // id of current ping request in PingService
    private ProtectedDnsResolver client;

    public ProbeTasks(Context context, SocketProtector socketProtector) {
        this.context = context;
        this.listener = socketProtector;
        this.pingService = new PingService(
                context,
                socketProtector::protectFd);
        // May be null, in which case every name lookup returns null and no ping starts.
        this.client = ProtectedDnsResolver.create(context, socketProtector);
    }

    private void cancelCurrentRequest() {
        if (currentRequest != null) {
            currentRequest.cancel();
        }

        currentRequest = null;
    }

    /**
     * Starts a ping through PingService; addresses other than IPv4 are ignored.
     */
    private void pingIpv4Address(@Nullable InetAddress ipAddress) {
        // Only the first resolved address reaches here, so a host whose first address is IPv6 is
        // never pinged and pingId stays 0.
        if (!(ipAddress instanceof Inet4Address)) {
            return;
        }

        String ip = ipAddress.getHostAddress();
        pingId = pingService.startPing(ip);
    }

    private static String buildResultJson(@NonNull PingResult pingResult) throws JSONException {
        JSONObject obj = new JSONObject();
        JSONObject jObj = new JSONObject();

        DecimalFormat df = new DecimalFormat("0.000");

        jObj.put("server_ip", pingResult.getIsAddess());
        jObj.put("packets_transmitted", String.valueOf(pingResult.getTransmitted()));
        jObj.put("packets_received", String.valueOf(pingResult.getReceived()));
        jObj.put("packets_failed", String.valueOf(pingResult.getTransmitted() - pingResult.getReceived()));
        // Floating-point division, so zero transmitted packets throws nothing; e.g. 10 sent, 7
        // received gives packets_failed 3 and pct_packet_loss "30.000".
        jObj.put("pct_packet_loss", df.format(100.0 * (double) (pingResult.getTransmitted() - pingResult.getReceived()) / (double) pingResult.getTransmitted()));

        jObj.put("min", df.format(pingResult.getMinRtt()));
        jObj.put("avg", df.format(pingResult.getAvgRtt()));
        jObj.put("max", df.format(pingResult.getMaxRtt()));
        jObj.put("stdev", df.format(pingResult.getMdevRtt()));

        obj.put("ping", jObj);

        return obj.toString();
    }

    private ProbeResult collectPingResult() throws Exception {
        synchronized (this) {
            // no running and no pending (finished or stopped)
            if (pingId == 0 && pendingResult == null) {
                return new ProbeResult(
                        "ping command",
                        "invalid",
                        "",
                        false,
                        false);
            }

            if (pingId != 0) {
                // stop running task
                PingResult resultValue = pingService.stopPing(pingId);
                // A null from stopPing is replaced by EMPTY_RESULT so the JSON can still be built.
                if (resultValue == null) {
                    resultValue = PingResult.EMPTY_RESULT;
                }

                pingId = 0;
                return new ProbeResult(
                        "ping command",
                        buildResultJson(resultValue),
                        resultValue.getIsAddess(),
                        true,
                        false
                );
            }

            // no running task, but finished or stopped
            PingResult resultValue = pendingResult;
            ObjectUtils.requireNonNull(resultValue);

            ProbeResult probeResult = new ProbeResult(
                    "ping command",
                    buildResultJson(resultValue),
                    resultValue.getIsAddess(),
                    true,
                    false
            );
            // Clearing it means a second runProbe with no new ping falls into the "invalid" case.
            pendingResult = null;
            return probeResult;
        }
    }

    @Nullable
    private InetAddress resolveAddress(@NonNull CancellationToken token, @NonNull String domain) throws Exception {
        InetAddress ipAddress;
        if (token.isCancellationRequested()) {
            return null;
        }

        // A numeric IP literal is turned into an address without a DNS lookup.
        if (Patterns.IP_ADDRESS.matcher(domain).matches()) {
            return InetAddress.getByName(domain);
        }

        try {
            ProtectedDnsResolver client = this.getClient();
            if (client == null) {
                return null;
            }
            List<InetAddress> iaddresses = client.lookup(domain);
            // Only the first address is kept; an empty list counts as unresolved.
            ipAddress = iaddresses.isEmpty() ? null : iaddresses.get(0);
        } catch (UnknownHostException e) {
            logger.traceFormat("Unable to resolve: " + domain + " to IP address", e);
            ipAddress = null;
        }

        return ipAddress;
    }

    @Nullable
    private Void pingResolvedHost(@NonNull CancellationToken token, @NonNull String domain, @NonNull Task<InetAddress> settings) throws Exception {
        synchronized (this) {

            // Checked inside the lock, so a cancellation already seen here prevents a ping from
            // starting after stop().
            if (token.isCancellationRequested()) {
                return null;
            }

            // receive ip address
            InetAddress ipAddress = settings.getResult();

            if (ipAddress != null) {
                pingIpv4Address(ipAddress);
            } else {
                logger.warn("Error by resolving domain: " + domain + ". Ping command was skipped.");
            }
            return null;
        }
    }

    @Nullable
    private Void handlePingError(@NonNull Task<Void> settings) throws Exception {
        if (settings.isFaulted()) {
            logger.warnWithError("Error by starting ping command", settings.getError());
        }

        return null;
    }

    /**
     * Hands back the resolved task once the delay before the ping has run (TaskCallable).
     */
    static <T> Task<T> afterDelay(Task<T> resolved, Task<?> delayed) {
        return resolved;
    }

    private Task<InetAddress> resolveAsync(@NonNull String domain, @NonNull CancellationToken token) {
        // Runs on the single-thread executor; if the token is cancelled before it starts, the task
        // is cancelled without resolving.
        return Task.call(() -> ProbeTasks.this.resolveAddress(token, domain), executor, token);
    }

    @Override
    public Task<ProbeResult> runProbe() {
        // Runs on Bolts' background executor, not on executor, so it depends on the lock in
        // collectPingResult.
        return Task.call(this::collectPingResult);
    }

    @VisibleForTesting
    public ProtectedDnsResolver getClient() {
        return this.client;
    }

    public void stop() {
        cancelCurrentRequest();

        synchronized (this) {
            if (pingId != 0) {
                // stopPing may return null; collectPingResult then treats it as if no ping had
                // run.
                pendingResult = pingService.stopPing(pingId);
                pingId = 0;
            }
        }
    }

    public void startProbe(String domain) {
        this.stop();

        // E.g. if resolution takes 1200 ms, the delay below is 3800 ms; if it takes over 5000 ms,
        // the delay is 0.
        long requiredFinishTime = System.currentTimeMillis() + PING_TIMEOUT_MILLIS;

        cancelCurrentRequest();
        currentRequest = new CancellationTokenSource();

        CancellationToken token = currentRequest.getToken();

        // The delay ignores the resolution outcome and passes the resolved task on. The ping step
        // is skipped when the token is cancelled. The final error logger has no token, so it also
        // runs after cancellation, but a cancelled task is not faulted, so nothing is logged.
        resolveAsync(domain, token)
                .continueWithTask((Task<InetAddress> result) -> Task.delay(Math.max(0L, requiredFinishTime - System.currentTimeMillis()), token)
                        .continueWithTask(delayed -> result))
                .continueWith((Task<InetAddress> settings) -> pingResolvedHost(token, domain, settings), executor, token)
                .continueWith(this::handlePingError, executor);
    }
}
