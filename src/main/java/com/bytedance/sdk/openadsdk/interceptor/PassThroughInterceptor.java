/*
 * Returns its input unchanged; branches that end with it continue down the outer chain.
 */
package com.bytedance.sdk.openadsdk.interceptor;

public class PassThroughInterceptor extends Interceptor{

    @Override
    public Object intercept(Chain chain, Object input) throws Throwable {
        return input;
    }
}
