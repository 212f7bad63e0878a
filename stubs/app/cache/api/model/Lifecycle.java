/* Stand-in for the ad SDK's image-loader fetch timing: told when the request started, the response came and the body was read; nothing reads the times, so none are kept. */
package app.cache.api.model;

public class Lifecycle {

    public void setRequestStart(long time) {
    }

    public void setResponseReceived(long time) {
    }

    public void setBodyRead(long time) {
    }
}
