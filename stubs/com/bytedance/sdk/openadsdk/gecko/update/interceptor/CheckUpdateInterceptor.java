/* Stand-in for the ad SDK's update check: with no server there is nothing to update, so it proceeds with an empty package list. */
package com.bytedance.sdk.openadsdk.gecko.update.interceptor;

import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.interceptor.Interceptor;
import com.bytedance.sdk.openadsdk.preload.geckox.model.UpdatePackage;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CheckUpdateInterceptor extends Interceptor<Map<String, Map<String, Object>>, List<UpdatePackage>> {

    @Override
    public Object intercept(Chain<List<UpdatePackage>> chain, Map<String, Map<String, Object>> input) throws Throwable {
        return chain.proceed(new ArrayList<UpdatePackage>());
    }
}
