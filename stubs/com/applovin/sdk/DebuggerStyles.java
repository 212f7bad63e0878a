/* Stand-in for the SDK's style ids: the debugger screens' theme. */
package com.applovin.sdk;

public final class DebuggerStyles {

    public static final int theme = android.R.style.Theme_DeviceDefault_Light;

    private DebuggerStyles() {
    }
}
