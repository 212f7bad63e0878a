/* Stand-in for the ad SDK's composite exception: several failures thrown as one, the first as cause. */
package com.bytedance.sdk.openadsdk.support.chain.exception;

import java.util.List;

public class CompositeException extends Exception {

    public CompositeException(List<Throwable> errors) {
        super(errors.size() + " error(s)", errors.isEmpty() ? null : errors.get(0));
        for (int i = 1; i < errors.size(); i++) {
            addSuppressed(errors.get(i));
        }
    }
}
