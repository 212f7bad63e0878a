/*
 * Checked error for a spec that cannot be turned into an object.
 */
package app.spec.reflect;

public class SpecException extends Exception {
	SpecException(String message) {
		super(message);
	}

	SpecException(Throwable cause) {
		super(cause);
	}
}
