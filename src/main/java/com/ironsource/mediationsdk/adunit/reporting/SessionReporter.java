/*
 * Reports session capping and the show lifecycle of an ad: show attempt, failure or success, open,
 * click, close and placement capping. Every method except reportSessionCapped tags its event with
 * the placement name, and the show failure adds an error code and reason.
 */
package com.ironsource.mediationsdk.adunit.reporting;

import java.util.HashMap;
import java.util.Map;

public final class SessionReporter extends BaseReporter {
    public SessionReporter(AdUnitManager manager) {
        super(manager);
    }

    /** Session */
    public final void reportSessionCapped(){
        // Sent without data; SESSION_CAPPED has only a provider id, so it is dropped in MEDIATION
        // mode.
        report(AdUnitEvent.SESSION_CAPPED);
    }

    /**  Show  **/
    public final void reportShowAd(final String placement){
        Map<String, Object> map = new HashMap<>();
        map.put("placement", placement);
        reportWithData(AdUnitEvent.SHOW_AD, map);
    }

    public final void reportShowAdFailed(final String placement, final int errorCode, final String reason){
        Map<String, Object> map = new HashMap<>();
        map.put("placement", placement);
        map.put("errorCode", errorCode);
        map.put("reason", reason);
        reportWithData(AdUnitEvent.SHOW_AD_FAILED, map);
    }

    /**
     * SHOW_AD_SUCCESS, like the open, click and close events below, has only a provider id, so all
     * of these are dropped in MEDIATION mode.
     */
    public final void reportShowAdSuccess(final String placement){
        Map<String, Object> map = new HashMap<>();
        map.put("placement", placement);
        reportWithData(AdUnitEvent.SHOW_AD_SUCCESS, map);
    }

    // ADS LIFECYCLE
    public final void reportAdOpened(final String placement){
        Map<String, Object> map = new HashMap<>();
        map.put("placement", placement);
        reportWithData(AdUnitEvent.AD_OPENED, map);
    }

    public final void reportAdClicked(final String placement){
        Map<String, Object> map = new HashMap<>();
        map.put("placement", placement);
        reportWithData(AdUnitEvent.AD_CLICKED, map);

    }

    public final void reportAdClosed(final String placement){
        Map<String, Object> map = new HashMap<>();
        map.put("placement", placement);
        reportWithData(AdUnitEvent.AD_CLOSED, map);
    }

    // CAPPED
    public final void reportPlacementCapped(final String placement){
        // PLACEMENT_CAPPED has only a mediation id, the reverse of session capping above, so it is
        // dropped in PROVIDER mode.
        Map<String, Object> map = new HashMap<>();
        map.put("placement", placement);
        reportWithData(AdUnitEvent.PLACEMENT_CAPPED, map);
    }
}
