/*
 * Small null checks and a null-safe equality used by the spec classes.
 */
package app.util.check;

import java.util.Objects;

public final class ObjectUtils {

	public static void checkNotNull(Object o, String message) {
		Objects.requireNonNull(o, message);
	}

	public static <T> T requireNonNull(T o) {
		// Passes a null message, so a failure throws a NullPointerException without detail.
		return requireNonNullMessage(o, null);
	}

	public static boolean equal(Object a, Object b) {
		// Two nulls count as equal; a null first argument against a non-null one gives false.
		return a == b || (a != null && a.equals(b));
	}

	public static <T> T requireNonNullMessage(T o, String message) {
		checkNotNull(o, message);
		return o;
	}

	public static <T> T identity(T o) {
		return o;
	}
}
