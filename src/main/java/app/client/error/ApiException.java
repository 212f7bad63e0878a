/*
 * Checked I/O exception that is the root of the client's API error types, with static factories
 * that map failures to subclasses. Network-level exceptions become NetworkException, unparsable
 * bodies and failed responses become HttpException, and authorization failures become
 * UnauthorizedException.
 */
package app.client.error;

import com.anchorfree.partner.api.RequestContext;
import com.anchorfree.partner.api.model.BaseResponse;

import java.io.IOException;

public class ApiException extends IOException {

    public ApiException() {
    }

    public ApiException(String detailMessage) {
        super(detailMessage);
    }

    public ApiException(Throwable throwable) {
        super(throwable);
    }

    public static ApiException fromThrowable(Throwable throwable) {
        return new ApiException(throwable);
    }

    public static ApiException notAuthorized(RequestContext context) {
        return new UnauthorizedException(context, "NOT_AUTHORIZED", "");
    }

    public static ApiException fromException(Exception exception) {
        return new NetworkException(exception);
    }

    /**
     * Uses status code 0 and error code "PARSE_EXCEPTION", and puts the raw response text in the
     * description, so the body can be inspected after a failed parse.
     */
    public static ApiException fromParseFailure(RequestContext context, Exception parseException, String rawResponse) {
        return new HttpException(context, 0, "PARSE_EXCEPTION", "Unable to parse: " + rawResponse);
    }

    public static ApiException fromResponse(RequestContext context, int statusCode, BaseResponse response) {
        String result = response.getResult();
        // A result of "UNAUTHORIZED" or "NOT_AUTHORIZED" becomes an UnauthorizedException with
        // code 401. Any other result, including null, becomes an HttpException carrying the given
        // status and the response's result and error.
        if (!"UNAUTHORIZED".equals(result) && !"NOT_AUTHORIZED".equals(result)) {
            return new HttpException(context, statusCode, response.getResult(), response.getError());
        }
        return ApiException.notAuthorized(context);
    }
}
