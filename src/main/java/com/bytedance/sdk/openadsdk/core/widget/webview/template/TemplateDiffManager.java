/*
 * Decides whether a template announced by an ad or a caller is stored as given or downloaded
 * first, and keeps the stored set under a size limit. saveTemplate and saveTemplateInfo validate
 * the input and hand the work to a thread pool. There, saveTemplateInternal checks
 * TemplateDiffCache and either inserts the supplied fields or fetches JSON from the template url
 * through fetchAndSave. Each write through insertTemplate or fetchAndSave is followed by
 * checkAndDeleteOverflow, which removes the oldest records. The disabled flag blocks only
 * downloads; storing supplied data goes on regardless.
 */
package com.bytedance.sdk.openadsdk.core.widget.webview.template;

import lib.component.sdk.core.thread.NamedRunnable;
import lib.component.sdk.core.thread.ThreadPoolUtils;
import app.http.request.GetRequest;
import app.http.HttpResponse;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.display.UrlEncoder;
import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.EventParams;
import com.bytedance.sdk.openadsdk.core.SdkConfig;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;
import com.bytedance.sdk.openadsdk.core.request.ParamBuilder;
import com.bytedance.sdk.openadsdk.imageloader.ImageLoader;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * 模板差分更新
 */
public class TemplateDiffManager {
    /**
     * Set to false by init, which runs from the constructor and from reset, and again at the end
     * of each overflow pass that deletes.
     */
    private AtomicBoolean checkRunning;
    private static volatile TemplateDiffManager ourInstance;
    /**
     * Read only by requestTemplateJson; while it is true, fetchAndSave gets no JSON and stores
     * nothing.
     */
    private AtomicBoolean disabled = new AtomicBoolean(false);

    public static TemplateDiffManager getInstance() {
        if (ourInstance == null) {
            synchronized (TemplateDiffManager.class) {
                if (ourInstance == null) {
                    ourInstance = new TemplateDiffManager();
                }
            }
        }
        return ourInstance;
    }

    private TemplateDiffManager() {
        init();
    }

    /**
     * An empty id returns null before the cache singleton is touched.
     */
    public EventParams getTemplate(String tmpId) {
        if (TextUtils.isEmpty(tmpId)) return null;
        return TemplateDiffCache.getInstance().getTemplate(tmpId);
    }

    public void saveTemplate(AdMaterial ad) {
        if (ad == null || ad.getTemplateInfo() == null) return;
        String tmpId = ad.getTemplateInfo().getId();
        String url = ad.getTemplateInfo().getUrl();
        String md5 = ad.getTemplateInfo().getMd5();
        String data = ad.getTemplateInfo().getData();
        String version = ad.getTemplateInfo().getVersion();
        // The rit key is derived from the ad's ext and stored as its decimal string; for example 7
        // becomes "7".
        int adType = AdSlotUtils.getRit(ad.getExt());
        // Slot order is first id, second md5, third url, fourth data and fifth version;
        // saveTemplateInfo reads the slots back in this same order.
        ParamBuilder tplInfo1 = ParamBuilder.create();
        tplInfo1.setFirst(tmpId);
        tplInfo1.setSecond(md5);
        tplInfo1.setThird(url);
        tplInfo1.setFourth(data);
        tplInfo1.setFifth(version);
        saveTemplateInfo(tplInfo1, adType + "");
    }

    public void saveTemplateInfo(ParamBuilder tplInfo, String rit) {
        if (tplInfo == null) {
            Logger.info("TmplDiffManager", "saveTemplate error: tplInfo == null");
            return;
        }
        final String tmpId = tplInfo.first;
        final String url = tplInfo.third;
        final String md5 = tplInfo.second;
        final String data = tplInfo.fourth;
        final String version = tplInfo.fifth;
        // An empty rit is replaced by the default rit from SdkConfig, so the row is later found by
        // getIdsByRit under that default.
        if (TextUtils.isEmpty(rit)) {
            rit = SdkConfig.getInstance().getDefaultRit();
        }
        final String finalRit = rit;
        if (TextUtils.isEmpty(tmpId)) {
            Logger.info("TmplDiffManager", "saveTemplate error:tmpId is empty");
            return;
        }
        // Database and network work run on a pool thread. The runnable captures the values read
        // above, so reassigning tplInfo's fields afterwards does not change what is saved.
        ThreadPoolUtils.execute(new NamedRunnable("_saveTemplate") {
            @Override
            public void run() {
                saveTemplateInternal(tmpId, url, md5, data, version, finalRit);
            }
        }, 10);
    }

    /**
     * Because this method is synchronized, the lookup and the write for one save finish before
     * another save starts. For example, an existing id with an empty md5 keeps its old row and
     * returns early, while a new id with data but an empty md5 is downloaded from its url instead
     * of being stored.
     */
    synchronized private void saveTemplateInternal(String tmpId, String url, String md5, String data, String version, String rit) {
        EventParams tplInfo1 = getTemplate(tmpId);
        boolean exist = tplInfo1 != null;
        if (exist) {
            //已存在且 data 或 md5 为空，沿用旧模板
            if (TextUtils.isEmpty(data) || TextUtils.isEmpty(md5)) {
                return;
            }
            insertTemplate(rit, tmpId, md5, url, data, version);
        } else if (TextUtils.isEmpty(data)) {
            //data null，则去请求
            fetchAndSave(url, rit, tmpId);
        } else if (TextUtils.isEmpty(md5)) {
            //md5 null，则去请求
            fetchAndSave(url, rit, tmpId);
        } else {
            insertTemplate(rit, tmpId, md5, url, data, version);
        }
        // Reached on every path except the early return. It flags TemplateUpdater when
        // TemplateManager is not initialized or when isVersionChanged reports a change for the
        // supplied version.
        boolean isLptClosed = TemplateVersionUtils.isVersionChanged(version);
        if (!TemplateManager.isInitialized() || isLptClosed) {
            TemplateUpdater.getInstance().setNeedUpdate(true);
        }
    }

    /**
     * Stamps the current time as the update time, which is the value overflow eviction orders
     * records by.
     */
    private void insertTemplate(String rit, String tmpId, String md5, String url, String data, String version) {
        EventParams info = new EventParams();
        info.setTag(rit);
        info.setLabel(tmpId);
        info.setCategory(md5);
        info.setExtraValue(url);
        info.setRefer(data);
        info.setEventSource(version);
        info.setDuration(System.currentTimeMillis());
        TemplateDiffCache.getInstance().save(info);
        checkAndDeleteOverflow();
    }

    /**
     * The supplied data and md5 are not used here; the row is saved only when the downloaded JSON
     * has a non-empty md5, version and data. An empty url or a failed request leaves nothing
     * stored.
     */
    private void fetchAndSave(String url, String rit, String tmpId) {
        if (TextUtils.isEmpty(url)) return;
        JSONObject json = requestTemplateJson(url);
        if (json != null) {
            String md51 = json.optString("md5");
            String version1 = json.optString("version");
            String data1 = json.optString("data");
            if (!TextUtils.isEmpty(md51) && !TextUtils.isEmpty(version1) && !TextUtils.isEmpty(data1)) {
                EventParams tplInfo1 = new EventParams();
                tplInfo1.setTag(rit);
                tplInfo1.setLabel(tmpId);
                tplInfo1.setCategory(md51);
                tplInfo1.setExtraValue(url);
                tplInfo1.setRefer(data1);
                tplInfo1.setEventSource(version1);
                tplInfo1.setDuration(System.currentTimeMillis());
                TemplateDiffCache.getInstance().save(tplInfo1);
                checkAndDeleteOverflow();
                // This check uses the downloaded version, while the one in saveTemplateInternal
                // uses the version the caller supplied.
                boolean isLptClosed = TemplateVersionUtils.isVersionChanged(version1);
                if (isLptClosed) {
                    tplInfo1.setEventSource(version1);
                    TemplateUpdater.getInstance().setNeedUpdate(true);
                }
            }
        }
    }

    /**
     * Makes a synchronous GET. It returns null when disabled, when the response is null or
     * unsuccessful, when the body is null, or when the body is not a JSON object, in which case
     * the parse error is printed.
     */
    private JSONObject requestTemplateJson(String url) {
        if (disabled.get()) {
            return null;
        }
        GetRequest request = ImageLoader.getInstance().getHttpClient().newGetRequest();
        request.setUrl(UrlEncoder.encode(url));
        HttpResponse response = request.execute();
        if (response != null) {
            try {
                if (response.isSuccess() && response.getBody() != null) {
                    return new JSONObject(response.getBody());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private void init() {
        checkRunning = new AtomicBoolean(false);
    }

    private void checkAndDeleteOverflow() {
        if (SdkServiceLocator.getFeatureManager() == null) return;
        int maxTplCnt = SdkServiceLocator.getFeatureManager().getMaxTemplateCount();
        // A limit of zero or below from the feature manager falls back to 100.
        if (maxTplCnt <= 0) maxTplCnt = 100;
        List<EventParams> tmpls = TemplateDiffCache.getInstance().getAllTemplates();
        Logger.info("TmplDiffManager", "The number of templates currently stored is " + tmpls.size());
        // Nothing is deleted while the stored count is at or under the limit.
        if (tmpls.isEmpty() || maxTplCnt >= tmpls.size()) {
            Logger.debug("TmplDiffManager", "end doCheckAndDeleteTask maxTplCnt,local size" + maxTplCnt + "," + tmpls.size());
            return;
        }
        // The TreeMap orders records by update time, oldest first; records with the same time
        // collapse to the last one put.
        final TreeMap<Long, EventParams> map = new TreeMap<>();
        for (EventParams tmpl : tmpls) {
            map.put(tmpl.getDuration(), tmpl);
        }
        Set<String> toDeleteLabels = new HashSet<>();
        // The pass trims to 75% of the limit rather than to the limit itself. With a limit of 100
        // and 101 stored, 101 - 75 = 26 of the oldest are removed, and the next 25 inserts do not
        // trigger another pass.
        int toDeleteCnt = (int) ((float) tmpls.size() - (float) maxTplCnt * 0.75f);
        int count = 0;
        for (Map.Entry<Long, EventParams> entry : map.entrySet()) {
            // Once toDeleteCnt entries have been collected, the rest are skipped with continue, so
            // the loop still runs to the end of the map.
            if (entry == null || count >= toDeleteCnt) continue;
            count++;
            Long time = entry.getKey();
            EventParams msg = entry.getValue();
            if (msg == null) {
                continue;
            }
            toDeleteLabels.add(msg.getLabel());
        }
        deleteTemplates(toDeleteLabels);
        checkRunning.set(false);
    }

    public void setDisabled(boolean disable) {
        disabled.set(disable);
    }

    private void onDisabled() {
    }

    /**
     * Any error from the cache is swallowed and only its message is logged.
     */
    public void deleteTemplates(Set<String> ids) {
        try {
            TemplateDiffCache.getInstance().deleteByIds(ids);
        } catch (Throwable e) {
            Logger.debug("TmplDiffManager", e.getMessage());
        }
    }

    /**
     * Returns null for an empty rit; otherwise it returns the cache's result, which is null when
     * the query yields no cursor.
     */
    public Set<String> getIdsByRit(String rit) {
        if (TextUtils.isEmpty(rit)) return null;
        return TemplateDiffCache.getInstance().getIdsByRit(rit);
    }

    /**
     * Restores checkRunning to false and leaves the disabled flag as it is.
     */
    public void reset() {
        init();
    }

    /**
     * Unlike setDisabled, which can turn downloads back on, this only turns them off.
     */
    public void disable() {
        disabled.set(true);
        onDisabled();
    }
}
