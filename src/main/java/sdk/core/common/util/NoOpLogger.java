/*
 * Accepts a log message and discards it; the method body is empty.
 */
package sdk.core.common.util;

public class NoOpLogger {
    public static final void log(String msg) {
    }

}
