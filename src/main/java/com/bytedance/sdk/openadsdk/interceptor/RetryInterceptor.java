package com.bytedance.sdk.openadsdk.interceptor;

public abstract class RetryInterceptor<IN, OUT> extends Interceptor<IN, OUT> {

    private IN input;

    protected abstract OUT createAttemptInput();

    protected abstract boolean shouldRetry(Throwable e);

    protected final IN getInput() {
        return input;
    }

    /**
     * Each attempt calls createAttemptInput again and proceeds with its result. When shouldRetry rejects the
     * latest error, that error is rethrown unwrapped.
     */
    private Object retry(Chain<OUT> chain, IN previousInput, Throwable e) throws Throwable {
        while (shouldRetry(e)) {
            try {
                OUT output = createAttemptInput();
                return chain.proceed(output);
            } catch (ChainImpl.ChainException ex) {
                // proceed is inside the try, so failures in later steps also lead to a retry.
                e = ex.getCause();
            } catch (Throwable throwable) {
                e = throwable;
            }
        }
        throw e;
    }

    @Override
    public final Object intercept(Chain<OUT> chain, IN input) throws Throwable {
        // Stored before createAttemptInput, so it can read it through getInput.
        this.input = input;
        try {
            return chain.proceed(createAttemptInput());
        } catch (ChainImpl.ChainException e) {
            return retry(chain, input, e.getCause());
        } catch (Throwable throwable) {
            return retry(chain, input, throwable);
        }
    }
}
