package com.belnodex.vpn.proxys.utils;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AppCompatActivity;

/**
 * An activity-result registration whose callback is given after launch: register it while the
 * activity is being created (e.g. in a field initializer), then call launch and setCallback. The
 * result goes to the callback set last; a result that arrives before any callback is set is kept
 * and handed over by setCallback.
 *
 * @param <I> what launch takes
 * @param <O> what the callback receives
 */
public final class ResultLauncher<I, O> {

    /** Receives the result of a launch. */
    public interface Callback<O> {
        void onActivityResult(O result);
    }

    private ActivityResultLauncher<I> launcher;
    private Callback<O> callback;
    private O pending;
    private boolean hasPending;

    private ResultLauncher() {
    }

    /**
     * Registers a start-activity-for-result contract on activity.
     */
    public static ResultLauncher<Intent, ActivityResult> register(AppCompatActivity activity) {
        final ResultLauncher<Intent, ActivityResult> result = new ResultLauncher<>();
        result.launcher = activity.registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(), result::deliver);
        return result;
    }

    /** Starts the request for input. */
    public void launch(I input) {
        launcher.launch(input);
    }

    /** Sets the callback that receives the next result. */
    public void setCallback(Callback<O> callback) {
        this.callback = callback;
        if (callback != null && hasPending) {
            O result = pending;
            pending = null;
            hasPending = false;
            callback.onActivityResult(result);
        }
    }

    private void deliver(O result) {
        if (callback != null) {
            callback.onActivityResult(result);
        } else {
            pending = result;
            hasPending = true;
        }
    }
}
