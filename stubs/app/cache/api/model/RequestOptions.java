/* Stand-in for the ad SDK's image-loader fetch options: the URL, and whether to time the fetch and keep headers. */
package app.cache.api.model;

public class RequestOptions {
    private final String url;
    private final boolean timed;
    private final boolean parseHeaders;

    public RequestOptions(String url, boolean timed, boolean parseHeaders) {
        this.url = url;
        this.timed = timed;
        this.parseHeaders = parseHeaders;
    }

    public String getUrl() {
        return url;
    }

    public boolean isTimed() {
        return timed;
    }

    public boolean shouldParseHeaders() {
        return parseHeaders;
    }
}
