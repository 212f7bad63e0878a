/* Stand-in for the debugger's icon ids: status icons as drawable resources. */
package com.applovin.sdk;

public final class DebuggerDrawables {

    public static final int statusOk = R.drawable.ic_status_ok;
    public static final int statusError = R.drawable.ic_status_error;

    private DebuggerDrawables() {
    }
}
