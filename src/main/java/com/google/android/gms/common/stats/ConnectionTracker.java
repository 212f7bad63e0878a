/*
 * Singleton that binds and unbinds Android services and remembers the ServiceConnection objects it
 * bound. bindService and OooO0Oo both go through OooO0o0. That method refuses packages flagged as
 * stopped, records the connection in the shared concurrent map, and removes the entry again if the
 * bind does not succeed. unbindService looks a connection up in that map, unbinds it and drops the
 * entry. Connections that are o000OOo0 instances bypass the map in both directions.
 */
package com.google.android.gms.common.stats;

import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.RecentlyNonNull;

import com.google.android.gms.common.wrappers.Wrappers;
import com.google.android.gms.common.internal.o000OOo0;
import com.google.android.gms.common.internal.Preconditions;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nullable;

public class ConnectionTracker {
    @Nullable
    private static volatile ConnectionTracker OooO0OO;
    /**
     * Lock used only to create the singleton.
     */
    private static final Object OooO0O0 = new Object();
    // tracked connections, each one mapped to itself
    @RecentlyNonNull
    public ConcurrentHashMap<ServiceConnection, ServiceConnection> OooO00o = new ConcurrentHashMap<>();

    private ConnectionTracker() {
    }

    @RecentlyNonNull
    public static ConnectionTracker getInstance() {
        // Double-checked creation: the volatile field makes the instance built inside the lock
        // visible to threads that skip the lock on later calls.
        if (OooO0OO == null) {
            synchronized (OooO0O0) {
                if (OooO0OO == null) {
                    OooO0OO = new ConnectionTracker();
                }
            }
        }
        ConnectionTracker tracker = OooO0OO;
        Preconditions.checkNotNull(tracker);
        return tracker;
    }

    /**
     * True means the connection is tracked in the map; o000OOo0 instances go straight to the
     * Context.
     */
    private static boolean OooO0o(ServiceConnection serviceConnection) {
        return !(serviceConnection instanceof o000OOo0);
    }

    @SuppressLint("UntrackedBindService")
    private final boolean OooO0o0(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, boolean flag) {
        ComponentName component = intent.getComponent();
        if (component != null) {
            String packageName = component.getPackageName();
            // the result of this comparison is not used
            "com.google.android.gms".equals(packageName);
            try {
                // Bit 2097152 is ApplicationInfo.FLAG_STOPPED, as the warning text says; binding
                // into such a package returns false without calling Context.bindService.
                if ((Wrappers.packageManager(context).getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException unused) {
            }
        }
        if (OooO0o(serviceConnection)) {
            // A non-null result that is a different object means an equal key is already mapped.
            // Only then is the warning logged, and the earlier entry is kept.
            ServiceConnection previous = this.OooO00o.putIfAbsent(serviceConnection, serviceConnection);
            if (!(previous == null || serviceConnection == previous)) {
                Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", new Object[]{serviceConnection, str, intent.getAction()}));
            }
            // failed stays true if bindService returns false or throws, so the finally block
            // undoes the entry in both cases.
            boolean failed = true;
            try {
                boolean bindService = context.bindService(intent, serviceConnection, i);
                if (bindService) {
                    failed = false;
                }
                return bindService;
            } finally {
                if (failed) {
                    // The two-argument remove deletes the entry only while it still maps to this
                    // same connection, so an earlier entry for an equal key survives.
                    this.OooO00o.remove(serviceConnection, serviceConnection);
                }
            }
        }
        // Untracked connections are bound directly, with no stopped-package result beyond the
        // check above.
        return context.bindService(intent, serviceConnection, i);
    }

    @SuppressLint("UntrackedBindService")
    private static void OooO0oO(Context context, ServiceConnection serviceConnection) {
        try {
            context.unbindService(serviceConnection);
        } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException unused) {
        }
    }

    public boolean bindService(@RecentlyNonNull Context context, @RecentlyNonNull Intent intent, @RecentlyNonNull ServiceConnection serviceConnection, int i) {
        // The context's class name serves only as the label in the duplicate warning.
        String name = context.getClass().getName();
        return OooO0o0(context, name, intent, serviceConnection, i, true);
    }

    @SuppressLint({"UntrackedBindService"})
    public void unbindService(@RecentlyNonNull Context context, @RecentlyNonNull ServiceConnection serviceConnection) {
        // For a tracked connection, the stored value is unbound (this may be the earlier equal
        // instance). The entry is then removed in finally, even if unbinding throws something
        // OooO0oO does not catch.
        if (OooO0o(serviceConnection) && this.OooO00o.containsKey(serviceConnection)) {
            try {
                OooO0oO(context, this.OooO00o.get(serviceConnection));
            } finally {
                this.OooO00o.remove(serviceConnection);
            }
        } else {
            OooO0oO(context, serviceConnection);
        }
    }

    /**
     * Same as bindService, but the caller supplies the label used in the duplicate warning.
     */
    public final boolean OooO0Oo(@RecentlyNonNull Context context, @RecentlyNonNull String str, @RecentlyNonNull Intent intent, @RecentlyNonNull ServiceConnection serviceConnection, int i) {
        return OooO0o0(context, str, intent, serviceConnection, i, true);
    }
}
