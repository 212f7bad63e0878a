/*
 * Shares one service binding, keyed by a ConnectionKey, among the ServiceConnection callers held
 * in a map. OooO00o starts the bind and posts a delayed message 1 for the key on the supervisor's
 * handler. A connect or disconnect callback cancels that message, stores the binder and component
 * name, forwards the event to every mapped connection and updates the state code. OooO0O0 cancels
 * the message, unbinds and resets to disconnected.
 */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

final class SharedServiceBinding implements ServiceConnection, o000OOo0 {
    final GmsClientSupervisorImpl OooO;
    private final ConnectionKey OooO0oO;
    /**
     * Maps each caller's connection to the connection that receives forwarded events; a caller
     * added twice keeps only its latest value.
     */
    private final Map<ServiceConnection, ServiceConnection> OooO0OO;
    // 1 = connected, 2 = disconnected, 3 = binding in progress
    private int OooO0Oo = 2;
    /**
     * True only while the last bind request returned true and OooO0O0 has not run since.
     */
    private boolean OooO0o0;
    private IBinder OooO0o;
    private ComponentName OooO0oo;

    public SharedServiceBinding(GmsClientSupervisorImpl gmsClientSupervisor, ConnectionKey connectionInfo) {
        this.OooO = gmsClientSupervisor;
        this.OooO0oO = connectionInfo;
        this.OooO0OO = new HashMap<>();
    }

    public final int OooO0o() {
        return this.OooO0Oo;
    }

    public final ComponentName OooOO0() {
        return this.OooO0oo;
    }

    public final IBinder OooO() {
        return this.OooO0o;
    }

    public final void OooO00o(String str) {
        this.OooO0Oo = 3;
        // Passes this object as the ServiceConnection, so the platform's callbacks land in
        // onServiceConnected and onServiceDisconnected below.
        boolean bound = this.OooO.OooO0oO.OooO0Oo(this.OooO.OooO0o0, str, this.OooO0oO.OooO0Oo(this.OooO.OooO0o0), this, this.OooO0oO.OooO0OO());
        this.OooO0o0 = bound;
        if (bound) {
            // The message carries the ConnectionKey, so removeMessages(1, key) cancels only this
            // binding's pending message.
            this.OooO.OooO0o.sendMessageDelayed(this.OooO.OooO0o.obtainMessage(1, this.OooO0oO), this.OooO.OooO);
            return;
        }
        // Binding failed: release the connection and go back to the disconnected state.
        this.OooO0Oo = 2;
        try {
            // unbindService throws IllegalArgumentException for a connection that is not
            // registered; it is ignored here, so the state stays 2.
            this.OooO.OooO0oO.unbindService(this.OooO.OooO0o0, this);
        } catch (IllegalArgumentException unused) {
        }
    }

    public final void OooO0O0(String str) {
        this.OooO.OooO0o.removeMessages(1, this.OooO0oO);
        this.OooO.OooO0oO.unbindService(this.OooO.OooO0o0, this);
        this.OooO0o0 = false;
        this.OooO0Oo = 2;
    }

    public final void OooO0OO(ServiceConnection serviceConnection, ServiceConnection serviceConnection2, String str) {
        this.OooO0OO.put(serviceConnection, serviceConnection2);
    }

    public final void OooO0Oo(ServiceConnection serviceConnection, String str) {
        this.OooO0OO.remove(serviceConnection);
    }

    public final boolean OooO0oo() {
        return this.OooO0OO.isEmpty();
    }

    public final boolean OooO0oO(ServiceConnection serviceConnection) {
        return this.OooO0OO.containsKey(serviceConnection);
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // Holds the supervisor's OooO0Oo lock while updating fields and forwarding, and sets state
        // 1 only after every mapped connection has been told.
        synchronized (this.OooO.OooO0Oo) {
            this.OooO.OooO0o.removeMessages(1, this.OooO0oO);
            this.OooO0o = iBinder;
            this.OooO0oo = componentName;
            Iterator<ServiceConnection> it = this.OooO0OO.values().iterator();
            while (it.hasNext()) {
                it.next().onServiceConnected(componentName, iBinder);
            }
            this.OooO0Oo = 1;
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        synchronized (this.OooO.OooO0Oo) {
            this.OooO.OooO0o.removeMessages(1, this.OooO0oO);
            this.OooO0o = null;
            this.OooO0oo = componentName;
            Iterator<ServiceConnection> it = this.OooO0OO.values().iterator();
            while (it.hasNext()) {
                it.next().onServiceDisconnected(componentName);
            }
            this.OooO0Oo = 2;
        }
    }

    public final boolean OooO0o0() {
        return this.OooO0o0;
    }
}
