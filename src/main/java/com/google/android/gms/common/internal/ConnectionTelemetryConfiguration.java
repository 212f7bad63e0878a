/*
 * Immutable parcelable that holds a RootTelemetryConfiguration, two booleans, an int and two
 * nullable int arrays. The constructor sets every value once, and the getters read them back.
 * writeToParcel fetches each value through its getter and writes it as safe-parcel fields 1 to 6
 * inside one object header. The static CREATOR is the receiving side that rebuilds instances.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

public class ConnectionTelemetryConfiguration extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<ConnectionTelemetryConfiguration> CREATOR = new ConnectionTelemetryConfigurationCreator();
    /**
     * Written as field 1 and returned by OooOOo0; the constructor stores the argument as given.
     */
    private final RootTelemetryConfiguration OooO0OO;
    private final boolean OooO0Oo;
    private final boolean OooO0o0;
    /**
     * Written as field 4 and returned by OooOOO0, whose annotation allows null.
     */
    private final int[] OooO0o;
    /**
     * Written as field 5 and returned by OooOO0o.
     */
    private final int OooO0oO;
    /**
     * Written as field 6 and returned by OooOOO, whose annotation allows null.
     */
    private final int[] OooO0oo;

    @Override // android.os.Parcelable
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        // beginObjectHeader returns the position that finishObjectHeader needs in order to fill in
        // the object's size, so every field write must happen between these two calls.
        int itemsTail = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        // Field numbers 1 to 6 are the wire contract, and the CREATOR's reader must map the same
        // numbers to the same constructor arguments. Renumbering here without changing the reader
        // would swap or drop values.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 1, OooOOo0(), flags, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(parcel, 2, OooOOOO());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(parcel, 3, OooOOOo());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIntArray(parcel, 4, OooOOO0(), false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 5, OooOO0o());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeIntArray(parcel, 6, OooOOO(), false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, itemsTail);
    }

    /**
     * The arrays are stored by reference, not copied, so later changes to a caller's array show
     * through the getters and in later parcels.
     */
    public ConnectionTelemetryConfiguration(@RecentlyNonNull RootTelemetryConfiguration rootConfig, boolean methodInvocationEnabled, boolean methodTimingEnabled, int[] methodInvocationAllowlist, int maxCall, int[] methodTimingAllowlist) {
        this.OooO0OO = rootConfig;
        this.OooO0Oo = methodInvocationEnabled;
        this.OooO0o0 = methodTimingEnabled;
        this.OooO0o = methodInvocationAllowlist;
        this.OooO0oO = maxCall;
        this.OooO0oo = methodTimingAllowlist;
    }

    public int OooOO0o() {
        return this.OooO0oO;
    }

    @RecentlyNullable
    public int[] OooOOO() {
        return this.OooO0oo;
    }

    @RecentlyNullable
    public int[] OooOOO0() {
        return this.OooO0o;
    }

    public boolean OooOOOO() {
        return this.OooO0Oo;
    }

    public boolean OooOOOo() {
        return this.OooO0o0;
    }

    @RecentlyNonNull
    public RootTelemetryConfiguration OooOOo0() {
        return this.OooO0OO;
    }
}
