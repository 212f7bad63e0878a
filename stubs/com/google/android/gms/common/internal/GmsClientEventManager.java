/* Stand-in for Play services' GmsClientEventManager: only its state interface is used. */
package com.google.android.gms.common.internal;

public final class GmsClientEventManager {
    private GmsClientEventManager() {
    }

    /** GmsClientEventState */
    public interface OooO00o_2 {
        boolean isConnected();

        android.os.Bundle getConnectionHint();
    }
}
