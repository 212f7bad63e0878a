/*
 * Singleton that routes security calls to a TTSecAbs from GlobalInfoStore when one is present, and
 * otherwise to a MeasurementManager fallback captured at construction. getSha1 resolves the app
 * signature hash through an in-memory field, a persisted cache entry, the active provider and
 * finally AppSignatureUtils, storing a valid upper-cased result in both caches. reportNow passes
 * every call to the fallback but stops forwarding to the security service after its first
 * completed call.
 */
package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import com.bytedance.sdk.component.utils.AppSignatureUtils;
import com.bytedance.sdk.component.utils.EncodeUtils;
import com.bytedance.sdk.openadsdk.TTSecAbs;

public class SecuritySignatureManager {

    private static SecuritySignatureManager instance;
    /**
     * Assigned only in the constructor when no TTSecAbs existed at that moment; it stays null
     * otherwise, even if the service is absent later.
     */
    private static MeasurementManager fallbackManager;
    /**
     * Volatile so the one-shot flag set in reportNow is seen by other threads.
     */
    private volatile boolean reportedNow = false;
    /**
     * Read and written under getSha1's lock; null or empty means not yet resolved.
     */
    private String cachedSha1 = null;

    private SecuritySignatureManager() {
        if (getSecAbs() == null) {
            fallbackManager = MeasurementManager.getInstance();
        }
    }

    public static SecuritySignatureManager getInstance() {
        // The second null check inside the lock keeps two racing threads from each building an
        // instance.
        if (instance == null) {
            synchronized (SecuritySignatureManager.class) {
                if (instance == null) {
                    instance = new SecuritySignatureManager();
                }
            }
        }
        return instance;
    }
    private TTSecAbs getSecAbs(){
        return GlobalInfoStore.getInstance().getSecAbs();
    }

    // A usable SHA-1 has at least 20 colon-separated bytes and is not all zeros.
    private boolean isValidSha1(String sha1){
        if (TextUtils.isEmpty(sha1)){
            return false;
        }
        String[] splitSha1 = sha1.split(":");
        // Fewer than 20 parts, such as a 19-byte string, fails; 20 or more parts are accepted.
        if (splitSha1 == null || splitSha1.length < 20) {
            return false;
        }
        for (String byteStr: splitSha1) {
            if (!"00".equals(byteStr)){
                return true;
            }
        }
        return false;
    }
    public void setParams(String params) {
        if (TextUtils.isEmpty(params)) {
            return;
        }

        if (fallbackManager != null) {
            fallbackManager.setParams(params);
        }

        // If both providers are present, both receive the params.
        if (getSecAbs() != null) {
            getSecAbs().NM_setParams(params);
        }
    }

    public synchronized String getSha1() {
        try {
            if (!TextUtils.isEmpty(cachedSha1)) {
                return cachedSha1;
            }
            // 86400*30*1000 is 2,592,000,000, which is 30 days in milliseconds; the L suffix keeps
            // the product from overflowing int.
            cachedSha1 = GlobalInfoStore.getCachedValue("sdk_app_sha1",86400*30*1000L);
            if (!TextUtils.isEmpty(cachedSha1)) {
                return cachedSha1;
            }
            // The security service takes precedence; the fallback is consulted only when no
            // service is present.
            if (getSecAbs() != null) {
                cachedSha1 = getSecAbs().NM_pullSg();
            }
            else if (fallbackManager != null) {
                cachedSha1 = fallbackManager.getSg();
            }

            if (isValidSha1(cachedSha1)){
                cachedSha1 = cachedSha1.toUpperCase();
                GlobalInfoStore.putCachedValue("sdk_app_sha1", cachedSha1);
                return cachedSha1;
            }

            cachedSha1 = AppSignatureUtils.getSha1(SdkServiceLocator.getAppContext());

            if (isValidSha1(cachedSha1)){
                cachedSha1 = cachedSha1.toUpperCase();
                GlobalInfoStore.putCachedValue("sdk_app_sha1", cachedSha1);
                return cachedSha1;
            }

            // Clearing the field makes the next call retry every source instead of returning an
            // invalid non-empty value; callers get an empty string, not null.
            cachedSha1 = null;
            return "";
        } catch (Exception e) {
            return "";
        }
    }

    public void reportNow(String reason) {
        // The fallback sees every report, ahead of the one-shot guard.
        if (fallbackManager != null) {
            fallbackManager.report(reason);
        }
        if (reportedNow) {
            return;
        }
        if (getSecAbs() == null){
            return;
        }
        getSecAbs().NM_reportNow(reason);
        // Set only after the service call returns, so a throw leaves the flag clear and a later
        // call retries.
        reportedNow = true;
    }

    public boolean isFallbackReady() {
        return fallbackManager != null && fallbackManager.isAvailable();
    }

    public String getVersion(String version){
        if (TextUtils.isEmpty(version)) {
            return "";
        }

        // The security service receives the encoded string, while the fallback receives the raw
        // version.
        String sdk = EncodeUtils.encode(version);
        if (TextUtils.isEmpty(sdk)){
            return "";
        }
        if (getSecAbs() != null) {
            return getSecAbs().NM_pullVer(sdk);
        }
        else if (fallbackManager != null) {
            return fallbackManager.getVersion(version);
        }
        return "";
    }
}
