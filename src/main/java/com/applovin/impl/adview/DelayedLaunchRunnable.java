/*
 * Posts an activity launch onto the main thread: when run, it builds a Handler on the context's
 * main looper and schedules a LaunchRunnable there, which after delayMillis calls the wrapper's
 * launchActivity with the same context.
 */
package com.applovin.impl.adview;

import android.content.Context;
import android.os.Handler;

class DelayedLaunchRunnable implements Runnable {

    final InterstitialAdDialogWrapper wrapper;
    final Context context;
    final long delayMillis;

    DelayedLaunchRunnable(InterstitialAdDialogWrapper wrapper, Context context, long delayMillis) {
        this.wrapper = wrapper;
        this.context = context;
        this.delayMillis = delayMillis;
    }

    @Override
    public void run() {
        final Handler uiHandler = new Handler(context.getMainLooper());
        final Runnable activityLauncher = new LaunchRunnable(this);

        uiHandler.postDelayed(activityLauncher, delayMillis);
    }
}
