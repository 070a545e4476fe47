/*
 * Pairs a dialog with its holder. dismissDialog notifies the holder's listener first, then
 * dismisses the dialog only if it is still showing.
 */
package app.apimanager;

import android.app.Dialog;

public final class DialogGuard {
    public final DialogHolder holder;
    public final Dialog dialog;

    public DialogGuard(DialogHolder holder, Dialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    public final void dismissDialog() {
        this.holder.listener.onDismiss();
        if (this.dialog.isShowing()) {
            this.dialog.dismiss();
        }
    }
}
