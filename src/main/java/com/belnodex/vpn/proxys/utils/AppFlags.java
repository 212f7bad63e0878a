package com.belnodex.vpn.proxys.utils;

/**
 * Build-time switches of the app.
 */
public final class AppFlags {

    /**
     * When true, MainActivity.onStart restores the country saved by the server list
     * (ConfigStore.KEY_COUNTRY); when false the saved country is ignored.
     */
    public static final boolean COUNTRY_ENABLED = true;

    private AppFlags() {
    }
}
