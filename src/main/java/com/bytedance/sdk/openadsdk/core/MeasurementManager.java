/*
 * Wraps one report client that sends a measurement report, fetches an sg string and a version
 * string, and tracks whether the client still works. The client is built with a region code from
 * getRegionCode, and the global app id is attached as custom info when one is set. Any Throwable
 * from a client call sets available to false, and nothing sets it back to true.
 */
package com.bytedance.sdk.openadsdk.core;

import android.net.wifi.WifiInfo;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.welvarix.sys.ces.client.ReportClientHolder;
import com.welvarix.sys.ces.client.WifiInfoProvider;
import com.welvarix.sys.ces.client.ReportClient;

import java.util.HashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public class MeasurementManager {
    private static volatile MeasurementManager instance;
    private volatile boolean reported = false;
    private String params = null;
    private AtomicBoolean available = new AtomicBoolean(true);

    /**
     * Field initializers run before the constructor body, so the client already exists when the
     * constructor calls setCustomInfo.
     */
    private ReportClient sdk = ReportClientHolder.getInstance(
            SdkServiceLocator.getAppContext(),
            "YOUR_APP_KEY",
            getRegionCode(),
            createWifiProvider()
    );

    /**
     * The provider's getWifiInfo returns null, so the client gets no Wi-Fi details from it.
     */
    private WifiInfoProvider createWifiProvider() {
        return new WifiInfoProvider() {
            @Override
            public WifiInfo getWifiInfo() {
                return null;
            }
        };
    }

    private MeasurementManager() {
        if (!TextUtils.isEmpty(GlobalInfoStore.getInstance().getAppId())) {
            HashMap<String, Object> customInfo = new HashMap<>();
            customInfo.put("app_id", GlobalInfoStore.getInstance().getAppId());
            sdk.setCustomInfo(customInfo);
        }
    }

    /**
     * Double-checked locking: the volatile field lets threads that skip the lock see only a fully
     * built instance.
     */
    public static MeasurementManager getInstance() {
        if (instance == null) {
            synchronized (MeasurementManager.class) {
                if (instance == null) {
                    instance = new MeasurementManager();
                }
            }
        }
        return instance;
    }


    /**
     * Example: region "cn" gives 0 through the case-insensitive match. An unlisted region such as
     * "US" skips the type lookup and falls through to 2. An empty region with type 1 gives 0.
     */
    private int getRegionCode() {
        // 优先按配置的区域取值：SG 返回 2，CN 返回 0；未配置时按区域类型取值；默认返回 2
        String region = SdkServiceLocator.getFeatureManager().getRegion();
        if (!TextUtils.isEmpty(region)) {
            if ("SG".equalsIgnoreCase(region)) {
                return 2;
            } else if ("CN".equalsIgnoreCase(region)) {
                return 0;
            }
        } else {
            int regionType = AdSlotUtils.getRegionType();
            switch (regionType) {
                case 2:
                    return 2;
                case 1:
                    return 0;
            }
        }
        return 2;
    }

    /**
     * Twenty fields that are all "00" are rejected, while the same string with one field "0A"
     * passes.
     */
    private boolean isValidSg(String sg) {
        if (TextUtils.isEmpty(sg)) {
            return false;
        }
        String[] parts = sg.split(":");
        if (parts == null) {
            return false;
        }
        if (parts.length < 20) {
            return false;
        }
        for (String n : parts) {
            if (!("00".equals(n))) {
                return true;
            }
        }
        return false;
    }

    /// 设置参数
    public void setParams(String appId) {
        if (TextUtils.isEmpty(appId)) {
            return;
        }

        this.params = appId;
        try {
            sdk.setParams(appId, null);
        } catch (Throwable e) {
            available.set(false);
            return;
        }
        if (!TextUtils.isEmpty(GlobalInfoStore.getInstance().getAppId())) {
            HashMap<String, Object> customInfo = new HashMap<>();
            customInfo.put("app_id", GlobalInfoStore.getInstance().getAppId());
            sdk.setCustomInfo(customInfo);
        }
    }

    /**
     * Tries the client's value first, then the one from SgUtils. It returns whichever passes
     * isValidSg first, in upper case, or "" when neither passes or an Exception escapes.
     */
    public String getSg() {
        try {
            String newSg = null;
            try {
                newSg = sdk.pullSg();
            } catch (Throwable e) {
                available.set(false);
            }
            if (isValidSg(newSg)) {
                return newSg.toUpperCase();
            }
            String oldSg = com.bytedance.sdk.component.utils.SgUtils.getSg(SdkServiceLocator.getAppContext());
            if (isValidSg(oldSg)) {
                return oldSg.toUpperCase();
            }
        } catch (Exception ignored) {
        }
        return "";
    }

    /**
     * reported becomes true only after reportNow returns, so a failed call leaves later calls free
     * to try again.
     */
    public void report(String appId) {
        if (reported) {
            return;
        }
        try {
            sdk.reportNow(appId);
        } catch (Throwable e) {
            available.set(false);
            return;
        }
        reported = true;
    }

    public boolean isAvailable() {
        return available.get();
    }

    public String getVersion(String params) {
        if (TextUtils.isEmpty(params)) {
            return "";
        }
        final String app = com.bytedance.sdk.component.utils.StringEncoder.encode(params);
        if (TextUtils.isEmpty(app)) {
            return "";
        }
        try {
            return sdk.pullVer(app);
        } catch (Throwable e) {
            available.set(false);
        }
        return "";
    }
}
