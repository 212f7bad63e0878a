package app.vpn.core.callbacks;

import androidx.annotation.NonNull;

import app.vpn.core.errors.ErrorWrapper;

/**
 * Learns that an asynchronous call has finished, or why it failed.
 */
public interface CompletionCallback {

    CompletionCallback EMPTY = new CompletionCallback() {
        @Override
        public void complete() {
        }

        @Override
        public void onError(@NonNull ErrorWrapper error) {
        }
    };

    void complete();

    void onError(@NonNull ErrorWrapper error);
}
