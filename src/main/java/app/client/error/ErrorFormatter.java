/*
 * Builds the message text that HTTP errors use, combining the request context and the error code.
 */
package app.client.error;

import com.anchorfree.partner.api.RequestContext;

public class ErrorFormatter {

    public static String format(RequestContext context, String errorMessage) {
        return "Error on request " + context.toString() + " " + errorMessage;
    }

}
