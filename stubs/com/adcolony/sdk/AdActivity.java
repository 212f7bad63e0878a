/* Stand-in for the AdColony SDK's full-screen ad activity: only its ready flag. */
package com.adcolony.sdk;

import android.app.Activity;

class AdActivity extends Activity {
    boolean isReady;
}
