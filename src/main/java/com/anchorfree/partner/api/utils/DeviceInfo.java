package com.anchorfree.partner.api.utils;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import java.util.TimeZone;

/**
 * Device facts sent with a login. A value that cannot be read is null, and DeviceParams leaves it
 * out.
 */
public final class DeviceInfo {

    private DeviceInfo() {
    }

    public static String deviceName() {
        return Build.MODEL;
    }

    /**
     * The mobile network code: what follows the three-digit country code in the network operator.
     */
    @Nullable
    public static String mnc(Context context) {
        String operator = networkOperator(context);
        return operator == null ? null : operator.substring(3);
    }

    /**
     * The mobile country code: the first three digits of the network operator.
     */
    @Nullable
    public static String mcc(Context context) {
        String operator = networkOperator(context);
        return operator == null ? null : operator.substring(0, 3);
    }

    public static String timeZone() {
        return TimeZone.getDefault().getID();
    }

    @Nullable
    private static String networkOperator(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager == null) {
                return null;
            }
            String operator = manager.getNetworkOperator();
            if (TextUtils.isEmpty(operator) || operator.length() < 4) {
                return null;
            }
            return operator;
        } catch (Throwable t) {
            return null;
        }
    }
}
