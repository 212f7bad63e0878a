/* Stand-in for the ad SDK's image-loader fetch result: status code, body or failure, message and timing. */
package app.cache.api.model;

import java.util.Map;

public class ImageResult<T> {
    private final int code;
    private final T data;
    private final Throwable error;
    private final String message;
    private Lifecycle lifecycle;

    /** headers are not kept: nothing reads them. */
    public ImageResult(int code, T data, String message, Map<String, String> headers) {
        this.code = code;
        this.data = data;
        this.error = null;
        this.message = message;
    }

    public ImageResult(int code, Throwable error, String message) {
        this.code = code;
        this.data = null;
        this.error = error;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public T getData() {
        return data;
    }

    public Throwable getError() {
        return error;
    }

    public String getMessage() {
        return message;
    }

    public Lifecycle getLifecycle() {
        return lifecycle;
    }

    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;
    }
}
