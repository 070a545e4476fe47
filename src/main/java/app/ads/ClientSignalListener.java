/*
 * Sends signalConfig to the connected service's loadSignals once a connection arrives, passing a
 * FileStreamCallback bound to this listener. The connecting flag is checked and set inside the
 * synchronized onConnected, so repeat connection callbacks do nothing. signalConfig must be
 * assigned before the connection completes.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdvi;

import java.util.concurrent.ScheduledExecutorService;

public final class ClientSignalListener extends BaseConnectionClient {

    public SignalConfigData signalConfig;

    public ClientSignalListener(Context context, ScheduledExecutorService executor) {
        this.context = context;
        settings = zzt.zzt().zzb();
        this.executor = executor;
    }

    @Override
    public final synchronized void onConnected(@Nullable Bundle bundle) {
        if (this.connecting) {
            return;
        }
        this.connecting = true;
        try {

            this.client.getService().loadSignals(this.signalConfig, new FileStreamCallback(this));

        } catch (RemoteException e) {
            // A remote failure is reported as zzdvi(1); any other Throwable is logged through
            // zzt.zzo().SQ and passed to callback unchanged.
            this.callback.setException(new zzdvi(1));

        } catch (Throwable e) {
            zzt.zzo().SQ(e, StringDecoder.decode(""));
            this.callback.setException(e);
            return;
        }

    }

}
