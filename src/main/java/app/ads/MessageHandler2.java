/*
 * Makes dispatchMessage final and routes it through handleDispatch, so subclasses override
 * handleDispatch to intercept messages. The default handleDispatch keeps the standard Handler
 * dispatch.
 */
package app.ads;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class MessageHandler2 extends Handler {
    public MessageHandler2() {
    }

    public void handleDispatch(Message msg) {
        super.dispatchMessage(msg);
    }

    public MessageHandler2(Looper looper) {
        super(looper);
    }

    @Override
    public final void dispatchMessage(Message msg) {
        handleDispatch(msg);
    }
}
