/*
 * Parcelable value holding a Bundle, a Feature array, an int and a
 * ConnectionTelemetryConfiguration, written as a safe-parcel object whose fields are read back by
 * ConnectionInfoCreator.
 */
package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Created through ConnectionInfoCreator. The ids 1 to 4 written below must stay aligned with that reader.
 */
public final class ConnectionInfo extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<ConnectionInfo> CREATOR = new ConnectionInfoCreator();
    Bundle OooO0OO;
    com.google.android.gms.common.Feature[] OooO0Oo;
    int OooO0o0;
    ConnectionTelemetryConfiguration OooO0o;

    /**
     * Leaves every field null or 0, the same values the reader yields for fields absent from the
     * parcel.
     */
    public ConnectionInfo() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // beginObjectHeader returns the header position that finishObjectHeader later needs to
        // close the object so the reader can find where it ends, so every field write must sit
        // between the two calls.
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBundle(parcel, 1, this.OooO0OO, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(parcel, 2, this.OooO0Oo, i, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 3, this.OooO0o0);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 4, this.OooO0o, i, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    /**
     * Called by ConnectionInfoCreator; stores the array and objects by reference, exactly as
     * given.
     */
    ConnectionInfo(Bundle bundle, com.google.android.gms.common.Feature[] featureArr, int i, ConnectionTelemetryConfiguration telemetryConfiguration) {
        this.OooO0OO = bundle;
        this.OooO0Oo = featureArr;
        this.OooO0o0 = i;
        this.OooO0o = telemetryConfiguration;
    }
}
