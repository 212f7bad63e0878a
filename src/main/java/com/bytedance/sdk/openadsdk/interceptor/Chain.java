/*
 * Handle given to interceptors: proceed runs the next step, and the lookups read earlier steps'
 * recorded data.
 */
package com.bytedance.sdk.openadsdk.interceptor;

public interface Chain<IN> {
    <I> I getInputOf(Class<? extends Interceptor<I, ?>> clazz);

    Object proceed(IN data) throws Exception;

    <O> O getOutputOf(Class<? extends Interceptor<?, O>> clazz);
}
