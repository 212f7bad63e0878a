package com.anchorfree.partner.api.client;

import com.sdk.tasks.TaskOperator;
import com.sdk.tasks.ProbeSettings;

import com.anchorfree.partner.api.model.Credentials;

/**
 * Hands the completed task to the client together with the session and yields the session.
 */
public final class SessionTask implements TaskOperator {
    public final Credentials session;

    public SessionTask(Credentials session) {
        this.session = session;
    }

    @Override
    public final Object execute(ProbeSettings probeSettings) throws Exception {
        Credentials session1 = this.session;
        ApiClient.handleSessionTask(session1, probeSettings);
        return session1;
    }
}
