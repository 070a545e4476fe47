/*
 * Turns a click on any dialog button into a single onDismiss call on the stored owner, passing a
 * decoded string and ignoring the dialog and button.
 */
package app.ads;

import android.content.DialogInterface;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class DialogDismissListener implements DialogInterface.OnClickListener {
   public final DismissOwner owner;

   public DialogDismissListener(DismissOwner owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.owner.onDismiss(StringDecoder.decode(""));
   }
}
