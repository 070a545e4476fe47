/*
 * Sends request Bundles as Intents to a target package and returns a Task that the reply for the
 * same id completes. sendRequest takes a process-wide counter id, records a TaskCompletionSource
 * in pendingRequests, adds reply routes (a shared PendingIntent and replyMessenger), and delivers
 * through a bound messenger if one is set, otherwise by broadcast or service start as
 * TransportResolver decides. completeRequest removes and completes the entry for an id, a
 * scheduled 30-second DelayedTask fails it otherwise, and a TimeoutCancelListener is attached to
 * run on completion.
 */
package app.messenger.ipc;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.collection.CompactMap;
import app.compat.IntentFlags;
import app.datamatrix.BarcodeHelper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.Objects;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

import javax.annotation.concurrent.GuardedBy;

public final class RequestClient {
  public static final Pattern pattern = Pattern.compile(BarcodeHelper.decode(""));
  /**
   * Static and advanced under the RequestClient.class lock, so ids are unique across all instances
   * in the process: 0, 1, 2 and so on.
   */
  public static int requestCounter = 0;
  /**
   * Created lazily under the same class lock, then reused for every request.
   */
  public static PendingIntent replyIntent;
  /**
   * Pending requests keyed by request id.
   */
  @GuardedBy("responseCallbacks")
  public final CompactMap<String, TaskCompletionSource<Bundle>> pendingRequests =
      new CompactMap<>();
  public final Context context;

  public final TransportResolver transportResolver;

  public final ScheduledThreadPoolExecutor scheduler;

  public Messenger replyMessenger;
  public MessengerParcel remoteWrapper;
  public Messenger serviceMessenger;

  public RequestClient(@NonNull Context context) {
    this.context = context;
    transportResolver = new TransportResolver(context);
    // Replies sent to this messenger are handled by MessageHandler on the main looper.
    replyMessenger = new Messenger(new MessageHandler(this, Looper.getMainLooper()));
    ScheduledThreadPoolExecutor scheduledThreadPoolExecutor =
        new ScheduledThreadPoolExecutor(1);
    ScheduledThreadPoolExecutor scheduledThreadPoolExecutor2 =
        scheduledThreadPoolExecutor;
    // One thread handles the timeouts; because the core thread may time out, it exits after 60
    // idle seconds, so an idle client holds no thread.
    scheduledThreadPoolExecutor2.setKeepAliveTime(60, TimeUnit.SECONDS);
    scheduledThreadPoolExecutor2.allowCoreThreadTimeOut(true);
    this.scheduler = scheduledThreadPoolExecutor2;
  }

  public final void completeRequest(String mid, @Nullable Bundle extras) {
    TaskCompletionSource<Bundle> ch;
    synchronized (pendingRequests) {
      // Removing under the lock lets each pending id complete at most once; an id not in the map
      // returns without completing anything.
      ch = pendingRequests.remove(mid);
      if (ch == null) {
        BarcodeHelper.decode("");
        {
          String concat = BarcodeHelper.decode("");
          String valueOf = String.valueOf(mid);
          if (valueOf.length() != 0) {
            concat.concat(valueOf);
          }
        }
        return;
      }
      ch.setResult(extras);
    }
  }

  public final Task<Bundle> sendRequest(Bundle bundle) {
    String id;
    TaskCompletionSource<Bundle> sink = new TaskCompletionSource<>();
    synchronized (RequestClient.class) {
      id = Integer.toString(requestCounter++);
    }
    synchronized (pendingRequests) {
      pendingRequests.put(id, sink);
    }
    Intent messageIntent = new Intent();
    messageIntent.setPackage(BarcodeHelper.decode(""));
    if (transportResolver.resolveTransport() == 2) {
      messageIntent.setAction(BarcodeHelper.decode(""));
    } else {
      messageIntent.setAction(BarcodeHelper.decode(""));
    }
    messageIntent.putExtras(bundle);
    Context ctx = this.context;
    synchronized (RequestClient.class) {
      if (replyIntent == null) {
        Intent intent = new Intent();
        intent.setPackage(BarcodeHelper.decode(""));
        replyIntent =
            PendingIntent.getBroadcast(ctx, 0, intent, IntentFlags.PENDING_INTENT_FLAGS);
      }
      messageIntent.putExtra(BarcodeHelper.decode(""), replyIntent);
    }
    StringBuilder sb = new StringBuilder(id.length() + 5);
    sb.append(BarcodeHelper.decode("")).append(id);
    sb.append(BarcodeHelper.decode(""));
    messageIntent.putExtra(BarcodeHelper.decode(""), sb.toString());
    if (Log.isLoggable(BarcodeHelper.decode(""), 3)) {
      StringBuilder sb2 =
          new StringBuilder(String.valueOf(messageIntent.getExtras()).length() + 8);
      BarcodeHelper.decode("");
      BarcodeHelper.decode("");
    }
    messageIntent.putExtra(BarcodeHelper.decode(""), replyMessenger);
    boolean sent = false;
    // serviceMessenger is used ahead of remoteWrapper when both are set.
    if (serviceMessenger != null || remoteWrapper != null) {
      Message msg = Message.obtain();
      msg.obj = messageIntent;
      try {
        if (serviceMessenger != null) {
          serviceMessenger.send(msg);
        } else {
          Objects.requireNonNull(remoteWrapper.messenger).send(msg);
        }
        sent = true;
      } catch (RemoteException ignored) {
        if (Log.isLoggable(BarcodeHelper.decode(""), 3)) {
          BarcodeHelper.decode("");
          BarcodeHelper.decode("");
        }
      }
    }
    // Without a bound messenger, or when sending through it failed, deliver the intent directly.
    if (!sent) {
      if (transportResolver.resolveTransport() == 2) {
        context.sendBroadcast(messageIntent);
      } else {
        context.startService(messageIntent);
      }
    }
    // The timeout is scheduled for every request, whatever route was used; Runnable::run makes the
    // completion listener run on whichever thread completes the task.
    ScheduledFuture<?> future = scheduler.schedule(new DelayedTask(sink, 0), 30, TimeUnit.SECONDS);
    sink.getTask().addOnCompleteListener(Runnable::run, new TimeoutCancelListener(this, id, future));
    return sink.getTask();
  }
}
