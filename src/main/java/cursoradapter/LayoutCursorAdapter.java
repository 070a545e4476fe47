/*
 * Adds to CursorAdapter a layout resource id and a LayoutInflater taken from the context, which
 * getDropDownView uses to inflate rows.
 */
package cursoradapter;

import android.content.Context;
import android.view.LayoutInflater;

import app.datamatrix.BarcodeHelper;

public abstract class LayoutCursorAdapter extends CursorAdapter {
 public int layoutResId;
 public int savedLayoutResId;

 public LayoutInflater layoutInflater;

 @Deprecated
 public LayoutCursorAdapter(Context context, int layoutResId) {
  super(context);
  this.layoutResId = layoutResId;
  this.savedLayoutResId = layoutResId;
  // The cast fails if the service named by the decoded string is not a LayoutInflater.
  this.layoutInflater =
   (LayoutInflater) context.getSystemService(BarcodeHelper.decode(""));
 }
}
