/*
 * Immutable set of connection inputs (app policy, VPN parameters, config text, timeout, custom and
 * tracking bundles, an attempt id and an optional PKI certificate) that can cross Android process
 * boundaries as a Parcelable. Every field is final and is set once, either by the public
 * constructor or by the Parcel constructor, and CREATOR sends unparcelling to the Parcel
 * constructor. writeToParcel and the Parcel constructor must visit the fields in the same order,
 * because a Parcel holds values by position, not by name. equals and hashCode use the same eight
 * fields, so equal objects produce equal hashes.
 */
package com.anchorfree.vpnsdk.vpnservice.credentials;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.util.check.ObjectUtils;
import app.vpn.connection.ConnectionAttemptId;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.vpnsdk.vpnservice.VpnParams;

public class Credentials implements Parcelable {

    public final AppPolicy appPolicy;
    public final VpnParams vpnParams;
    public final String config;
    public final int connectionTimeout;
    public final Bundle customParams;
    public final ConnectionAttemptId connectionAttemptId;
    public final Bundle trackingData;
    /**
     * The only field allowed to be null; equals, hashCode and the Parcel constructor each handle
     * that case separately.
     */
    public final String pkiCert;

    public Credentials(
            @NonNull AppPolicy appPolicy,
            @NonNull VpnParams vpnParams,
            @NonNull String config,
            int connectionTimeout,
            @NonNull Bundle customParams,
            @NonNull ConnectionAttemptId connectionAttemptId,
            @NonNull Bundle trackingData,
            @Nullable String pkiCert) {

        this.appPolicy = appPolicy;
        this.vpnParams = vpnParams;
        this.config = config;
        this.connectionTimeout = connectionTimeout;
        this.customParams = customParams;
        this.connectionAttemptId = connectionAttemptId;
        this.trackingData = trackingData;
        this.pkiCert = pkiCert;
    }

    /**
     * Compares the int timeout first as a cheap check, then each object field in turn, and returns
     * false at the first mismatch; the non-null fields are dereferenced directly, while pkiCert
     * goes through ObjectUtils.equal because it may be null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || Credentials.class != o.getClass()) {
            return false;
        }
        Credentials that = (Credentials) o;
        if (connectionTimeout != that.connectionTimeout) {
            return false;
        }
        if (!appPolicy.equals(that.appPolicy)) {
            return false;
        }
        if (!vpnParams.equals(that.vpnParams)) {
            return false;
        }
        if (!config.equals(that.config)) {
            return false;
        }
        if (!customParams.equals(that.customParams)) {
            return false;
        }
        if (!ObjectUtils.equal(pkiCert, that.pkiCert)) {
            return false;
        }
        if (!connectionAttemptId.equals(that.connectionAttemptId)) {
            return false;
        }
        return trackingData.equals(that.trackingData);
    }

    /**
     * Folds each field in as result = 31 * result + h over the same fields equals uses; a null
     * pkiCert adds 0, and int overflow simply wraps around.
     */
    @Override
    public int hashCode() {
        int result = appPolicy.hashCode();
        result = 31 * result + vpnParams.hashCode();
        result = 31 * result + config.hashCode();
        result = 31 * result + connectionTimeout;
        result = 31 * result + customParams.hashCode();
        result = 31 * result + (pkiCert != null ? pkiCert.hashCode() : 0);
        result = 31 * result + connectionAttemptId.hashCode();
        result = 31 * result + trackingData.hashCode();
        return result;
    }

    @Override
    public String toString() {
        return "Credentials{" +
                "appPolicy=" + appPolicy +
                ", vpnParams=" + vpnParams +
                ", config='" + config + '\'' +
                ", connectionTimeout=" + connectionTimeout +
                ", customParams=" + customParams +
                ", pkiCert='" + pkiCert + '\'' +
                ", connectionAttemptId=" + connectionAttemptId +
                ", trackingData=" + trackingData +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes appPolicy, vpnParams, config, timeout, customParams, pkiCert, connectionAttemptId,
     * trackingData in that order; the Parcel constructor reads in exactly this order, so adding or
     * moving a field means changing both.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.appPolicy, flags);
        dest.writeParcelable(this.vpnParams, flags);
        dest.writeString(this.config);
        dest.writeInt(this.connectionTimeout);
        dest.writeBundle(this.customParams);
        dest.writeString(this.pkiCert);
        dest.writeParcelable(this.connectionAttemptId, flags);
        dest.writeBundle(this.trackingData);
    }

    /**
     * Reads fields back in the order writeToParcel wrote them and passes each required field
     * through ObjectUtils.requireNonNull; pkiCert is kept as read, so a null written there comes
     * back as null.
     */
    protected Credentials(Parcel in) {
        this.appPolicy = ObjectUtils.requireNonNull(in.readParcelable(AppPolicy.class.getClassLoader()));
        this.vpnParams = ObjectUtils.requireNonNull(in.readParcelable(VpnParams.class.getClassLoader()));
        this.config = ObjectUtils.requireNonNull(in.readString());
        this.connectionTimeout = in.readInt();
        this.customParams = ObjectUtils.requireNonNull(
                in.readBundle(Credentials.class.getClassLoader())
        );
        this.pkiCert = in.readString();
        this.connectionAttemptId = ObjectUtils.requireNonNull(
                in.readParcelable(ConnectionAttemptId.class.getClassLoader())
        );
        this.trackingData = ObjectUtils.requireNonNull(in.readBundle(Credentials.class.getClassLoader()));
    }

    /**
     * Lets Android rebuild instances from a Parcel through the protected Parcel constructor;
     * newArray only allocates an empty array of the requested size.
     */
    public static final Parcelable.Creator<Credentials> CREATOR = new Parcelable.Creator<Credentials>() {
        @Override
        public Credentials createFromParcel(Parcel source) {
            return new Credentials(source);
        }

        @Override
        public Credentials[] newArray(int size) {
            return new Credentials[size];
        }
    };
}
