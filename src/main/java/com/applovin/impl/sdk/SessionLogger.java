/*
 * Writes SDK log lines to the Android log under the tag AppLovinSdk, putting the level argument in
 * brackets before each message. Static methods always write. Instance methods write only when the
 * settings manager reports verbose logging, and they pass the text to recordLog, which does
 * nothing here. Unless the SDK key is special, construction logs a boxed session-begin banner and
 * registers a receiver for the app-killed broadcast that logs a matching session-end banner.
 */
package com.applovin.impl.sdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Log;

import com.applovin.impl.sdk.setting.SettingKeys;
import com.applovin.impl.sdk.utils.LogBuilder;
import com.applovin.impl.sdk.utils.StringUtils;

import java.util.Map;

public class SessionLogger {

    private final CoreSdk sdk;

    SessionLogger(final CoreSdk sdk) {
        this.sdk = sdk;

        if (!sdk.isSpecialSdkKey()) {
            logSessionEvent("SDK Session Begin");

            final AppLovinBroadcastManager.Receiver receiver = new AppLovinBroadcastManager.Receiver() {
                @Override
                public void onReceive(Context context, Intent intent, Map<String, Object> extra) {
                    logSessionEvent("SDK Session End");

                    // Unregistering inside the callback makes the end banner fire at most once per
                    // logger.
                    sdk.getBroadcastManager().unregisterReceiver(this);
                }
            };

            sdk.getBroadcastManager().registerReceiver(receiver, new IntentFilter("com.applovin.app_killed"));
        }
    }

    private void logSessionEvent(final String text) {
        final LogBuilder sessionDivider = new LogBuilder();
        sessionDivider.appendDivider();
        sessionDivider.appendLine(text);
        sessionDivider.appendDivider();

        // Uses the static logDebug, so session banners are written even when verbose logging is
        // off.
        logDebug("AppLovinSdk", sessionDivider.toString());
    }

    private void recordLog(final String prefix, final String message) {
    }

    private boolean isLoggingEnabled() {
        return sdk.getSettingsManager().isVerboseLoggingEnabled();
    }

    private void logChunked(final String level, final String message, final boolean systemLog) {
        // Messages that StringUtils.isValidString rejects produce no output.
        if (!StringUtils.isValidString(message)) return;

        final int chunkSizeCapacity = sdk.getStoredSettingValue(SettingKeys.logChunkSize);
        // A chunk size of zero or less writes nothing at all.
        if (chunkSizeCapacity > 0) {
            int dataLength = message.length();
            // Ceiling division: a 2500-character message with chunk size 1000 gives (2500 + 999) /
            // 1000 = 3 chunks at offsets 0, 1000 and 2000, the last 500 characters long.
            int chunkCount = (dataLength + chunkSizeCapacity - 1) / chunkSizeCapacity;
            for (int chunkIndex = 0; chunkIndex < chunkCount; ++chunkIndex) {
                final int offset = chunkIndex * chunkSizeCapacity;
                final String chunk = message.substring(offset, Math.min(dataLength, offset + chunkSizeCapacity));
                // The systemLog path writes the raw chunk with level as the tag. The other path
                // goes through debug, which adds the bracketed prefix and checks verbose logging
                // again.
                if (systemLog) {
                    Log.d(level, chunk);
                } else {
                    debug(level, chunk);
                }
            }
        }
    }

    /**
     * The static helpers ignore the verbose setting and need no SDK instance, which is how AdQueue
     * logs its capacity error.
     */
    public static void logError(final String level, final String message, final Throwable error) {
        Log.e("AppLovinSdk", "[" + level + "] " + message, error);
    }

    public static void logInfo(final String level, final String message) {
        Log.i("AppLovinSdk", "[" + level + "] " + message);
    }

    public static void logDebug(final String level, final String message) {
        Log.d("AppLovinSdk", "[" + level + "] " + message);
    }

    public static void logWarning(final String level, final String message) {
        Log.w("AppLovinSdk", "[" + level + "] " + message);
    }

    public static void logErrorMessage(final String level, final String message) {
        logError(level, message, null);
    }

    public void info(final String level, final String message) {
        if (isLoggingEnabled()) {
            final String logMessage = "[" + level + "] " + message;
            Log.i("AppLovinSdk", logMessage);
            recordLog("INFO", logMessage);
        }
    }

    public void debugChunked(final String level, final String message) {
        if (isLoggingEnabled()) {
            logChunked(level, message, false);
        }
    }

    public void warn(final String level, final String message, final Throwable error) {
        if (isLoggingEnabled()) {
            final String logMessage = "[" + level + "] " + message;
            Log.w("AppLovinSdk", logMessage, error);
            recordLog("WARN", logMessage);
        }
    }

    public void debug(final String level, final String message) {
        if (isLoggingEnabled()) {
            final String logMessage = "[" + level + "] " + message;
            Log.d("AppLovinSdk", logMessage);
            recordLog("DEBUG", logMessage);
        }
    }

    public void error(final String level, final String message, final Throwable error) {
        if (isLoggingEnabled()) {
            final String logMessage = "[" + level + "] " + message;
            Log.e("AppLovinSdk", logMessage, error);
            // The throwable is appended to the recorded text because recordLog takes only a
            // string; a null error appears as "null".
            recordLog("ERROR", logMessage + " : " + error);
        }
    }

    /**
     * Shorthand for warn with a null throwable.
     */
    public void warnMessage(final String level, final String message) {
        warn(level, message, null);
    }

    public void errorMessage(final String level, final String message) {
        error(level, message, null);
    }
}
