/* Stand-in for Play services' DialogRedirect: a dialog button that starts the fix and closes the dialog. */
package com.google.android.gms.common.internal;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;

public abstract class DialogRedirect implements DialogInterface.OnClickListener {

    /** getInstance for an activity: starts the intent for a result under requestCode. */
    public static DialogRedirect OooO00o(Activity activity, Intent intent, int requestCode) {
        return new ActivityDialogRedirect(intent, activity, requestCode);
    }

    /** redirect */
    protected abstract void OooO0O0();

    @Override
    public void onClick(DialogInterface dialog, int which) {
        try {
            OooO0O0();
        } catch (ActivityNotFoundException e) {
            Log.e("DialogRedirect", "Failed to start resolution intent.", e);
        } finally {
            dialog.dismiss();
        }
    }
}
