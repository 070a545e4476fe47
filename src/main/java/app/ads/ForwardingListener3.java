/*
 * Lifecycle listener that relays resume and pause to a replaceable delegate. Both calls do nothing
 * while the delegate is null.
 */
package app.ads;

public final class ForwardingListener3 extends BaseListener implements LifecycleListener {
   public LifecycleListener listener;

   @Override
   public final synchronized void onResume() {
      if (listener != null) {
          listener.onResume();
      }
   }

   @Override
   public final synchronized void onPause() {
      if (listener != null) {
          listener.onPause();
      }
   }
}
