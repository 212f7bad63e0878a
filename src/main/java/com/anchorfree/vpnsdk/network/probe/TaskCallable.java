/*
 * Acts as a Bolts continuation. When the task it is chained to completes, it passes its stored
 * task and that completed task to ProbeTasks.afterDelay, then returns the stored task.
 */
package com.anchorfree.vpnsdk.network.probe;

import bolts.Continuation;
import bolts.Task;

public final class TaskCallable implements Continuation {
    public final Task task;

    public TaskCallable(Task task) {
        this.task = task;
    }

    @Override
    public final Object then(Task task) throws Exception {
        Task probeSettings = this.task;
        ProbeTasks.afterDelay(probeSettings, task);
        return probeSettings;
    }
}
