/* Stand-in for androidx.fragment's FragmentActivity: an Activity with a support fragment manager (OooOo). */
package androidx.fragment.app;

import android.app.Activity;

public class FragmentActivity extends Activity {
    private OooOo fragmentManager;

    /** getSupportFragmentManager */
    public OooOo OooOo() {
        if (fragmentManager == null) {
            fragmentManager = new OooOo(this);
        }
        return fragmentManager;
    }
}
