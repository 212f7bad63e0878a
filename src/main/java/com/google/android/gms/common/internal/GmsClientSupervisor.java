/*
 * Process-wide singleton base for connecting to services by ConnectionKey. getInstance creates a
 * GmsClientSupervisorImpl under a lock on first use. OooO0OO packs its arguments into a
 * ConnectionKey and hands the key to the subclass's OooO0o0. OooO0Oo is a second abstract
 * operation on the same key, connection and caller.
 */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.ServiceConnection;

import androidx.annotation.RecentlyNonNull;

public abstract class GmsClientSupervisor {
    private static final Object OooO0O0 = new Object();
    private static GmsClientSupervisor OooO0OO;
    private static int OooO00o = 4225;

    @RecentlyNonNull
    public static GmsClientSupervisor getInstance(@RecentlyNonNull Context context) {
        synchronized (OooO0O0) {
            if (OooO0OO == null) {
                // Only the first caller's context is used, and it is reduced to the application
                // context; contexts passed on later calls are ignored.
                OooO0OO = new GmsClientSupervisorImpl(context.getApplicationContext());
            }
        }
        return OooO0OO;
    }

    public final void OooO0OO(@RecentlyNonNull String packageName, @RecentlyNonNull String action, int componentType, @RecentlyNonNull ServiceConnection conn, @RecentlyNonNull String callerPackage, boolean bindFlag) {
        // callerPackage is passed next to the key rather than inside it.
        OooO0o0(new ConnectionKey(packageName, action, componentType, bindFlag), conn, callerPackage);
    }

    protected abstract boolean OooO0Oo(ConnectionKey key, ServiceConnection connection, String caller);

    protected abstract void OooO0o0(ConnectionKey key, ServiceConnection connection, String caller);

    /**
     * Returns the static value 4225, which nothing in this class changes.
     */
    public static int OooO00o() {
        return OooO00o;
    }
}
