/*
 * Downloads an UpdatePackage's full package, trying its URLs in order: each attempt input pairs
 * the next parsed URL with the package. A retry is allowed only while unused URLs remain and the
 * failure is a DownloadException or DownloadRetryException.
 */
package com.bytedance.sdk.openadsdk.gecko.update;

import android.net.Uri;
import android.util.Pair;

import com.bytedance.sdk.openadsdk.gecko.core.DownloadException;
import com.bytedance.sdk.openadsdk.gecko.core.DownloadRetryException;
import com.bytedance.sdk.openadsdk.gecko.core.log.GeckoLogger;
import com.bytedance.sdk.openadsdk.interceptor.RetryInterceptor;
import com.bytedance.sdk.openadsdk.preload.geckox.model.UpdatePackage;

import java.util.List;

/**
 * 全量更新
 */
public class FullUpdateTask extends RetryInterceptor {
    /**
     * Position of the next URL to hand out, shared by nextFullUrl and shouldRetry.
     */
    private int urlIndex = 0;
    @Override
    protected Object createAttemptInput() {
        return nextFullUrl();
    }

    @Override
    protected boolean shouldRetry(Throwable throwable) {
        GeckoLogger.error("gecko-debug-tag","full update failed and retry",throwable);
        List<String> urlList = ((UpdatePackage)getInput()).getFullPackage().getUrlList();
        // For example, with two URLs urlIndex reaches 2 after two attempts, so a third is refused.
        return urlIndex<urlList.size() && (throwable instanceof DownloadRetryException || throwable instanceof DownloadException);
    }

    protected Pair<Uri,UpdatePackage> nextFullUrl(){
        UpdatePackage up = (UpdatePackage)getInput();
        return new Pair<>(Uri.parse(up.getFullPackage().getUrlList().get(urlIndex++)), up);
    }

}
