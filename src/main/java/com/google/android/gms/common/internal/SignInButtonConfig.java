/*
 * Holds three ints and a scope array, fixed at construction, and writes them as a safe-parcel
 * object. SignInButtonConfigCreator reads the same field ids back and passes them to the
 * package-private constructor. The getters feed writeToParcel, so the parcel always carries what
 * they return.
 */
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.api.Scope;

public class SignInButtonConfig extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    /**
     * Android finds this creator by the field name CREATOR when rebuilding the object from a
     * Parcel.
     */
    public static final Parcelable.Creator<SignInButtonConfig> CREATOR = new SignInButtonConfigCreator();
    /**
     * The version is written as field 1 but has no getter.
     */
    private final int OooO0OO;
    private final int OooO0Oo;
    private final int OooO0o0;
    @Deprecated
    private final Scope[] OooO0o;

    /**
     * Takes the version explicitly; the public constructor always uses 1.
     */
    SignInButtonConfig(int version, int apiVersion, int flags, Scope[] scopes) {
        this.OooO0OO = version;
        this.OooO0Oo = apiVersion;
        this.OooO0o0 = flags;
        // The array reference is kept as passed, so OooOOO returns that same array and later
        // changes made by the caller are also written to the parcel.
        this.OooO0o = scopes;
    }

    public int OooOO0o() {
        return OooO0Oo;
    }

    @Deprecated
    public Scope[] OooOOO() {
        return OooO0o;
    }

    public int OooOOO0() {
        return OooO0o0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        // Field ids 1–4 form the parcel layout, and field 4 holds the deprecated scope array.
        int begin = com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.beginObjectHeader(out);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 1, OooO0OO);
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 2, OooOO0o());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeInt(out, 3, OooOOO0());
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.writeTypedArray(out, 4, OooOOO(), flags, false);
        // Closing the header opened at begin lets a reader find where this object ends and skip
        // ids it does not know.
        com.google.android.gms.common.internal.safeparcel.SafeParcelWriter.finishObjectHeader(out, begin);
    }

    public SignInButtonConfig(int apiVersion,
                        int flags,
                        Scope[] scopes) {
        // Always stamps version 1.
        this(1, apiVersion, flags, scopes);
    }
}
