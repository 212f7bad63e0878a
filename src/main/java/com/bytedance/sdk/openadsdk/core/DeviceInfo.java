/*
 * Caches device identifiers and build data in static fields and reports the UI language. The did,
 * uuid and build-time getters each trigger a one-time lazy load from AdSdkPrefs, guarded by the
 * class lock and the initialized flag. While the did is still empty in multi-process mode, getDid
 * also rereads it from prefs. setDid persists a new did and passes it to AdSecurityHelper.
 */
package com.bytedance.sdk.openadsdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.display.RomUtils;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessChecker;

import java.util.Locale;

public class DeviceInfo {

    private static String uuid;
    private static String did;
    private static String buildTime;
    /**
     * Set only after init finds a usable Context and finishes loading; until then every getter
     * tries the load again.
     */
    private static boolean initialized = false;

    /**
     * Uses the first preferred locale on API 24+ and the default locale below that. Chinese is
     * split by comparing the first five characters of the locale string with zh_CN, so zh_CN_#Hans
     * gives zh while zh_TW or bare zh gives zh-Hant. Any throwable yields an empty string.
     */
    public static String getLanguage() {
        String language = "";
        try {
            Locale cur = null;
            if (Build.VERSION.SDK_INT >= 24) {
                cur = LocaleList.getDefault().get(0);
                language = cur.getLanguage();
            } else {
                cur = Locale.getDefault();
                language = cur.getLanguage();
            }
            
            if (cur != null && "zh".equals(language)) {
                String locale = cur.toString();
                if (cur.toString().length() >= 5) {
                    locale = locale.substring(0, 5);
                }
                if (Locale.SIMPLIFIED_CHINESE.toString().equals(locale)) {
                    language = "zh";
                } else {
                    language = "zh-Hant";
                }
            }
        } catch (Throwable e) {
            language = "";
        }
        return language;
    }

    public static String getDid(Context context) {
        // Checked outside the lock for speed and again inside it, so concurrent first callers run
        // init only once.
        if (TextUtils.isEmpty(did) && !initialized) {
            synchronized (DeviceInfo.class) {
                if (!initialized) {
                    init(context);
                }
            }
        }

        try {
            if (TextUtils.isEmpty(did)) {
                // Another process may have written the did, so in multi-process mode an empty
                // value is looked up in prefs again on each call.
                if (MultiProcessChecker.isMultiProcess()) {
                    did = AdSdkPrefs.getInstance(getContextOrApp(context)).getString("did", null);
                }
            }
        } catch (Exception ignored) {

        }

        return did;
    }

    public static void setDid(Context context, String value) {
        // Prefs are written only for a non-empty value that differs from the cached one; the
        // security helper is updated whenever a did exists, even when it is unchanged.
        if (!TextUtils.isEmpty(value) && !value.equals(did)) {
            AdSdkPrefs.getInstance(context).putString("did", value);
            did = value;
        }

        if (!TextUtils.isEmpty(did)) {
            AdSecurityHelper.setParams(did);
        }
    }

    private static String getRomVersion() {
        StringBuilder romInfo = new StringBuilder();
        try {
            String name;
            if (RomUtils.isMiui()) {
                name = "MIUI-";
                romInfo.append(name);
            } else if (RomUtils.isFlyme()) {
                name = "FLYME-";
                romInfo.append(name);
            } else {
                String info = RomUtils.getSystemRomVersion();

                if (RomUtils.isEmui(info)) {
                    name = "EMUI-";
                    romInfo.append(name);
                }
                if (!TextUtils.isEmpty(info)) {
                    romInfo.append(info);
                    romInfo.append("-");
                }
            }
            romInfo.append(Build.VERSION.INCREMENTAL);
        } catch (Exception e) {
        }
        return romInfo.toString();
    }

    /**
     * Unlike getDid, this does not reread prefs after init, so a uuid written to prefs afterwards
     * is not picked up here.
     */
    public static String getUuid(Context context) {
        if (TextUtils.isEmpty(uuid) && !initialized) {
            synchronized (DeviceInfo.class) {
                if (!initialized) {
                    init(context);
                }
            }
        }

        return uuid;
    }

    public static String getBuildTime(Context context) {
        if (buildTime == null && !initialized) {
            synchronized (DeviceInfo.class) {
                if (!initialized) {
                    init(context);
                }
            }
        }

        return buildTime;
    }

    private static Context getContextOrApp(Context context) {
        if (context == null) {
            return SdkServiceLocator.getAppContext();
        }
        return context;
    }

    @SuppressLint("HardwareIds")
    private static void init(Context context) {
        if (initialized) {
            return;
        }

        Context ctx = getContextOrApp(context);

        // With no Context at all, initialized stays false so a later getter call can retry.
        if (ctx == null) {
            return;
        }

        did = AdSdkPrefs.getInstance(ctx).getString("did", null);
        getRomVersion();
        // Build.TIME is the build timestamp in milliseconds, kept as a decimal string.
        buildTime = String.valueOf(Build.TIME);
        uuid = AdSdkPrefs.getInstance(ctx).getString("uuid", null);

        initialized = true;
    }
}
