/*
 * Describes a downloadable app by name, package, download URL, size, score and comment count, and
 * serializes the six values with toJson. The score and comment count setters store -1 for values
 * outside their accepted range.
 */
package com.bytedance.sdk.openadsdk.core;

import com.bytedance.sdk.component.utils.Logger;

import org.json.JSONObject;

public class AppInfo {
    /**
     * Inclusive score bounds that setScore checks against.
     */
    private static int MIN_SCORE = 1;
    private static int MAX_SCORE = 5;
    private int appSize;
    /**
     * Strings start as "", so toJson writes them even when unset; a null passed to a setter makes
     * toJson leave that key out.
     */
    private String downloadUrl = "";
    private String appName = "";
    private String packageName = "";
    /**
     * -1 means no usable value, both at start and after a rejected setter call.
     */
    private int score = -1;
    private int commentNum = -1;

    public void setPackageName(String str) {
        this.packageName = str;
    }

    public String getDownloadUrl() {
        return this.downloadUrl;
    }

    /**
     * Values from 1 to 5 are kept; 0 or 6 are stored as -1.
     */
    public void setScore(int i) {
        if (i < MIN_SCORE || i > MAX_SCORE) {
            this.score = -1;
        } else {
            this.score = i;
        }
    }

    public void setDownloadUrl(String str) {
        this.downloadUrl = str;
    }

    public String getAppName() {
        return this.appName;
    }

    public void setAppName(String str) {
        this.appName = str;
    }

    /**
     * 0 or a negative count is stored as -1; positive counts are kept.
     */
    public void setCommentNum(int i) {
        if (i <= 0) {
            this.commentNum = -1;
        } else {
            this.commentNum = i;
        }
    }

    public String getPackageName() {
        return this.packageName;
    }

    public void setAppSize(int i) {
        this.appSize = i;
    }

    public int getScore() {
        return this.score;
    }

    public int getCommentNum() {
        return this.commentNum;
    }

    public int getAppSize() {
        return this.appSize;
    }

    public JSONObject toJson() {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("app_name", getAppName());
            jSONObject.put("app_size", getAppSize());
            jSONObject.put("comment_num", getCommentNum());
            jSONObject.put("download_url", getDownloadUrl());
            jSONObject.put("package_name", getPackageName());
            jSONObject.put("score", getScore());
        } catch (Exception e) {
            // A JSON failure is only logged; the object is returned with the keys written so far.
            Logger.error(e.toString());
        }
        return jSONObject;
    }
}
