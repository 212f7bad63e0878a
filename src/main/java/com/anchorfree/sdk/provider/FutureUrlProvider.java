/*
 * Takes the URL from an asynchronous fetch, blocking the caller for up to two seconds before
 * falling back to the base provider.
 */
package com.anchorfree.sdk.provider;

import bolts.Task;
import com.google.gson.Gson;

import android.text.TextUtils;

import com.anchorfree.sdk.ActionBroadcaster;
import com.anchorfree.sdk.ConfigSource;
import com.anchorfree.sdk.SdkReportStore;

import java.util.concurrent.TimeUnit;

public class FutureUrlProvider extends UrlProvider {


    FutureUrlProvider(Gson mapper, ConfigSource configSource, SdkReportStore reportStore,
                      ActionBroadcaster actionBroadcaster) {
        super(mapper, configSource, reportStore, actionBroadcaster);
    }

    @Override
    public String getUrl() {
        Task<String> future = UrlFutures.fetchUrl();

        try {
            // The timeout's result is not checked: an unfinished or failed task gives null from
            // getResult, and the empty check below turns that into the fallback.
            future.waitForCompletion(2, TimeUnit.SECONDS);
            String result = future.getResult();
            if (!TextUtils.isEmpty(result)) {
                return result;
            }
        } catch (Throwable e) {
            logger.warnError(e);
        }

        return super.getUrl();
    }
}
