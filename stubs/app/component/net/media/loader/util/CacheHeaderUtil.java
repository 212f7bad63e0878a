/* Stand-in for the ad SDK's cache header parser: reads Date, Cache-Control, Expires, ETag and Last-Modified of an answer. */
package app.component.net.media.loader.util;

import com.bytedance.sdk.component.adnet.core.CacheEntry;
import com.bytedance.sdk.component.adnet.core.OooOOO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

public final class CacheHeaderUtil {
    private CacheHeaderUtil() {
    }

    /** no-cache or no-store gives ttl 0; otherwise max-age wins over Expires. */
    public static CacheEntry parseCacheHeaders(OooOOO response) {
        long now = System.currentTimeMillis();
        CacheEntry entry = new CacheEntry();
        entry.responseHeaders = response.headers;
        entry.etag = response.headers.get("ETag");
        entry.serverDate = parseDate(response.headers.get("Date"));
        entry.lastModified = parseDate(response.headers.get("Last-Modified"));
        String cacheControl = response.headers.get("Cache-Control");
        long maxAgeSeconds = -1;
        if (cacheControl != null) {
            for (String token : cacheControl.split(",")) {
                token = token.trim();
                if (token.equals("no-cache") || token.equals("no-store")) {
                    return entry;
                }
                if (token.startsWith("max-age=")) {
                    try {
                        maxAgeSeconds = Long.parseLong(token.substring(8));
                    } catch (NumberFormatException ignored) {
                        // an unreadable max-age is ignored
                    }
                }
            }
        }
        if (maxAgeSeconds >= 0) {
            entry.ttl = now + maxAgeSeconds * 1000;
        } else {
            long expires = parseDate(response.headers.get("Expires"));
            if (entry.serverDate > 0 && expires >= entry.serverDate) {
                entry.ttl = now + (expires - entry.serverDate);
            }
        }
        return entry;
    }

    /** RFC 1123 date in milliseconds, 0 when absent or unreadable. */
    private static long parseDate(String value) {
        if (value == null) {
            return 0;
        }
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return format.parse(value).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }
}
