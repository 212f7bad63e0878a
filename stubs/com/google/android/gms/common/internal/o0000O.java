/* Stand-in for Play services' BaseGmsClient CallbackProxy (obfuscated as o0000O): delivers one callback to a listener, or reports that it could not. */
package com.google.android.gms.common.internal;

public abstract class o0000O<TListener> {
    private TListener listener;

    public o0000O(BaseGmsClient<?> client, TListener listener) {
        this.listener = listener;
    }

    /** onDeliverCallbackFailed */
    protected abstract void OooO00o();

    /** deliverCallback */
    protected abstract void OooO0O0(TListener listener);

    /** deliverCallback: runs once; a cleared listener is reported as failed. */
    public final void OooO0OO() {
        TListener current;
        synchronized (this) {
            current = listener;
            listener = null;
        }
        if (current != null) {
            OooO0O0(current);
        } else {
            OooO00o();
        }
    }
}
