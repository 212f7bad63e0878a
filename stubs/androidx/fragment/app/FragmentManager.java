/* Stand-in for androidx.fragment's FragmentManager: gives dialog fragments the activity they are shown in. */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentManager {
    private final Activity activity;

    FragmentManager(Activity activity) {
        this.activity = activity;
    }

    Activity activity() {
        return activity;
    }
}
