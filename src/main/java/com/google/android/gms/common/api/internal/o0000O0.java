package com.google.android.gms.common.api.internal;

abstract class o0000O0
{
    private final GoogleApiClientState OooO00o;
    
    protected o0000O0(final GoogleApiClientState state) {
        super();
        this.OooO00o = state;
    }
    
    protected abstract void OooO00o();
    
    // Runs only while the manager is still in the state this action was created for.
    public final void OooO0O0(final GoogleApiClientStateMachine clientConnectionManager) {
        clientConnectionManager.OooO0OO.lock();
        try {
            // Compares by identity. If the manager has moved to another state since this action
            // was created, it is silently dropped.
            if (clientConnectionManager.OooOOO0 != this.OooO00o) {
                return;
            }
            this.OooO00o();
        }
        finally {
            // Releases the lock even if OooO00o throws.
            clientConnectionManager.OooO0OO.unlock();
        }
    }
}
