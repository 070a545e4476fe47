/*
 * Runnable that captures two TimedToken values, a timestamp and a flag, then passes them to
 * ScreenTracker.logScreenChange with a null final argument. The call happens on whichever thread
 * executes the task.
 */
package app.analytics2;

public final class EventTask implements Runnable {
   public final ScreenTracker service;
   public final TimedToken first;
   public final TimedToken second;
   public final long timestamp;
   public final boolean flag;

   @Override
   public final void run() {
      this.service.logScreenChange(this.first, this.second, this.timestamp, this.flag, null);
   }

   public EventTask(ScreenTracker service, TimedToken first, TimedToken second, long timestamp, boolean flag) {
      this.service = service;
      this.first = first;
      this.second = second;
      this.timestamp = timestamp;
      this.flag = flag;
   }
}
