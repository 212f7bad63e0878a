/*
 * Static accessors for SDK and host details. Device id, app name, request id and process name are
 * delegated to other components. Channel, id and version are fixed literals.
 */
package com.bytedance.sdk.openadsdk.common;

import android.content.Context;

import com.bytedance.sdk.component.utils.CryptoUtils;
import com.bytedance.sdk.openadsdk.display.AdSlotUtils;
import com.bytedance.sdk.openadsdk.core.GlobalInfoStore;
import com.bytedance.sdk.openadsdk.core.DeviceInfo;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;

public class SdkInfo {
    public static String getDeviceId(Context context) {
        return DeviceInfo.getDid(context);
    }

    public static String getAppName() {
        return GlobalInfoStore.getInstance().getAppName();
    }

    public static String getRequestId() {
        return AdSlotUtils.getRequestId();
    }

    public static String getProcessName() {
        // Uses the application context held by the service locator rather than a caller-supplied
        // one.
        return CryptoUtils.getProcessName(SdkServiceLocator.getAppContext());
    }

    public static String getChannelName() {
        return "open_news";
    }

    public static String getSdkId() {
        return "YOUR_APP_ID";
    }

    /**
     * Compiled-in literal, not read from package metadata.
     */
    public static String getSdkVersion() {
        return "3.8.1.1";
    }
}
