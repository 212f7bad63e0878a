/*
 * Runs one named branch per call. selectBranch picks a name from a read-only view of the chain,
 * and an unknown name throws. The branch then runs as a forked chain linked back to this
 * interceptor. Its result is returned as is, or sent on down the outer chain when the branch ends
 * with a PassThroughInterceptor.
 */
package com.bytedance.sdk.openadsdk.interceptor;

import java.util.List;

public abstract class BranchInterceptor<IN, OUT> extends BranchBase<IN, OUT> {

    protected abstract String selectBranch(Chain<OUT> chain, IN input);

    @Override
    public final Object intercept(Chain<OUT> chain, IN input) throws Throwable {
        ChainWrapper<OUT> chainWrapper = new ChainWrapper(chain);
        String branchName = selectBranch(chainWrapper, input);
        BranchSpec branchSpec = getBranches().get(branchName);
        if (branchSpec == null) {
            throw new IllegalArgumentException("can not found branch, branch name is：" + branchName);
        }
        List<InterceptorSpec> interceptors = branchSpec.interceptors;
        Chain<IN> fork = ChainFactory.createChain(interceptors, ((ChainImpl) chain).invoker, this);
        //noinspection unchecked
        Object val = fork.proceed(input);
        if (endsWithPassThrough(interceptors)) {
            return chain.proceed((OUT) val);
        } else {
            return val;
        }
    }
}
