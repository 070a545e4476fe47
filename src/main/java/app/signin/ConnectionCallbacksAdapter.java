/*
 * Forwards connect and suspend events from a ClientConnection to an ApiListener, dropping the
 * connect Bundle.
 */
package app.signin;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.apimanager.ApiListener;

public final class ConnectionCallbacksAdapter implements ClientConnection.ConnectionCallbacks {
    public final ApiListener listener;
    public ConnectionCallbacksAdapter(ApiListener listener) {
        this.listener = listener;
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        listener.onConnected();
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        // The cause code is passed on unchanged.
        listener.onConnectionSuspended(cause);
    }
}
