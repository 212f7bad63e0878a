/*
 * Log record holding an origin, a numeric level, text and a timestamp. toString renders it as
 * timestamp, level name, the origin's third string and the message. Builder sets fields on one
 * entry, and build stamps the current time if none is set, then returns that same entry. Setter
 * calls made after build therefore change the object already returned.
 */
package com.adcolony.sdk;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class LogMessage {
    private StringTriple origin;
    private int level;
    protected String message;
    private Date timestamp;

    static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd'T'HHmmss.SSSZ", Locale.US);

    StringTriple getOrigin() {
        return origin;
    }

    /**
     * Levels -1 through 3 map to Fatal, Error, Warn, Info and Debug. Any other value gives a
     * placeholder name.
     */
    String getLevelName() {
        switch (level) {
            case -1:
                return "Fatal";
            case 0:
                return "Error";
            case 1:
                return "Warn";
            case 2:
                return "Info";
            case 3:
                return "Debug";
            default:
                return "UNKNOWN LOG LEVEL";
        }
    }

    String getMessage() {
        return message;
    }

    String formatTimestamp() {
        return dateFormat.format(timestamp);
    }

    @Override
    public String toString() {
        // Requires origin to be set. A null origin throws here.
        return formatTimestamp() + " " + getLevelName() + "/" + getOrigin().getThird() + ": " + getMessage();
    }

    static class Builder {
        protected LogMessage entry;

        Builder() {
            entry = new LogMessage();
        }

        Builder setLevel(int level) {
            entry.level = level;
            return Builder.this;
        }

        Builder setOrigin(StringTriple origin) {
            entry.origin = origin;
            return Builder.this;
        }

        Builder setMessage(String message) {
            entry.message = message;
            return Builder.this;
        }

        LogMessage build() {
            // An existing timestamp is kept, so calling build twice returns the same entry with
            // its first timestamp.
            if (entry.timestamp == null) {
                entry.timestamp = new Date(System.currentTimeMillis());
            }

            return entry;
        }
    }
}
