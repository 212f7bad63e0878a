/* Stand-in for androidx.fragment's FragmentManager (obfuscated as OooOo): gives dialog fragments the activity they are shown in. */
package androidx.fragment.app;

import android.app.Activity;

public class OooOo {
    private final Activity activity;

    OooOo(Activity activity) {
        this.activity = activity;
    }

    Activity activity() {
        return activity;
    }
}
