package com.anchorfree.partner.api.client;

import bolts.Continuation;
import bolts.Task;

import com.anchorfree.partner.api.model.Credentials;

/**
 * Hands the completed task to the client together with the session and yields the session.
 */
public final class SessionTask implements Continuation {
    public final Credentials session;

    public SessionTask(Credentials session) {
        this.session = session;
    }

    @Override
    public final Object then(Task probeSettings) throws Exception {
        Credentials session1 = this.session;
        ApiClient.handleSessionTask(session1, probeSettings);
        return session1;
    }
}
