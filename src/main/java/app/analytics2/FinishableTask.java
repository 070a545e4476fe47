/*
 * Base for helpers with a one-shot finish step. Construction increments owner.sessionManager.
 * finish runs doFinish, then increments owner.dbHelper and sets finished, and checkFinished throws
 * until that has happened.
 */
package app.analytics2;

import app.strings.StringTable;
public abstract class FinishableTask extends AppHelper {
   public boolean finished;

   public FinishableTask(Checks owner) {
      super(owner);
      this.owner.sessionManager++;
   }

   public abstract void doFinish();

   public final void checkFinished() {
      if (!this.finished) {
         throw new IllegalStateException(StringTable.lookup(""));
      }
   }

   /**
    * A second call throws before doFinish runs. If doFinish throws, finished stays false, so the
    * counter is not bumped and finish can be called again.
    */
   public final void finish() {
      if (this.finished) {
         throw new IllegalStateException(StringTable.lookup(""));
      } else {
         this.doFinish();
         this.owner.dbHelper++;
         this.finished = true;
      }
   }
}
