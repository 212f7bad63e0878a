package app.vpn.sdk.callback;

/**
 * A piece of work that may throw.
 */
public interface ThrowingRunnable {

    void run() throws Exception;
}
