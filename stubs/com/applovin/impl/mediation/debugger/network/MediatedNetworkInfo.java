/* Stand-in for the debugger's per-network record: names, SDK/adapter presence, permission, cleartext and dependency checks, test-mode state. */
package com.applovin.impl.mediation.debugger.network;

import android.graphics.Color;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinSdk;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MediatedNetworkInfo {

    public enum IntegrationStatus {
        MISSING,
        INVALID_INTEGRATION,
        COMPLETE
    }

    public enum MediatedNetworkState {
        NOT_SUPPORTED("Not Supported", Color.RED, "This network does not support test mode."),
        INVALID_INTEGRATION("Invalid Integration", Color.RED, "Please address all the integration issue(s) marked in red above."),
        NOT_INITIALIZED("Not Initialized", Color.RED, "The adapter for this network has not been initialized."),
        READY("Enable", Color.BLUE, "");

        private final String displayName;
        private final int textColor;
        private final String message;

        MediatedNetworkState(String displayName, int textColor, String message) {
            this.displayName = displayName;
            this.textColor = textColor;
            this.message = message;
        }

        public String getDisplayName() {
            return displayName;
        }

        public int getTextColor() {
            return textColor;
        }

        public String getMessage() {
            return message;
        }
    }

    private final CoreSdk sdk;
    private final String name;
    private final String displayName;
    private final String adapterClassName;
    private final boolean sdkFound;
    private final boolean adapterFound;
    private final List<PermissionCheck> permissions = new ArrayList<>();
    private final List<DependencyCheck> dependencies = new ArrayList<>();
    private final CleartextTrafficCheck cleartextTrafficCheck;
    private final List<String> requiredRegions;
    private final boolean supportsTestMode;

    public MediatedNetworkInfo(JSONObject json, CoreSdk sdk) {
        this.sdk = sdk;
        name = JsonUtils.getString(json, "name", "");
        displayName = JsonUtils.getString(json, "display_name", "");
        adapterClassName = JsonUtils.getString(json, "adapter_class", "");
        adapterFound = Utils.checkClassExistence(adapterClassName);
        List<String> sdkClasses = JsonUtils.getList(json, "existence_classes", new ArrayList<String>());
        sdkFound = Utils.checkClassesExistence(sdkClasses);

        JSONObject permissionsJson = JsonUtils.getJSONObject(json, "permissions", new JSONObject());
        Iterator<String> keys = permissionsJson.keys();
        while (keys.hasNext()) {
            String permission = keys.next();
            permissions.add(new PermissionCheck(permission, permissionsJson.optString(permission, ""), sdk.getContext()));
        }

        JSONArray dependenciesJson = JsonUtils.getJSONArray(json, "dependencies", new JSONArray());
        for (int i = 0; i < dependenciesJson.length(); i++) {
            JSONObject dependency = JsonUtils.getJSONObject(dependenciesJson, i, null);
            if (dependency != null) {
                dependencies.add(new DependencyCheck(dependency, sdk));
            }
        }

        cleartextTrafficCheck = new CleartextTrafficCheck(json, sdk);
        requiredRegions = JsonUtils.getList(json, "test_mode_requirements", null);
        supportsTestMode = JsonUtils.getBoolean(json, "supports_test_mode", false);
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public AppLovinSdk getSdk() {
        return new AppLovinSdk(sdk);
    }

    public boolean isSdkFound() {
        return sdkFound;
    }

    public boolean isAdapterFound() {
        return adapterFound;
    }

    /** No network SDK is bundled with this fragment, so no version can be read. */
    public String getSdkVersion() {
        // This always gives null, even when isSdkFound() is true. The AppLovin SDK's mediation
        // debugger instead reads the network SDK version from the network's adapter.
        return null;
    }

    /** No adapter is bundled with this fragment, so no version can be read. */
    public String getAdapterVersion() {
        // This always gives null, even when isAdapterFound() is true. The AppLovin SDK's mediation
        // debugger instead reads the adapter version from the adapter class.
        return null;
    }

    /** The recorded init_status code for this network's adapter class, or -2 (none recorded yet). */
    public int getInitializationStatus() {
        JSONArray results = sdk.getMediationManager().getInitResults();
        for (int i = 0; i < results.length(); i++) {
            JSONObject result = results.optJSONObject(i);
            if (result != null && adapterClassName.equals(result.optString("class"))) {
                return Integer.parseInt(result.optString("init_status", "-2"));
            }
        }
        return -2;
    }

    public List<PermissionCheck> getPermissions() {
        return permissions;
    }

    public List<DependencyCheck> getDependencies() {
        return dependencies;
    }

    public CleartextTrafficCheck getCleartextTrafficCheck() {
        return cleartextTrafficCheck;
    }

    public List<String> getRequiredRegions() {
        return requiredRegions;
    }

    public IntegrationStatus getIntegrationStatus() {
        if (!sdkFound && !adapterFound) {
            return IntegrationStatus.MISSING;
        }
        for (PermissionCheck permission : permissions) {
            if (!permission.isGranted()) {
                return IntegrationStatus.INVALID_INTEGRATION;
            }
        }
        for (DependencyCheck dependency : dependencies) {
            if (!dependency.doesExist()) {
                return IntegrationStatus.INVALID_INTEGRATION;
            }
        }
        if (cleartextTrafficCheck.hasSettings() && !cleartextTrafficCheck.isAllowed()) {
            return IntegrationStatus.INVALID_INTEGRATION;
        }
        return sdkFound && adapterFound ? IntegrationStatus.COMPLETE : IntegrationStatus.INVALID_INTEGRATION;
    }

    public MediatedNetworkState getTestModeState() {
        if (!supportsTestMode) {
            return MediatedNetworkState.NOT_SUPPORTED;
        }
        if (getIntegrationStatus() != IntegrationStatus.COMPLETE) {
            return MediatedNetworkState.INVALID_INTEGRATION;
        }
        if (!sdk.getMediationManager().getInitializedClasses().contains(adapterClassName)) {
            return MediatedNetworkState.NOT_INITIALIZED;
        }
        return MediatedNetworkState.READY;
    }
}
