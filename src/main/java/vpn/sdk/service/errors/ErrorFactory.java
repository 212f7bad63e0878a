package vpn.sdk.service.errors;

import app.vpn.core.errors.ErrorWrapper;

/**
 * Errors for the credentials provider's answers that carry no result.
 */
public final class ErrorFactory {

    public static ErrorWrapper noResponse() {
        return new ErrorWrapper("No response from the credentials provider");
    }

    public static ErrorWrapper unknown() {
        return new ErrorWrapper("Unknown error");
    }
}
