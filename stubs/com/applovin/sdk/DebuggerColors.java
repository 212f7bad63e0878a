/* Stand-in for the debugger's colour ids: status colours as colour resources. */
package com.applovin.sdk;

public final class DebuggerColors {

    public static final int statusOk = R.color.status_ok;
    public static final int statusError = R.color.status_error;

    private DebuggerColors() {
    }
}
