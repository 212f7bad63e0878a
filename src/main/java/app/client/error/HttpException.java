/*
 * API error that carries a numeric status, an error code and a free-text description, which
 * callers read through getters.
 */
package app.client.error;

import com.anchorfree.partner.api.RequestContext;

public class HttpException extends ApiException {

    private final int code;
    private final String description;
    private final String errorCode;

    public HttpException(RequestContext context, int code, String errorCode, String description) {
        // The exception message holds only the formatted context and error code; the description
        // is reachable only through getDescription.
        super(ErrorFormatter.format(context, errorCode));
        this.code = code;
        this.description = description;
        this.errorCode = errorCode;

    }

    public String getDescription() {
        return description;
    }

    public int getCode() {
        return code;
    }

    public String getErrorCode() {
        return errorCode;
    }
}
