/*
 * Static helper routines for the SDK: they read app and package details, shared preferences, audio
 * volume and view positions, format numbers and day lists, hash strings and files, launch intents,
 * and run work on the main thread. Many of them fetch the context from
 * AdColonyManager.getAppContext() themselves and return a fixed fallback (0, -1, false, "", "1.0"
 * or null) when it is null or a lookup throws, so callers see no exceptions. The only mutable
 * shared state is the lazily created main-thread Handler. CountdownTimer keeps its end time in
 * seconds and formats what is left through formatDecimal and appendDecimal.
 */
package com.adcolony.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.Toast;

import android.preference.PreferenceManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class BundleReceiverBase {
    /**
     * Created on first use by runOnMainThread and reused for every later post.
     */
    static Handler mainHandler;
    /**
     * A single worker thread, so tasks submitted here run one at a time in submission order.
     */
    static ExecutorService protoFromString = Executors.newSingleThreadExecutor();

    /**
     * Joins the array's ints with commas and no spaces, e.g. [3,1,4] gives "3,1,4". An empty array
     * gives "". getInt throws JSONException for an element that is not numeric.
     */
    static String parseIntArray(JSONArray array) throws JSONException {
        String result = "";
        int index = 0;
        while (index < array.length()) {
            String prefix = index > 0 ? result + "," : result;
            result = prefix + array.getInt(index);
            index++;
        }
        return result;
    }

    /**
     * Returns the stream's current volume as a fraction of its maximum, from 0.0 to 1.0. For
     * example, volume 7 with maximum 15 gives about 0.467.
     */
    static double getAudioVolume(AudioManager audioManager) {
        if (audioManager == null) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("getAudioVolume() called with a null AudioManager");
            builder.sendTo(LogLevel.VERBOSE);
            return 0.0;
        }
        double volume;
        int streamMaxVolume;
        try {
            volume = audioManager.getStreamVolume(3);
            streamMaxVolume = audioManager.getStreamMaxVolume(3);
        } catch (Exception e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Exception occurred when accessing AudioManager: ");
            builder.appendString(e.toString());
            builder.sendTo(LogLevel.VERBOSE);
            return 0.0;
        }
        // A zero maximum would make the division yield NaN or infinity, so it reports 0.0 instead.
        double maxVolume = streamMaxVolume;
        if (maxVolume == 0.0) {
            return 0.0;
        }
        return volume / maxVolume;
    }

    static int getIntPreferenceFromContext(Context context, String key) {
        return getIntFromSharedPreferences(getSharedPrefs(context), key);
    }

    /**
     * Returns -1 both when the key is missing and when it holds another type, so a stored -1
     * cannot be told apart from "absent".
     */
    static int getIntFromSharedPreferences(SharedPreferences preferences, String key) {
        int value = -1;
        try {
            value = preferences.getInt(key, -1);
        } catch (ClassCastException e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Key " + key + " in SharedPreferences ");
            builder.appendString("does not have an int value.");
            builder.sendTo(LogLevel.DEBUG);
        }
        return value;
    }

    /**
     * Converts the view's on-screen X position from pixels to density-independent units, truncated
     * toward zero. For example, 301 px at density 2.0 gives 150. A null view gives 0.
     */
    static int getViewScreenX(View view) {
        if (view == null) {
            return 0;
        }
        int[] location = {0, 0};
        view.getLocationOnScreen(location);
        return (int) (location[0] / AdColonyManager.getController().getDeviceInfo().getDisplayDensity());
    }

    /**
     * Feeds each char to CRC32.update(int), which uses only the low eight bits of its argument, so
     * chars that differ only above those bits hash the same. The unsigned 32-bit CRC is cast to
     * int, so the result can be negative.
     */
    static int crc32Hash(String text) {
        CRC32 crc = new CRC32();
        int length = text.length();
        for (int i = 0; i < length; i++) {
            crc.update(text.charAt(i));
        }
        return (int) crc.getValue();
    }

    // Returns 0 if the app is unchanged, 1 if it was updated and 2 on the first run.
    static int checkForUpdate(StorageManager storage) {
        // changed marks whether the stored record must be rewritten; result is the value returned
        // to the caller.
        int changed = 0;
        int lastUpdate;
        int result;
        try {
            Context context = AdColonyManager.getAppContext();
            if (context == null) {
                return changed;
            }
            // The install's last update time, converted from milliseconds to whole seconds so it
            // fits the int stored under "last_update".
            lastUpdate = (int) (context.getPackageManager().getPackageInfo(context.getPackageName(), 0).lastUpdateTime / 1000L);
            boolean exists = new File(storage.getRootPath() + "AppVersion").exists();
            result = 1;
            if (exists) {
                // The app counts as updated only when the stored seconds differ from the current
                // ones; equal values mean nothing changed and nothing is written.
                if (JsonUtils2.getInt(JsonUtils2.loadObject(storage.getRootPath() + "AppVersion"), "last_update") != lastUpdate) {
                    changed = 1;
                } else {
                    result = 0;
                }
            } else {
                changed = 1;
                result = 2;
            }
            if (changed == 0) {
                return result;
            }
        } catch (Exception e) {
            // A failure before the comparison finishes returns changed, which is 0 unless a change
            // had already been detected.
            return changed;
        }
        // Reached only when changed is 1. It records the current update time so the next call
        // reports 0, and a failed write still returns the computed result.
        try {
            JSONObject versionObject = JsonUtils2.createJsonObject();
            JsonUtils2.putInteger2(versionObject, "last_update", lastUpdate);
            JsonUtils2.saveObject(versionObject, storage.getRootPath() + "AppVersion");
            return result;
        } catch (Exception e) {
            return result;
        }
    }

    /**
     * Returns null for a null context after logging, so callers such as getAudioVolume and
     * isAudioEnabled must tolerate a null manager.
     */
    static AudioManager getAudioManager(Context context) {
        if (context == null) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("getAudioManager called with a null Context");
            builder.sendTo(LogLevel.VERBOSE);
            return null;
        }
        return (AudioManager) context.getSystemService("audio");
    }

    static String generateUuid() {
        return UUID.randomUUID().toString();
    }

    /**
     * Maps 1 to 7 onto two-letter day codes starting from Monday, joined by commas. An
     * out-of-range value adds nothing but still gets its separator, so [1,9,3] gives "MO,,WE".
     */
    static String toDayString(JSONArray array) throws JSONException {
        String result = "";
        int index = 0;
        while (index < array.length()) {
            if (index > 0) {
                result = result + ",";
            }
            switch (array.getInt(index)) {
                case 1:
                    result = result + "MO";
                    break;
                case 2:
                    result = result + "TU";
                    break;
                case 3:
                    result = result + "WE";
                    break;
                case 4:
                    result = result + "TH";
                    break;
                case 5:
                    result = result + "FR";
                    break;
                case 6:
                    result = result + "SA";
                    break;
                case 7:
                    result = result + "SU";
                    break;
            }
            index++;
        }
        return result;
    }

    /**
     * Returns an array of count fresh random UUID strings; a count of zero or less gives an empty
     * array.
     */
    static JSONArray createUuidArray(int count)
    {
        JSONArray uuids = JsonUtils2.createJsonArray();
        int index;
        for(index = 0; index < count; ++index){
            JsonUtils2.addString(uuids, generateUuid());
        }
        return uuids;
    }

    /**
     * Mutates and returns the same object after dropping the "permissions" and "launch_metadata"
     * keys; removing an absent key has no effect.
     */
    static JSONObject addColorsToIndices(JSONObject object) {
        object.remove("permissions");
        object.remove("launch_metadata");
        return object;
    }

    static String formatDecimal(double value, int decimals) {
        StringBuilder builder = new StringBuilder();
        BundleReceiverBase.appendDecimal(value, decimals, builder);
        return builder.toString();
    }

    static boolean startIntent(Intent intent) {
        return BundleReceiverBase.launchIntent(intent, false);
    }

    /**
     * Starts the intent from the app context, optionally wrapped in a system chooser. Returns
     * false when there is no context or anything throws, and true once startActivity returns.
     */
    static boolean launchIntent(Intent intent, boolean useChooser) {
        try {
            Context context = AdColonyManager.getAppContext();
            if (context == null) {
                return false;
            }
            // A non-Activity context gets an extra flag on the intent before starting it.
            if (!(context instanceof Activity)) {
                intent.addFlags(268435456);
            }
            AdInterstitial interstitial = AdColonyManager.getController().getAdListener();
            // A showing interstitial has its container paused before the external activity takes
            // over.
            if (interstitial != null && interstitial.isShowing()) {
                interstitial.getContainer().pause();
            }
            if (useChooser) {
                context.startActivity(Intent.createChooser(intent, "Handle this via..."));
            } else {
                context.startActivity(intent);
            }
            return true;
        } catch (Exception e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString(e.toString());
            builder.sendTo(LogLevel.DEBUG);
            return false;
        }
    }

    /**
     * Runs the task inline when already on the main thread, otherwise posts it to the shared
     * handler. True means it was run or queued, not that a queued task has finished.
     */
    static boolean runOnMainThread(Runnable runnable)
    {
        Looper mainLooper = Looper.getMainLooper();
        if (mainLooper == null) {
            return false;
        }
        if (BundleReceiverBase.mainHandler == null) {
            BundleReceiverBase.mainHandler = new Handler(mainLooper);
        }
        if (mainLooper == Looper.myLooper()) {
            runnable.run();
        } else {
            BundleReceiverBase.mainHandler.post(runnable);
        }
        return true;
    }

    /**
     * Hashes the file in 8 KB chunks and compares the lowercase hex digest with expectedHash.
     * Missing SHA1 support or an unopenable file gives false, while a read error is rethrown as a
     * RuntimeException.
     */
    static boolean verifySha1(String expectedHash, File file)
    {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("SHA1");
        } catch (NoSuchAlgorithmException e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Exception while getting Digest");
            builder.sendTo(LogLevel.VERBOSE);
            return false;
        }
        InputStream stream;
        try {
            stream = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Exception while getting FileInputStream");
            builder.sendTo(LogLevel.VERBOSE);
            return false;
        }
        byte[] buffer = new byte[8192];
        try {
            while (true) {
                int read = stream.read(buffer);
                if (read <= 0) {
                    break;
                }
                digest.update(buffer, 0, read);
            }
            byte[] hash = digest.digest();
            // BigInteger drops leading zero bytes, so the hex is left-padded with zeros to the
            // full 40 digits. The comparison is case-sensitive, so expectedHash must be lowercase.
            return expectedHash.equals(String.format("%40s", new BigInteger(1, hash).toString(16)).replace(' ', '0'));
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            // The stream is closed on every path out of the read loop, including the rethrown
            // exception.
            try {
                stream.close();
            } catch (IOException e) {
                LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
                builder.appendString("Exception on closing MD5 input stream");
                builder.sendTo(LogLevel.VERBOSE);
            }
        }
    }

    /**
     * Schedules the toast on the main thread; true means it was scheduled, false that there was no
     * app context.
     */
    static boolean showToast(final String message, final int duration)
    {
        final Context context = AdColonyManager.getAppContext();
        if (context != null) {
            BundleReceiverBase.runOnMainThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, message, duration).show();
                }
            });
            return true;
        }
        return false;
    }

    /**
     * Sorts both arrays in place before comparing, so callers see their arrays reordered. Null
     * arrays or unequal lengths give false at once.
     */
    static boolean equalsIgnoreOrder(String[] strArr, String[] strArr2) {
        if (strArr == null || strArr2 == null || strArr.length != strArr2.length) {
            return false;
        }
        Arrays.sort(strArr);
        Arrays.sort(strArr2);
        return Arrays.equals(strArr, strArr2);
    }

    /**
     * Returns null both for a missing key and for a key holding a non-String value.
     */
    static String getStringPreference(SharedPreferences sharedPreferences, String str) {
        String str2 = null;
        try {
            str2 = sharedPreferences.getString(str, null);
        } catch (ClassCastException e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Key " + str + " in SharedPreferences ");
            builder.appendString("does not have a String value.");
            builder.sendTo(LogLevel.DEBUG);
        }
        return str2;
    }

    /**
     * Chooses between the default preferences from PreferenceManager and the package-named
     * "_preferences" file, depending on whether the androidx class can be loaded.
     */
    static SharedPreferences getSharedPrefs(Context context) {
        SharedPreferences defaultSharedPreferences;
        try {
            Class.forName("androidx.preference.PreferenceManager");
            defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        } catch (ClassNotFoundException e) {
            defaultSharedPreferences = context.getSharedPreferences(context.getPackageName() + "_preferences", 0);
        }
        return defaultSharedPreferences;
    }

    /**
     * Same conversion as getViewScreenX but for the Y coordinate.
     */
    static int getViewScreenY(View view) {
        if (view == null) {
            return 0;
        }
        int[] iArr = {0, 0};
        view.getLocationOnScreen(iArr);
        return (int) (iArr[1] / AdColonyManager.getController().getDeviceInfo().getDisplayDensity());
    }

    /**
     * Gets the package manager through the Application, or through the Activity's application, and
     * returns "" when there is no context or the lookup fails.
     */
    static String getAppLabel() {
        Context appContext = AdColonyManager.getAppContext();
        String str = "";
        if (appContext == null) {
            return str;
        }
        PackageManager packageManager = (appContext instanceof Application ? (Application) appContext
                : ((Activity) appContext).getApplication()).getPackageManager();
        CharSequence applicationLabel;
        try {
            applicationLabel = packageManager.getApplicationLabel(packageManager.getApplicationInfo(appContext.getPackageName(), 0));
        } catch (Exception e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Failed to retrieve application label.");
            builder.sendTo(LogLevel.VERBOSE);
            return str;
        }
        return applicationLabel.toString();
    }

    static String getStringPreferenceFromContext(Context context, String str) {
        return getStringPreference(getSharedPrefs(context), str);
    }

    /**
     * True only when the stream's current volume is above zero; a null manager or an exception
     * gives false.
     */
    static boolean isAudioEnabled(AudioManager audioManager) {
        if (audioManager == null) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("isAudioEnabled() called with a null AudioManager");
            builder.sendTo(LogLevel.VERBOSE);
            return false;
        }
        try {
            return audioManager.getStreamVolume(3) > 0;
        } catch (Exception e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Exception occurred when accessing AudioManager.getStreamVolume: ");
            builder.appendString(e.toString());
            builder.sendTo(LogLevel.VERBOSE);
            return false;
        }
    }

    /**
     * Any exception from getPackageName, including the one a null context raises, yields
     * "unknown".
     */
    static String getPackageNameSafe(Context context) {
        try {
            return context.getPackageName();
        } catch (Exception e) {
            return "unknown";
        }
    }

    /**
     * Falls back to "1.0" when there is no context or the package lookup throws.
     */
    static String getAppVersionName() {
        Context appContext = AdColonyManager.getAppContext();
        String str = "1.0";
        if (appContext == null) {
            return str;
        }
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionName;
        } catch (Exception e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Failed to retrieve package info.");
            builder.sendTo(LogLevel.VERBOSE);
            return str;
        }
    }

    /**
     * True when the package manager finds application info for the given package name; any lookup
     * failure means false.
     */
    static boolean isPackageInstalled(String str) {
        Context appContext = AdColonyManager.getAppContext();
        if (appContext == null) {
            return false;
        }
        try {
            (appContext instanceof Application ? (Application) appContext : ((Activity) appContext).getApplication()).getPackageManager().getApplicationInfo(str, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Deprecated
    static int getAppVersionCode() {
        Context appContext = AdColonyManager.getAppContext();
        int i = 0;
        if (appContext == null) {
            return 0;
        }
        try {
            return appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Failed to retrieve package info.");
            builder.sendTo(LogLevel.VERBOSE);
            return i;
        }
    }

    /**
     * Gives "portrait" only for an Activity context whose configuration orientation is 1; any
     * other context, including null, yields "landscape".
     */
    static String getOrientationName() {
        Context appContext = AdColonyManager.getAppContext();
        if ((appContext instanceof Activity) && appContext.getResources().getConfiguration().orientation == 1) {
            return "portrait";
        }
        return "landscape";
    }

    /**
     * Maps the names from getOrientationName to 0 and 1, and any other string to -1.
     */
    static int orientationToInt(String str) {
        switch (str) {
            case "portrait":
                return 0;
            case "landscape":
                return 1;
            default:
                return -1;
        }
    }

    /**
     * Always returns an array. It is empty when the context is null or the package requests no
     * permissions, and otherwise lists them in the order the package info gives.
     */
    static JSONArray getRequestedPermissions(Context context) {
        JSONArray permissions = JsonUtils2.createJsonArray();
        if (context == null) {
            return permissions;
        }
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 4096);
            if (packageInfo.requestedPermissions == null) {
                return permissions;
            }
            permissions = JsonUtils2.createJsonArray();
            int i = 0;
            while (true) {
                String[] strArr = packageInfo.requestedPermissions;
                if (i >= strArr.length) {
                    return permissions;
                }
                permissions.put(strArr[i]);
                i++;
            }
        } catch (Exception e) {
            // Package info unavailable: return what was collected so far.
            return permissions;
        }
    }

    /**
     * Height in pixels of the platform's status_bar_height dimension, or 0 when the context is
     * null or the resource is not found.
     */
    static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int identifier = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (identifier > 0) {
            return context.getResources().getDimensionPixelSize(identifier);
        }
        return 0;
    }

    /**
     * Accepts strings up to and including 128 characters and logs at INFO level otherwise.
     */
    static boolean isValidString(String str) {
        if (str != null && str.length() <= 128) {
            return true;
        }
        LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
        builder.appendString("String must be non-null and the max length is 128 characters.");
        builder.sendTo(LogLevel.INFO);
        return false;
    }

    /**
     * Parsing as a long lets eight-digit values above the int range succeed. For example,
     * "ff000000" becomes 4278190080 and the cast wraps it to -16777216. Bad input falls back to
     * View.MEASURED_STATE_MASK.
     */
    static int parseColor(String str) {
        try {
            return (int) Long.parseLong(str, 16);
        } catch (NumberFormatException e) {
            LogLevel.MessageBuilder builder = new LogLevel.MessageBuilder();
            builder.appendString("Unable to parse '");
            builder.appendString(str);
            builder.appendString("' as a color.");
            builder.sendTo(LogLevel.DEBUG);
            return View.MEASURED_STATE_MASK;
        }
    }

    /**
     * Returns the first successful parse, or null if none match. DateFormat.parse accepts a
     * matching prefix, so the date-only pattern would also accept full timestamps and must stay
     * last. Minutes-only comes first because it fails on a seconds field, letting the second
     * pattern handle that case.
     */
    static Date parseDate(final String str) {
        Locale locale = Locale.US;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mmZ", locale);
        SimpleDateFormat simpleDateFormat2 = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", locale);
        SimpleDateFormat simpleDateFormat3 = new SimpleDateFormat("yyyy-MM-dd", locale);
        DateFormat[] dateFormatArr = {simpleDateFormat, simpleDateFormat2, simpleDateFormat3};
        for (final DateFormat format : dateFormatArr) {
            try {
                return format.parse(str);
            } catch (final Exception ignored) {
            }
        }
        return null;
    }

    static boolean isInMultiWindow() {
        Context appContext = AdColonyManager.getAppContext();
        // The API level check keeps isInMultiWindowMode from being called on platforms that lack
        // it, and only an Activity context can report multi-window mode.
        return appContext != null && Build.VERSION.SDK_INT >= 24 && (appContext instanceof Activity) && ((Activity) appContext).isInMultiWindowMode();
    }

    /**
     * Appends d rounded to i decimals without scientific notation, padding the fraction with
     * zeros. For example, 3.14159 with i=2 rounds to 314, appending "3" and then "14". NaN and
     * infinities are appended as Java prints them.
     */
    static void appendDecimal(double d, int i, StringBuilder sb) {
        if (Double.isNaN(d) || Double.isInfinite(d)) {
            sb.append(d);
            return;
        }
        // The sign is written once up front so the integer and fraction arithmetic below works on
        // a non-negative value.
        if (d < 0.0d) {
            d = -d;
            sb.append('-');
        }
        int i2 = 0;
        if (i == 0) {
            sb.append(Math.round(d));
            return;
        }
        // pow is 10^i; round holds d scaled to whole units of the last decimal, so round / pow is
        // the integer part and round % pow is the fraction.
        long pow = (long) Math.pow(10.0d, (double) i);
        long round = Math.round(d * ((double) pow));
        sb.append(round / pow);
        sb.append('.');
        long j = round % pow;
        // A zero fraction is written as i zeros, e.g. 2.0 with i=2 gives "2.00".
        if (j == 0) {
            while (i2 < i) {
                sb.append('0');
                i2++;
            }
            return;
        }
        // Adds the leading zeros the fraction digits lack. For 2.05 with i=2, j=5, j2=50 < 100
        // adds one '0' and then "5" follows, giving "2.05".
        long j2 = j * 10;
        while (j2 < pow) {
            sb.append('0');
            j2 *= 10;
        }
        sb.append(j);
    }

    /**
     * Counts down a duration in seconds against the wall clock, with the end time stored as epoch
     * seconds.
     */
    static class CountdownTimer {
        double duration;
        /**
         * The millisecond initializer is replaced by reset in the constructor before any read.
         */
        double endTime = ((double) System.currentTimeMillis());

        CountdownTimer(double d) {
            reset(d);
        }

        /**
         * Restarts the countdown so it ends d seconds from now.
         */
        void reset(double d) {
            this.duration = d;
            double currentTimeMillis = (double) System.currentTimeMillis();
            this.endTime = (currentTimeMillis / 1000.0d) + this.duration;
        }

        /**
         * An exact comparison works because getRemaining clamps anything at or past the end to
         * 0.0.
         */
        boolean isExpired() {
            return getRemaining() == 0.0d;
        }

        // Seconds left until the end time, never negative.
        double getRemaining() {
            double currentTimeMillis = (double) System.currentTimeMillis();
            double d = this.endTime - (currentTimeMillis / 1000.0d);
            if (d <= 0.0d) {
                return 0.0d;
            }
            return d;
        }

        @Override
        public String toString() {
            // Shows the remaining seconds to two decimals, e.g. "4.27", or "0.00" once expired.
            return BundleReceiverBase.formatDecimal(getRemaining(), 2);
        }
    }

    /**
     * Returns whatever StringTransformer.transform produces, or null if it throws.
     */
    static String transformString(String encodedString) {
        try {
            return StringTransformer.transform(encodedString);
        } catch (Exception e) {
            return null;
        }
    }

}
