package app.client.error;

import com.anchorfree.partner.api.OooO00o_2;

public class HttpException extends ApiException {

    private final int code;
    private final String description;
    private final String errorCode;

    /**
     * The exception message comes from context and errorCode only. The description is not in the
     * message and is read through getDescription.
     */
    public HttpException(OooO00o_2 context, int code, String errorCode, String description) {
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
