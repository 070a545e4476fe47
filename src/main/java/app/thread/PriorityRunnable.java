/*
 * Sets the running thread to Android's default priority, 0, then runs the wrapped task on that
 * thread.
 */
package app.thread;

import android.os.Process;

public final class PriorityRunnable implements Runnable {
   public final Runnable delegate;

   public PriorityRunnable(Runnable runnable) {
      this.delegate = runnable;
   }

   @Override
   public final void run() {
      Process.setThreadPriority(0);
      this.delegate.run();
   }
}
