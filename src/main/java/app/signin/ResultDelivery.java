/*
 * Binder stub that hands one connection result to a ClientConnection. deliverResult posts a
 * PostResultTask to the client's handler as message 1 tagged with clientId, then drops its client
 * reference.
 */
package app.signin;

import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.strings.StringTable;
public final class ResultDelivery extends BinderStub {
    @Nullable
    public ClientConnection client;
    public final int clientId;

    public ResultDelivery(@NonNull ClientConnection client, int clientId) {
        this.client = client;
        this.clientId = clientId;
    }

    public final void deliverResult(int resultCode, @NonNull IBinder serviceBinder, @Nullable Bundle data) {
        Checks.checkNotNull(this.client, StringTable.decode(""));
        ClientConnection client = this.client;
        int i = this.clientId;
        Handler handler = client.handler;
        handler.sendMessage(handler.obtainMessage(1, i, -1, new PostResultTask(client, resultCode, serviceBinder, data)));
        // Clearing client makes delivery one-shot: a second call hits the checkNotNull guard, and
        // the stub no longer keeps the connection reachable.
        this.client = null;
    }
}
