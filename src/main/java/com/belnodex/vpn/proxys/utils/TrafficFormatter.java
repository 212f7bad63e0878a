package com.belnodex.vpn.proxys.utils;

import java.util.Locale;

/**
 * Byte counts as text.
 */
public final class TrafficFormatter {

    private static final String SI_PREFIXES = "kMGTPE";
    private static final String BINARY_PREFIXES = "KMGTPE";

    private TrafficFormatter() {
    }

    /**
     * Human readable size with one decimal. With si the unit is 1000 and the labels are
     * kB, MB, GB, TB, PB, EB; without si the unit is 1024 and the labels are KiB, MiB, GiB, TiB,
     * PiB, EiB. Below one unit the count is given as is: "512 B". Examples: formatBytes(1536, false)
     * is "1.5 KiB", formatBytes(1500, true) is "1.5 kB".
     */
    public static String formatBytes(long bytes, boolean si) {
        int unit = si ? 1000 : 1024;
        long abs = bytes == Long.MIN_VALUE ? Long.MAX_VALUE : Math.abs(bytes);
        if (abs < unit) {
            return bytes + " B";
        }
        double value = abs;
        int exp = 0;
        // Divide while the value, rounded to one decimal, still reaches a whole unit.
        while (exp < SI_PREFIXES.length() && Math.round(value * 10) >= unit * 10L) {
            value /= unit;
            exp++;
        }
        String prefix = si ? SI_PREFIXES.charAt(exp - 1) + "" : BINARY_PREFIXES.charAt(exp - 1) + "i";
        return String.format(Locale.US, "%s%.1f %sB", bytes < 0 ? "-" : "", value, prefix);
    }

    /**
     * Whole megabytes (1 MB = 1024 * 1024 bytes, rounded down), without a unit.
     */
    public static String formatMegabytes(long bytes) {
        return String.valueOf(bytes / (1024L * 1024L));
    }
}
