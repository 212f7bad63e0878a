/*
 * Runs the rest of the chain once per list element, each run on the configured executor, and
 * blocks until all runs finish. Results are gathered into a list in input order. Each error is
 * passed to reportError as it happens. If any run failed, the errors are thrown together as a
 * CompositeException instead of the results being returned.
 */
package com.bytedance.sdk.openadsdk.interceptor;

import com.bytedance.sdk.openadsdk.support.chain.exception.CompositeException;
import com.bytedance.sdk.openadsdk.support.thread.ExecutorProvider;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;

public class ParallelInterceptor<T> extends Interceptor {

    private Executor executor;

    @Override
    protected void init(Object... args) {
        super.init(args);
        // With no args the default executor is used; otherwise exactly one Executor argument is
        // required.
        if (args == null) {
            executor = ExecutorProvider.getDefaultExecutor();
        } else {
            if (args.length != 1) {
                throw new IllegalArgumentException("ParallelInterceptor only need one param");
            }
            if (args[0] instanceof Executor) {
                executor = (Executor) args[0];
            } else {
                throw new IllegalArgumentException("ParallelInterceptor args must be instance of Executor");
            }
        }
    }

    public final Object interceptParallel(final Chain<T> chain, List<T> input) throws Throwable {
        // The latch has one count per element. An empty input gives a zero latch, so await returns
        // at once and an empty list comes back.
        CountDownLatch latch = new CountDownLatch(input.size());
        // Pre-filled with nulls so set(position, ...) can write any slot in any order. A failed
        // element's slot stays null.
        final List<Object> results = new CopyOnWriteArrayList<>(new Object[input.size()]);
        final List<Throwable> errors = new CopyOnWriteArrayList<>();
        int index = 0;
        for (final T item : input) {
            final int position = index++;
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        Object result = chain.proceed(item);
                        // Results are stored at the item's position, so they keep input order.
                        results.set(position, result);
                    } catch (ChainImpl.ChainException chainException) {
                        Throwable throwable = chainException.getCause();
                        errors.add(throwable);
                        ParallelInterceptor.this.reportError(throwable);
                    } catch (Throwable throwable) {
                        errors.add(throwable);
                        ParallelInterceptor.this.reportError(throwable);
                    } finally {
                        // Counted down in finally, so a failing run cannot leave await blocked.
                        latch.countDown();
                    }
                }
            });
        }
        latch.await();
        if (!errors.isEmpty()) {
            throw new CompositeException(errors);
        }
        return results;
    }

    @Override
    public Object intercept(Chain chain, Object input) throws Throwable {
        return interceptParallel((Chain<T>) chain, (List<T>) input);
    }
}
