package app.measurement.bridge;

import android.os.Bundle;
import android.util.Log;

import java.util.concurrent.atomic.AtomicReference;

// Synchronous bridge: receives results pushed back from the remote service,
// storing them in an atomic holder and waking the waiting caller.
public final class BlockingBundleReader extends BundleReceiverStub {
    private final AtomicReference<Bundle> resultRef = new AtomicReference<>();
    /**
     * Guarded by resultRef's monitor. It lets awaitBundle skip the wait when deliverBundle already
     * ran, so an early delivery is not lost.
     */
    private boolean hasResult;

    /**
     * Returns the value stored under key "r" cast to type, or null when the bundle or the value is
     * null. A value of the wrong type is logged and its ClassCastException rethrown.
     */
    public static <T> T castBundleValue(Bundle bundle, Class<T> type) {
        if (bundle != null) {
            Object value = bundle.get("r");
            if (value != null) {
                try {
                    return type.cast(value);
                } catch (ClassCastException ex) {
                    String expectedName = type.getCanonicalName();
                    String actualName = value.getClass().getCanonicalName();
                    Log.w("AM", String.format("Unexpected object type. Expected, Received".concat(": %s, %s"), new Object[] { expectedName, actualName }), ex);
                    throw ex;
                }
            }
        }

        return null;
    }

    // Waits up to the given timeout for the remote side to deliver a bundle, then unwraps the "r" key as a String.
    public final String awaitString(long timeout) {
        return castBundleValue(awaitBundle(timeout), String.class);
    }

    public final Bundle awaitBundle(long timeout) {
        synchronized (resultRef) {
            // Waits at most once, with no loop. After a timeout or a spurious wakeup the result
            // may still be null. A timeout of 0 waits with no limit.
            if (!hasResult) {
                try {
                    resultRef.wait(timeout);
                } catch (InterruptedException ex) {
                    // An interrupt is reported to the caller as no result.
                    return null;
                }
            }

            return resultRef.get();
        }
    }

    @Override
    public final void deliverBundle(Bundle bundle) {
        synchronized (resultRef) {
            try {
                resultRef.set(bundle);
                hasResult = true;
            } finally {
                // Runs in finally so a waiting caller is woken even if storing the result throws.
                resultRef.notify();
            }
        }
    }
}
