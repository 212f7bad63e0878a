/*
 * Picks the backend URL for API requests and tracks which URLs failed. Candidates come, in this
 * order, from the remote config key backend_urls, the extra URLs given at construction and the URL
 * lists in a bundled resource. They are rebuilt on every provide and size call. A URL passed to
 * cancel is pinned in currentUrl and returned until deliverError reports a fatal error; without a
 * pin, provide ranks candidates by healthTracker.getLastReport. All public methods are
 * synchronized on the instance, guarding currentUrl.
 */
package app.vpn.core;

import app.client.RequestQueue;
import app.client.error.ApiException;
import app.client.error.UnauthorizedException;
import app.util.task.TaggedLogger;
import app.client.res.ResourceIds;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.anchorfree.sdk.RemoteConfigRepository;
import com.anchorfree.sdk.SdkReportStore;
import com.anchorfree.sdk.storage.ResourceReader;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class UrlRotatorImpl implements RequestQueue {

    private final RemoteConfigRepository remoteConfig;
    private final List<String> extraUrls;
    private final List<String> configUrls;
    private final SdkReportStore healthTracker;

    private final static TaggedLogger log = TaggedLogger.forTag("UrlRotatorImpl");

    private String currentUrl;

    UrlRotatorImpl(@NonNull Gson jsonMapper,
                   @NonNull List<String> extraUrls,
                   @NonNull SdkReportStore healthTracker,
                   @NonNull RemoteConfigRepository remoteConfig,
                   @NonNull ResourceReader resourceReader) {
        this.healthTracker = healthTracker;
        this.remoteConfig = remoteConfig;
        // Copied into a new list, so later changes to the caller's list are not seen.
        this.extraUrls = new LinkedList<>();
        this.extraUrls.addAll(extraUrls);
        this.configUrls = new ArrayList<>();

        try {
            String configJson = resourceReader.readStringResource(ResourceIds.mainId);
            UrlConfig config = jsonMapper.fromJson(configJson, UrlConfig.class);
            // Lollipop and newer use the primary list, older devices the legacy list. A missing
            // or unreadable resource leaves configUrls empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (config != null) {
                    this.configUrls.addAll(config.getPrimaryUrls());
                }
            } else {
                if (config != null) {
                    this.configUrls.addAll(config.getLegacyUrls());
                }
            }
        } catch (Exception e) {
            log.warnError(e);
        }
    }

    @NonNull
    private List<String> collectUrls() {
        LinkedList<String> urls = new LinkedList<>();
        try {
            // try to get custom url from remote config
            JSONArray remoteUrls = remoteConfig.get("backend_urls", new JSONArray());
            if (remoteUrls != null) {
                for (int i = 0; i < remoteUrls.length(); i++) {
                    // Each entry is either an object with a url field or a plain string; empty
                    // values are skipped and duplicates are kept.
                    JSONObject index = remoteUrls.optJSONObject(i);
                    if (index != null) {
                        String url = index.optString("url");
                        if (!TextUtils.isEmpty(url)) {
                            urls.add(url);
                        }
                    } else {
                        String url = remoteUrls.optString(i);
                        if (!TextUtils.isEmpty(url)) {
                            urls.add(url);
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            // A remote config failure still returns the extra and bundled URLs.
            log.warnError(throwable);
        }
        urls.addAll(extraUrls);
        urls.addAll(configUrls);
        return urls;
    }


    /**
     * Check if given ApiException doesn't invalidate provided url.
     * @param exception {@link ApiException} occurred during call to url
     */
    private boolean isNonFatal(@NonNull ApiException exception) {
        return exception instanceof UnauthorizedException;
    }


    @Override
    public synchronized void deliverError(@NonNull String url,
                                          @NonNull ApiException exception) {
        // Unauthorized errors do not blame the URL and count as a success. Any other error records
        // a report and drops the pin, even when url differs from currentUrl, so the next provide
        // ranks candidates again.
        if (!isNonFatal(exception)) {
            healthTracker.markReported(url, exception);
            currentUrl = null;
            log.warnWithError(String.format("Mark url %s failure", url), exception);
        } else {
            cancel(url);
        }
    }

    @Override
    public synchronized void cancel(@NonNull String url) {
        // Marks url as working: its report is cleared and it becomes the pinned URL for later
        // provide calls.
        healthTracker.clearReport(url);
        currentUrl = url;
        log.debugFormat("Mark url %s success", url);
    }

    @NonNull
    @Override
    public synchronized String provide() {
        if (currentUrl != null) {
            return currentUrl;
        }

        List<String> urls = collectUrls();
        // A single candidate is returned without consulting healthTracker, even if it has a
        // report.
        if (urls.size() == 1) {
            return urls.get(0);
        }

        // Picks the URL with the smallest healthTracker.getLastReport value, and the strict < keeps the
        // earliest on ties. With no candidates, or all values at Long.MAX_VALUE, the result is the
        // empty string.
        String best = "";
        long shortestTime = Long.MAX_VALUE;
        for (String url : urls) {
            long lastReport = healthTracker.getLastReport(url);
            if (lastReport < shortestTime) {
                shortestTime = lastReport;
                best = url;
            }
        }
        log.debugFormat("Provide url %s", best);
        return best;
    }

    @Override
    public synchronized int size() {
        // Counts the freshly collected list, duplicates included.
        return collectUrls().size();
    }

    /**
     * Gson target for the bundled resource, holding primary and legacy URL lists.
     */
    private static class UrlConfig {

        @SerializedName("legacy")
        List<String> legacyUrls;

        @SerializedName("primary")
        List<String> primaryUrls;

        public List<String> getLegacyUrls() {
            // An absent list gives an empty one, so the constructor's addAll never sees null.
            return legacyUrls == null ? new ArrayList<>() : legacyUrls;
        }

        public List<String> getPrimaryUrls() {
            return primaryUrls == null ? new ArrayList<>() : primaryUrls;
        }
    }

}
