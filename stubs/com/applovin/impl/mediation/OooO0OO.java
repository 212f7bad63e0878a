/* Stand-in for the SDK's mediation helpers: the adapters present in the app and the debugger-info endpoint URLs. */
package com.applovin.impl.mediation;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.ConnectionUtils;

import org.json.JSONArray;

public final class OooO0OO {

    private OooO0OO() {
    }

    /** Adapter bookkeeping. */
    public static final class OooO {

        private OooO() {
        }

        /** Class names of the adapters this session has initialized; no adapter is bundled with this fragment. */
        public static JSONArray OooO0Oo(CoreSdk sdk) {
            JSONArray adapters = new JSONArray();
            for (String adapterClass : sdk.getMediationManager().getInitializedClasses()) {
                adapters.put(adapterClass);
            }
            return adapters;
        }
    }

    /** Endpoint URLs. */
    public static final class OooO0o {

        private static final String DEBUGGER_INFO_ENDPOINT = "1.0/mediation_debugger_info";

        private OooO0o() {
        }

        public static String OooOoo(CoreSdk sdk) {
            return ConnectionUtils.buildDefaultUrl(DEBUGGER_INFO_ENDPOINT, sdk);
        }

        public static String OooOooO(CoreSdk sdk) {
            return ConnectionUtils.buildDefaultBackupUrl(DEBUGGER_INFO_ENDPOINT, sdk);
        }
    }
}
