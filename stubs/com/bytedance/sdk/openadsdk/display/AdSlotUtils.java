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

    /** Reads the slot id "rit" from an ad's ext JSON; 0 when absent or unreadable. */
    public static int getRit(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return 0;
        }
        try {
            return new JSONObject(ext).optInt("rit", 0);
        } catch (Exception e) {
            return 0;
        }
    }

    /** The id of an ad's template; null without template info. */
    public static String getTemplateId(AdMaterial material) {
        return material == null || material.getTemplateInfo() == null ? null : material.getTemplateInfo().getId();
    }

    /** The ad's id and ext, handed to a template page with the ad. */
    public static JSONObject getSessionParams(AdMaterial material) {
        JSONObject params = new JSONObject();
        if (material == null) {
            return params;
        }
        try {
            params.put("ad_id", material.getAdId());
            params.put("ext", material.getExt());
        } catch (Exception ignored) {
        }
        return params;
    }

    /** Event params of a video load: result, duration in ms, and the error when it failed. */
    public static java.util.Map<String, Object> buildLoadVideoParams(boolean success, AdMaterial material, long durationMs,
                                                                   long errorCode, String errorMsg) {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("success", success);
        params.put("duration", durationMs);
        if (!success) {
            params.put("error_code", errorCode);
            params.put("error_message", errorMsg);
        }
        if (material != null && material.getVideo() != null) {
            params.put("video_size", material.getVideo().getSize());
        }
        return params;
    }

    public static boolean isDrawAd(AdMaterial material) {
        return material != null && getSlotType(material.getExt()) == TYPE_DRAW_FEED;
    }

    public static boolean isRewardedVideo(AdMaterial material) {
        return material != null && getSlotType(material.getExt()) == TYPE_REWARD;
    }

    public static boolean isFullScreenVideo(AdMaterial material) {
        return material != null && getSlotType(material.getExt()) == TYPE_FULL_SCREEN;
    }

    /** Whether the end of a video shows the ad's info again: for feed and draw ads. */
    public static boolean shouldBindAdInfo(AdMaterial material) {
        if (material == null) {
            return false;
        }
        int type = getSlotType(material.getExt());
        return type == TYPE_FEED || type == TYPE_DRAW_FEED;
    }

    /** The device's total memory in kB, as text; null when unknown. */
    public static String getTotalMemory(android.content.Context context) {
        if (context == null) {
            return null;
        }
        android.app.ActivityManager am = (android.app.ActivityManager) context.getSystemService(android.content.Context.ACTIVITY_SERVICE);
        if (am == null) {
            return null;
        }
        android.app.ActivityManager.MemoryInfo info = new android.app.ActivityManager.MemoryInfo();
        am.getMemoryInfo(info);
        return String.valueOf(info.totalMem / 1024);
    }

    /** Video stats: first-frame time and the played time. */
    public static java.util.Map<String, Object> buildExtraParams(long firstFrameCostMs, AdMaterial material,
                                                               com.bytedance.sdk.openadsdk.core.playback.player.VideoPlayer player) {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("first_frame_cost", firstFrameCostMs);
        params.put("played_time", player == null ? 0L : player.getPlayedTime());
        return params;
    }

    /** Video stats: the play position and the played time. */
    public static java.util.Map<String, Object> buildPlayStatsParams(AdMaterial material, long playPosition,
                                                                   com.bytedance.sdk.openadsdk.core.playback.player.VideoPlayer player) {
        java.util.Map<String, Object> params = new java.util.HashMap<>();
        params.put("play_position", playPosition);
        params.put("played_time", player == null ? 0L : player.getPlayedTime());
        return params;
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
