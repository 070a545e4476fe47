/*
 * Posts ViewTracker3's scan runnable now and its check runnable 200 ms later on the shared
 * handler, doing nothing when it is null.
 */
package app.ads;

import android.os.Handler;

public final class PingRunnable implements Runnable {
        @Override
        public final void run() {
            Handler handler = ViewTracker3.pendingHandler;
            if (handler != null) {
                handler.post(ViewTracker3.scanRunnable);
                ViewTracker3.pendingHandler.postDelayed(ViewTracker3.checkRunnable, 200L);
            }
        }
    }
