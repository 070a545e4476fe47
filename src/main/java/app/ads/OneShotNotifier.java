package app.ads;

import java.util.Set;

/**
 * An extension of {@link ListenerSet} that dispatches events once only to listeners. Events
 * dispatched afterwards are ignored.
 */
public final class OneShotNotifier extends ListenerSet {
  public boolean dispatched = false;

  public OneShotNotifier(Set listeners) {
    super(listeners);
  }

  public final synchronized void dispatchOnce() {
    if (!dispatched) {
      queueEvent(listener -> ((Completable) listener).onFinished());
      dispatched = true;
    }
  }
}
