/*
 * Carries the outcome of a Hydra connection attempt: the base status data plus a log of
 * per-destination connection events, each with a stage, SNI, error code and duration. The builder
 * takes the events as a JSON string and parses them into `ConnectionEvent` objects once, in
 * `build()`. When the status is serialized with `toJsonArray`, each entry produced by the parent
 * class is enriched with the SNI and the stage durations of the events whose destination matches
 * that entry's server IP or domain. Parcel support writes the parent fields first and then the
 * event list, and reading follows that same order.
 */
package com.anchorfree.vpnsdk.transporthydra;

import app.vpn.connection.ConnectionAttemptId;

import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.vpnsdk.vpnservice.ConnectionInfo;
import com.anchorfree.vpnsdk.vpnservice.ConnectionStatus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HydraConnectionStatus extends ConnectionStatus {

    public static final Parcelable.Creator<HydraConnectionStatus> CREATOR = new Parcelable.Creator<HydraConnectionStatus>() {
        public HydraConnectionStatus createFromParcel(Parcel source) {
            return new HydraConnectionStatus(source);
        }

        public HydraConnectionStatus[] newArray(int size) {
            return new HydraConnectionStatus[size];
        }
    };

    /**
     * Events in the order they were parsed or read from a parcel; `equals`, `hashCode` and the
     * JSON enrichment all depend on this list.
     */
    private final List<ConnectionEvent> connectionEventsLog;

    public static HydraConnectionStatusBuilder newBuilder() {
        return new HydraConnectionStatusBuilder();
    }

    public HydraConnectionStatus(List<ConnectionInfo> successInfo, List<ConnectionInfo> failInfo, String sessionId, String protocol, String protocolVersion, ConnectionAttemptId connectionAttemptId, List<ConnectionEvent> connectionEventsLog) {
        super(successInfo, failInfo, sessionId, protocol, protocolVersion, connectionAttemptId);
        this.connectionEventsLog = connectionEventsLog;
    }

    @Override
    public JSONArray toJsonArray() {
        // The parent builds the base entries; this override only adds `sni` and `duration` keys to
        // each one in place.
        JSONArray jsonArray = super.toJsonArray();
        try {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject o = jsonArray.getJSONObject(i);
                // If an element is not a JSON object, `getJSONObject` throws and the loop stops,
                // so entries before it are enriched and later ones are returned unchanged.
                addSniAndDuration(o);
            }
        } catch (JSONException e) {
            HydraTransport.log.warnWithError("Error by adding duration", e);
        }
        return jsonArray;
    }

    protected HydraConnectionStatus(Parcel in) {
        super(in);
        this.connectionEventsLog = readConnectionEvents(in);
    }

    @Override
    public ConnectionStatus merge(ConnectionStatus other) {
        // Statuses with a different protocol or session id are not combined, and the receiver is
        // returned as is.
        if (!getProtocol().equals(other.getProtocol()) || !getSessionId().equals(other.getSessionId()))
            return this;
        List<ConnectionInfo> defSuccessInfo = new ArrayList<>();
        List<ConnectionInfo> failInfo = new ArrayList<>();
        defSuccessInfo.addAll(getSuccessInfo());
        defSuccessInfo.addAll(other.getSuccessInfo());
        failInfo.addAll(getFailInfo());
        failInfo.addAll(other.getFailInfo());
        // Only the success and fail lists are concatenated (this first, then `other`); the result
        // refers to this instance's events list itself, and the events of `other` are not carried
        // over.
        return new HydraConnectionStatus(defSuccessInfo, failInfo,
                getProtocol(), getSessionId(),
                getProtocolVersion(), getConnectionAttemptId(), connectionEventsLog);
    }

    // Returns a copy with its own events list and the given attempt id.
    @Override
    public ConnectionStatus withConnectionAttemptId(ConnectionAttemptId connectionAttemptId) {
        return new HydraConnectionStatus(getSuccessInfo(), getFailInfo(),
                getProtocol(), getSessionId(),
                getProtocolVersion(), connectionAttemptId, new ArrayList<>(connectionEventsLog));
    }

    /**
     * Matches events by exact string equality of `destination` against `server_ip` when present,
     * otherwise against `server_domain`; if neither key exists, `getString` throws and the entry
     * is left untouched.
     */
    private void addSniAndDuration(JSONObject o) {
        try {
            String ipOrDomain = "";
            if (o.has("server_ip")) {
                ipOrDomain = o.getString("server_ip");
            } else {
                ipOrDomain = o.getString("server_domain");
            }
            JSONObject jsonDuration = new JSONObject();
            String sni = "";
            for (ConnectionEvent connectionEvent : connectionEventsLog) {
                if (connectionEvent.destination.equals(ipOrDomain)) {
                    if (connectionEvent.errorCode == 0)
                        jsonDuration.put(connectionEvent.connectionStage.toWireName(), connectionEvent.duration);
                    // Keeps the first non-empty SNI among the matching events; an empty SNI on an
                    // earlier event lets a later one fill it.
                    if (sni.isEmpty())
                        sni = connectionEvent.sni;
                }
            }
            // An `sni` key is added only when some event supplied one, while `duration` is always
            // added, even as an empty object.
            if (!sni.isEmpty())
                o.put("sni", sni);
            o.put("duration", jsonDuration);
        } catch (JSONException e) {
            HydraTransport.log.warnWithError("Error by adding duration to " + o, e);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        if (!super.equals(o)) return false;

        HydraConnectionStatus that = (HydraConnectionStatus) o;

        // Two statuses with equal base fields still differ if their event lists differ in content
        // or order.
        return connectionEventsLog.equals(that.connectionEventsLog);
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + connectionEventsLog.hashCode();
        return result;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("HydraConnectionStatus{");
        sb.append("connectionEventsLog=").append(connectionEventsLog);
        sb.append("} ").append(super.toString());
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        // The count is written before the events so that `readConnectionEvents` knows how many to
        // read; this must stay after the parent fields to match the parcel constructor.
        dest.writeInt(connectionEventsLog.size());
        for (ConnectionEvent connectionEvent : connectionEventsLog) {
            dest.writeParcelable(connectionEvent, flags);
        }
    }

    private static List<ConnectionEvent> readConnectionEvents(final Parcel source) {
        int dataSize = source.readInt();
        List<ConnectionEvent> connectionEvents = new ArrayList<>(dataSize);
        for (int i = 0; i < dataSize; i++) {
            // Null entries are dropped, so the resulting list can be shorter than the written
            // count.
            ConnectionEvent routeVpnInfo = source.readParcelable(ConnectionEvent.class.getClassLoader());
            if (routeVpnInfo != null) {
                connectionEvents.add(routeVpnInfo);
            }
        }
        return connectionEvents;
    }

    private static final class ConnectionEvent implements android.os.Parcelable {

        public static final Creator<ConnectionEvent> CREATOR = new Creator<ConnectionEvent>() {

            @Override
            public ConnectionEvent createFromParcel(Parcel source) {
                return new ConnectionEvent(source);
            }

            @Override
            public ConnectionEvent[] newArray(int size) {
                return new ConnectionEvent[size];
            }
        };

        final String destination;
        final ConnectionStage connectionStage;
        final String sni;
        final int errorCode;
        final long duration;

        ConnectionEvent(String destination, ConnectionStage connectionStage, String sni, int errorCode, long duration) {
            this.destination = destination;
            this.connectionStage = connectionStage;
            this.sni = sni;
            this.errorCode = errorCode;
            this.duration = duration;
        }

        /**
         * Every key is required; a missing one throws `JSONException`, and the builder then skips
         * that event. The destination always comes from `server_ip`.
         */
        private static ConnectionEvent fromJson(JSONObject object) throws JSONException {
            int connectionStageCode = object.getInt("state_code");
            String destinationIp = object.getString("server_ip");
            // An unrecognised state code becomes `UNKNOWN` rather than failing.
            ConnectionStage connectionStage = ConnectionStage.fromCode(connectionStageCode);
            String sni = object.getString("sni");
            int errorCode = object.getInt("error_code");
            long duration = object.getLong("duration_ms");
            return new ConnectionEvent(destinationIp, connectionStage, sni, errorCode, duration);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ConnectionEvent that = (ConnectionEvent) o;

            if (errorCode != that.errorCode) return false;
            if (duration != that.duration) return false;
            if (!destination.equals(that.destination)) return false;
            if (connectionStage != that.connectionStage) return false;
            return sni.equals(that.sni);
        }

        @Override
        public int hashCode() {
            int result = destination.hashCode();
            result = 31 * result + connectionStage.hashCode();
            result = 31 * result + sni.hashCode();
            result = 31 * result + errorCode;
            result = 31 * result + (int) (duration ^ (duration >>> 32));
            return result;
        }

        @Override
        public String toString() {
            final StringBuilder sb = new StringBuilder("ConnectionEvent{");
            sb.append("destination='").append(destination).append('\'');
            sb.append(", connectionStage=").append(connectionStage);
            sb.append(", sni='").append(sni).append('\'');
            sb.append(", errorCode=").append(errorCode);
            sb.append(", duration=").append(duration);
            sb.append('}');
            return sb.toString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.destination);
            // The stage is stored by its enum name and restored with `valueOf`, so renaming a
            // constant breaks reading parcels written with the old name. Field order here must
            // match the parcel constructor.
            dest.writeString(this.connectionStage.name());
            dest.writeString(this.sni);
            dest.writeInt(this.errorCode);
            dest.writeLong(this.duration);
        }

        protected ConnectionEvent(Parcel in) {
            this.destination = in.readString();
            this.connectionStage = ConnectionStage.valueOf(in.readString());
            this.sni = in.readString();
            this.errorCode = in.readInt();
            this.duration = in.readLong();
        }
    }

    private enum ConnectionStage {
        UNKNOWN(0),
        TCP_HANDSHAKE_COMPLETED(1),
        TLS_HANDSHAKE_STARTED(2),
        TLS_HANDSHAKE_COMPLETED(3),
        TRANSPORT_READY(4),
        CLOSED_SUCCESSFULLY(5);


        private final int code;

        ConnectionStage(int code) {
            this.code = code;
        }

        /**
         * Linear scan over the six constants; any code outside 0–5 maps to `UNKNOWN`.
         */
        static ConnectionStage fromCode(int code) {
            for (ConnectionStage connectionStage : values()) {
                if (connectionStage.code == code)
                    return connectionStage;
            }
            return UNKNOWN;
        }

        private String toWireName() {
            // `Locale.US` keeps the lowercase key independent of the device locale, so
            // `TRANSPORT_READY` always becomes "transport_ready".
            return this.name().toLowerCase(Locale.US);
        }
    }

    public static final class HydraConnectionStatusBuilder {
        /**
         * Every field has a non-null default, so `build()` works even when no setter was called:
         * empty strings, `ConnectionAttemptId.EMPTY` and empty lists.
         */
        private String sessionId = "";
        private String tunnelAddress = "";
        private String label = "";
        private ConnectionAttemptId transport = ConnectionAttemptId.EMPTY;
        private String connectionEventsJson = "";
        private List<ConnectionInfo> includedRoutes = Collections.emptyList();
        private List<ConnectionInfo> excludedRoutes = Collections.emptyList();

        private HydraConnectionStatusBuilder() {
        }

        /**
         * Returns whatever was parsed before a failure. A malformed top-level array or a
         * non-object element is logged and ends parsing, while an object missing a field is
         * skipped silently.
         */
        private static List<ConnectionEvent> parseConnectionEvents(String jsonString) {
            List<ConnectionEvent> result = new ArrayList<>();
            try {
                JSONArray jsonArray = new JSONArray(jsonString);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject object = jsonArray.getJSONObject(i);
                    try {
                        result.add(ConnectionEvent.fromJson(object));
                    } catch (JSONException ignored) {
                    }
                }
            } catch (JSONException e) {
                HydraTransport.log.error(e);
            }

            return result;
        }


        /**
         * Parsing happens on each call, so every built status gets its own freshly parsed events
         * list; an empty JSON string skips parsing entirely.
         */
        public HydraConnectionStatus build() {
            ConnectionAttemptId transport = this.transport;
            List<ConnectionEvent> connectionEvents = !connectionEventsJson.isEmpty() ?
                    parseConnectionEvents(connectionEventsJson)
                    : new ArrayList<ConnectionEvent>();
            // The included routes become the success list and the excluded routes the fail list,
            // in the parent constructor's positional order.
            return new HydraConnectionStatus(includedRoutes, excludedRoutes, sessionId, tunnelAddress, label, transport, connectionEvents);
        }

        public HydraConnectionStatusBuilder setConnectionEventsJson(String connectionEventsJson) {
            this.connectionEventsJson = connectionEventsJson;
            return this;
        }

        public HydraConnectionStatusBuilder setExcludedRoutes(List<ConnectionInfo> excludedRoutes) {
            this.excludedRoutes = excludedRoutes;
            return this;
        }

        public HydraConnectionStatusBuilder setLabel(String label) {
            this.label = label;
            return this;
        }

        public HydraConnectionStatusBuilder setSessionId(String sessionId) {
            this.sessionId = sessionId;
            return this;
        }

        public HydraConnectionStatusBuilder setTunnelAddress(String tunnelAddress) {
            this.tunnelAddress = tunnelAddress;
            return this;
        }

        public HydraConnectionStatusBuilder setIncludedRoutes(List<ConnectionInfo> includedRoutes) {
            this.includedRoutes = includedRoutes;
            return this;
        }
    }
}
