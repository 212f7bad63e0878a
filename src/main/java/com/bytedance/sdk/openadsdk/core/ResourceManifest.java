/*
 * Reads and writes a resource manifest: a name, a version, a main file, a fallback setting and a
 * list of items with URL, MD5 and level. fromJson builds the object, hands the fallback string to
 * FallbackOptimizer as a side effect, and returns null unless name, version and main file are all
 * non-empty. toJsonString writes the same keys back, again only for a valid manifest, so JSON
 * produced here parses back through fromJson. getResources never returns null.
 */
package com.bytedance.sdk.openadsdk.core;

import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.core.fallback.FallbackSettings.FallbackOptimizer;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ResourceManifest {
    private String fallback;
    private String mainFile;
    private String name;
    private List<ResourceItem> resources;
    private String version;

    /**
     * A null object gives null; otherwise missing string keys read as "" and a missing level as 0,
     * through the org.json opt defaults.
     */
    public static ResourceManifest fromJson(JSONObject jSONObject) {
        List<ResourceItem> arrayList;
        if (jSONObject == null) {
            return null;
        }
        ResourceManifest resourceManifest = new ResourceManifest();
        resourceManifest.setName(jSONObject.optString("name"));
        resourceManifest.setVersion(jSONObject.optString("version"));
        resourceManifest.setMainFile(jSONObject.optString("main"));
        String optString = jSONObject.optString("fallback_optimize");
        resourceManifest.setFallback(optString);
        // Runs before the validity check, so even a manifest that is then rejected updates the
        // optimizer setting.
        FallbackOptimizer.setFallbackOptimize(optString);
        JSONArray optJSONArray = jSONObject.optJSONArray("resources");
        if (optJSONArray != null && optJSONArray.length() > 0) {
            ArrayList arrayList2 = new ArrayList();
            for (int i = 0; i < optJSONArray.length(); i++) {
                JSONObject optJSONObject = optJSONArray.optJSONObject(i);
                ResourceItem resourceItem = new ResourceItem();
                resourceItem.setUrl(optJSONObject.optString("url"));
                resourceItem.setMd5(optJSONObject.optString("md5"));
                resourceItem.setLevel(optJSONObject.optInt("level"));
                arrayList2.add(resourceItem);
            }
            arrayList = arrayList2;
        } else {
            // A missing or empty "resources" array gives an empty list rather than null.
            arrayList = new ArrayList<>();
        }
        resourceManifest.setResources(arrayList);
        if (resourceManifest.isValid()) {
            return resourceManifest;
        }
        return null;
    }

    /**
     * Null text, malformed JSON or any exception raised while building gives null.
     */
    public static ResourceManifest fromJsonString(String str) {
        if (str == null) {
            return null;
        }
        try {
            return fromJson(new JSONObject(str));
        } catch (Exception unused) {
            return null;
        }
    }

    public String getFallback() {
        return this.fallback;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String str) {
        this.name = str;
    }

    /**
     * Null is replaced by an empty list, keeping the resources list non-null.
     */
    public void setResources(List<ResourceItem> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        this.resources = list;
    }

    public void setVersion(String str) {
        this.version = str;
    }

    public String getVersion() {
        return this.version;
    }

    public String getMainFile() {
        return this.mainFile;
    }

    public void setMainFile(String str) {
        this.mainFile = str;
    }

    public void setFallback(String str) {
        this.fallback = str;
    }

    public List<ResourceItem> getResources() {
        if (this.resources == null) {
            this.resources = new ArrayList();
        }
        return this.resources;
    }

    /**
     * Returns null for an invalid manifest or on any Throwable; putOpt skips null values, so an
     * unset field is absent from the output.
     */
    public String toJsonString() {
        if (!isValid()) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject();
            jSONObject.putOpt("name", getName());
            jSONObject.putOpt("version", getVersion());
            jSONObject.putOpt("main", getMainFile());
            jSONObject.putOpt("fallback_optimize", getFallback());
            JSONArray jSONArray = new JSONArray();
            if (getResources() != null) {
                for (ResourceItem resourceItem : getResources()) {
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.putOpt("url", resourceItem.getUrl());
                    jSONObject2.putOpt("md5", resourceItem.getMd5());
                    jSONObject2.putOpt("level", resourceItem.getLevel());
                    jSONArray.put(jSONObject2);
                }
            }
            jSONObject.putOpt("resources", jSONArray);
            return jSONObject.toString();
        } catch (Throwable unused) {
            return null;
        }
    }

    /**
     * The fallback and the resource list are not part of the check; an empty resource list is
     * allowed.
     */
    public boolean isValid() {
        return !TextUtils.isEmpty(getMainFile()) && !TextUtils.isEmpty(getVersion()) && !TextUtils.isEmpty(getName());
    }

    public static class ResourceItem {
        private int level;
        private String md5;
        private String url;

        public String getUrl() {
            return this.url;
        }

        public void setLevel(int i) {
            this.level = i;
        }

        public void setUrl(String str) {
            this.url = str;
        }

        public String getMd5() {
            return this.md5;
        }

        public int getLevel() {
            return this.level;
        }

        public void setMd5(String str) {
            this.md5 = str;
        }

        /**
         * Two items match when this item's URL is non-null and equals the other's; MD5 and level
         * are ignored, and objects of other types fall back to identity.
         */
        @Override
        public boolean equals(Object obj) {
            if (obj instanceof ResourceItem) {
                return this.url != null && this.url.equals(((ResourceItem) obj).getUrl());
            }
            return super.equals(obj);
        }
    }
}
