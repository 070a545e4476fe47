/*
 * Holds running, ready and progress values behind synchronized accessors. resolveReady returns the
 * stored ready value once initialized is set, and otherwise echoes the caller's appReady.
 */
package app.ads;

import java.util.concurrent.atomic.AtomicBoolean;

public final class FlagState {

  public boolean running = false;
  public boolean ready = false;
  public float progress = 0;
  public final AtomicBoolean initialized = new AtomicBoolean(false);

  public synchronized boolean isRunning() {
    return running;
  }

  public synchronized float getProgress() {
    return progress;
  }

  public synchronized boolean resolveReady(boolean appReady) {
    if (initialized.get()) {
      return ready;
    }
    return appReady;
  }

}
