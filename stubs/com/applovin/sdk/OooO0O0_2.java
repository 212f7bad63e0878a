/* Stand-in for the SDK's drawable ids: the close icon and the animated mute and unmute icons. */
package com.applovin.sdk;

public final class OooO0O0_2 {

    public static final int OooO0o = R.drawable.ic_close;
    public static final int OooO0oo = R.drawable.applovin_muted_animated;
    public static final int OooO0oO = R.drawable.applovin_unmuted_animated;

    private OooO0O0_2() {
    }
}
