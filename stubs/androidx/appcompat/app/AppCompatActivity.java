/* Stand-in for androidx.appcompat's AppCompatActivity: a plain android.app.Activity. */
package androidx.appcompat.app;

import android.app.Activity;

public class AppCompatActivity extends Activity {
}
