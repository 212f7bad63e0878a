/* Stand-in for Play services' package-change receiver (zabq): runs its task once Play services is installed. */
package com.google.android.gms.common.api.internal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class zabq extends BroadcastReceiver {
    private final o000O0 task;
    private Context context;

    public zabq(o000O0 task) {
        this.task = task;
    }

    /** Keeps the context the receiver is registered with. */
    public final void OooO0O0(Context context) {
        this.context = context;
    }

    /** Unregisters the receiver. */
    public final synchronized void OooO00o() {
        if (context != null) {
            context.unregisterReceiver(this);
        }
        context = null;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        Uri data = intent.getData();
        if (data != null && "com.google.android.gms".equals(data.getSchemeSpecificPart())) {
            task.OooO00o();
            OooO00o();
        }
    }
}
