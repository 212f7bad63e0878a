/*
 * Collects settings through chainable calls that each return this: three methods hand network
 * extras or adapter and custom-event classes with their bundles to one shared mn instance, and zzd
 * keeps a string.
 */
package com.google.android.gms.ads.search;

import android.os.Bundle;

import com.google.android.gms.ads.mediation.MediationAdapter;
import com.google.android.gms.ads.mediation.NetworkExtras;
import com.google.android.gms.ads.mediation.customevent.CustomEvent;
import com.google.android.gms.internal.ads.mn;

public final class zzc {
    /**
     * Stays null until zzd is called, and each later call replaces the earlier value.
     */
    String OooO0O0;
    final mn OooO00o = new mn();

    public final zzc zza(NetworkExtras networkExtras) {
        this.OooO00o.OooOOO(networkExtras);
        return this;
    }

    public final zzc zzb(Class<? extends MediationAdapter> cls, Bundle bundle) {
        this.OooO00o.OooOOOO(cls, bundle);
        return this;
    }

    public final zzc zzc(Class<? extends CustomEvent> cls, Bundle bundle) {
        this.OooO00o.OooOOOo(cls, bundle);
        return this;
    }

    public final zzc zzd(String query_) {
        this.OooO0O0 = query_;
        return this;
    }
}
