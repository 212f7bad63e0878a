package com.applovin.impl.sdk.utils;

import com.applovin.adview.AppLovinAdView;
import com.applovin.adview.AppLovinAdViewDisplayErrorCode;
import com.applovin.adview.AppLovinAdViewEventListener;
import com.applovin.impl.sdk.AppLovinAdBase;
import com.applovin.impl.sdk.SessionLogger;
import com.applovin.impl.sdk.ad.DisplayFailureListener;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdClickListener;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinPostbackListener;
import com.applovin.sdk.AppLovinSdkUtils;

import java.util.Map;

/**
 * Every notify method drops the event when a required argument is missing. Otherwise it hands the
 * listener call to AppLovinSdkUtils.runOnUiThread and catches Throwable around it, so an exception
 * or error thrown by app listener code is logged instead of reaching the thread that runs it.
 * Parameters are final because the anonymous Runnables capture them.
 */
public class AdListenerInvoker {

    /**
     * The two-argument Max forms always pass false for forceRunOnUiThread. The longer forms
     * forward the caller's flag to AppLovinSdkUtils.runOnUiThread unchanged.
     */
    public static void notifyAdLoaded(final MaxAdListener listener, final MaxAd ad)
    {
        notifyAdLoaded( listener, ad, false );
    }

    public static void notifyAdLoaded(final MaxAdListener listener, final MaxAd ad, boolean forceRunOnUiThread)
    {
        // A null ad or a null listener makes this a silent no-op, and nothing is logged.
        if ( ad == null || listener == null ) return;

        // The listener call is wrapped in a Runnable, so callers must not rely on the listener
        // having been notified by the time this method returns.
        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.onAdLoaded( ad );
                }
                catch ( Throwable th )
                {
                    // The log tag is the same literal for every event, so only the message tells
                    // the events apart.
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad being loaded", th );
                }
            }
        } );
    }

    public static void notifyAdHidden(final MaxAdListener listener, final MaxAd ad)
    {
        notifyAdHidden( listener, ad, false );
    }

    public static void notifyAdHidden(final MaxAdListener listener, final MaxAd ad, boolean forceRunOnUiThread)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.onAdHidden( ad );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad being hidden", th );
                }
            }
        } );
    }

    public static void notifyAdLoadFailed(final MaxAdListener listener, final String adUnitId, final MaxError error)
    {
        notifyAdLoadFailed( listener, adUnitId, error, false );
    }

    public static void notifyAdLoadFailed(final MaxAdListener listener, final String adUnitId, final MaxError error, boolean forceRunOnUiThread)
    {
        // Load failure is keyed on the ad unit id rather than an ad, so only a null id or a null
        // listener skips it. error is not checked and reaches the listener even when null.
        if ( adUnitId == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.onAdLoadFailed( adUnitId, error );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad failing to load", th );
                }
            }
        } );
    }

    public static void notifyAdClicked(final MaxAdListener listener, final MaxAd ad)
    {
        notifyAdClicked( listener, ad, false );
    }

    public static void notifyAdClicked(final MaxAdListener listener, final MaxAd ad, boolean forceRunOnUiThread)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.onAdClicked( ad );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad being clicked", th );
                }
            }
        } );
    }

    public static void notifyAdDisplayed(final MaxAdListener listener, final MaxAd ad)
    {
        notifyAdDisplayed( listener, ad, false );
    }

    public static void notifyAdDisplayed(final MaxAdListener listener, final MaxAd ad, boolean forceRunOnUiThread)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.onAdDisplayed( ad );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad being displayed", th );
                }
            }
        } );
    }

    public static void notifyAdDisplayFailed(final MaxAdListener listener, final MaxAd ad, final MaxError error)
    {
        notifyAdDisplayFailed( listener, ad, error, false );
    }

    public static void notifyAdDisplayFailed(final MaxAdListener listener, final MaxAd ad, final MaxError error, boolean forceRunOnUiThread)
    {
        // error is not checked here either, so a null error is passed through to
        // onAdDisplayFailed.
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.onAdDisplayFailed( ad, error );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad failing to display", th );
                }
            }
        } );
    }

    public static void notifyAdRevenuePaid(final MaxAdRevenueListener listener, final MaxAd ad)
    {
        notifyAdRevenuePaid( listener, ad, false );
    }

    public static void notifyAdRevenuePaid(final MaxAdRevenueListener listener, final MaxAd ad, boolean forceRunOnUiThread)
    {
        // Revenue events go to a separate MaxAdRevenueListener, so a listener that only implements
        // MaxAdListener cannot be passed here.
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.onAdRevenuePaid( ad );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad revenue being paid", th );
                }
            }
        } );
    }

    public static void notifyAdCollapsed(final MaxAdListener listener, final MaxAd ad)
    {
        notifyAdCollapsed( listener, ad, false );
    }

    public static void notifyAdCollapsed(final MaxAdListener listener, final MaxAd ad, boolean forceRunOnUiThread)
    {
        // The instanceof test also rejects a null listener. A plain MaxAdListener that is not a
        // MaxAdViewAdListener gets no collapse event and no log entry, so callers can pass any
        // MaxAdListener without checking its type.
        if ( ad == null || !( listener instanceof MaxAdViewAdListener ) ) return;

        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    ( (MaxAdViewAdListener) listener ).onAdCollapsed( ad );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad being collapsed", th );
                }
            }
        } );
    }

    public static void notifyAdExpanded(final MaxAdListener listener, final MaxAd ad)
    {
        notifyAdExpanded( listener, ad, false );
    }

    public static void notifyAdExpanded(final MaxAdListener listener, final MaxAd ad, boolean forceRunOnUiThread)
    {
        // This follows the same rule as collapse: only MaxAdViewAdListener implementations receive
        // the expansion. Null or other listeners are skipped silently.
        if ( ad == null || !( listener instanceof MaxAdViewAdListener ) ) return;

        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    ( (MaxAdViewAdListener) listener ).onAdExpanded( ad );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad being expanded", th );
                }
            }
        } );
    }

    public static void notifyRewardedVideoCompleted(final MaxAdListener listener, final MaxAd ad)
    {
        notifyRewardedVideoCompleted( listener, ad, false );
    }

    public static void notifyRewardedVideoCompleted(final MaxAdListener listener, final MaxAd ad, boolean forceRunOnUiThread)
    {
        // Only MaxRewardedAdListener implementations receive rewarded-video events. The instanceof
        // test also covers a null listener, so no separate null check is needed.
        if ( ad == null || !( listener instanceof MaxRewardedAdListener ) ) return;

        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    ( (MaxRewardedAdListener) listener ).onRewardedVideoCompleted( ad );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about rewarded video completing", th );
                }
            }
        } );
    }

    public static void notifyRewardedVideoStarted(final MaxAdListener listener, final MaxAd ad)
    {
        notifyRewardedVideoStarted( listener, ad, false );
    }

    public static void notifyRewardedVideoStarted(final MaxAdListener listener, final MaxAd ad, boolean forceRunOnUiThread)
    {
        // This has the same guard as completion: a non-rewarded or null listener is skipped
        // without logging.
        if ( ad == null || !( listener instanceof MaxRewardedAdListener ) ) return;

        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    ( (MaxRewardedAdListener) listener ).onRewardedVideoStarted( ad );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about rewarded video starting", th );
                }
            }
        } );
    }

    public static void notifyUserRewarded(final MaxAdListener listener, final MaxAd ad, final MaxReward reward)
    {
        notifyUserRewarded( listener, ad, reward, false );
    }

    public static void notifyUserRewarded(final MaxAdListener listener, final MaxAd ad, final MaxReward reward, boolean forceRunOnUiThread)
    {
        // reward is not checked, so a null reward still reaches onUserRewarded as long as the ad
        // and listener pass.
        if ( ad == null || !( listener instanceof MaxRewardedAdListener ) ) return;

        AppLovinSdkUtils.runOnUiThread( forceRunOnUiThread, new Runnable()
        {
            public void run()
            {
                try
                {
                    ( (MaxRewardedAdListener) listener ).onUserRewarded( ad, reward );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about user being rewarded", th );
                }
            }
        } );
    }

    /**
     * Notify the given {@link AppLovinAdViewEventListener} that the given ad failed to display.
     *
     * @param listener    Listener to be notified
     * @param ad          The ad that failed to display.
     * @param adView      The ad view that was used to display the ad.
     * @param code        The reason why the ad could not be displayed.
     */
    public static void notifyAdFailedToDisplay(final AppLovinAdViewEventListener listener,
                                               final AppLovinAd ad,
                                               final AppLovinAdView adView,
                                               final AppLovinAdViewDisplayErrorCode code)
    {
        // The AppLovin listener forms take no forceRunOnUiThread flag and always use the
        // single-argument runOnUiThread.
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    // unwrapAd runs inside the try, so a failure while unwrapping, such as an ad
                    // that is not an AppLovinAdBase, is logged like a listener failure and the
                    // listener is not called.
                    listener.adFailedToDisplay( unwrapAd( ad ), adView, code );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about display failed event", th );
                }
            }
        } );
    }

    /**
     * Invoked by an ad when it is shown fullscreen within a parent app.
     *
     * @param listener    Listener to be notified
     * @param ad          The fullscreen ad that opened.
     * @param adView      The ad view that was used to display the ad.
     */
    public static void notifyAdOpenedFullscreen(final AppLovinAdViewEventListener listener,
                                                final AppLovinAd ad,
                                                final AppLovinAdView adView)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.adOpenedFullscreen( unwrapAd( ad ), adView );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about fullscreen opened event", th );
                }
            }
        } );
    }

    /**
     * Invoked by an ad when it is closed when being presented fullscreen within a parent app.
     *
     * @param listener    Listener to be notified
     * @param ad          The fullscreen ad that closed.
     * @param adView      The ad view that was used to display the ad.
     */
    public static void notifyAdClosedFullscreen(final AppLovinAdViewEventListener listener,
                                                final AppLovinAd ad,
                                                final AppLovinAdView adView)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.adClosedFullscreen( unwrapAd( ad ), adView );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about fullscreen closed event", th );
                }
            }
        } );
    }

    /**
     * Invoked by an ad when it has left the application
     *
     * @param listener    Listener to be notified
     * @param ad          The ad that the user left the app for.
     * @param adView      The ad view that was used to display the ad.
     */
    public static void notifyAdLeftApplication(final AppLovinAdViewEventListener listener,
                                               final AppLovinAd ad,
                                               final AppLovinAdView adView)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.adLeftApplication( unwrapAd( ad ), adView );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about application leave event", th );
                }
            }
        } );
    }

    /**
     * Invoked by an ad when it is displayed.
     *
     * @param listener    Listener to be notified
     * @param ad          The ad that is being displayed.
     */
    public static void notifyAdDisplayed(final AppLovinAdDisplayListener listener, final AppLovinAd ad)
    {
        // A null ad or listener returns early, which is also what keeps unwrapAd from receiving
        // null.
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.adDisplayed( unwrapAd( ad ) );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad being displayed", th );
                }
            }
        } );
    }

    /**
     * @param listener - @see DisplayFailureListener.onAdDisplayFailed
     * @param error    - Message to be passed into onAdDisplayFailed method of listener.
     */
    public static void notifyAdDisplayFailed(final AppLovinAdDisplayListener listener, final String error)
    {
        // No ad is involved here. Only listeners that also implement DisplayFailureListener
        // receive the message, and a null listener fails the instanceof test and is skipped. error
        // is passed as is, including null.
        if ( !( listener instanceof DisplayFailureListener ) ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                ( (DisplayFailureListener) listener ).onAdDisplayFailed( error );
            }
        } );
    }

    /**
     * Invoked by an ad when it is being hidden.
     *
     * @param listener Listener to be notified
     * @param ad       The ad that is hiding.
     */
    public static void notifyAdHidden(final AppLovinAdDisplayListener listener, final AppLovinAd ad)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.adHidden( unwrapAd( ad ) );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad being hidden", th );
                }
            }
        } );
    }

    /**
     * Invoked by an ad when it being clicked.
     *
     * @param listener Listener to be notified
     * @param ad       The ad that is being clicked.
     */
    public static void notifyAdClicked(final AppLovinAdClickListener listener, final AppLovinAd ad)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.adClicked( unwrapAd( ad ) );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad being clicked", th );
                }
            }
        } );
    }

    /**
     * Invoked by video ads when video playback has begun.
     *
     * @param listener Listener to be notified
     * @param ad       The ad whose playback began.
     */
    public static void notifyVideoPlaybackBegan(final AppLovinAdVideoPlaybackListener listener, final AppLovinAd ad)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.videoPlaybackBegan( unwrapAd( ad ) );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad playback began", th );
                }
            }
        } );
    }

    /**
     * Invoked by video ads when video playback has ended.
     *
     * @param listener           Listener to be notified
     * @param ad                 The ad for which video playback ended.
     * @param percentViewed      How much of the video was viewed in percent
     * @param fullyWatched       Was the video watched fully.
     */
    public static void notifyVideoPlaybackEnded(final AppLovinAdVideoPlaybackListener listener,
                                                final AppLovinAd ad,
                                                final double percentViewed,
                                                final boolean fullyWatched)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    // percentViewed and fullyWatched are forwarded exactly as given, and no range
                    // check is applied to the percentage.
                    listener.videoPlaybackEnded( unwrapAd( ad ), percentViewed, fullyWatched );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad event listener about ad playback ended", th );
                }
            }
        } );
    }

    /**
     * Invoked by listener to display listener when the reward for a video was successfully validated.
     *
     * @param listener   AppLovinAdRewardListener to be notified.
     * @param ad         The ad that was rewarded for.
     * @param response   Response from the server
     */
    public static void notifyRewardVerified(final AppLovinAdRewardListener listener,
                                            final AppLovinAd ad,
                                            final Map<String, String> response)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    // response is passed through without a null check.
                    listener.userRewardVerified( unwrapAd( ad ), response );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad reward listener about successful reward validation request", th );
                }
            }
        } );
    }

    /**
     * Invoked by listener to display listener when the reward response could not be verified.
     *
     * @param listener   AppLovinAdRewardListener to be notified.
     * @param ad         The ad that was rewarded for.
     * @param responseCode   Response code from the server.
     */
    public static void notifyRewardValidationFailed(final AppLovinAdRewardListener listener,
                                                    final AppLovinAd ad,
                                                    final int responseCode)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    // responseCode is passed through unchanged, and this method does not interpret
                    // it.
                    listener.validationRequestFailed( unwrapAd( ad ), responseCode );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad reward listener about reward validation request failing", th );
                }
            }
        } );
    }

    /**
     * Invoked by listener to display listener when the reward response was rejected.
     *
     * @param listener   AppLovinAdRewardListener to be notified.
     * @param ad         The ad that was rewarded for.
     * @param response   Response from the server.
     */
    public static void notifyRewardRejected(final AppLovinAdRewardListener listener,
                                            final AppLovinAd ad,
                                            final Map<String, String> response)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.userRewardRejected( unwrapAd( ad ), response );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad reward listener about reward validation request being rejected", th );
                }
            }
        } );
    }

    /**
     * Invoked by listener to display listener when a user has exceeded their quota for a particular currency.
     *
     * @param listener   AppLovinAdRewardListener to be notified.
     * @param ad         The ad that was rewarded for.
     * @param response   Response from the server.
     */
    public static void notifyUserOverQuota(final AppLovinAdRewardListener listener,
                                           final AppLovinAd ad,
                                           final Map<String, String> response)
    {
        if ( ad == null || listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.userOverQuota( unwrapAd( ad ), response );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify ad reward listener about exceeding quota", th );
                }
            }
        } );
    }

    /**
     * Notify the given {@link AppLovinPostbackListener} that the given URL successfully finished executing.
     *
     * @param listener   Listener to be notified
     * @param postbackURL The postback URL that has succeeded.
     */
    public static void notifyPostbackSuccess(final AppLovinPostbackListener listener, final String postbackURL)
    {
        // Postback events carry no ad, so only the listener is required. postbackURL may be null,
        // and it then appears as "null" in the log message.
        if ( listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.onPostbackSuccess( postbackURL );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify AppLovinPostbackListener about postback URL (" + postbackURL + ") executed", th );
                }
            }
        } );
    }

    /**
     * Notify the given {@link AppLovinPostbackListener} that the given URL failed to execute with the given error code.
     *
     * @param listener   Listener to be notified
     * @param postbackURL  The postback URL that has failed.
     * @param errorCode Error code returned from failed request.
     */
    public static void notifyPostbackFailure(final AppLovinPostbackListener listener, final String postbackURL, final int errorCode)
    {
        // As with success, postbackURL and errorCode are forwarded unchanged, and both are built
        // into the log message if the listener throws.
        if ( listener == null ) return;

        AppLovinSdkUtils.runOnUiThread( new Runnable()
        {
            public void run()
            {
                try
                {
                    listener.onPostbackFailure( postbackURL, errorCode );
                }
                catch ( Throwable th )
                {
                    SessionLogger.logError( "ListenerCallbackInvoker", "Unable to notify AppLovinPostbackListener about postback URL (" + postbackURL + ") failing to execute with error code (" + errorCode + "):", th );
                }
            }
        } );
    }

    /**
     * Return the result of AppLovinAdBase.getDummyAd() if the ad has a dummy ad,
     * or else the given AppLovinAd instance itself.
     *
     * @param ad Will be cast to AppLovinAdBase.
     *
     * @return The dummy ad if present, or else the given ad.
     */
    private static AppLovinAd unwrapAd(AppLovinAd ad)
    {
        // Precondition: ad must be an AppLovinAdBase, or this cast throws ClassCastException. It
        // is never null here, because every caller returns early on a null ad before scheduling
        // the Runnable.
        AppLovinAdBase impl = (AppLovinAdBase) ad;

        // The listener receives the ad from getDummyAd when that is non-null, and otherwise the ad
        // that was passed in.
        return ( impl.getDummyAd() != null ) ? impl.getDummyAd() : ad;
    }
}
