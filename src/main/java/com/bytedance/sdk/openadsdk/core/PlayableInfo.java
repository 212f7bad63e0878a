/*
 * Parses playable settings from an ad's JSON and answers playable questions about an AdMaterial
 * through static helpers. The helpers treat a null material or a material without PlayableInfo as
 * not playable, returning false, 0 or null. The constructor reads the flag, type and style from
 * the top level and the URL and orientation from a nested "playable" object, and fillJson writes
 * them back in the same layout. resolvePlayableUrl prefers the playable URL and falls back to the
 * video's end card URL, and readiness needs both the flag and a non-empty resolved URL.
 */
package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class PlayableInfo {
    private boolean playable;
    private String playableUrl;
    private int playableOrientation;
    private int playableType;
    private String playableStyle;

    /**
     * A null argument keeps the defaults: not playable, type 0, null URL and style.
     */
    public PlayableInfo(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        JSONObject optJSONObject = jSONObject.optJSONObject("playable");
        // Without a nested "playable" object the URL stays null and the orientation 0; with one, a
        // missing URL becomes "".
        if (optJSONObject != null) {
            this.playableUrl = optJSONObject.optString("playable_url", "");
            this.playableOrientation = optJSONObject.optInt("playable_orientation", 0);
        }
        this.playable = jSONObject.optBoolean("is_playable");
        this.playableType = jSONObject.optInt("playable_type", 0);
        this.playableStyle = jSONObject.optString("playable_style");
    }

    public static int getPlayableOrientation(AdMaterial adMaterial) {
        PlayableInfo playableInfo2 = getPlayableInfo(adMaterial);
        if (playableInfo2 == null) {
            return 0;
        }
        return playableInfo2.playableOrientation;
    }

    /**
     * True only when the flag is set and a URL resolves; a playable with an empty URL still counts
     * as ready when the video has an end card URL.
     */
    public static boolean isPlayableReady(AdMaterial adMaterial) {
        PlayableInfo playableInfo2 = getPlayableInfo(adMaterial);
        if (playableInfo2 == null) {
            return false;
        }
        return playableInfo2.playable && !TextUtils.isEmpty(resolvePlayableUrl(adMaterial));
    }

    public static String getPlayableStyle(AdMaterial adMaterial) {
        PlayableInfo playableInfo2 = getPlayableInfo(adMaterial);
        if (playableInfo2 == null) {
            return null;
        }
        return playableInfo2.playableStyle;
    }

    public static String getPlayableUrl(AdMaterial adMaterial) {
        PlayableInfo playableInfo2 = getPlayableInfo(adMaterial);
        if (playableInfo2 == null) {
            return null;
        }
        return playableInfo2.playableUrl;
    }

    /**
     * A non-empty playable URL wins; otherwise the video's end card URL is returned, or null when
     * there is no video.
     */
    public static String resolvePlayableUrl(AdMaterial adMaterial) {
        if (adMaterial == null) {
            return null;
        }
        if (!TextUtils.isEmpty(getPlayableUrl(adMaterial))) {
            return getPlayableUrl(adMaterial);
        }
        return adMaterial.getVideo() != null ? adMaterial.getVideo().getEndcard() : null;
    }

    public static boolean isPlayableOff(AdMaterial adMaterial) {
        return false;
    }

    /**
     * The exact negation of isRemoveLoadingPage for every input; a null material or one without
     * video counts as keeping the loading page.
     */
    public static boolean isLoadingPageKept(AdMaterial adMaterial) {
        return (adMaterial != null && adMaterial.getVideo() != null ? adMaterial.getVideo().getRemoveLoadingPageType() : 0) != 1;
    }

    public static boolean isRemoveLoadingPage(AdMaterial adMaterial) {
        return adMaterial != null && adMaterial.getVideo() != null && adMaterial.getVideo().getRemoveLoadingPageType() == 1;
    }

    /**
     * Type 1 and type 0 are each checked on top of readiness, so a ready playable of any other
     * type satisfies neither helper.
     */
    public static boolean isPlayableTypeOne(AdMaterial adMaterial) {
        return isPlayableReady(adMaterial) && getPlayableType(adMaterial) == 1;
    }

    public static boolean isPlayableTypeZero(AdMaterial adMaterial) {
        return isPlayableReady(adMaterial) && getPlayableType(adMaterial) == 0;
    }

    private static PlayableInfo getPlayableInfo(AdMaterial adMaterial) {
        if (adMaterial == null) {
            return null;
        }
        return adMaterial.getPlayableInfo();
    }

    private static int getPlayableType(AdMaterial adMaterial) {
        PlayableInfo playableInfo2 = getPlayableInfo(adMaterial);
        if (playableInfo2 == null) {
            return 0;
        }
        return playableInfo2.playableType;
    }

    /**
     * Each put has its own try, so one failing key does not stop the rest; the nested "playable"
     * object is written only for a non-empty URL, and a null style removes the "playable_style"
     * key.
     */
    public void fillJson(JSONObject jSONObject) {
        try {
            jSONObject.put("is_playable", this.playable);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(this.playableUrl)) {
            JSONObject jSONObject2 = new JSONObject();
            try {
                jSONObject2.put("playable_url", this.playableUrl);
                jSONObject2.put("playable_orientation", this.playableOrientation);
                jSONObject.put("playable", jSONObject2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        try {
            jSONObject.put("playable_type", this.playableType);
        } catch (JSONException e3) {
            e3.printStackTrace();
        }
        try {
            jSONObject.put("playable_style", this.playableStyle);
        } catch (JSONException e4) {
            e4.printStackTrace();
        }
    }
}
