package app.vpn.core.errors;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Map;

import vpn.sdk.core.exceptions.CancelledException;

/**
 * The error type that the VPN SDK hands to its callbacks. Any other throwable reaches them wrapped
 * in a {@link WrapperException}.
 */
public class ErrorWrapper extends Exception {

    @Nullable
    private String gprReason;

    public ErrorWrapper() {
    }

    public ErrorWrapper(String message) {
        super(message);
    }

    public ErrorWrapper(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * An ErrorWrapper is returned as it is; any other throwable is wrapped.
     */
    @NonNull
    public static ErrorWrapper cast(@NonNull Throwable throwable) {
        if (throwable instanceof ErrorWrapper) {
            return (ErrorWrapper) throwable;
        }
        return unexpected(throwable);
    }

    /**
     * Removes one wrapper level that carries an ErrorWrapper.
     */
    @NonNull
    public static ErrorWrapper unWrap(@NonNull ErrorWrapper error) {
        if (error instanceof WrapperException && error.getCause() instanceof ErrorWrapper) {
            return (ErrorWrapper) error.getCause();
        }
        return error;
    }

    @NonNull
    public static ErrorWrapper vpnConnectCanceled() {
        return new CancelledException("User cancelled vpn start");
    }

    @NonNull
    public static ErrorWrapper vpnStopCanceled() {
        return new CancelledException("User cancelled vpn stop");
    }

    @NonNull
    public static ErrorWrapper withMessage(@NonNull String message) {
        return new ErrorWrapper(message);
    }

    /**
     * The error that stands for a stop asked with the given reason.
     */
    @NonNull
    public static ErrorWrapper fromReason(@NonNull String reason) {
        ErrorWrapper error = new ErrorWrapper(reason);
        error.gprReason = reason;
        return error;
    }

    @NonNull
    public static ErrorWrapper unexpected(@NonNull Throwable throwable) {
        return new WrapperException(throwable);
    }

    /**
     * Moves the tracking data of a {@link WrapperException} into the bundle and returns the error
     * it carries; any other exception is returned as it is.
     */
    public static Exception handleTrackingException(Exception exception, @NonNull Bundle trackingData) {
        if (exception instanceof WrapperException && exception.getCause() instanceof Exception) {
            for (Map.Entry<String, String> entry : ((WrapperException) exception).getTrackingData().entrySet()) {
                trackingData.putString(entry.getKey(), entry.getValue());
            }
            return (Exception) exception.getCause();
        }
        return exception;
    }

    @Nullable
    public String getGprReason() {
        return gprReason;
    }

    @NonNull
    public String toTrackerName() {
        return getClass().getSimpleName();
    }
}
