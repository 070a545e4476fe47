package app.signin;

import android.content.Intent;

import app.apimanager.ActivityLauncher;

/**
 * A listener that starts an activity for result using the provided Intent.
 */
public final class ActivityIntentRequest extends ActionDialogListener {

  public final Intent intent;
  public final ActivityLauncher activity;

  public ActivityIntentRequest(Intent intent, ActivityLauncher activity) {
    this.intent = intent;
    this.activity = activity;
  }

  /**
   * Starts the new Activity using the provided Intent.
   */
  @Override
  public final void performAction() {
    Intent intent = this.intent;
    if (intent != null) {
      this.activity.startActivityForResult(intent, 2);
    }
  }
}
