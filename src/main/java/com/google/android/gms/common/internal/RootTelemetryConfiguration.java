/*
 * Immutable parcelable value holding the minVersion, enabled, secure, maxVersion and timeout
 * arguments. writeToParcel stores each value under its own safe-parcel field id inside an object
 * header, reading through the getters.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;

public class RootTelemetryConfiguration extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<RootTelemetryConfiguration> CREATOR = new RootTelemetryConfigurationCreator();

    private final int OooO0OO;
    private final boolean OooO0Oo;
    private final boolean OooO0o0;
    private final int OooO0o;
    private final int OooO0oO;

    @Override
    public final void writeToParcel(@RecentlyNonNull Parcel out, int flags) {
        // The start position returned here must reach finishObjectHeader, which fills in the
        // object's total length once the fields are written.
        int begin = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        // Ids map 1 to minVersion, 2 to enabled, 3 to secure, 4 to maxVersion and 5 to timeout.
        // Whatever reads the parcel back must use the same ids.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1, OooOOOo());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 2, OooOOO());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBoolean(out, 3, OooOOOO());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 4, OooOO0o());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 5, OooOOO0());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, begin);
    }

    public RootTelemetryConfiguration(int minVersion,
                            boolean enabled,
                            boolean secure,
                            int maxVersion,
                            int timeout) {
        this.OooO0OO = minVersion;
        this.OooO0Oo = enabled;
        this.OooO0o0 = secure;
        this.OooO0o = maxVersion;
        this.OooO0oO = timeout;
    }

    /**
     * Getter names do not follow field order: OooOO0o gives maxVersion, OooOOO0 gives timeout and
     * OooOOOo gives minVersion.
     */
    public int OooOO0o() {
        return OooO0o;
    }

    public boolean OooOOO() {
        return OooO0Oo;
    }

    public int OooOOO0() {
        return OooO0oO;
    }

    public boolean OooOOOO() {
        return OooO0o0;
    }

    public int OooOOOo() {
        return OooO0OO;
    }

}
