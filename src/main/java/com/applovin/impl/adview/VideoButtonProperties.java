/*
 * Reads a video button's size, placement and fade timing from a JSON object, passing a default for
 * every key, and logs the incoming JSON at debug level first. All values are fixed at construction
 * and exposed through getters, with the int durations widened to long. VideoAdLayout turns width
 * and height into a share of the screen size, turns margin from dp into pixels, and uses the two
 * delays to schedule the fade-in and fade-out. equals and hashCode both cover all ten fields, so
 * the two stay consistent.
 */
package com.applovin.impl.adview;

import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;

import org.json.JSONObject;

public class VideoButtonProperties
{
    /**
     * Width and height are percentages of the screen, not pixels, which is why toString labels
     * them widthPercentOfScreen and heightPercentOfScreen.
     */
    private final int width;
    private final int height;
    /**
     * Margin is in dp, and the same value is applied to all four sides.
     */
    private final int margin;
    private final int gravity;
    private final boolean tapToFade;
    private final int tapToFadeDurationMillis;
    private final int fadeInDurationMillis;
    private final int fadeOutDurationMillis;
    /**
     * Both delays are in seconds, unlike the millisecond durations, and a delay of zero or less
     * means that fade is never scheduled.
     */
    private final float fadeInDelay;
    private final float fadeOutDelay;

    public VideoButtonProperties(JSONObject jsonObject, CoreSdk sdk)
    {
        sdk.getLogger().debug("VideoButtonProperties", "Updating video button properties with JSON = " + JsonUtils.maybeConvertToIndentedString(jsonObject));
        width = JsonUtils.getInt(jsonObject, "width", 64);
        // With the default 64 and 7 on a 1080x1920 screen, the button comes out as 691 by 134
        // pixels, because VideoAdLayout truncates 691.2 and 134.4.
        height = JsonUtils.getInt(jsonObject, "height", 7);
        margin = JsonUtils.getInt(jsonObject, "margin", 20);
        gravity = JsonUtils.getInt(jsonObject, "gravity", 85);
        tapToFade = JsonUtils.getBoolean(jsonObject, "tap_to_fade", false);
        tapToFadeDurationMillis = JsonUtils.getInt(jsonObject, "tap_to_fade_duration_milliseconds", 500);
        fadeInDurationMillis = JsonUtils.getInt(jsonObject, "fade_in_duration_milliseconds", 500);
        fadeOutDurationMillis = JsonUtils.getInt(jsonObject, "fade_out_duration_milliseconds", 500);
        fadeInDelay = JsonUtils.getFloat(jsonObject, "fade_in_delay_seconds", 1.0f);
        fadeOutDelay = JsonUtils.getFloat(jsonObject, "fade_out_delay_seconds", 6.0f);
    }

    public float getFadeInDelay()
    {
        return fadeInDelay;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }

    public int getMargin()
    {
        return margin;
    }

    public int getGravity()
    {
        return gravity;
    }

    /**
     * The stored int is widened to long so callers can pass it straight to timing calls.
     */
    public long getTapToFadeDurationMillis()
    {
        return tapToFadeDurationMillis;
    }

    public boolean isTapToFade()
    {
        return tapToFade;
    }

    public long getFadeInDurationMillis()
    {
        return fadeInDurationMillis;
    }

    public long getFadeOutDurationMillis()
    {
        return fadeOutDurationMillis;
    }

    public float getFadeOutDelay()
    {
        return fadeOutDelay;
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        } else if (o != null && VideoButtonProperties.class == o.getClass())
        {
            VideoButtonProperties videoButtonProperties = (VideoButtonProperties)o;
            // Float.compare is used for the delays, so two NaN delays count as equal, while 0.0f
            // and -0.0f do not.
            return width == videoButtonProperties.width && height == videoButtonProperties.height && margin == videoButtonProperties.margin && gravity == videoButtonProperties.gravity && tapToFade == videoButtonProperties.tapToFade && tapToFadeDurationMillis == videoButtonProperties.tapToFadeDurationMillis && fadeInDurationMillis == videoButtonProperties.fadeInDurationMillis && fadeOutDurationMillis == videoButtonProperties.fadeOutDurationMillis && Float.compare(videoButtonProperties.fadeInDelay, fadeInDelay) == 0 && Float.compare(videoButtonProperties.fadeOutDelay, fadeOutDelay) == 0;
        } else
        {
            return false;
        }
    }

    public int hashCode()
    {
        int result = width;
        result = result * 31 + height;
        result = result * 31 + margin;
        result = result * 31 + gravity;
        result = result * 31 + (tapToFade ? 1 : 0);
        result = result * 31 + tapToFadeDurationMillis;
        result = result * 31 + fadeInDurationMillis;
        result = result * 31 + fadeOutDurationMillis;
        // Both 0.0f and -0.0f compare equal to 0.0f here and so hash to 0, and every other value
        // contributes its raw bit pattern.
        result = result * 31 + ((fadeInDelay != 0.0f) ? Float.floatToIntBits(fadeInDelay) : 0);
        result = result * 31 + ((fadeOutDelay != 0.0f) ? Float.floatToIntBits(fadeOutDelay) : 0);
        return result;
    }

    public String toString()
    {
        return (new StringBuilder()).append("VideoButtonProperties{").append("widthPercentOfScreen=").append(width).append(", heightPercentOfScreen=").append(height).append(", margin=").append(margin).append(", gravity=").append(gravity).append(", tapToFade=").append(tapToFade).append(", tapToFadeDurationMillis=").append(tapToFadeDurationMillis).append(", fadeInDurationMillis=").append(fadeInDurationMillis).append(", fadeOutDurationMillis=").append(fadeOutDurationMillis).append(", fadeInDelay=").append(fadeInDelay).append(", fadeOutDelay=").append(fadeOutDelay).append('}').toString();
    }
}
