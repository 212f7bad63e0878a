/*
 * Checks the SDK facade against the backend that the StandIns rule provides. startSdk clears the
 * component registry and builds a new client for one carrier, so a second call within a test gives
 * a rebuilt SDK that has only stored state to go on. Calls are driven through await, which turns a
 * callback into a returned value or error. The tests cover anonymous login, traffic status,
 * locations, remaining traffic, the stored remote config, login surviving a rebuild, backend
 * errors passed on without retry, a wifi rule chosen by SSID, and DNS domain rules read back from
 * a start bundle.
 */
package com.anchorfree.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import static host.AndroidHost.await;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;

import app.vpn.core.callbacks.ValueCallback;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.data.Country;
import com.anchorfree.partner.api.model.AvailableCountries;
import com.anchorfree.partner.api.model.RemainingTraffic;
import com.anchorfree.partner.api.model.User;
import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.anchorfree.sdk.services.ServiceLocator;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import host.AndroidHost;
import host.StandIns;

import standin.BackendServer;

/** The SDK facade, built as MainApplication builds it, against the stand-in partner backend. */
@RunWith(RobolectricTestRunner.class)
public class PartnerBackendTest {
    /**
     * The same carrier id sets up the client, the remote config and the local rules key, so they
     * must all match.
     */
    private static final String CARRIER = "YOUR_CARRIER_ID";

    @Rule
    public final StandIns standIns = new StandIns();

    /** The providers are in place (TestMainApplication); a fresh client is made as the app's start does. */
    static ServerApi startSdk() throws Exception {
        // Without this clear, the next call would reuse components already built, and the rebuild
        // check could not show that state was reloaded from storage.
        SdkComponent.registry.clear();
        SdkRegistry.setLogLevel(2);
        return SdkRegistry.createVpnAccess(ClientInfo.newBuilder()
                .setBaseUrl("http://service.example").setCarrierId(CARRIER).build()).getSessionInfo();
    }

    @SuppressWarnings("unchecked")
    private static <T> ValueCallback<T> as(ValueCallback<Object> callback) {
        // The cast is unchecked; each caller casts the awaited value to the type it expects.
        return (ValueCallback<T>) (ValueCallback<?>) callback;
    }

    @Test
    public void loginOpensTheBackendToTheClient() throws Exception {
        standIns.backend.setRemoteConfig(CARRIER, "{\"backend_urls\":[]}");
        ServerApi api = startSdk();
        // Before login, the traffic status is false.
        assertEquals(false, await(cb -> api.fetchTrafficStatus(as(cb))));

        User user = (User) await(cb -> api.connect(AuthMethod.anonymous(), as(cb)));
        assertNotNull(user);
        assertEquals(true, await(cb -> api.fetchTrafficStatus(as(cb))));

        AvailableCountries countries = (AvailableCountries) await(cb -> api.fetchLocations(as(cb)));
        List<String> codes = new ArrayList<>();
        for (Country country : countries.getCountries()) {
            codes.add(country.getCountry());
        }
        // The countries keep the order the backend sent them in.
        assertEquals(Arrays.asList("US", "DE", "JP"), codes);

        RemainingTraffic traffic = (RemainingTraffic) await(cb -> api.fetchUser(as(cb)));
        assertEquals(BackendServer.TRAFFIC_LIMIT, traffic.getTrafficLimit());
        assertEquals(0, traffic.getTrafficUsed());

        RemoteConfigStorage remoteConfig = new RemoteConfigStorage(ServiceLocator.getInstance().get(KeyValueStorage.class));
        // The remote config is stored asynchronously, so the test waits until the stored value is
        // non-empty before comparing it.
        AndroidHost.waitFor(() -> !remoteConfig.getRemoteConfig(CARRIER).isEmpty());
        assertEquals("{\"backend_urls\":[]}", remoteConfig.getRemoteConfig(CARRIER));

        ServerApi rebuilt = startSdk();
        // After the rebuild the client is still logged in, and the login endpoint was hit only
        // once, so the session came back from storage and not from a new login.
        assertEquals(true, await(cb -> rebuilt.fetchTrafficStatus(as(cb))));
        assertEquals(1, standIns.backend.requestCount("/user/login"));
    }

    @Test
    public void verdictsReachTheCallerUnretried() throws Exception {
        ServerApi api = startSdk();
        await(cb -> api.connect(AuthMethod.anonymous(), as(cb)));

        // The only account's used traffic is set to its limit, so the next remaining-traffic call
        // fails.
        standIns.backend.accounts().values().iterator().next().trafficUsed = BackendServer.TRAFFIC_LIMIT;
        PartnerApiException exceeded = (PartnerApiException) await(cb -> api.fetchUser(as(cb)));
        assertEquals("TRAFFIC_EXCEED", exceeded.getContent());
        // A single request shows that the traffic error is not retried.
        assertEquals(1, standIns.backend.requestCount("/user/remainingTraffic"));

        standIns.backend.revokeTokens();
        PartnerApiException unauthorized = (PartnerApiException) await(cb -> api.fetchLocations(as(cb)));
        assertEquals("NOT_AUTHORIZED", unauthorized.getContent());
        // After the tokens are revoked, the call fails with 401 and NOT_AUTHORIZED; it is sent
        // once and produces no reports.
        assertEquals(401, unauthorized.getCode());
        assertEquals(1, standIns.backend.requestCount("/user/countries"));
        assertTrue(standIns.backend.reports().isEmpty());
    }

    @Test
    public void cnlRuleForOtherWifiNamesLeavesTheCurrentWifiToTheNextRule() throws Exception {
        startSdk();
        Context app = RuntimeEnvironment.getApplication();
        WifiInfo wifi = ShadowWifiInfo.newInstance();
        // The SSID is wrapped in quotes, the form Android reports it in.
        shadowOf(wifi).setSSID("\"Cafe\"");
        shadowOf(wifi).setBSSID("02:00:00:00:00:01");
        shadowOf(wifi).setSupplicantState(SupplicantState.COMPLETED);
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                        true, NetworkInfo.State.CONNECTED));
        // The first rule disables only on "Home"; the current wifi "Cafe" does not match it, so
        // the second rule, with no SSID list, applies and enables. commit() writes before the
        // state is read.
        ServiceLocator.getInstance().get(KeyValueStorage.class).edit().putString("data:cnl:config:local" + CARRIER,
                "[{\"type\":\"wifi\",\"ssid\":[\"Home\"],\"action\":\"disable\"},"
                        + "{\"type\":\"wifi\",\"action\":\"enable\"}]").commit();

        // CONNECTED shows that the enable rule won once the "Home" rule did not match.
        assertEquals(VpnState.CONNECTED, ServiceLocator.getInstance().get(CarrierRegistry.class).getState(CARRIER));
    }

    @Test
    public void domainsRuleOfAStartBundleIsReadBackWithItsDomains() throws Exception {
        startSdk();
        Bundle start = new Bundle();
        // The session config goes into the bundle as JSON, with one DNS rule of type domains.
        start.putString(BundleFactory.KEY_SESSION_CONFIG, "{\"transport\":\"hydra\",\"dnsConfig\":"
                + "[{\"type\":\"domains\",\"mode\":\"bypass\",\"domains\":[\"ads.example\",\"cdn.example\"]}]}");

        List<com.anchorfree.sdk.rules.Rule> rules = ServiceLocator.getInstance().get(BundleFactory.class).fromBundle(start)
                .getSessionConfig().getDnsConfig();
        assertEquals(1, rules.size());
        assertEquals("bypass", rules.get(0).getMode());
        // loadEntries returns the rule's domains in the order they were written.
        assertEquals(Arrays.asList("ads.example", "cdn.example"), rules.get(0).loadEntries(RuntimeEnvironment.getApplication()));
    }
}
