/*
 * Holds the named branches used by the branch-selecting interceptors. The nested Builder fills a
 * map of branch names to BranchSpec lists and hands that same map to an InterceptorSpec as its
 * single argument. ChainImpl later attaches the interceptor, and init receives that map back.
 * Subclasses look up a branch by name through getBranches. They use endsWithPassThrough to decide
 * whether a branch's result continues down the outer chain.
 */
package com.bytedance.sdk.openadsdk.interceptor;

import com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BranchBase<IN, OUT> extends Interceptor<IN, OUT> {

    private Map<String, BranchSpec> branches;

    BranchBase() {
    }

    @Override
    protected final void init(Object... args) {
        super.init(args);
        // Exactly one non-null argument is required, which is the form Builder.interceptor
        // produces through setArgs(branches).
        if (args == null || args.length != 1 || args[0] == null) {
            throw new IllegalStateException("args error");
        }
        try {
            branches = (Map<String, BranchSpec>) args[0];
        } catch (ClassCastException e) {
            throw new IllegalArgumentException(e);
        }
    }

    Map<String, BranchSpec> getBranches() {
        return this.branches;
    }

    boolean endsWithPassThrough(List<InterceptorSpec> interceptors) {
        if (interceptors.isEmpty()) {
            return false;
        }
        // An empty branch does not count as passing through. The comparison is on the exact class,
        // so a subclass of PassThroughInterceptor as the last step does not count either.
        return (interceptors.get(interceptors.size() - 1).interceptorClass == PassThroughInterceptor.class);
    }

    public static final class Builder {

        private Map<String, BranchSpec> branches = new HashMap<>();//使用HashMap
        private UpdateCallback typeToken;

        public Builder() {
        }

        public InterceptorSpec interceptor(Class<? extends BranchBase> clazz) {
            InterceptorSpec.Builder builder = InterceptorSpec.Builder.newBuilder();
            builder.setInterceptorClass(clazz);
            // The map itself is stored, not a copy, so branches added with branch() after this
            // call are still seen by the built spec.
            builder.setArgs(branches);
            builder.setTypeToken(typeToken);
            return builder.build();
        }

        public BranchSpec branch(String name) {
            if (branches.containsKey(name)) {
                throw new IllegalArgumentException("duplicated branch name");
            }
            BranchSpec branch = new BranchSpec();
            branches.put(name, branch);
            return branch;
        }
    }

    public static final class BranchSpec {

        List<InterceptorSpec> interceptors = new ArrayList<>();

        public BranchSpec() {
        }

        public BranchSpec addInterceptor(InterceptorSpec interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public BranchSpec addInterceptors(List<InterceptorSpec> subInterceptors) {
            interceptors.addAll(subInterceptors);
            return this;
        }
    }
}
