/*
 * Connection client that asks a remote service for signals for the AppInfoParcel held in session.
 * Once connected it sends one request, with a FileStreamCallback bound to this handler. Failures
 * to send, and suspended connections, complete the inherited listener with an exception.
 */
package app.ads;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdvi;

import app.strings.StringTable;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

public final class ScheduledSignalHandler extends BaseConnectionClient {
    public AppInfoParcel session;

    public ScheduledSignalHandler(Context context, ScheduledExecutorService scheduledExecutorService) {
        this.context = context;
        // The looper comes from zzt.zzt().zzb() and is stored on the base client before any
        // connection callbacks.
        this.looper = zzt.zzt().zzb();
        this.executor = scheduledExecutorService;
    }

    @Override
    public final synchronized void onConnected(@Nullable Bundle bundle) {
        // The request is sent only on the first connection.
        if (!this.connecting) {
            this.connecting = true;
            try {
                this.service.getRemoteService().requestSignals(this.session, new FileStreamCallback(this));
            } catch (RemoteException e) {
                // A RemoteException becomes zzdvi(1), so its original cause is not passed on to
                // the listener.
                this.listener.setException(new zzdvi(1));
            } catch (Throwable th) {
                // Other failures are reported through zzt.zzo().SQ and then forwarded to the
                // listener unchanged.
                String message = StringTable.BarcodeHelper.decode("");
                zzt.zzo().SQ(th, message);
                this.listener.setException(th);
            }
        }
    }

    @Override
    public final void onConnectionSuspended(int i) {
        // Locale.US keeps the formatted cause number in ASCII digits on every device locale.
        String format = String.format(Locale.US, StringTable.BarcodeHelper.decode(""), Integer.valueOf(i));
        AdLogger.log(format);
        this.listener.setException(new zzdvi(format));
    }
}
