package app.ads;

import app.ads.StringDecoder;

public final class DebugLogRunnable implements Runnable {
    public static final DebugLogRunnable INSTANCE = new DebugLogRunnable();

    @Override
    public final void run() {
        AdTracker.track(StringDecoder.getString(""));
    }
}
