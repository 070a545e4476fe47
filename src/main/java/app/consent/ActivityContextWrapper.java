/*
 * Routes system-service lookups and activity starts through the activity currently assigned, and
 * falls back to the wrapped application context when none is set.
 */
package app.consent;

import android.app.Activity;
import android.app.Application;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.annotation.Nullable;

/** Forwards system services and activity starts to the current activity when one is set. */
public final class ActivityContextWrapper extends ContextWrapper {
  /**
   * Assigned from outside; WebConsentForm.cleanup sets it back to null, which sends every later
   * call down the application path.
   */
  @Nullable public Activity activity;

  public ActivityContextWrapper(Application base) {
    super(base);
  }

  @Override
  public final Object getSystemService(String name) {
    if (activity != null) {
      return activity.getSystemService(name);
    } else {
      return super.getSystemService(name);
    }
  }

  @Override
  public final void startActivity(Intent intent) {
    if (activity != null) {
      activity.startActivity(intent);
    } else {
      // An activity started from an application context must open in a new task, so this flag is
      // required here.
      intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
      super.startActivity(intent);
    }
  }

}
