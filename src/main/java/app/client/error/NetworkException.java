/*
 * Wraps a transport-level cause so callers can tell it from HTTP errors.
 */
package app.client.error;

public class NetworkException extends ApiException {
    public NetworkException(Throwable throwable) {
        super(throwable);
    }
}
