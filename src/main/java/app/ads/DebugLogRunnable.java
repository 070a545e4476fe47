/*
 * Stateless Runnable shared through INSTANCE; each run passes one fixed decoded string to
 * AdTracker.track.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class DebugLogRunnable implements Runnable {
    public static final DebugLogRunnable INSTANCE = new DebugLogRunnable();

    @Override
    public final void run() {
        AdTracker.track(StringDecoder.getString(""));
    }
}
