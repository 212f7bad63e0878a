/*
 * Routes ad events, dismissals and zone errors to one controller per ad format, chosen from the
 * zone's format. loadZones runs once: it sorts zones from a JSON array by format, hands each
 * controller its list, and sets the initialized flag that the event handlers check before doing
 * anything. getZones separately parses a zone array once, under its own lock and flag, and is not
 * gated by the zones setting.
 */
package com.applovin.impl.sdk.ad;

import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.CoreSdk;
import com.applovin.impl.sdk.SessionLogger;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.mediation.MaxAdFormat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONObject;

import static com.applovin.impl.sdk.utils.JsonUtils.getJSONObject;
import static com.applovin.impl.sdk.utils.JsonUtils.getString;

/**
 * Manages ad zones, grouped by ad format.
 */
public class AdZoneManager
{
    private final CoreSdk sdk;
    private final SessionLogger logger;
    private final AtomicBoolean initialized;
    private volatile boolean zonesLoaded;
    private final Set<AdZone> adZones = new LinkedHashSet<>();
    private final Object lock = new Object();

    /**
     * Holds six formats; CROSS_PROMO, which AdZone.getFormat can return, has no entry, so a lookup
     * for it or for a null format yields null.
     */
    private final Map<MaxAdFormat, AdController> adControllers;

    public AdZoneManager(CoreSdk sdk)
    {
        this.sdk = sdk;
        this.logger = sdk.getLogger();
        this.initialized = new AtomicBoolean();
        this.adControllers = new HashMap<>( 5 );

        adControllers.put( MaxAdFormat.BANNER, new AdController( MaxAdFormat.BANNER, sdk ) );
        adControllers.put( MaxAdFormat.LEADER, new AdController( MaxAdFormat.LEADER, sdk ) );
        adControllers.put( MaxAdFormat.MREC, new AdController( MaxAdFormat.MREC, sdk ) );
        adControllers.put( MaxAdFormat.INTERSTITIAL, new AdController( MaxAdFormat.INTERSTITIAL, sdk ) );
        adControllers.put( MaxAdFormat.REWARDED, new AdController( MaxAdFormat.REWARDED, sdk ) );
        adControllers.put( MaxAdFormat.REWARDED_INTERSTITIAL, new AdController( MaxAdFormat.REWARDED_INTERSTITIAL, sdk ) );
    }

    private boolean isReady()
    {
        // Both conditions must hold, so events are dropped until loadZones has run with the zones
        // setting enabled, and dropped again whenever the setting reads false.
        return sdk.getStoredSettingValue( SettingKeys.AD_ZONES_ENABLED ) && initialized.get();
    }

    private LinkedHashSet<AdZone> parseZones(final JSONArray zoneObjects)
    {
        final LinkedHashSet<AdZone> parsedZones = new LinkedHashSet<>( zoneObjects.length() );
        for ( int i = 0; i < zoneObjects.length(); i++ )
        {
            JSONObject zoneObject = getJSONObject( zoneObjects, i, null );
            String zoneId = getString( zoneObject, "id", null );
            // fromJson returns the cached instance for each id and the set compares by id, so a
            // repeated id collapses into one entry kept at its first position.
            AdZone adZone = AdZone.fromJson( zoneId, zoneObject );
            parsedZones.add( adZone );
        }

        return parsedZones;
    }

    public void handleAdEvent(final AppLovinAdBase ad, final boolean wasFullyLoaded, final boolean wasEnqueued)
    {
        if ( !isReady() ) return;
        // The controller is picked by the format of the ad's zone, which is derived from that
        // zone's size and type.
        adControllers.get( ad.getAdZone().getFormat() ).handleAdEvent( ad, wasFullyLoaded, wasEnqueued );
    }

    public void handleZoneError(final AdZone adZone, final boolean wasEnqueued, final int errorToReport)
    {
        if ( !isReady() ) return;

        // If ad format can be determined, let corresponding queue handle the error
        MaxAdFormat format = adZone.getFormat();
        // With no format there is no controller to pick, so the error is reported through the
        // static AdController method instead.
        if ( format != null )
        {
            adControllers.get( format ).handleZoneError( adZone, wasEnqueued, errorToReport );
        }
        else
        {
            AdController.reportZoneError( adZone, errorToReport, sdk );
        }
    }

    public void onAdDismissed(final BaseDirectAd incentivizedAd)
    {
        if ( !isReady() ) return;

        adControllers.get( incentivizedAd.getAdZone().getFormat() ).handleAdDismissed();
    }


    public void loadZones(final JSONArray zones)
    {
        // Returning here leaves initialized false, so a later call made once the setting is
        // enabled can still load the zones.
        if ( !sdk.getStoredSettingValue( SettingKeys.AD_ZONES_ENABLED ) ) return;

        // Only load zones if not already loaded
        if ( initialized.compareAndSet( false, true ) )
        {
            List<AdZone> bannerZones = new ArrayList<>();
            List<AdZone> leaderZones = new ArrayList<>();
            List<AdZone> mrecZones = new ArrayList<>();
            List<AdZone> interstitialZones = new ArrayList<>();
            List<AdZone> rewardedZones = new ArrayList<>();
            List<AdZone> rewardedInterstitialZones = new ArrayList<>();

            for ( int i = 0; i < zones.length(); i++ )
            {
                JSONObject zoneObject = getJSONObject( zones, i, null );
                String zoneId = getString( zoneObject, "id", null );
                // Attaching the zone JSON lets getFormat read ad_size and ad_type from it when the
                // cached zone has none yet. Zones with no format or with CROSS_PROMO match no
                // branch and are dropped.
                AdZone adZone = AdZone.fromJson( zoneId, zoneObject );
                MaxAdFormat format = adZone.getFormat();

                if ( format == MaxAdFormat.BANNER )
                {
                    bannerZones.add( adZone );
                }
                else if ( format == MaxAdFormat.LEADER )
                {
                    leaderZones.add( adZone );
                }
                else if ( format == MaxAdFormat.MREC )
                {
                    mrecZones.add( adZone );
                }
                else if ( format == MaxAdFormat.INTERSTITIAL )
                {
                    interstitialZones.add( adZone );
                }
                else if ( format == MaxAdFormat.REWARDED_INTERSTITIAL )
                {
                    rewardedInterstitialZones.add( adZone );
                }
                else if ( format == MaxAdFormat.REWARDED )
                {
                    rewardedZones.add( adZone );
                }
            }

            // Each controller receives a list, which is empty when no zone matched its format.
            adControllers.get( MaxAdFormat.BANNER ).setZones( bannerZones );
            adControllers.get( MaxAdFormat.LEADER ).setZones( leaderZones );
            adControllers.get( MaxAdFormat.MREC ).setZones( mrecZones );
            adControllers.get( MaxAdFormat.INTERSTITIAL ).setZones( interstitialZones );
            adControllers.get( MaxAdFormat.REWARDED ).setZones( rewardedZones );
            adControllers.get( MaxAdFormat.REWARDED_INTERSTITIAL ).setZones( rewardedInterstitialZones );
        }
    }

    /**
     * Parses the zones of the given JSON array the first time it is called.
     *
     * @param zoneObjects A JSON array of zone objects
     * @return The parsed zones, or an empty set if zones were already parsed or the array is null
     */
    public LinkedHashSet<AdZone> getZones(final JSONArray zoneObjects)
    {
        if ( zoneObjects == null ) return new LinkedHashSet<>();

        // Zones could have been previously loaded
        LinkedHashSet<AdZone> parsedZones = new LinkedHashSet<>( zoneObjects.length() );
        synchronized ( lock )
        {
            // The flag is checked and set under the lock, so of two concurrent callers only the
            // first parses and the second waits, then gets an empty set.
            if ( zonesLoaded ) return parsedZones;

            logger.debug( "AdZoneManager", "Found " + zoneObjects.length() + " zone(s)..." );

            parsedZones = parseZones( zoneObjects );

            zonesLoaded = true;
        }

        return parsedZones;
    }
}
