/*
 * Connects to SignalServiceClient and, once connected, sends one request chosen by requestType,
 * with replies handled by ParcelCallback. Any failure to connect or to send completes result with
 * zzdvi(1).
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Bundle;
import android.os.Looper;
import android.os.RemoteException;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.availability.ConnectionStatus;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzdvi;

public final class ConnectionClient extends SignalClientBase {
    public String pendingName;
    /**
     * Selects what onConnected sends: 2 sends request and 3 sends pendingName. Any other value,
     * including this default, fails result instead.
     */
    public int requestType = 1;

    public ConnectionClient(Context context) {
        Looper looper = zzt.zzt().zzb();
        this.client = new SignalServiceClient(context, looper, this, this);
    }

    @Override
    public final void onConnected(@Nullable Bundle bundle) {
        synchronized (this.lock) {
            // Because the connected flag is checked and set under lock, only the first onConnected
            // call sends a request.
            if (!this.connected) {
                this.connected = true;
                try {
                    int i = this.requestType;
                    if (i == 2) {
                        this.client.getService().requestWithParcel(this.request, new ParcelCallback(this));
                        return;
                    } else if (i == 3) {
                        this.client.getService().requestWithName(this.pendingName, new ParcelCallback(this));
                        return;
                    } else {
                        this.result.zze(new zzdvi(1));
                    }
                } catch (RemoteException | IllegalArgumentException e) {
                    this.result.zze(new zzdvi(1));
                } catch (Throwable th) {
                    // Unexpected throwables are reported before the result is failed, whereas
                    // remote and argument errors only fail it.
                    zzt.zzo().reportException(th, Strings.StringDecoder.decode(""));
                    this.result.zze(new zzdvi(1));
                }
            }
        }
    }

    @Override
    public final void onConnectionFailed(@NonNull ConnectionStatus connectionResult) {
        AdLogger.zze(Strings.StringDecoder.decode(""));
        this.result.zze(new zzdvi(1));
    }
}
