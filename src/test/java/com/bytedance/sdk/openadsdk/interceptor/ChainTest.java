package com.bytedance.sdk.openadsdk.interceptor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Before;
import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The interceptor chain's branch, fallback and retry paths, built as update/pipeline/UpdateTaskFactory
 * builds its pipeline: InterceptorSpec.Builder steps, BranchBase.Builder branches, and
 * ChainFactory.create(specs, null).
 */
public class ChainTest {

    private static final List<String> fallbacks = new ArrayList<>();
    private static int attempts;

    @Before
    public void reset() {
        fallbacks.clear();
        attempts = 0;
    }

    /** Appends its argument to the input and passes it on. */
    public static class Append extends Interceptor<String, String> {
        private String suffix;

        @Override
        protected void init(Object... args) {
            super.init(args);
            suffix = (String) args[0];
        }

        @Override
        public Object intercept(Chain<String> chain, String input) throws Throwable {
            return chain.proceed(input + suffix);
        }
    }

    /** Fails when the input contains its argument, else passes the input on. */
    public static class FailOn extends Interceptor<String, String> {
        private String marker;

        @Override
        protected void init(Object... args) {
            super.init(args);
            marker = (String) args[0];
        }

        @Override
        public Object intercept(Chain<String> chain, String input) throws Throwable {
            if (input.contains(marker)) {
                throw new IOException("rejected " + input);
            }
            return chain.proceed(input);
        }
    }

    /** Picks the branch named by the input's prefix before ':'. */
    public static class ByPrefix extends BranchInterceptor<String, String> {
        @Override
        protected String selectBranch(Chain<String> chain, String input) {
            return input.substring(0, input.indexOf(':'));
        }
    }

    /** Starts with "primary", falls back to "backup", then to the unregistered "none". */
    public static class PrimaryThenBackup extends FallbackBranchInterceptor<String, String> {
        @Override
        protected String selectBranch(Chain<String> chain, String input) {
            return "primary";
        }

        @Override
        protected String fallbackBranch(Chain<String> chain, String input, Throwable e, String previousBranchName) {
            fallbacks.add(previousBranchName + ": " + e.getMessage());
            return "primary".equals(previousBranchName) ? "backup" : "none";
        }
    }

    /** Tries the comma-separated candidates of its input in turn, as FullUpdateTask tries its URLs. */
    public static class TryCandidates extends RetryInterceptor<String, String> {
        private int index;

        @Override
        protected String createAttemptInput() {
            attempts++;
            return getInput().split(",")[index++];
        }

        @Override
        protected boolean shouldRetry(Throwable e) {
            return index < getInput().split(",").length && e instanceof IOException;
        }
    }

    private static InterceptorSpec spec(Class<? extends Interceptor> clazz, Object... args) {
        InterceptorSpec.Builder builder = InterceptorSpec.Builder.newBuilder();
        builder.setInterceptorClass(clazz);
        if (args.length > 0) {
            builder.setArgs(args);
        }
        return builder.build();
    }

    private static InterceptorSpec passThrough() {
        return spec(PassThroughInterceptor.class);
    }

    private static Throwable failureOf(Chain<String> chain, String input) throws Exception {
        try {
            chain.proceed(input);
        } catch (ChainImpl.ChainException e) {
            return e.getCause();
        }
        fail("chain did not fail for " + input);
        return null;
    }

    @Test
    public void branchRunsTheBranchNamedByItsKey() throws Exception {
        BranchBase.Builder branches = new BranchBase.Builder();
        branches.branch("a").addInterceptor(spec(Append.class, "+A")).addInterceptor(passThrough());
        // No PassThroughInterceptor at the end: the branch's result ends the whole chain.
        branches.branch("b").addInterceptor(spec(Append.class, "+B"));
        Chain<String> chain = ChainFactory.create(
                Arrays.asList(branches.interceptor(ByPrefix.class), spec(Append.class, "+end")), null);

        assertEquals("a:x+A+end", chain.proceed("a:x"));
        assertEquals("b:x+B", chain.proceed("b:x"));
        Throwable unknown = failureOf(chain, "c:x");
        assertTrue(unknown instanceof IllegalArgumentException);
    }

    @Test
    public void failingBranchFallsBackUntilNoBranchIsLeft() throws Exception {
        BranchBase.Builder branches = new BranchBase.Builder();
        // An empty marker is in every input, so the primary branch always fails.
        branches.branch("primary").addInterceptor(spec(FailOn.class, ""));
        branches.branch("backup").addInterceptor(spec(Append.class, "+B")).addInterceptor(passThrough());
        // The step after the branch rejects "!", so its failure also reaches the fallback.
        Chain<String> chain = ChainFactory.create(
                Arrays.asList(branches.interceptor(PrimaryThenBackup.class), spec(FailOn.class, "!")), null);

        assertEquals("x+B", chain.proceed("x"));
        assertEquals(Arrays.asList("primary: rejected x"), fallbacks);

        fallbacks.clear();
        Throwable noBranch = failureOf(chain, "x!");
        assertEquals(Arrays.asList("primary: rejected x!", "backup: rejected x!+B"), fallbacks);
        // The last fallback names no branch; that, not the step's error, is what the chain throws.
        assertTrue(noBranch instanceof IllegalArgumentException);
    }

    @Test
    public void retryRerunsTheAttemptUpToItsLimit() throws Exception {
        Chain<String> chain = ChainFactory.create(
                Arrays.asList(spec(TryCandidates.class), spec(FailOn.class, "bad")), null);

        assertEquals("good", chain.proceed("good,bad1"));
        assertEquals(1, attempts);

        attempts = 0;
        assertEquals("good", chain.proceed("bad1,bad2,good"));
        assertEquals(3, attempts);

        attempts = 0;
        Throwable exhausted = failureOf(chain, "bad1,bad2");
        assertEquals(2, attempts);
        // Once no candidate is left, the last attempt's error is rethrown.
        assertEquals("rejected bad2", exhausted.getMessage());
    }
}
