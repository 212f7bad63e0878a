/*
 * Parcelable request that carries versions, a package name, a callback binder or an account,
 * scopes, extras, required and optional feature lists, flags and an attribution tag. The
 * package-private constructor takes every value, and for old protocol versions it derives the
 * account from the binder. The public constructor fills in only fixed defaults, the client version
 * and the tag. Most fields are package-private and not final, so code in the package can change
 * them before writeToParcel hands the object to GetServiceRequestCreator.OooO00o.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.RecentlyNonNull;
import androidx.annotation.RecentlyNullable;

import com.google.android.gms.common.api.Scope;

/**
 * Parcelable connection request. Its fields are written by GetServiceRequestCreator, so a field change here must be
 * matched there.
 */
public class GetServiceRequest extends com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable {
    @RecentlyNonNull
    public static final Parcelable.Creator<GetServiceRequest> CREATOR = new GetServiceRequestCreator();
    /**
     * Protocol version. The public constructor fixes it at 6, and the full constructor compares it
     * with 2 to decide how the account arrives.
     */
    final int OooO0OO;
    final int OooO0Oo;
    int OooO0o0;
    /**
     * Package name; it stays null after the public constructor.
     */
    String OooO0o;
    Account OooOO0_3;
    /**
     * Stays null when the version is below 2, because in that case the binder is used only to
     * obtain the account.
     */
    IBinder OooO0oO;
    Scope[] OooO0oo;
    Bundle OooO;
    com.google.android.gms.common.Feature[] OooOO0O;
    com.google.android.gms.common.Feature[] OooOO0o;
    /**
     * Set to true by the public constructor.
     */
    boolean OooOOO0;
    int OooOOO;
    boolean OooOOOO;
    /**
     * Attribution tag, read back by OooOO0o.
     */
    private final String OooOOOo;

    @Override // android.os.Parcelable
    public final void writeToParcel(@RecentlyNonNull Parcel parcel, int flags) {
        GetServiceRequestCreator.OooO00o(this, parcel, flags);
    }

    GetServiceRequest(int version, int clientVersion, int apiVersion, String packageName, IBinder callbackBinder, Scope[] scopes, Bundle extras, Account account, com.google.android.gms.common.Feature[] requiredFeatures, com.google.android.gms.common.Feature[] optionalFeatures, boolean requireAuth, int connectionFlags, boolean requestFlag, String attributionTag) {
        this.OooO0OO = version;
        this.OooO0Oo = clientVersion;
        this.OooO0o0 = apiVersion;
        // When the name equals the literal, the literal instance is stored instead; the stored
        // value is equal either way. A null name is stored as null, because equals on a literal
        // returns false for null.
        if ("com.google.android.gms".equals(packageName)) {
            this.OooO0o = "com.google.android.gms";
        } else {
            this.OooO0o = packageName;
        }
        // Older protocol versions carry the account through an accessor binder.
        if (version < 2) {
            // The binder is wrapped as an IAccountAccessor, and AccountAccessor.Oooo0o0 turns it
            // into the account. The account argument is ignored here, and a null binder leaves the
            // account null.
            this.OooOO0_3 = callbackBinder != null ? AccountAccessor.Oooo0o0(IAccountAccessor.OooO00o_2.OooOo0o(callbackBinder)) : null;
        } else {
            // From version 2 on, the binder and the account are both stored as given.
            this.OooO0oO = callbackBinder;
            this.OooOO0_3 = account;
        }
        this.OooO0oo = scopes;
        this.OooO = extras;
        this.OooOO0O = requiredFeatures;
        this.OooOO0o = optionalFeatures;
        this.OooOOO0 = requireAuth;
        this.OooOOO = connectionFlags;
        this.OooOOOO = requestFlag;
        this.OooOOOo = attributionTag;
    }

    public GetServiceRequest(int clientVersion, String attributionTag) {
        // Example: GetServiceRequest(5, "tag") gives version 6, clientVersion 5, apiVersion taken
        // from GoogleApiAvailabilityLight.OooO00o and OooOOO0 true. Every other field stays null,
        // zero or false.
        this.OooO0OO = 6;
        this.OooO0o0 = com.google.android.gms.common.GoogleApiAvailabilityLight.OooO00o;
        this.OooO0Oo = clientVersion;
        this.OooOOO0 = true;
        this.OooOOOo = attributionTag;
    }

    @RecentlyNullable
    public final String OooOO0o() {
        return this.OooOOOo;
    }
}
