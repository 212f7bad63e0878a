/*
 * Holds the display and tracking settings of a directly served ad, read on demand from the ad's
 * JSON object through typed getters of AppLovinAdBase; an ad value usually wins over a stored SDK
 * setting or a fixed default. Direct reads and writes of adObject take adObjectLock, and the
 * setters for mute images and the cached-HTML flag write back into that object so later getters
 * see them. Click postbacks are rebuilt on every call with tap and screen macros, while
 * impression, video-end, ad-closed and app-killed postbacks are built once and then served from
 * fields.
 */
package com.applovin.impl.sdk.ad;

import android.graphics.Point;
import android.graphics.PointF;
import android.net.Uri;

import com.applovin.impl.adview.VideoButtonProperties;
import com.applovin.impl.adview.WebViewSettings;
import com.applovin.impl.adview.CloseButtonStyles;
import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.Postback;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.WebViewInfo;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.sdk.AppLovinAdType;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.json.JSONObject;

public abstract class BaseDirectAd
        extends AppLovinAdBase {
    /**
     * URIs added through addCachedResource; the list is created synchronized, so single adds and
     * reads may come from different threads.
     */
    private final List<Uri> cachedResources;
    private final AtomicBoolean OooO0o;
    /**
     * Only ever set to true by Oooo0oo and read by Oooo0oO; nothing in this class clears it.
     */
    private final AtomicBoolean OooO0oO;
    /**
     * Plain field with no locking; its value at the first getImpressionPostbacks call is baked
     * into the {SOC} macro.
     */
    private boolean interactionEnabled;
    private final AtomicReference<com.applovin.impl.sdk.PendingReward> pendingReward = new AtomicReference<com.applovin.impl.sdk.PendingReward>();
    /**
     * Built lazily by getPixelSizes and then kept, so later changes to the size or margin keys are
     * not reflected.
     */
    private PixelSizes pixelSizes;
    /**
     * These four lists start null and are filled by their getters on first use; after that, the
     * same list is returned on each call.
     */
    private List<Postback> videoEndPostbacks;
    private List<Postback> adClosedPostbacks;
    private List<Postback> appKilledPostbacks;
    private List<Postback> impressionPostbacks;

    public BaseDirectAd(JSONObject adObject, JSONObject fullResponse, com.applovin.impl.sdk.ad.AdFormat adFormat, CoreSdk sdk) {
        // The superclass is constructed first, so the fields below are still unset while its
        // constructor runs.
        super(adObject, fullResponse, adFormat, sdk);
        // getCachedResources returns this same list, not a copy, so additions through addCachedResource are visible to
        // anyone holding it.
        this.cachedResources = CollectionUtils.synchronizedList();
        this.OooO0o = new AtomicBoolean();
        // OooO0o is handed out as the object itself by OoooOoo, so callers change it directly
        // rather than through a setter.
        this.OooO0oO = new AtomicBoolean();
    }

    /**
     * Builds the six substitutions shared by every click URL: coordinates are the float tap point
     * as text (12.5 becomes "12.5"), the screen size comes from the current context, and the video
     * flag is "true" or "false".
     */
    private Map<String, String> buildClickMacros(PointF pointF, boolean isVideoClick) {
        Point screenSize = com.applovin.impl.sdk.utils.SystemUtils.getScreenSize(sdk.getContext());
        Map<String, String> macros = new HashMap<>(5);
        macros.put("{CLCODE}", getClCode());
        macros.put("{CLICK_X}", String.valueOf(pointF.x));
        macros.put("{CLICK_Y}", String.valueOf(pointF.y));
        macros.put("{SCREEN_WIDTH}", String.valueOf(screenSize.x));
        macros.put("{SCREEN_HEIGHT}", String.valueOf(screenSize.y));
        macros.put("{IS_VIDEO_CLICK}", String.valueOf(isVideoClick));
        return macros;
    }

    /**
     * Only the {CLCODE} macro is filled here; returns null when the ad has no video_end_url key.
     */
    private String buildVideoEndUrl() {
        String url = getStringFromAdObject("video_end_url", null);
        return url != null ? url.replace("{CLCODE}", getClCode()) : null;
    }

    /**
     * The single click_tracking_url template gets the same macros as the click URL list; null when
     * the key is absent.
     */
    private String buildClickTrackingUrl(PointF pointF, boolean isVideoClick) {
        String template = getStringFromAdObject("click_tracking_url", null);
        Map<String, String> macros = buildClickMacros(pointF, isVideoClick);
        return template != null ? StringUtils.replace(template, macros) : null;
    }

    /**
     * Used when the ad gives no close_style: video ads get the transparent button, others white on
     * black.
     */
    private CloseButtonStyles.CloseStyle getDefaultCloseStyle(boolean hasVideo) {
        return hasVideo ? CloseButtonStyles.CloseStyle.WHITE_ON_TRANSPARENT : CloseButtonStyles.CloseStyle.WHITE_ON_BLACK;
    }

    /**
     * Matching ignores case, so "DISMISS" and "No_Dismiss" both match; any other text, or a value
     * StringUtils.isValidString rejects, gives UNSPECIFIED.
     */
    public PoststitialDismissType getPoststitialDismissType() {
        String rawValue = getStringFromAdObject("poststitial_dismiss_type", null);
        PoststitialDismissType dismissType = PoststitialDismissType.UNSPECIFIED;
        if (StringUtils.isValidString(rawValue)) {
            if ("dismiss".equalsIgnoreCase(rawValue)) {
                dismissType = PoststitialDismissType.DISMISS;
            } else if ("no_dismiss".equalsIgnoreCase(rawValue)) {
                dismissType = PoststitialDismissType.DO_NOT_DISMISS;
            }
        }
        return dismissType;
    }

    /**
     * Returns the live shared list, not a snapshot.
     */
    public List<Uri> getCachedResources() {
        return cachedResources;
    }

    public String getVideoButtonHtml() {
        // Returns an empty string both when the properties object is missing and when it lacks the
        // html key.
        JSONObject json = getJsonObjectFromAdObject("video_button_properties", null);
        return json != null ? JsonUtils.getString(json, "video_button_html", "") : "";
    }

    public VideoButtonProperties getVideoButtonProperties() {
        JSONObject json = getJsonObjectFromAdObject("video_button_properties", null);
        // The JSON may be null here when the ad has no video_button_properties; it is passed
        // through as is.
        return new VideoButtonProperties(json, sdk);
    }

    public boolean isVideoClickable() {
        return getBooleanFromAdObject("video_clickable", false);
    }

    public int getCountdownLength() {
        return getIntFromAdObject("countdown_length", 0);
    }

    public boolean isLockCurrentOrientation() {
        return getBooleanFromAdObject("lock_current_orientation", false);
    }

    public int getCountdownColor() {
        return getColorFromAdObject("countdown_color", -922746881);
    }

    public int getGraphicBackgroundColor() {
        // Two different default colours are picked by hasVideoUrl, so the same ad JSON without the
        // key gives a darker default only for video ads.
        return getColorFromAdObject("graphic_background_color", hasVideoUrl() ? -16777216 : -1157627904);
    }

    public List<String> getResourceCachePrefixes() {
        String rawPrefixes = getStringFromAdObject("resource_cache_prefix", null);
        // A per-ad value, split by CollectionUtils.explode, replaces the SDK-wide prefix setting
        // entirely rather than adding to it.
        return rawPrefixes != null ? CollectionUtils.explode(rawPrefixes) : sdk.getSettingList(com.applovin.impl.sdk.setting.SettingKeys.RESOURCE_CACHE_PREFIXES);
    }

    public String getCachePrefix() {
        String prefix = getStringFromAdObject("cache_prefix", null);
        return prefix;
    }

    public boolean OooOO0o() {
        return getBooleanFromAdObject("sscomt", false);
    }

    public boolean isProgressBarEnabled() {
        return getBooleanFromAdObject("progress_bar_enabled", false);
    }

    public String getEventId() {
        return getStringFromFullResponse("event_id", null);
    }

    public int getProgressBarColor() {
        return getColorFromAdObject("progress_bar_color", -922746881);
    }

    public int getVideoCompletionPercent() {
        // Reads adObject directly, so the lock is held for the duration of the utility call.
        synchronized (adObjectLock) {
            return Utils.getVideoCompletionPercent(adObject);
        }
    }

    public int getPoststitialShownForwardDelayMillis() {
        return getIntFromAdObject("poststitial_shown_forward_delay_millis", -1);
    }

    public int getGraphicCompletionPercent() {
        synchronized (adObjectLock) {
            int completionPercent = JsonUtils.getInt(adObject, "graphic_completion_percent", -1);
            // Missing (-1) or out-of-range values fall back to 90; for example 150 gives 90, while
            // 0 and 100 are kept.
            return (0 <= completionPercent && completionPercent <= 100) ? completionPercent : 90;
        }
    }

    public int getPoststitialDismissForwardDelayMillis() {
        return getIntFromAdObject("poststitial_dismiss_forward_delay_millis", -1);
    }

    public int getCloseButtonSize() {
        // Values are in dp; getPixelSizes converts them to pixels. The ad key overrides the stored
        // SDK setting.
        return getIntFromAdObject("close_button_size", sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.CLOSE_BUTTON_SIZE).intValue());
    }

    public boolean shouldForwardCloseButtonTappedToPoststitial() {
        return getBooleanFromAdObject("should_forward_close_button_tapped_to_poststitial", false);
    }

    public boolean shouldApplyMuteSettingToPoststitial() {
        return getBooleanFromAdObject("should_apply_mute_setting_to_poststitial", false);
    }

    public boolean shouldForwardLifecycleEventsToWebView() {
        return getBooleanFromAdObject("forward_lifecycle_events_to_webview", false);
    }

    public PixelSizes getPixelSizes() {
        // Unlike the postback getters, this check takes no lock.
        if (pixelSizes == null) {
            pixelSizes = new PixelSizes();
        }
        return pixelSizes;
    }

    public int getCloseButtonHorizontalMargin() {
        return getIntFromAdObject("close_button_horizontal_margin", sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.CLOSE_BUTTON_HORIZONTAL_MARGIN).intValue());
    }

    public int getCloseButtonTopMargin() {
        return getIntFromAdObject("close_button_top_margin", sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.CLOSE_BUTTON_TOP_MARGIN).intValue());
    }

    public CloseButtonStyles.CloseStyle getCloseStyle() {
        // Codes: 1 gives WHITE_ON_TRANSPARENT, 2 gives INVISIBLE, -1 or a missing key defers to
        // the video-based default, and any other number gives WHITE_ON_BLACK.
        int closeStyle = getIntFromAdObject("close_style", -1);
        if (closeStyle == -1) {
            return getDefaultCloseStyle(hasVideoUrl());
        }
        return resolveCloseStyle(closeStyle);
    }

    /**
     * Shared by getCloseStyle and getSkipStyle, and protected so a subclass can map the codes
     * differently; unknown codes such as 0 or 3 end at WHITE_ON_BLACK.
     */
    protected CloseButtonStyles.CloseStyle resolveCloseStyle(int closeStyle) {
        if (closeStyle == 1) {
            return CloseButtonStyles.CloseStyle.WHITE_ON_TRANSPARENT;
        }
        if (closeStyle == 2) {
            return CloseButtonStyles.CloseStyle.INVISIBLE;
        }
        return CloseButtonStyles.CloseStyle.WHITE_ON_BLACK;
    }

    /**
     * Video postbacks are built with the video flag forced to true and no extra single URL; the
     * fallback call runs after the lock is released and takes the lock again itself.
     */
    public List<Postback> getVideoClickPostbacks(PointF pointF) {
        List<Postback> postbacks;
        synchronized (adObjectLock) {
            postbacks = Utils.getPostbacks("video_click_tracking_urls", adObject, buildClickMacros(pointF, true), null, getPostbackHeaders(), shouldFirePostbacksFromWebView(), sdk);
        }
        // Fall back to the regular click postbacks when no video-specific ones exist
        if (postbacks.isEmpty()) {
            postbacks = getClickPostbacks(pointF, true);
        }
        return postbacks;
    }

    /**
     * Not cached: each call builds a new list, so the tap point and screen size of that click are
     * always used.
     */
    public List<Postback> getClickPostbacks(PointF pointF, boolean isVideoClick) {
        synchronized (adObjectLock) {
            return Utils.getPostbacks("click_tracking_urls", adObject, buildClickMacros(pointF, isVideoClick), buildClickTrackingUrl(pointF, isVideoClick), getPostbackHeaders(), shouldFirePostbacksFromWebView(), sdk);
        }
    }

    /**
     * Subclasses provide the media URL; hasVideoUrl is used here to choose default colours and
     * close styles.
     */
    public abstract String getVideoUrl();

    public abstract JSONObject getOriginalFullResponse();

    public abstract void OooOooo();

    public com.applovin.impl.sdk.PendingReward getAndClearPendingReward() {
        // getAndSet(null) hands the callback out at most once; a second call returns null until
        // setPendingReward stores a new one.
        return pendingReward.getAndSet(null);
    }

    public List<String> Oooo0() {
        String rawList = getStringFromAdObject("wlh", null);
        return CollectionUtils.explode(rawList);
    }

    /**
     * Overwrites any callback not yet taken by getAndClearPendingReward.
     */
    public void setPendingReward(com.applovin.impl.sdk.PendingReward callback) {
        pendingReward.set(callback);
    }

    /**
     * Writes into adObject so isHtmlResourcesCached reads the flag back; any Throwable from the
     * put is caught and dropped, leaving the flag unchanged.
     */
    public void setHtmlResourcesCached(boolean hasFinishedCaching) {
        try {
            synchronized (adObjectLock) {
                adObject.put("html_resources_cached", hasFinishedCaching);
            }
        } catch (Throwable th) {
        }
    }

    public List<String> Oooo00o() {
        // A missing key passes an empty string to explode, where Oooo0 passes null.
        return CollectionUtils.explode(getStringFromAdObject("wls", ""));
    }

    public boolean Oooo0O0() {
        return getBooleanFromAdObject("ibbdfs", false);
    }

    public boolean Oooo0OO() {
        return getBooleanFromAdObject("ibbdfc", false);
    }

    public void setMuteImageUri(Uri uri) {
        synchronized (adObjectLock) {
            // Stored under mute_image in the ad JSON, the key getMuteImageUri reads back.
            JsonUtils.putObject(adObject, "mute_image", uri);
        }
    }

    public void setUnmuteImageUri(Uri uri) {
        synchronized (adObjectLock) {
            JsonUtils.putObject(adObject, "unmute_image", uri);
        }
    }

    public Uri getUnmuteImageUri() {
        String url = getStringFromAdObject("unmute_image", "");
        // Empty or missing values give null instead of an empty Uri.
        return StringUtils.isValidString(url) ? Uri.parse(url) : null;
    }

    public Uri getMuteImageUri() {
        String url = getStringFromAdObject("mute_image", null);
        return StringUtils.isValidString(url) ? Uri.parse(url) : null;
    }

    public boolean Oooo0oO() {
        return OooO0oO.get();
    }

    public void Oooo0oo() {
        OooO0oO.set(true);
    }

    public boolean OoooO() {
        return getBooleanFromAdObject("upiosp", false);
    }

    public boolean OoooO0() {
        return getBooleanFromAdObject("rwvbv", false);
    }

    public boolean OoooO00() {
        Boolean bool = false;
        // suepfs only counts together with isVideoStream, which in this class always reports false.
        return getBooleanFromAdObject("suep", bool) || (getBooleanFromAdObject("suepfs", bool) && isVideoStream());
    }

    public long OoooO0O() {
        // Default is three seconds, returned as 3000 milliseconds.
        return getLongFromAdObject("vrsbt_ms", TimeUnit.SECONDS.toMillis(3));
    }

    /**
     * Base version only logs and reports false; subclasses that stream video override it.
     */
    public boolean isVideoStream() {
        sdk.getLogger().debug("DirectAd", "Attempting to invoke isVideoStream() from base ad class");
        return false;
    }

    public boolean isWebVideo() {
        return getBooleanFromAdObject("web_video", false);
    }

    public Uri getVideoClickDestinationUri() {
        sdk.getLogger().debug("DirectAd", "Attempting to invoke getVideoClickDestinationUri() from base ad class");
        return null;
    }

    public boolean isLhsSkipButton() {
        // Ad value overrides the stored SDK setting.
        return getBooleanFromAdObject("lhs_skip_button", sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.LHS_SKIP_BUTTON));
    }

    public long getReportRewardDurationMillis() {
        // The key is in seconds: 30 becomes 30000 ms; a missing or negative value gives -1.
        long seconds = getLongFromAdObject("report_reward_duration", -1);
        return seconds >= 0 ? TimeUnit.SECONDS.toMillis(seconds) : -1;
    }

    public int getReportRewardPercent() {
        return getIntFromAdObject("report_reward_percent", -1);
    }

    public boolean isReportRewardPercentIncludeCloseDelay() {
        return getBooleanFromAdObject("report_reward_percent_include_close_delay", true);
    }

    public AtomicBoolean OoooOoo() {
        return OooO0o;
    }

    public boolean shouldShowNia() {
        return getBooleanFromAdObject("show_nia", false);
    }

    public String getNiaTitle() {
        return getStringFromAdObject("nia_title", "");
    }

    public String getNiaMessage() {
        return getStringFromAdObject("nia_message", "");
    }

    public String getNiaButtonTitle() {
        return getStringFromAdObject("nia_button_title", "");
    }

    public boolean OooooOo() {
        return getBooleanFromAdObject("avoms", false);
    }

    public boolean shouldShowRewardedInterstitialOverlayAlert() {
        // With no key, the alert defaults to on only for AUTO_INCENTIVIZED ads.
        return getBooleanFromAdObject("show_rewarded_interstitial_overlay_alert", AppLovinAdType.AUTO_INCENTIVIZED == getType());
    }

    public boolean isInteractionEnabled() {
        return interactionEnabled;
    }

    public void setInteractionEnabled(boolean isInteractionEnabled) {
        interactionEnabled = isInteractionEnabled;
    }

    public String getRewardedInterstitialAlertTitle() {
        return getStringFromAdObject("text_rewarded_inter_alert_title", "Watch a video to earn a reward!");
    }

    public String getRewardedInterstitialAlertBody() {
        return getStringFromAdObject("text_rewarded_inter_alert_body", "");
    }

    public boolean isFs2Enabled() {
        return getBooleanFromAdObject("fs_2", false);
    }

    public boolean shouldDismissOnSkip() {
        return getBooleanFromAdObject("dismiss_on_skip", false);
    }

    public long getCloseDelayGraphic() {
        long closeDelayMillis = getLongFromAdObject("close_delay_graphic", 0);
        if (!isFs2Enabled()) {
            return closeDelayMillis;
        } else {
            // With fs_2 enabled, the special values -1 and -2 mean no delay
            if (closeDelayMillis == -1 || closeDelayMillis == -2) {
                return 0;
            } else {
                return closeDelayMillis;
            }
        }
    }

    public long getCloseDelayMaxBufferingTimeMillis() {
        // The key is in seconds and defaults to 5, giving 5000 ms.
        return TimeUnit.SECONDS.toMillis(getLongFromAdObject("close_delay_max_buffering_time_seconds", 5));
    }

    public long getCloseDelay() {
        return getLongFromAdObject("close_delay", 0);
    }

    public CloseButtonStyles.CloseStyle getSkipStyle() {
        // Skip style uses the same codes as close style, but -1 or a missing key inherits the full
        // close-style result instead of the video-based default.
        int closeStyle = getIntFromAdObject("skip_style", -1);
        if (closeStyle == -1) {
            return getCloseStyle();
        }
        return resolveCloseStyle(closeStyle);
    }

    public AdTarget getAdTarget() {
        // Unknown values fall through to DEFAULT; for example "activity_landscape" maps to
        // ACTIVITY_LANDSCAPE and "sideways" to DEFAULT.
        String target = getStringFromAdObject("ad_target", AdTarget.DEFAULT.toString()).toUpperCase(Locale.ENGLISH);
        AdTarget adTarget = AdTarget.DEFAULT;
        if ("ACTIVITY_PORTRAIT".equalsIgnoreCase(target)) {
            adTarget = AdTarget.ACTIVITY_PORTRAIT;
        } else if ("ACTIVITY_LANDSCAPE".equalsIgnoreCase(target)) {
            adTarget = AdTarget.ACTIVITY_LANDSCAPE;
        }
        return adTarget;
    }

    public boolean isLhsCloseButton() {
        return getBooleanFromAdObject("lhs_close_button", sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.LHS_CLOSE_BUTTON));
    }

    public String getDspName() {
        return getStringFromFullResponse("dsp_name", "");
    }

    public boolean isHtmlResourcesCached() {
        return getBooleanFromAdObject("html_resources_cached", false);
    }

    public boolean shouldFirePostbacksFromWebView() {
        return getBooleanFromAdObject("fire_postbacks_from_webview", false);
    }

    public List<Postback> getAdClosedPostbacks() {
        List<Postback> localHolder;
        // The field is checked before taking the lock, so once filled, callers skip locking; the
        // list reflects adObject as it was on the first call.
        if ((localHolder = adClosedPostbacks) != null) {
            return localHolder;
        }
        synchronized (adObjectLock) {
            // Only the {CLCODE} code is supplied here, with no extra macros, headers or single
            // URL.
            adClosedPostbacks = Utils.getPostbacks("ad_closed_urls", adObject, getClCode(), null, sdk);
            return adClosedPostbacks;
        }
    }

    public List<Postback> getAppKilledPostbacks() {
        List<Postback> localHolder;
        if ((localHolder = appKilledPostbacks) != null) {
            return localHolder;
        }
        synchronized (adObjectLock) {
            appKilledPostbacks = Utils.getPostbacks("app_killed_urls", adObject, getClCode(), null, sdk);
            return appKilledPostbacks;
        }
    }

    public List<Postback> getImpressionPostbacks() {
        List<Postback> localHolder;
        // Same build-once pattern as the other postback getters, but this one also passes headers
        // and the webview flag.
        if ((localHolder = impressionPostbacks) != null) {
            return localHolder;
        }
        synchronized (adObjectLock) {
            // {SOC} takes the interaction flag at the time of the first call; a later setInteractionEnabled does
            // not change the cached impression postbacks.
            Map<String, String> macros = CollectionUtils.map("{SOC}", String.valueOf(isInteractionEnabled()));
            impressionPostbacks = Utils.getPostbacks("imp_urls", adObject, getClCode(), macros, null, getPostbackHeaders(), shouldFirePostbacksFromWebView(), sdk);
            return impressionPostbacks;
        }
    }

    public Map<String, String> getPostbackHeaders() {
        // A new map is built on each call; User-Agent is put after the copied WebView headers, so
        // it replaces any User-Agent among them.
        Map<String, String> headers = new HashMap<>();
        Boolean defaultVal = false;
        if (getBooleanFromAdObject("send_webview_http_headers", defaultVal)) {
            headers.putAll(WebViewInfo.getHeaders());
        }
        if (getBooleanFromAdObject("use_webview_ua_for_postbacks", defaultVal)) {
            headers.put("User-Agent", WebViewInfo.getUserAgent());
        }
        return headers;
    }

    public Uri getPlaybackUri() {
        // Base version only logs and returns null; subclasses with media override it.
        sdk.getLogger().debug("DirectAd", "Attempting to invoke getVideoUri() from base ad class");
        return null;
    }

    public WebViewSettings getWebViewSettings() {
        WebViewSettings webViewSettings;
        JSONObject webViewSettingsJson = getJsonObjectFromAdObject("web_view_settings", null);
        // Returns null rather than a default settings object when the key is absent.
        if (webViewSettingsJson != null) {
            webViewSettings = new WebViewSettings(webViewSettingsJson);
        } else {
            webViewSettings = null;
        }
        return webViewSettings;
    }

    public boolean isWebContentsDebuggingEnabled() {
        return getBooleanFromAdObject("web_contents_debugging_enabled", false);
    }

    public void addCachedResource(Uri uri) {
        cachedResources.add(uri);
    }

    public String getRewardedInterstitialAlertOkAction() {
        return getStringFromAdObject("text_rewarded_inter_alert_ok_action", "OK!");
    }

    public int o0ooOO0() {
        // Without a whalt key, the default is 1 when Utils.isBML accepts the ad size; otherwise 0
        // or -1, depending on the SHOW_CLOSE_ON_EXPAND setting.
        return getIntFromAdObject("whalt",
                Utils.isBML(getSize())
                        ? 1
                        : (sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.SHOW_CLOSE_ON_EXPAND).booleanValue() ? 0 : -1));
    }

    public boolean playbackRequiresUserAction() {
        return getBooleanFromAdObject("playback_requires_user_action", true);
    }

    public String getBaseUrl() {
        // Defaults to "/"; the literal text "null", in any case, gives a real null.
        String baseUrl = getStringFromAdObject("base_url", "/");
        return "null".equalsIgnoreCase(baseUrl) ? null : baseUrl;
    }

    public List<Postback> getVideoEndPostbacks() {
        List<Postback> localHolder;
        if ((localHolder = videoEndPostbacks) != null) {
            return localHolder;
        }
        synchronized (adObjectLock) {
            // The single URL from video_end_url, with {CLCODE} filled in, is passed alongside the
            // video_end_urls list.
            videoEndPostbacks = Utils.getPostbacks("video_end_urls", adObject, getClCode(), buildVideoEndUrl(), sdk);
            return videoEndPostbacks;
        }
    }

    public enum VideoResizeMode {
        RESIZE_ASPECT,
        RESIZE_ASPECT_FILL,
        RESIZE
    }

    public enum AdTarget {
        DEFAULT,
        ACTIVITY_PORTRAIT,
        ACTIVITY_LANDSCAPE
    }

    public enum PoststitialDismissType {
        UNSPECIFIED,
        DISMISS,
        DO_NOT_DISMISS
    }

    // Dimensions converted from dp to pixels for the current display
    public class PixelSizes {
        public final int closeButtonSize;
        public final int closeButtonTopMargin;
        public final int closeButtonHorizontalMargin;
        public final int closeButtonTouchArea;
        public final int closeButtonOutsideTouchArea;

        /**
         * Private, so instances come only from getPixelSizes; as an inner class it reads the outer
         * ad's getters and sdk.
         */
        private PixelSizes() {
            closeButtonSize = AppLovinSdkUtils.dpToPx(sdk.getContext(), getCloseButtonSize());
            closeButtonTopMargin = AppLovinSdkUtils.dpToPx(sdk.getContext(), getCloseButtonTopMargin());
            closeButtonHorizontalMargin = AppLovinSdkUtils.dpToPx(sdk.getContext(), getCloseButtonHorizontalMargin());
            // The two touch areas come only from SDK settings; the ad JSON cannot override them.
            closeButtonTouchArea = AppLovinSdkUtils.dpToPx(sdk.getContext(), sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.CLOSE_BUTTON_TOUCH_AREA).intValue());
            closeButtonOutsideTouchArea = AppLovinSdkUtils.dpToPx(sdk.getContext(), sdk.getStoredSettingValue(com.applovin.impl.sdk.setting.SettingKeys.CLOSE_BUTTON_OUTSIDE_TOUCH_AREA).intValue());
        }
    }
}
