/* Stand-in for the ad SDK's patch download step whose (url, package) input the statistics read: passes it on unchanged. */
package com.bytedance.sdk.openadsdk.gecko.update.interceptor;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.sdk.openadsdk.interceptor.Chain;
import com.bytedance.sdk.openadsdk.interceptor.Interceptor;
import com.bytedance.sdk.openadsdk.preload.geckox.model.UpdatePackage;

public class DownloadPatchInterceptor extends Interceptor<Pair<Uri, UpdatePackage>, Object> {

    @Override
    public Object intercept(Chain<Object> chain, Pair<Uri, UpdatePackage> input) throws Throwable {
        return chain.proceed(input);
    }
}
