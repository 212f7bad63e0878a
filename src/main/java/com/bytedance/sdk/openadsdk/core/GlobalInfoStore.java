/*
 * Holds app-level SDK settings such as app id, name, keywords, privacy flags and UI options in one
 * eagerly created instance. Each setter validates its input where a check exists and, in
 * multi-process mode, also writes the value to MultiProcessSp under sp_global_info. The matching
 * getter then reads that shared store instead of the in-memory field, so all processes see the
 * same value. GDPR, COPPA and CCPA values are persisted in every mode, going to SpHelper outside
 * multi-process mode. Static helpers store arbitrary strings with a write timestamp so they can be
 * read back only within an expiry window.
 */
package com.bytedance.sdk.openadsdk.core;

import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.cache.CacheInitializer;
import com.bytedance.sdk.openadsdk.display.ActivityStateTracker;
import com.bytedance.sdk.openadsdk.display.DeviceIdStore;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.TTSecAbs;
import com.bytedance.sdk.openadsdk.cache2.TaskPool;
import com.bytedance.sdk.openadsdk.core.download.pool.DownloadPool;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;
import com.bytedance.sdk.openadsdk.multipro.sphelper.MultiProcessSp;
import com.bytedance.sdk.component.utils.BitmapUtils;
import com.bytedance.sdk.component.utils.CheckUtils;
import com.bytedance.sdk.component.utils.SpHelper;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 存储App基本信息，比如AppId、AppName以及SDK的全局配置
 */
public class GlobalInfoStore {

    private boolean isPaid;
    private Bitmap pauseIcon = null;

    private TTSecAbs secAbs;

    private int titleBarTheme = 0;

    private TaskPool taskPool;

    private DownloadPool downloadPool;

    /**
     * Wrapped with Collections.synchronizedSet so single calls are safe across threads; the
     * constructor adds 4 at startup.
     */
    private final Set<Integer> disabledTypes = Collections.synchronizedSet(new HashSet<Integer>());

    /**
     * Reads the ActivityStateTracker that the constructor registers with the Application for
     * lifecycle callbacks.
     */
    public boolean isInForeground() {
        return activityCallback.isForeground();
    }

    private String appId;
    private String appName;
    private String keywords;
    private String extraData;

    private ActivityStateTracker activityCallback = new ActivityStateTracker();

    /**
     * 使用TextureView
     */
    private boolean useTexture = false;
    //COPPA 取值 0 或 1，默认 0
    private int coppaLocal = 0;
    /**
     * Holds 0, 1 or the -99 marker written by setGlobalCoppa; getGlobalCoppa reloads it from
     * storage on every call.
     */
    private int globalCoppa = 0;

    /**
     * Runs once during class initialization through the static instance field. SdkServiceLocator
     * must already hold the app Context, because the tracker is registered only when that Context
     * or its application context is available.
     */
    private GlobalInfoStore() {
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        //初始化
        Context context = SdkServiceLocator.getAppContext();
        CacheInitializer.init(context);

        disabledTypes.add(4);

        // A non-Application Context is unwrapped to its application context so the callbacks cover
        // the whole app.
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(activityCallback);
        } else {
            if (context != null && context.getApplicationContext() != null) {
                ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(activityCallback);
            }
        }
    }

    /**
     * 获取缓存的信息,并验证缓存有效性
     *
     * @param key         缓存的键
     * @param cacheExpire 缓存的过期时间，单位毫豪秒
     * @return 缓存的字符串信息
     */
    public static String getCachedValue(String key, long cacheExpire) {
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        try {
            JSONObject jsonObj = readJson(key);
            if (jsonObj == null) {
                return null;
            }
            long time = jsonObj.getLong("time");
            // Age is compared inclusively: a value saved at 1000 and read at 6000 is returned for
            // cacheExpire 5000 but not for 4999. A missing time or value key throws JSONException,
            // which is logged and yields null.
            if (System.currentTimeMillis() - time <= cacheExpire) {
                return jsonObj.getString("value");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 缓存相关信息
     *
     * @param key   缓存的键
     * @param value 缓存的值信息
     */
    public static void putCachedValue(String key, String value) {
        // Empty keys or values are dropped without touching storage, leaving any earlier entry for
        // the key in place.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("value", value);
            jsonObject.put("time", System.currentTimeMillis());
            // Must pick the same store as readJson: MultiProcessSp under sp_global_info in
            // multi-process mode, otherwise the default SpHelper file.
            if (MultiProcessChecker.isMultiProcess()) {
                MultiProcessSp.putString("sp_global_info", key, jsonObject.toString());
            } else {
                Context context = SdkServiceLocator.getAppContext();
                SpHelper.getInstance(null, context).putString(key, jsonObject.toString());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built when the class is initialized, so even the first static helper call runs the
     * constructor's setup.
     */
    private static final GlobalInfoStore instance = new GlobalInfoStore();

    public static GlobalInfoStore getInstance() {
        return instance;
    }

    private static void checkAppId(String appId) {
        CheckUtils.checkNotEmpty(appId, "appid cannot be empty");
    }

    private static void checkName(String appName) {
        CheckUtils.checkNotEmpty(appName, "name cannot be empty");
    }

    private static void checkKeyword(String keywords) {
        if (TextUtils.isEmpty(keywords)) {
            return;
        }
        // Null or empty keywords pass; anything longer than 1000 characters fails
        // CheckUtils.checkArgument.
        CheckUtils.checkArgument(keywords.length() <= 1000, "keyword is super long, the longest is 1000");
    }

    private static void checkData(String data) {
        if (TextUtils.isEmpty(data)) {
            return;
        }
        CheckUtils.checkArgument(data.length() <= 1000, "Data is very long, the longest is 1000");
    }

    /**
     * Returns null for a missing entry or one that is not valid JSON; the parse error is only
     * logged.
     */
    private static JSONObject readJson(String key) {

        String jsonStr = null;
        if (MultiProcessChecker.isMultiProcess()) {
            jsonStr = MultiProcessSp.getString("sp_global_info", key, null);
        } else {
            Context context = SdkServiceLocator.getAppContext();
            jsonStr = SpHelper.getInstance(null, context).getStringOrDefault(key, null);
        }

        if (TextUtils.isEmpty(jsonStr)) {
            return null;
        }
        try {
            return new JSONObject(jsonStr);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * In multi-process mode getAppId reads the shared copy, but the field is still set because
     * isTestAppId reads it.
     */
    public void setAppId(String appId) {
        checkAppId(appId);
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putString("sp_global_info", "app_id", appId);
        }
        this.appId = appId;
    }

    /**
     * Unlike most setters this writes SpHelper in every mode, plus MultiProcessSp in multi-process
     * mode; isActivateInit reads only one of them and defaults to true.
     */
    public void setActivateInit(boolean isActivateInit) {
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putBoolean("sp_global_info", "sdk_activate_init", isActivateInit);
        }
        Context context = SdkServiceLocator.getAppContext();
        SpHelper.getInstance(null, context).putBoolean("sdk_activate_init", isActivateInit);
    }

    public void setAppName(String appName) {
        checkName(appName);
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putString("sp_global_info", "name", appName);
        }
        this.appName = appName;
    }

    public void setKeywords(String keywords) {
        checkKeyword(keywords);
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putString("sp_global_info", "keywords", keywords);
        }
        this.keywords = keywords;
    }

    public void setSecAbs(TTSecAbs secAbs) {
        this.secAbs = secAbs;
    }

    public void setPaid(boolean paid) {
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putBoolean("sp_global_info", "is_paid", paid);
        }
        this.isPaid = paid;
    }

    public void setTitleBarTheme(int titleBarTheme) {
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putInt("sp_global_info", "title_bar_theme", titleBarTheme);
        }
        this.titleBarTheme = titleBarTheme;
    }

    /**
     * Only multi-process mode stores anything, and no in-memory field holds this flag.
     */
    public void setAllowShowNotify(boolean isAllowShowNotify) {
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putBoolean("sp_global_info", "allow_show_notify", isAllowShowNotify);
        }
    }

    /**
     * Across processes the bitmap travels as the string from BitmapUtils.bitmapToString. An empty
     * encoding is skipped, leaving any earlier icon in the shared store, while the field always
     * takes the new bitmap.
     */
    public void setPauseIcon(Bitmap bitmap) {
        if (MultiProcessChecker.isMultiProcess()) {
            String iconUrl = BitmapUtils.bitmapToString(bitmap);
            if (!TextUtils.isEmpty(iconUrl)) {
                MultiProcessSp.putString("sp_global_info", "pause_icon", iconUrl);
            }
        }
        this.pauseIcon = bitmap;
    }


    public void setUseTexture(boolean useTexture) {
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putBoolean("sp_global_info", "is_use_texture", useTexture);
        }
        this.useTexture = useTexture;
    }

    public void setExtraData(String extraData) {
        checkData(extraData);
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putString("sp_global_info", "extra_data", extraData);
        }
        this.extraData = extraData;
    }

    public void setNeedClearTaskReset(String[] needClearTaskResetStr) {
        // Ignored outside multi-process mode and for null or empty arrays.
        if (!MultiProcessChecker.isMultiProcess() || needClearTaskResetStr == null || needClearTaskResetStr.length <= 0) {
            return;
        }
        int i = 0;
        StringBuilder sb = new StringBuilder();
        // 以逗号拼接所有非空项
        for (String str : needClearTaskResetStr) {
            // Null or empty entries are skipped and commas go only between kept items, so {"a",
            // "", null, "b"} becomes a,b. If nothing is kept, the stored value is left as it was.
            if (!TextUtils.isEmpty(str)) {
                if (i > 0) {
                    sb.append(",");
                }
                sb.append(str);
                i++;
            }
        }
        if (!TextUtils.isEmpty(sb.toString())) {
            MultiProcessSp.putString("sp_global_info", "need_clear_task_reset", sb.toString());
        }
    }

    public void setGdpr(int value) {
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putInt("sp_global_info", "tt_gdrp", value);
        } else {
            Context context = SdkServiceLocator.getAppContext();
            SpHelper.getInstance(null, context).putInt("tt_gdrp", value);
        }
    }

    public void setCoppa(int coppa) {
        // Values other than 0 or 1 are ignored, leaving both storage and coppaLocal unchanged.
        if (coppa == 0 || coppa == 1) {
            if (MultiProcessChecker.isMultiProcess()) {
                MultiProcessSp.putInt("sp_global_info", "sdk_coppa", coppa);
            } else {
                Context context = SdkServiceLocator.getAppContext();
                SpHelper.getInstance(null, context).putInt("sdk_coppa", coppa);
            }
            coppaLocal = coppa;
        }
    }

    public void setGlobalCoppa(int coppa) {
        // Out-of-range input is stored as the -99 marker, which getGlobalCoppa treats as unset.
        // For example, setGlobalCoppa(5) makes getGlobalCoppa fall back to getCoppa, which returns
        // 0 if setCoppa never ran.
        if (coppa != 0 && coppa != 1) {
            coppa = -99;
        }
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putInt("sp_global_info", "global_coppa", coppa);
        } else {
            Context context = SdkServiceLocator.getAppContext();
            SpHelper.getInstance(null, context).putInt("global_coppa", coppa);
        }
        globalCoppa = coppa;
    }

    public void setGlobalCcpa(int ccpa) {
        if (MultiProcessChecker.isMultiProcess()) {
            MultiProcessSp.putInt("sp_global_info", "global_ccpa", ccpa);
        } else {
            Context context = SdkServiceLocator.getAppContext();
            SpHelper.getInstance(null, context).putInt("global_ccpa", ccpa);
        }
    }

    /**
     * Multi-process mode returns the shared value, or null if it was never set, and ignores the
     * field.
     */
    public String getAppId() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getString("sp_global_info", "app_id", null);
        }
        return this.appId;
    }

    public boolean isActivateInit() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getBoolean("sp_global_info", "sdk_activate_init", true);
        }
        Context context = SdkServiceLocator.getAppContext();
        return SpHelper.getInstance(null, context).getBoolean("sdk_activate_init", true);
    }

    public String getAppName() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getString("sp_global_info", "name", null);
        }
        return this.appName;
    }

    public int getKeyThemeStatus() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getInt("sp_global_info", "sdk_key_theme_status", 0);
        }
        Context context = SdkServiceLocator.getAppContext();
        return SpHelper.getInstance(null, context).getInt("sdk_key_theme_status", 0);
    }

    public int getCoppa() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getInt("sp_global_info", "sdk_coppa", 0);
        }
        Context context = SdkServiceLocator.getAppContext();
        // Outside multi-process mode this also refreshes coppaLocal with the stored value.
        return coppaLocal = SpHelper.getInstance(null, context).getInt("sdk_coppa", 0);
    }

    public int getGdpr() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getInt("sp_global_info", "tt_gdrp", -1);
        }
        Context context = SdkServiceLocator.getAppContext();
        return SpHelper.getInstance(null, context).getInt("tt_gdrp", -1);
    }

    public int getGlobalCoppa() {
        if (MultiProcessChecker.isMultiProcess()) {
            globalCoppa = MultiProcessSp.getInt("sp_global_info", "global_coppa", -99);
        } else {
            Context context = SdkServiceLocator.getAppContext();
            globalCoppa = SpHelper.getInstance(null, context).getInt("global_coppa", -99);
        }
        // A missing key and a stored -99 both fall back to the sdk_coppa value from getCoppa.
        if (globalCoppa == -99) {
            globalCoppa = getCoppa();
        }
        return globalCoppa;
    }

    public int getGlobalCcpa() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getInt("sp_global_info", "global_ccpa", -1);
        }
        Context context = SdkServiceLocator.getAppContext();
        return SpHelper.getInstance(null, context).getInt("global_ccpa", -1);
    }

    /**
     * Compares the in-memory field rather than getAppId, so in multi-process mode it reflects only
     * a setAppId made in this process.
     */
    public boolean isTestAppId() {
        if ("YOUR_TEST_APP_ID".equals(appId)) {
            return true;
        }
        return false;
    }

    public boolean isInternalTestApp() {
        if ("com.union_test.internationad".equals(AdSlotUtils.getPackageName())) {
            return true;
        }
        return false;
    }


    public int getTitleBarTheme() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getInt("sp_global_info", "title_bar_theme", 0);
        }
        return this.titleBarTheme;
    }

    public boolean isPaid() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getBoolean("sp_global_info", "is_paid", false);
        }
        return this.isPaid;
    }

    public String getKeywords() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getString("sp_global_info", "keywords", null);
        }
        return keywords;
    }

    public String getExtraData() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getString("sp_global_info", "extra_data", null);
        }
        return extraData;
    }

    private String cachedUuid;
    //首先从内存缓存中获取，其次从持久化存储中获取，都为空时以当前时间戳生成并保存
    public String getUuid() {
        if (!TextUtils.isEmpty(cachedUuid)) {
            return cachedUuid;
        }

        // This local variable shadows the field, which is why the cache assignment uses this.
        String cachedUuid = DeviceIdStore.getUuid();
        if (!TextUtils.isEmpty(cachedUuid)) {
            this.cachedUuid = cachedUuid;
            return cachedUuid;
        }

        // The fallback id is the current epoch milliseconds as a decimal string, saved through
        // DeviceIdStore and cached so later calls return it.
        String generatedUuid = String.valueOf(System.currentTimeMillis());
        DeviceIdStore.saveUuid(generatedUuid);
        this.cachedUuid = generatedUuid;
        return generatedUuid;
    }

    /**
     * Created on the first call and reused afterwards.
     */
    public TaskPool getTaskPool() {
        if (taskPool == null) {
            taskPool = new TaskPool(10, 8);
        }
        return taskPool;
    }

    /**
     * Created on the first call and reused afterwards, like the task pool.
     */
    public DownloadPool getDownloadPool() {
        if (downloadPool == null) {
            downloadPool = new DownloadPool(10, 8);
        }
        return downloadPool;
    }

    /**
     * In multi-process mode this decodes the string saved by setPauseIcon on every call.
     */
    public Bitmap getPauseIcon() {
        if (MultiProcessChecker.isMultiProcess()) {
            String iconUrl = MultiProcessSp.getString("sp_global_info", "pause_icon", null);
            return BitmapUtils.stringToBitmap(iconUrl);
        }
        return this.pauseIcon;
    }

    public boolean isUseTexture() {
        if (MultiProcessChecker.isMultiProcess()) {
            return MultiProcessSp.getBoolean("sp_global_info", "is_use_texture", false);
        }
        return this.useTexture;
    }

    public TTSecAbs getSecAbs() {
        return this.secAbs;
    }
}
