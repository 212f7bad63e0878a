package com.ironsource.mediationsdk.adunit.reporting;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * All auction ids are mediation-only (2000, 2301, 2300, 2310, 2311), so nothing here is sent in
 * PROVIDER mode.
 */
public final class AuctionReporter extends BaseReporter {

    public AuctionReporter(AdUnitManager manager) {
        super(manager);
    }

    /**
     * Auction
     */
    public final void reportAuctionRequest(){
        report(AdUnitEvent.AUCTION_REQUEST);
    }

    /**
     * @param auctionTime - Duration it took to get results
     */
    public final void reportAuctionSuccess(long auctionTime){
        Map<String, Object> map = new HashMap<>();
        map.put("duration", auctionTime);
        reportWithData(AdUnitEvent.AUCTION_SUCCESS, map);
    }

    /**
     * @param auctionTime -  Duration it took to get results
     * @param error -  Error code
     * @param reason - Additional failure message, sent only when not empty
     */
    public final void reportAuctionFailed(long auctionTime, int error, String reason){
        Map<String, Object> map = new HashMap<>();
        map.put("duration", auctionTime);
        map.put("errorCode", error);
        // TextUtils.isEmpty is true for both null and "", so either one leaves out the "reason"
        // key.
        if(!TextUtils.isEmpty(reason)){
            map.put("reason", reason);
        }

        reportWithData(AdUnitEvent.AUCTION_FAILED, map);
    }

    /**
     * Reports a waterfall request
     * @param ritdEnc - the current waterfall
     */
    public final void reportWaterfallRequest(String ritdEnc){
        Map<String, Object> map = new HashMap<>();
        // The string is sent as given under "ext1", with no duration.
        map.put("ext1", ritdEnc);
        reportWithData(AdUnitEvent.AUCTION_REQUEST_WATERFALL, map);
    }
    /**
     * Reports a waterfall result
     * @param ritdEnc - the new waterfall
     */
    public final void reportWaterfallResult(String ritdEnc){
        Map<String, Object> map = new HashMap<>();
        map.put("ext1", ritdEnc);
        reportWithData(AdUnitEvent.AUCTION_RESULT_WATERFALL, map);
    }
}
