/* Stand-in for the ad SDK's multi-process switch: off, so prefs and the database are used directly in this process. */
package com.bytedance.sdk.openadsdk.multipro;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.CryptoUtils;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;

public final class MultiProcessChecker {

    private MultiProcessChecker() {
    }

    /** No provider hosts the shared data, so multi-process mode is never on. */
    public static boolean isMultiProcess() {
        return false;
    }

    public static boolean isMultiProcessEnabled() {
        return false;
    }

    /** True when this process is the app's main process (or when it cannot be told). */
    public static boolean isMainProcess() {
        Context ctx = SdkServiceLocator.getAppContext();
        if (ctx == null) {
            return true;
        }
        String processName = CryptoUtils.getProcessName(ctx);
        return TextUtils.isEmpty(processName) || processName.equals(ctx.getPackageName());
    }
}
