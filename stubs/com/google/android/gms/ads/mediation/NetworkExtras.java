/* Stand-in for the ads SDK's per-network request extras (type only). */
package com.google.android.gms.ads.mediation;

public interface NetworkExtras {
}
