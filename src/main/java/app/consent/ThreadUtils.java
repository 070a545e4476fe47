/*
 * Holds a handler bound to the main looper and a single-thread executor, both created once in the
 * static initializer, and checks that the caller is on the main thread.
 */
package app.consent;

import app.strings.StringTable;

import android.os.Handler;
import android.os.Looper;

/** Utility class for working with thread-sensitive operations. */
public final class ThreadUtils {
  public static final Handler mainHandler;
  public static final SingleThreadExecutor helper;

  static {
    Looper mainLooper = Looper.getMainLooper();
    mainHandler = new Handler(mainLooper);
    StringTable.Strings.lookup("");
    helper = new SingleThreadExecutor();
  }

  public static void assertMainThread() {
    if (Looper.myLooper() != Looper.getMainLooper()) {
      throw new IllegalStateException(StringTable.Strings.lookup(""));
    }
  }
}
