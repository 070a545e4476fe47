package app.messenger.ipc;

import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.strings.StringTable;
import app.thread.NamedThreadFactory;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

/** IPC message handler implemented as a broadcast receiver. */
public abstract class IntentHandlingReceiver extends BroadcastReceiver {

    // Single worker thread that is allowed to time out when idle, so the pool is never shut down.
    public final ExecutorService executor = threads();

    private static ExecutorService threads() {
        NamedThreadFactory threadFactory = new NamedThreadFactory(StringTable.decode(""));
        ThreadPoolExecutor pool = new ThreadPoolExecutor(
                1, 1, 60, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(),
                threadFactory);
        pool.allowCoreThreadTimeOut(true);
        return Executors.unconfigurableExecutorService(pool);
    }

    /**
     * Handle an IPC Intent.
     * @param context Context provided by {@link BroadcastReceiver#onReceive(Context, Intent)}.
     * @param request Incoming IPC request.
     * @return The result code set on ordered broadcasts.
     */
    public abstract int processMessage(
            @NonNull Context context, @NonNull IntentMessage request);

    /** Handles the broadcast asynchronously on {@link #executor}. */
    @Override
    public final void onReceive(@NonNull Context context, @NonNull Intent intent) {
        if (intent == null) {
            return;
        }
        boolean ordered = isOrderedBroadcast();
        BroadcastReceiver.PendingResult operation = goAsync();
        executor.execute(new IntentTask(this, intent, context, ordered, operation));
    }

    /** Called with the remaining extras of a wrapped intent whose action matches. */
    public void onIntentExtras(@NonNull Bundle extras) {}

    public final int handleIntent(@NonNull Context context, @NonNull Intent intent) {
        // Send the pending intent carried in the extras, if any.
        PendingIntent pendingIntent = intent.getParcelableExtra(StringTable.decode(""));
        if (pendingIntent != null) {
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                StringTable.decode("");
                StringTable.decode("");
            }
        }
        // Get the rest of the extras...
        Bundle extras = intent.getExtras();
        if (extras != null) {
            extras.remove(StringTable.decode(""));
        } else {
            extras = new Bundle();
        }
        if (StringTable.decode("").equals(intent.getAction())) {
            onIntentExtras(extras);
            return -1;
        }
        StringTable.decode("");
        StringTable.decode("");
        return 500;
    }

    /** Sends the intent's message id to the IPC client, if present, and passes the intent to {@link #processMessage}. */
    public final int handleIntentAsync(@NonNull Context context, @NonNull Intent intent) {
        if (intent.getExtras() == null) {
            return 500;
        }

        Task<?> async;
        String placeholder = intent.getStringExtra(StringTable.decode(""));
        if (TextUtils.isEmpty(placeholder)) {
            async = Tasks.forResult(null);
        } else {
            Bundle request = new Bundle();
            request.putString(StringTable.decode(""), placeholder);
            MessengerIpcClient client = MessengerIpcClient.getInstance(context);
            int uid;
            synchronized (client) {
                uid = client.nextId++;
            }
            async = client.send(new BooleanAckRequest(uid, request));
        }

        int type = processMessage(context, new IntentMessage(intent));

        try {
            Tasks.await(async, 1L, TimeUnit.SECONDS);
        } catch (ExecutionException | InterruptedException | TimeoutException e) {
            int length = String.valueOf(e).length();
            StringBuilder sb = new StringBuilder(20 + length);
            StringTable.decode("");
            StringTable.decode("");
        }

        return type;
    }
}
