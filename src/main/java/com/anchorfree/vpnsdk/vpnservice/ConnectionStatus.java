/*
 * Holds the outcome of a VPN connection attempt: the hosts that succeeded and failed, the
 * protocol, session id, protocol version, attempt id and a Bundle of extras. It is Parcelable, so
 * it can cross process boundaries. toJsonArray flattens both host lists into JSON objects tagged
 * with an error code. merge combines two statuses of the same protocol and session by joining
 * their host lists. The extras Bundle is the one part changed in place: addExtras writes into it,
 * and withConnectionAttemptId and merge hand the same Bundle instance to the new object.
 */
package com.anchorfree.vpnsdk.vpnservice;

import app.vpn.connection.ConnectionAttemptId;
import app.util.check.ObjectUtils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionStatus implements Parcelable {

    /**
     * Per-host info for reached hosts; merge concatenates it and toJsonArray tags it with error
     * code 0.
     */
    private final List<ConnectionInfo> successInfo;
    private final List<ConnectionInfo> failInfo;
    private final String protocol;
    private final String sessionId;
    private final String protocolVersion;
    private final ConnectionAttemptId connectionAttemptId;
    private final Bundle extras;

    public ConnectionStatus(List<ConnectionInfo> successInfo,
                            List<ConnectionInfo> failInfo,
                            String protocol,
                            String sessionId,
                            String protocolVersion) {
        // The shorter constructors fill in ConnectionAttemptId.EMPTY and then a fresh empty
        // Bundle, so extras is non-null unless a caller passes null to the full constructor.
        this(successInfo, failInfo, protocol, sessionId, protocolVersion, ConnectionAttemptId.EMPTY);
    }

    public ConnectionStatus(List<ConnectionInfo> successInfo,
                            List<ConnectionInfo> failInfo,
                            String protocol,
                            String sessionId,
                            String protocolVersion,
                            ConnectionAttemptId connectionAttemptId) {
        this(successInfo, failInfo, protocol, sessionId, protocolVersion, connectionAttemptId, new Bundle());
    }

    public ConnectionStatus(List<ConnectionInfo> successInfo,
                            List<ConnectionInfo> failInfo,
                            String protocol,
                            String sessionId,
                            String protocolVersion,
                            ConnectionAttemptId connectionAttemptId,
                            Bundle extras) {
        this.successInfo = successInfo;
        this.failInfo = failInfo;
        this.protocol = protocol;
        this.sessionId = sessionId;
        this.protocolVersion = protocolVersion;
        this.connectionAttemptId = connectionAttemptId;
        this.extras = extras;
    }

    /**
     * Uses empty strings and lists rather than nulls, so equals, hashCode and merge can call
     * methods on every field; merging two empty statuses yields another status with both lists
     * empty.
     */
    public static ConnectionStatus empty() {
        return new ConnectionStatus(
                Collections.<ConnectionInfo>emptyList(),
                Collections.<ConnectionInfo>emptyList(),
                "",
                "",
                ""
        );
    }

    /**
     * Changes this instance's Bundle and returns this for chaining. Because
     * withConnectionAttemptId and merge pass the same Bundle along, extras added here also show up
     * in objects derived from this one.
     */
    public ConnectionStatus addExtras(Bundle extras) {
        this.extras.putAll(extras);
        return this;
    }

    /**
     * Hosts from successInfo get error_code 0 and hosts from failInfo get 2. Duplicates within one
     * list collapse through the set, but a host in both lists appears twice, once per code. Order
     * within each group follows HashSet iteration, not list order.
     */
    public JSONArray toJsonArray() {
        JSONArray hosts = new JSONArray();
        appendErrors(collectErrorInfo(successInfo), hosts, 0);
        appendErrors(collectErrorInfo(failInfo), hosts, 2);
        return hosts;
    }

    /**
     * Merges only when protocol and sessionId both match; otherwise the argument is ignored and
     * this is returned unchanged. Example: this has 1 success and 0 fails, the other has 2
     * successes and 1 fail, same protocol and session; the result has 3 successes, 1 fail, this
     * object's protocolVersion and extras, and an EMPTY attempt id.
     */
    public ConnectionStatus merge(ConnectionStatus newStateInfo) {
        if (protocol.equals(newStateInfo.protocol) && sessionId.equals(newStateInfo.sessionId)) {
            List<ConnectionInfo> success = new ArrayList<>();
            List<ConnectionInfo> fail = new ArrayList<>();

            success.addAll(this.successInfo);
            success.addAll(newStateInfo.successInfo);

            fail.addAll(this.failInfo);
            fail.addAll(newStateInfo.failInfo);
            return new ConnectionStatus(success, fail, protocol, sessionId, protocolVersion, ConnectionAttemptId.EMPTY, extras);
        }
        return this;
    }

    public ConnectionAttemptId getConnectionAttemptId() {
        return connectionAttemptId;
    }

    public String getProtocol() {
        return protocol;
    }

    public List<ConnectionInfo> getFailInfo() {
        return failInfo;
    }

    public String getProtocolVersion() {
        return protocolVersion;
    }

    public List<ConnectionInfo> getSuccessInfo() {
        return successInfo;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Returns a copy with a new attempt id; the lists and the extras Bundle are shared references,
     * not copies.
     */
    public ConnectionStatus withConnectionAttemptId(ConnectionAttemptId connectionAttemptId) {
        return new ConnectionStatus(successInfo, failInfo, protocol, sessionId, protocolVersion, connectionAttemptId, extras);
    }

    /**
     * Each host becomes its own JSON object with an added error_code field.
     */
    private void appendErrors(Set<IpDomainPair> errorInfo, JSONArray hosts, int errorCode) {
        for (IpDomainPair hostInfo : errorInfo) {
            JSONObject values = hostInfo.toJson();
            try {
                values.put("error_code", errorCode);
            } catch (JSONException ignore) {
                //should never happen
            }
            hosts.put(values);
        }
    }

    /**
     * Flattens every ConnectionInfo into its host entries; the HashSet drops entries that are
     * equal under IpDomainPair's equality.
     */
    private Set<IpDomainPair> collectErrorInfo(List<ConnectionInfo> connectionInfos) {
        Set<IpDomainPair> errors = new HashSet<>();

        for (ConnectionInfo connectionInfo : connectionInfos) {
            errors.addAll(connectionInfo.toEntries());
        }
        return errors;
    }

    /**
     * Extras take no part in equals or hashCode, so two statuses that differ only in extras
     * compare equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        ConnectionStatus that = (ConnectionStatus) o;

        return successInfo.equals(that.successInfo)
                && failInfo.equals(that.failInfo)
                && protocol.equals(that.protocol)
                && sessionId.equals(that.sessionId)
                && protocolVersion.equals(that.protocolVersion)
                && connectionAttemptId.equals(that.connectionAttemptId);
    }

    @Override
    public int hashCode() {
        int result = successInfo.hashCode();
        result = 31 * result + failInfo.hashCode();
        result = 31 * result + protocol.hashCode();
        result = 31 * result + sessionId.hashCode();
        result = 31 * result + protocolVersion.hashCode();
        result = 31 * result + connectionAttemptId.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "ConnectionStatus{" +
                "successInfo=" + successInfo +
                ", failInfo=" + failInfo +
                ", protocol='" + protocol + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", protocolVersion='" + protocolVersion + '\'' +
                ", connectionAttemptId=" + connectionAttemptId +
                ", extras=" + extras +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Field order here must match the read order in the Parcel constructor; changing one side
     * without the other misreads every later field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(this.successInfo);
        dest.writeTypedList(this.failInfo);
        dest.writeString(this.protocol);
        dest.writeString(this.sessionId);
        dest.writeString(this.protocolVersion);
        dest.writeParcelable(this.connectionAttemptId, flags);
        dest.writeBundle(this.extras);
    }

    /**
     * Reads fields in the order writeToParcel wrote them, and passes every field except extras to
     * ObjectUtils.requireNonNull. Extras are read with this class's loader so Parcelable values
     * inside the Bundle can be resolved.
     */
    protected ConnectionStatus(Parcel in) {
        Creator<ConnectionInfo> creator = ConnectionInfo.CREATOR;
        List<ConnectionInfo> successList = in.createTypedArrayList(creator);
        ObjectUtils.requireNonNull(successList);
        this.successInfo = successList;
        List<ConnectionInfo> failList = in.createTypedArrayList(creator);
        ObjectUtils.requireNonNull(failList);
        this.failInfo = failList;
        String protocolValue = in.readString();
        ObjectUtils.requireNonNull(protocolValue);
        this.protocol = protocolValue;
        String sessionIdValue = in.readString();
        ObjectUtils.requireNonNull(sessionIdValue);
        this.sessionId = sessionIdValue;
        String versionValue = in.readString();
        ObjectUtils.requireNonNull(versionValue);
        this.protocolVersion = versionValue;
        // Reads with ConnectionAttemptId's class loader to match writeParcelable, which records
        // the class name in the parcel.
        ConnectionAttemptId attemptId = (ConnectionAttemptId) in.readParcelable(ConnectionAttemptId.class.getClassLoader());
        ObjectUtils.requireNonNull(attemptId);
        this.connectionAttemptId = attemptId;
        this.extras = in.readBundle(getClass().getClassLoader());
    }

    public static final Creator<ConnectionStatus> CREATOR = new Creator<ConnectionStatus>() {
        @Override
        public ConnectionStatus createFromParcel(Parcel source) {
            return new ConnectionStatus(source);
        }

        @Override
        public ConnectionStatus[] newArray(int size) {
            return new ConnectionStatus[size];
        }
    };
}
