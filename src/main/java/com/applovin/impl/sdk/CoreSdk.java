/*
 * Central hub of the SDK. initialize() stores the key, settings and application context, builds
 * every manager with a back reference to this object, checks the key and the build environment,
 * and records first-run, launch and installed-version values in shared preferences before calling
 * initializeSdk() to fetch remote settings. The fetch callback passes the response to the
 * settings, mediation, zone and test-mode processors and caches the eligible ad formats.
 * completeInitialization() either finishes the task queue at once or waits for required adapters;
 * onAdapterInitialized() and a scheduled timeout race to finish it. notifyInitializationListener()
 * then calls the publisher back on the UI thread, and the initializing/initialized flags are
 * shared under stateLock.
 */
package com.applovin.impl.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.applovin.impl.mediation.AdFormatManager;
import com.applovin.impl.mediation.AdapterInitManager;
import com.applovin.impl.mediation.LoadManager;
import com.applovin.impl.mediation.MaxAdInitializer;
import com.applovin.impl.mediation.MediationAdapterSpec;
import com.applovin.impl.mediation.MediationServiceImpl;
import com.applovin.impl.mediation.MediationSettingsProcessor;
import com.applovin.impl.mediation.registry.AdapterRegistry;
import com.applovin.impl.mediation.debugger.ui.testmode.TestModeManager;
import com.applovin.impl.sdk.ad.AdZoneManager;
import com.applovin.impl.sdk.network.ConnectivityMonitor;
import com.applovin.impl.sdk.network.HttpClient;
import com.applovin.impl.sdk.network.NetworkManager;
import com.applovin.impl.sdk.network.PostbackServiceImpl;
import com.applovin.impl.sdk.setting.MediationSettingKeys;
import com.applovin.impl.sdk.setting.SettingKey;
import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.setting.SettingsManager;
import com.applovin.impl.sdk.setting.SharedPreferencesManager;
import com.applovin.impl.sdk.task.AdapterTimeoutTask;
import com.applovin.impl.sdk.task.FetchSdkSettingsTask;
import com.applovin.impl.sdk.task.PostSettingsTask;
import com.applovin.impl.sdk.task.TaskQueue;
import com.applovin.impl.sdk.utils.ConnectionUtils;
import com.applovin.impl.sdk.utils.JsonUtils;
import com.applovin.impl.sdk.utils.SensorTiltTracker;
import com.applovin.impl.sdk.utils.StringUtils;
import com.applovin.impl.sdk.utils.UserIdentity;
import com.applovin.impl.sdk.utils.Utils;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.sdk.AppLovinEventService;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkSettings;
import com.applovin.sdk.AppLovinSdkUtils;
import com.applovin.sdk.AppLovinUserSegment;
import com.applovin.sdk.AppLovinUserService;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

/**
 * Nearly every getter returns a field assigned in initialize(), so those getters return null on an
 * instance whose initialize() has not run yet.
 */
public class CoreSdk
{
    /**
     * Assigned at the start of initialize(); a null or empty value sets sdkKeyInvalid, and
     * isSpecialSdkKey() compares against it.
     */
    private String                             sdkKey;
    /**
     * Returned by getUserIdentifier() only when the mediationProvider setting does not hold a
     * valid string; setExtraPluginVersion() sets it and removes that setting at the same time.
     */
    private String                             fallbackPluginVersion;
    /**
     * Backs getCompassRandomToken(), getUserId(), getRandomToken() and setUserId(), which all
     * delegate to it.
     */
    private UserIdentity                       deviceIdentifiers;

    private AppLovinSdkSettings                sdkSettings;

    private AppLovinUserSegment                userSegment;

    /**
     * Read and written only under stateLock. It takes the value passed to
     * completeInitialization(), so a run that completes with false leaves it false.
     */
    private boolean                            initialized = false;
    /**
     * True from the moment initializeSdk() takes the lock until completeInitialization() clears
     * it. ensureInitialized() and the connectivity listener check it so they do not start a second
     * fetch.
     */
    private boolean                            initializing = false;
    private final Object                       stateLock = new Object();
    /**
     * Null until the first settings response is parsed, then replaced on every response. A null or
     * empty list means isAdFormatFiltered() filters nothing.
     */
    private List<MaxAdFormat>                  eligibleAdFormats;

    /**
     * Set only when the key passed to initialize() is null or empty. A key of the wrong length
     * only logs an error and does not set it.
     */
    private boolean                            sdkKeyInvalid = false;
    /**
     * True only when the first-run preference was empty at initialize(), which happens on the run
     * before that preference is first written.
     */
    private boolean                            firstSession = false;
    /**
     * True when the launchedBefore preference was already set, i.e. on every launch after the
     * first one that reached that branch.
     */
    private boolean                            nonMaidenLaunch = false;

    private AppLovinSdkConfiguration           configuration;
    private AppLovinSdk.SdkInitializationListener initListener;
    /**
     * Holds the listener whose callback was scheduled while the SDK was not yet initialized, so
     * that a repeated notify for the same listener does not schedule it twice.
     */
    private AppLovinSdk.SdkInitializationListener pendingInitListener;

    /**
     * Wall-clock time taken at the very start of initialize(), before any manager is built.
     */
    private long                               initTimeMillis;
    /**
     * Starts true. Successive resetSdkState() calls alternate: the first re-runs initializeSdk()
     * and clears the flag, the next only sets it back to true without re-initializing.
     */
    private final AtomicBoolean                initFlag = new AtomicBoolean( true );
    /**
     * Pre-incremented for every FetchSdkSettingsTask, so the first fetch gets 1, the second 2, and
     * so on.
     */
    private int                                initCount = 0;
    /**
     * Created only when the connectivityListenerEnabled setting is on.
     * registerConnectionListener() is gated on the same setting, so it does not reach a null
     * monitor.
     */
    private ConnectivityMonitor                connectivityMonitor;
    private StateStorage                       stateStorage;

    // DEPENDENCIES
    private WeakReference<Activity>            activityRef;
    private SessionLogger                      logger;
    private TrackingHelper                     trackingHelper;
    private FileManager                        fileManager;
    protected SettingsManager                  settingsManager;
    /**
     * Static, so all instances share it and the most recent initialize() call determines its
     * value. It holds the application context, not the caller's context.
     */
    protected static Context                   appContext;
    private NetworkManager                     networkManager;
    private AbstractAdLoadTask                      adLoadTask;
    private TaskQueue                          taskQueue;
    private AdCacheOptions                          adCacheOptions;
    private PreferenceStore                    preferenceStore;
    private MeasurementManager                 measurementManager;
    private AppLifecycle                       appLifecycle;
    private AppLovinSdk                        sdk;
    private BackgroundWorker                   backgroundWorker;
    private StatsManager                       statsManager;
    private HttpClient                         httpClient;

    private MaxAdInitializer                   maxAdInitializer;
    private MediationServiceImpl               mediationService;
    private AdapterInitManager                 mediationManager;
    private LoadManager                        loadManager;
    private TestModeManager                    testModeManager;
    private AdapterRegistry                    adapterRegistry;
    private AdFormatManager                    adFormatManager;
    private VariableServiceImpl                variableService;
    private DataManager                        dataManager;
    private EventServiceImpl                   eventService;
    private AdWaterfallManager                 adWaterfallManager;
    private AppLovinAdServiceImpl              adService;
    private SharedPreferencesManager           sharedPrefsHelper;
    private UserServiceImpl                    userService;
    private SessionInfo                        sessionInfo;

    private AdZoneManager                      adZoneManager;
    private SessionTracker                     sessionTracker;
    private SensorTiltTracker                         sensorTiltTracker;
    private UserSegmentsManager                userSegmentsManager;
    private PostbackServiceImpl                postbackManager;

    /**
     * Static access to the shared application context. It returns null until some instance has run
     * initialize().
     */
    public static Context getApplicationContext()
    {
        return appContext;
    }

    // ========================================================================
    // HELPERS
    // ========================================================================

    private void logErrorMessages(final JSONObject result)
    {
        List<String> messages = JsonUtils.getList( result, "error_messages", Collections.< String >emptyList() );
        for ( String message : messages )
        {
            SessionLogger.logErrorMessage( "AppLovinSdk", message );
        }
    }

    // INTERNAL INITIALIZATION

    private void registerConnectionListener()
    {
        connectivityMonitor.addListener( new ConnectivityMonitor.Listener() {
            @Override
            public void onConnected()
            {
                logger.info( "AppLovinSdk", "Connected to internet - re-initializing SDK" );
                // The check and the start share stateLock with ensureInitialized(), so the two
                // cannot both begin a fetch. initializeSdk() locks the same monitor again, which
                // Java allows because monitors are reentrant.
                synchronized ( stateLock )
                {
                    if ( !initializing )
                    {
                        initializeSdk();
                    }
                }
                // Removing the listener inside its own callback means later reconnects do not
                // trigger further initializations.
                connectivityMonitor.removeListener( this );
            }

            @Override
            public void onDisconnected()
            {
                // Ignored
            }
        } );
    }

    /**
     * Splits the comma-separated "eaf" value and maps each piece through formatFromString,
     * dropping pieces that map to null. Pieces are not trimmed, so "a, b" passes " b" as it
     * stands. A missing key yields "", which split turns into one empty piece.
     */
    private List<MaxAdFormat> parseAdFormats(final JSONObject result)
    {
        final String formatsStr = JsonUtils.getString( result, "eaf", "" );
        final List<String> formatStrings = Arrays.asList( formatsStr.split( "," ) );
        final List<MaxAdFormat> formats = new ArrayList<>( formatStrings.size() );
        for ( String formatString : formatStrings )
        {
            final MaxAdFormat adFormat = MaxAdFormat.formatFromString( formatString );
            if ( adFormat != null )
            {
                formats.add( adFormat );
            }
        }
        return formats;
    }

    // ========================================================================
    // PUBLIC API
    // ========================================================================

    public SettingsManager getSettingsManager()
    {
        return settingsManager;
    }

    public LoadManager getLoadManager()
    {
        return loadManager;
    }

    public AdapterInitManager getMediationManager()
    {
        return mediationManager;
    }

    public MediationServiceImpl getMediationService()
    {
        return mediationService;
    }

    public BackgroundWorker getBackgroundWorker()
    {
        return backgroundWorker;
    }

    public MaxAdInitializer getMaxAdInitializer()
    {
        return maxAdInitializer;
    }

    public AdapterRegistry getAdapterRegistry()
    {
        return adapterRegistry;
    }

    public AdFormatManager getAdFormatManager()
    {
        return adFormatManager;
    }

    public TestModeManager getTestModeManager()
    {
        return testModeManager;
    }

    public Context getContext()
    {
        return appContext;
    }

    public Activity getActivity()
    {
        return activityRef != null ? activityRef.get() : null;
    }

    public boolean isFirstSession()
    {
        return firstSession;
    }

    public long getInitTimeMillis()
    {
        return initTimeMillis;
    }

    public boolean isNonMaidenLaunch()
    {
        return nonMaidenLaunch;
    }

    public HttpClient getHttpClient()
    {
        return httpClient;
    }

    public PreferenceStore getPreferenceStore()
    {
        return preferenceStore;
    }

    public TaskQueue getTaskQueue()
    {
        return taskQueue;
    }

    public NetworkManager getNetworkManager()
    {
        return networkManager;
    }

    public AppLifecycle getAppLifecycle()
    {
        return appLifecycle;
    }

    public AbstractAdLoadTask getAdLoadTask()
    {
        return adLoadTask;
    }

    public FileManager getFileManager()
    {
        return fileManager;
    }

    public PostbackServiceImpl getPostbackManager()
    {
        return postbackManager;
    }

    public AppLovinSdk getSdk()
    {
        return sdk;
    }

    public AdZoneManager getAdZoneManager()
    {
        return adZoneManager;
    }

    public AdWaterfallManager getAdWaterfallManager()
    {
        return adWaterfallManager;
    }

    /**
     * Shorthand for getSettingOrDefault() with a null default, so an absent key returns null.
     */
    public <T> T getSettingValue(final SettingKey<T> key)
    {
        return getSettingOrDefault( key, null );
    }

    /**
     * Reads from the settings manager, which holds the server-driven settings, rather than from
     * the shared-preference helper that getSettingValue() uses.
     */
    public <T> T getStoredSettingValue(final SettingKeys<T> key)
    {
        return settingsManager.getValue( key );
    }

    public <T> T getPreferenceValue(final String key, T defaultValue, final Class typeClass, final SharedPreferences sharedPreferences)
    {
        return SharedPreferencesManager.getValue( key, defaultValue, typeClass, sharedPreferences );
    }

    // ========================================================================
    // LIFECYCLE
    // ========================================================================

    public void initialize(final String sdkKey, final AppLovinSdkSettings settings, final Context context)
    {
        this.sdkKey = sdkKey;
        this.initTimeMillis = System.currentTimeMillis();
        this.sdkSettings = settings;
        this.userSegment = new UserSegmentImpl();
        this.configuration = new SdkConfigurationImpl( this );
        // Only the application context is kept in the static field, and it replaces any value from
        // an earlier instance.
        this.appContext = context.getApplicationContext();

        if ( context instanceof Activity )
        {
            this.activityRef = new WeakReference<Activity>( (Activity) context );
        }

        // allowThreadDiskReads() returns the previous policy, which is restored at the end of the
        // method on both branches, so the preference and settings reads below do not raise
        // StrictMode disk-read violations on the calling thread.
        final StrictMode.ThreadPolicy threadPolicy = StrictMode.allowThreadDiskReads();
        // The preference helper, logger and settings manager are created before the other
        // managers, so their getters are already non-null while the managers below are being
        // constructed.
        this.sharedPrefsHelper = new SharedPreferencesManager( this );
        this.logger = new SessionLogger( this );
        this.settingsManager = new SettingsManager( this );

        // instantiate managers
        adWaterfallManager = new AdWaterfallManager( this );
        appLifecycle = new AppLifecycle( this );
        adZoneManager = new AdZoneManager( this );
        eventService = new EventServiceImpl( this );
        userService = new UserServiceImpl( this );
        variableService = new VariableServiceImpl( this );
        stateStorage = new StateStorage( this );
        taskQueue = new TaskQueue( this );
        httpClient = new HttpClient( this );
        preferenceStore = new PreferenceStore( this );
        dataManager = new DataManager( context );
        fileManager = new FileManager( this );
        adService = new AppLovinAdServiceImpl( this );
        sessionTracker = new SessionTracker( this );
        adCacheOptions = new AdCacheOptions( this );
        postbackManager = new PostbackServiceImpl( this );
        networkManager = new NetworkManager( this );
        loadManager = new LoadManager( this );
        mediationManager = new AdapterInitManager( this );
        mediationService = new MediationServiceImpl( this );
        backgroundWorker = new BackgroundWorker( this );
        adapterRegistry = new AdapterRegistry( this );
        maxAdInitializer = new MaxAdInitializer();
        adFormatManager = new AdFormatManager( this );
        adLoadTask = new AbstractAdLoadTask( this );
        measurementManager = new MeasurementManager( this );
        sensorTiltTracker = new SensorTiltTracker( this );
        sessionInfo = new SessionInfo( this );
        statsManager = new StatsManager( this );
        testModeManager = new TestModeManager( this );
        userSegmentsManager = new UserSegmentsManager( this );
        trackingHelper = new TrackingHelper( this );
        deviceIdentifiers = new UserIdentity( this );

        // Called only after every manager exists, since each one received this object in its
        // constructor.
        fileManager.ensureInitialized();

        // Check for exception handler
        if ( settings.isExceptionHandlerEnabled() && getStoredSettingValue( SettingKeys.exceptionHandlerEnabled ) )
        {
            AppLovinExceptionHandler.shared().addSdk( this );
            AppLovinExceptionHandler.shared().enable();
        }

        // Prepare connectivity listener
        if ( getStoredSettingValue( SettingKeys.connectivityListenerEnabled ) )
        {
            // The monitor exists only under this setting, which is why the listener registration
            // further down checks the same setting.
            connectivityMonitor = new ConnectivityMonitor( context );
        }

        // TextUtils.isEmpty is true for both null and "", and either case marks the key invalid.
        if ( TextUtils.isEmpty( sdkKey ) )
        {
            sdkKeyInvalid = true;
            SessionLogger.logErrorMessage( "AppLovinSdk", "Unable to find AppLovin SDK key. Please add  meta-data android:name=\"applovin.sdk.key\" android:value=\"YOUR_SDK_KEY_HERE\" into AndroidManifest.xml." );
            SessionLogger.logErrorMessage( "AppLovinSdk", "Called with an invalid SDK key from: " + Log.getStackTraceString( new Throwable( "" ) ) );
        }

        // In debug builds, any non-null key whose length is not 86 characters is logged, including
        // the empty key. A null key skips this check because of the first condition.
        if ( sdkKey != null && sdkKey.length() != 86 && Utils.isPubInDebugMode( context ) )
        {
            SessionLogger.logErrorMessage( "AppLovinSdk", "Please double-check that you entered your SDK key correctly (" + sdkKey + ") : " + Log.getStackTraceString( new Throwable( "" ) ) );
        }

        // Check proguard rules issue
        if ( Utils.isProguardRulesOmitted() )
        {
            SessionLogger.logErrorMessage( "AppLovinSdk", "Failed to find class for name: com.applovin.sdk.AppLovinSdk. Please ensure proguard rules have not been omitted from the build." );
        }

        // Check JSON implementation
        if ( !Utils.hasAndroidCoreJsonLibrary( this ) )
        {
            SessionLogger.logErrorMessage( "AppLovinSdk", "Detected non-Android core JSON library. Please double-check that none of your third party libraries include custom implementation of org.json.JSONObject." );
        }

        // With an invalid key the flow goes straight to completion with false. The managers
        // already exist, so completeInitialization() still finishes the queue and notifies the
        // listener, but initialized stays false.
        if ( isSdkKeyInvalid() )
        {
            // Can not proceed any further
            completeInitialization( false );
        }
        else
        {
            // A verbose flag found through the context forces verbose logging on before the value
            // is copied into the settings manager and saved.
            if ( Utils.isVerboseLoggingEnabled( context ) )
            {
                settings.setVerboseLogging( true );
            }

            getSettingsManager().setValue( SettingKeys.verboseLogging, settings.isVerboseLoggingEnabled() );

            // Save settings
            getSettingsManager().save();

            // Record whether this is the first run
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences( context );
            // An empty stored value marks this as the first session and writes "true"; any stored
            // value is overwritten with "false". The first run therefore sees empty, the second
            // reads "true" and writes "false", and later runs read "false".
            final String firstRunSettingIdentifier = sharedPrefsHelper.getWithPreferences( SettingKey.isFirstRun, null, preferences );
            if ( TextUtils.isEmpty( firstRunSettingIdentifier ) )
            {
                firstSession = true;
                sharedPrefsHelper.storeValue( SettingKey.isFirstRun, Boolean.toString( true ), preferences );
            }
            else
            {
                sharedPrefsHelper.storeValue( SettingKey.isFirstRun, Boolean.toString( false ), preferences );
            }

            // launchedBefore defaults to false, so the first launch reaching this line sets it to
            // true, and every later launch takes the non-maiden branch.
            boolean isMaidenLaunch = !( sharedPrefsHelper.get( SettingKey.launchedBefore, false ) );
            if ( isMaidenLaunch )
            {
                logger.debug( "AppLovinSdk", "Initializing SDK for maiden launch" );
                sharedPrefsHelper.put( SettingKey.launchedBefore, true );
            }
            else
            {
                logger.debug( "AppLovinSdk", "Initializing SDK for non-maiden launch" );
                nonMaidenLaunch = true;
            }

            // The recorded version only moves forward. It is written when absent or when the
            // running VERSION_CODE is higher, so after a downgrade the newer recorded value stays
            // for checkVersionMismatch() to detect.
            final String installedVersion = sharedPrefsHelper.get( SettingKey.latestInstalledVersion, null );

            if ( StringUtils.isValidString( installedVersion ) )
            {
                final int oldVersionCode = Utils.toVersionCode( installedVersion );
                if ( AppLovinSdk.VERSION_CODE > oldVersionCode )
                {
                    sharedPrefsHelper.put( SettingKey.latestInstalledVersion, AppLovinSdk.VERSION );
                }
            }
            else
            {
                sharedPrefsHelper.put( SettingKey.latestInstalledVersion, AppLovinSdk.VERSION );
            }

            // Initialization runs now unless initWithoutConnection is on and the device is
            // offline. If the setting is off, it always runs; if it is on, it runs only when
            // connected.
            boolean connected = ConnectionUtils.isNetworkConnected( getContext() );
            boolean initWithoutConnectivity = getStoredSettingValue( SettingKeys.initWithoutConnection );

            if ( !initWithoutConnectivity || connected )
            {
                initializeSdk();
            }

            // When offline with the listener enabled, a listener is registered. If initializeSdk()
            // already ran above and is still in progress on reconnect, onConnected() skips the
            // second start.
            boolean listenerEnabled = getStoredSettingValue( SettingKeys.connectivityListenerEnabled );
            if ( listenerEnabled && !connected )
            {
                logger.info( "AppLovinSdk", "SDK initialized with no internet connection - listening for connection" );
                registerConnectionListener();
            }
        }

        StrictMode.setThreadPolicy( threadPolicy );
    }

    /**
     * Delegates to the helper's clearAll for the given preferences object; nothing else in this
     * object changes.
     */
    public void syncPreferences(final SharedPreferences sharedPreferences)
    {
        sharedPrefsHelper.clearAll( sharedPreferences );
    }

    /**
     * Starts a fetch only when no run is in progress and none has completed successfully. The
     * check and the start happen under one lock, so concurrent callers start at most one run.
     */
    public void ensureInitialized()
    {
        synchronized ( stateLock )
        {
            if ( !initializing && !initialized )
            {
                initializeSdk();
            }
        }
    }

    // ========================================================================
    // PRIVATE API
    // ========================================================================

    public void setSessionTimeout(final long timeoutMillis)
    {
        adLoadTask.setTimeout( timeoutMillis );
    }

    /**
     * Completes initialization early once every required adapter class reports as initialized. For
     * example, with required [A, B], initialized {A} waits and {A, B} completes and notifies. An
     * empty required list does nothing here, because completeInitialization() already finished in
     * that case.
     */
    public void onAdapterInitialized(final MediationAdapterSpec adapter)
    {
        // Do not check if init already completed
        if ( taskQueue.isCompleted() ) return;

        List<String> pendingAdapters = getSettingList( MediationSettingKeys.requiredAdapters );
        if ( pendingAdapters.size() > 0 )
        {
            Collection<String> initializedClasses = mediationManager.getInitializedClasses();
            if ( initializedClasses.containsAll( pendingAdapters ) )
            {
                logger.debug( "AppLovinSdk", "All required adapters initialized" );

                taskQueue.complete();
                notifyInitializationListener();
            }
        }
    }

    public <T> void setSettingValue(final SettingKey<T> key, T value)
    {
        sharedPrefsHelper.put( key, value );
    }

    /**
     * When already initialized, the listener is called at once on the caller's thread and is not
     * stored. Otherwise it replaces any earlier stored listener, so only the last one registered
     * is kept, and passing null clears it.
     */
    public void addInitializationListener(AppLovinSdk.SdkInitializationListener listener)
    {
        if ( isInitialized() )
        {
            if ( listener != null )
            {
                listener.onSdkInitialized( configuration );
            }
        }
        else
        {
            initListener = listener;
        }
    }

    public <T> void putPreferenceValue(final SettingKey<T> key, T value, final SharedPreferences sharedPreferences)
    {
        sharedPrefsHelper.storeValue( key, value, sharedPreferences );
    }

    public void setSdk(final AppLovinSdk sdk)
    {
        this.sdk = sdk;
    }

    /**
     * The value is saved immediately, unlike setSettingValue(), which writes through the
     * shared-preference helper.
     */
    public void setPluginVersion(final String pluginVersion)
    {
        SessionLogger.logDebug( "AppLovinSdk", "Setting plugin version: " + pluginVersion );
        settingsManager.setValue( SettingKeys.pluginVersion, pluginVersion );
        settingsManager.save();
    }

    /**
     * True only when the format appears in the list parsed from the given setting key.
     */
    public boolean isAdFormatAllowed(SettingKeys<String> key, MaxAdFormat adFormat)
    {
        return getAdFormatList( key ).contains( adFormat );
    }

    public <T> void writePreferenceValue(final String key, T value, final SharedPreferences.Editor editor)
    {
        sharedPrefsHelper.putWithEditor( key, value, editor );
    }

    /**
     * Records the outcome under the lock, then completes the task queue. It does so at once when
     * no adapters are required; otherwise it schedules a timeout that completes the queue if the
     * adapters have not finished. Whichever of the timeout and onAdapterInitialized() runs first
     * completes the queue, and the other sees isCompleted() and returns.
     */
    public void completeInitialization(final boolean isEnabled)
    {
        synchronized ( stateLock )
        {
            initializing = false;
            initialized = isEnabled;
        }

        // Dependencies may not be set yet
        if ( settingsManager == null || taskQueue == null ) return;

        // Wait for adapters that are required at SDK init time
        List<String> requiredAdapters = getSettingList( MediationSettingKeys.requiredAdapters );
        if ( requiredAdapters.isEmpty() )
        {
            // No mediation required, complete immediately and notify SDK listener
            taskQueue.complete();
            notifyInitializationListener();
        }
        else
        {
            // Mediation requires initialization
            long timeoutMillis = getStoredSettingValue( MediationSettingKeys.requiredAdaptersTimeoutMs );

            // Set up an adapter timeout task
            AdapterTimeoutTask task = new AdapterTimeoutTask( this, true, new Runnable() {
                @Override
                public void run()
                {
                    // Do not time out if init already completed
                    if ( taskQueue.isCompleted() ) return;

                    logger.debug( "AppLovinSdk", "Timing out adapters init..." );

                    taskQueue.complete();
                    notifyInitializationListener();
                }
            } );

            logger.debug( "AppLovinSdk", "Waiting for required adapters to init: " + requiredAdapters + " - timing out in " + timeoutMillis + "ms..." );
            taskQueue.schedule( task, TaskQueue.QueueType.MEDIATION_TIMEOUT, timeoutMillis, true );
        }
    }

    /**
     * A format is filtered only when a non-empty eligible list exists and lacks it. With eligible
     * [BANNER], BANNER is kept and any other format is filtered; with a null or empty list nothing
     * is filtered.
     */
    public boolean isAdFormatFiltered(final MaxAdFormat format)
    {
        return eligibleAdFormats != null && eligibleAdFormats.size() > 0 && !eligibleAdFormats.contains( format );
    }

    public SessionTracker getSessionTracker()
    {
        return sessionTracker;
    }

    public AdCacheOptions getAdCacheOptions()
    {
        return adCacheOptions;
    }

    public DataManager getDataManager()
    {
        return dataManager;
    }

    public MeasurementManager getMeasurementManager()
    {
        return measurementManager;
    }

    public TrackingHelper getTrackingHelper()
    {
        return trackingHelper;
    }

    public SensorTiltTracker getSensorTiltTracker()
    {
        return sensorTiltTracker;
    }

    public SessionInfo getSessionInfo()
    {
        return sessionInfo;
    }

    public AppLovinBroadcastManager getBroadcastManager()
    {
        return AppLovinBroadcastManager.getInstance( appContext );
    }

    public StatsManager getStatsManager()
    {
        return statsManager;
    }

    public UserSegmentsManager getUserSegmentsManager()
    {
        return userSegmentsManager;
    }

    /**
     * The weak reference may have been cleared by the system, in which case getActivity() returns
     * null and the data manager's activity is tried next. The result is null when both are
     * missing.
     */
    public Activity getTopActivity()
    {
        // Prefer the activity set by the publisher, or fall back to the data manager's activity
        Activity activity = getActivity();
        if ( activity != null )
        {
            return activity;
        }
        else
        {
            // Check the data manager's tracked activity instead
            Activity eventActivity = getDataManager().getActivity();
            if ( eventActivity != null )
            {
                return eventActivity;
            }
        }

        return null;
    }

    /**
     * Reads through the shared-preference helper, which returns defaultValue when the key is
     * absent.
     */
    public <T> T getSettingOrDefault(final SettingKey<T> key, T defaultValue)
    {
        return sharedPrefsHelper.get( key, defaultValue );
    }

    public AppLovinEventService getEventService()
    {
        return eventService;
    }

    public void stopStatsTracking()
    {
        adapterRegistry.stop();
    }

    public void stopDeviceInfoUpdates()
    {
        trackingHelper.stop();
    }

    /**
     * Copies the listener into a local so the scheduled callback still runs after the field is
     * cleared. When initialized, both fields are cleared. When not initialized, a listener that is
     * already pending returns without rescheduling; with clearInitListener on, the field is
     * dropped; otherwise the listener is marked pending. In every case that passes the checks, the
     * callback gets the configuration even if initialization completed with false.
     */
    public void notifyInitializationListener()
    {
        final AppLovinSdk.SdkInitializationListener listener = initListener;
        if ( listener != null )
        {
            if ( isInitialized() )
            {
                initListener = null;
                pendingInitListener = null;
            }
            else if ( pendingInitListener == listener )
            {
                // Callback already scheduled for this listener
                return;
            }
            else if ( getStoredSettingValue( SettingKeys.clearInitListener ) )
            {
                initListener = null;
            }
            else
            {
                pendingInitListener = listener;
            }

            // Negative delays are clamped, so -100 becomes 0 and the callback is posted without
            // delay.
            final long callbackDelayMillis = Math.max( 0, getStoredSettingValue( SettingKeys.initCallbackDelayMs ) );
            AppLovinSdkUtils.runOnUiThreadDelayed( new Runnable() {
                                                       @Override
                                                       public void run()
                                                       {
                                                           logger.debug( "AppLovinSdk", "Calling back publisher's initialization completion handler..." );

                                                           listener.onSdkInitialized( configuration );
                                                       }
                                                   },
                    callbackDelayMillis );
        }
    }

    /**
     * Wipes settings, preferences and state storage but carries the session count across,
     * incremented by one, then conditionally re-runs initialization.
     */
    public void resetSdkState()
    {
        SessionLogger.logErrorMessage( "AppLovinSdk", "Resetting SDK state..." );

        // Back up state to make sure it survives after SDK state is reset
        final long sessionCount = preferenceStore.getLong( SessionEvent.SESSION_COUNT );

        // Reset settings
        settingsManager.reset();
        settingsManager.save();

        // Reset storage/state/prefs
        preferenceStore.clear();
        stateStorage.reset();

        // Store service state that should survive reset
        preferenceStore.putLong( SessionEvent.SESSION_COUNT, sessionCount + 1 );

        // Reset SDK state
        if ( initFlag.compareAndSet( true, false ) )
        {
            initializeSdk();
        }
        else
        {
            initFlag.set( true );
        }
    }

    public String getCompassRandomToken()
    {
        return deviceIdentifiers.getDeviceId();
    }

    public String getUserId()
    {
        return deviceIdentifiers.getUserId();
    }

    public String getRandomToken()
    {
        return deviceIdentifiers.getRandomToken();
    }

    public AppLovinSdkSettings getSdkSettings()
    {
        return sdkSettings;
    }

    public AppLovinUserSegment getUserSegment()
    {
        return userSegment;
    }

    /**
     * Prefers the stored mediationProvider value and falls back to the plugin version given to
     * setExtraPluginVersion(), which is null if that was never called.
     */
    public String getUserIdentifier()
    {
        String identifier = getSettingValue( SettingKey.mediationProvider );
        if ( StringUtils.isValidString( identifier ) )
        {
            return identifier;
        }
        else
        {
            return fallbackPluginVersion;
        }
    }

    public AppLovinAdServiceImpl getAdService()
    {
        return adService;
    }

    public boolean isSdkKeyInvalid()
    {
        return sdkKeyInvalid;
    }

    public AppLovinUserService getUserService()
    {
        return userService;
    }

    public SessionLogger getLogger()
    {
        return logger;
    }

    public AppLovinSdkConfiguration getConfiguration()
    {
        return configuration;
    }

    public String getSdkKey()
    {
        return sdkKey;
    }

    public VariableServiceImpl getVariableService()
    {
        return variableService;
    }

    /**
     * Logs an error when the running VERSION_CODE is lower than the recorded one. Because
     * initialize() never lowers the record, this reveals a downgrade.
     */
    public void checkVersionMismatch()
    {
        final String installedVersion = sharedPrefsHelper.get( SettingKey.latestInstalledVersion, null );
        if ( StringUtils.isValidString( installedVersion ) )
        {
            final int oldVersionCode = Utils.toVersionCode( installedVersion );
            final int currentVersionCode = AppLovinSdk.VERSION_CODE;
            if ( currentVersionCode < oldVersionCode )
            {
                SessionLogger.logErrorMessage( "AppLovinSdk", "Current version (" + AppLovinSdk.VERSION + ") is older than earlier installed version (" + installedVersion + "), which may cause compatibility issues." );
            }
        }
    }

    public StateStorage getStateStore()
    {
        return stateStorage;
    }

    /**
     * Marks the SDK as initializing, resets the task queue and dispatches a settings fetch on the
     * MAIN queue, all under stateLock. The response callback applies the result; completion is
     * signalled separately through completeInitialization().
     */
    public void initializeSdk()
    {
        synchronized ( stateLock )
        {
            initializing = true;

            getTaskQueue().reset();

            // Perform fetch settings request and handle result internally
            FetchSdkSettingsTask task = new FetchSdkSettingsTask( ++( initCount ), this, new FetchSdkSettingsTask.ResponseCallback() {
                @Override
                public void onResponse(final JSONObject response)
                {
                    // True whenever the response contains at least one key; an empty response
                    // passes false to handleAdResponse().
                    final boolean isFirstSdkInit = response.length() > 0;

                    // Process settings + persisted data
                    ConnectionUtils.processSettings( response, CoreSdk.this );
                    ConnectionUtils.processPersistedData( response, CoreSdk.this );
                    ConnectionUtils.persistFilesystemValues( response, CoreSdk.this );
                    ConnectionUtils.handleAdResponse( response, isFirstSdkInit, CoreSdk.this );

                    // Process mediation settings
                    MediationSettingsProcessor.processAdapters( response, CoreSdk.this );
                    MediationSettingsProcessor.processAdapterSettings( response, CoreSdk.this );
                    // A missing "smd" key defaults to false.
                    final boolean smdEnabled = JsonUtils.getBoolean( response, "smd", Boolean.FALSE );
                    getAdapterRegistry().setSmdEnabled( smdEnabled );

                    // Each response replaces the previous list, so formats are filtered by the
                    // most recent settings only.
                    eligibleAdFormats = parseAdFormats( response );

                    ConnectionUtils.updateVariables( response, CoreSdk.this );

                    // Check and update zones
                    ConnectionUtils.processZones( response, CoreSdk.this );

                    // Process test mode response
                    getTestModeManager().processResponse( response );

                    // Log error messages if any
                    logErrorMessages( response );

                    // Schedule post settings task
                    PostSettingsTask postSettingsTask = new PostSettingsTask( CoreSdk.this );
                    getTaskQueue().addTask( postSettingsTask );

                    // Runs after processZones() and the other processing steps, as the last step
                    // of the callback.
                    ConnectionUtils.updateZones( response, CoreSdk.this );
                }
            } );

            // Dispatch happens while the lock is held, so the initializing flag and the queue
            // reset are visible before any other locked check runs.
            getTaskQueue().dispatch( task, TaskQueue.QueueType.MAIN );
        }
    }

    public <T> void removeSetting(final SettingKey<T> key)
    {
        sharedPrefsHelper.remove( key );
    }

    /**
     * Removing mediationProvider makes getUserIdentifier() return this value from now on, until
     * that setting is stored again.
     */
    public void setExtraPluginVersion(final String pluginVersion)
    {
        fallbackPluginVersion = pluginVersion;

        removeSetting( SettingKey.mediationProvider );
    }

    public List<MaxAdFormat> getAdFormatList(SettingKeys<String> key)
    {
        return settingsManager.getAdFormats( key );
    }

    public void setUserId(final String userId)
    {
        logger.debug( "AppLovinSdk", "Setting user id: " + userId );
        deviceIdentifiers.setUserId( userId );
    }

    /**
     * Uses the utility check on the named class to report whether that class is available at
     * runtime.
     */
    public boolean isUnityPresent()
    {
        return Utils.checkClassExistence( "com.unity3d.player.UnityPlayerActivity" ); // Check for unity classes
    }

    /**
     * Case-insensitive comparison with the literal. A null key gives false, because
     * equalsIgnoreCase(null) returns false.
     */
    public boolean isSpecialSdkKey()
    {
        final String specialSdkKey = "YOUR_SPECIAL_SDK_KEY";
        return specialSdkKey.equalsIgnoreCase( getSdkKey() );
    }

    public <T> T getPreferenceValueOrDefault(final SettingKey<T> key, T defaultValue, final SharedPreferences sharedPreferences)
    {
        return sharedPrefsHelper.getWithPreferences( key, defaultValue, sharedPreferences );
    }

    /**
     * Reads under the same lock as the writers, so callers on other threads see the latest value.
     */
    public boolean isInitializing()
    {
        synchronized ( stateLock )
        {
            return initializing;
        }
    }

    public boolean isInitialized()
    {
        synchronized ( stateLock )
        {
            return initialized;
        }
    }

    /**
     * True when the user identifier contains "max" in any letter case; for example, "MAX" and
     * "applovin-max" both match.
     */
    public boolean isMaxMediation()
    {
        return StringUtils.containsIgnoreCase( getUserIdentifier(), "max" );
    }

    public List<String> getSettingList(SettingKeys<String> key)
    {
        return settingsManager.getStringList( key );
    }

    /**
     * Reports the initialized flag as "enabled" and reads it without taking stateLock.
     */
    @Override
    public String toString()
    {
        return "CoreSdk{" +
                "sdkKey='" + sdkKey + '\'' +
                ", enabled=" + initialized +
                ", isFirstSession=" + firstSession +
                '}';
    }

}
