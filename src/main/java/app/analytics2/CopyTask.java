/*
 * Runnable that, when run, copies the owner ScreenTracker's lastMainScreen value at that moment
 * into its lastTrackedScreen field.
 */
package app.analytics2;

public final class CopyTask implements Runnable {
   public final ScreenTracker owner;

   @Override
   public final void run() {
      this.owner.lastTrackedScreen = this.owner.lastMainScreen;
   }

   public CopyTask(ScreenTracker owner) {
      this.owner = owner;
   }
}
