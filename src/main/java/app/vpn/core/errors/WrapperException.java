package app.vpn.core.errors;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.Map;

/**
 * Carries another error as its cause, with the tracking data known where it happened.
 */
public class WrapperException extends ErrorWrapper {

    @NonNull
    private final Map<String, String> trackingData;

    public WrapperException(@NonNull Throwable cause) {
        this(Collections.emptyMap(), cause);
    }

    public WrapperException(@NonNull Map<String, String> trackingData, @NonNull Throwable cause) {
        super(String.valueOf(cause.getMessage()), cause);
        this.trackingData = trackingData;
    }

    @NonNull
    public Map<String, String> getTrackingData() {
        return trackingData;
    }
}
