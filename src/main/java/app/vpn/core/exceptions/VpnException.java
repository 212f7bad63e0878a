package app.vpn.core.exceptions;

import app.vpn.core.errors.ErrorWrapper;

/**
 * An error reported by a VPN transport, with its numeric code.
 */
public class VpnException extends ErrorWrapper {

    private final int code;

    public VpnException(int code, String message) {
        super(message);
        this.code = code;
    }

    /**
     * The codes after which the hydra transport resets its session: expected outcomes, not faults.
     */
    public static boolean isKnownCode(int code) {
        return code == 181 || code == 191 || code == 196;
    }

    public int getCode() {
        return code;
    }
}
