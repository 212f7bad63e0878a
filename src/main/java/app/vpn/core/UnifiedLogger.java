/*
 * Routes every level method through one filter that drops messages at or below a threshold,
 * prefixes and shortens the tag, and prints each line to the Android log and to an optional
 * pluggable handler. The threshold and the handler's class spec are read from key-value storage on
 * a background task at construction. They are read again, also in the background, whenever the
 * callback given to the storage in the constructor receives their key. Long messages are split
 * into fixed-width framed rows. setLevel changes the threshold at once and persists it later.
 */
package app.vpn.core;

import com.google.gson.Gson;
import app.util.task.Logger2;
import app.spec.reflect.ClassSpec;
import app.spec.reflect.SpecInstantiator;
import bolts.Task;

import android.annotation.SuppressLint;
import android.os.Build;
import android.util.Log;

import com.anchorfree.sdk.KeyValueStorage;

import java.io.File;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@SuppressLint("LogNotTimber")
public class UnifiedLogger implements Logger2 {


    /**
     * Static and initially empty, so it is shared by every logger; log checks it against the
     * caller's raw tag, not the prefixed one.
     */
    private static Set<String> ignoredTags = new HashSet<>();

    private final KeyValueStorage settings;
    /**
     * Volatile because background tasks write it while logging threads read it in log.
     */
    private volatile int logLevel;

    /**
     * Replaced by loadHandler on a background task; printLine reads it once into a local so the
     * null check and the call see the same handler.
     */
    private LogHandler logHandler;

    /**
     * Until the background load finishes, logLevel keeps its default of zero and no handler is
     * set, so lines logged meanwhile pass the filter at every level.
     */
    public UnifiedLogger(Gson json, KeyValueStorage settings) {
        this.settings = settings;
        Task.callInBackground(
                () -> initLogger(settings, json)
        );
        settings.getObject(null, key -> onSettingChanged(json, settings, key));
    }

    /**
     * An UnknownHostException yields only a one-line message instead of a full trace, and any
     * failure while rendering gives an empty string, so this step never throws.
     */
    private String stackTraceToString(Throwable e) {
        try {
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            e.printStackTrace(pw);
            if (e instanceof UnknownHostException) {
                return String.format("UnknownHostException: %s", e.getMessage());
            }
            return sw.toString();
        } catch (Throwable e1) {
            return "";
        }
    }

    /**
     * An empty stored string, a parse error, a failed instantiation or an object that is not a
     * LogHandler all leave the previous handler in place, because every exception is swallowed.
     */
    private void loadHandler(Gson json, KeyValueStorage settings) {
        try {
            ClassSpec spec = json.fromJson(settings.getString("unified:LOGGER:handler", ""), ClassSpec.class);
            if (spec != null) {
                logHandler = (LogHandler) SpecInstantiator.getInstance()
                        .instantiate(spec);
            }
        } catch (Throwable e) {
            // do nothing
        }
    }

    /**
     * Returns null only to fit the Callable shape that Task.callInBackground takes.
     */
    private Object initLogger(KeyValueStorage settings, Gson json) throws Exception {
        logLevel = (int) settings.getLong("unified:LOGGER:level", 7L);
        loadHandler(json, settings);
        return null;
    }

    private Object reloadHandler(Gson json, KeyValueStorage settings) throws Exception {
        loadHandler(json, settings);
        return null;
    }

    private Object reloadLevel(KeyValueStorage settings) throws Exception {
        logLevel = (int) settings.getLong("unified:LOGGER:level", 7L);
        return null;
    }

    /**
     * The two key checks are independent, and a key matching neither schedules no work.
     */
    private void onSettingChanged(Gson json, KeyValueStorage settings, String key) {
        if ("unified:LOGGER:handler".equals(key)) {
            Task.callInBackground(
                    () -> reloadHandler(json, settings)
            );
        }
        if ("unified:LOGGER:level".equals(key)) {
            Task.callInBackground(
                    () -> reloadLevel(settings)
            );
        }
    }



    @Override
    public void verbose(String tag, String text) {
        log(Log.VERBOSE, tag, text, null);
    }

    @Override
    public void error(String tag, String text, Throwable throwable) {
        log(Log.ERROR, tag, text, throwable);

    }

    @Override
    public void warn(String tag, String text) {
        log(Log.WARN, tag, text, null);
    }

    @Override
    public void info(String tag, String text) {
        log(Log.INFO, tag, text, null);
    }

    public void error(String tag, String text) {
        log(Log.ERROR, tag, text, null);
    }

    @Override
    public void warnWithError(String tag, String text, Throwable throwable) {
        log(Log.WARN, tag, text, throwable);
    }

    /**
     * Ignores defaultFile and returns null.
     */
    @Override
    public File getCacheFile(File defaultFile) {
        return null;
    }


    /**
     * Receives each printed line with its priority after any manufacturer raise in printLine, so a
     * handler can see ERROR for a line logged at a lower level.
     */
    public interface LogHandler {

        void onLog(int priority, String tag, String message);

    }

    private Object saveLevel(int level) throws Exception {
        KeyValueStorage.Editor editor = settings.edit();
        editor.putLong("unified:LOGGER:level", level);
        editor.apply();
        return null;
    }

    /**
     * Cuts the input into consecutive pieces of at most chunkSize characters; for example, 300
     * characters with size 128 give pieces of 128, 128 and 44. Empty input gives an empty list,
     * and chunkSize must be positive or the loop never advances.
     */
    private static List<String> chunk(String input, int chunkSize) {
        List<String> parts = new ArrayList<>();

        int len = input.length();
        for (int i = 0; i < len; i += chunkSize) {
            parts.add(input.substring(i, Math.min(len, i + chunkSize)));
        }
        return parts;
    }

    /**
     * Trims the input, then fills it with trailing spaces up to size; for example, "ab" with size
     * 5 becomes "ab" followed by three spaces. Longer input is returned trimmed but not cut.
     */
    private String pad(String input, int size) {
        input = input.trim();
        if (input.length() >= size) {
            return input;
        }
        StringBuilder builder = new StringBuilder();
        builder.append(input);
        char pader = ' ';
        while (builder.length() < size) {
            builder.append(pader);
        }
        return builder.toString();
    }

    private void printLine(int priority, String tag, String text) {
        // on HUAWEI and samsung devices, VERBOSE, DEBUG and INFO lines are raised to ERROR
        String manufacturer = Build.MANUFACTURER;
        if ((manufacturer.equals("HUAWEI") || manufacturer.equals("samsung"))
                &&
                (priority == Log.VERBOSE || priority == Log.DEBUG || priority == Log.INFO)) {
            priority = Log.ERROR;
        }
        Log.println(priority, tag, text);
        // The handler receives the same possibly raised priority that was printed.
        LogHandler handler = logHandler;
        if (handler != null) {
            handler.onLog(priority, tag, text);
        }
    }

    void log(int priority, String tag, String message, Throwable throwable) {

        // only priorities above the configured level are printed
        if (priority <= logLevel) {
            return;
        }

        String androidTag = "USDK-" + tag;
        // Android log tags are limited to 23 characters; a longer prefixed tag keeps only its
        // first 22 characters.
        androidTag = androidTag.length() > 23 ? androidTag.substring(0, 23 - 1) : androidTag;
        if (ignoredTags.contains(tag)) {
            return;
        }
        // Messages over 128 characters are framed row by row; shorter ones are printed as a single
        // padded line.
        int size = 128;
        if (message.length() > size) {
            List<String> chunks = chunk(message, size);
            printLine(priority, androidTag, "---------------------------------------------------------");
            for (String chunk : chunks) {
                // Newlines are removed after splitting, so a row can be shorter than 128
                // characters; pad then restores the width so the frame edges line up.
                chunk = chunk.replaceAll("\n", "");
                printLine(priority, androidTag, String.format("| %s |", pad(chunk, size)));
            }
            if (throwable != null) {
                printLine(priority, androidTag, stackTraceToString(throwable));
            }
            printLine(priority, androidTag, "---------------------------------------------------------");
        } else {
            // Short messages get the same newline removal and padding but no frame lines.
            message = message.replaceAll("\n", "");
            printLine(priority, androidTag, pad(message, size));
            if (throwable != null) {
                printLine(priority, androidTag, stackTraceToString(throwable));
            }
        }
    }

    /**
     * Takes effect immediately for this instance, while the write to storage runs later on a
     * background task.
     */
    public void setLevel(int logLevel) {
        this.logLevel = logLevel;
        Task.callInBackground(
                () -> saveLevel(logLevel)
        );
    }

    @Override
    public void debug(String tag, String string) {
        log(Log.DEBUG, tag, string, null);
    }

    @Override
    public void trace(String tag, String text) {
        // Logs at VERBOSE, the same level that verbose uses.
        log(Log.VERBOSE, tag, text, null);
    }
}
