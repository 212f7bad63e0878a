/* Stand-in for the SDK's activity tracker: the most recently resumed activity. */
package com.applovin.impl.sdk;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.applovin.impl.sdk.utils.ActivityLifecycleAdapter;

import java.lang.ref.WeakReference;

public class DataManager {

    private WeakReference<Activity> activity = new WeakReference<>(null);
    private Application application;

    public DataManager(Context context) {
        if (context.getApplicationContext() instanceof Application) {
            application = (Application) context.getApplicationContext();
            application.registerActivityLifecycleCallbacks(new ActivityLifecycleAdapter() {
                @Override
                public void onActivityResumed(Activity resumed) {
                    activity = new WeakReference<>(resumed);
                }
            });
        }
    }

    public Activity getActivity() {
        return activity.get();
    }

    public void addActivityLifecycleCallbacks(ActivityLifecycleAdapter callbacks) {
        if (application != null) {
            application.registerActivityLifecycleCallbacks(callbacks);
        }
    }

    public void removeActivityLifecycleCallbacks(ActivityLifecycleAdapter callbacks) {
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(callbacks);
        }
    }
}
