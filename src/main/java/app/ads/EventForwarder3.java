/*
 * Relays remote ad-load callbacks to the EventSender held by the wrapped AdLoadTask2, tagging each
 * with that task's timestamp. Two callbacks forward an error code through sendWithCodeAt, taken
 * either as the raw int or from the received object's zza field; the third builds a SignalPayload
 * from decoded text and sends it through sendMessage.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

import java.util.Objects;

public final class EventForwarder3 extends ServiceStub2 {
    public final AdLoadTask2 task;

    public EventForwarder3(AdLoadTask2 adLoadTask2) {
        this.task = adLoadTask2;
    }

    @Override
    public final void zze(int i) throws RemoteException {
        AdLoadTask2 adLoadTask2 = this.task;
        adLoadTask2.listener.sendWithCodeAt(adLoadTask2.timestamp, i);
    }

    @Override
    public final void zzf(zze zzeVar) throws RemoteException {
        AdLoadTask2 adLoadTask2 = this.task;
        adLoadTask2.listener.sendWithCodeAt(adLoadTask2.timestamp, zzeVar.zza);
    }

    @Override
    public final void zzg() throws RemoteException {
        AdLoadTask2 adLoadTask2 = this.task;
        EventSender service = adLoadTask2.listener;
        long j = adLoadTask2.timestamp;
        // Fails fast with NullPointerException, before any payload is built, when the task has no
        // listener.
        Objects.requireNonNull(service);
        SignalPayload signalPayload = new SignalPayload(StringDecoder.decode(""));
        signalPayload.timestampMs = j;
        signalPayload.errorMessage = StringDecoder.decode("");
        service.sendMessage(signalPayload);
    }
}
