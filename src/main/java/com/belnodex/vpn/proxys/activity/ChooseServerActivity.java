/*
 * Lets the user pick a VPN country from a list fetched through the SDK and returns it to the
 * calling activity as a result. onCreate sets up an interstitial-ad listener, the list adapter,
 * pull-to-refresh and a refresh button, then calls loadServers, which switches between the
 * progress bar and the list around an asynchronous location fetch. A tap in the list goes to
 * serverSelectListener, which records the country in selectedServer. If an interstitial is ready
 * it is shown and the result is delivered from onInterstitialAdClosed, otherwise right away. Both
 * paths store the country in MapStorage under COUNTRY_KEY, put it in the "My_Country_data" extra
 * and finish with RESULT_OK.
 */
package com.belnodex.vpn.proxys.activity;

import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.errors.ErrorWrapper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.anchorfree.partner.api.data.Country;
import com.anchorfree.partner.api.model.AvailableCountries;
import com.anchorfree.sdk.SdkRegistry;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.belnodex.vpn.proxys.adapter.ServerListAdapter;
import com.belnodex.vpn.proxys.R;
import com.belnodex.vpn.proxys.databinding.ChooseServerBinding;
import com.belnodex.vpn.proxys.utils.MapStorage;

import java.util.HashMap;
import java.util.Map;

public class ChooseServerActivity extends AppCompatActivity {

    private ChooseServerBinding binding;
    private ServerListAdapter serverAdapter;
    private ServerSelectListener serverSelectListener;
    /**
     * Country last tapped in the list; it is set before an interstitial is shown so that
     * onInterstitialAdClosed can read it later, after the tap callback has already returned.
     */
    private Country selectedServer;


    /**
     * Called after both success and error of the fetch, so the progress bar never stays up once
     * the fetch has responded.
     */
    private void showList() {
        binding.progressBar.setVisibility(View.GONE);
        binding.recyclerView.setVisibility(View.VISIBLE);
    }

    private void onBackClicked(View view) {
        onBackPressed();
    }

    /**
     * Shows the progress bar, then fetches the available countries asynchronously; the adapter is
     * only refilled on success, while an error just reveals the list with whatever the adapter
     * already held.
     */
    private void loadServers() {
        showLoading();
        SdkRegistry.getVpnAccess().getSessionInfo().fetchLocations(new ValueCallback<AvailableCountries>() {
            @Override
            public void onSuccess(AvailableCountries result) {
                showList();
                serverAdapter.setServers(result.getCountries());
                // Redraws all rows after the adapter receives the new countries.
                serverAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(ErrorWrapper error) {

                showList();
            }
        });
    }

    /**
     * INVISIBLE rather than GONE keeps the list's layout space while loading, so the screen does
     * not jump when showList reveals it again.
     */
    private void showLoading() {
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.INVISIBLE);
    }

    /**
     * Returning true marks the up navigation as handled after delegating to the back action.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ChooseServerBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // Only onInterstitialAdClosed acts on the selection; the other callbacks just log the ad's
        // lifecycle events.
        IronSource.setInterstitialListener(new InterstitialListener() {
            @Override
            public void onInterstitialAdReady() {
                Log.e("IronSource","onInterstitialAdReady");
            }

            @Override
            public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {
                Log.e("IronSource","onInterstitialAdLoadFailed");
            }

            @Override
            public void onInterstitialAdOpened() {
                Log.e("IronSource","onInterstitialAdOpened");
            }

            @Override
            public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {
                Log.e("IronSource","onInterstitialAdShowFailed---"+ironSourceError.getErrorMessage()+"---"+ ironSourceError.getErrorCode());
            }

            @Override
            public void onInterstitialAdClicked() {
                Log.e("IronSource","onInterstitialAdClicked");
            }

            /**
             * Stores the chosen country and returns it to the caller once the ad is closed.
             */
            @Override
            public void onInterstitialAdClosed() {
                Log.e("IronSource","choose service onInterstitialAdClosed");
                Intent intent = new Intent();
                // A missing stored map is replaced by a new empty one so the chosen country can
                // still be saved.
                MapStorage marshall = new MapStorage(ChooseServerActivity.this);
                Map<String, String> map = marshall.getMap(MapStorage.MAP_KEY);
                if (map == null) {
                    map = new HashMap<>();
                }
                // If selectedServer is null, getCountry throws here: the map is saved without a
                // new country and the intent carries no extra, yet RESULT_OK is still returned.
                try {
                    System.out.println("mycountry__datais "+  selectedServer.getCountry() + " ");

                    map.put(MapStorage.COUNTRY_KEY, selectedServer.getCountry());
                    intent.putExtra("My_Country_data", selectedServer.getCountry());
                } catch (Exception e){

                }
                marshall.saveMap(map);

                setResult(Activity.RESULT_OK, intent);
                finish();
            }

            @Override
            public void onInterstitialAdShowSucceeded() {
                Log.e("IronSource","onInterstitialAdShowSucceeded");
            }

        });
        // Initialises the interstitial unit with the app key from resources and starts loading one
        // ad at once, so it may be ready by the time a server is tapped.
        IronSource.init(ChooseServerActivity.this, getString(R.string.IronSourceID), IronSource.AD_UNIT.INTERSTITIAL);
        IronSource.loadInterstitial();
        binding.backButton.setOnClickListener(v -> onBackClicked(v));
        // requestPremium is not read here, so every country goes through the same ad-then-return
        // handling.
        serverSelectListener = new ServerSelectListener() {
            @Override
            public void onServerChosen(Country country, boolean requestPremium) {
                try {
                    selectedServer = country;
                    // When an ad is ready the result is deferred to onInterstitialAdClosed;
                    // otherwise the same save-and-return steps run immediately in this branch.
                    if(IronSource.isInterstitialReady()) {
                        IronSource.showInterstitial("inter_swtichserver");
                    }else {


                        System.out.println("mycountry__datais "+  selectedServer.getCountry() + " ");
                        MapStorage marshall = new MapStorage(ChooseServerActivity.this);
                        Map<String, String> map = marshall.getMap(MapStorage.MAP_KEY);
                        if (map == null) {
                            map = new HashMap<>();
                        }
                        map.put(MapStorage.COUNTRY_KEY, selectedServer.getCountry());
                        marshall.saveMap(map);
                        Intent intent = new Intent();
                        intent.putExtra("My_Country_data", selectedServer.getCountry());

                        setResult(Activity.RESULT_OK, intent);
                        finish();
                    }
                }catch (Exception e){

                }
            }
        };
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets a wrapper that delegates to serverSelectListener, which is assigned
        // above, so it is non-null by the time any row can be tapped.
        serverAdapter = new ServerListAdapter(new ServerSelectListener() {
            @Override
            public void onServerChosen(Country server, boolean requestPremium) {
                serverSelectListener.onServerChosen(server, requestPremium);
            }
        }, this);
        binding.recyclerView.setAdapter(serverAdapter);
        // Pull-to-refresh reloads the list and clears its spinner after a fixed delay, not when
        // the fetch actually finishes.
        binding.swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        loadServers();
                        Toast.makeText(ChooseServerActivity.this, "Refreshed", Toast.LENGTH_SHORT).show();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                // Hide the refresh indicator after two seconds
                                binding.swipeRefreshLayout.setRefreshing(false);
                            }
                        }, 2000);
                    }
                }
        );
        // The refresh button repeats the same reload and delayed spinner reset as a swipe.
        binding.refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadServers();
                Toast.makeText(ChooseServerActivity.this, "Refreshed", Toast.LENGTH_SHORT).show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Hide the refresh indicator after two seconds
                        binding.swipeRefreshLayout.setRefreshing(false);
                    }
                }, 2000);

            }
        });
        // Initial load once all views and listeners are in place.
        loadServers();
    }

    public interface ServerSelectListener {
        void onServerChosen(Country server, boolean requestPremium);
    }
}
