/*
 * Turns each ad callback into a message for the host task's listener. The success-type callbacks
 * each build a new SignalPayload, stamped with the host's timestamp and an event tag, and send it
 * through sendMessage. The two failure callbacks instead call sendWithCode with that timestamp and
 * a numeric code. Host fields are read on every call, so a later change to the host's timestamp or
 * listener affects the events that follow.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.StringDecoder;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zze;

/** Forwards ad lifecycle callbacks to the listener of an {@link AdLoadTask2}. */
public final class EventRelay extends ServiceBinderStub {
    /**
     * Shared with the task that created this relay; every callback reads the listener and
     * timestamp from it.
     */
    public final AdLoadTask2 host;

    public EventRelay(AdLoadTask2 parent) {
        host = parent;
    }

    @Override
    public final void onAdMetadata(AppInfoService metadata) throws RemoteException {
        AdLoadTask2 task = host;
        SignalPayload payload = new SignalPayload(StringDecoder.decode(""));
        payload.timestamp = task.timestamp;
        payload.event = StringDecoder.decode("");
        // The metadata event is the only one that also copies the service's name and version.
        payload.name = metadata.getName();
        payload.version = metadata.getVersion();
        task.listener.sendMessage(payload);
    }

    @Override
    public final void onAdFailedToLoad(zze error) throws RemoteException {
        // Uses the error's zza field as the code, so failed loads and onError reach the listener
        // through the same sendWithCode path.
        host.listener.sendWithCode(host.timestamp, error.zza);
    }

    @Override
    public final void onError(int code) throws RemoteException {
        host.listener.sendWithCode(host.timestamp, code);
    }

    @Override
    public final void onAdLoaded() throws RemoteException {
        AdLoadTask2 task = host;
        SignalPayload payload = new SignalPayload(StringDecoder.decode(""));
        payload.timestamp = task.timestamp;
        payload.event = StringDecoder.decode("");
        task.listener.sendMessage(payload);
    }

    @Override
    public final void onAdOpened() throws RemoteException {
        AdLoadTask2 task = host;
        SignalPayload payload = new SignalPayload(StringDecoder.decode(""));
        payload.timestamp = task.timestamp;
        payload.event = StringDecoder.decode("");
        task.listener.sendMessage(payload);
    }

    @Override
    public final void onAdClosed() throws RemoteException {
        AdLoadTask2 task = host;
        SignalPayload payload = new SignalPayload(StringDecoder.decode(""));
        payload.timestamp = task.timestamp;
        payload.event = StringDecoder.decode("");
        task.listener.sendMessage(payload);
    }

    @Override
    public final void onAdImpression() throws RemoteException {
        AdLoadTask2 task = host;
        SignalPayload payload = new SignalPayload(StringDecoder.decode(""));
        payload.timestamp = task.timestamp;
        payload.event = StringDecoder.decode("");
        task.listener.sendMessage(payload);
    }
}
