/*
 * Watches content changes and bumps a generation counter on each one.
 */
package app.analytics;

import android.database.ContentObserver;
import android.os.Handler;

public final class FlagChangeObserver2 extends ContentObserver {
  public FlagChangeObserver2() {
    super((Handler)null);
  }

  @Override
  public final void onChange(boolean selfChange) {
    // Bumps the shared generation counter in CachedConfigValue; the change's URI and selfChange
    // are not used.
    CachedConfigValue.incrementGeneration();
  }
}
