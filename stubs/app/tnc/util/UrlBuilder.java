/* Stand-in for the ad SDK's URL builder: appends URL-encoded query parameters to a base URL. */
package app.tnc.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class UrlBuilder {
    private final StringBuilder url;
    private boolean hasQuery;

    public UrlBuilder(String baseUrl) {
        this.url = new StringBuilder(baseUrl);
        this.hasQuery = baseUrl.indexOf('?') >= 0;
    }

    public void putString(String name, String value) {
        if (value == null) {
            return;
        }
        url.append(hasQuery ? '&' : '?').append(encode(name)).append('=').append(encode(value));
        hasQuery = true;
    }

    public void putInt(String name, int value) {
        putString(name, String.valueOf(value));
    }

    public void putDouble(String name, double value) {
        putString(name, String.valueOf(value));
    }

    private static String encode(String text) {
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return url.toString();
    }
}
