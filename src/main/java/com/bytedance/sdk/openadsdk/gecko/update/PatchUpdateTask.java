/*
 * Downloads an UpdatePackage's patch, trying its URLs in order: each attempt input pairs the next
 * parsed URL with the package. A retry is allowed only while unused URLs remain and the failure is
 * a DownloadException or DownloadRetryException.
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
 * 增量更新
 */
public class PatchUpdateTask extends RetryInterceptor {

    /**
     * Position of the next URL to hand out, shared by nextPatchUrl and shouldRetry.
     */
    private int urlIndex = 0;

    @Override
    protected Object createAttemptInput() {
        return nextPatchUrl();
    }

    @Override
    protected boolean shouldRetry(Throwable throwable) {
        GeckoLogger.error("gecko-debug-tag", "patch update failed", throwable);
        List<String> urlList = ((UpdatePackage)getInput()).getPatch().getUrlList();
        // For example, with one URL urlIndex is 1 after the first attempt, so no retry follows.
        return urlIndex<urlList.size() && (throwable instanceof DownloadRetryException || throwable instanceof DownloadException);
    }

    protected Pair<Uri, UpdatePackage> nextPatchUrl(){
        UpdatePackage up = (UpdatePackage) getInput();
        return new Pair<>(Uri.parse(up.getPatch().getUrlList().get(urlIndex++)), up);
    }
}
