/*
 * Unchecked exception for native library failures that carries only a message.
 */
package app.client.nativelib;

public class NativeLibException extends RuntimeException {

    public NativeLibException(String message) {
        super(message);
    }

}
