package com.anchorfree.partner.api.client;

import bolts.Task;

import com.anchorfree.partner.api.model.Credentials;

import java.util.concurrent.CancellationException;

/**
 * Checks the task that precedes a session hand-over. A failed or cancelled task stops the chain, so
 * the session is passed on only after a successful step.
 */
public final class ApiClient {

    private ApiClient() {
    }

    static void handleSessionTask(Credentials session, Task<?> task) throws Exception {
        if (task.isFaulted()) {
            throw task.getError();
        }
        if (task.isCancelled()) {
            throw new CancellationException();
        }
    }
}
