/*
 * Runs the app's main VPN screen: a power button that starts or stops a session, a server picker
 * whose result sets the virtual location, live traffic figures, a drawer with rate, policy and
 * share entries, and several ad SDKs. Button clicks go through SdkRegistry and
 * MainApplication.vpnClient callbacks, which redraw the screen in observeVpnState and report
 * failures through handleError. countryCode and countryName are shared by the picker result,
 * loadCurrentCountry, onStart and startVpn, while quitConfirmed links the quit dialog to the
 * interstitial close callback. onCreate must set context and loadingProgressBar before the async
 * callbacks that read them run, and onStart and onStop add and remove this activity as an SDK
 * listener.
 */
package com.belnodex.vpn.proxys.activity;

import app.vpn.core.callbacks.TrafficListener;
import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.callbacks.CompletionCallback;
import app.vpn.core.callbacks.VpnStateListener;
import app.vpn.core.errors.ErrorWrapper;
import app.vpn.core.exceptions.NetworkException;
import app.vpn.core.exceptions.PermissionDeniedException;
import app.vpn.core.exceptions.PermissionRevokedException;
import image.svg.loader.SvgLoader;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;

import com.anchorfree.sdk.SessionConfig;
import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.anchorfree.sdk.SdkRegistry;
import com.anchorfree.sdk.SessionCallback;
import com.anchorfree.sdk.SessionInfo2;
import com.anchorfree.vpnsdk.transporthydra.HydraErrorEvent;
import com.anchorfree.vpnsdk.vpnservice.VpnState;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdBase;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeAdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.material.navigation.NavigationView;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.integration.IntegrationHelper;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.belnodex.vpn.proxys.MainApplication;
import com.belnodex.vpn.proxys.R;
import com.belnodex.vpn.proxys.databinding.ActivityMainBinding;
import com.belnodex.vpn.proxys.utils.AppFlags;
import com.belnodex.vpn.proxys.utils.AppUtils;
import com.belnodex.vpn.proxys.utils.BannerFactory;
import com.belnodex.vpn.proxys.utils.ConfigStore;
import com.belnodex.vpn.proxys.utils.Prefs;
import com.belnodex.vpn.proxys.utils.ResultLauncher;
import com.belnodex.vpn.proxys.utils.TrafficFormatter;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three interfaces make this activity the target of the SDK's traffic and state callbacks,
 * which onStart registers, and of drawer item taps, which setupDrawer registers.
 */
@SuppressLint({"SetTextI18n","UseCompatLoadingForDrawables"})
public class MainActivity extends AppCompatActivity implements TrafficListener, VpnStateListener, NavigationView.OnNavigationItemSelectedListener  {


    // Set first in onCreate; every view access goes through binding.contentView, so nothing that
    // touches views may run before that assignment.
    private ActivityMainBinding binding;
    // Holds this activity and is assigned in onCreate; the dialogs, the Volley queue and the store
    // check read it, so none of them may run before that assignment.
    private Context context;
    // Loading overlay looked up in setupClickListeners; observeVpnState shows it for CONNECTED and
    // the later connecting steps, and hides it for IDLE and on error.
    private RelativeLayout loadingProgressBar;
    // Created by a field initializer, so registration happens while the activity object is built,
    // before onCreate; onServerSelectClick launches the server list through it.
    protected final ResultLauncher<Intent, ActivityResult> activityResultLauncher = ResultLauncher.register(this);
    // Lower-case country code used both as the session's virtual location in startVpn and as the
    // flag file name. It starts null; loadCurrentCountry fills it only while it is null or empty,
    // and a failed stop during a server change empties it.
    private String countryCode ;
    // Display name for countryCode. The empty starting value lets onStart fill it from stored
    // config, and the country view shows "Best Server" while it stays empty.
    private String countryName = "";
    // Stored logged value read in onStart and kept as text; a missing entry turns into the four
    // letters null through string concatenation.
    private String loggedData;
    // Banner created in initAds and released in onDestroy.
    private IronSourceBannerLayout bannerLayout;
    // Kept so onResume can set it again after another screen replaced IronSource's one listener.
    private InterstitialListener interstitialListener;
    // Latest native ad for the main screen. loadNativeAd replaces it on each call, and its
    // listener renders whatever this field holds when the load completes.
    private NativeAd nativeAd;
    // Native ad slot 1, filled for the quit dialog that onBackPressed shows.
    private NativeAd nativeAdPrimary;
    // Native ad slot 2, filled for the stop dialog that showDisconnectDialog shows.
    private NativeAd nativeAdBackup;
    // Placement used by every native ad. loadRemoteConfig replaces it with the value
    // AppUtils.parsePlacementId takes from the config response, so ads built before that reply use
    // this initial text.
    private String facebookPlacementId = "YOUR_FACEBOOK_PLACEMENT_ID";
    // Read from the config key Insert_screen; when true, the config reply may show an interstitial
    // at once.
    private Boolean insertScreenEnabled =false;
    // Size of the stop-dialog counting window. Once the persisted LGCloseadPre count reaches it,
    // both counters reset. Defaults to 2 and is replaced from LG_Closead_pre.
    private int lgCloseAdPreLimit = 2;
    // Largest number of interstitials the stop dialog may show per window, compared with the
    // persisted LGClosead count. Defaults to 1 and is replaced from LG_Closead.
    private int lgCloseAdLimit = 1;
    // These two are read from the config keys inter_loginclose_pre and inter_loginclose.
    private int interLoginClosePre;
    private int interLoginClose;
    // Chance threshold recomputed on each stop confirmation; a draw at or below it allows the
    // interstitial.
    private int insertPercent= 50;
    // Set to true for IDLE, CONNECTED and PAUSED, and to false for the three connecting states in
    // observeVpnState.
    private boolean vpnIdle ;
    // Built with the no-argument constructor on the thread that creates the activity, so
    // progressRunnable runs on the main thread's looper.
    private Handler handler = new Handler();

    // Self-rescheduling loop started at the end of onCreate and removed in onDestroy; without that
    // removal it would keep reposting itself after the activity is gone.
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            // Check if the progress bar is at its start value
            if (binding.contentView.progressBar.getProgress() == 0) {
                // Animate the progress bar to 100 over 1.5 seconds
                binding.contentView.progressBar.setProgress(100, 1500L);
                // Run this check again after a half-second pause
                handler.postDelayed(this, 500);
            } else {
                // Reset the progress bar to 0 and schedule it to animate again
                binding.contentView.progressBar.setProgress(0);
                handler.post(this);
            }
        }
    };
    protected static final String TAG = MainActivity.class.getSimpleName();
    // The toggle gets no toolbar and 0 for both description strings. syncState aligns it with the
    // drawer's current open or closed state, and item taps go to onNavigationItemSelected.
    private  void setupDrawer() {
        final ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, binding.drawerLayout,null,0,0);
        binding.drawerLayout.addDrawerListener(toggle);
        toggle.syncState();

        // nav_view is found through the activity rather than through binding, and the cast assumes
        // that this id is a NavigationView.
        NavigationView navigationView = (NavigationView) this.findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);

    }
    // Tries the store scheme first and falls back to the web listing. resolveActivity returns null
    // when no installed app can handle an intent, so each startActivity runs only after a match is
    // found; if neither matches, a toast explains it.
    private void openMarket(){
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the store or browser open in its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d("HOmeFragment","intent = $intent");
        intent.setData(Uri.parse("market://details?id=" + getPackageName()));
        if (intent.resolveActivity(context.getPackageManager()) != null){
            startActivity(intent);
        }else {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + getPackageName()));
            if (intent.resolveActivity(context.getPackageManager()) != null){
                startActivity(intent);
            }else {
                Toast.makeText(this, "You don't have an app market installed, not even a browser!", Toast.LENGTH_SHORT).show();
            }

        }
    }

    // Fetches the remote settings with a GET (Volley method 0) after clearing the queue's cache so
    // that no stored copy is reused, then updates the ad limits and the placement. Any finished
    // request, successful or failed, leads on to loadNativeAd.
    private void loadRemoteConfig() {
        RequestQueue  queue = Volley.newRequestQueue(context);
        queue.getCache().clear();
        String url = "https://app.example/config2.json";
        StringRequest request = new StringRequest(0, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Fields are read in order, so a missing key raises JSONException,
                            // which stops the remaining assignments and leaves them at their
                            // earlier values; the catch only logs it.
                            JSONObject jsonObject = new JSONObject(response);
                            insertScreenEnabled = jsonObject.getBoolean("Insert_screen");
                            // Counts arrive as strings and go through Integer.parseInt, so "3"
                            // gives 3.
                            lgCloseAdPreLimit = Integer.parseInt(jsonObject.getString("LG_Closead_pre"));
                            interLoginClosePre = Integer.parseInt(jsonObject.getString("inter_loginclose_pre"));
                            interLoginClose = Integer.parseInt(jsonObject.getString("inter_loginclose"));
                            lgCloseAdLimit = Integer.parseInt(jsonObject.getString("LG_Closead"));
                            // The placement is taken from the raw response text, not from
                            // jsonObject.
                            facebookPlacementId = AppUtils.parsePlacementId(response);
                            if (insertScreenEnabled) {
                                // An interstitial is shown only when one is ready and the draw
                                // from AppUtils.randomPercent(100) is below 50. Otherwise a load
                                // is requested, so a later show point has an ad available.
                                if (IronSource.isInterstitialReady() && AppUtils.randomPercent(100) < 50) {
                                    IronSource.showInterstitial("inter_loginclose");
                                }else {
                                    IronSource.loadInterstitial();
                                }
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("vpnui3", String.valueOf(error.getMessage()));
            }
        }) ;
        queue.add(request);
        // Volley calls this listener for every request the queue finishes, successful or failed,
        // so loadNativeAd runs after either outcome with whatever facebookPlacementId holds by
        // then. The queue is created by this method, so only this request reaches it.
        queue.addRequestFinishedListener(new RequestQueue.RequestFinishedListener<String>() {
            @Override
            public void onRequestFinished(Request<String> finishedRequest) {
                Log.e("netreq","onRequestFinished");
                loadNativeAd();
            }
        });
    }

    // Starts the ad SDKs used here. MobileAds initialisation only logs each adapter's status.
    // IronSource gets this screen's interstitial listener before init, then an interstitial and a
    // banner start loading. Finally, a first native ad is requested with the current placement.
    private void initAds() {
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {
                Map<String, AdapterStatus> statusMap = initializationStatus.getAdapterStatusMap();
                for (String adapterClass : statusMap.keySet()) {
                    AdapterStatus status = statusMap.get(adapterClass);
                    // Writes one log line per mediation adapter with its class name, description
                    // and latency.
                    Log.d("MyApp", String.format(
                            "Adapter name: %s, Description: %s, Latency: %d",
                            adapterClass, status.getDescription(), status.getLatency()));
                }
            }
        });
        // The listener is stored in the field in the same expression, so onResume can set it again
        // later.
        IronSource.setInterstitialListener(interstitialListener = new InterstitialListener() {
            /**
             * Invoked when an Interstitial Ad is ready to be shown
             */
            @Override
            public void onInterstitialAdReady() {
                Log.e("IronSource","onInterstitialAdReady");
            }

            /**
             * Invoked when loading an Interstitial Ad failed
             *
             * @param ironSourceError - the reason of the 'loadInterstitial' failure.
             */
            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.e("IronSource","onInterstitialAdLoadFailed: "+ironSourceError.getErrorMessage());
            }

            /** Invoked when the Interstitial Ad Unit has opened.
             *
             */
            @Override
            public void onInterstitialAdOpened() {
                Log.e("IronSource","onInterstitialAdOpened");
            }

            /**
             * Invoked when the ad is closed; finishes the quit flow if the user confirmed quitting.
             */
            @Override
            public void onInterstitialAdClosed() {
                Log.e("IronSource","onInterstitialAdClosed");
                if (quitConfirmed)
                    onBackPressed();
            }

            /**
             * Invoked when the ad failed to show.
             *@param ironSourceError - the reason of the 'showInterstitial' failure.
             */
            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Log.e("IronSource","onInterstitialAdShowFailed"+"---"+ironSourceError.getErrorMessage()+"---"+ironSourceError.getErrorCode());
            }

            /**
             * Invoked when the user clicked on the interstitial ad
             */
            @Override
            public void onInterstitialAdClicked() {
                Log.e("IronSource","onInterstitialAdClicked");
            }

            /**
             * Invoked when the interstitial ad was shown.
             */
            @Override
            public void onInterstitialAdShowSucceeded() {
                Log.e("IronSource","onInterstitialAdShowSucceeded");
            }

        });
        // Initialises only the interstitial and banner units with the app key from resources. The
        // first load follows at once, so an ad can be ready for the config, connect, stop and quit
        // show points.
        IronSource.init(this, getString(R.string.IronSourceID),IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.BANNER);
        IronSource.loadInterstitial();
        // BannerFactory places the banner in bannerContainer, and it is kept in bannerLayout so
        // onDestroy can release it.
        bannerLayout = BannerFactory.createBanner(this, binding.contentView.bannerContainer);
        IronSource.loadBanner(bannerLayout);
        IntegrationHelper.validateIntegration(this);
        loadNativeAd();
    }

    // Checks the network first: with no connection, the click changes nothing. Otherwise
    // showDisconnectDialog asks the SDK for the state and either starts a session or offers to
    // stop it, and the progress bar is shown.
    private void onPowerClick(View view) {
        if (AppUtils.isNetworkConnected())
        {
            Log.e("xxx2","21");
            showDisconnectDialog();
            binding.contentView.progressBar.setVisibility(View.VISIBLE);
        }

    }

    private void onServerSelectClick(View view) {
        // The server list opens only when fetchTrafficStatus reports true. False shows the "Login please"
        // toast instead.
        MainApplication.vpnClient.getSessionInfo().fetchTrafficStatus(new ValueCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean value) {
                if (value) {
                    try{
                        // A successful pick returns the code in the My_Country_data extra. The
                        // callback is set on the launcher right after launch and runs when the
                        // list screen returns.
                        Intent intent =new Intent(MainActivity.this,ChooseServerActivity.class);
                        activityResultLauncher.launch(intent);
                        activityResultLauncher.setCallback(result -> {
                            // Any other result code, such as a back press on the list, leaves the
                            // current country unchanged.
                            if (result.getResultCode() == Activity.RESULT_OK) {
                                Intent data = result.getData();
                                // Lower-cased so it matches flag file names and the codes that
                                // loadCurrentCountry stores; DE becomes de.
                                String returnedCode=data.getStringExtra("My_Country_data").toLowerCase();
                                // Locale upper-cases the country part, so new Locale("",
                                // "de").getDisplayCountry() gives Germany on an English-language
                                // device.
                                Locale locale = new Locale("", returnedCode);
                                // An empty code keeps countryCode and countryName as they were,
                                // shows the earth image and puts the old code into countryText.
                                if (returnedCode.equals("")){
                                    binding.contentView.countryText.setText(countryCode);
                                    binding.contentView.flagImage.setImageResource(getResources().getIdentifier("drawable/earth", "drawable", getPackageName()));
                                }else {
                                    String url=  "https://developer.anchorfree.com/static/flags/"+returnedCode+".svg";
                                    SvgLoader.getInstance().with(MainActivity.this).
                                            setDimensions(R.drawable.earth,R.drawable.earth).load(
                                                    url,binding.contentView.flagImage);
                                    binding.contentView.countryText.setText(locale.getDisplayCountry());
                                    countryName = locale.getDisplayCountry();
                                    countryCode = returnedCode;
                                }

                                // Observers are registered again after every pick, and then a
                                // one-off state check restarts the session at the new location.
                                observeVpnState();
                                // The state reply decides how to restart. If CONNECTED, the
                                // current session is stopped with the m_ui tag and startVpn runs
                                // once the stop completes. In any other state a stop is still
                                // sent, and startVpn follows its completion.
                                SdkRegistry.addEventListener(new ValueCallback<VpnState>() {

                                    @Override
                                    public void onError(ErrorWrapper errorWrapper) {
                                        handleError(errorWrapper);
                                    }

                                    @Override
                                    public void onSuccess(VpnState connectionState) {
                                        if (connectionState == VpnState.CONNECTED) {
                                            showToast("Reconnecting to VPN with ");
                                            binding.contentView.statusText.setText("Reconnecting to VPN");
                                            MainApplication.vpnClient.getServerInfo().onSessionEvent("m_ui", new CompletionCallback() {
                                                @Override
                                                public void complete() {
                                                    startVpn();

                                                }

                                                @Override
                                                public void onError(ErrorWrapper errorWrapper) {
                                                    // A failed stop clears countryCode, so the next
                                                    // startVpn asks for an empty virtual location.
                                                    countryCode = "";

                                                    handleError(errorWrapper);
                                                }
                                            });
                                        }else {
                                            SdkRegistry.getVpnAccess().getServerInfo().onSessionEvent("m_ui",new CompletionCallback() {
                                                @Override
                                                public void complete() {
                                                    Log.e("vpnui","stop old new");
                                                    startVpn();
                                                }

                                                // A failed stop here is ignored, and startVpn is not
                                                // called.
                                                @Override
                                                public void onError(ErrorWrapper errorWrapper) {

                                                }

                                            });
                                        }

                                    }

                                });

                            }
                        });
                       

                    }
                    catch (Exception e){
                        Log.e("vpnui",String.valueOf(e.getMessage()));
                    }



                } else {
                   showToast("Login please");


                }
            }
            @Override
            public void onError(ErrorWrapper errorWrapper) {
                handleError(errorWrapper);
            }
        });
    }



    private void onMenuButtonClick(View view) {
        binding.drawerLayout.openDrawer(GravityCompat.START);

    }

    // Creates a fresh native ad with the current placement and, once it loads, renders it into the
    // main layout's native_ad_container. It is called from initAds and again when the config
    // request finishes.
    private void loadNativeAd() {
        NativeAdBase.NativeLoadAdConfig loadAdConfig;
        nativeAd = new NativeAd(this, facebookPlacementId);

        // Set a NativeAdListener to listen for ad events
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Called when media is downloaded and ready to be displayed
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Called when the ad fails to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Called when an ad is successfully loaded
                View adView = NativeAdView.render(MainActivity.this, nativeAd);
                NativeAdLayout nativeAdLayout = findViewById(R.id.native_ad_container);
                // Each successful load adds a rendered view. Passing -1 for both sizes means
                // MATCH_PARENT, so the view fills the container.
                nativeAdLayout.addView(adView, new ViewGroup.LayoutParams(-1,-1));

            }

            @Override
            public void onAdClicked(Ad ad) {
                // Called when the ad is clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Called when an impression is recorded for an ad
            }
        };

        // Load the ad by building a NativeLoadAdConfig object and calling the loadAd() method
        loadAdConfig = nativeAd.buildLoadAdConfig()
                .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                .withAdListener(nativeAdListener)
                .build();
        nativeAd.loadAd(loadAdConfig);

    }

    // Does the same load and render as loadNativeAd, but for a dialog. Slot 1 (the quit dialog)
    // uses nativeAdPrimary and any other value uses nativeAdBackup. The view goes into
    // dialogView's own native_ad_container rather than the activity's, and the listener reads the
    // slot field when the load finishes.
    private void loadNativeAdInto(int i,Context context,View dialogView) {

        // Instantiate the NativeAd for the requested slot

        if (i==1){
            nativeAdPrimary = new NativeAd(context, facebookPlacementId);
        }else {
            nativeAdBackup = new NativeAd(context, facebookPlacementId);
        }


        // Set a NativeAdListener to listen for ad events
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
                // Called when media is downloaded and ready to be displayed
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                // Called when the ad fails to load
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Called when an ad is successfully loaded
                View adView = null;
                if (i==1){
                    adView = NativeAdView.render(context, nativeAdPrimary);
                }else {
                    adView =  NativeAdView.render(context, nativeAdBackup);
                }
                NativeAdLayout nativeAdLayout = dialogView.findViewById(R.id.native_ad_container);
                nativeAdLayout.addView(adView, new ViewGroup.LayoutParams(-1,-1));
            }

            @Override
            public void onAdClicked(Ad ad) {
                // Called when the ad is clicked
            }

            @Override
            public void onLoggingImpression(Ad ad) {
                // Called when an impression is recorded for an ad
            }
        };

        // Load the ad by building a NativeLoadAdConfig object and calling the loadAd() method
        NativeAdBase.NativeLoadAdConfig loadAdConfig;
        if (i==1){
            loadAdConfig = nativeAdPrimary.buildLoadAdConfig()
                    .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                    .withAdListener(nativeAdListener)
                    .build();
            nativeAdPrimary.loadAd(loadAdConfig);
        }else {
            loadAdConfig = nativeAdBackup.buildLoadAdConfig()
                    .withMediaCacheFlag(NativeAdBase.MediaCacheFlag.ALL)
                    .withAdListener(nativeAdListener)
                    .build();
            nativeAdBackup.loadAd(loadAdConfig);
        }

    }

    // Registers three callbacks. The first maps VpnState to the button, status text, stats block
    // and loading overlay. The second asks for the traffic status. The third refreshes the country
    // label and flag. Any exception thrown while registering is swallowed, so a failure leaves the
    // screen as it was.
    private void observeVpnState() {
        try {

            SdkRegistry.addEventListener(new ValueCallback<VpnState>() {


                @Override
                public void onError(ErrorWrapper errorWrapper) {
                    // On error the screen returns to the START look, and the connect button
                    // becomes clickable again, undoing the lock that CONNECTING_VPN sets.
                    loadingProgressBar.setVisibility(View.INVISIBLE);
                    binding.contentView.stopButton.setVisibility(View.INVISIBLE);
                    binding.contentView.connectText.setText("START");
                    binding.contentView.connectButton.setClickable(true);
                    binding.contentView.statusText.setText("VPN can't connect, please try again..");
                    binding.contentView.connectButton.setBackground(getResources().getDrawable(R.drawable.activation_disable_bg));

                }

                @Override
                public void onSuccess(VpnState connectionState) {
                    Log.e("vpnui",""+connectionState);
                    switch (connectionState) {
                        case IDLE:
                            loadingProgressBar.setVisibility(View.INVISIBLE);
                            binding.contentView.connectText.setText("START");
                            binding.contentView.stopButton.setVisibility(View.INVISIBLE);
                            binding.contentView.statusText.setText("Not Connected");
                            binding.contentView.connectButton.setBackground(getResources().getDrawable(R.drawable.activation_disable_bg));
                            vpnIdle = true;
                            binding.contentView.statsLayout.setVisibility(View.INVISIBLE);

                            break;

                        case CONNECTED:
                            loadingProgressBar.setVisibility(View.VISIBLE);
                            binding.contentView.stopButton.setVisibility(View.VISIBLE);
                            binding.contentView.connectText.setText("STOP");
                            binding.contentView.statusText.setText("Connected");
                            binding.contentView.connectButton.setBackground(getResources().getDrawable(R.drawable.activation_bg));
                            vpnIdle = true;
                            binding.contentView.statsLayout.setVisibility(View.VISIBLE);
                            // Both the usage fetch and the interstitial run every time CONNECTED
                            // is read. observeVpnState is called from onStateChanged, onVpnError
                            // and server changes, so one session can reach this branch several
                            // times.
                            fetchUsage();
                            if (IronSource.isInterstitialReady()) {
                                IronSource.showInterstitial("inter_serversucceed");
                            }else {
                                IronSource.loadInterstitial();
                            }
                            break;

                        // No break ends this case, so it runs on into the two cases below. Its
                        // status text is overwritten, and it ends as "Connecting VPN" with the
                        // overlay shown and the button still unclickable.
                        case CONNECTING_VPN:
                            binding.contentView.connectText.setText("STOP");
                            binding.contentView.statusText.setText("Checking VPN");
                            binding.contentView.connectButton.setClickable(false);
                            binding.contentView.connectButton.setBackground(getResources().getDrawable(R.drawable.activation_bg));
                            vpnIdle = false;
                            binding.contentView.statsLayout.setVisibility(View.INVISIBLE);

                        // This case also runs on into CONNECTING_PERMISSIONS, so the status shown
                        // becomes "Connecting VPN".
                        case CONNECTING_CREDENTIALS:
                            binding.contentView.connectText.setText("STOP");
                            binding.contentView.statusText.setText("Checking Credentials");
                            vpnIdle = false;
                            binding.contentView.statsLayout.setVisibility(View.INVISIBLE);

                        case CONNECTING_PERMISSIONS:
                            binding.contentView.connectText.setText("STOP");
                            binding.contentView.statusText.setText("Connecting VPN");
                            vpnIdle = false;
                            binding.contentView.statsLayout.setVisibility(View.INVISIBLE);
                            loadingProgressBar.setVisibility(View.VISIBLE);
                            break;

                        // PAUSED keeps the STOP label and hides the stats; the overlay and the
                        // button's clickability stay as they were.
                        case PAUSED:
                            binding.contentView.connectText.setText("STOP");
                            binding.contentView.statsLayout.setVisibility(View.INVISIBLE);
                            binding.contentView.statusText.setText("Paused");
                            binding.contentView.connectButton.setBackground(getResources().getDrawable(R.drawable.activation_bg));
                            vpnIdle = true;
                            break;

                        // Any other state leaves the screen untouched.
                        default:
                            break;
                    }
                }
            });

            MainApplication.vpnClient.getSessionInfo().fetchTrafficStatus(new ValueCallback<Boolean>() {

                @Override
                public void onSuccess(Boolean value) {
                }
                @Override
                public void onError(ErrorWrapper errorWrapper){
                }
            });

            SdkRegistry.addEventListener(new ValueCallback<VpnState>() {



                @Override
                public void onSuccess(VpnState connectionState) {
                    // While connected, the country view is refreshed on the UI thread once registerCallback
                    // answers. Success and failure both lead to the same display.
                    if (connectionState == VpnState.CONNECTED) {
                        SdkRegistry.registerCallback(new ValueCallback<SessionInfo2>() {
                            // updateCountryViewOnUi and updateCountryViewAlt repeat the rules of
                            // updateCountryView, so a change to the label rules has to be made in
                            // all three.
                            private void updateCountryViewOnUi() {
                                // There are three cases. A null name shows UNKNOWN and still loads
                                // a flag from countryCode. An empty name shows Best Server with
                                // the earth image. Any other name is shown as it is, such as
                                // Germany with the flag for de.
                                if (countryName != null) {
                                    if (countryName.equals("")) {
                                        binding.contentView.countryText.setText("Best Server");
                                        binding.contentView.flagImage.setImageResource(R.drawable.earth);
                                    } else {
                                        binding.contentView.countryText.setText(countryName);
                                        String url = "https://developer.anchorfree.com/static/flags/" + countryCode + ".svg";
                                        SvgLoader.getInstance().with(MainActivity.this)
                                                .setDimensions(R.drawable.earth,R.drawable.earth)
                                                .load(url, binding.contentView.flagImage);
                                    }
                                } else {
                                    binding.contentView.countryText.setText("UNKNOWN");
                                    binding.contentView.flagImage.setImageResource(R.drawable.earth);
                                    String url = "https://developer.anchorfree.com/static/flags/" + countryCode + ".svg";
                                    SvgLoader.getInstance().with(MainActivity.this)
                                            .setDimensions(R.drawable.earth,R.drawable.earth).load(url, binding.contentView.flagImage);
                                }
                            }

                            private void updateCountryViewAlt() {
                                if (countryName != null) {
                                    if (countryName.equals("")) {
                                        binding.contentView.countryText.setText("Best Server");
                                        binding.contentView.flagImage.setImageResource(R.drawable.earth);
                                    } else {
                                        binding.contentView.countryText.setText(countryName);
                                        String url = "https://developer.anchorfree.com/static/flags/" + countryCode + ".svg";
                                        SvgLoader.getInstance().with(MainActivity.this)
                                                .setDimensions(R.drawable.earth,R.drawable.earth).load(url, binding.contentView.flagImage);
                                    }
                                } else {
                                    binding.contentView.countryText.setText("UNKNOWN");
                                    binding.contentView.flagImage.setImageResource(R.drawable.earth);
                                    String url = "https://developer.anchorfree.com/static/flags/" + countryCode + ".svg";
                                    SvgLoader.getInstance().with(MainActivity.this)
                                            .setDimensions(R.drawable.earth,R.drawable.earth).load(url, binding.contentView.flagImage);
                                }
                            }

                            @Override
                            public void onError(ErrorWrapper errorWrapper) {
                                // The view changes are posted with runOnUiThread because this
                                // reply comes from an SDK callback.
                                runOnUiThread(() -> {
                                    updateCountryViewOnUi();
                                });
                            }

                            @Override
                            public void onSuccess(SessionInfo2 sessionInfo) {
                                runOnUiThread(() -> {
                                    updateCountryViewAlt();
                                });
                            }
                        });
                    } else {

                        runOnUiThread(() -> {
                            updateCountryView();
                        });
                    }

                }

                @Override
                public void onError(ErrorWrapper errorWrapper) {
                    // When the state cannot be read, the label asks the user to select a country
                    // and shows select_flag_image.
                    binding.contentView.countryText.setText("Select a country");
                    binding.contentView.flagImage.setImageDrawable(getResources().getDrawable( R.drawable.select_flag_image));

                }

                private void updateCountryView (){
                    if (countryName != null) {
                        if (countryName.equals("")) {
                            binding.contentView.countryText.setText("Best Server");
                            binding.contentView.flagImage.setImageResource(R.drawable.earth);
                        } else {
                            binding.contentView.countryText.setText(countryName);
                            String url=  "https://developer.anchorfree.com/static/flags/"+countryCode+".svg";
                            SvgLoader.getInstance().with(MainActivity.this).
                                    setDimensions(R.drawable.earth,R.drawable.earth).load(
                                            url,binding.contentView.flagImage);
                        }
                    } else {
                        binding.contentView.countryText.setText("UNKNOWN");
                        binding.contentView.flagImage.setImageResource(R.drawable.earth);
                        String url=  "https://developer.anchorfree.com/static/flags/"+countryCode+".svg";
                        SvgLoader.getInstance().with(MainActivity.this).
                                setDimensions(R.drawable.earth,R.drawable.earth).load(url,binding.contentView.flagImage);
                    }
                }
            });

        }
        catch (Exception e){

        }
    }

    private void showToast (String message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    // Runs when the power button is pressed while a network is available. An IDLE state starts a
    // session at once. Any other state opens the stop dialog, which carries native ad slot 2; on
    // confirm it stops the session and may show a capped interstitial. Exceptions while
    // registering are swallowed.
    private void showDisconnectDialog() {
        try{
            SdkRegistry.addEventListener(new ValueCallback<VpnState>() {
                @Override
                public void onError(ErrorWrapper errorWrapper) {
                    Toast.makeText(MainActivity.this, "VPN Checking failed", Toast.LENGTH_SHORT).show();
                }
                @Override
                public void onSuccess(VpnState vpnActivationStatus) {
                    Log.e("vpnActivationStatus",""+vpnActivationStatus);
                    if (vpnActivationStatus == VpnState.IDLE){
                        startVpn();
                    }else {
                        // The dialog view is inflated from the activity context, and the same
                        // dialog_stop layout also serves the quit dialog in onBackPressed.
                        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_stop, null, false);
                        AlertDialog.Builder builder =
                                new AlertDialog.Builder(context,R.style.CustomDialog);
                        builder.setView(dialogView);
                        final Dialog dialog = builder.create();
                        loadNativeAdInto(2,dialogView.getContext(),dialogView);
                        TextView confirm = dialogView.findViewById(R.id.tv_confirm);
                        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
                        confirm.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The session is stopped first, and the ad decision below does not
                                // wait for the stop to finish.
                                stopVpn();
                                Integer integer =0;
                                // The persisted pre count is raised before the chance is worked
                                // out, so the first confirmation in a window counts as 1.
                                Prefs.putInt("LGCloseadPre",(Integer) Prefs.getInt("LGCloseadPre",integer)+1);
                                Log.e("xxxLGCloseadPre",String.valueOf(lgCloseAdPreLimit));
                                Log.e("xxxLGClosead",String.valueOf(lgCloseAdLimit));
                                Log.e("xxxLGCloseadPre1",""+Prefs.getInt("LGCloseadPre",integer));
                                Log.e("xxxLGClosead1",""+Prefs.getInt("LGClosead",integer));
                                // Worked example with the defaults (window 2, limit 1). The first
                                // stop makes pre 1 with 0 shown; 2-1=1 is not below 1-0=1, so the
                                // chance is (1/2)*100 = 50. If that ad is not shown, the second
                                // stop gives 2-2=0, which is below 1, so the chance becomes 100;
                                // if it was shown, 0 < 1 fails at the outer check and the chance
                                // is 0.
                                if (Prefs.getInt("LGClosead",integer)<lgCloseAdLimit){
                                    if ((lgCloseAdPreLimit-(Integer) Prefs.getInt("LGCloseadPre",integer))<( lgCloseAdLimit-(Integer)Prefs.getInt("LGClosead",integer))){
                                        insertPercent=100;
                                    }else {
                                        // The division is done in double before the cast, so a
                                        // limit of 1 over a window of 3 gives 33.
                                        insertPercent =(int)(((double)lgCloseAdLimit/lgCloseAdPreLimit)*100);
                                    }

                                }else {
                                    insertPercent=0;
                                }
                                Log.e("xxxpersent",String.valueOf(insertPercent));
                                // The shown count is raised only when an ad is actually requested;
                                // otherwise a load is requested for next time.
                                if (IronSource.isInterstitialReady() && AppUtils.randomPercent(100) <= insertPercent){
                                    Prefs.putInt("LGClosead",(Integer) Prefs.getInt("LGClosead",integer)+1);
                                    Log.e("xxxinsertTriggerTime", "" + Prefs.getInt("insertOpenTime", integer));
                                    IronSource.showInterstitial("inter_breakserver");
                                }else {
                                    IronSource.loadInterstitial();
                                }
                                // Once the pre count reaches the window size, both counters go
                                // back to 0, and a new window starts with the next confirmation.
                                if(Prefs.getInt("LGCloseadPre",integer)==lgCloseAdPreLimit){
                                    Prefs.putInt("LGCloseadPre",integer);
                                    Prefs.putInt("LGClosead",integer);
                                }
                                dialog.dismiss();
                            }});

                        cancel.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialog.dismiss();
                            }
                        });

                        dialog.show();
                        // The transparent window background lets the layout's own background show.
                        // The width is four fifths of the screen with integer division first: 1080
                        // gives 216*4 = 864, and 1079 gives 215*4 = 860.
                        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
                        dialog.getWindow().setLayout(((AppUtils.getScreenWidth(context) / 5) * 4), ViewGroup.LayoutParams.WRAP_CONTENT);
                    }
                }

            });

        }
        catch (Exception e){

        }


    }

    // Rating dialog. Stars one to three only repaint the stars. Stars four and five open the store
    // listing and close the dialog, and confirm does the same. Cancel only closes it.
    private void showRateDialog() {
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_rate, null, false);
        AlertDialog.Builder builder =
                new AlertDialog.Builder(this,R.style.CustomDialog);
        builder.setView(dialogView);
        final Dialog dialog = builder.create();

        TextView confirm = dialogView.findViewById(R.id.tv_confirm);
        TextView cancel = dialogView.findViewById(R.id.tv_cancel);
        ImageView imageView1 = dialogView.findViewById(R.id.iv_one);
        ImageView imageView2 = dialogView.findViewById(R.id.iv_two);
        ImageView imageView3 = dialogView.findViewById(R.id.iv_three);
        ImageView imageView4 = dialogView.findViewById(R.id.iv_four);
        ImageView imageView5 = dialogView.findViewById(R.id.iv_five);

        // This handler serves the first star only; it lights that star and dims the other four.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView1.setImageResource(R.mipmap.ic_star_yellow);
                imageView2.setImageResource(R.mipmap.ic_star_shadow_yellow);
                imageView3.setImageResource(R.mipmap.ic_star_shadow_yellow);
                imageView4.setImageResource(R.mipmap.ic_star_shadow_yellow);
                imageView5.setImageResource(R.mipmap.ic_star_shadow_yellow);

            }
        };
        dialogView.findViewById(R.id.iv_one).setOnClickListener(listener);

        dialogView.findViewById(R.id.iv_two).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView1.setImageResource(R.mipmap.ic_star_yellow);
                imageView2.setImageResource(R.mipmap.ic_star_yellow);
                imageView3.setImageResource(R.mipmap.ic_star_shadow_yellow);
                imageView4.setImageResource(R.mipmap.ic_star_shadow_yellow);
                imageView5.setImageResource(R.mipmap.ic_star_shadow_yellow);

            }
        });
        dialogView.findViewById(R.id.iv_three).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                imageView1.setImageResource(R.mipmap.ic_star_yellow);
                imageView2.setImageResource(R.mipmap.ic_star_yellow);
                imageView3.setImageResource(R.mipmap.ic_star_yellow);
                imageView4.setImageResource(R.mipmap.ic_star_shadow_yellow);
                imageView5.setImageResource(R.mipmap.ic_star_shadow_yellow);
            }
        });

        dialogView.findViewById(R.id.iv_four).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              openMarket();
                dialog.dismiss();
            }
        });
        dialogView.findViewById(R.id.iv_five).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket();
                dialog.dismiss();
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket();
                dialog.dismiss();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // The width uses the context field, so that field must already be set, and follows the
        // same four-fifths rule as the other dialogs.
        dialog.getWindow().setLayout(((AppUtils.getScreenWidth(context) / 5) * 4), ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    // Asks the SDK for the available locations and, only when no country has been chosen yet,
    // takes the first entry as countryCode and shows its name and flag. A failed fetch changes
    // nothing.
    private void loadCurrentCountry() {
        SdkRegistry.getVpnAccess().getSessionInfo().fetchLocations(new ValueCallback<com.anchorfree.partner.api.model.AvailableCountries>() {
            @Override
            public void onSuccess(com.anchorfree.partner.api.model.AvailableCountries value) {

                // This check stops a country that the user picked, or that onStart restored, from
                // being replaced by this later reply.
                if (countryCode == null || countryCode.equals("")){
                    // Lower-cased to match the flag names and the server list result, so US
                    // becomes us.
                    countryCode =value.getCountries().get(0).getCountry().toLowerCase();
                    Locale locale = new Locale("", countryCode);
                    countryName = locale.getDisplayCountry();
                    String url=  "https://developer.anchorfree.com/static/flags/"+countryCode+".svg";
                    SvgLoader.getInstance().with(MainActivity.this).
                            setDimensions(R.drawable.earth,R.drawable.earth).load(url,binding.contentView.flagImage);
                    binding.contentView.countryText.setText(locale.getDisplayCountry());
                }


            }

            @Override
            public void onError(ErrorWrapper errorWrapper) {

            }
        });
    }


    // Wires the power, server and menu buttons and looks up the loading overlay, which
    // observeVpnState needs before its first state callback.
    private  void  setupClickListeners(){
        binding.contentView.powerButton.setOnClickListener(view -> onPowerClick(view)
        );
         loadingProgressBar = findViewById(R.id.rl_loadingProgressBar);
         binding.contentView.serverSelectLayout.setOnClickListener(view -> onServerSelectClick(view));
        binding.contentView.menuButton.setOnClickListener(view -> onMenuButtonClick(view));
    }

    // Stops the session through the same m_ui event call that server changes use, then confirms
    // with a toast or passes a failure to handleError.
    private void stopVpn() {
        try{
            MainApplication.vpnClient.getServerInfo().onSessionEvent("m_ui", new CompletionCallback() {
                @Override
                public void onError(ErrorWrapper errorWrapper) {
                    handleError(errorWrapper);
                }

                @Override
                public void complete() {
                    Toast.makeText(MainActivity.this, "VPN Disconnected", Toast.LENGTH_SHORT).show();
                }
            });
        }
        catch (Exception e){

        }
    }

    // Starts a session for countryCode once fetchTrafficStatus reports true. False shows "Restart VPN". The
    // transports are listed with "hydra" first, and the same value goes to withTransport. The "m_ui" tag
    // matches the one used by every stop call in this class.
    private void startVpn() {
        try{
            MainApplication.vpnClient.getSessionInfo().fetchTrafficStatus(new ValueCallback<Boolean>() {
                @Override
                public void onSuccess(Boolean value) {
                    if (value) {
                        List<String> transportList = new ArrayList<>();
                        transportList.add("hydra");
                        transportList.add("openvpn_tcp");
                        transportList.add("openvpn_udp");
                        LinkedList<String> bl = new LinkedList();
                        bl.add("*facebook.com");
                        bl.add("*wtfismyip.com");
                        SessionCallback sessionCallback = SdkRegistry.getVpnAccess().getServerInfo();
                        SessionConfig.Builder builder = new SessionConfig.Builder();
                        builder.withReason("m_ui");
                        builder.withTransportFallback(transportList);
                        // countryCode is passed as it stands, so an empty or null code reaches the
                        // SDK unchanged.
                        builder.withVirtualLocation(countryCode);
                        builder.withTransport("hydra");
                        sessionCallback
                                .onSessionStarted(builder.build(), new CompletionCallback() {

                                    @Override
                                    public void onError(ErrorWrapper errorWrapper) {
                                        // Only an exact match of this message shows the SDK's own
                                        // text. Every other failure gets the long generic toast,
                                        // and handleError is not called here.
                                        if ("User cancelled vpn start".equals(errorWrapper.getMessage())) {
                                            Toast.makeText(MainActivity.this, errorWrapper.getMessage(), Toast.LENGTH_SHORT).show();
                                        }
                                        else
                                        {
                                            Toast.makeText(MainActivity.this, "Error Connecting , Make Sure You have Selected A Country And Given VPN Permission"
                                                        , Toast.LENGTH_LONG).show();

                                        }
                                    }

                                    @Override
                                    public void complete() {
                                        Toast.makeText(MainActivity.this, "VPN Connected", Toast.LENGTH_SHORT).show();
                                    }
                                });
                    } else {

                        Toast.makeText(MainActivity.this,
                                "Restart VPN"
                                ,
                                Toast.LENGTH_SHORT).show();


                    }
                }
                @Override
                public void onError(ErrorWrapper errorWrapper) {
                    handleError(errorWrapper);
                }
            });
        }
        catch (Exception e){

        }
    }

    // Handles the three drawer entries and then closes the drawer. An exception, such as
    // ActivityNotFoundException when no app can open the policy link, skips the close and is
    // swallowed. Returning true marks the tapped item as selected.
    @Override
    public boolean onNavigationItemSelected(final MenuItem item) {
        try {
            switch (item.getItemId()) {
                case R.id.nav_rate:
                    showRateDialog();
                    break;

                case R.id.nav_policy:
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.setData(Uri.parse("https://www.app.example/policy.html"));
                    startActivity(intent);
                    break;

                case R.id.nav_share:
                    // Shares the store link as plain text through a chooser titled with the app
                    // name.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.setType("text/plain");
                    share.putExtra(Intent.EXTRA_TEXT,
                            "https://play.google.com/store/apps/details?id=" + getPackageName());
                    context.startActivity(Intent.createChooser(share, getResources().getString(R.string.app_name)));
                    break;
            }

            binding.drawerLayout.closeDrawer(GravityCompat.START);
        } catch (Exception e) {
        }
        return true;
    }


    // Called by the SDK with byte totals. TrafficFormatter formats both for the in and out labels,
    // and every update also calls fetchUsage, so each update makes one user fetch.
    @Override
    public void onTrafficUpdate(long bytesReceived, long bytesSent) {
        try {

            System.out.println("mydatas = "+bytesReceived);
            String bytesReceivedFormatted = TrafficFormatter.formatBytes(bytesReceived, false);
            String bytesSentFormatted = TrafficFormatter.formatBytes(bytesSent, false);
            String trafficStats = getResources().getString(R.string.traffic_stats, bytesReceivedFormatted, bytesSentFormatted);
            binding.contentView.trafficInText.setText(bytesReceivedFormatted);
            binding.contentView.trafficOutText.setText( bytesSentFormatted);
            fetchUsage();

        }
        catch (Exception e){

        }
    }
    // The state passed in is not read; observeVpnState obtains the state again through its own
    // callbacks.
    @Override
    public void vpnStateChanged(VpnState connectionState) {
        observeVpnState();

    }

    // Redraws from the current state first and then shows the error toast; exceptions from either
    // step are swallowed.
    @Override
    public void vpnError(ErrorWrapper error) {

        try{
            observeVpnState();
            handleError(error);
        }
        catch (Exception e){

        }

    }

    // Maps an error to a single toast, and the order of the tests matters. NetworkException is
    // tested first. The permission and HydraErrorEvent checks sit inside the ErrorWrapper branch, so they
    // match only errors that are also ErrorWrapper. A Throwable of none of these types gets only
    // the log line.
    public void handleError(Throwable e) {
        // Log.w records the whole throwable before any toast, so every error reaches the log even
        // when no branch matches it.
        try{
            Log.w(TAG, e);
            if (e instanceof NetworkException) {
                showToast("Check internet connection");
            } else if (e instanceof ErrorWrapper) {

                if (e instanceof PermissionRevokedException) {
                    showToast("User revoked vpn permissions");

                } else if (e instanceof PermissionDeniedException) {
                    showToast("User canceled to grant vpn permissions");

                } else if (e instanceof HydraErrorEvent) {

                    // Codes 181 and 191 each have their own message, and any other HydraErrorEvent
                    // code gets the general transport text.
                    if ((((HydraErrorEvent) e)).getCode() == 181) {
                        showToast("Connection with vpn server was lost");

                    }
                    else if ((((HydraErrorEvent) e)).getCode() == 191) {
                        showToast("Client traffic exceeded");

                    }
                    else {
                        showToast("Error in VPN transport");

                    }
                } else {
                    showToast("Error in VPN Service");

                }
            } else if (e instanceof PartnerApiException) {
                // Switches on the content string; a null content makes the switch throw, the outer
                // catch absorbs that, and no toast appears.
                switch (((PartnerApiException) e).getContent()) {

                    case "TRAFFIC_EXCEED" : {
                        showToast("Server unavailable");

                        break;
                    }

                    case "NOT_AUTHORIZED" : {
                        showToast("User unauthorized");

                        break;
                    }
                    default: {
                        showToast("Other error. Check PartnerApiException constants");

                        break;
                    }
                }
            }
        }
        catch (Exception e2){

        }


    }

    // Formats the used and limit values only for limited plans, appending M to each formatted
    // figure.
    protected void showUsage(com.anchorfree.partner.api.model.RemainingTraffic remainingTraffic) {
        try{
            if (!remainingTraffic.isUnlimited()) {
                String usedTraffic = TrafficFormatter
                        .formatMegabytes(remainingTraffic.getTrafficUsed()) + "M";
                String maxTraffic = TrafficFormatter
                        .formatMegabytes(remainingTraffic.getTrafficLimit()) + "M";

            }

        }
        catch (Exception e){

        }

    }
    // Requests the remaining traffic from the SDK and hands it to showUsage; a failure goes to
    // handleError and shows a toast. It is called on each CONNECTED state and on each traffic
    // update.
    public void fetchUsage() {
        try{
            SdkRegistry.getVpnAccess().getSessionInfo().fetchUser(new ValueCallback<com.anchorfree.partner.api.model.RemainingTraffic>() {
                @Override
                public void onSuccess(com.anchorfree.partner.api.model.RemainingTraffic value) {
                    showUsage(value);
                }

                @Override
                public void onError(ErrorWrapper errorWrapper) {
                    handleError(errorWrapper);// show toast to user
                }
            });
        }
        catch (Exception e){

        }

    }
    // Shared by onBackPressed and the interstitial close callback. Once it is true, the next back
    // press goes through super, and any later interstitial close also triggers that back press.
    private boolean quitConfirmed = false;

    @Override
    public void onBackPressed() {
        if (quitConfirmed) {

            super.onBackPressed();
        } else {
            // On the first press, the stop dialog layout is reused with a quit title and native ad
            // slot 1.
            View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_stop, null, false);
            AlertDialog.Builder builder =
                    new AlertDialog.Builder(context,R.style.CustomDialog);
            builder.setView(dialogView);
            final Dialog dialog = builder.create();
            loadNativeAdInto(1,dialogView.getContext(),dialogView);
            TextView title = dialogView.findViewById(R.id.tv_title);
            title.setText("Are you sure to quit ?");
            TextView confirm = dialogView.findViewById(R.id.tv_confirm);
            TextView cancel = dialogView.findViewById(R.id.tv_cancel);
            confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    // Set before the ad is shown, so onInterstitialAdClosed sees it and calls
                    // onBackPressed, which then goes to the default back handling.
                    quitConfirmed = true;
                    if (IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial("inter_quitapp");
                    }else {
                        IronSource.loadInterstitial();
                        // With no ad ready, a load is requested for later, and the back press is
                        // repeated at once, which now reaches the default back handling.
                        onBackPressed();
                    }

                }});

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel leaves quitConfirmed false, so the next back press asks again.
                    dialog.dismiss();

                }
            });

            dialog.show();
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.getWindow().setLayout(((AppUtils.getScreenWidth(context) / 5) * 4), ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

        // Order matters here. The binding and content view come first, Audience Network is
        // initialised before any NativeAd is built, and context is set before loadRemoteConfig
        // builds its queue from it. One try covers all startup steps, so an exception in any step
        // skips the rest, including the progress loop.
        @Override
        protected void onCreate (Bundle savedInstanceState){
            super.onCreate(savedInstanceState);
            binding = ActivityMainBinding.inflate(getLayoutInflater());
            setContentView(binding.getRoot());

            if (!AudienceNetworkAds.isInitialized(this)){
                Log.e("vpnui",""+AudienceNetworkAds.isInitialized(this));
                AudienceNetworkAds.initialize(this);
            }
            context = this;
            try {
                loadCurrentCountry();
                setupClickListeners();
                loadRemoteConfig();
                initAds();
                setupDrawer();
                handler.post(progressRunnable);

            }
            catch (Exception e){

            }
        }

        @Override
        protected void onDestroy () {
            super.onDestroy();
            // The banner created in initAds is released here, and the progress loop ends.
            IronSource.destroyBanner(bannerLayout);
            handler.removeCallbacks(progressRunnable);
        }

        @Override
        protected void onPause () {
            super.onPause();
            // Paired with IronSource.onResume below, so the SDK follows the activity's pause and
            // resume.
            IronSource.onPause(this);
        }

        @Override
        protected void onResume () {
            super.onResume();
            IronSource.onResume(this);
            // IronSource keeps one interstitial listener and ChooseServerActivity sets its own, so
            // this screen's listener is set again whenever it comes back.
            if (interstitialListener != null) {
                IronSource.setInterstitialListener(interstitialListener);
            }
        }


        // Registers this activity for VPN and SDK callbacks while it is started, then restores a
        // stored country from ConfigStore when none is shown yet.
        @Override
        protected void onStart () {
            super.onStart();
            try {
                SdkRegistry.addVpnListener(this);
                SdkRegistry.addSdkListener(this);

                ConfigStore configStore = new ConfigStore(this);
                // The stored value is cast to a String map without a check, and a null read skips
                // the restore.
                Map<String, String> configMap = (Map<String, String>) configStore.read(ConfigStore.KEY_CONFIG);
                Log.e("xxx", String.valueOf(configMap));
                if (configMap != null) {
                    String country = "";
                    if (AppFlags.COUNTRY_ENABLED) {
                        // With AppFlags.COUNTRY_ENABLED false, country stays empty, and new
                        // Locale("", "") then yields an empty name and code.
                        country += configMap.get(ConfigStore.KEY_COUNTRY);
                    }

                    loggedData = "" + configMap.get(ConfigStore.KEY_LOGGED);
                    Log.e("xxxlged", loggedData);

                    Locale locale = new Locale("", country);
                    // onStart runs again each time the activity comes back into view, so this
                    // guard keeps a country already shown, whether picked or restored, from being
                    // replaced by the stored one.
                    if (countryName.equals("")) {
                        countryName = locale.getDisplayCountry();
                        // getCountry returns the upper-case form, such as DE, so it is lower-cased
                        // back to de for the flag name and for startVpn.
                        countryCode = locale.getCountry().toLowerCase();
                        binding.contentView.countryText.setText(countryName);
                        SvgLoader.getInstance().with(MainActivity.this).setDimensions(R.drawable.earth, R.drawable.earth)
                                .load("https://developer.anchorfree.com/static/flags/" + countryCode + ".svg", binding.contentView.flagImage);
                    }
                }
            } catch (Exception e) {

            }
        }

        // Removes both listeners in the reverse order of onStart, so traffic and state callbacks
        // stop while the activity is not visible.
        @Override
        protected void onStop () {
            super.onStop();
            try {
                SdkRegistry.removeSdkListener(this);
                SdkRegistry.removeVpnListener(this);
            } catch (Exception e) {

            }
        }
 }
