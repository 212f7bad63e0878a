/*
 * Sleeps the current thread for the given milliseconds, ignoring any interruption or error.
 */
package sdk.core.common.util;

public class ThreadUtils
{
    public static void sleep(long time) {
        try {
			Thread.currentThread().sleep(time);
		} catch (Throwable e) {
			
		}
    }
}
