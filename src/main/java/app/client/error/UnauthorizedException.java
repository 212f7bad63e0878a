/*
 * HTTP error whose status is always fixed at 401, whatever the context or error code.
 */
package app.client.error;

import com.anchorfree.partner.api.RequestContext;

public class UnauthorizedException extends HttpException {
    public UnauthorizedException(RequestContext context, String errorCode, String description) {
        super(context, 401, errorCode, description);
    }
}
