/*
 * Builds the chain head at index zero over an unmodifiable copy of the spec list, so later edits
 * to the caller's list do not reach a created chain.
 */
package com.bytedance.sdk.openadsdk.interceptor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ChainFactory {
    public static <T> Chain<T> create(List<InterceptorSpec> interceptors, ChainInvoker invoker) {
        return ChainFactory.createChain(interceptors, invoker, null);
    }

    static <T> Chain<T> createChain(List<InterceptorSpec> interceptors, ChainInvoker invoker, Interceptor previous) {
        if (interceptors == null) {
            throw new IllegalArgumentException("interceptors == null !");
        }
        if (invoker == null) {
            // A null invoker falls back to the default one.
            invoker = new ChainInvoker.DefaultChainInvoker();
        }
        List<InterceptorSpec> list = Collections.unmodifiableList(new ArrayList<>(interceptors));
        return new ChainImpl(list, 0, invoker, previous);
    }

}
