package com.anchorfree.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;


import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.errors.ErrorWrapper;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.partner.api.auth.AuthMethod;
import com.anchorfree.partner.api.data.Country;
import com.anchorfree.partner.api.model.AvailableCountries;
import com.anchorfree.partner.api.model.RemainingTraffic;
import com.anchorfree.partner.api.model.User;
import com.anchorfree.sdk.exceptions.PartnerApiException;
import com.anchorfree.sdk.services.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import host.AndroidHost;
import host.StandIns;

import standin.BackendServer;

/** The SDK facade, built as MainApplication builds it, against the stand-in partner backend. */
@RunWith(RobolectricTestRunner.class)
public class PartnerBackendTest {
    private static final String CARRIER = "YOUR_CARRIER_ID";
    private StandIns standIns;
    private BackendServer server;

    @Before
    public void startBackend() throws Exception {
        standIns = StandIns.start();
        server = standIns.backend;
    }

    @After
    public void stopBackend() throws Exception {
        standIns.close();
    }

    /** Builds the client as MainApplication does, after Android has installed the providers. */
    /** The providers are in place (TestMainApplication); a fresh client is made as the app's start does. */
    static ServerApi startSdk() throws Exception {
        SdkComponent.registry.clear();
        SdkRegistry.setLogLevel(2);
        return SdkRegistry.createVpnAccess(ClientInfo.newBuilder()
                .setBaseUrl("http://service.example").setCarrierId(CARRIER).build()).getSessionInfo();
    }

    /** Runs the main looper until the callback has answered, and returns its value or its error. */
    public static Object await(java.util.function.Consumer<ValueCallback<Object>> call) throws InterruptedException {
        List<Object> answer = new ArrayList<>();
        call.accept(new ValueCallback<Object>() {
            @Override
            public void onSuccess(Object value) {
                answer.add(value);
            }

            @Override
            public void onError(ErrorWrapper error) {
                answer.add(error);
            }
        });
        AndroidHost.waitFor(() -> !answer.isEmpty());
        assertEquals(1, answer.size());
        return answer.get(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> ValueCallback<T> as(ValueCallback<Object> callback) {
        return (ValueCallback<T>) (ValueCallback<?>) callback;
    }

    @Test
    public void loginOpensTheBackendToTheClient() throws Exception {
        server.setRemoteConfig(CARRIER, "{\"backend_urls\":[]}");
        ServerApi api = startSdk();
        assertEquals(false, await(cb -> api.fetchTrafficStatus(as(cb))));

        User user = (User) await(cb -> api.connect(AuthMethod.anonymous(), as(cb)));
        assertNotNull(user);
        assertEquals(true, await(cb -> api.fetchTrafficStatus(as(cb))));

        AvailableCountries countries = (AvailableCountries) await(cb -> api.fetchLocations(as(cb)));
        List<String> codes = new ArrayList<>();
        for (Country country : countries.getCountries()) {
            codes.add(country.getCountry());
        }
        assertEquals(Arrays.asList("US", "DE", "JP"), codes);

        RemainingTraffic traffic = (RemainingTraffic) await(cb -> api.fetchUser(as(cb)));
        assertEquals(BackendServer.TRAFFIC_LIMIT, traffic.getTrafficLimit());
        assertEquals(0, traffic.getTrafficUsed());

        RemoteConfigStorage remoteConfig = new RemoteConfigStorage(ServiceLocator.getInstance().get(KeyValueStorage.class));
        AndroidHost.waitFor(() -> !remoteConfig.getRemoteConfig(CARRIER).isEmpty());
        assertEquals("{\"backend_urls\":[]}", remoteConfig.getRemoteConfig(CARRIER));

        ServerApi rebuilt = startSdk();
        assertEquals(true, await(cb -> rebuilt.fetchTrafficStatus(as(cb))));
        assertEquals(1, server.requestCount("/user/login"));
    }

    @Test
    public void verdictsReachTheCallerUnretried() throws Exception {
        ServerApi api = startSdk();
        await(cb -> api.connect(AuthMethod.anonymous(), as(cb)));

        server.accounts().values().iterator().next().trafficUsed = BackendServer.TRAFFIC_LIMIT;
        PartnerApiException exceeded = (PartnerApiException) await(cb -> api.fetchUser(as(cb)));
        assertEquals("TRAFFIC_EXCEED", exceeded.getContent());
        assertEquals(1, server.requestCount("/user/remainingTraffic"));

        server.revokeTokens();
        PartnerApiException unauthorized = (PartnerApiException) await(cb -> api.fetchLocations(as(cb)));
        assertEquals("NOT_AUTHORIZED", unauthorized.getContent());
        assertEquals(401, unauthorized.getCode());
        assertEquals(1, server.requestCount("/user/countries"));
        assertTrue(server.reports().isEmpty());
    }
}
