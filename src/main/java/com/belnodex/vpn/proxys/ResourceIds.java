/*
 * Gathers seven generated view ids from R into one public static int array, in the order listed.
 */
package com.belnodex.vpn.proxys;

public final class ResourceIds {
    public static final int[] ids = {
            R.id.inc_ic_native_ad_unit,
            R.id.inc_ic_native_xml_ad_unit,
            R.id.show_interstitial,
            R.id.show_native_xml_ad,
            R.id.show_native_xml_ic_layout,
            R.id.show_native_xml_layout,
            R.id.vr_show_app_open
    };
}
