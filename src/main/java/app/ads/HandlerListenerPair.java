/*
 * Holds a Handler and a PlayerEventListener together in two final fields set once by the
 * constructor.
 */
package app.ads;

import android.os.Handler;

public final class HandlerListenerPair {

    public final Handler handler;
    public final PlayerEventListener listener;

    public HandlerListenerPair(Handler handler, PlayerEventListener listener) {
        this.handler = handler;
        this.listener = listener;
    }
}
