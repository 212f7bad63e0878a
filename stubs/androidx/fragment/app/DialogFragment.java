/* Stand-in for androidx.fragment's DialogFragment: shows the dialog from its onCreateDialog and forwards cancel. */
package androidx.fragment.app;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class DialogFragment implements DialogInterface.OnCancelListener {
    private boolean showsDialog = true;

    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The library returns a new Dialog here; this null means show() displays nothing.
        return null;
    }

    public void show(FragmentManager fragmentManager, String tag) {
        Dialog dialog = onCreateDialog(null);
        if (showsDialog && dialog != null && !fragmentManager.activity().isFinishing()) {
            dialog.setOnCancelListener(this);
            dialog.show();
        }
    }

    public void setShowsDialog(boolean showsDialog) {
        this.showsDialog = showsDialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
    }
}
