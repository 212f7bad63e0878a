package com.google.android.gms.common.api.internal;

import android.os.Bundle;

/**
 * One state of the manager. o0000O0 compares instances by identity with GoogleApiClientStateMachine.OooOOO0 to decide
 * whether to run.
 */
public interface GoogleApiClientState
{
    void OooO00o();
    
     <A extends com.google.android.gms.common.api.Api.OooO0O0_2, T extends ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T Oooo0o(final T p0);
    
    boolean disconnect();
    
    void OooO0O0();
    
    void OooOo0o(final Bundle p0);
    
    void Oooo0o0(final com.google.android.gms.common.ConnectionResult p0, final com.google.android.gms.common.api.Api<?> p1, final boolean p2);
    
    void OooOOo(final int p0);
}
