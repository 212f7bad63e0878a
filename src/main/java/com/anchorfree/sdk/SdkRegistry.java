/*
 * Static entry points that register listeners on the SdkCore singleton and manage named
 * SdkComponent instances cached in SdkComponent.registry. Each listener set is changed while
 * holding its own monitor. Registering a listener also pushes it the current traffic or VPN state
 * once, on the main scheduler, through a single session-store task. Named instances are created
 * once per id and then looked up by that id.
 */
package com.anchorfree.sdk;

import app.vpn.core.callbacks.ValueCallback;
import app.vpn.core.callbacks.TrafficListener;
import app.vpn.core.callbacks.VpnStateListener;
import com.vpnlib.core.exception.NotInitializedException;
import app.util.check.ObjectUtils;

import com.anchorfree.partner.api.ClientInfo;
import com.anchorfree.vpnsdk.vpnservice.Statistics;
import com.anchorfree.vpnsdk.vpnservice.VpnState;

public final class SdkRegistry {

    /**
     * Adds the listener to errorListeners, then reads session statistics once. When a result
     * exists, the new listener gets its transmitted and received byte counts on the main
     * scheduler; a faulted read has a null result and delivers nothing.
     */
    public static void addVpnListener(TrafficListener errorListener) {
        SdkCore core = SdkCore.getInstance();
        synchronized (core.errorListeners) {
            core.errorListeners.add(errorListener);
        }
        core.sessionStore.observeSessionInfo()
                .continueWith(trafficEventEntry -> {
                    Statistics traffic = trafficEventEntry.getResult();
                    if (traffic != null) {
                        errorListener.onTrafficUpdate(traffic.getBytesTx(), traffic.getBytesRx());
                    }
                    return null;
                }, SdkCore.mainScheduler);
    }

    public static void addSdkListener(VpnStateListener statesListener) {
        SdkCore core = SdkCore.getInstance();
        synchronized (core.stateListeners) {
            core.stateListeners.add(statesListener);
        }
        // Wrapping the listener in ForwardingListener lets the one-off VPN event read reach it as
        // vpnStateChanged or vpnError.
        addEventListener(new ForwardingListener(statesListener));
    }

    public static SdkComponent getVpnAccess() {
        return getSdk("[vpnAccess]");
    }

    /**
     * Builds the default config from an empty builder. Once an instance exists under
     * "[vpnAccess]", later calls return it unchanged and ignore the new clientInfo.
     */
    public static SdkComponent createVpnAccess(ClientInfo clientInfo) {
        return createSdk("[vpnAccess]", clientInfo, UnifiedSDKConfig.newBuilder().build());
    }

    /**
     * Creates secondary entrypoint for UnifiedSDK. Created instances will be cached by sdkId
     * so multiple calls for createSdk with the same sdkId will return the same instance.
     *
     * @param sdkId      name for SDK instance
     * @param clientInfo client info
     * @param sdkConfig  sdk config
     * @return SdkComponent.
     */
    public static SdkComponent createSdk(String sdkId, ClientInfo clientInfo, UnifiedSDKConfig sdkConfig) {
        if (SdkCore.getInstance() == null) {
            throw new NotInitializedException("Call UnifiedSDK.init before using SDK");
        }

        // Lookup and insert happen under one lock, so two threads using the same id get one
        // instance, and trackSessionEvent runs only for the call that creates it.
        synchronized (SdkComponent.registry) {
            SdkComponent vpnSdk = SdkComponent.registry.get(sdkId);
            if (vpnSdk == null) {
                vpnSdk = new SdkComponentsImpl(clientInfo, sdkConfig);
                SdkCore.getInstance().trackSessionEvent(sdkId, clientInfo, sdkConfig);
                SdkComponent.registry.put(sdkId, vpnSdk);
            }
            return vpnSdk;
        }
    }

    /**
     * Returns the instance cached under sdkId; fails if no such instance was created.
     */
    public static SdkComponent getSdk(String sdkId) {
        SdkComponent sdkComponent = SdkComponent.registry.get(sdkId);
        ObjectUtils.requireNonNullMessage(sdkComponent, "Cannot find initialized sdk instance with name " + sdkId);
        return sdkComponent;
    }

    public static void registerCallback(ValueCallback<SessionInfo2> callback) {
        SdkCore.getInstance().addListener(callback);
    }

    public static void addEventListener(ValueCallback<VpnState> valueCallback) {
        // valueOperator adapts the task's outcome to the callback on the main scheduler. The task
        // completes once, so the callback gets a single value or error from this registration.
        SdkCore.getInstance().sessionStore.observeVpnEvents()
                .continueWith(ResultAdapters.valueOperator(valueCallback), SdkCore.mainScheduler);
    }

    public static void removeVpnListener(TrafficListener errorListener) {
        SdkCore core = SdkCore.getInstance();
        synchronized (core.errorListeners) {
            core.errorListeners.remove(errorListener);
        }
    }

    public static void removeSdkListener(VpnStateListener statesListener) {
        SdkCore core = SdkCore.getInstance();
        synchronized (core.stateListeners) {
            core.stateListeners.remove(statesListener);
        }
    }

    /**
     * Sets logging level
     *
     * @param level level of logging
     */
    public static void setLogLevel(int level) {
        SdkCore.dispatchStatus(level);
    }

    /**
     * Sets custom notification config
     */
    public static void setNotificationConfig(NotificationConfig notificationConfig) {
        SdkCore.showNotification(notificationConfig);
    }
}
