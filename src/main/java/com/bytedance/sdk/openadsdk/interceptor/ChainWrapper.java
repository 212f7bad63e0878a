/*
 * Read-only view of a chain: lookups are forwarded, but proceed always throws. Branch selectors
 * and UpdateCallback hooks that receive it therefore cannot advance the chain.
 */
package com.bytedance.sdk.openadsdk.interceptor;

final class ChainWrapper<IN> implements Chain<IN> {

    private Chain<IN> chain;

    public ChainWrapper(Chain<IN> chain) {
        this.chain = chain;
    }

    @Override
    public <I> I getInputOf(Class<? extends Interceptor<I, ?>> clazz) {
        return chain.getInputOf(clazz);
    }

    @Override
    public Object proceed(IN data) throws Exception {
        throw new UnsupportedOperationException();
    }

    @Override
    public <O> O getOutputOf(Class<? extends Interceptor<?, O>> clazz) {
        return chain.getOutputOf(clazz);
    }

}
