/*
 * Handles one reply Message. It takes the request id from arg1, and under the manager's lock it
 * removes that request from runningRequests and calls maybeUnbind. Outside the lock it then either
 * fails the request or hands it the reply data.
 */
package app.messenger.ipc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import app.strings.StringTable;
import com.google.android.gms.cloudmessaging.zzq;

// Handles the reply messages for running requests.
public final class ResponseCallback implements Handler.Callback {
    public final ServiceConnectionManager owner;

    public ResponseCallback(ServiceConnectionManager manager) {
        this.owner = manager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        ServiceConnectionManager manager = this.owner;
        int requestId = message.arg1;
        if (Log.isLoggable(StringTable.decode(""), 3)) {
            StringTable.decode("");
            StringTable.decode("");
        }
        PendingRequest<?> request;
        synchronized (manager) {
            request = manager.runningRequests.get(requestId);
            if (request == null) {
                StringTable.decode("");
                StringTable.decode("");
                // A reply for an id that is not running, such as one already answered and removed,
                // is consumed without effect.
                return true;
            }
            manager.runningRequests.remove(requestId);
            manager.maybeUnbind();
        }
        Bundle data = message.getData();
        // A true flag in the reply data fails the request with a zzq error; otherwise the subclass
        // parses the data through handleResult.
        if (data.getBoolean(StringTable.decode(""), false)) {
            request.fail(new zzq(StringTable.decode(""), null));
        } else {
            request.handleResult(data);
        }
        // Returning true marks the message as handled in every case.
        return true;
    }
}
