/* Stand-in for the ad SDK's per-channel finishing step: passes its (channel, version) input on unchanged. */
package com.bytedance.sdk.openadsdk.gecko.update;

import android.util.Pair;

import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.interceptor.Interceptor;

public class ChannelTask extends Interceptor<Pair<String, Long>, Object> {

    @Override
    public Object intercept(Chain<Object> chain, Pair<String, Long> input) throws Throwable {
        return chain.proceed(input);
    }
}
