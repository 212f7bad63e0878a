/* Stand-in for Play services' BackgroundDetector: only its listener type. */
package com.google.android.gms.common.api.internal;

public final class BackgroundDetector {
    /** Told when the app moves to or from the background. */
    public interface OooO00o_3 {
        void OooO00o(boolean background);
    }
}
