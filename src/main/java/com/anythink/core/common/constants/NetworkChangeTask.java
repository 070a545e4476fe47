/*
 * Runnable that NetworkChangeReceiver queues when connectivity is available; running it flushes
 * the shared EventReporter, and the stored receiver reference is not read.
 */
package com.anythink.core.common.constants;

import com.anythink.core.common.EventReporter;

final class NetworkChangeTask implements Runnable {
    public final NetworkChangeReceiver receiver;

    public NetworkChangeTask(NetworkChangeReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        EventReporter.getInstance().flush();
    }
}
