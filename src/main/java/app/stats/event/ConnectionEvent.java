/*
 * Records one VPN connection attempt for analytics. Callers chain setters to fill fields, and
 * toBundle then flattens them into an Android Bundle with fixed string keys. setThrowable turns a
 * failure into an error string and a numeric error code, and sends some kinds to an ErrorReporter
 * named after the event. When the bundle is built, the notes text, the sd tag JSON and the error
 * stack trace are merged into one "notes" JSON string. A reason must be set before toBundle, which
 * otherwise throws, and connectionId, region, clientIp and domain are only kept for their getters.
 */
package app.stats.event;

import vpn.sdk.core.exceptions.SecurityException;
import app.vpn.core.exception.TimeoutException2;
import app.vpn.core.errors.WrapperException;
import app.vpn.core.errors.ErrorWrapper;
import app.vpn.core.exceptions.VpnException;
import app.network.NetworkType;
import app.vpn.connection.ConnectionAttemptId;
import app.util.task.ErrorReporter;
import app.util.check.ObjectUtils;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anchorfree.vpnsdk.vpnservice.credentials.CaptivePortalException;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * With only a reason set, toBundle still yields catime 0, error_code 0, is_ipv6_only 0,
 * sd_in_tunnel 0, connection_type "unknown" and notes "{}", because the constructor defaults feed
 * every fixed key.
 */
public class ConnectionEvent extends BaseEvent {

    /**
     * Named after the event; only setThrowable uses it, for failures that are not expected VPN
     * error codes.
     */
    private final ErrorReporter errorReporter;
    /**
     * Written as "catime"; setAttempt fills it from the attempt's time, otherwise it stays 0.
     */
    private long connectAttemptMillis;
    private String caid;

    /**
     * Copied into the bundle before the fixed keys, so a fixed key such as "error" overrides an
     * extra of the same name.
     */
    private Bundle extras;

    @Nullable
    private String protocol;
    /**
     * -1 marks "not set"; toBundle writes server_port only when the value is zero or more.
     */
    private int serverPort;
    /**
     * Has no default and is required by putRequired in toBundle, so an event without a reason
     * cannot be turned into a bundle.
     */
    @Nullable
    private String reason;
    /**
     * Expected to hold JSON object text; sdTagJson parses it, and text that does not parse is
     * dropped from the notes.
     */
    @Nullable
    private String sdTag;
    @Nullable
    private String error;
    @Nullable
    private String details;
    /**
     * Stack trace text from setThrowable, or null; it goes out only inside the notes JSON as
     * "error_details".
     */
    @Nullable
    private String errorDetails;

    /**
     * 0 when setThrowable got no throwable; the other values are picked per exception type there.
     */
    private int errorCode;

    @Nullable
    private NetworkType connectionType;
    @Nullable
    private String networkQuality;

    /**
     * Written as the int 1 or 0 under "is_ipv6_only".
     */
    private boolean ipv6Only;

    @Nullable
    private String notes;
    @Nullable
    private String serverIp;
    @Nullable
    private String sessionId;
    @Nullable
    private String hydraVersion;

    private int sdInTunnel;

    // Carried from the start event to the end events; not written to the bundle.
    @Nullable
    private String connectionId;
    @Nullable
    private String region;
    @Nullable
    private String clientIp;
    @Nullable
    private String domain;

    /**
     * Most strings start as "" rather than null, so putIfNotEmpty leaves them out; reason, sdTag
     * and errorDetails start null.
     */
    public ConnectionEvent(@NonNull String name) {
        super(name);
        String eventName = getName();
        ObjectUtils.requireNonNull(eventName);
        errorReporter = new ErrorReporter(eventName);
        protocol = "";
        serverPort = -1;
        caid = "";
        error = "";
        errorDetails = null;
        notes = "";
        serverIp = "";
        sessionId = "";
        hydraVersion = "";
        connectionType = NetworkType.UNKNOWN;
        networkQuality = "";
        extras = new Bundle();
        details = "";
        sdTag = null;
        ipv6Only = false;
        sdInTunnel = 0;
    }

    static {
        new DecimalFormat("0.00");
    }

    /**
     * Text that is not a JSON object, such as the default "" or plain words, yields an empty
     * object, so that text is not carried into the built notes.
     */
    private JSONObject notesJson() {
        try {
            return new JSONObject(notes);
        } catch (Throwable ex) {
            return new JSONObject();
        }
    }

    // Merges the sd tag and the error stack trace into the notes JSON
    private String buildNotes() {
        // JSONObject.put with a null value removes the key, so no tag or no error leaves those
        // keys out, e.g. defaults give "{}"; if anything throws, the raw notes text is used
        // instead.
        try {
            return notesJson()
                    .put("sd_tag", sdTagJson())
                    .put("error_details", errorDetails)
                    .toString();
        } catch (Throwable ex) {
            return notes;
        }
    }

    /**
     * Never returns an empty string, so connection_type is always written; xRTT maps to "1xRTT",
     * NO_CONNECTION to "no_internet", and any type not listed to "unknown".
     */
    @NonNull
    private static String connectionTypeName(@NonNull NetworkType networkType) {
        switch (networkType) {
            case xRTT:
                return "1xRTT";
            case CDMA:
                return "CDMA";
            case EDGE:
                return "EDGE";
            case EVDO_0:
                return "EVDO_0";
            case EVDO_A:
                return "EVDO_A";
            case GPRS:
                return "GPRS";
            case HSDPA:
                return "HSDPA";
            case HSPA:
                return "HSPA";
            case HSUPA:
                return "HSUPA";
            case UMTS:
                return "UMTS";
            case EHRPD:
                return "EHRPD";
            case EVDO_B:
                return "EVDO_B";
            case HSPAP:
                return "HSPAP";
            case IDEN:
                return "IDEN";
            case LTE:
                return "LTE";
            case GSM:
                return "GSM";
            case TD_SCDMA:
                return "TD_SCDMA";
            case IWLAN:
                return "IWLAN";
            case WiFi:
                return "WiFi";
            case NO_CONNECTION:
                return "no_internet";
            default:
                return "unknown";
        }
    }


    /**
     * Returns null both when no tag is set and when the tag is not valid JSON.
     */
    @Nullable
    private JSONObject sdTagJson() {
        try {
            if (sdTag != null) {
                return new JSONObject(sdTag);
            }
        } catch (Throwable ignored) {
        }

        return null;
    }

    @NonNull
    private String stackTraceString(@NonNull Throwable throwable) {
        return Log.getStackTraceString(throwable);
    }


    /**
     * Builds a fresh Bundle on each call, so changes to this event after a call do not alter
     * earlier results.
     */
    @NonNull
    @Override
    public Bundle toBundle() {
        final Bundle bundle = new Bundle();
        bundle.putAll(extras);
        bundle.putLong("catime", connectAttemptMillis);
        bundle.putInt("error_code", errorCode);
        bundle.putInt("is_ipv6_only", ipv6Only ? 1 : 0);
        bundle.putInt("sd_in_tunnel", sdInTunnel);
        if (serverPort >= 0) {
            bundle.putInt("server_port", serverPort);
        }

        putIfNotEmpty(bundle, "caid", caid);
        putIfNotEmpty(bundle, "error", error);
        putIfNotEmpty(bundle, "details", details);
        putIfNotEmpty(bundle, "notes", buildNotes());
        putIfNotEmpty(bundle, "protocol", protocol);
        putIfNotEmpty(bundle, "server_ip", serverIp);
        // Throws IllegalArgumentException when reason is null or empty, so no bundle is returned
        // at all.
        putRequired(bundle, "reason", reason);
        putIfNotEmpty(bundle, "session_id", sessionId);
        putIfNotEmpty(bundle, "hydra_version", hydraVersion);
        putIfNotEmpty(bundle, "connection_type", connectionTypeName(connectionType));
        putIfNotEmpty(bundle, "network_quality", networkQuality);

        return bundle;
    }

    /**
     * Both error fields are cleared first, so calling again with null erases an earlier failure
     * and sets error_code back to 0.
     */
    @CheckResult
    @NonNull
    public ConnectionEvent setThrowable(@Nullable Throwable throwable) {
        error = "";
        errorDetails = null;

        // Unwraps only one level; a wrapper with a null cause is treated like no throwable and
        // gives error code 0.
        if (throwable instanceof WrapperException) {
            throwable = throwable.getCause();
        }

        if (throwable == null) {
            errorCode = 0;
        } else {
            errorDetails = stackTraceString(throwable);
            // A known VpnException code gives e.g. "VpnException:<code>:<message>" with error code
            // 2 and no report; an unknown code drops the code from the text, gives 1 and is
            // reported.
            if (throwable instanceof VpnException) {
                int vpnCode = ((VpnException) throwable).getCode();
                if (VpnException.isKnownCode(vpnCode)) {
                    error = "VpnException:" + vpnCode + ":" + throwable.getMessage();
                    errorCode = 2;
                } else {
                    error = "VpnException:" + throwable.getMessage();
                    errorCode = 1;
                    errorReporter.report(throwable);
                }
            } else if (throwable instanceof TimeoutException2) {
                error = "VpnException:" + throwable.getMessage();
                errorCode = 4;
            } else if (throwable instanceof SecurityException) {
                error = "VpnException:" + throwable.getMessage();
                errorCode = 6;
            } else if (throwable instanceof CaptivePortalException) {
                error = ((ErrorWrapper)throwable).toTrackerName();
                errorCode = 4;
                errorReporter.report(throwable);
            } else if (throwable instanceof ErrorWrapper) {
                error = ((ErrorWrapper)throwable).toTrackerName();
                errorCode = 1;
                errorReporter.report(throwable);
            } else {
                error = throwable.getClass().getSimpleName();
                errorCode = 1;
                errorReporter.report(throwable);
            }

            // Text shorter than five characters, e.g. a class named "Foo" or an empty tracker
            // name, becomes the fixed "UnknownError: check details"; a null message still passes,
            // as "VpnException:null".
            if (TextUtils.isEmpty(error) || error.length() < 5) {
                error = "UnknownError: check details";
            }
        }

        return this;
    }

    public long getConnectAttemptMillis() {
        return connectAttemptMillis;
    }

    @Nullable
    public String getCaid() {
        return caid;
    }

    @Nullable
    public Bundle getExtras() {
        return extras;
    }

    @Nullable
    public String getProtocol() {
        return protocol;
    }

    @Nullable
    public String getReason() {
        return reason;
    }

    public int getSdInTunnel() {
        return sdInTunnel;
    }

    @Nullable
    public String getSdTag() {
        return sdTag;
    }

    @Nullable
    public String getServerIp() {
        return serverIp;
    }

    public int getServerPort() {
        return serverPort;
    }

    @Nullable
    public String getHydraVersion() {
        return hydraVersion;
    }

    @Nullable
    public String getSessionId() {
        return sessionId;
    }

    /**
     * Unlike putIfNotEmpty, an empty value here is an error rather than a skipped key.
     */
    void putRequired(Bundle bundle, String key, String value) {
        if (value == null || value.length() == 0) {
            throw new IllegalArgumentException("Value with key " + key + " must be non empty");
        }
        bundle.putString(key, value);
    }

    /**
     * Bundle's copy constructor makes a shallow copy, so later changes to the caller's Bundle do
     * not reach this event. sd_tag is removed so the tag goes out only inside notes, and
     * sd_in_tunnel is removed because toBundle writes its own.
     */
    @NonNull
    public ConnectionEvent setExtras(@NonNull Bundle extras) {
        Bundle safeCopy = new Bundle(extras);
        safeCopy.remove("sd_tag");
        safeCopy.remove("sd_in_tunnel");
        this.extras = safeCopy;
        return this;
    }

    @CheckResult
    @NonNull
    public ConnectionEvent setCaid(@NonNull String caid) {
        this.caid = caid;
        return this;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so either leaves the key absent.
     */
    protected void putIfNotEmpty(Bundle bundle, String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(key, value);
        }
    }

    /**
     * Sets caid and catime together; a later setCaid or setConnectAttemptMillis overrides either
     * one.
     */
    @CheckResult
    @NonNull
    public ConnectionEvent setAttempt(@NonNull ConnectionAttemptId attempt) {
        this.caid = attempt.getId();
        this.connectAttemptMillis = attempt.getTimeMillis();
        return this;
    }

    @CheckResult
    @NonNull
    public ConnectionEvent setConnectAttemptMillis(long connectAttemptMillis) {
        this.connectAttemptMillis = connectAttemptMillis;
        return this;
    }

    @CheckResult
    @NonNull
    public ConnectionEvent setNetworkQuality(@NonNull String networkQuality) {
        this.networkQuality = networkQuality;
        return this;
    }

    @CheckResult
    @NonNull
    public ConnectionEvent setIpv6Only(boolean ipv6Only) {
        this.ipv6Only = ipv6Only;
        return this;
    }

    @CheckResult
    @NonNull
    public ConnectionEvent setConnectionType(@NonNull NetworkType networkType) {
        this.connectionType = networkType;
        return this;
    }

    @CheckResult
    @NonNull
    public ConnectionEvent setProtocol(@NonNull String value) {
        this.protocol = value;
        return this;
    }

    /**
     * Only JSON object text survives into the bundle, because buildNotes re-parses it and falls
     * back to an empty object.
     */
    @CheckResult
    @NonNull
    public ConnectionEvent setNotes(@NonNull String notes) {
        this.notes = notes;
        return this;
    }

    @CheckResult
    @NonNull
    public ConnectionEvent setReason(@NonNull String reason) {
        this.reason = reason;
        return this;
    }

    @CheckResult
    @NonNull
    public ConnectionEvent setSdInTunnel(int sdInTunnel) {
        this.sdInTunnel = sdInTunnel;
        return this;
    }

    @CheckResult
    @NonNull
    public ConnectionEvent setSessionId(@NonNull String sessionId) {
        this.sessionId = sessionId;
        return this;
    }

    /**
     * A tag that is not JSON object text is dropped silently when the notes are built.
     */
    @CheckResult
    @NonNull
    public ConnectionEvent setSdTag(@NonNull String sdTag) {
        this.sdTag = sdTag;
        return this;
    }

    @CheckResult
    @NonNull
    public ConnectionEvent setServerIp(@NonNull String serverIp) {
        this.serverIp = serverIp;
        return this;
    }

    /**
     * Passing any negative value hides server_port from the bundle again.
     */
    @CheckResult
    @NonNull
    public ConnectionEvent setServerPort(int serverPort) {
        this.serverPort = serverPort;
        return this;
    }

    @CheckResult
    @NonNull
    public ConnectionEvent setHydraVersion(@NonNull String hydraVersion) {
        this.hydraVersion = hydraVersion;
        return this;
    }

    // Names used by the connection reporter; each writes the same field as the setter named.

    @NonNull
    public ConnectionEvent setException(@Nullable Throwable throwable) {
        return setThrowable(throwable);
    }

    @NonNull
    public ConnectionEvent setAttemptId(@NonNull ConnectionAttemptId attempt) {
        return setAttempt(attempt);
    }

    @NonNull
    public ConnectionEvent setNetworkType(@NonNull NetworkType networkType) {
        return setConnectionType(networkType);
    }

    /**
     * Unlike setSdTag, this accepts null, which removes sd_tag from the built notes.
     */
    @NonNull
    public ConnectionEvent setTag(@Nullable String tag) {
        this.sdTag = tag;
        return this;
    }

    @Nullable
    public String getTag() {
        return getSdTag();
    }

    @NonNull
    public ConnectionEvent setInTunnel(int inTunnel) {
        return setSdInTunnel(inTunnel);
    }

    public int getInTunnel() {
        return getSdInTunnel();
    }

    /**
     * Writes serverIp, so it is sent as "server_ip".
     */
    @NonNull
    public ConnectionEvent setFirstIp(@NonNull String firstIp) {
        return setServerIp(firstIp);
    }

    @Nullable
    public String getFirstIp() {
        return getServerIp();
    }

    /**
     * Writes hydraVersion, so it is sent as "hydra_version".
     */
    @NonNull
    public ConnectionEvent setProtocolVersion(@NonNull String protocolVersion) {
        return setHydraVersion(protocolVersion);
    }

    @Nullable
    public String getProtocolVersion() {
        return getHydraVersion();
    }

    /**
     * The attempt start time, the same field as setConnectAttemptMillis ("catime").
     */
    @NonNull
    public ConnectionEvent setStartTime(long startTime) {
        return setConnectAttemptMillis(startTime);
    }

    public long getStartTime() {
        return getConnectAttemptMillis();
    }

    /**
     * Ping summary of the probes, written as "network_quality".
     */
    @NonNull
    public ConnectionEvent setPingResultText(@NonNull String pingResultText) {
        return setNetworkQuality(pingResultText);
    }

    /**
     * Probe results as JSON, written as "details".
     */
    @NonNull
    public ConnectionEvent setProbesJson(@NonNull String probesJson) {
        this.details = probesJson;
        return this;
    }

    /**
     * Does not go through setThrowable or toBundle; the value is kept only for getConnectionId.
     */
    @NonNull
    public ConnectionEvent setConnectionId(@Nullable String connectionId) {
        this.connectionId = connectionId;
        return this;
    }

    @Nullable
    public String getConnectionId() {
        return connectionId;
    }

    /**
     * Like connectionId, region, clientIp and domain are never written by toBundle.
     */
    @NonNull
    public ConnectionEvent setRegion(@Nullable String region) {
        this.region = region;
        return this;
    }

    @Nullable
    public String getRegion() {
        return region;
    }

    @NonNull
    public ConnectionEvent setClientIp(@Nullable String clientIp) {
        this.clientIp = clientIp;
        return this;
    }

    @Nullable
    public String getClientIp() {
        return clientIp;
    }

    @NonNull
    public ConnectionEvent setDomain(@Nullable String domain) {
        this.domain = domain;
        return this;
    }

    @Nullable
    public String getDomain() {
        return domain;
    }
}
