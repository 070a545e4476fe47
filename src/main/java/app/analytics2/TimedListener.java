/*
 * Holds a Clock that is checked to be non-null at construction, and a mutable lastTime that starts
 * at zero.
 */
package app.analytics2;

import app.signin.Preconditions;
import app.util4.Clock;

public final class TimedListener {
   public final Clock listener;
   public long lastTime;

   public TimedListener(Clock listener) {
      Preconditions.checkNotNull(listener);
      this.listener = listener;
   }
}
