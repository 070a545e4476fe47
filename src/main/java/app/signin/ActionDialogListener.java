/*
 * Runs a subclass's action when a dialog button is pressed, then closes the dialog.
 */
package app.signin;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.os.Build;

import app.strings.StringTable;
public abstract class ActionDialogListener implements DialogInterface.OnClickListener {

    /**
     * Final, so subclasses supply only performAction; the index of the pressed button is ignored.
     */
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        try {
            performAction();
        } catch (ActivityNotFoundException e) {
            // The failure details are built but not reported.
            StringTable.BarcodeHelper.decode("");
            StringTable.BarcodeHelper.decode("");
            Build.FINGERPRINT.contains(StringTable.BarcodeHelper.decode(""));
            StringTable.BarcodeHelper.decode("");
        } finally {
            // Runs after success, after a swallowed ActivityNotFoundException and after any other
            // exception, which propagates only once the dialog is dismissed.
            dialog.dismiss();
        }
    }

    public abstract void performAction();
}
