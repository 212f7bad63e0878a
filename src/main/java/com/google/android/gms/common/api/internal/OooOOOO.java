package com.google.android.gms.common.api.internal;

import android.os.RemoteException;

public abstract class OooOOOO<A extends com.google.android.gms.common.api.OooO00o_2.OooO0O0_2, L> {
    /**
     * Same shape as the Void variant, but this task source carries a Boolean.
     */
    protected abstract void OooO00o(A client, OooO0OO.OooO0oo.OooO0O0.OooO0O0.OooO0oO.OooOOO<Boolean> taskSource) throws RemoteException;
}
