/* Stand-in for the ad SDK's zip full-package unzip step: passes its input on unchanged. */
package com.bytedance.sdk.openadsdk.gecko.update.interceptor.zip.full;

import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.interceptor.Interceptor;

public class UnzipFullInterceptor extends Interceptor<Object, Object> {

    @Override
    public Object intercept(Chain<Object> chain, Object input) throws Throwable {
        return chain.proceed(input);
    }
}
