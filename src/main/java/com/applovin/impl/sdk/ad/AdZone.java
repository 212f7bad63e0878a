/*
 * Interns ad zones by a normalized identifier, so factory calls for the same zone return one
 * shared instance from a static, lock-guarded cache. Every factory funnels into create. Size and
 * type come from one of three places: the factory arguments, zone JSON attached by fromJson and
 * read lazily by the getters, or updateFromJson overwriting a cached zone. getFormat combines size
 * and type into a mediation format, and equality rests only on the id.
 */
package com.applovin.impl.sdk.ad;

import android.text.TextUtils;

import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinAdSize;
import com.applovin.sdk.AppLovinAdType;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;

import org.json.JSONObject;

import static com.applovin.impl.sdk.utils.JsonUtils.getString;

/**
 * Contains data corresponding to an ad zone.
 */
public final class AdZone
{
    /**
     * Maps the trimmed, lowercased id to the one instance handed out for it; entries are only ever
     * added, never removed.
     */
    private static final Map<String, AdZone> zoneCache = new HashMap<>();
    private static final Object cacheLock = new Object();

    private AppLovinAdSize adSize;
    private AppLovinAdType adType;

    private final String id;
    private JSONObject zoneObject;

    private AdZone(final AppLovinAdSize size, final AppLovinAdType type, final String id)
    {
        // A zone needs an identifier, or both a size and a type
        if ( TextUtils.isEmpty( id ) && ( type == null || size == null ) )
        {
            throw new IllegalArgumentException( "No zone identifier or type or size specified" );
        }

        adSize = size;
        adType = type;
        // An id of " Zone1 " becomes "zone1". With no usable id, a size labelled "A" and a type
        // labelled "B" give "a_b", so forSizeAndType calls for the same pair share a zone.
        this.id = ( StringUtils.isValidString( id ) ? id.trim() : size.getLabel() + "_" + type.getLabel() ).toLowerCase( Locale.ENGLISH );
    }

    public static AdZone forSizeAndType(final AppLovinAdSize adSize, final AppLovinAdType adType)
    {
        return create( adSize, adType, null );
    }

    public static AdZone create(final AppLovinAdSize adSize, final AppLovinAdType adType, final String zoneId)
    {
        // The candidate is built before the lookup so validation and normalization run on every
        // call, even when the cached instance is returned instead and the candidate is discarded.
        AdZone zoneToCreate = new AdZone( adSize, adType, zoneId );

        synchronized ( cacheLock )
        {
            String zoneIdentifier = zoneToCreate.id;

            if ( zoneCache.containsKey( zoneIdentifier ) )
            {
                // Zone already exists
                zoneToCreate = zoneCache.get( zoneIdentifier );
            }
            else
            {
                // Not cached - let's cache it
                zoneCache.put( zoneIdentifier, zoneToCreate );
            }
        }

        return zoneToCreate;
    }

    public static AdZone forId(final String id)
    {
        return create( null, null, id );
    }

    public static AdZone fromJson(final String zoneId, final JSONObject zoneObject)
    {
        AdZone zone = forId( zoneId );
        // The returned zone may be a shared cached instance, so every holder sees the new JSON;
        // the getters consult it only while their own field is still null.
        zone.zoneObject = zoneObject;

        return zone;
    }

    public static void updateFromJson(JSONObject ad)
    {
        if ( ad == null ) return;

        if ( ad.has( "ad_size" ) && ad.has( "ad_type" ) )
        {
            synchronized ( cacheLock )
            {
                // The lookup uses zone_id as given, while cache keys are trimmed and lowercased,
                // so only a value already in that form matches. A zone not yet cached is not
                // created here, and a matched zone has both fields overwritten even if they were
                // already set.
                final String zoneId = getString( ad, "zone_id", "" );
                final AdZone storedZone = zoneCache.get( zoneId );
                if ( storedZone != null )
                {
                    storedZone.adSize = AppLovinAdSize.fromString( getString( ad, "ad_size", "" ) );
                    storedZone.adType = AppLovinAdType.fromString( getString( ad, "ad_type", "" ) );
                }
            }
        }
    }

    public static AdZone forIncentivizedId(final String zoneId)
    {
        return create( AppLovinAdSize.INTERSTITIAL, AppLovinAdType.INCENTIVIZED, zoneId );
    }

    /**
     * Generic zones for the default sizes and types.
     */
    public static Collection<AdZone> getDefaultZones()
    {
        // A fresh set is built on each call, but its members are the cached instances, in
        // insertion order: banner, MREC, leader, interstitial, incentivized.
        final Collection<AdZone> defaultZones = new LinkedHashSet<>( 5 );
        Collections.addAll( defaultZones, bannerZone(), mrecZone(), leaderZone(), interstitialZone(), incentivizedZone() );

        return Collections.unmodifiableSet( (LinkedHashSet<AdZone>) defaultZones );
    }

    public static AdZone mrecZone()
    {
        return forSizeAndType( AppLovinAdSize.MREC, AppLovinAdType.REGULAR );
    }

    public static AdZone bannerZone()
    {
        return forSizeAndType( AppLovinAdSize.BANNER, AppLovinAdType.REGULAR );
    }

    public static AdZone leaderZone()
    {
        return forSizeAndType( AppLovinAdSize.LEADER, AppLovinAdType.REGULAR );
    }

    public static AdZone interstitialZone()
    {
        return forSizeAndType( AppLovinAdSize.INTERSTITIAL, AppLovinAdType.REGULAR );
    }

    public static AdZone incentivizedZone()
    {
        return forSizeAndType( AppLovinAdSize.INTERSTITIAL, AppLovinAdType.INCENTIVIZED );
    }

    public AppLovinAdSize getAdSize()
    {
        // If we don't have the ad size, try to read it from the zone object
        if ( adSize == null && JsonUtils.valueExists( zoneObject, "ad_size" ) )
        {
            // Storing the parsed size in the field means the JSON is read only until it yields a
            // non-null size; after that the field is returned directly.
            adSize = AppLovinAdSize.fromString( getString( zoneObject, "ad_size", null ) );
        }

        return adSize;
    }

    public String getId()
    {
        return id;
    }

    public MaxAdFormat getFormat()
    {
        // The result stays null for unmatched cases, such as a missing size or an interstitial
        // size with a type outside the three listed; for example INTERSTITIAL with INCENTIVIZED
        // yields REWARDED.
        MaxAdFormat format = null;
        final AppLovinAdSize adSize = getAdSize();

        if ( adSize == AppLovinAdSize.BANNER )
        {
            format = MaxAdFormat.BANNER;
        }
        else if ( adSize == AppLovinAdSize.LEADER )
        {
            format = MaxAdFormat.LEADER;
        }
        else if ( adSize == AppLovinAdSize.MREC )
        {
            format = MaxAdFormat.MREC;
        }
        else if ( adSize == AppLovinAdSize.CROSS_PROMO )
        {
            format = MaxAdFormat.CROSS_PROMO;
        }
        else if ( adSize == AppLovinAdSize.INTERSTITIAL )
        {
            if ( getAdType() == AppLovinAdType.REGULAR )
            {
                format = MaxAdFormat.INTERSTITIAL;
            }
            else if ( getAdType() == AppLovinAdType.INCENTIVIZED )
            {
                format = MaxAdFormat.REWARDED;
            }
            else if ( getAdType() == AppLovinAdType.AUTO_INCENTIVIZED )
            {
                format = MaxAdFormat.REWARDED_INTERSTITIAL;
            }
        }

        return format;
    }

    public AppLovinAdType getAdType()
    {
        // If we don't have the ad type, try to read it from the zone object
        if ( adType == null && JsonUtils.valueExists( zoneObject, "ad_type" ) )
        {
            adType = AppLovinAdType.fromString( getString( zoneObject, "ad_type", null ) );
        }

        return adType;
    }

    public boolean isDefaultZone()
    {
        // Membership is decided by equals, that is by id, and building the set also puts the five
        // default zones into the cache if they are absent.
        return getDefaultZones().contains( this );
    }

    @Override
    public boolean equals(Object o)
    {
        if ( this == o ) return true;
        if ( o == null || getClass() != o.getClass() ) return false;
        AdZone adZone = (AdZone) o;
        // Ids are stored lowercased by the constructor, so this comparison agrees with the hash of
        // the stored id.
        return id.equalsIgnoreCase( adZone.id );
    }

    @Override
    public int hashCode()
    {
        return id.hashCode();
    }

    @Override
    public String toString()
    {
        return "AdZone{" +
                "id=" + id +
                ", zoneObject=" + zoneObject +
                '}';
    }
}
