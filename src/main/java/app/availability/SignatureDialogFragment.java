/*
 * AndroidX DialogFragment that shows either a dialog supplied through the public dialog field or,
 * when none is set, a blank AlertDialog that it builds once and caches. Cancellation is forwarded
 * to an optional listener.
 */
package app.availability;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import app.signin.Preconditions;

public class SignatureDialogFragment extends DialogFragment {
  public Dialog dialog;
  public DialogInterface.OnCancelListener cancelListener;

  @Nullable public AlertDialog alertDialog;

  @Override
  @NonNull
  public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog dialog;
    // Without a supplied dialog, setShowsDialog(false) is called and a blank AlertDialog is built
    // from the fragment's context on the first call only. Later calls reuse alertDialog, and a
    // missing context fails the precondition.
    if (this.dialog == null) {
      setShowsDialog(false);
      if (alertDialog == null) {
        Context context = getContext();
        Preconditions.checkNotNull(context);
        alertDialog = new AlertDialog.Builder(context).create();
      }
      dialog = alertDialog;
    } else {
      dialog = this.dialog;
    }
    return dialog;
  }

  @Override
  public final void show(@NonNull FragmentManager manager, @Nullable String tag) {
    super.show(manager, tag);
  }

  @Override
  public final void onCancel(@NonNull DialogInterface dialog) {
    // With no listener set, cancelling does nothing here.
    if (cancelListener != null) {
      cancelListener.onCancel(dialog);
    }
  }
}
