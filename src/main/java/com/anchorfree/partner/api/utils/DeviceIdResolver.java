/*
 * Produces one stable device identifier: a stored value if one exists, otherwise the first usable
 * value from a fixed chain of hardware and system sources, otherwise a random UUID. Whatever is
 * chosen is normalized and written to the IdStore, so later calls return it straight from the
 * store without touching the sources again. Sources are plain strategies behind IdSource and are
 * tried in the order the constructor adds them.
 */
package com.anchorfree.partner.api.utils;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class DeviceIdResolver {
    private final Context context;
    private final IdStore store;

    /**
     * Order matters: the Android ID is preferred, then the Wi-Fi MAC, the Bluetooth address, the
     * IMEI and the SIM serial.
     */
    private List<IdSource> sources = new ArrayList<>();

    public DeviceIdResolver(Context context, IdStore store) {
        this.context = context;
        this.store = store;
        sources.add(new AndroidIdSource());
        sources.add(new WifiMacSource());
        sources.add(new BluetoothAddressSource());
        sources.add(new ImeiSource());
        sources.add(new SimSerialSource());
    }

    private static String normalize(String src) {
        // Lower-cases with a fixed locale, then drops every non-alphanumeric character, so
        // "AA:BB:CC:11:22:33" becomes "aabbcc112233". A null input throws here.
        return src.toLowerCase(Locale.US).replaceAll("[^A-Za-z0-9]", "");
    }

    public String resolve() {
        String resolvedId = store.get();
        if (!TextUtils.isEmpty(resolvedId)) {
            return resolvedId;
        }
        for (IdSource source : sources) {
            try {
                // A source that returns null makes normalize throw, and the catch below turns that
                // into moving on to the next source. A value that normalizes to empty also moves
                // on.
                String id = normalize(source.readId(context));
                if (!TextUtils.isEmpty(id)) {
                    store.save(id);
                    return id;
                }
            } catch (Throwable t) {
                // a source may fail (e.g. missing permission); try the next one
            }
        }
        // A UUID string is 36 characters with four hyphens, so after normalize it is 32 lowercase
        // hex characters.
        resolvedId = normalize(UUID.randomUUID().toString());
        store.save(resolvedId);
        return resolvedId;
    }

    public interface IdSource {
        String readId(Context context);
    }

    static class AndroidIdSource implements IdSource {
        @Override
        @SuppressLint("HardwareIds")
        public String readId(Context context) {
            return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
    }

    static class WifiMacSource implements IdSource {
        @Override
        @SuppressLint({"MissingPermission", "HardwareIds"})
        public String readId(Context context) {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (manager != null) {
                WifiInfo info = manager.getConnectionInfo();
                if (info != null) {
                    String mac = info.getMacAddress();
                    // A reported address equal to this fixed value counts as no address, so the
                    // chain falls through to the next source.
                    return "02:00:00:00:00:00".equals(mac) ? "" : mac;
                }
            }
            return "";
        }
    }

    static class BluetoothAddressSource implements IdSource {
        @Override
        @SuppressLint({"MissingPermission", "HardwareIds"})
        public String readId(Context context) {
            BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
            if (adapter != null) {
                String address = adapter.getAddress();
                return "02:00:00:00:00:00".equals(address) ? "" : address;
            }
            return "";
        }
    }

    static class ImeiSource implements IdSource {
        @Override
        @SuppressLint({"MissingPermission", "HardwareIds"})
        public String readId(Context context) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                // If this returns null, normalize throws and resolve moves on to the SIM serial.
                return manager.getDeviceId();
            }
            return "";
        }
    }

    static class SimSerialSource implements IdSource {
        @Override
        @SuppressLint({"MissingPermission", "HardwareIds"})
        public String readId(Context context) {
            TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (manager != null) {
                return manager.getSimSerialNumber();
            }
            return "";
        }
    }

}
