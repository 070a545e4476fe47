/*
 * Handles a client's connection messages on the client's looper, using the client's sequence
 * number, connecting state and connected state to decide whether each message is acted on or only
 * completed. Messages 1, 2 and 7 carry a ListenerRegistration in obj; they are either dispatched
 * or just notified and unregistered through completeRequest. Messages 3, 4 and 5 report a
 * connection failure through the failure handler and handleResult; message 6 marks the connection
 * suspended. The code assumes no message other than 1, 2 and 7 reaches completeRequest.
 */
package app.signin;

import android.app.PendingIntent;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.availability.ConnectionResult;
import app.binder.HandlerBase;
import app.strings.StringTable;
/**
 * Handler that processes a client's connection messages on the client's looper.
 *
 * @see ClientHandler#completeRequest(Message)
 */
public final class ClientHandler extends HandlerBase {
    /**
     * Its sequence counter, connecting and connected state, stored result and callbacks are read
     * or changed by every handled message.
     */
    public final ClientConnection client;

    public ClientHandler(ClientConnection gmsClient, Looper looper) {
        super(looper);
        client = gmsClient;
    }

    /**
     * Requires message.obj to be a ListenerRegistration; the listener is notified before the
     * registration is unregistered.
     */
    public static final void completeRequest(Message message) {
        ListenerRegistration request = (ListenerRegistration) message.obj;
        request.notifyListener();
        request.unregister();
    }

    @Override
    public final void handleMessage(Message message) {
        // Don't process messages from old connections.
        if (client.sequence.get() != message.arg1) {
            // A message whose arg1 is from an older sequence is not acted on; only 1, 2 and 7 are
            // completed, so their registrations are still notified and released, and any other
            // code is dropped.
            boolean isCallbackMsg = message.what == 2 || message.what == 1 || message.what == 7;
            if (isCallbackMsg) {
                completeRequest(message);
            }
            return;
        }
        // These messages are only handled while connecting.
        if (message.what == 1 || message.what == 7 ||
                message.what == 4 || message.what == 5) {
            // Any of 1, 4, 5 or 7 arriving after connecting has ended is completed without being
            // applied.
            if (!client.isConnecting()) {
                completeRequest(message);
                return;
            }
        }

        if (message.what == 4) {
            client.connectionResult = new ConnectionResult(message.arg2, null, null);
            // When the client reports the failure as retryable and no retry is pending yet, it
            // moves to state 3 and returns without calling the failure handler.
            if (ClientConnection.isRetryable(client) && !client.retryPending) {
                client.setState(3, null);
                return;
            }
            ConnectionResult result = client.connectionResult != null ? client.connectionResult
                    : new ConnectionResult(8, null, null);
            client.failureHandler.onFailure(result);
            client.handleResult(result);
            return;
        } else if (message.what == 5) {
            ConnectionResult result = client.connectionResult != null ? client.connectionResult
                    : new ConnectionResult(8, null, null);
            client.failureHandler.onFailure(result);
            client.handleResult(result);
            return;
        } else if (message.what == 3) {
            // arg2 is the error code, and obj becomes the resolution only when it really is a
            // PendingIntent.
            ConnectionResult result = new ConnectionResult(message.arg2,
                    message.obj instanceof PendingIntent ? (PendingIntent) message.obj : null, null);
            client.failureHandler.onFailure(result);
            client.handleResult(result);
            return;
        } else if (message.what == 6) {
            // Suspension: state 5, then the callbacks get the cause from arg2, which is also kept
            // with the current wall-clock time before state 5 is dispatched.
            client.setState(5, null);
            if (client.connectionCallbacks != null) {
                client.connectionCallbacks.onConnectionSuspended(message.arg2);
            }
            client.errorCode = message.arg2;
            client.errorTime = System.currentTimeMillis();
            ClientConnection.dispatchState(client, 5, 1, null);
            return;
        } else if (message.what == 2 && !client.isConnected()) {
            completeRequest(message);
            return;
        }

        // Only 1, 2 and 7 get here, and only for the current sequence in an allowed state.
        boolean dispatchMsg = message.what == 2 ||
                message.what == 1 || message.what == 7;

        if (dispatchMsg) {
            ListenerRegistration request = (ListenerRegistration) message.obj;
            Object value;
            // The value is read under the registration's own lock.
            synchronized (request) {
                value = request.value;
                if (request.cancelled) {
                    request.toString();
                    StringTable.lookupString("");
                    StringTable.lookupString("");
                    StringTable.lookupString("");
                }
            }
            // Dispatch runs only when a value was present; either way the registration is then
            // marked cancelled and unregistered.
            if (value != null) {
                try {
                    request.dispatch();
                } catch (RuntimeException runtimeException) {
                    throw runtimeException;
                }
            }
            synchronized (request) {
                request.cancelled = true;
            }
            request.unregister();
            return;
        }
        // Some other unknown message
        int what = message.what;
        // Every other code is logged through Log.wtf with a new Exception so the stack trace shows
        // where it came from.
        Log.wtf(StringTable.lookupString(""), new StringBuilder(45).append(StringTable.lookupString("")).append(what).toString(),
                new Exception());
    }
}
