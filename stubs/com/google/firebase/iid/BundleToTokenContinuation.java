/* Stand-in for Firebase IID's continuation that turns a reply bundle into a token. */
package com.google.firebase.iid;

import android.os.Bundle;
import app.tasks.internal.Continuation;
import app.tasks.internal.Task;
import java.io.IOException;

final class BundleToTokenContinuation implements Continuation<Bundle, String> {
    BundleToTokenContinuation(InstanceRpc rpc) {
    }

    @Override
    public String then(Task<Bundle> task) throws IOException {
        return InstanceRpc.parseResponse(task.getResult(IOException.class));
    }
}
