/* Stand-in for the ad SDK's ad slot helpers: slot-type codes for ad-type tags, request ids, package name and user agent. */
package com.bytedance.sdk.openadsdk.display;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.bytedance.sdk.openadsdk.core.AdMaterial;
import com.bytedance.sdk.openadsdk.core.SdkServiceLocator;

import java.util.UUID;

import org.json.JSONObject;

public final class AdSlotUtils {

    public static final int TYPE_UNKNOWN = 0;
    public static final int TYPE_BANNER = 1;
    public static final int TYPE_INTERACTION = 2;
    public static final int TYPE_FEED = 5;
    public static final int TYPE_REWARD = 7;
    public static final int TYPE_FULL_SCREEN = 8;
    public static final int TYPE_DRAW_FEED = 9;

    private static volatile String lastRequestId;

    private AdSlotUtils() {
    }

    /** The slot-type code of an ad-type tag; other strings are read as ext JSON. */
    public static int getSlotType(String adType) {
        if (TextUtils.isEmpty(adType)) {
            return TYPE_UNKNOWN;
        }
        switch (adType) {
            case "banner_ad":
            case "slide_banner_ad":
                return TYPE_BANNER;
            case "interaction":
                return TYPE_INTERACTION;
            case "embeded_ad":
                return TYPE_FEED;
            case "rewarded_video":
                return TYPE_REWARD;
            case "fullscreen_interstitial_ad":
                return TYPE_FULL_SCREEN;
            case "draw_ad":
                return TYPE_DRAW_FEED;
            default:
                return parseAdType(adType);
        }
    }

    /** Reads "ad_slot_type" from an ad's ext JSON; 0 when absent or unreadable. */
    public static int parseAdType(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return TYPE_UNKNOWN;
        }
        try {
            return new JSONObject(ext).optInt("ad_slot_type", TYPE_UNKNOWN);
        } catch (Exception e) {
            return TYPE_UNKNOWN;
        }
    }

    /** The ad-type tag of a slot-type code; "embeded_ad" for unknown codes. */
    public static String getAdTypeTag(int slotType) {
        switch (slotType) {
            case TYPE_BANNER:
                return "banner_ad";
            case TYPE_INTERACTION:
                return "interaction";
            case TYPE_REWARD:
                return "rewarded_video";
            case TYPE_FULL_SCREEN:
                return "fullscreen_interstitial_ad";
            case TYPE_DRAW_FEED:
                return "draw_ad";
            default:
                return "embeded_ad";
        }
    }

    public static void handleAdShow(AdMaterial material, View view) {
        Log.d("AdSlotUtils", "ad shown in " + view);
    }

    public static String createRequestId() {
        String id = UUID.randomUUID().toString();
        lastRequestId = id;
        return id;
    }

    public static String getRequestId() {
        return lastRequestId;
    }

    /** 0: region unknown (no settings fetched). */
    public static int getRegionType() {
        return 0;
    }

    public static String getPackageName() {
        android.content.Context context = SdkServiceLocator.getAppContext();
        return context == null ? null : context.getPackageName();
    }

    public static String getUserAgent() {
        return System.getProperty("http.agent", "");
    }
}
