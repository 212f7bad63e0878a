/* Stand-in for the ad SDK's ad parser: rebuilds an ad from the JSON its toJson writes (main fields, video, app, template, playable). */
package com.bytedance.sdk.openadsdk.core;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.List;

public final class MaterialParser {
    private MaterialParser() {
    }

    /** Null for a null object or one without an ad id. */
    public static AdMaterial parse(JSONObject json) {
        if (json == null || json.optString("ad_id", "").isEmpty()) {
            return null;
        }
        AdMaterial m = new AdMaterial();
        m.setAdId(json.optString("ad_id"));
        m.setInteractionType(json.optInt("interaction_type"));
        m.setTargetUrl(json.optString("target_url", null));
        m.setSource(json.optString("source", null));
        m.setTitle(json.optString("title", null));
        m.setDescription(json.optString("description", null));
        m.setExt(json.optString("ext", null));
        m.setButtonText(json.optString("button_text", null));
        m.setAdMode(json.optInt("image_mode"));
        m.setDislikeControl(json.optInt("dislike_control"));
        m.setCountDown(json.optInt("count_down"));
        m.setExpirationTime(json.optLong("expiration_time"));
        m.setIsPackageOpen(json.optInt("is_package_open"));
        m.setIcon(parseImage(json.optJSONObject("icon")));
        m.setCoverImage(parseImage(json.optJSONObject("cover_image")));
        JSONArray images = json.optJSONArray("image");
        for (int i = 0; images != null && i < images.length(); i++) {
            AdImage image = parseImage(images.optJSONObject(i));
            if (image != null) m.getImages().add(image);
        }
        addStrings(json.optJSONArray("show_url"), m.getShowUrls());
        addStrings(json.optJSONArray("click_url"), m.getClickUrls());
        addStrings(json.optJSONArray("play_start"), m.getPlayStartUrls());
        JSONObject app = json.optJSONObject("app");
        if (app != null) {
            AppInfo info = new AppInfo();
            info.setAppName(app.optString("app_name"));
            info.setPackageName(app.optString("package_name"));
            info.setDownloadUrl(app.optString("download_url"));
            info.setScore(app.optInt("score", -1));
            info.setCommentNum(app.optInt("comment_num", -1));
            info.setAppSize(app.optInt("app_size"));
            m.setAppInfo(info);
        }
        JSONObject video = json.optJSONObject("video");
        if (video != null) {
            VideoInfo v = new VideoInfo();
            v.setCoverHeight(video.optInt("cover_height"));
            v.setCoverWidth(video.optInt("cover_width"));
            v.setCoverUrl(video.optString("cover_url", null));
            v.setEndcard(video.optString("endcard", null));
            v.setFileHash(video.optString("file_hash", null));
            v.setResolution(video.optString("resolution", null));
            v.setSize(video.optLong("size"));
            v.setVideoDuration(video.optDouble("video_duration"));
            v.setVideoUrl(video.optString("video_url", null));
            v.setVideoPreloadSize(video.optInt("video_preload_size"));
            m.setVideo(v);
        }
        JSONObject tpl = json.optJSONObject("tpl_info");
        if (tpl != null) {
            AdMaterial.TemplateInfo t = new AdMaterial.TemplateInfo();
            t.setId(tpl.optString("id", null));
            t.setMd5(tpl.optString("md5", null));
            t.setUrl(tpl.optString("url", null));
            t.setData(tpl.optString("data", null));
            t.setDiffData(tpl.optString("diff_data", null));
            t.setVersion(tpl.optString("version", null));
            t.setDynamicCreative(tpl.optString("dynamic_creative", null));
            m.setTemplateInfo(t);
        }
        m.setPlayableInfo(new PlayableInfo(json));
        return m;
    }

    private static AdImage parseImage(JSONObject obj) {
        if (obj == null) return null;
        AdImage image = new AdImage();
        image.setUrl(obj.optString("url", null));
        // toJson writes width under "height" and height under "width".
        image.setWidth(obj.optInt("height"));
        image.setHeight(obj.optInt("width"));
        return image;
    }

    private static void addStrings(JSONArray array, List<String> out) {
        for (int i = 0; array != null && out != null && i < array.length(); i++) {
            out.add(array.optString(i));
        }
    }
}
