package com.anchorfree.vpnsdk.network.probe;

import OooO0OO.OooO0OO.OooO0Oo.OooOOO0;
import OooO0OO.OooO0OO.OooO0Oo.OooOOOO;

public final class TaskCallable implements OooOOO0 {
    public final OooOOOO task;

    public TaskCallable(OooOOOO task) {
        this.task = task;
    }

    /**
     * Hands the stored task and the argument to ProbeTasks, then returns the stored task rather
     * than the argument.
     */
    @Override
    public final Object OooO00o(OooOOOO task) throws Exception {
        OooOOOO probeSettings = this.task;
        ProbeTasks.access$2400(probeSettings, task);
        return probeSettings;
    }
}
