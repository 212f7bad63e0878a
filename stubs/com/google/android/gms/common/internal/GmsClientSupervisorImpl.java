/* Stand-in for Play services' GmsClientSupervisor implementation: shares one binding per key among client connections. */
package com.google.android.gms.common.internal;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

final class GmsClientSupervisorImpl extends GmsClientSupervisor {
    /** How long an unused binding is kept before it is released. */
    private static final long RELEASE_DELAY_MS = 5000L;

    /** Bindings by key; also the lock for them. */
    final HashMap<ConnectionKey, SharedServiceBinding> OooO0Oo = new HashMap<>();
    final Context OooO0o0;
    final Handler OooO0o;
    final com.google.android.gms.common.stats.ConnectionTracker OooO0oO;
    /** Bind timeout in milliseconds. */
    final long OooO;

    GmsClientSupervisorImpl(Context context) {
        this.OooO0o0 = context.getApplicationContext();
        this.OooO0o = new Handler(Looper.getMainLooper(), new SupervisorHandlerCallback(this, null));
        this.OooO0oO = com.google.android.gms.common.stats.ConnectionTracker.getInstance();
        this.OooO = 15000L;
    }

    @Override
    protected boolean OooO0Oo(ConnectionKey key, ServiceConnection connection, String caller) {
        Preconditions.checkNotNull(connection, "ServiceConnection must not be null");
        synchronized (OooO0Oo) {
            SharedServiceBinding binding = OooO0Oo.get(key);
            if (binding == null) {
                binding = new SharedServiceBinding(this, key);
                binding.OooO0OO(connection, connection, caller);
                binding.OooO00o(caller);
                OooO0Oo.put(key, binding);
            } else {
                OooO0o.removeMessages(0, key);
                if (binding.OooO0oO(connection)) {
                    throw new IllegalStateException("Trying to bind a GmsServiceConnection that was already connected before.  config=" + key);
                }
                binding.OooO0OO(connection, connection, caller);
                int state = binding.OooO0o();
                if (state == 1) {
                    connection.onServiceConnected(binding.OooOO0(), binding.OooO());
                } else if (state == 2) {
                    binding.OooO00o(caller);
                }
            }
            return binding.OooO0o0();
        }
    }

    @Override
    protected void OooO0o0(ConnectionKey key, ServiceConnection connection, String caller) {
        Preconditions.checkNotNull(connection, "ServiceConnection must not be null");
        synchronized (OooO0Oo) {
            SharedServiceBinding binding = OooO0Oo.get(key);
            if (binding == null) {
                throw new IllegalStateException("Nonexistent connection status for service config: " + key);
            }
            if (!binding.OooO0oO(connection)) {
                throw new IllegalStateException("Trying to unbind a GmsServiceConnection  that was not bound before.  config=" + key);
            }
            binding.OooO0Oo(connection, caller);
            if (binding.OooO0oo()) {
                OooO0o.sendMessageDelayed(OooO0o.obtainMessage(0, key), RELEASE_DELAY_MS);
            }
        }
    }
}
