/* Stand-in for Play services' BaseGmsClient CallbackProxy: delivers one callback to a listener, or reports that it could not. */
package com.google.android.gms.common.internal;

public abstract class CallbackProxy<TListener> {
    private TListener listener;

    public CallbackProxy(BaseGmsClient<?> client, TListener listener) {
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
