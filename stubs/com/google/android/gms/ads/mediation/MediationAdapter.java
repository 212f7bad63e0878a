/* Stand-in for the ads SDK's mediation adapter (type only). */
package com.google.android.gms.ads.mediation;

public interface MediationAdapter {
}
