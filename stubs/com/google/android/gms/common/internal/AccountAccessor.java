/* Stand-in for Play services' AccountAccessor: reads the account from an IAccountAccessor under the caller's own identity. */
package com.google.android.gms.common.internal;

import android.accounts.Account;
import android.os.Binder;
import android.os.RemoteException;
import android.util.Log;

public final class AccountAccessor {
    private AccountAccessor() {
    }

    /** getAccountBinderSafe: null when there is no accessor or the call fails. */
    public static Account Oooo0o0(IAccountAccessor accessor) {
        if (accessor == null) {
            return null;
        }
        long token = Binder.clearCallingIdentity();
        try {
            return accessor.zzb();
        } catch (RemoteException e) {
            Log.w("AccountAccessor", "Remote account accessor probably died");
            return null;
        } finally {
            Binder.restoreCallingIdentity(token);
        }
    }
}
