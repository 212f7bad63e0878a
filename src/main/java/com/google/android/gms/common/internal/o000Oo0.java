package com.google.android.gms.common.internal;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Created through o000O00. The ids 1 to 4 written below must stay aligned with that reader.
 */
public final class o000Oo0 extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    public static final Parcelable.Creator<o000Oo0> CREATOR = new o000O00();
    Bundle OooO0OO;
    com.google.android.gms.common.OooO0o_2[] OooO0Oo;
    int OooO0o0;
    OooO OooO0o;

    /**
     * Leaves every field null or 0.
     */
    public o000Oo0() {
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // start goes to the closing call after the last field, so every field has to be written
        // between the two.
        int start = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(parcel);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeBundle(parcel, 1, this.OooO0OO, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(parcel, 2, this.OooO0Oo, i, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(parcel, 3, this.OooO0o0);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeParcelable(parcel, 4, this.OooO0o, i, false);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(parcel, start);
    }

    o000Oo0(Bundle bundle, com.google.android.gms.common.OooO0o_2[] featureArr, int i, OooO telemetryConfiguration) {
        this.OooO0OO = bundle;
        this.OooO0Oo = featureArr;
        this.OooO0o0 = i;
        this.OooO0o = telemetryConfiguration;
    }
}
