/*
 * Runs one remote task per connection holder when a sign-in result arrives. Under the holder's
 * lock, the first onResult marks the holder bound. If the holder has a connection, it submits a
 * RemoteTask on a shared executor and attaches a TaskRunner2 listener that links the submitted
 * future to the error reporter. Later results find bound already set and return without work.
 */
package app.ads;

import android.os.Bundle;

import androidx.annotation.Nullable;

import app.signin.AdEventLogger;

public final class AdSignalListener implements AdEventLogger.OnResultListener {
    public final ServiceConnectionHolder2 parent;
    public final DeepLink request;
    public final AdErrorReporter handler;

    public AdSignalListener(ServiceConnectionHolder2 serviceConnection, DeepLink signInClientImpl, AdErrorReporter taskCompletionSource) {
        this.parent = serviceConnection;
        this.request = signInClientImpl;
        this.handler = taskCompletionSource;
    }

    @Override
    public final void onFailure(int i) {
    }

    @Override
    public final void onResult(@Nullable Bundle bundle) {
        synchronized (this.parent.lock) {
            ServiceConnectionHolder2 serviceConnection = this.parent;
            // The flag is set before the connection null check, so a holder without a connection
            // uses up its only chance and never submits.
            if (!serviceConnection.bound) {
                serviceConnection.bound = true;
                Connection iSignInCallbacks = this.parent.connection;
                if (iSignInCallbacks == null) {
                    return;
                }
                DeepLink signInClientImpl = this.request;
                AdErrorReporter taskCompletionSource = this.handler;
                TaskFuture submit = com.google.android.gms.internal.ads.CJD_2.SXt7.submit(new RemoteTask(this, iSignInCallbacks, signInClientImpl, taskCompletionSource, 0));
                taskCompletionSource.addListener(new TaskRunner2(taskCompletionSource, submit, 2, null), com.google.android.gms.internal.ads.CJD_2.J4fluk);
                return;
            }
            return;
        }
    }
}
