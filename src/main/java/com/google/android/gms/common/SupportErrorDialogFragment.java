/*
 * A DialogFragment that hosts a prebuilt Dialog and forwards cancellation to an optional listener.
 * The factory o000o0oO stores the dialog after clearing the dialog's own cancel and dismiss
 * listeners. As a result, the stored listener is reached through the fragment's onCancel rather
 * than through the dialog.
 */
package com.google.android.gms.common;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;

public class SupportErrorDialogFragment extends androidx.fragment.app.DialogFragment {
   private Dialog oo000o = null;
   private DialogInterface.OnCancelListener o00oO0o = null;

   public static SupportErrorDialogFragment o000o0oO(Dialog dialog, DialogInterface.OnCancelListener cancelListener) {
      SupportErrorDialogFragment fragment = new SupportErrorDialogFragment();
      // A null dialog is rejected here, before any of its setters are called.
      com.google.android.gms.common.internal.Preconditions.checkNotNull(dialog, "Cannot display null dialog");
                 dialog.setOnCancelListener((DialogInterface.OnCancelListener)null);
                 dialog.setOnDismissListener((DialogInterface.OnDismissListener)null);
                 fragment.oo000o = dialog;
      if (cancelListener != null) {
                 fragment.o00oO0o = cancelListener;
      }

      return fragment;
   }

   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      // The dialog field is null for an instance not built by o000o0oO. In that case
      // setShowsDialog(false) is called and null is returned.
      if (this.oo000o == null) {
                 setShowsDialog(false);
      }

      return this.oo000o;
   }

   @Override
   public void show(androidx.fragment.app.FragmentManager fragmentManager, String tag) {
      super.show(fragmentManager, tag);
   }
   @Override
   public void onCancel(DialogInterface dialogInterface) {
      // The listener is copied into a local, so the null check and the call see the same value.
      DialogInterface.OnCancelListener listener = this.o00oO0o;
      if (listener != null) {
                 listener.onCancel(dialogInterface);
      }

   }
}
