/*
 * A DialogRedirect that, when OooO0O0 runs, starts the held Intent for a result from the held
 * Activity under the stored request code, and does nothing if the Intent is null.
 */
package com.google.android.gms.common.internal;

import android.app.Activity;
import android.content.Intent;

final class ActivityDialogRedirect extends DialogRedirect {
    private final Intent OooO0OO;
    private final Activity OooO0Oo;
    private final int OooO0o0;

    ActivityDialogRedirect(Intent intent, Activity activity, int requestCode) {
        this.OooO0OO = intent;
        this.OooO0Oo = activity;
        this.OooO0o0 = requestCode;
    }

    @Override
    public final void OooO0O0() {
        Intent intent = this.OooO0OO;
        if (intent != null) {
            this.OooO0Oo.startActivityForResult(intent, this.OooO0o0);
        }
    }
}
