/* Stand-in for androidx.fragment's FragmentManager (obfuscated as OooOo): keeps the dialog fragments shown in its activity by tag. */
package androidx.fragment.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class OooOo {
    private final Activity activity;
    private final Map<String, OooO0o_2> fragments = new HashMap<>();

    OooOo(Activity activity) {
        this.activity = activity;
    }

    Activity activity() {
        return activity;
    }

    void add(OooO0o_2 fragment, String tag) {
        fragments.put(tag, fragment);
    }

    void remove(OooO0o_2 fragment) {
        fragments.values().remove(fragment);
    }
}
