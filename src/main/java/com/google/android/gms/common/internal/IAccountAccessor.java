/*
 * Binder interface that supplies an Account through zzb, with an abstract stub whose static
 * OooOo0o turns a binder into an IAccountAccessor.
 */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

import androidx.annotation.RecentlyNonNull;

import app.ipc.binder.BinderStub;

public interface IAccountAccessor extends IInterface {

    abstract class OooO00o_2 extends BinderStub implements IAccountAccessor {
        @RecentlyNonNull
        public static IAccountAccessor OooOo0o(@RecentlyNonNull IBinder binder) {
            // A null binder gives null.
            if (binder == null) {
                return null;
            }
            // Within the same process the local object is returned directly. Otherwise calls go
            // through the AccountAccessorProxy across the binder.
            IInterface iInterface = binder.queryLocalInterface("com.google.android.gms.common.internal.IAccountAccessor");
            if (iInterface instanceof IAccountAccessor) {
                return (IAccountAccessor) iInterface;
            }
            return new AccountAccessorProxy(binder);
        }

        protected OooO00o_2() {
            super("com.google.android.gms.common.internal.IAccountAccessor");
        }
    }

    @RecentlyNonNull
    Account zzb() throws RemoteException;
}
