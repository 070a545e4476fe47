/*
 * Mutable hold count stored per key in WakeLockManager.counters; the FlagHolder constructor
 * ignores its argument.
 */
package core.wakelock;

import flags.FlagHolder;

public final class HoldCounter {
   public int count;

   public HoldCounter() {
   }

   public HoldCounter(FlagHolder flagHolder) {
      this();
   }
}
