/* Stand-in for the ads SDK's custom event (type only). */
package com.google.android.gms.ads.mediation.customevent;

public interface CustomEvent {
}
