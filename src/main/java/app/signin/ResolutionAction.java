/*
 * Dialog action that launches a stored resolution intent from an activity with request code 2,
 * which the activity then gets back in its result callback.
 */
package app.signin;

import android.app.Activity;
import android.content.Intent;

public final class ResolutionAction extends ActionDialogListener {

    public final Intent intent;

    public final Activity activity;

    public final int requestCode;

    public ResolutionAction(Intent resolution, Activity activity) {
        this.intent = resolution;
        this.activity = activity;
        this.requestCode = 2;
    }

    @Override
    public final void performAction() {
        Intent resolution = this.intent;
        // A null intent does nothing, and the parent still dismisses the dialog.
        if (resolution != null) {
            this.activity.startActivityForResult(resolution, this.requestCode);
        }
    }
}
