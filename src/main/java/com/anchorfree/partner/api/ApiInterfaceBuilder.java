package com.anchorfree.partner.api;

import android.content.Context;
import android.content.pm.PackageManager;

import app.client.RequestQueue;
import app.util.check.ObjectUtils;
import bolts.Task;

import com.anchorfree.partner.api.client.ApiInterfaceImpl;
import com.anchorfree.partner.api.client.MeasurementManager;
import com.anchorfree.partner.api.client.VpnApi;
import com.anchorfree.partner.api.network.NetworkLayer;
import com.anchorfree.partner.api.network.OkHttpNetworkLayer;
import com.anchorfree.partner.api.utils.DateAwareGson;
import com.anchorfree.partner.api.utils.DeviceIdResolver;
import com.anchorfree.partner.celpher.PartnerCelpher;

/**
 * Collects the parts of an ApiInterface. build() fails when the context, client info, storages,
 * device id resolver, request queue or celpher were not set; without a network layer a plain
 * OkHttpNetworkLayer is used.
 */
public class ApiInterfaceBuilder {

    private Context context;
    private ClientInfo clientInfo;
    private VpnApi carrierStorage;
    private MeasurementManager accessTokenStorage;
    private DeviceIdResolver deviceIdResolver;
    private RequestQueue requestQueue;
    private NetworkLayer networkLayer;
    private PartnerCelpher celpher;
    private String sdkVersion = "";

    public ApiInterfaceBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public ApiInterfaceBuilder setClientInfo(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
        return this;
    }

    public ApiInterfaceBuilder setCarrierStorage(VpnApi carrierStorage) {
        this.carrierStorage = carrierStorage;
        return this;
    }

    public ApiInterfaceBuilder setAccessTokenStorage(MeasurementManager accessTokenStorage) {
        this.accessTokenStorage = accessTokenStorage;
        return this;
    }

    public ApiInterfaceBuilder setDeviceIdResolver(DeviceIdResolver deviceIdResolver) {
        this.deviceIdResolver = deviceIdResolver;
        return this;
    }

    public ApiInterfaceBuilder setRequestQueue(RequestQueue requestQueue) {
        this.requestQueue = requestQueue;
        return this;
    }

    public ApiInterfaceBuilder setNetworkLayer(NetworkLayer networkLayer) {
        this.networkLayer = networkLayer;
        return this;
    }

    public ApiInterfaceBuilder setCelpher(PartnerCelpher celpher) {
        this.celpher = celpher;
        return this;
    }

    /**
     * The request URL comes from the request queue, so this value is not a URL: the factories pass
     * the SDK version here, and it is sent as sdk_version.
     */
    public ApiInterfaceBuilder setBaseUrl(String baseUrl) {
        this.sdkVersion = baseUrl;
        return this;
    }

    /**
     * Not sent: requests carry the device id built from the resolver instead.
     */
    public ApiInterfaceBuilder setClientKey(String clientKey) {
        return this;
    }

    /**
     * Not used: every endpoint path is absolute.
     */
    public ApiInterfaceBuilder setApiPath(String apiPath) {
        return this;
    }

    public ApiInterface build() {
        Context context = ObjectUtils.requireNonNull(this.context);
        NetworkLayer layer = networkLayer != null ? networkLayer : new OkHttpNetworkLayer.Builder().build();
        return new ApiInterfaceImpl(
                context,
                layer,
                new DateAwareGson(),
                ObjectUtils.requireNonNull(clientInfo),
                ObjectUtils.requireNonNull(accessTokenStorage),
                ObjectUtils.requireNonNull(carrierStorage),
                readAppVersion(context),
                sdkVersion,
                ObjectUtils.requireNonNull(deviceIdResolver),
                ObjectUtils.requireNonNull(requestQueue),
                ObjectUtils.requireNonNull(celpher),
                Task.BACKGROUND_EXECUTOR);
    }

    private static String readAppVersion(Context context) {
        try {
            String versionName = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            return versionName != null ? versionName : "";
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
