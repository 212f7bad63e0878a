/* Stand-in for Play services' GoogleApiClient: the abstract client and its two connection listeners. */
package com.google.android.gms.common.api;

import android.os.Bundle;
import android.os.Looper;

import com.google.android.gms.common.api.internal.TransformedResult;

import java.io.FileDescriptor;
import java.io.PrintWriter;

public abstract class GoogleApiClient {
    public abstract void connect();

    public abstract void disconnect();

    /** dump */
    public abstract void OooO0o0(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    /** isConnected */
    public abstract boolean OooO0oo();

    /** execute */
    public <A extends Api.OooO0O0_2, T extends com.google.android.gms.common.api.internal.ApiMethodImpl<? extends Result, A>> T OooO0o(T call) {
        throw new UnsupportedOperationException();
    }

    /** getLooper */
    public Looper OooO0oO() {
        throw new UnsupportedOperationException();
    }

    /** Called when a transformed result is done. */
    public void OooO(TransformedResult result) {
        throw new UnsupportedOperationException();
    }

    /** ConnectionCallbacks. */
    public interface OooO0O0_2 {
        /** onConnected */
        void OooOo0o(Bundle connectionHint);

        /** onConnectionSuspended */
        void OooOOo(int cause);
    }

    /** OnConnectionFailedListener. */
    public interface OooO0OO_2 {
        /** onConnectionFailed */
        void OoooO(com.google.android.gms.common.ConnectionResult result);
    }
}
