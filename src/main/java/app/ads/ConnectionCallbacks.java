/*
 * Connection callbacks that update the signals held by a ServiceConnectionHolder while holding its
 * lock. Every callback ends with notifyAll, so threads waiting on that lock wake after connect and
 * after suspend.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.Bundle;
import android.os.DeadObjectException;

import androidx.annotation.Nullable;

/**
 * 调用{@link #onConnected(Bundle)}, {@link #onConnectionSuspended(int)}，
 * 对{@link ServiceConnectionHolder}进行赋值和锁操作
 */

public final class ConnectionCallbacks implements LogHelper.ClientConnection.Callbacks {

    public final ServiceConnectionHolder owner;

    public ConnectionCallbacks(ServiceConnectionHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        // Holding owner.lock makes the write to signals and the notify one step for threads
        // waiting on the same lock.
        synchronized (owner.lock) {
            try {
                if (owner.client != null) {
                    // If there is no client, signals is left unchanged but waiters are still
                    // woken.
                    owner.signals = owner.client.getSignals();
                }
            } catch (DeadObjectException e) {
                LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
                // A dead remote object is logged and the holder is disconnected, instead of the
                // exception leaving the callback.
                ServiceConnectionHolder.disconnect(owner);
            }

            owner.lock.notifyAll();
        }
    }

    @Override
    public final void onConnectionSuspended(int cause) {
        synchronized (owner.lock) {
            // Clears signals so that waiters see there is no connection.
            owner.signals = null;
            owner.lock.notifyAll();
        }
    }
}
