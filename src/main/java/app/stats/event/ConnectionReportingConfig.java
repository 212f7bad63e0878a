/*
 * Immutable holder for three timing values used in connection reporting, with a shared default
 * instance and value-based equality.
 */
package app.stats.event;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import java.util.concurrent.TimeUnit;

public class ConnectionReportingConfig {

    /**
     * Defaults in milliseconds: 1000 start delay, 30000 start-details delay, 5000 cancel
     * threshold.
     */
    private static final ConnectionReportingConfig DEFAULT = new ConnectionReportingConfig(
            TimeUnit.SECONDS.toMillis(1),
            TimeUnit.SECONDS.toMillis(30),
            TimeUnit.SECONDS.toMillis(5)
    );

    /**
     * All three are fixed at construction; the class has no setters.
     */
    private final long connectionStartDelay;
    private final long connectionStartDetailsDelay;
    private final long cancelThreshold;

    /**
     * Package-private: code outside this package cannot call it directly.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    ConnectionReportingConfig(long connectionStartDelay, long connectionStartDetailsDelay, long cancelThreshold) {
        this.connectionStartDelay = connectionStartDelay;
        this.connectionStartDetailsDelay = connectionStartDetailsDelay;
        this.cancelThreshold = cancelThreshold;
    }

    @NonNull
    public static ConnectionReportingConfig getDefault() {
        return DEFAULT;
    }

    public long getCancelThreshold() {
        return cancelThreshold;
    }

    public long getConnectionStartDelay() {
        return connectionStartDelay;
    }

    public long getConnectionStartDetailsDelay() {
        return connectionStartDetailsDelay;
    }

    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        // An exact class match is required, so a subclass instance never equals a base instance.
        if (o == null || ConnectionReportingConfig.class != o.getClass()) return false;

        ConnectionReportingConfig that = (ConnectionReportingConfig) o;

        if (connectionStartDelay != that.connectionStartDelay) return false;
        if (connectionStartDetailsDelay != that.connectionStartDetailsDelay) return false;
        return cancelThreshold == that.cancelThreshold;
    }

    @Override
    public int hashCode() {
        // Each long is folded by XOR of its high and low 32 bits, then combined with the usual 31
        // multiplier. Example: 1000 has zero high bits, so it contributes 1000 unchanged.
        int result = (int) (connectionStartDelay ^ (connectionStartDelay >>> 32));
        result = 31 * result + (int) (connectionStartDetailsDelay ^ (connectionStartDetailsDelay >>> 32));
        result = 31 * result + (int) (cancelThreshold ^ (cancelThreshold >>> 32));
        return result;
    }

    @NonNull
    @Override
    public String toString() {
        return "ConnectionReportingConfig{" +
                "connectionStartDelay=" + connectionStartDelay +
                ", connectionStartDetailsDelay=" + connectionStartDetailsDelay +
                ", cancelThreshold=" + cancelThreshold +
                '}';
    }
}
