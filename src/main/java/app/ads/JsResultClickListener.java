/*
 * Dialog click listener that confirms the stored JavaScript result, whichever button was pressed.
 */
package app.ads;

import android.content.DialogInterface;
import android.webkit.JsResult;

/**
 * 调用{@link JsResult#confirm()}
 */

public final class JsResultClickListener implements DialogInterface.OnClickListener {

    public final JsResult jsResult;

    public JsResultClickListener(JsResult jsResult) {
        this.jsResult = jsResult;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is ignored, so even a negative button confirms.
        jsResult.confirm();
    }
}
