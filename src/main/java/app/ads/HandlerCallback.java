/*
 * Handles a handler message by walking the counter's listener holders and flushing each holder
 * marked as pending.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.CopyOnWriteArraySet;

/** Dispatches pending events of each holder until another message is queued. */
public final class HandlerCallback implements Handler.Callback {
  public final EventCounter dispatcher;

  public HandlerCallback(EventCounter dispatcher) {
    this.dispatcher = dispatcher;
  }

  @Override
  public final boolean handleMessage(Message msg) {
    EventCounter counter = dispatcher;
    for (ValueHolder2 holder : (CopyOnWriteArraySet<ValueHolder2>) counter.listeners) {
      ListenerNotifier notifier = counter.notifier;
      // A holder is flushed only when pendingFlag is set and hasPending is clear. Its queue is
      // drained, replaced with a fresh ListenerQueue and the flag reset before dispatch, so events
      // added during dispatch land in the new queue.
      if (!holder.hasPending && holder.pendingFlag) {
        IntKeySet drained = holder.listeners.drain();
        holder.listeners = new ListenerQueue();
        holder.pendingFlag = false;
        notifier.dispatch(holder.value, drained);
      }
      // Stops early once another message with what 0 is waiting, leaving the later holders for
      // that message. Returning true marks the message as handled.
      if (((HandlerMessenger) counter.messenger).handler.hasMessages(0)) {
        break;
      }
    }
    return true;
  }
}
