/*
 * Holds the reconnect configuration, whose fields carry Gson names and which crosses process
 * boundaries as a Parcelable. Exception handlers and the network observer factory are kept only as
 * ClassSpec descriptions and are turned into objects through the shared ClassInflator when
 * resolveExceptionHandlers or getConnectionObserver is called. The byte layout written by
 * writeToParcel is read back field by field in the Parcel constructor, so the two must change
 * together. Equality, hashing and toString cover all five fields.
 */
package com.anchorfree.vpnsdk.reconnect;

import app.network.NetworkObserverFactory;
import app.util.task.TaggedLogger;
import app.util.check.ObjectUtils;
import com.google.gson.annotations.SerializedName;

import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.vpnsdk.vpnservice.config.ClassInflator;
import com.anchorfree.vpnsdk.vpnservice.config.ClassSpec;
import com.anchorfree.vpnsdk.vpnservice.config.ConfigException;

import java.util.ArrayList;
import java.util.List;

public class ReconnectSettings implements Parcelable {

    private static final TaggedLogger logger = TaggedLogger.forTag("ReconnectSettings");

    /**
     * Ordered list of handler descriptions; resolveExceptionHandlers returns the inflated handlers
     * in this same order.
     */
    @SerializedName("exception_handlers")
    private List<ClassSpec<? extends ReconnectExceptionHandler>> exceptionHandlers;
    @SerializedName("use_paused_state")
    private boolean usePausedState;
    @SerializedName("capabilities_check")
    private boolean capabilitiesCheck;
    @SerializedName("connection_observer_factory")
    private ClassSpec<? extends NetworkObserverFactory> connectionObserverFactory;

    private ReconnectPolicy2 connectingNotification;

    /**
     * Sets the values that stay in effect for any field not set later: an empty handler list,
     * paused state on, capability check off and no observer factory.
     */
    private ReconnectSettings() {
        this.exceptionHandlers = new ArrayList<>();
        this.usePausedState = true;
        this.capabilitiesCheck = false;
        this.connectionObserverFactory = null;
    }

    public ReconnectPolicy2 getConnectingNotification() {
        return connectingNotification;
    }

    public List<ClassSpec<? extends ReconnectExceptionHandler>> getExceptionHandlers() {
        return exceptionHandlers;
    }

    /**
     * Inflates every spec in list order; the first ConfigException stops the loop and propagates,
     * so the caller gets either every handler or none. An empty spec list gives an empty result.
     */
    public List<? extends ReconnectExceptionHandler> resolveExceptionHandlers() throws ConfigException {
        List<ReconnectExceptionHandler> handlers = new ArrayList<>();
        for (ClassSpec<? extends ReconnectExceptionHandler> exceptionHandler : exceptionHandlers) {
            handlers.add(ClassInflator.getInstance().inflate(exceptionHandler));
        }
        return handlers;
    }

    /**
     * Falls back to NetworkObserverFactory.FACTORY both when no factory is configured and when
     * inflating the configured one throws a ConfigException, which is logged as a warning instead
     * of reaching the caller.
     */
    public NetworkObserverFactory getConnectionObserver() {
        try {
            if (connectionObserverFactory != null) {
                return ClassInflator.getInstance().inflate(connectionObserverFactory);
            }
        } catch (ConfigException e) {
            logger.warnError(e);
        }
        return NetworkObserverFactory.FACTORY;
    }

    public boolean isUsePausedState() {
        return usePausedState;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ReconnectSettings that = (ReconnectSettings) o;

        if (usePausedState != that.usePausedState) return false;
        if (capabilitiesCheck != that.capabilitiesCheck) return false;
        if (!exceptionHandlers.equals(that.exceptionHandlers)) return false;
        if (!ObjectUtils.equal(connectionObserverFactory, that.connectionObserverFactory)) return false;
        return ObjectUtils.equal(connectingNotification, that.connectingNotification);
    }

    @Override
    public int hashCode() {
        int result = exceptionHandlers.hashCode();
        result = 31 * result + (usePausedState ? 1 : 0);
        result = 31 * result + (capabilitiesCheck ? 1 : 0);
        result = 31 * result + (connectingNotification != null ? connectingNotification.hashCode() : 0);
        result = 31 * result + (connectionObserverFactory != null ? connectionObserverFactory.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ReconnectSettings{" +
                "exceptionHandlers=" + exceptionHandlers +
                ", usePausedState=" + usePausedState +
                ", capabilitiesCheck=" + capabilitiesCheck +
                ", connectingNotification=" + connectingNotification +
                ", connectionObserverFactory=" + connectionObserverFactory +
                '}';
    }

    public static final Creator<ReconnectSettings> CREATOR = new Creator<ReconnectSettings>() {
        @Override
        public ReconnectSettings createFromParcel(Parcel in) {
            return new ReconnectSettings(in);
        }

        @Override
        public ReconnectSettings[] newArray(int size) {
            return new ReconnectSettings[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the handler specs as a ClassSpec array, then the two flags as single bytes, then
        // the two nullable parcelables; the Parcel constructor reads them in exactly this
        // sequence.
        dest.writeParcelableArray(exceptionHandlers.toArray(new ClassSpec[0]), flags);
        dest.writeByte((byte) (usePausedState ? 1 : 0));
        dest.writeByte((byte) (capabilitiesCheck ? 1 : 0));
        dest.writeParcelable(connectingNotification, flags);
        dest.writeParcelable(connectionObserverFactory, flags);
    }

    protected ReconnectSettings(Parcel in) {
        this.exceptionHandlers = new ArrayList<>();
        this.usePausedState = true;
        this.capabilitiesCheck = false;

        // The array is checked with requireNonNull, then each element is cast back to ClassSpec as
        // it is added, so the list keeps the order that was written.
        Parcelable[] exceptionHandlersArray = in.readParcelableArray(ReconnectExceptionHandler.class.getClassLoader());
        ObjectUtils.requireNonNull(exceptionHandlersArray);
        for (Parcelable parcelable : exceptionHandlersArray) {
            this.exceptionHandlers.add((ClassSpec<? extends ReconnectExceptionHandler>) parcelable);
        }
        // Any nonzero byte reads as true, matching the 1 or 0 that writeToParcel writes for each
        // flag.
        this.usePausedState = in.readByte() != 0;
        this.capabilitiesCheck = in.readByte() != 0;
        // Read after the two flag bytes and before the observer factory, mirroring the write
        // order; either may come back null, as both are nullable fields.
        this.connectingNotification = in.readParcelable(ReconnectPolicy2.class.getClassLoader());
        this.connectionObserverFactory = in.readParcelable(NetworkObserverFactory.class.getClassLoader());
    }
}
