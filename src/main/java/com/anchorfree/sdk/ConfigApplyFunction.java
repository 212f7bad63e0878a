/*
 * Bolts continuation that lets SdkCore.applyConnectionStatus fill the held SessionInfo2.Builder
 * from the finished task, then returns that same builder as the task's result.
 */
package com.anchorfree.sdk;

import bolts.Continuation;
import bolts.Task;

public final class ConfigApplyFunction implements Continuation {

    public final SessionInfo2.Builder builder;

    public ConfigApplyFunction(SessionInfo2.Builder builder) {
        this.builder = builder;
    }

    @Override
    public final Object then(Task task) throws Exception {
        SessionInfo2.Builder builder = this.builder;
        SdkCore.applyConnectionStatus(builder, task);
        return builder;
    }
}
