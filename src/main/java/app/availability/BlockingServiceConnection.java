/*
 * Turns an asynchronous service binding into a blocking call. onServiceConnected puts each
 * delivered binder on a queue, and getBinder waits on a worker thread for one to arrive. Each
 * instance hands out a binder at most once: the used flag is set before waiting, so a second
 * getBinder call throws IllegalStateException even if the first one timed out.
 */
package app.availability;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import androidx.annotation.NonNull;

import app.strings.StringTable;
import app.signin.Preconditions;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class BlockingServiceConnection implements ServiceConnection {
  public final LinkedBlockingQueue<IBinder> binderQueue;
  public boolean connectionUsed;

  public BlockingServiceConnection() {
    connectionUsed = false;
    binderQueue = new LinkedBlockingQueue<>();
  }

  @NonNull
  public final IBinder getBinder() throws InterruptedException, TimeoutException {
    TimeUnit units = TimeUnit.MILLISECONDS;
    // The wait below blocks its thread, so calls from the main thread are rejected before anything
    // is queued or marked as used.
    Preconditions.checkNotOnMainThread(StringTable.decodeString(""));
    if (connectionUsed) {
      throw new IllegalStateException(StringTable.decodeString(""));
    }
    connectionUsed = true;
    // Waits up to 10000 ms (10 s). A null from poll means no binder arrived in that time, which is
    // reported as TimeoutException.
    IBinder bindResult = binderQueue.poll(10000L, units);
    if (bindResult == null) {
      throw new TimeoutException(StringTable.decodeString(""));
    }
    return bindResult;
  }

  @Override
  public final void onServiceConnected(@NonNull ComponentName name, @NonNull IBinder service) {
    // add on an unbounded LinkedBlockingQueue never blocks, so the connection callback returns at
    // once.
    binderQueue.add(service);
  }

  @Override
  public final void onServiceDisconnected(@NonNull ComponentName name) {}
}
