/*
 * Calls the wrapper's launchActivity with the context stored in the DelayedLaunchRunnable that
 * scheduled it.
 */
package com.applovin.impl.adview;

class LaunchRunnable implements Runnable {
    final DelayedLaunchRunnable delayed;

    LaunchRunnable(final DelayedLaunchRunnable delayed) {
        this.delayed = delayed;
    }

    @Override
    public void run() {
        delayed.wrapper.launchActivity(delayed.context);
    }
}
