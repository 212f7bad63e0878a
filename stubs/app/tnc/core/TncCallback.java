/* Stand-in for the ad SDK's TNC callback: rewrites a request URL with the fetched domain config. */
package app.tnc.core;

public interface TncCallback {
    /** Returns the URL to use instead, or the same URL. */
    String resolveUrl(String url);
}
