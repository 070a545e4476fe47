/*
 * Processes one broadcast on the receiver's worker thread after onReceive has called goAsync. If
 * the intent carries a wrapped Intent extra, that inner intent goes to handleIntent; otherwise the
 * whole intent goes to handleIntentAsync. The returned code becomes the result code only for
 * ordered broadcasts.
 */
package app.messenger.ipc;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import app.strings.StringTable;
import java.util.Objects;

public final class IntentTask implements Runnable {

    public final Intent intent;
    public final IntentHandlingReceiver receiver;
    public final boolean ordered;
    public final BroadcastReceiver.PendingResult pendingResult;
    public final Context context;

    public IntentTask(IntentHandlingReceiver receiver, Intent intent, Context context, boolean ordered,
            BroadcastReceiver.PendingResult pendingResult) {
        this.receiver = receiver;
        this.intent = intent;
        this.context = context;
        this.ordered = ordered;
        this.pendingResult = pendingResult;
    }

    @Override
    public final void run() {
        IntentHandlingReceiver receiver = this.receiver;
        Intent intent = this.intent;
        Context context = this.context;
        boolean ordered = this.ordered;
        BroadcastReceiver.PendingResult result = this.pendingResult;
        Objects.requireNonNull(receiver);
        try {
            Parcelable wrapped = intent.getParcelableExtra(StringTable.decode(""));
            // An extra of any other Parcelable type counts as absent, so the outer intent takes
            // the async path.
            Intent wrappedIntent = wrapped instanceof Intent ? (Intent) wrapped : null;
            int resultCode = wrappedIntent != null ? receiver.handleIntent(context, wrappedIntent) : receiver.handleIntentAsync(context, intent);
            if (ordered) {
                result.setResultCode(resultCode);
            }
        } finally {
            // finish sits in finally so that an exception thrown by either handler still ends the
            // pending broadcast.
            result.finish();
        }
    }
}
