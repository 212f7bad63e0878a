package com.belnodex.vpn.proxys;

import host.AndroidHost;

/**
 * Robolectric runs the manifest's MainApplication under this name. Android installs an app's
 * content providers before Application.onCreate; Robolectric does not, so this does it first.
 */
public class TestMainApplication extends MainApplication {

    @Override
    public void onCreate() {
        try {
            AndroidHost.installProviders();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        super.onCreate();
    }
}
