/* Stand-in for the ad SDK's activity tracker: counts started activities to tell whether the app is in the foreground. */
package com.bytedance.sdk.openadsdk.display;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicInteger;

public class ActivityStateTracker implements Application.ActivityLifecycleCallbacks {

    private final AtomicInteger started = new AtomicInteger();

    public boolean isForeground() {
        return started.get() > 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        started.incrementAndGet();
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (started.decrementAndGet() < 0) {
            started.set(0);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
