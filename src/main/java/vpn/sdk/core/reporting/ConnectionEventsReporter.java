/*
 * Builds connection analytics events from VPN status, session data, traffic statistics and
 * optional network probes, and hands each one to an EventDispatcher. Every step is a Bolts task,
 * and most continuations run on the injected executor. A start report waits a configured delay,
 * fetches session info and dispatches a start event. It then dispatches a start-detailed event:
 * after a second, cancellable delay on success, or after optional probes on failure. An end report
 * dispatches an end event derived from the start event, then an end-detailed event that carries
 * probe results only for network errors.
 */
package vpn.sdk.core.reporting;

import vpn.sdk.core.exceptions.AuthorizationException;
import vpn.sdk.core.exceptions.CancelledException;
import app.vpn.core.errors.ErrorWrapper;
import vpn.sdk.core.exceptions.SecurityException;
import app.network.NetworkType;
import app.network.NetworkTypeResolver;
import app.vpn.connection.ConnectionAttemptId;
import app.util.task.TaggedLogger;
import bolts.CancellationToken;
import bolts.Task;
import bolts.TaskCompletionSource;
import app.util.check.ObjectUtils;
import app.stats.event.BaseEvent;
import app.stats.event.ConnectionEndDetailedEvent;
import app.stats.event.ConnectionEndEvent;
import app.stats.event.ConnectionReportingConfig;
import app.stats.event.ConnectionStartEvent;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Pair;

import com.anchorfree.vpnsdk.network.probe.ProbeResult;
import com.anchorfree.vpnsdk.network.probe.NetworkFullProbe;
import com.anchorfree.vpnsdk.vpnservice.ConnectionInfo;
import com.anchorfree.vpnsdk.vpnservice.Statistics;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;

public class ConnectionEventsReporter {
    /**
     * Logger shared by every stage; probe failures and null probe results are logged here instead
     * of failing the report.
     */
    private final TaggedLogger logger = TaggedLogger.forTag("ConnectionEventsReporter");
    private final EventDispatcher eventDispatcher;
    private final NetworkFullProbe probe;
    private final ConnectionReportingConfig reportingConfig;
    private final SessionInfoProvider sessionInfoProvider;
    private final NetworkTypeResolver networkTypeResolver;
    /**
     * Runs the delay timers in scheduleDelay and the event-building calls made through Task.call,
     * plus every continuation that names it explicitly.
     */
    private final ScheduledExecutorService executor;

    @SuppressLint("LambdaLast")
    public ConnectionEventsReporter(NetworkFullProbe probe,
                                    SessionInfoProvider sip,
                                    NetworkTypeResolver networkTypeResolver,
                                    ScheduledExecutorService executor) {
        // Uses the shared EventDispatcher.INSTANCE and the default reporting config; the
        // package-private constructor below lets both be injected instead.
        this(EventDispatcher.INSTANCE,
                ConnectionReportingConfig.getDefault(),
                probe,
                sip,
                networkTypeResolver,
                executor);
    }

    ConnectionEventsReporter(EventDispatcher eventDispatcher,
                             ConnectionReportingConfig config,
                             NetworkFullProbe probe,
                             SessionInfoProvider sip,
                             NetworkTypeResolver networkTypeResolver,
                             ScheduledExecutorService executor) {
        this.eventDispatcher = eventDispatcher;
        reportingConfig = config;
        this.probe = probe;
        sessionInfoProvider = sip;
        this.networkTypeResolver = networkTypeResolver;
        this.executor = executor;
    }

    /**
     * With an empty probe list the availability, ping text and probe JSON are left unset, so the
     * end-detailed event keeps whatever defaults it already has.
     */
    private void fillEndProbeDetails(List<ProbeResult> probes, ConnectionEndDetailedEvent event) {
        if (!probes.isEmpty()) {
            event.setAvailability(NetworkFullProbe.averageAvailability(probes));
            event.setPingResultText(NetworkFullProbe.pingResultText(probes));
            event.setProbesJson(NetworkFullProbe.toJsonString(probes));
        }
    }

    /**
     * Same as the end variant; when probes are empty, availability stays -1f, so
     * ConnectionStartDetailedEvent omits "network_availability" from its bundle.
     */
    private void fillStartProbeDetails(List<ProbeResult> probes, ConnectionStartDetailedEvent event) {
        if (!probes.isEmpty()) {
            event.setAvailability(NetworkFullProbe.averageAvailability(probes));
            event.setPingResultText(NetworkFullProbe.pingResultText(probes));
            event.setProbesJson(NetworkFullProbe.toJsonString(probes));
        }
    }

    /**
     * A faulted or cancelled Bolts task has a null result, so this check also rejects failed
     * predecessors, and the throw faults the continuation that called it.
     */
    private static <T> T requireResult(Task<T> task) {
        T result = task.getResult();
        ObjectUtils.requireNonNullMessage(result, "task must have not null result");
        return result;
    }

    /**
     * Returns a task that completes after delay milliseconds on the executor. An already-cancelled
     * token yields a cancelled task at once, and a delay of zero or less completes immediately
     * without registering on the token. Cancellation cancels the timer and the task; trySet makes
     * the second of the timer and the cancel a no-op, whichever fires second.
     */
    private Task<Void> scheduleDelay(long delay, CancellationToken cancellationToken) {
        if (cancellationToken == null || !cancellationToken.isCancellationRequested()) {
            TaskCompletionSource<Void> subject;
            if (delay <= 0) {
                return Task.forResult(null);
            } else {
                subject = new TaskCompletionSource<>();
                ScheduledFuture<?> future = executor.schedule(() -> subject.trySetResult(null), delay, TimeUnit.MILLISECONDS);
                if (cancellationToken != null) {
                    cancellationToken.register(() -> {
                        future.cancel(true);
                        subject.trySetCancelled();
                    });
                }
            }
            return subject.getTask();
        } else {
            return Task.cancelled();
        }
    }

    /**
     * Never fails: a faulted probe task or a null result, which includes a cancelled task, becomes
     * an empty list, so detailed events are still sent without probe data.
     */
    private List<ProbeResult> unwrapProbes(Task<List<ProbeResult>> taskProbes) {
        if (taskProbes.isFaulted()) {
            logger.warnWithError("Network probs failed", taskProbes.getError());
            return Collections.emptyList();
        } else if (taskProbes.getResult() == null) {
            logger.warn("Network probs is null");
            return Collections.emptyList();
        } else {
            return taskProbes.getResult();
        }
    }

    private Task<ConnectionEndEvent> trackConnectionEndAsync(ConnectionStartEvent connectionStartEvent, String connectionId, Statistics st, Exception exception) {
        // Runs the end event build and dispatch on the executor, so the caller's thread does no
        // event work.
        return Task.call(() -> trackConnectionEnd(connectionStartEvent, st, exception, connectionId), this.executor);
    }

    private ConnectionEndEvent trackConnectionEnd(ConnectionStartEvent connectionStartEvent, Statistics st, Exception exception, String connectionId) throws Exception {
        logger.debug("Tracking connection end");
        // Elapsed time since the start event's start time minus the setup time stored as its
        // duration; for example, start time 10000, duration 2000 and now 25000 give 13000 ms.
        long actualDuration = System.currentTimeMillis() - connectionStartEvent.getStartTime() - connectionStartEvent.getDuration();
        ConnectionEndEvent connectionEndEvent = new ConnectionEndEvent();
        // Network type and IPv6-only are read fresh at end time, while region, IP, protocol, tag
        // and the other fields are copied from the start event.
        NetworkType networkType = networkTypeResolver.getNetworkType();
        connectionEndEvent.setBytesIn(st.getBytesRx())
                .setBytesOut(st.getBytesTx())
                .setDuration(actualDuration)
                .setException(exception)
                .setRegion(connectionStartEvent.getRegion())
                .setStartTime(connectionStartEvent.getStartTime())
                .setClientIp(connectionStartEvent.getClientIp())
                .setIpv6Only(networkTypeResolver.isIpv6Only())
                .setNetworkType(networkType)
                .setProtocol(connectionStartEvent.getProtocol())
                .setConnectionId(connectionId)
                .setReason(connectionStartEvent.getReason())
                .setInTunnel(connectionStartEvent.getInTunnel())
                .setTag(connectionStartEvent.getTag())
                .setFirstIp(connectionStartEvent.getFirstIp())
                .setDomain(connectionStartEvent.getDomain())
                .setSessionId(connectionStartEvent.getSessionId())
                .setProtocolVersion(connectionStartEvent.getProtocolVersion());
        // Dispatched before returning so the end event is sent even if the detailed stage later
        // fails.
        eventDispatcher.dispatch(connectionEndEvent);
        return connectionEndEvent;
    }

    private Task attachEndDetails(
            Task<ConnectionEndEvent> taskWaitingEnd,
            Task<List<ProbeResult>> taskProbes,
            Exception exception,
            Task<?> media
    ) throws Exception {
        // If building the end event failed, requireResult throws here and no end-detailed event is
        // sent; probe failures only empty the probe list.
        return trackConnectionEndDetailsAsync(
                requireResult(taskWaitingEnd),
                unwrapProbes(taskProbes),
                exception
        );
    }

    private Task reportEndAfterProbe(Exception exception, Task<ConnectionEndEvent> taskWaitingEnd) throws Exception {
        logger.debugFormat("Event connection end sent, prepare connection notifyStopped details, exception is %s", exception);
        Task<List<ProbeResult>> taskProbes;
        // Probes run only for network errors; any other or null exception gets an already
        // completed empty list, so the detailed event follows without waiting.
        if (isNetworkError(exception)) {
            taskProbes = probe.runProbes();
            ObjectUtils.requireNonNull(taskProbes);
        } else {
            taskProbes = Task.forResult(Collections.emptyList());
        }
        // continueWithTask runs whether the probe task succeeded, failed or was cancelled;
        // unwrapProbes turns the non-success cases into an empty list.
        return taskProbes.continueWithTask((t) -> attachEndDetails(
                taskWaitingEnd,
                taskProbes,
                exception,
                t),
                executor
        );
    }

    private ConnectionEndEvent trackConnectionEndDetails(ConnectionEndEvent connectionEndEvent, Exception details, List<ProbeResult> probes) throws Exception {
        logger.debug("Tracking connection end details");
        ConnectionEndDetailedEvent connectionEndDetailedEvent = new ConnectionEndDetailedEvent();
        // Network state is read again here, after any probes have run, so it can differ from the
        // value recorded on the end event.
        NetworkType networkType = networkTypeResolver.getNetworkType();
        String connectionId = connectionEndEvent.getConnectionId();
        // The end event must carry a connection id, since the detailed event is tied to it; a null
        // id fails this stage.
        ObjectUtils.requireNonNull(connectionId);
        connectionEndDetailedEvent.setBytesIn(connectionEndEvent.getBytesIn())
                .setBytesOut(connectionEndEvent.getBytesOut())
                .setDuration(connectionEndEvent.getDuration())
                .setException(details)
                .setRegion(connectionEndEvent.getRegion())
                .setStartTime(connectionEndEvent.getStartTime())
                .setClientIp(connectionEndEvent.getClientIp())
                .setIpv6Only(networkTypeResolver.isIpv6Only())
                .setNetworkType(networkType)
                .setProtocol(connectionEndEvent.getProtocol())
                .setConnectionId(connectionId)
                .setReason(connectionEndEvent.getReason())
                .setInTunnel(connectionEndEvent.getInTunnel())
                .setTag(connectionEndEvent.getTag())
                .setFirstIp(connectionEndEvent.getFirstIp())
                .setDomain(connectionEndEvent.getDomain())
                .setSessionId(connectionEndEvent.getSessionId())
                .setProtocolVersion(connectionEndEvent.getProtocolVersion());

        fillEndProbeDetails(probes, connectionEndDetailedEvent);
        eventDispatcher.dispatch(connectionEndDetailedEvent);
        return connectionEndDetailedEvent;
    }

    private Task<ConnectionEndEvent> trackConnectionEndDetailsAsync(ConnectionEndEvent connectionEndEvent, List<ProbeResult> probes, Exception details) {
        // Runs the end-detailed event build and dispatch on the executor.
        return Task.call(() -> trackConnectionEndDetails(connectionEndEvent, details, probes), executor);
    }

    /**
     * Ignores the delay task and fetches session info in every case; with no executor given, Bolts
     * runs this continuation on the thread that completed the delay.
     */
    private Task fetchSessionAfterDelay(Task<Void> task) throws Exception {
        return sessionInfoProvider.getSessionInfo();
    }

    private ConnectionStartEvent trackConnectionStart(Exception exception,
                                                      ConnectionStatus status,
                                                      ConnectionAttemptId attemptId,
                                                      Bundle extras,
                                                      String connectionId) throws Exception {
        logger.debug("Tracking connection start with exception " + exception);

        // The first connection info is taken from the success list when there is no exception and
        // from the fail list otherwise; an empty list leaves firstIp as "".
        List<ConnectionInfo> connectionInfoList = exception == null
                ? status.getSuccessInfo()
                : status.getFailInfo();

        ConnectionInfo connectionInfo = !connectionInfoList.isEmpty() ? connectionInfoList.get(0) : null;
        NetworkType networkType = networkTypeResolver.getNetworkType();
        // Setup time since the attempt began; for example, an attempt stamped 1000 and now at 4500
        // give a duration of 3500 ms, which trackConnectionEnd later subtracts.
        long delay = System.currentTimeMillis() - attemptId.getTimeMillis();

        ConnectionStartEvent startEvent = new ConnectionStartEvent();
        startEvent.setDuration(delay);
        // Extras supply tunnel flag (default 0), tag (default null) and reason, which are copied
        // onward into the detailed and end events.
        int inTunnel = extras.getInt("sd_in_tunnel", 0);
        String tag = extras.getString("sd_tag", null);
        logger.debug("sd_tag = " + tag);
        startEvent.setException(exception)
                .setAttemptId(attemptId)
                .setExtras(extras)
                .setIpv6Only(networkTypeResolver.isIpv6Only())
                .setNetworkType(networkType)
                .setProtocol(status.getProtocol())
                .setConnectionId(connectionId)
                .setReason(extras.getString("reason"))
                .setInTunnel(inTunnel)
                .setTag(tag)
                .setFirstIp(connectionInfo == null ? "" : connectionInfo.getFirstIp())
                .setSessionId(status.getSessionId())
                .setProtocolVersion(status.getProtocolVersion());
        eventDispatcher.dispatch(startEvent);
        return startEvent;
    }

    private Task startEventWithSession(
            String connectionId,
            ConnectionAttemptId attemptId,
            Bundle extras,
            Exception exception,
            Task<ConnectionStatus> sessionTask
    ) throws Exception {
        // The session fetched after the start delay is needed here, so a failed or null session
        // fetch stops the whole start report before any event is sent.
        ConnectionStatus status = requireResult(sessionTask);
        return reportStartWithVpn(connectionId, attemptId, extras, exception, status)
                .continueWith(task -> new Pair<>(task.getResult(), status));
    }

    private Task reportConnectionStartDetailed(Exception exception,
                                                        ConnectionAttemptId attemptId,
                                                        Bundle extras,
                                                        CancellationToken cancellationToken,
                                                        Task pairTask) throws Exception {
        logger.debug("Report connection start detailed with start vpn. Error: " + exception);
        // The pair built in startEventWithSession is unpacked: first is the start event, second is
        // the status used for it.
        ConnectionStartEvent event = ((Pair<ConnectionStartEvent, ConnectionStatus>) requireResult(pairTask)).first;
        ConnectionStatus status = ((Pair<ConnectionStartEvent, ConnectionStatus>) requireResult(pairTask)).second;
        // A null exception selects the success path, which waits the cancellable detail delay; any
        // exception goes to the failure path, which may probe the network.
        if (exception == null) {
            // Start vpn task was successfully completed
            return reportConnectionStartSuccess(event, attemptId, extras, status, cancellationToken);
        } else {
            logger.debug("Start vpn task is failed, test network and report start details");
            return reportConnectionStartFailure(event, status, attemptId, extras, exception);
        }
    }

    private ConnectionStartDetailedEvent trackConnectionStartDetails(Exception exception,
                                                                     List<ProbeResult> probes,
                                                                     ConnectionStatus session,
                                                                     ConnectionStatus status,
                                                                     ConnectionStartEvent connectionStartEvent,
                                                                     ConnectionAttemptId attemptId,
                                                                     Bundle extras) throws Exception {
        logger.debug("Tracking connection start details with exception " + exception);
        // Probe details are filled first; with an empty list, availability stays at its sentinel
        // and no network figures appear.
        ConnectionStartDetailedEvent event = new ConnectionStartDetailedEvent();
        fillStartProbeDetails(probes, event);
        ObjectUtils.requireNonNull(status);
        // The session passed here is the one fetched after the start event, merged with the status
        // taken when the start event was sent; the merged array becomes the details string.
        JSONArray mergedStatusJSONArray = session.merge(status).toJsonArray();
        NetworkType networkType = networkTypeResolver.getNetworkType();
        String connectionId = connectionStartEvent.getConnectionId();
        ObjectUtils.requireNonNull(connectionId);
        // The detailed duration reuses the start event's setup time, while IPv6-only and network
        // type are read fresh.
        event.setDetailedDuration(connectionStartEvent.getDuration())
                .setDetails(mergedStatusJSONArray.toString())
                .setException(exception)
                .setAttemptId(attemptId)
                .setExtras(extras)
                .setIpv6Only(networkTypeResolver.isIpv6Only())
                .setNetworkType(networkType)
                .setProtocol(connectionStartEvent.getProtocol())
                .setConnectionId(connectionId)
                .setReason(connectionStartEvent.getReason())
                .setInTunnel(connectionStartEvent.getInTunnel())
                .setTag(connectionStartEvent.getTag())
                .setFirstIp(connectionStartEvent.getFirstIp())
                .setSessionId(connectionStartEvent.getSessionId())
                .setDomain(connectionStartEvent.getDomain())
                .setProtocolVersion(connectionStartEvent.getProtocolVersion());
        eventDispatcher.dispatch(event);
        return event;
    }

    private Task attachStartDetails(
            ConnectionStartEvent connectionStartEvent,
            ConnectionAttemptId attemptId,
            ConnectionStatus status,
            Bundle extras,
            Task<ConnectionStatus> taskSession,
            Exception exception,
            Task<List<ProbeResult>> taskProbes) {

        // Unwraps the session fetched for this stage, so a failed session fetch faults the chain
        // before probing results are used.
        return attachStartProbes(
                connectionStartEvent,
                taskProbes,
                attemptId,
                status,
                extras,
                requireResult(taskSession),
                exception);
    }

    private Task onStartCancelled(ConnectionAttemptId attemptId,
                                           Exception exception,
                                           final ConnectionStartEvent connectionStartEvent,
                                           final ConnectionStatus status,
                                           final Bundle extras,
                                           final Task<ConnectionStatus> taskSession) throws Exception {
        logger.debug("Start vpn task is cancelled, check timeout, test network and report start details");
        // Despite the name, this runs for every start exception: it probes or skips, then builds
        // the detailed event from the freshly fetched session and the probe results.
        return probeIfConnectionTooLong(attemptId, exception).continueWithTask((taskProbes) ->
                attachStartDetails(
                        connectionStartEvent,
                        attemptId,
                        status,
                        extras,
                        taskSession,
                        exception,
                        taskProbes),
                executor
        );
    }

    private Task fetchSessionAfterCancelableDelay(Task<Void> task) throws Exception {
        // Like fetchSessionAfterDelay, it ignores the outcome of the delay task and fetches
        // session info when it runs.
        return sessionInfoProvider.getSessionInfo();
    }

    private Task<ConnectionStartEvent> trackConnectionStartDetailsAsync(ConnectionStartEvent connectionStartEvent, List<ProbeResult> probes, ConnectionAttemptId attemptId, ConnectionStatus status, Bundle extras, ConnectionStatus session, Exception exception) {
        // Runs the start-detailed build and dispatch on the executor.
        return Task.call(() -> trackConnectionStartDetails(exception, probes, session, status, connectionStartEvent, attemptId, extras), executor);
    }

    private boolean isNetworkError(Exception exception) {
        // Only ErrorWrapper exceptions count, and authorization and cancellation errors are
        // excluded; a null exception gives false because instanceof is false for null.
        return exception instanceof ErrorWrapper &&
                !(exception instanceof AuthorizationException) &&
                !(exception instanceof CancelledException);
    }

    private Task trackStartWithoutProbes(ConnectionStartEvent connectionStartEvent, ConnectionAttemptId attemptId, ConnectionStatus status, Bundle extras, Task<ConnectionStatus> taskSession) {
        // On the success path no probes are attached and no exception is recorded.
        return trackConnectionStartDetailsAsync(
                connectionStartEvent,
                Collections.emptyList(),
                attemptId,
                status,
                extras,
                requireResult(taskSession),
                null);
    }

    private Task<ConnectionStartEvent> reportStartWithVpn(String connectionId,
                                                                   ConnectionAttemptId attemptId,
                                                                   Bundle extras,
                                                                   Exception exception,
                                                                   ConnectionStatus status) {
        logger.debug("Report connection start with start vpn. Error: " + exception);
        // The start event is built and dispatched on the executor; its result feeds the pair built
        // in startEventWithSession.
        return Task.call(
                () -> trackConnectionStart(exception, status, attemptId, extras, connectionId),
                executor);
    }

    private Task<List<ProbeResult>> probeIfConnectionTooLong(ConnectionAttemptId attemptId,
                                                                 Exception exception) {
        Task<List<ProbeResult>> taskProbes;
        // Probes are skipped only for a SecurityException raised within the cancel threshold; for
        // example, with a threshold of 5000 ms, a failure 3000 ms into the attempt skips probes
        // and one at 8000 ms runs them. Every other exception always probes.
        if (exception instanceof SecurityException
                && ((System.currentTimeMillis() - attemptId.getTimeMillis()) <= reportingConfig.getCancelThreshold())) {
            // Failed within the cancel threshold, so no network probes are run
            taskProbes = Task.forResult(Collections.emptyList());
        } else {
            logger.debug("Connection was too long, test network on cancel");
            taskProbes = probe.runProbes();
            // A null probe task is rejected here, since the continuation in onStartCancelled needs
            // a task to attach to.
            ObjectUtils.requireNonNull(taskProbes);
        }
        return taskProbes;
    }

    private Task reportConnectionStartSuccess(ConnectionStartEvent connectionStartEvent, ConnectionAttemptId attemptId, Bundle extras, ConnectionStatus status, CancellationToken cancellationToken) {
        logger.debug("Start vpn task is ok, report connection");
        // Only this delay takes the caller's cancellation token; an already-cancelled token makes
        // it a cancelled task before the session fetch runs.
        return scheduleDelay(reportingConfig.getConnectionStartDetailsDelay(), cancellationToken)
                .continueWithTask(this::fetchSessionAfterCancelableDelay)
                .continueWithTask((task) -> trackStartWithoutProbes(
                        connectionStartEvent,
                        attemptId,
                        status,
                        extras,
                        task),
                        executor
                );
    }

    private Task reportConnectionStartFailure(
            ConnectionStartEvent connectionStartEvent,
            ConnectionStatus status,
            ConnectionAttemptId attemptId,
            Bundle extras,
            Exception exception) {

        // A fresh session is fetched first, so the detailed event reflects the state after the
        // failure rather than the one seen by the start event.
        return sessionInfoProvider.getSessionInfo().continueWithTask((taskSession) ->
                onStartCancelled(
                        attemptId,
                        exception,
                        connectionStartEvent,
                        status,
                        extras,
                        taskSession),
                executor
        );
    }

    public Task<ConnectionEndEvent> reportConnectionEnd(ConnectionStartEvent connectionStartEvent,
                                                                 String connectionId,
                                                                 Statistics st,
                                                                 Exception exception) {
        // The end event is dispatched first; the detailed stage then runs on the executor with the
        // same exception, even if building the end event failed.
        return trackConnectionEndAsync(connectionStartEvent, connectionId, st, exception)
                .continueWithTask((task) -> reportEndAfterProbe(exception, task), executor);
    }

    /**
     * @param connectionId      id set on the reported events
     * @param startTime         connection attempt whose start time is used for the durations
     * @param cancellationToken if cancel is requested before "connection_start_detailed" is sent, the event is not sent
     */
    public Task<ConnectionStartEvent> reportConnectionStart(String connectionId,
                                                                     ConnectionAttemptId startTime,
                                                                     CancellationToken cancellationToken,
                                                                     Bundle extras,
                                                                     Exception exception) {
        // The initial start delay uses no token, so it cannot be cancelled; the caller's token
        // only affects the success path's detail delay in reportConnectionStartSuccess.
        return scheduleDelay(reportingConfig.getConnectionStartDelay(), null)
                .continueWithTask(this::fetchSessionAfterDelay)
                .continueWithTask((task) -> startEventWithSession(
                        connectionId,
                        startTime,
                        extras,
                        exception,
                        task),
                        executor
                )
                .continueWithTask((task) -> reportConnectionStartDetailed(
                        exception,
                        startTime,
                        extras,
                        cancellationToken,
                        task),
                        executor
                );
    }

    private Task<ConnectionStartEvent> attachStartProbes(
            ConnectionStartEvent connectionStartEvent,
            Task<List<ProbeResult>> taskProbes,
            ConnectionAttemptId attemptId,
            ConnectionStatus status,
            Bundle extras,
            ConnectionStatus session,
            Exception exception) {

        // Probe failures are already folded into an empty list by unwrapProbes, so probing never
        // stops the detailed event from being built.
        return trackConnectionStartDetailsAsync(
                connectionStartEvent,
                unwrapProbes(taskProbes),
                attemptId,
                status,
                extras,
                session,
                exception);
    }

    /**
     * Supplies the current session state as a task.
     **/
    public interface SessionInfoProvider {
        Task<ConnectionStatus> getSessionInfo();
    }

}
