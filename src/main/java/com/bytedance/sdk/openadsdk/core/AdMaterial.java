/*
 * Holds one ad's parsed creative: texts, images, video, app and deep-link details, tracking URL
 * lists, reward, render and click settings. Setters fill it one field at a time, and
 * parseAppAdJson fills a small app-download subset from JSON. Several getters apply defaults or
 * rewrite the stored value when read, such as orientation, aspect ratio, playable duration and
 * button text. toJson writes almost every field into one JSONObject with fixed keys, and equality
 * depends only on the ad id and ext. Static helpers answer end-card and ad-mode questions for a
 * material that may be null, and setting template info also refreshes the shared web view cache
 * and template.
 */
package com.bytedance.sdk.openadsdk.core;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.utils.Logger;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.FilterWord;
import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewCache;
import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewSchemas.WebViewTemplate;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdMaterial {
    private AdSlot adSlot;
    private int adMode;
    private String geckoId;
    private String creativeExtra;
    private TemplateInfo templateInfo;
    private RenderConfig renderConfig;
    private VideoInfo video;
    private int showCount;
    /**
     * Written with backupRenderControl inside the "render" object by toJson.
     */
    private int renderSequence = 0;
    private int backupRenderControl = 1;
    private Map<String, Object> mediaExt;
    private int interactionType;
    private String targetUrl;
    /**
     * The four lists are created here and never reassigned in this class, so their getters never
     * return null and the null checks in toJson always pass.
     */
    private List<AdImage> images = new ArrayList();
    private List<String> showUrls = new ArrayList();
    private List<String> clickUrls = new ArrayList();
    private List<String> playStartUrls = new ArrayList();
    /**
     * Starts as "0" and stays non-null unless setAdId(null) is called; equals and hashCode
     * dereference it directly.
     */
    private String adId = "0";
    private AdImage icon;
    private AdImage coverImage;
    /**
     * Reward name and amount are written together under "reward_data" by toJson.
     */
    private String rewardName = "";
    private int rewardAmount = 0;
    private String title;
    private String description;
    private String source;
    private AppInfo appInfo;
    private PlayableInfo playableInfo;
    private String ext;
    private int countDown;
    private List<FilterWord> filterWords = new ArrayList();
    private String phoneNum;
    private int dislikeControl = 0;
    private String buttonText;
    private Level2 level;
    private long expirationTime;
    private String marketUrl;
    private DeepLink deepLink;
    /**
     * Default 2; while it is 2, getPlayBarStyle returns 0 whatever style is stored.
     */
    private int renderControl = 2;
    private boolean playable;
    /**
     * Starts with all click areas enabled; setClickArea(null) makes toJson leave out "click_area".
     */
    private ClickArea clickArea = new ClickArea();
    private int playBarStyle = 0;
    /**
     * Default -200 until setPlayBarShowTime changes it; toJson writes it as is.
     */
    private int playBarShowTime = -200;
    private int coverClickArea;
    private String auctionPrice;
    private int interceptFlag;
    private int adLogo = 1;
    private int videoAdaptation = 0;
    private int feedVideoOpenType = 0;
    private int ifBlockLp = 0;
    private int ifSpCache;
    private int cacheSort = 1;
    /**
     * getOrientation treats any value but 2 as 1 and writes 1 back.
     */
    private int orientation = 1;
    /**
     * Default 100.0; getAspectRatio restores it for non-positive values, and getPlayBarStyle only
     * returns the stored style at exactly this value.
     */
    private float aspectRatio = 100.0f;
    private String adInfo;
    private JSONObject sessionParams;
    private int packageOpen;
    private int playableDurationTime;
    private int playableEndcardCloseTime;
    private int endcardCloseTime;
    private boolean ready;

    /**
     * Returns false when z3 is true or when there is no material, video or non-empty end card URL;
     * otherwise a video whose fallbackEndcardJudge is 1 returns z2 and any other value returns z,
     * so judge 1 with z2 false gives false even when z is true.
     */
    public static boolean canShowEndCard(AdMaterial adMaterial, boolean z, boolean z2, boolean z3) {
        if (z3 || adMaterial == null || adMaterial.video == null || TextUtils.isEmpty(adMaterial.video.getEndcard())) {
            return false;
        }
        // The null checks here repeat the ones above and always pass at this point.
        if (adMaterial != null && adMaterial.video != null && adMaterial.video.getFallbackEndcardJudge() == 1) {
            Logger.debug("MaterialMeta", "can show end card follow js");
            return z2;
        }
        Logger.debug("MaterialMeta", "can show end card follow js WebViewClient");
        return z;
    }

    /**
     * Same judge test as in canShowEndCard, but it holds even when the video has no end card URL.
     */
    public static boolean isJsEndCard(AdMaterial adMaterial) {
        return adMaterial != null && adMaterial.video != null && adMaterial.video.getFallbackEndcardJudge() == 1;
    }

    /**
     * True for ad mode 5, 15 or 50; false for a null material.
     */
    public static boolean isSpecialAdType(AdMaterial adMaterial) {
        if (adMaterial == null) {
            return false;
        }
        return adMaterial.getAdMode() == 5 || adMaterial.getAdMode() == 15 || adMaterial.getAdMode() == 50;
    }

    /**
     * Converts a filter word and, recursively, its second-level options; a null or invalid word,
     * or any Throwable, yields null, which toJson then leaves out of "filter_words".
     */
    private JSONObject filterWordToJson(FilterWord filterWord) {
        if (filterWord == null) {
            return null;
        }
        try {
            if (!filterWord.isValid()) {
                return null;
            }
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("id", filterWord.getId());
            jSONObject.put("name", filterWord.getName());
            jSONObject.put("is_selected", filterWord.getIsSelected());
            if (filterWord.hasSecondOptions()) {
                JSONArray jSONArray = new JSONArray();
                for (FilterWord filterWord2 : filterWord.getOptions()) {
                    jSONArray.put(filterWordToJson(filterWord2));
                }
                // The "options" key is written only when at least one option entry was added.
                if (jSONArray.length() > 0) {
                    jSONObject.put("options", jSONArray);
                }
            }
            return jSONObject;
        } catch (Throwable unused) {
            return null;
        }
    }

    public List<AdImage> getImages() {
        return this.images;
    }

    public TemplateInfo getTemplateInfo() {
        return this.templateInfo;
    }

    /**
     * The app name from the app info; null without app info.
     */
    public String getAppName() {
        return this.appInfo == null ? null : this.appInfo.getAppName();
    }

    public RenderConfig getRenderConfig() {
        return this.renderConfig;
    }

    public void setRenderConfig(RenderConfig renderConfig) {
        this.renderConfig = renderConfig;
    }

    /**
     * 0 when no Level2 is set; toJson writes the result as "if_send_click" inside "download_conf".
     */
    public int getLevel() {
        Level2 level2 = this.level;
        if (level2 == null) {
            return 0;
        }
        return level2.getLevel();
    }

    public VideoInfo getVideo() {
        return this.video;
    }

    public String getSource() {
        return this.source;
    }

    public AdImage getIcon() {
        return this.icon;
    }

    public int getInteractionType() {
        return this.interactionType;
    }

    public AdImage getCoverImage() {
        return this.coverImage;
    }

    public String getTargetUrl() {
        return this.targetUrl;
    }

    public String getPhoneNum() {
        return this.phoneNum;
    }

    public List<String> getShowUrls() {
        return this.showUrls;
    }

    public List<String> getClickUrls() {
        return this.clickUrls;
    }

    public String getTitle() {
        return this.title;
    }

    public List<String> getPlayStartUrls() {
        return this.playStartUrls;
    }

    public String getDescription() {
        return this.description;
    }

    /**
     * A non-empty stored text wins; otherwise interaction types 2 and 3 fall back to the string
     * resource "tt_video_mobile_go_detail", type 4 to "tt_video_download_apk", and any other type,
     * or no app context, returns the stored empty or null text.
     */
    public String getButtonText() {
        if (!TextUtils.isEmpty(this.buttonText)) {
            return this.buttonText;
        }
        Context appContext = SdkServiceLocator.getAppContext();
        int interactionType = getInteractionType();
        if (interactionType == 2 || interactionType == 3) {
            if (appContext != null) {
                return ResourceUtils.getString(appContext, "tt_video_mobile_go_detail");
            }
        } else if (interactionType == 4 && appContext != null) {
            return ResourceUtils.getString(appContext, "tt_video_download_apk");
        }
        return this.buttonText;
    }

    public String getAdId() {
        return this.adId;
    }

    /**
     * The stored text without the resource fallback that getButtonText applies.
     */
    public String getRawButtonText() {
        return this.buttonText;
    }

    public AppInfo getAppInfo() {
        return this.appInfo;
    }

    public String getGeckoId() {
        return this.geckoId;
    }

    public String getExt() {
        return this.ext;
    }

    public DeepLink getDeepLink() {
        return this.deepLink;
    }

    public int getAdMode() {
        return this.adMode;
    }

    public List<FilterWord> getFilterWords() {
        return this.filterWords;
    }

    public int getCountDown() {
        return this.countDown;
    }

    public long getExpirationTime() {
        return this.expirationTime;
    }

    public PlayableInfo getPlayableInfo() {
        return this.playableInfo;
    }

    public void setRewardAmount(int i) {
        this.rewardAmount = i;
    }

    public void setAspectRatio(float f) {
        this.aspectRatio = f;
    }

    public void setExpirationTime(long j) {
        this.expirationTime = j;
    }

    public void setAdSlot(AdSlot adSlot) {
        this.adSlot = adSlot;
    }

    public void setMediaExt(Map<String, Object> map) {
        this.mediaExt = map;
    }

    public void setDeepLink(DeepLink deepLink) {
        this.deepLink = deepLink;
    }

    public void addFilterWord(FilterWord filterWord) {
        this.filterWords.add(filterWord);
    }

    public void setAppInfo(AppInfo appInfo) {
        this.appInfo = appInfo;
    }

    public void setClickArea(ClickArea clickArea) {
        this.clickArea = clickArea;
    }

    public void setLevel(Level2 level2) {
        this.level = level2;
    }

    public void setIcon(AdImage adImage) {
        this.icon = adImage;
    }

    public void setPlayableInfo(PlayableInfo playableInfo) {
        this.playableInfo = playableInfo;
    }

    /**
     * Each call, including one with the same or a null template, refreshes the WebViewCache and
     * then passes this material to WebViewTemplate.updateTemplate, in that order.
     */
    public void setTemplateInfo(TemplateInfo templateInfo) {
        this.templateInfo = templateInfo;
        WebViewCache.getInstance().refresh();
        WebViewTemplate.updateTemplate(this);
    }

    public void setVideo(VideoInfo videoInfo) {
        this.video = videoInfo;
    }

    public void setRewardName(String str) {
        this.rewardName = str;
    }

    public void setReady(boolean z) {
        this.ready = z;
    }

    public void setSessionParams(JSONObject jSONObject) {
        this.sessionParams = jSONObject;
    }

    public boolean isReady() {
        return this.ready;
    }

    public Map<String, Object> getMediaExt() {
        return this.mediaExt;
    }

    public JSONObject getSessionParams() {
        return this.sessionParams;
    }

    public String getMarketUrl() {
        return this.marketUrl;
    }

    /**
     * The read rewrites the field: after setOrientation(3) or setOrientation(0), this returns 1
     * and the field now holds 1, so only 1 and 2 are ever returned.
     */
    public int getOrientation() {
        if (this.orientation != 2) {
            this.orientation = 1;
        }
        return this.orientation;
    }

    /**
     * A stored 0 or -1.5 is replaced by 100.0 and kept; positive values are returned after the
     * multiply and divide by 1000.
     */
    public float getAspectRatio() {
        if (this.aspectRatio <= 0.0f) {
            this.aspectRatio = 100.0f;
        }
        return (this.aspectRatio * 1000.0f) / 1000.0f;
    }

    /**
     * False for an empty list; in ad mode 4 at least three images are needed, and in every mode
     * each image must pass AdImage.isValid, so mode 4 with two valid images is false.
     */
    public boolean hasValidImages() {
        if (this.images.isEmpty()) {
            return false;
        }
        if (this.adMode == 4 && this.images.size() < 3) {
            return false;
        }
        for (AdImage adImage : this.images) {
            if (!adImage.isValid()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Only dislikeControl 1 enables dislike; the default 0 and any other value do not.
     */
    public boolean isDislikeEnabled() {
        return getDislikeControl() == 1;
    }

    public int getDislikeControl() {
        return this.dislikeControl;
    }

    /**
     * Everything is written inside one try, so an exception leaves the object with only the keys
     * put so far; org.json removes a key whose value is null, so unset strings such as title are
     * simply absent.
     */
    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("interaction_type", getInteractionType());
            jSONObject.put("target_url", getTargetUrl());
            jSONObject.put("gecko_id", getGeckoId());
            jSONObject.put("ad_id", getAdId());
            jSONObject.put("source", getSource());
            jSONObject.put("screenshot", isReady());
            jSONObject.put("dislike_control", getDislikeControl());
            jSONObject.put("play_bar_show_time", getPlayBarShowTime());
            jSONObject.put("play_bar_style", getPlayBarStyle());
            jSONObject.put("if_block_lp", getIfBlockLp());
            jSONObject.put("cache_sort", getCacheSort());
            jSONObject.put("if_sp_cache", getIfSpCache());
            jSONObject.put("render_control", getRenderControl());
            JSONObject jSONObject2 = new JSONObject();
            jSONObject2.put("reward_name", getRewardName());
            jSONObject2.put("reward_amount", getRewardAmount());
            jSONObject.put("reward_data", jSONObject2);
            AdImage icon = getIcon();
            if (icon != null && !TextUtils.isEmpty(icon.getUrl())) {
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.put("url", icon.getUrl());
                jSONObject3.put("height", icon.getWidth());
                jSONObject3.put("width", icon.getHeight());
                jSONObject.put("icon", jSONObject3);
            }
            AdImage coverImage = getCoverImage();
            if (coverImage != null && !TextUtils.isEmpty(coverImage.getUrl())) {
                JSONObject jSONObject4 = new JSONObject();
                jSONObject4.put("url", coverImage.getUrl());
                jSONObject4.put("height", coverImage.getWidth());
                jSONObject4.put("width", coverImage.getHeight());
                jSONObject.put("cover_image", jSONObject4);
            }
            // Session params, ad slot, app, deep link, playable and video data are added only when
            // present.
            JSONObject sessionParams = getSessionParams();
            if (sessionParams != null) {
                jSONObject.put("session_params", sessionParams);
            }
            ClickArea clickArea = getClickArea();
            if (clickArea != null) {
                JSONObject jSONObject5 = new JSONObject();
                jSONObject5.put("click_upper_content_area", clickArea.clickUpperContentArea);
                jSONObject5.put("click_upper_non_content_area", clickArea.clickUpperNonContentArea);
                jSONObject5.put("click_lower_content_area", clickArea.clickLowerContentArea);
                jSONObject5.put("click_lower_non_content_area", clickArea.clickLowerNonContentArea);
                jSONObject5.put("click_button_area", clickArea.clickButtonArea);
                jSONObject5.put("click_video_area", clickArea.clickVideoArea);
                jSONObject.put("click_area", jSONObject5);
            }
            AdSlot adSlot = getAdSlot();
            if (adSlot != null) {
                jSONObject.put("adslot", adSlot.toJsonObj());
            }
            List<AdImage> images = getImages();
            if (images != null) {
                JSONArray jSONArray = new JSONArray();
                for (AdImage adImage : images) {
                    JSONObject jSONObject6 = new JSONObject();
                    jSONObject6.put("url", adImage.getUrl());
                    jSONObject6.put("height", adImage.getWidth());
                    jSONObject6.put("width", adImage.getHeight());
                    jSONObject6.put("image_preview", adImage.isImagePreview());
                    jSONObject6.put("image_key", adImage.getImageKey());
                    jSONArray.put(jSONObject6);
                }
                jSONObject.put("image", jSONArray);
            }
            List<String> showUrls = getShowUrls();
            if (showUrls != null) {
                JSONArray jSONArray2 = new JSONArray();
                for (String str : showUrls) {
                    jSONArray2.put(str);
                }
                jSONObject.put("show_url", jSONArray2);
            }
            List<String> clickUrls = getClickUrls();
            if (clickUrls != null) {
                JSONArray jSONArray3 = new JSONArray();
                for (String str2 : clickUrls) {
                    jSONArray3.put(str2);
                }
                jSONObject.put("click_url", jSONArray3);
            }
            List<String> playStartUrls = getPlayStartUrls();
            if (playStartUrls != null) {
                JSONArray jSONArray4 = new JSONArray();
                for (String str3 : playStartUrls) {
                    jSONArray4.put(str3);
                }
                jSONObject.put("play_start", jSONArray4);
            }
            jSONObject.put("phone_num", getPhoneNum());
            jSONObject.put("title", getTitle());
            jSONObject.put("description", getDescription());
            jSONObject.put("ext", getExt());
            jSONObject.put("image_mode", getAdMode());
            jSONObject.put("cover_click_area", getCoverClickArea());
            jSONObject.put("intercept_flag", getInterceptFlag());
            jSONObject.put("button_text", getButtonText());
            jSONObject.put("ad_logo", getAdLogo());
            jSONObject.put("video_adaptation", getVideoAdaptation());
            jSONObject.put("feed_video_opentype", getFeedVideoOpenType());
            jSONObject.put("orientation", getOrientation());
            jSONObject.put("aspect_ratio", getAspectRatio());
            AppInfo appInfo = getAppInfo();
            if (appInfo != null) {
                JSONObject jSONObject7 = new JSONObject();
                jSONObject7.put("app_name", appInfo.getAppName());
                jSONObject7.put("package_name", appInfo.getPackageName());
                jSONObject7.put("download_url", appInfo.getDownloadUrl());
                jSONObject7.put("score", appInfo.getScore());
                jSONObject7.put("comment_num", appInfo.getCommentNum());
                jSONObject7.put("app_size", appInfo.getAppSize());
                jSONObject.put("app", jSONObject7);
            }
            DeepLink deepLink = getDeepLink();
            if (deepLink != null) {
                JSONObject jSONObject8 = new JSONObject();
                jSONObject8.put("deeplink_url", deepLink.getDeeplinkUrl());
                jSONObject8.put("fallback_url", deepLink.getFallbackUrl());
                jSONObject8.put("fallback_type", deepLink.getFallbackType());
                jSONObject.put("deep_link", jSONObject8);
            }
            List<FilterWord> filterWords = getFilterWords();
            if (filterWords != null) {
                JSONArray jSONArray5 = new JSONArray();
                for (FilterWord filterWord : filterWords) {
                    JSONObject filterWordToJson = filterWordToJson(filterWord);
                    if (filterWordToJson != null) {
                        jSONArray5.put(filterWordToJson);
                    }
                }
                jSONObject.put("filter_words", jSONArray5);
            }
            // PlayableInfo writes its keys into this top-level object, not into a nested one.
            if (getPlayableInfo() != null) {
                getPlayableInfo().fillJson(jSONObject);
            }
            jSONObject.put("count_down", getCountDown());
            jSONObject.put("expiration_time", getExpirationTime());
            VideoInfo video = getVideo();
            if (video != null) {
                jSONObject.put("video", video.toJson());
            }
            JSONObject jSONObject9 = new JSONObject();
            jSONObject9.put("if_send_click", getLevel());
            jSONObject.put("download_conf", jSONObject9);
            // Each map entry is copied as is; an empty map still produces an empty "media_ext"
            // object.
            if (getMediaExt() != null) {
                JSONObject jSONObject10 = new JSONObject();
                Set<Map.Entry<String, Object>> entrySet = getMediaExt().entrySet();
                if (entrySet != null && !entrySet.isEmpty()) {
                    for (Map.Entry<String, Object> entry : entrySet) {
                        jSONObject10.put(entry.getKey(), entry.getValue());
                    }
                }
                jSONObject.put("media_ext", jSONObject10);
            }
            TemplateInfo templateInfo = getTemplateInfo();
            if (templateInfo != null) {
                JSONObject jSONObject11 = new JSONObject();
                jSONObject11.put("id", templateInfo.getId());
                jSONObject11.put("md5", templateInfo.getMd5());
                jSONObject11.put("url", templateInfo.getUrl());
                jSONObject11.put("data", templateInfo.getData());
                jSONObject11.put("diff_data", templateInfo.getDiffData());
                jSONObject11.put("version", templateInfo.getVersion());
                jSONObject11.put("dynamic_creative", templateInfo.getDynamicCreative());
                jSONObject.put("tpl_info", jSONObject11);
            }
            jSONObject.put("creative_extra", getCreativeExtra());
            jSONObject.put("market_url", getMarketUrl());
            jSONObject.put("auction_price", getAuctionPrice());
            jSONObject.put("ad_info", getAdInfo());
            // Playable duration goes through its getter, so an unset duration is written as 20.
            jSONObject.put("is_package_open", getIsPackageOpen());
            jSONObject.put("playable_duration_time", getPlayableDurationTime());
            jSONObject.put("playable_endcard_close_time", getPlayableEndcardCloseTime());
            jSONObject.put("endcard_close_time", getEndcardCloseTime());
            JSONObject jSONObject12 = new JSONObject();
            jSONObject12.put("render_sequence", getRenderSequence());
            jSONObject12.put("backup_render_control", getBackupRenderControl());
            jSONObject.put("render", jSONObject12);
        } catch (Exception unused) {
        }
        return jSONObject;
    }

    public int getIsPackageOpen() {
        return this.packageOpen;
    }

    public int getPlayableEndcardCloseTime() {
        return this.playableEndcardCloseTime;
    }

    /**
     * A zero or negative stored duration reads as 20; for example, -5 gives 20 and 30 gives 30.
     */
    public int getPlayableDurationTime() {
        int i = this.playableDurationTime;
        if (i > 0) {
            return i;
        }
        return 20;
    }

    public int getEndcardCloseTime() {
        return this.endcardCloseTime;
    }

    public String getRewardName() {
        return this.rewardName;
    }

    /**
     * Two materials are equal when their ad ids are equal and their ext strings are equal, with
     * two null ext values counting as equal; titles, images and every other field are ignored.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || AdMaterial.class != obj.getClass()) {
            return false;
        }
        AdMaterial adMaterial = (AdMaterial) obj;
        if (this.adId.equals(adMaterial.adId) && TextUtils.equals(this.ext, adMaterial.ext)) {
            return true;
        }
        return false;
    }

    /**
     * Uses the same two fields as equals, with 0 for a null ext, so equal materials hash alike.
     */
    @Override // java.lang.Object
    public int hashCode() {
        return (this.adId.hashCode() * 31) + (this.ext == null ? 0 : this.ext.hashCode());
    }

    public int getCoverClickArea() {
        return this.coverClickArea;
    }

    public String getAuctionPrice() {
        return this.auctionPrice;
    }

    public int getFeedVideoOpenType() {
        return this.feedVideoOpenType;
    }

    public void setVideoAdaptation(int i) {
        this.videoAdaptation = i;
    }

    public void setPhoneNum(String str) {
        this.phoneNum = str;
    }

    /**
     * Only ifBlockLp 1 blocks; the default 0 does not.
     */
    public boolean isBlockLandingPage() {
        return this.ifBlockLp == 1;
    }

    public void setTitle(String str) {
        this.title = str;
    }

    public void setAdLogo(int i) {
        this.adLogo = i;
    }

    public int getRenderSequence() {
        return this.renderSequence;
    }

    public void setPlayBarStyle(int i) {
        this.playBarStyle = i;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public void setInterceptFlag(int i) {
        this.interceptFlag = i;
    }

    public void setButtonText(String str) {
        this.buttonText = str;
    }

    public void setIfSpCache(int i) {
        this.ifSpCache = i;
    }

    public void setCacheSort(int i) {
        this.cacheSort = i;
    }

    public void setPlayBarShowTime(int i) {
        this.playBarShowTime = i;
    }

    public void setExt(String str) {
        this.ext = str;
    }

    public int getPlayBarStyle() {
        // With the defaults (aspect ratio 100, render control 2) this returns 0; the stored style
        // comes back only when the aspect ratio reads exactly 100 and render control is not 2, so
        // a ratio of 1.78 always gives 0.
        if (getAspectRatio() != 100.0f || getRenderControl() == 2) {
            return 0;
        }
        return this.playBarStyle;
    }

    public void setGeckoId(String str) {
        this.geckoId = str;
    }

    public void setCoverClickArea(int i) {
        this.coverClickArea = i;
    }

    public void setMarketUrl(String str) {
        this.marketUrl = str;
    }

    public void setShowCount(int i) {
        this.showCount = i;
    }

    public ClickArea getClickArea() {
        return this.clickArea;
    }

    public AdSlot getAdSlot() {
        return this.adSlot;
    }

    public int getBackupRenderControl() {
        return this.backupRenderControl;
    }

    public int getPlayBarShowTime() {
        return this.playBarShowTime;
    }

    public void setInteractionType(int i) {
        this.interactionType = i;
    }

    public int getInterceptFlag() {
        return this.interceptFlag;
    }

    public void setAdMode(int i) {
        this.adMode = i;
    }

    public int getVideoAdaptation() {
        return this.videoAdaptation;
    }

    public void setCountDown(int i) {
        this.countDown = i;
    }

    public int getCacheSort() {
        return this.cacheSort;
    }

    public void setOrientation(int i) {
        this.orientation = i;
    }

    public void setAdId(String str) {
        this.adId = str;
    }

    public int getIfSpCache() {
        return this.ifSpCache;
    }

    public void setDislikeControl(int i) {
        this.dislikeControl = i;
    }

    public int getShowCount() {
        return this.showCount;
    }

    /**
     * True when there is no video or its ifPlayableLoadingShow is anything but 1.
     */
    public boolean isVideoNotCached() {
        VideoInfo videoInfo = this.video;
        return videoInfo == null || videoInfo.getIfPlayableLoadingShow() != 1;
    }

    public void setIsPackageOpen(int i) {
        this.packageOpen = i;
    }

    /**
     * True only when a video is present and its removeLoadingPageType is 1.
     */
    public boolean isVideoLoadingRemoved() {
        VideoInfo videoInfo = this.video;
        return videoInfo != null && videoInfo.getRemoveLoadingPageType() == 1;
    }

    /**
     * True only for a cover click area of exactly 100.
     */
    public boolean isFullCoverClickArea() {
        return getCoverClickArea() == 100;
    }

    public void setPlayableDurationTime(int i) {
        this.playableDurationTime = i;
    }

    public int getAdLogo() {
        return this.adLogo;
    }

    public void setTargetUrl(String str) {
        this.targetUrl = str;
    }

    public void setEndcardCloseTime(int i) {
        this.endcardCloseTime = i;
    }

    public String getCreativeExtra() {
        return this.creativeExtra;
    }

    public void setPlayableEndcardCloseTime(int i) {
        this.playableEndcardCloseTime = i;
    }

    public boolean isPlayable() {
        return this.playable;
    }

    public void setCoverImage(AdImage adImage) {
        this.coverImage = adImage;
    }

    public void setAdInfo(String str) {
        this.adInfo = str;
    }

    /**
     * A null argument changes nothing; otherwise it sets interaction type 4, the id and source,
     * and a new AppInfo that replaces any earlier one, leaving every other field untouched.
     * optString gives "" for a missing key, so adId becomes "" rather than null.
     */
    public void parseAppAdJson(JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        this.interactionType = 4;
        this.adId = jSONObject.optString("id");
        this.source = jSONObject.optString("source");
        AppInfo appInfo = new AppInfo();
        this.appInfo = appInfo;
        appInfo.setPackageName(jSONObject.optString("pkg_name"));
        this.appInfo.setAppName(jSONObject.optString("name"));
        this.appInfo.setDownloadUrl(jSONObject.optString("download_url"));
    }

    public void setAuctionPrice(String str) {
        this.auctionPrice = str;
    }

    public void addImage(AdImage adImage) {
        this.images.add(adImage);
    }

    public int getRewardAmount() {
        return this.rewardAmount;
    }

    public void setBackupRenderControl(int i) {
        this.backupRenderControl = i;
    }

    public void setSource(String str) {
        this.source = str;
    }

    public int getIfBlockLp() {
        return this.ifBlockLp;
    }

    public void setRenderSequence(int i) {
        this.renderSequence = i;
    }

    public int getRenderControl() {
        return this.renderControl;
    }

    public void setFeedVideoOpenType(int i) {
        this.feedVideoOpenType = i;
    }

    public void setCreativeExtra(String str) {
        this.creativeExtra = str;
    }

    public void setIfBlockLp(int i) {
        this.ifBlockLp = i;
    }

    public String getAdInfo() {
        return this.adInfo;
    }

    public void setRenderControl(int i) {
        this.renderControl = i;
    }

    /**
     * Dynamic render settings; extraJson carries "render_delay_time".
     */
    public static class RenderConfig {
        private String extraJson;

        public String getExtraJson() {
            return this.extraJson;
        }

        public void setExtraJson(String str) {
            this.extraJson = str;
        }
    }

    /**
     * Template id, md5, URL, data, diff data, version and dynamic creative strings, copied into
     * "tpl_info" by toJson; attach it through setTemplateInfo, which also triggers the cache
     * refresh.
     */
    public static class TemplateInfo {
        private String data;
        private String diffData;
        private String dynamicCreative;
        private String id;
        private String md5;
        private String url;
        private String version;

        public String getData() {
            return this.data;
        }

        public String getVersion() {
            return this.version;
        }

        public void setVersion(String str) {
            this.version = str;
        }

        public String getId() {
            return this.id;
        }

        public void setId(String str) {
            this.id = str;
        }

        public void setMd5(String str) {
            this.md5 = str;
        }

        public String getMd5() {
            return this.md5;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String str) {
            this.url = str;
        }

        public void setData(String str) {
            this.data = str;
        }

        public String getDiffData() {
            return this.diffData;
        }

        public void setDiffData(String str) {
            this.diffData = str;
        }

        public void setDynamicCreative(String str) {
            this.dynamicCreative = str;
        }

        public String getDynamicCreative() {
            return this.dynamicCreative;
        }
    }
}
