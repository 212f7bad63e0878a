package com.google.android.gms.common.api.internal;

import java.io.FileDescriptor;
import java.io.PrintWriter;

/**
 * Contract implemented by GoogleApiClientStateMachine. dump writes through the given writer, using prefix for
 * indentation.
 */
public interface GoogleApiClientManager {

    void disconnect();

    void OooO0O0();

    void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args);

    boolean isConnected();

    void OooO00o();

    <A extends com.google.android.gms.common.api.Api.OooO0O0_2, T extends ApiMethodImpl<? extends com.google.android.gms.common.api.Result, A>> T Oooo0o(T apiMethod);
}
