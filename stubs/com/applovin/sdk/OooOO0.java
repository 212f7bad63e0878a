/* Stand-in for the SDK's style ids: the debugger screens' theme. */
package com.applovin.sdk;

public final class OooOO0 {

    public static final int OooO00o = android.R.style.Theme_DeviceDefault_Light;

    private OooOO0() {
    }
}
