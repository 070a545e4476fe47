/*
 * Framework DialogFragment that shows either a dialog supplied through the public dialog field or,
 * when none is set, a blank AlertDialog that it builds once and caches. Cancellation is forwarded
 * to an optional listener.
 */
package app.availability;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.signin.Preconditions;

public final class PlatformDialogFragment extends DialogFragment {
  public Dialog dialog;
  public DialogInterface.OnCancelListener cancelListener;
  @Nullable public AlertDialog alertDialog;

  @Override
  @NonNull
  public final Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
    Dialog result;
    // Without a supplied dialog, setShowsDialog(false) is called and a blank AlertDialog is built
    // from the host activity on the first call only. Later calls reuse alertDialog, and a missing
    // activity fails the precondition.
    if (this.dialog == null) {
      setShowsDialog(false);
      if (alertDialog == null) {
        Activity activity = getActivity();
        Preconditions.checkNotNull(activity);
        alertDialog = new AlertDialog.Builder(activity).create();
      }
      result = alertDialog;
    } else {
      result = this.dialog;
    }
    return result;
  }

  @Override
  public final void onCancel(@NonNull DialogInterface dialog) {
    // With no listener set, cancelling does nothing here.
    if (cancelListener != null) {
      cancelListener.onCancel(dialog);
    }
  }

  @Override
  public final void show(@NonNull FragmentManager manager, @Nullable String tag) {
    super.show(manager, tag);
  }
}
