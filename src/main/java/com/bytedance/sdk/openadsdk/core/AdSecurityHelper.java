/*
 * Gates calls into SecuritySignatureManager. Each method first checks the security feature flag
 * from SdkServiceLocator and either its own argument or the device id, then forwards to the
 * singleton. If a check fails it returns early or returns null, so the manager is not reached.
 */
package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

public class AdSecurityHelper {

    public static void reportAdShow(){
        if (!SdkServiceLocator.getFeatureManager().isSecuritySdkEnabled()) {
            return;
        }
        // The device id must be non-empty before reporting, though it is not passed on.
        String jsonStr = DeviceInfo.getDid(SdkServiceLocator.getAppContext());
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        SecuritySignatureManager.getInstance().reportNow("AdShow");
    }

    /**
     * Empty input is dropped before the feature flag is read.
     */
    public static void setParams(String jsonStr){
        if (TextUtils.isEmpty(jsonStr)) {
            return;
        }
        if (!SdkServiceLocator.getFeatureManager().isSecuritySdkEnabled()){
            return;
        }
        SecuritySignatureManager.getInstance().setParams(jsonStr);
    }

    /**
     * The source argument only gates the call; the hash that comes back is the manager's app-wide
     * value and does not depend on it.
     */
    public static String getSha1(String source){
        if (!SdkServiceLocator.getFeatureManager().isSecuritySdkEnabled() || TextUtils.isEmpty(source)){
            return null;
        }
        return SecuritySignatureManager.getInstance().getSha1();
    }

    public static String getVersion(String version){
        // This uses the same device-id precondition as reportAdShow and returns null when it
        // fails.
        if (!SdkServiceLocator.getFeatureManager().isSecuritySdkEnabled() || TextUtils.isEmpty(DeviceInfo.getDid(SdkServiceLocator.getAppContext()))){
            return null;
        }
        return SecuritySignatureManager.getInstance().getVersion(version);
    }
}
