/*
 * Holds one integer setting.
 */
package app.measurement.bridge;

public final class ConstantsHolder {
    public static final int DEFAULT_MODE;

    static {
        // DEFAULT_MODE is assigned here rather than inline, so it is not a compile-time constant
        // and callers read the field at run time.
        DEFAULT_MODE = 1;
    }
}
