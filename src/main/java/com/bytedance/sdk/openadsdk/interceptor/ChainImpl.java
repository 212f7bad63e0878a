/*
 * Walks an InterceptorSpec list one step per proceed call. Each ChainImpl holds its position and
 * the interceptor that owns it, and records the data passed in as that owner's output. It then
 * fetches the next interceptor from the invoker, attaches it with a new ChainImpl one position
 * further, and returns what that interceptor's intercept returns.
 */
package com.bytedance.sdk.openadsdk.interceptor;

import com.bytedance.sdk.openadsdk.support.chain.callback.UpdateCallback;

import java.util.List;

final class ChainImpl implements Chain {

    private List<InterceptorSpec> interceptors;
    private int index;
    private Interceptor previous;
    protected ChainInvoker invoker;

    ChainImpl(List<InterceptorSpec> interceptors, int index, ChainInvoker invoker, Interceptor previous) {
        this.interceptors = interceptors;
        this.index = index;
        this.invoker = invoker;
        this.previous = previous;
    }

    private Interceptor findPrevious(Class clazz) {
        // Walks back through previous links, starting at the owning interceptor itself and
        // matching the exact runtime class. The nearest match wins, and null means none was found.
        Interceptor target = previous;
        while (target != null && target.getClass() != clazz) {
            target = target.previous;
        }
        return target;
    }

    @Override
    public Object getInputOf(Class clazz) {
        Interceptor target = findPrevious(clazz);
        if (target == null) {
            throw new IllegalArgumentException("can not find pre Interceptor , class:" + clazz);
        }
        return target.input;
    }

    @Override
    public Object proceed(Object data) throws Exception {
        if (previous != null) {
            previous.output = data;
            previous.notifyResult(); // 上一个Interceptor已经处理结束了
        }
        // Past the last step the data is returned unchanged. For example, with [A, B], A's next
        // chain is at index 1 and B's is at index 2, so B calling proceed(z) gets z back.
        if (index >= interceptors.size()) {
            return data;
        }
        InterceptorSpec spec = interceptors.get(index);
        Class<? extends Interceptor> clazz = spec.getInterceptorClass();
        Interceptor interceptor = (Interceptor) invoker.getInputOf(clazz);
        if (interceptor == null) {
            throw new IllegalArgumentException("interceptor == null , index = " + index + " , class: " + clazz);
        }
        UpdateCallback typeToken = spec.getTypeToken();

        ChainImpl next = new ChainImpl(interceptors, index + 1, invoker, interceptor);
        interceptor.attach(next, previous, data, typeToken, spec.getArgs());
        interceptor.beforeIntercept();
        Object output = null;
        try {
            output = interceptor.intercept(next, data);
        } catch (ChainException e) {
            interceptor.reportException(e.getCause());
            throw e;
        } catch (Throwable throwable) {
            interceptor.reportFailure(throwable);
            throw new ChainException(throwable);
        }

        // Runs only when intercept returned normally.
        interceptor.afterIntercept();
        return output;
    }

    @Override
    public Object getOutputOf(Class clazz) {
        Interceptor target = findPrevious(clazz);
        if (target == null) {
            throw new IllegalArgumentException("can not find pre Interceptor , class:" + clazz);
        }
        return target.output;
    }

    static final class ChainException extends Exception {
        ChainException(Throwable cause) {
            super(cause);
        }
    }
}
