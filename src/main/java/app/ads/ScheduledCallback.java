/*
 * Captures a force flag and timestamp so that run, whenever an executor calls it, passes them
 * unchanged to the owner's controller update.
 */
package app.ads;

public final class ScheduledCallback implements Runnable {
   public final AdWebView owner;
   public final boolean force;
   public final long timestamp;

   public ScheduledCallback(AdWebView owner, boolean force, long timestamp) {
      this.owner = owner;
      this.force = force;
      this.timestamp = timestamp;
   }

   @Override
   public final void run() {
      this.owner.controller.update(this.force, this.timestamp);
   }
}
