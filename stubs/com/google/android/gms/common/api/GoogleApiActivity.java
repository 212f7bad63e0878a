/* Stand-in for Play services' GoogleApiActivity: only its resolution-intent factory. */
package com.google.android.gms.common.api;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

public class GoogleApiActivity extends Activity {
    /** Wraps a resolution in a PendingIntent that starts this activity. */
    public static PendingIntent OooO00o(Context context, PendingIntent resolution, int requestCode) {
        Intent intent = new Intent(context, GoogleApiActivity.class);
        intent.putExtra("resolution", resolution);
        intent.putExtra("requestCode", requestCode);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
