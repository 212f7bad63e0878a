/*
 * Continuation that passes the finished task and its builder to SdkCore.applyVpnState, then
 * returns that same builder as the continuation result.
 */
package com.anchorfree.sdk;

import bolts.Continuation;
import bolts.Task;

public final class ServiceStartAdapter implements Continuation {
    public final SessionInfo2.Builder builder;

    public ServiceStartAdapter(SessionInfo2.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object then(Task task) throws Exception {
        SessionInfo2.Builder current = builder;
        SdkCore.applyVpnState(current, task);
        return current;
    }
}
