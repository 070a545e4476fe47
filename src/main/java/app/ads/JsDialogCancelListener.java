/*
 * Click listener that cancels the stored JavaScript dialog result, whichever button was pressed.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

public final class JsDialogCancelListener implements DialogInterface.OnClickListener {
	public final JsResult jsResult;

	public JsDialogCancelListener(JsResult result) {
		this.jsResult = result;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.jsResult.cancel();
	}
}
