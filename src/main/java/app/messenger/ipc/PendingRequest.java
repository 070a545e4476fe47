/*
 * Base class for one outgoing request. It holds the id, message type and data bundle that
 * MessageDispatchTask puts into a Message, plus a TaskCompletionSource whose task the caller waits
 * on. Subclasses decide the ack flag and turn reply data into a result through succeed, while fail
 * completes the task with a zzq exception instead.
 */
package app.messenger.ipc;

import android.os.Bundle;
import android.util.Log;

import logging.ErrorLogger;
import app.strings.StringTable;
import com.google.android.gms.cloudmessaging.zzq;
import com.google.android.gms.tasks.TaskCompletionSource;

public abstract class PendingRequest<T> {

    /**
     * Completed once, by succeed or fail. TaskCompletionSource.setResult and setException throw if
     * the task has already completed, so a second completion is an error.
     */
    public final TaskCompletionSource<T> completion;

    /**
     * Sent as Message.arg1 and used as the key in the manager's runningRequests.
     */
    public final int requestId;
    /**
     * Sent as Message.what; BundleRequest always uses 1.
     */
    public final int messageType;
    public final Bundle data;

    public PendingRequest(int requestId, int messageType, Bundle data) {
        this.completion = new TaskCompletionSource<>();
        this.requestId = requestId;
        this.messageType = messageType;
        this.data = data;
    }

    /** Flag sent along with the request data in the outgoing message. */
    public abstract boolean requiresAck();

    /** Handles the data of a reply message. */
    public abstract void handleResult(Bundle bundle);

    public final void succeed(T result) {
        if (Log.isLoggable(StringTable.decode(""), 3)) {
            String valueOf = String.valueOf(this);
            String valueOf2 = String.valueOf(result);
            int length = valueOf.length();
            int length2 = valueOf2.length();
            StringBuilder sb = new StringBuilder(16 + length + length2);
            ErrorLogger.join("", "", "");
        }
        this.completion.setResult(result);
    }

    public final void fail(zzq error) {
        if (Log.isLoggable(StringTable.decode(""), 3)) {
            String valueOf = String.valueOf(this);
            String valueOf2 = String.valueOf(error);
            int length = valueOf.length();
            int length2 = valueOf2.length();
            StringBuilder sb = new StringBuilder(14 + length + length2);
            ErrorLogger.join("", "", "");
        }
        this.completion.setException(error);
    }

    @Override
    public final String toString() {
        // Reports the message type, id and ack flag. This is the text the debug paths build from
        // when they stringify a request.
        int i = this.messageType;
        int i2 = this.requestId;
        boolean requiresAck = requiresAck();
        StringBuilder sb = new StringBuilder(55);
        sb.append(StringTable.decode(""));
        sb.append(i);
        sb.append(StringTable.decode(""));
        sb.append(i2);
        sb.append(StringTable.decode(""));
        sb.append(requiresAck);
        sb.append(StringTable.decode(""));
        return sb.toString();
    }
}
