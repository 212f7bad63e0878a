/*
 * ServiceConnection that links a bound service back to a BaseGmsClient. On connect, it stores an
 * IGmsServiceBroker in the client's OooOOOO_2 while holding the client's OooOOO lock, then calls
 * OooOo0 with 0 and its role. On disconnect, it clears that field under the same lock and posts
 * message 6 to the client's handler. The role set at construction goes with both events.
 */
package com.google.android.gms.common.internal;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

public final class GmsServiceConnection implements ServiceConnection {
    final BaseGmsClient OooO0Oo;
    private final int OooO0OO;

    @Override // android.content.ServiceConnection
    public final void onServiceConnected(ComponentName component, IBinder binder) {
        // A null binder is reported through access$2500 with code 16, and the broker field is left
        // unchanged.
        if (binder == null) {
            BaseGmsClient.access$2500(this.OooO0Oo, 16);
            return;
        }
        synchronized (this.OooO0Oo.OooOOO) {
            BaseGmsClient baseGmsClient = this.OooO0Oo;
            IInterface queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IGmsServiceBroker");
            // The instanceof test also rejects a null result from queryLocalInterface, so any
            // binder without a local IGmsServiceBroker gets a GmsServiceBrokerProxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IGmsServiceBroker)) {
                queryLocalInterface = new GmsServiceBrokerProxy(binder);
            }
            baseGmsClient.OooOOOO_2 = (IGmsServiceBroker) queryLocalInterface;
        }
        // Called outside the lock, after the broker field has been set.
        this.OooO0Oo.OooOo0(0, null, this.OooO0OO);
    }

    @Override // android.content.ServiceConnection
    public final void onServiceDisconnected(ComponentName component) {
        synchronized (this.OooO0Oo.OooOOO) {
            this.OooO0Oo.OooOOOO_2 = null;
        }
        // arg1 carries the role and arg2 is 1. The handler processes the message later on its own
        // looper rather than inside this callback.
        this.OooO0Oo.OooOO0o.sendMessage(this.OooO0Oo.OooOO0o.obtainMessage(6, this.OooO0OO, 1));
    }

    public GmsServiceConnection(BaseGmsClient client, int gmsServiceRole) {
        this.OooO0Oo = client;
        this.OooO0OO = gmsServiceRole;
    }
}
