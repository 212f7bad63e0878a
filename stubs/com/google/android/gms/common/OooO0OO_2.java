/* Stand-in for Play services' ErrorDialogFragment (obfuscated as OooO0OO_2): a platform DialogFragment around a prepared Dialog. */
package com.google.android.gms.common;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

@SuppressWarnings("deprecation")
public class OooO0OO_2 extends DialogFragment {
    private Dialog dialog;
    private DialogInterface.OnCancelListener cancelListener;

    /** newInstance */
    public static OooO0OO_2 OooO00o(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
        OooO0OO_2 fragment = new OooO0OO_2();
        com.google.android.gms.common.internal.Preconditions.OooOO0o(dialog, "Cannot display null dialog");
        dialog.setOnCancelListener(null);
        dialog.setOnDismissListener(null);
        fragment.dialog = dialog;
        fragment.cancelListener = cancelListener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (dialog == null) {
            setShowsDialog(false);
        }
        return dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        if (cancelListener != null) {
            cancelListener.onCancel(dialogInterface);
        }
    }
}
