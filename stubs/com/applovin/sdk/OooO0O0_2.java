/* Stand-in for the SDK's drawable ids: the close icon. */
package com.applovin.sdk;

public final class OooO0O0_2 {

    public static final int OooO0o = R.drawable.ic_close;

    private OooO0O0_2() {
    }
}
