/* Stand-in for the ad SDK's image-loader error step: hands the failure to the request's callback. */
package app.cache.api.task;

import app.cache.events.ImageRequest;

public class RequestError {
    private final int code;
    private final String message;
    private final Throwable error;

    public RequestError(int code, String message, Throwable error) {
        this.code = code;
        this.message = message;
        this.error = error;
    }

    public void execute(ImageRequest request) {
        request.getCallback().onError(code, message, error);
    }
}
