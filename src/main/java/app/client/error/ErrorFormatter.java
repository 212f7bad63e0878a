package app.client.error;

import com.anchorfree.partner.api.OooO00o_2;

public class ErrorFormatter {

    /**
     * Calls context.toString(), so a null context throws NullPointerException.
     */
    public static String format(OooO00o_2 context, String errorMessage) {
        return "Error on request " + context.toString() + " " + errorMessage;
    }

}
