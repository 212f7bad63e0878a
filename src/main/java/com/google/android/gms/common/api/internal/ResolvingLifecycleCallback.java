/*
 * Abstract lifecycle callback that also listens for dialog cancellation; its cancel handler does
 * nothing and subclasses may override it.
 */
package com.google.android.gms.common.api.internal;

import android.content.DialogInterface;

import com.google.android.gms.common.ConnectionResult;

public abstract class ResolvingLifecycleCallback extends LifecycleCallback implements DialogInterface.OnCancelListener {

    public final void OooO0O0(ConnectionResult result, int requestCode) {
        throw null;
	}

    @Override
    public void onCancel(DialogInterface dialog) {
    }

}
