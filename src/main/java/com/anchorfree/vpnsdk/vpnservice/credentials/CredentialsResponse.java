/*
 * Parcelable result that carries VPN parameters, config text, a connection timeout, three Bundles
 * and an optional PKI certificate, assembled through the nested Builder. A Builder starts with a
 * 30-second timeout and empty Bundles, and build passes the builder to the private constructor,
 * which requires only vpnParams and config to be non-null. Once built, every field is final;
 * CREATOR rebuilds copies through the Parcel constructor, which reads fields in the order
 * writeToParcel writes them.
 */
package com.anchorfree.vpnsdk.vpnservice.credentials;

import androidx.annotation.NonNull;

import app.util.check.ObjectUtils;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.anchorfree.vpnsdk.vpnservice.VpnParams;

import java.util.concurrent.TimeUnit;

public class CredentialsResponse implements Parcelable {

    public final VpnParams vpnParams;
    public final String config;
    public final int connectionTimeout;
    public final Bundle clientData;
    public final Bundle customParams;
    public final Bundle trackingData;
    public final String pkiCert;

    /**
     * The only way to get a Builder, since the Builder constructor is private.
     */
    @NonNull
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Checks the int timeout first, then each field in turn, and stops at the first difference;
     * pkiCert is the one field compared with an explicit null check, because it may be null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || CredentialsResponse.class != o.getClass()) {
            return false;
        }
        CredentialsResponse that = (CredentialsResponse) o;
        if (connectionTimeout != that.connectionTimeout) {
            return false;
        }
        if (!vpnParams.equals(that.vpnParams)) {
            return false;
        }
        if (!config.equals(that.config)) {
            return false;
        }
        if (!clientData.equals(that.clientData)) {
            return false;
        }
        if (!customParams.equals(that.customParams)) {
            return false;
        }
        if (!trackingData.equals(that.trackingData)) {
            return false;
        }
        return pkiCert != null ? pkiCert.equals(that.pkiCert) : that.pkiCert == null;

    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier and uses 0 for a null
     * pkiCert, so equal responses hash alike.
     */
    @Override
    public int hashCode() {
        int result = vpnParams.hashCode();
        result = 31 * result + config.hashCode();
        result = 31 * result + connectionTimeout;
        result = 31 * result + clientData.hashCode();
        result = 31 * result + customParams.hashCode();
        result = 31 * result + trackingData.hashCode();
        result = 31 * result + (pkiCert != null ? pkiCert.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "CredentialsResponse{" +
                "vpnParams=" + vpnParams +
                ", config='" + config + '\'' +
                ", connectionTimeout=" + connectionTimeout +
                ", clientData=" + clientData +
                ", customParams=" + customParams +
                ", trackingData=" + trackingData +
                ", pkiCert='" + pkiCert + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes vpnParams, config, timeout, clientData, customParams, trackingData, pkiCert in that
     * order, which differs from the order in Credentials; the Parcel constructor below must read
     * in this same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(this.vpnParams, flags);
        dest.writeString(this.config);
        dest.writeInt(this.connectionTimeout);
        dest.writeBundle(this.clientData);
        dest.writeBundle(this.customParams);
        dest.writeBundle(this.trackingData);
        dest.writeString(this.pkiCert);
    }

    /**
     * Mirrors writeToParcel field by field; every field except pkiCert goes through
     * ObjectUtils.requireNonNull, and pkiCert keeps whatever null or string was written.
     */
    protected CredentialsResponse(Parcel in) {
        this.vpnParams = ObjectUtils.requireNonNull(in.readParcelable(VpnParams.class.getClassLoader()));
        this.config = ObjectUtils.requireNonNull(in.readString());
        this.connectionTimeout = in.readInt();
        this.clientData = ObjectUtils.requireNonNull(
                in.readBundle(CredentialsResponse.class.getClassLoader())
        );
        this.customParams = ObjectUtils.requireNonNull(
                in.readBundle(CredentialsResponse.class.getClassLoader())
        );
        this.trackingData = ObjectUtils.requireNonNull(
                in.readBundle(CredentialsResponse.class.getClassLoader())
        );
        this.pkiCert = in.readString();
    }

    /**
     * Only vpnParams and config are checked here, so calling build with either one unset passes
     * null to requireNonNull; the Bundles and pkiCert are taken from the builder as they stand.
     */
    private CredentialsResponse(@NonNull Builder builder) {
        this.vpnParams = ObjectUtils.requireNonNull(builder.vpnParams);
        this.config = ObjectUtils.requireNonNull(builder.config);
        this.connectionTimeout = builder.connectionTimeout;
        this.clientData = builder.clientData;
        this.customParams = builder.customParams;
        this.trackingData = builder.trackingData;
        this.pkiCert = builder.pkiCert;
    }

    public static final Parcelable.Creator<CredentialsResponse> CREATOR = new Parcelable.Creator<CredentialsResponse>() {
        @Override
        public CredentialsResponse createFromParcel(Parcel source) {
            return new CredentialsResponse(source);
        }

        @Override
        public CredentialsResponse[] newArray(int size) {
            return new CredentialsResponse[size];
        }
    };

    /**
     * Thirty seconds in milliseconds: TimeUnit.SECONDS.toMillis(30) gives 30000, which is narrowed
     * to int for the Builder default.
     */
    private static final int DEFAULT_CONNECTION_TIMEOUT = (int) TimeUnit.SECONDS.toMillis(30);

    public static final class Builder {
        private VpnParams vpnParams;
        private String config;
        /**
         * Stays at DEFAULT_CONNECTION_TIMEOUT unless setConnectionTimeout is called, and that
         * setter accepts any int without a range check.
         */
        private int connectionTimeout = DEFAULT_CONNECTION_TIMEOUT;
        /**
         * Each builder starts with its own empty Bundles, so any Bundle left unset is empty rather
         * than null when build runs.
         */
        private Bundle customParams = new Bundle();
        private Bundle clientData = new Bundle();
        private Bundle trackingData = new Bundle();
        private String pkiCert;

        private Builder() {
        }

        @NonNull
        public Builder setVpnParams(@NonNull VpnParams vpnParams) {
            this.vpnParams = vpnParams;
            return this;
        }

        @NonNull
        public Builder setConfig(@NonNull String config) {
            this.config = config;
            return this;
        }

        @NonNull
        public Builder setConnectionTimeout(int connectionTimeout) {
            this.connectionTimeout = connectionTimeout;
            return this;
        }

        /**
         * The Bundle setters store the given reference as it is, with no null check and no copy,
         * so the built response shares that Bundle object with the caller.
         */
        @NonNull
        public Builder setCustomParams(Bundle customParams) {
            this.customParams = customParams;
            return this;
        }

        @NonNull
        public Builder setClientData(Bundle clientData) {
            this.clientData = clientData;
            return this;
        }

        @NonNull
        public Builder setTrackingData(Bundle trackingData) {
            this.trackingData = trackingData;
            return this;
        }

        @NonNull
        public Builder setPkiCert(String pkiCert) {
            this.pkiCert = pkiCert;
            return this;
        }

        /**
         * Each call creates a new response from the builder's current values, so one builder can
         * produce several responses that share the same Bundle objects.
         */
        @NonNull
        public CredentialsResponse build() {
            return new CredentialsResponse(this);
        }
    }
}
