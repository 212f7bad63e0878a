/*
 * Builds a string map describing the device, combining an encoded device id from DeviceIdResolver
 * with locale, time zone and carrier values. Instances come only from create, because the
 * constructor is private.
 */
package com.anchorfree.partner.api.utils;

import android.content.Context;
import android.util.Base64;

import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class DeviceParams {
    private final Context context;
    private final DeviceIdResolver resolver;

    private DeviceParams(Context context, DeviceIdResolver resolver) {

        this.context = context;
        this.resolver = resolver;
    }

    public static DeviceParams create(Context context, DeviceIdResolver resolver) {
        return new DeviceParams(context, resolver);
    }

    private String encodeDeviceId(String clientId, String androidId) {
        // Joins the two ids with an underscore and Base64-encodes the UTF-8 bytes without padding
        // or line breaks. For clientId "c1" and id "ab", "c1_ab" encodes to "YzFfYWI".
        return Base64.encodeToString(String.format(Locale.US, "%s_%s", clientId, androidId).getBytes(Charset.forName("UTF-8")), Base64.NO_PADDING | Base64.NO_WRAP);
    }

    public Map<String, String> buildParams(String clientId) {
        // Null values are left out, but empty strings, such as an unset country, are still added.
        Map<String, String> params = new HashMap<>();
        MapUtils.putIfNotNull(params, "device_id", getDeviceId(clientId));
        MapUtils.putIfNotNull(params, "device_type", "android");
        MapUtils.putIfNotNull(params, "device_name", DeviceInfo.deviceName());
        MapUtils.putIfNotNull(params, "mnc", DeviceInfo.mnc(context));
        MapUtils.putIfNotNull(params, "mcc", DeviceInfo.mcc(context));
        MapUtils.putIfNotNull(params, "country", Locale.getDefault().getCountry());
        MapUtils.putIfNotNull(params, "locale", Locale.getDefault().getLanguage());
        MapUtils.putIfNotNull(params, "tz", DeviceInfo.timeZone());
        return params;
    }

    public String getDeviceId(String clientId) {
        return encodeDeviceId(clientId, resolver.resolve());
    }
}
