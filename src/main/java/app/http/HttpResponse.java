/*
 * Holds the outcome of one finished HTTP exchange as the request classes build it: success flag,
 * status code and reason, response headers, final URL, start and end times, and the body already
 * read into a string.
 */
package app.http;

import java.util.Map;

public class HttpResponse {
    final int statusCode;
    final String reason;
    final Map<String, String> headers;
    final String url;
    final long startTime;
    final long endTime;
    final String body;
    /**
     * Taken from the transport response's own success check rather than worked out from statusCode
     * here, so it may not match a simple range test on the code.
     */
    private final boolean success;

    public HttpResponse(boolean success, int statusCode, String reason, Map<String, String> headers, String url, long startTime, long endTime, String body) {
        this.success = success;
        this.statusCode = statusCode;
        this.reason = reason;
        this.headers = headers;
        this.url = url;
        this.startTime = startTime;
        this.endTime = endTime;
        this.body = body;
    }

    public int getStatusCode() {
        return this.statusCode;
    }

    public String getReason() {
        return this.reason;
    }

    public Map<String, String> getHeaders() {
        return this.headers;
    }

    public String getUrl() {
        return this.url;
    }

    public String getBody() {
        return this.body;
    }

    /**
     * Elapsed time is end minus start, in whatever unit the transport used for both stamps; for
     * example, a start of 1000 and an end of 1250 gives 250.
     */
    public long getDuration() {
        return this.endTime - this.startTime;
    }

    public boolean isSuccess() {
        return this.success;
    }
}
