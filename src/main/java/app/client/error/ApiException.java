package app.client.error;

import com.anchorfree.partner.api.OooO00o_2;
import com.anchorfree.partner.api.OooO.OooO0O0_2;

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

    public static ApiException notAuthorized(OooO00o_2 context) {
        return new UnauthorizedException(context, "NOT_AUTHORIZED", "");
    }

    /**
     * Any exception passed here is reported as a NetworkException.
     */
    public static ApiException fromException(Exception exception) {
        return new NetworkException(exception);
    }

    /**
     * Parse failures become HttpException with status 0 and error code PARSE_EXCEPTION, with the
     * raw response in the description.
     */
    public static ApiException fromParseFailure(OooO00o_2 context, Exception parseException, String rawResponse) {
        return new HttpException(context, 0, "PARSE_EXCEPTION", "Unable to parse: " + rawResponse);
    }

    public static ApiException fromResponse(OooO00o_2 context, int statusCode, OooO0O0_2 response) {
        String result = response.OooOO0o();
        // Both UNAUTHORIZED and NOT_AUTHORIZED become a 401 UnauthorizedException, whatever
        // statusCode was passed.
        if (!"UNAUTHORIZED".equals(result) && !"NOT_AUTHORIZED".equals(result)) {
            return new HttpException(context, statusCode, response.OooOO0o(), response.OooO());
        }
        return ApiException.notAuthorized(context);
    }
}
