/*
 * Sends one error to a required primary handler and then, if present, to a secondary callback
 * twice: once with the full error and once with its code. Each remote call sits in its own try
 * block, so a RemoteException is only logged and never stops the next call.
 */
package app.ads;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

import app.datamatrix.BarcodeHelper.StringDecoder;
public final class ListenerDispatcher implements ErrorListener {
    public final EventDelegate primary;
    public final AdLoadCallback2 secondary;

    public ListenerDispatcher(EventDelegate primary, AdLoadCallback2 secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public final void dispatch(final zze error) {
        this.primary.handle(error);
        if (this.secondary != null) {
            try {
                this.secondary.onConfigured(error);
            } catch (RemoteException e) {
                AdLogger.warnWithCause(StringDecoder.decode(""), e);
            }
        }

        if (this.secondary != null) {
            try {
                this.secondary.onErrorCode(error.zza);
            } catch (RemoteException e) {
                AdLogger.warnWithCause(StringDecoder.decode(""), e);
            }
        }

    }
}
