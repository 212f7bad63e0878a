package com.belnodex.vpn.proxys.utils;

import android.content.Context;

import com.belnodex.vpn.proxys.MainApplication;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Random;

/**
 * Small helpers used by the main screen.
 */
public final class AppUtils {

    /**
     * Key of the Audience Network native placement id in the remote config JSON
     * (e.g. {"fb_native_placement": "123_456", ...}).
     */
    public static final String PLACEMENT_KEY = "fb_native_placement";

    /** Placement id used when the config carries none. */
    public static final String DEFAULT_PLACEMENT_ID = "YOUR_FACEBOOK_PLACEMENT_ID";

    private static Random random = new Random();

    private AppUtils() {
    }

    /**
     * Reads the native placement id from the config body under {@link #PLACEMENT_KEY}; returns
     * {@link #DEFAULT_PLACEMENT_ID} when the key is absent or null. Throws JSONException when the
     * body is not a JSON object.
     */
    public static String parsePlacementId(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        if (object.isNull(PLACEMENT_KEY)) {
            return DEFAULT_PLACEMENT_ID;
        }
        return object.optString(PLACEMENT_KEY, DEFAULT_PLACEMENT_ID);
    }

    /**
     * A uniformly drawn number from 1 to bound inclusive, so "draw <= p" fires with p percent
     * chance for bound 100 (never for 0, always for 100).
     */
    public static int randomPercent(int bound) {
        return random.nextInt(bound) + 1;
    }

    /** Replaces the source of randomPercent (for tests). */
    public static void setRandom(Random source) {
        random = source;
    }

    /**
     * True when the application context has a connected active network.
     */
    public static boolean isNetworkConnected() {
        return NetworkUtils.isNetworkAvailable(MainApplication.getAppContext());
    }

    /** Screen width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
