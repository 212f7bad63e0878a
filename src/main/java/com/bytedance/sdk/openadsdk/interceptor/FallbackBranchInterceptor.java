/*
 * Works like BranchInterceptor, but switches to another branch on error. selectBranch names the
 * first branch; after each failure, fallbackBranch gets the error and the failed branch's name and
 * names the next one. The loop ends when a branch succeeds, when a name matches no branch, or when
 * a selector throws. Naming the same branch again simply reruns it.
 */
package com.bytedance.sdk.openadsdk.interceptor;

import java.util.List;

public abstract class FallbackBranchInterceptor<IN, OUT> extends BranchBase<IN, OUT> {

    protected abstract String selectBranch(Chain<OUT> chain, IN input);

    protected abstract String fallbackBranch(Chain<OUT> chain, IN input, Throwable e, String previousBranchName);

    private String branchName;// 当前的Branch分支名字

    @Override
    public final Object intercept(Chain<OUT> chain, IN input) throws Throwable {
        ChainWrapper<OUT> chainWrapper = new ChainWrapper(chain);
        branchName = selectBranch(chainWrapper, input);
        BranchSpec branchSpec = getBranches().get(branchName);
        Throwable lastError = null;
        while (branchSpec != null) {
            List<InterceptorSpec> interceptors = branchSpec.interceptors;
            Chain<IN> fork = ChainFactory.createChain(interceptors, ((ChainImpl) chain).invoker, this);
            try {
                //noinspection unchecked
                Object val = fork.proceed(input);
                // chain.proceed is inside the try, so an error further down the outer chain after
                // a pass-through branch also triggers a fallback.
                if (endsWithPassThrough(interceptors)) {
                    return chain.proceed((OUT) val);
                } else {
                    return val;
                }
            } catch (ChainImpl.ChainException e) {
                // The wrapper is removed so fallbackBranch sees the error raised by the step that
                // failed.
                Throwable throwable = e.getCause();
                lastError = throwable;
                ChainWrapper<OUT> chainWrapper2 = new ChainWrapper(chain);
                branchName = fallbackBranch(chainWrapper2, input, throwable, branchName);
                branchSpec = getBranches().get(branchName);
            } catch (Throwable throwable) {
                lastError = throwable;
                ChainWrapper<OUT> chainWrapper2 = new ChainWrapper(chain);
                branchName = fallbackBranch(chainWrapper2, input, throwable, branchName);
                branchSpec = getBranches().get(branchName);
            }
        }
        // Reached when the first choice or any fallback names no branch. The error that caused the
        // last fallback, if any, is kept as the cause.
        throw new IllegalArgumentException("can not found branch，branch name is：" + branchName, lastError);
    }

}
