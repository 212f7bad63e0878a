/* Stand-in for the ad SDK's image-loader fetch timing: when the request started, the response came and the body was read. */
package app.cache.api.model;

public class Lifecycle {
    private long requestStart;
    private long responseReceived;
    private long bodyRead;

    public void setRequestStart(long time) {
        requestStart = time;
    }

    public void setResponseReceived(long time) {
        responseReceived = time;
    }

    public void setBodyRead(long time) {
        bodyRead = time;
    }
}
