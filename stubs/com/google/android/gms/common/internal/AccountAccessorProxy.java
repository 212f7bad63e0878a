/* Stand-in for Play services' IAccountAccessor proxy: asks a remote accessor for its account. */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import app.ipc.binder.ParcelUtils;
import app.ipc.binder.RemoteProxy;

final class AccountAccessorProxy extends RemoteProxy implements IAccountAccessor {
    /** The interface's one call; no stub in this code dispatches it. */
    private static final int GET_ACCOUNT = 1;

    AccountAccessorProxy(IBinder remote) {
        super(remote, "com.google.android.gms.common.internal.IAccountAccessor");
    }

    @Override
    public Account zzb() throws RemoteException {
        Parcel reply = transactAndRead(GET_ACCOUNT, obtainParcelWithDescriptor());
        Account account = ParcelUtils.readParcelable(reply, Account.CREATOR);
        reply.recycle();
        return account;
    }
}
