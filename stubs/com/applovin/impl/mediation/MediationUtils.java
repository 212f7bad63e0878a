/* Stand-in for the SDK's mediation helpers: the adapters present in the app and the debugger-info endpoint URLs. */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.ConnectionUtils;

import org.json.JSONArray;

public final class MediationUtils {

    private static final String DEBUGGER_INFO_ENDPOINT = "1.0/mediation_debugger_info";

    private MediationUtils() {
    }

    /** Class names of the adapters this session has initialized; no adapter is bundled with this fragment. */
    public static JSONArray getInstalledAdapters(CoreSdk sdk) {
        JSONArray adapters = new JSONArray();
        for (String adapterClass : sdk.getMediationManager().getInitializedClasses()) {
            adapters.put(adapterClass);
        }
        return adapters;
    }

    public static String getMediationDebuggerInfoUrl(CoreSdk sdk) {
        return ConnectionUtils.buildDefaultUrl(DEBUGGER_INFO_ENDPOINT, sdk);
    }

    public static String getMediationDebuggerInfoBackupUrl(CoreSdk sdk) {
        return ConnectionUtils.buildDefaultBackupUrl(DEBUGGER_INFO_ENDPOINT, sdk);
    }
}
