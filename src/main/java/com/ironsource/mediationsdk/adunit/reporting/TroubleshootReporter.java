/*
 * Reports troubleshooting conditions such as missing adapters, missing settings or bidding data,
 * init, auction or load results marked unexpected, and internal errors. Nearly every method wraps
 * the message in a one-entry map under reason and sends its own event. reportNotificationError
 * instead sends an error code plus the message under ext1.
 */
package com.ironsource.mediationsdk.adunit.reporting;

import java.util.HashMap;
import java.util.Map;

public final class TroubleshootReporter extends BaseReporter {

    public TroubleshootReporter(AdUnitManager manager) {
        super(manager);
    }

    public final void reportNotificationError(int error, String message){
        Map<String, Object> map = new HashMap<>();
        map.put("errorCode", error);
        map.put("ext1", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_NOTIFICATION_ERROR, map);
    }

    /** TROUBLESHOOT */

    public final void reportNetworkAdapterNotAvailable(String message){
        // The troubleshoot events here carry the same id in both columns of the manager's table.
        // These reports therefore do not depend on the reporting mode, though they still only go
        // out for interstitial.
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_NETWORK_ADAPTER_NOT_AVAILABLE, map);
    }

    public final void reportAdAdapterNotAvailable(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_AD_ADAPTER_NOT_AVAILABLE, map);
    }

    public final void reportProviderSettingsMissing(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_PROVIDER_SETTINGS_MISSING, map);
    }

    public final void reportBiddingDataMissing(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_BIDDING_DATA_MISSING, map);
    }

    /**
     * Example: for interstitial in PROVIDER mode this sends id 82050 with a data object holding
     * only reason set to the message, plus any extra data.
     */
    public final void reportUnexpectedInitSuccess(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_SUCCESS, map);
    }

    public final void reportUnexpectedInitFailed(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_INIT_FAILED, map);
    }

    public final void reportUnexpectedAuctionSuccess(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_SUCCESS, map);
    }

    public final void reportUnexpectedAuctionFailed(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_AUCTION_FAILED, map);
    }

    public final void reportUnexpectedLoadSuccess(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_SUCCESS, map);
    }

    /**
     * TROUBLESHOOT_UNEXPECTED_LOAD_FAILED maps to 82071 in both modes, one above the unexpected
     * load success id.
     */
    public final void reportUnexpectedLoadFailed(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_UNEXPECTED_LOAD_FAILED, map);
    }

    /**
     * Sends 82072; the message is stored without any null or empty check.
     */
    public final void reportInternalError(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_INTERNAL_ERROR, map);
    }

    /**
     * Adapter bridge errors use 88000, outside the 820xx range of the other troubleshoot ids.
     */
    public final void reportAdapterBridgeInternalError(String message){
        Map<String, Object> map = new HashMap<>();
        map.put("reason", message);
        reportWithData(AdUnitEvent.TROUBLESHOOT_ADAPTER_BRIDGE_INTERNAL_ERROR, map);
    }

}
