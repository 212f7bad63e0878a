/* Stand-in for Firebase IID's continuation that keeps only success or failure of a task. */
package com.google.firebase.iid;

import app.tasks.internal.Continuation;
import app.tasks.internal.Task;
import java.io.IOException;

final class DiscardResultContinuation<T> implements Continuation<T, Void> {
    DiscardResultContinuation(InstanceRpc rpc) {
    }

    @Override
    public Void then(Task<T> task) throws IOException {
        task.getResult(IOException.class);
        return null;
    }
}
