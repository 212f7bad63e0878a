/*
 * Runs a VPN tunnel on top of the native hydra engine reached through HydraApi. startTunnel builds
 * and establishes the TUN interface and starts a network-type monitor. It then queues the engine
 * start on the executor, with the tunnel fd substituted into the config, and may launch a network
 * probe. The engine reports back through onHdr, whose events drive traffic counts, error
 * collection in hydraSession, state changes, and resource and PTM parcelables. Start, stop, config
 * updates and network changes all go through the shared executor, while the volatile running and
 * stopping flags and tunnelDescriptor are shared between those tasks and the callback thread.
 */
package com.anchorfree.vpnsdk.transporthydra;

import app.util.check.ObjectUtils;
import app.util.io.IoUtils;
import app.vpn.core.errors.ErrorWrapper;
import app.util.task.TaggedLogger;
import app.network.NetworkObserverFactory;
import app.network.NetworkTypeMonitor;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.os.Parcelable;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.hdr.AFHydra;
import com.anchorfree.hdr.HydraConnInfo;
import com.anchorfree.hdr.HydraHeaderListener;
import com.anchorfree.vpnsdk.network.probe.Probe;
import com.anchorfree.vpnsdk.network.probe.ProbeTasks;
import com.anchorfree.vpnsdk.network.probe.SocketProtector;
import com.anchorfree.vpnsdk.vpnservice.ConnectionInfo;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;
import com.anchorfree.vpnsdk.vpnservice.Route;
import com.anchorfree.vpnsdk.vpnservice.TunnelCallback;
import com.anchorfree.vpnsdk.vpnservice.VpnBuilderWrapper;
import com.anchorfree.vpnsdk.vpnservice.VpnParams;
import com.anchorfree.vpnsdk.vpnservice.VpnServiceBase;
import com.anchorfree.vpnsdk.vpnservice.credentials.Credentials;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HydraTransport extends VpnServiceBase implements HydraHeaderListener {

    protected static final TaggedLogger log = TaggedLogger.forTag("HydraTransport");
    // Error codes after which the collected errors are reported and the session is reset
    protected static final List<Integer> resetErrorCodes = new ArrayList<>();

    static {
        resetErrorCodes.add(196);
        resetErrorCodes.add(191);
        resetErrorCodes.add(181);
    }

    @NonNull
    protected final SocketProtector socketProtector;
    @NonNull
    protected final ProbeTasks networkProbe;
    @NonNull
    protected final Context appContext;
    @NonNull
    protected final HydraApi hydra;

    /**
     * Finds the first run of digits in an error header, for example 196 in "E:196".
     */
    protected final Pattern digitsPattern = Pattern.compile("\\d+");
    /**
     * Reports connectivity type changes, which notifyNetwork forwards to the engine on the
     * executor.
     */
    protected final NetworkTypeMonitor networkMonitor = new NetworkTypeMonitor(NetworkObserverFactory.FACTORY);
    protected final Executor executor;
    protected final boolean logConnection;
    protected final String cacheDir;
    /**
     * Empty while not connected; set from the URL of a "C1" state event and cleared on stop or
     * reset.
     */
    protected String hydraAddress = "";
    /**
     * Collects error codes and messages reported during the current session until reportAndReset
     * or stopHydra replaces it with a fresh instance.
     */
    protected HydraSessionErrors hydraSession = new HydraSessionErrors();
    /**
     * Set only by the executor task after hydra.start returns and cleared by the stop task;
     * onCredentialsChanged and stopTunnel read it from other threads, hence volatile.
     */
    protected volatile boolean running = false;
    protected ParcelFileDescriptor tunnelDescriptor;
    /**
     * True only while stopHydra runs, so that state events emitted during shutdown are ignored
     * instead of triggering error reports.
     */
    protected volatile boolean stopping = false;

    public HydraTransport(Context context,
                          @NonNull HydraApi hydra,
                          @NonNull SocketProtector socketProtector,
                          @NonNull ProbeTasks networkProbe,
                          Executor executor) {
        // Connection logging defaults to off.
        this(context, hydra, socketProtector, networkProbe, false, executor);
    }

    public HydraTransport(Context context,
                          @NonNull HydraApi hydra,
                          @NonNull SocketProtector socketProtector,
                          @NonNull ProbeTasks networkProbe,
                          boolean logConnection,
                          Executor executor) {
        // The application context is kept so the transport does not hold on to a shorter-lived
        // context.
        this.appContext = context.getApplicationContext();
        this.hydra = hydra;
        this.socketProtector = socketProtector;
        this.networkProbe = networkProbe;
        this.logConnection = logConnection;
        this.executor = executor;
        // Captured once here and passed to every hydra.start call.
        this.cacheDir = context.getCacheDir().getAbsolutePath();
        hydra.attach(context);
    }

    @Override
    protected void onCreate() {
        // Engine initialisation happens in onCreate, after attach was called in the constructor.
        hydra.init();
    }

    @Override
    public synchronized ConnectionStatus createHandler() {
        // A null log is treated as empty, so the status below always carries a non-null events
        // string.
        String events = hydra.getConnectionLog();
        if (events == null) {
            events = "";
        }
        log.info("Connection log: " + events);
        if (logConnection) {
            // When enabled, the raw log is also written to connection_log.json in the app's
            // external files directory.
            writeConnectionLog(events);
        }

        HydraConnectionStatus.HydraConnectionStatusBuilder statusBuilder = HydraConnectionStatus.newBuilder();
        // Type 1 gives the included routes and type 2 the excluded routes, each read from the
        // engine and converted by readConnectionInfo.
        statusBuilder.setIncludedRoutes(readConnectionInfo(1));
        statusBuilder.setExcludedRoutes(readConnectionInfo(2));
        statusBuilder.setSessionId(getProtocolName());
        statusBuilder.setTunnelAddress(hydraAddress);
        statusBuilder.setLabel(getSessionState());
        statusBuilder.setConnectionEventsJson(events);
        return statusBuilder.build();
    }

    @Override
    public int getSetting(@NonNull final String name) {
        // TextUtils.isEmpty also accepts null, so both a null and an empty name return the default
        // setting.
        if (TextUtils.isEmpty(name)) {
            return hydra.getDefaultSetting();
        } else {
            return hydra.getSetting(name);
        }
    }

    @Override
    public int getPid() {
        return hydra.getPid();
    }

    @Override
    public List<Probe> getProbeResults() {
        return Collections.singletonList(networkProbe);
    }

    @Override
    protected void onCommand(int what, @Nullable Bundle arg) {
        // Command 1 applies custom category rules. The enums are sent to native code as ordinals,
        // so reordering ChangeOperation or ResourceType constants changes the values the engine
        // receives.
        if (what == 1) {
            String[] packages = arg.getStringArray("extra:resources");
            HydraResource.ChangeOperation changeOperation = (HydraResource.ChangeOperation) arg.getSerializable("extra:op");
            HydraResource.ResourceType resourceType = (HydraResource.ResourceType) arg.getSerializable("extra:type");
            String proxyName = arg.getString("extra:category");
            AFHydra.NativeCustomCategoryRulesApply(packages, resourceType.ordinal(), changeOperation.ordinal(), proxyName);
        }
    }

    @Override
    protected void onEvent(String event, String value) {
        hydra.sendEvent(event, value);
    }

    @Override
    public void onRevoke() {
        hydra.notifyRevoke();
    }

    @Override
    protected String getName() {
        return "hydra";
    }

    protected String getProtocolName() {
        return "hydra";
    }

    @Override
    protected void startTunnel(@NonNull Credentials credentials, @NonNull TunnelCallback tunnelCallback) throws ErrorWrapper {
        // Order matters: the TUN descriptor must exist before connectHydra can put its fd into the
        // config.
        tunnelDescriptor = applyVpnParams(credentials, tunnelCallback);
        // The monitor's callback runs on its own scheduled thread and only hands the new type to
        // notifyNetwork.
        networkMonitor.start(appContext, Executors.newSingleThreadScheduledExecutor(), value -> notifyNetwork(value));
        connectHydra(credentials, tunnelDescriptor);
    }

    @Override
    public void onCredentialsChanged(@NonNull Credentials credentials) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                log.debug("Started updateConfig");
                // The descriptor is read into a local once, so a concurrent stopHydra setting the
                // field to null cannot affect it after the check.
                ParcelFileDescriptor descriptor = tunnelDescriptor;
                if (!running || descriptor == null) {
                    log.debug("Tried to update config with hydra not running");
                    return;
                }

                // The new config gets the same %FD% substitution as at start, using the fd of the
                // descriptor that is already open.
                String config = substituteFd(credentials.config, descriptor.getFd());
                applyConfig(config);
            }
        });
    }

    @Override
    protected synchronized void stopTunnel() {
        // Stopping runs on the executor; if the start task has not yet set running, the stop is
        // skipped.
        executor.execute(new Runnable() {
                             public void run() {
                                 logWithThread("called stopVpn");
                                 if (running) {
                                     log.debug("Real connection notifyStopped");
                                     networkMonitor.stop(appContext);
                                     networkProbe.stop();
                                     stopHydra();
                                     running = false;
                                 } else {
                                     log.debug("Hydra stopped. Skip");
                                 }
                                 log.debugFormat("Notify idle state with isHydraRunning: %s", running);
                             }
                         }
        );
    }

    private void stopHydra() {
        stopping = true;
        hydraAddress = "";
        tunnelDescriptor = null;
        try {
            log.debug("Stop called on hydra");
            logWithThread("Stop called");
            // The finally block resets the session errors and clears stopping even if hydra.stop
            // throws.
            hydra.stop();
        } finally {
            hydraSession = new HydraSessionErrors();
            stopping = false;
        }
    }

    private synchronized void connectHydra(@NonNull Credentials credentials, @NonNull ParcelFileDescriptor tunnelDescriptor) {
        log.debug("connect entered");
        // The fd is substituted on the calling thread, before the start task is queued.
        String config = substituteFd(credentials.config, tunnelDescriptor.getFd());

        executor.execute(new Runnable() {
            public void run() {
                log.debug("startHydra: AFHydra.NativeA");
                logWithThread("Called start");
                hydra.prepareStart();
                // The transport passes itself as the header listener, so all engine events come
                // back through onHdr.
                hydra.start(config,
                        true,
                        false,
                        false,
                        cacheDir,
                        credentials.pkiCert,
                        HydraTransport.this);
                running = true;
            }
        });

        // The probe is started on the calling thread and does not wait for the queued engine
        // start; it starts only if the config opts in and names a server.
        String probeAddr = pickRandomServer(credentials.config);
        if (probeAddr != null) {
            networkProbe.startProbe(probeAddr);
        }
    }

    private String substituteFd(String config, int fd) {
        // Every literal %FD% placeholder is replaced, for example "tun=%FD%" with fd 42 becomes
        // "tun=42".
        return config.replaceAll("%FD%", String.valueOf(fd));
    }

    private void writeConnectionLog(String logContent) {
        try {
            File logFile = new File(appContext.getExternalFilesDir(null), "connection_log.json");
            IoUtils.writeString(logFile, logContent);
        } catch (IOException e) {
            // A null exception message is logged as an empty string.
            String msg = e.getMessage();
            if (msg == null) {
                msg = "";
            }
            log.warnWithError(msg, e);
        }
    }

    private List<ConnectionInfo> readConnectionInfo(int type) {
        logWithThread("Get connection info");
        List<HydraConnInfo> infoList = hydra.getConnectionInfo(type);
        // Each HydraConnInfo keeps its domain and all of its IPs in the converted ConnectionInfo.
        List<ConnectionInfo> convertedList = new ArrayList<>(infoList.size());
        for (HydraConnInfo conn : infoList) {
            convertedList.add(new ConnectionInfo(conn.getDomain(), conn.getAllIps()));
        }
        log.debug("Read connection for type " + type + " " + convertedList);
        return convertedList;
    }

    private String pickRandomServer(String config) {
        try {
            JSONObject jsonObject = new JSONObject(config);
            // Probing needs enable_network_quality_tests to equal 1. If the key is missing or
            // holds another number, the method returns null, and a non-numeric value throws
            // JSONException, which is caught below and also ends in null.
            if (jsonObject.has("enable_network_quality_tests")) {
                if (jsonObject.getInt("enable_network_quality_tests") != 1) {
                    return null;
                }
            } else {
                return null;
            }
            // Follows sd.routes.default.sections[0].servers, and any missing level along the way
            // yields null.
            JSONObject sd = jsonObject.optJSONObject("sd");
            JSONObject routes = sd != null ? sd.optJSONObject("routes") : null;
            JSONObject defaultRoute = routes != null ? routes.optJSONObject("default") : null;
            JSONArray sections = defaultRoute != null ? defaultRoute.optJSONArray("sections") : null;
            JSONObject section = sections != null ? sections.optJSONObject(0) : null;
            JSONArray servers = section != null ? section.optJSONArray("servers") : null;

            if (servers != null && servers.length() > 0) {
                Random rnd = new Random();
                // One server is chosen at random. A server without an "ips" key gives its domain;
                // otherwise a random IP is picked, and an empty ips array ends in null.
                JSONObject server = servers.getJSONObject(rnd.nextInt((servers.length())));
                if (!server.has("ips")) {
                    return server.getString("domain");
                }

                JSONArray ips = server.getJSONArray("ips");
                if (ips.length() > 0) {
                    return ips.getString(rnd.nextInt(ips.length()));
                }
            }
        } catch (JSONException e) {
            log.warnError(e);
        }
        return null;
    }

    private void logWithThread(String s) {
        long threadId = Thread.currentThread().getId();
        log.debug(s + " in Thread:" + threadId);
    }

    private ParcelFileDescriptor applyVpnParams(@NonNull Credentials credentials, @NonNull TunnelCallback tunnelCallback) throws ErrorWrapper {

        VpnParams vpnParams = credentials.vpnParams;
        log.debug("Apply vpn params " + vpnParams);

        // Configure the TUN and get the interface.
        VpnBuilderWrapper builder = tunnelCallback.prepare(credentials);
        // The interface uses a fixed MTU of 1500 and both DNS servers from the credentials'
        // VpnParams.
        builder.setMtu(1500);
        builder.addDnsServer(vpnParams.getDns1());
        builder.addDnsServer(vpnParams.getDns2());

        List<Route> routes = vpnParams.getRoutes();
        for (Route route : routes) {
            builder.addRoute(route.getRoute(), route.getMask());
        }
        log.debug("Routes added: " + routes);

        builder.addAddress("10.254.0.1", 30);
        builder.setConfigureIntent(null);

        ParcelFileDescriptor descriptor = tunnelCallback.establish(builder);
        // establish may return null; requireNonNull makes that fail here rather than when the fd
        // is read later.
        ObjectUtils.requireNonNull(descriptor);
        return descriptor;
    }

    private void handleTimePair(String value) {
        try {
            // The value holds download first and upload second, for example "100,200" gives
            // download 100 and upload 200. notifyTraffic takes upload first. Malformed input is
            // logged and dropped.
            String[] timePair = value.split(",");
            long download = Long.parseLong(timePair[0]);
            long upload = Long.parseLong(timePair[1]);
            notifyTraffic(upload, download);
        } catch (Exception e) {
            log.warnError(e);
        }
    }

    private void handleResource(String category, String ip) {
        try {
            // Only the "resource" category is parsed; other categories are ignored.
            if ("resource".equals(category)) {
                postParcelable(HydraResourceParser.parse(ip));
            }
        } catch (Exception e) {
            log.warnError(e);
        }
    }

    private void onStateChanged(String value, String url) {
        log.debug("State changed to " + value);
        // States "I" and "D0" flush any collected errors. State "C1" with a URL records the tunnel
        // address and notifies listeners.
        if ("I".equals(value) || "D0".equals(value)) {
            reportAndReset(value);
        } else if ("C1".equals(value) && url != null) {
            hydraAddress = url;
            notifyStateChanged();
        }
    }

    private void reportAndReset(String event) {
        // With no collected errors nothing is reported, and the address and descriptor stay as
        // they are.
        if (!hydraSession.isEmpty()) {
            int errorCode = hydraSession.getErrorCode();
            Set<String> errorMessages = hydraSession.getMessages(errorCode);
            StringBuilder mergedErrors = new StringBuilder();
            for (String message : errorMessages) {
                // Empty messages are skipped. The first kept message is prefixed with " :: " and
                // later ones with ", ", so {"a","b"} gives " :: a, b". If every message is empty,
                // the result is the empty string.
                if (message.isEmpty()) {
                    continue;
                }
                if (mergedErrors.length() == 0) {
                    mergedErrors.append(" :: ");
                    mergedErrors.append(message);
                } else {
                    mergedErrors.append(", ");
                    mergedErrors.append(message);
                }
            }

            notifyError(new HydraErrorEvent(errorCode, mergedErrors.toString()));
            // After reporting, a fresh error collector is created and the address and descriptor
            // fields are cleared, as in stopHydra.
            hydraSession = new HydraSessionErrors();
            hydraAddress = "";
            tunnelDescriptor = null;
        }
    }

    public boolean protect(int socket) {
        // Returns the protector's result for the single socket fd.
        return socketProtector.protectFd(socket);
    }

    public void protect(int socket, int[] connectionIds) {
        // A null array protects nothing; otherwise each id in the array is passed to the
        // protector.
        if (connectionIds == null) {
            return;
        }
        for (int id : connectionIds) {
            socketProtector.protectFd(id);
        }
    }

    @Override
    public void onHdr(String what, String text) {
        log.debug("Header event: " + what + " <" + text + ">");
        // The event name is taken from before the first colon and the value from after it, for
        // example "S:C1" gives event "S" and value "C1". The -1 limit keeps a trailing empty
        // value, so "E:" still has an empty second element.
        String[] keys = what.split(":", -1);
        String event = keys[0];
        String value = keys[1];
        switch (event) {
            case "B":
                handleTimePair(value);
                break;
            case "E":
                if (text == null) {
                    text = "";
                }
                // The whole header is passed on, not just the value, and parseErrorCode extracts
                // the code from it.
                handleErrorEvent(what, text);
                break;
            case "PTM":
                if (text == null) {
                    text = "";
                }
                handlePtmEvent(value, text);
                break;
            case "S":
                // State events arriving while stopHydra runs are dropped, so shutdown does not
                // report the session's errors as a failure.
                if (!stopping) {
                    onStateChanged(value, text);
                } else {
                    log.debug("Got hydra state with isStopping = true");
                }
                break;
            case "URC":
                // Resource events must carry text, and a null text fails here before parsing.
                ObjectUtils.requireNonNull(text);
                handleResource(value, text);
                break;
            default:
                break;
        }

    }

    private void handlePtmEvent(String state, String data) {
        log.debug("Ptm: " + state + " <" + data + ">");
        // PTM events are forwarded unchanged as a state/data pair.
        postParcelable(new HydraKeyValue(state, data));
    }

    private void handleErrorEvent(String errorCodeString, String subMessage) {
        int errorCode = parseErrorCode(errorCodeString);
        // Each error is recorded before the reset check, so the error that triggers the reset is
        // included in the report.
        hydraSession.addError(errorCode, subMessage);
        if (resetErrorCodes.contains(errorCode)) {
            reportAndReset(errorCodeString);
        }
    }

    private int parseErrorCode(String errorCodeString) {
        Matcher matcher = digitsPattern.matcher(errorCodeString);
        // Only the first digit run counts, so "E:181:2" gives 181. Without digits, or on a parse
        // failure such as a run too long for an int, the result is -100.
        if (matcher.find()) {
            String errorCodeStr = matcher.group(0);
            try {
                return Integer.parseInt(errorCodeStr);
            } catch (Exception ignore) {
            }
        }
        return -100;
    }

    private synchronized void applyConfig(String config) {
        log.debug("performActualUpdateConfig");
        // This method is synchronized, like connectHydra, so a config update never overlaps that
        // method's config substitution and start queuing.
        hydra.updateConfig(config);
    }

    private void postParcelable(Parcelable parcelable) {
        notifyParcelable(parcelable);
    }

    private void notifyNetwork(int newType) {
        // Network changes reach the engine through the same executor as start and stop.
        executor.execute(new Runnable() {
            public void run() {
                logWithThread("Notify network " + newType);
                hydra.notifyNetworkChange(newType);
            }
        });
    }

    public String getSessionState() {
        // The engine's state string is also used as the status label in createHandler.
        return hydra.getState();
    }


}
