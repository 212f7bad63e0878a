/*
 * Carries a VPN state paired with client info across process boundaries as a Parcelable. Equality
 * and hashing look only at the state and the client's carrier id, so pairs whose client info
 * differs in other fields compare equal. Parceling writes the state, the carrier id and the base
 * URL, so a pair rebuilt from a parcel keeps only those parts of the client info.
 */
package com.anchorfree.sdk;

import app.util.check.ObjectUtils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Pair;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

public class ServiceClientPair implements Parcelable {

    public static final Creator<ServiceClientPair> CREATOR = new Creator<ServiceClientPair>() {
        @Override
        public ServiceClientPair createFromParcel(Parcel in) {
            return new ServiceClientPair(in);
        }

        @Override
        public ServiceClientPair[] newArray(int size) {
            return new ServiceClientPair[size];
        }
    };

    private final Pair<VpnState, ClientInfo> pair;

    public ServiceClientPair(Pair<VpnState, ClientInfo> pair) {
        this.pair = pair;
    }

    public Pair<VpnState, ClientInfo> getPair() {
        return pair;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The class must match exactly, so an instance of a subclass is never equal to this one.
        if (o == null || ServiceClientPair.class != o.getClass()) return false;

        ServiceClientPair that = (ServiceClientPair) o;

        // The state, the client info and its carrier id must be non-null on both sides, since none
        // of them is checked here.
        return pair.first.equals(that.pair.first)
                && pair.second.getCarrierId().equals(that.pair.second.getCarrierId());
    }

    @Override
    public int hashCode() {
        // Combines the same two values that equals compares, so equal pairs always have equal
        // hashes.
        return 31 * pair.first.hashCode() + pair.second.getCarrierId().hashCode();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is state, carrier id, base URL; the Parcel constructor reads the values
        // back in that same order.
        dest.writeSerializable(pair.first);
        dest.writeString(pair.second.getCarrierId());
        dest.writeString(pair.second.getBaseUrl());
    }

    protected ServiceClientPair(Parcel in) {
        VpnState state = (VpnState) in.readSerializable();
        ClientInfo.Builder clientBuilder = ClientInfo.newBuilder();
        // A carrier id or base URL that is null in the parcel is passed to requireNonNull before
        // it reaches the builder.
        clientBuilder.setCarrierId(ObjectUtils.requireNonNull(in.readString()));
        clientBuilder.setBaseUrl(ObjectUtils.requireNonNull(in.readString()));
        pair = Pair.create(state, clientBuilder.build());
    }
}
