/*
 * Message listener that queues a BackgroundTask with selector 5 on the gate's executor when
 * MessageGate.shouldHandle accepts the parameter map. Otherwise it does nothing.
 */
package app.ads;

import java.util.Map;

public final class ExecuteOnGateHandler implements GmsgListener {
    public final MessageGate gate;

    public ExecuteOnGateHandler(MessageGate messageGate) {
        this.gate = messageGate;
    }

    @Override // app.ads.GmsgListener
    public final void handle(Object obj, Map map) {
        if (!MessageGate.shouldHandle(this.gate, map)) {
            return;
        }
        this.gate.executor.execute(new BackgroundTask(this, 5));
    }
}
