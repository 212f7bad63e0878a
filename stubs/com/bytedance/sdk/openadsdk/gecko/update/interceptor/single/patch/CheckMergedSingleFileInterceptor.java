/* Stand-in for the ad SDK's single-file merged-file check step: passes its input on unchanged. */
package com.bytedance.sdk.openadsdk.gecko.update.interceptor.single.patch;

import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.interceptor.Interceptor;

public class CheckMergedSingleFileInterceptor extends Interceptor<Object, Object> {

    @Override
    public Object intercept(Chain<Object> chain, Object input) throws Throwable {
        return chain.proceed(input);
    }
}
