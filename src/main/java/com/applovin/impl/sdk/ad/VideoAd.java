/*
 * A video ad backed by the inherited ad JSON, which it reads and writes under the inherited lock.
 * The constructor snapshots the end html, the video URL and the stream URL. Setters and
 * clearStreamUrl change only the live JSON, while getVideoUrl, getStreamUrl, OooOooo and
 * getOriginalFullResponse use the snapshots. Playback prefers a non-empty stream URL over the
 * video URL.
 */
package com.applovin.impl.sdk.ad;

import android.net.Uri;

import com.applovin.impl.adview.CloseButtonStyles;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.applovin.impl.sdk.utils.JsonUtils.getJSONArray;
import static com.applovin.impl.sdk.utils.JsonUtils.getJSONObject;
import static com.applovin.impl.sdk.utils.JsonUtils.getString;
import static com.applovin.impl.sdk.utils.JsonUtils.putString;

public final class VideoAd
        extends BaseDirectAd
{
    private final String html;
    private final String video;
    private final String streamUrl;

    public VideoAd(JSONObject json, JSONObject fullJson, AdFormat adType, CoreSdk sdk)
    {
        super( json, fullJson, adType, sdk );

        // Read once here; the defaults passed are null for html and empty strings for the video
        // and stream URLs when their keys are absent.
        this.html = getVideoEndUrl();
        this.video = getVideo();
        this.streamUrl = readStreamUrl();
    }

    private String readStreamUrl()
    {
        return getStringFromAdObject( "stream_url", "" );
    }

    @Override
    public void OooOooo()
    {
        // Writes the construction-time html and stream URL back, undoing any setHtml or
        // clearStreamUrl made since; the video key is left as is.
        synchronized ( adObjectLock )
        {
            putString( adObject, "html", html );
            putString( adObject, "stream_url", streamUrl );
        }
    }

    @Override
    public boolean hasVideoUrl()
    {
        return getPlaybackUri() != null;
    }

    @Override
    public String getVideoUrl()
    {
        // Returns the construction-time value, so after setVideoUri this can differ from the video
        // URL used by getPlaybackUri.
        return video;
    }

    @Override
    public boolean isVideoStream()
    {
        // Checks only that the key is present, so a key holding an empty string still counts.
        // getPlaybackUri ignores an empty value.
        return adObject.has( "stream_url" );
    }

    @Override
    public Uri getVideoClickDestinationUri()
    {
        final String videoClickDestinationUrlString = getStringFromAdObject( "video_click_url", "" );
        if ( StringUtils.isValidString( videoClickDestinationUrlString ) )
        {
            return Uri.parse( videoClickDestinationUrlString );
        }
        else
        {
            // Falls back to click_url, which gives null when that value is also empty or absent.
            return getClickUrl();
        }
    }

    public void setVideoUri(final Uri uri)
    {
        synchronized ( adObjectLock )
        {
            putString( adObject, "video", uri.toString() );
        }
    }

    public void setHtml(String endHtml)
    {
        synchronized ( adObjectLock )
        {
            putString( adObject, "html", endHtml );
        }
    }

    public String getStreamUrl()
    {
        // Still returns the construction-time value after clearStreamUrl has run.
        return this.streamUrl;
    }

    public void clearStreamUrl()
    {
        synchronized ( adObjectLock )
        {
            // After removal, isVideoStream is false and getPlaybackUri falls back to the video
            // URL.
            adObject.remove( "stream_url" );
        }
    }

    @Override
    public Uri getPlaybackUri()
    {
        // Reads the live JSON, so a stream URL removed or a video set since construction is seen
        // here; when neither value is valid the result is null.
        String streamUrl = readStreamUrl();
        if ( StringUtils.isValidString( streamUrl ) )
        {
            return Uri.parse( streamUrl );
        }
        else
        {
            final String videoUrlString = getVideo();
            return StringUtils.isValidString( videoUrlString ) ? Uri.parse( videoUrlString ) : null;
        }
    }

    public boolean isCloseButtonHidden()
    {
        return getBooleanFromAdObject( "close_button_graphic_hidden", false );
    }

    public String getVideo()
    {
        return getStringFromAdObject( "video", "" );
    }

    public Uri getClickUrl()
    {
        String string = getStringFromAdObject( "click_url", "" );

        if ( StringUtils.isValidString( string ) )
        {
            return Uri.parse( string );
        }

        return null;
    }

    public float getMraidCloseDelay()
    {
        return getFloatFromAdObject( "mraid_close_delay_graphic", 0f );
    }

    public boolean isExpandableCloseButtonShown()
    {
        // When the key is present the inverse of its value is returned; when it is absent the result is
        // true.
        if ( adObject.has( "close_button_expandable_hidden" ) )
        {
            return !getBooleanFromAdObject( "close_button_expandable_hidden", false );
        }
        else
        {
            return true;
        }
    }

    public CloseButtonStyles.CloseStyle getExpandableStyle()
    {
        // When the key is absent, the stored value of INVISIBLE is what gets resolved.
        return resolveCloseStyle(getIntFromAdObject( "expandable_style", CloseButtonStyles.CloseStyle.INVISIBLE.getValue() ) );
    }

    public String getVideoEndUrl()
    {
        synchronized ( adObjectLock )
        {
            return getString( adObject, "html", null );
        }
    }

    /*
     * Returns a copy of the full response in which the first ad carries the html,
     * video and stream URL values read when this ad was created.
     */
    @Override
    public JSONObject getOriginalFullResponse()
    {
        JSONObject fullResponseCopy;

        synchronized ( fullResponseLock )
        {
            // Only the copy is made under the lock; the edits below touch the copy alone, so this
            // method leaves the stored response unchanged.
            fullResponseCopy = JsonUtils.deepCopy( fullResponse );
        }

        final JSONArray ads = getJSONArray( fullResponseCopy, "ads", new JSONArray() );
        // With no ads array, or an empty one, the copy is returned without edits.
        if ( ads.length() > 0 )
        {
            final JSONObject ad = getJSONObject( ads, 0, new JSONObject() );

            putString( ad, "html", html );
            putString( ad, "video", video );
            putString( ad, "stream_url", streamUrl );
        }

        return fullResponseCopy;
    }
}
