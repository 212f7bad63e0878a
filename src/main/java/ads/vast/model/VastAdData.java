/*
 * Holds one parsed VAST ad response. The response JSON, extension JSON, ad format and creation
 * time are fixed at construction. The list of XML ad nodes starts empty and is filled through the
 * shared list that getAds returns. Playback settings such as preferred video types and completion
 * percent are read again from the response JSON on each call rather than cached.
 */
package ads.vast.model;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.ad.AdFormat;
import com.applovin.impl.sdk.utils.CollectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.impl.sdk.utils.XmlNode;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class VastAdData {
    /**
     * Fallback MIME types used when the response names none; Arrays.asList gives a fixed-size
     * list, so callers of getPreferredVideoTypes must not add to or remove from it.
     */
    private static final List<String> defaultVideoTypes = Arrays.asList("video/mp4",
            "video/webm", "video/3gpp", "video/x-matroska");

    private final JSONObject responseJson;

    private final JSONObject extensionJson;

    private final AdFormat adLoadContext;

    protected List<XmlNode> ads;

    private final long createdAtMillis;

    public VastAdData(JSONObject jsonObject,
                      JSONObject extensionJson,
                      AdFormat adLoadContext,
                      CoreSdk sdk) {
        this.responseJson = jsonObject;
        this.extensionJson = extensionJson;
        this.adLoadContext = adLoadContext;
        // Starts empty; getAds returns this same list, so any ads appended through it are counted
        // by getAdCount.
        this.ads = new ArrayList<>();
        // Wall-clock time taken once at construction, so it marks when this response object was
        // built.
        this.createdAtMillis = System.currentTimeMillis();
    }

    public int getAdCount() {
        return this.ads.size();
    }

    public List<XmlNode> getAds() {
        return this.ads;
    }

    public JSONObject getResponseJson() {
        return this.responseJson;
    }

    public JSONObject getExtensionJson() {
        return extensionJson;
    }

    public long getCreatedAtMillis() {
        return this.createdAtMillis;
    }

    public AdFormat getAdLoadContext() {
        return adLoadContext;
    }

    public List<String> getPreferredVideoTypes() {
        // Get preferred video types from the response json
        String preferredVideoTypesString = JsonUtils.getString(this.responseJson, "vast_preferred_video_types", null);
        // Explode the string into a list of strings
        List<String> preferredVideoTypes = CollectionUtils.explode(preferredVideoTypesString);
        // If the list is empty, return the default video types
        return preferredVideoTypes.isEmpty() ? defaultVideoTypes : preferredVideoTypes;
    }

    /**
     * Get the video completion percent configured in the response json
     *
     * @return video completion percent
     */
    public int getVideoCompletionPercent() {
        return Utils.getVideoCompletionPercent(this.responseJson);
    }
}
