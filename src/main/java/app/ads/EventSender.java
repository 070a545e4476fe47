/*
 * Builds SignalPayload messages for different signal points and forwards them over a
 * SignalTransport. Each send method creates a payload with a decoded type name, sets its timestamp
 * and a decoded message, and in the coded variants stores the integer argument in retryCount. It
 * then hands the payload to sendMessage. sendMessage serialises the payload once with
 * toSignedJson, logs it behind a prefix and passes that same string to the transport. Any
 * RemoteException from the transport propagates to the caller.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

public final class EventSender {
    public final SignalTransport transport;

    public final void sendAt(long timeMs) throws RemoteException {
        SignalPayload signalPayload = new SignalPayload(Strings.StringDecoder.decode(""));
        signalPayload.timestampMs = timeMs;
        signalPayload.errorMessage = Strings.StringDecoder.decode("");
        sendMessage(signalPayload);
    }

    public final void sendBegin(long timeMs) throws RemoteException {
        SignalPayload signalPayload = new SignalPayload(Strings.StringDecoder.decode(""));
        signalPayload.timestampMs = timeMs;
        signalPayload.errorMessage = Strings.StringDecoder.decode("");
        sendMessage(signalPayload);
    }

    /**
     * The int argument lands in retryCount, not in a separate error field. The same mapping is
     * repeated in sendCoded and sendWithCodeTime.
     */
    public final void sendWithCodeAt(long timeMs, int errorCode) throws RemoteException {
        SignalPayload signalPayload = new SignalPayload(Strings.StringDecoder.decode(""));
        signalPayload.timestampMs = timeMs;
        signalPayload.errorMessage = Strings.StringDecoder.decode("");
        signalPayload.retryCount = errorCode;
        sendMessage(signalPayload);
    }

    public final void sendCoded(long timeMs, int errorCode) throws RemoteException {
        SignalPayload signalPayload = new SignalPayload(Strings.StringDecoder.decode(""));
        signalPayload.timestampMs = timeMs;
        signalPayload.errorMessage = Strings.StringDecoder.decode("");
        signalPayload.retryCount = errorCode;
        sendMessage(signalPayload);
    }

    public final void sendEnd(long timeMs) throws RemoteException {
        SignalPayload signalPayload = new SignalPayload(Strings.StringDecoder.decode(""));
        signalPayload.timestampMs = timeMs;
        signalPayload.errorMessage = Strings.StringDecoder.decode("");
        sendMessage(signalPayload);
    }

    public final void sendWithCodeTime(long timeMs, int errorCode) throws RemoteException {
        SignalPayload signalPayload = new SignalPayload(Strings.StringDecoder.decode(""));
        signalPayload.timestampMs = timeMs;
        signalPayload.errorMessage = Strings.StringDecoder.decode("");
        signalPayload.retryCount = errorCode;
        sendMessage(signalPayload);
    }

    /**
     * The payload is serialised only once, so the logged text and the transmitted text are
     * identical. Logging happens before the send, so a failing transport still leaves a log line.
     */
    public final void sendMessage(SignalPayload signalPayload) throws RemoteException {
        String prefix = Strings.StringDecoder.decode("");
        String json = SignalPayload.toSignedJson(signalPayload);
        LogUtil.info(prefix.concat(json));
        this.transport.zzb(json);
    }

    public final void sendSnapshot(long timeMs) throws RemoteException {
        SignalPayload signalPayload = new SignalPayload(Strings.StringDecoder.decode(""));
        signalPayload.timestampMs = timeMs;
        signalPayload.errorMessage = Strings.StringDecoder.decode("");
        sendMessage(signalPayload);
    }

    /**
     * The transport is fixed at construction; every payload from this instance goes through it.
     */
    public EventSender(SignalTransport signalTransport) {
        this.transport = signalTransport;
    }
}
