/*
 * Wraps an Android Handler as a MessageSink, pairing its Message objects with PooledMessage
 * wrappers drawn from a static pool shared by every instance. The obtain methods take a wrapper
 * from the pool, or create one when it is empty, and fill it from the Handler; sendMessageAtFront
 * sends the wrapped message, then calls recycle on the wrapper.
 */
package app.ads;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Objects;

public final class HandlerMessenger implements MessageSink {

    /**
     * 50 is only the initial capacity, not a bound; every access goes through a lock on this list.
     */
    public static final ArrayList<PooledMessage> messagePool = new ArrayList<>(50);

    public static PooledMessage obtainPooledMessage() {
        synchronized (messagePool) {
            // Removing the last element avoids shifting the rest of the list, keeping each take
            // constant time.
            return messagePool.isEmpty() ? new PooledMessage(null) : messagePool
                    .remove(messagePool.size() - 1);
        }
    }

    public final Handler handler;

    public HandlerMessenger(Handler sourceHandler) {
        handler = sourceHandler;
    }

    public final PooledMessage obtainMessageWithObject(int what, @Nullable Object object) {
        PooledMessage message = obtainPooledMessage();
        message.message =
                handler.obtainMessage(what, object);
        return message;
    }

    public final PooledMessage obtainMessage(int what) {
        PooledMessage message = obtainPooledMessage();
        message.message = handler.obtainMessage(what);
        return message;
    }

    public final boolean post(Runnable runnable) {
        return handler.post(runnable);
    }

    public final boolean sendEmptyMessage(int what) {
        return handler.sendEmptyMessage(what);
    }

    public final boolean sendMessageAtFront(PooledMessage message) {
        Message pending = message.message;
        // Throws NullPointerException before anything is sent if the wrapper holds no message.
        Objects.requireNonNull(pending);
        boolean result =
                handler.sendMessageAtFrontOfQueue(pending);
        message.recycle();
        return result;
    }

    public final void removeMessages() {
        // Removes only pending messages whose what value is 2.
        handler.removeMessages(2);
    }
}
