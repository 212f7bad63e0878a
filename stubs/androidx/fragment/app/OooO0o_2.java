/* Stand-in for androidx.fragment's DialogFragment (obfuscated as OooO0o_2): shows the dialog from its onCreateDialog and forwards cancel. */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class OooO0o_2 implements DialogInterface.OnCancelListener {
    private boolean showsDialog = true;

    /** onCreateDialog */
    public Dialog o000o00o(Bundle savedInstanceState) {
        return null;
    }

    /** show */
    public void o000o0o(OooOo fragmentManager, String tag) {
        Dialog dialog = o000o00o(null);
        if (showsDialog && dialog != null && !fragmentManager.activity().isFinishing()) {
            dialog.setOnCancelListener(this);
            dialog.show();
        }
    }

    /** setShowsDialog */
    public void o000o0Oo(boolean showsDialog) {
        this.showsDialog = showsDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
