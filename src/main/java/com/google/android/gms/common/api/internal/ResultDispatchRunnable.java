/*
 * Runnable holding a SignInResponse2 that, when run, hands it to coordinator.o00o0o0O on whichever
 * thread runs it.
 */
package com.google.android.gms.common.api.internal;

import signin.internal.callback.SignInResponse2;

final class ResultDispatchRunnable implements Runnable {
    private final o00 coordinator;
    private final SignInResponse2 response;

    ResultDispatchRunnable(o00 coordinator, SignInResponse2 response) {
        this.coordinator = coordinator;
        this.response = response;
    }

    @Override
    public final void run() {
        coordinator.o00o0o0O(response);
    }
}
