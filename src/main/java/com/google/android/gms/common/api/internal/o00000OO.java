package com.google.android.gms.common.api.internal;

import android.os.DeadObjectException;
import android.os.RemoteException;
import android.os.TransactionTooLargeException;

import com.google.android.gms.common.api.Status;

public abstract class o00000OO {
    
    public o00000OO(final int value) {
        super();
    }
    
    /**
     * Wraps a failed remote call as a Status with code 8. The prefix is added only for a
     * TransactionTooLargeException and only when PlatformVersion.isAtLeastIceCreamSandwichMR1() is true. A null message is
     * appended as "null".
     */
    static Status OooO00o(final RemoteException exception) {
        final StringBuilder sb = new StringBuilder();
        if (com.google.android.gms.common.util.PlatformVersion.isAtLeastIceCreamSandwichMR1() && exception instanceof TransactionTooLargeException) {
            sb.append("TransactionTooLargeException: ");
        }
        sb.append(exception.getLocalizedMessage());
        return new Status(8, sb.toString());
    }
    
    public abstract void OooO0OO(final GoogleApiManager.OooO00o_2<?> p0) throws DeadObjectException;
    
    public abstract void OooO0Oo(final OooOo p0, final boolean p1);
    
    public abstract void OooO0O0(final Status p0);
    
    public abstract void OooO0o0(final RuntimeException p0);
}
