package app.vpn.core.callbacks;

import androidx.annotation.NonNull;

import app.vpn.core.errors.ErrorWrapper;

/**
 * Receives the result of an asynchronous call, or its error.
 */
public interface ValueCallback<T> {

    void onSuccess(@NonNull T value);

    void onError(@NonNull ErrorWrapper error);
}
