/*
 * Turns callback notifications into signal messages stamped with the session's timestampMillis.
 * Three notifications build a SignalPayload with a decoded type and message and pass it to
 * sendMessage. One signs the payload into JSON and writes it to the event sink instead. The two
 * error notifications pass their code to sendWithCodeTime, and the rest do nothing.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;

import com.google.android.gms.ads.internal.client.zzbg;
import com.google.android.gms.ads.internal.client.zze;

import java.util.Objects;

public final class ReportingCallback extends zzbg {
   public final AdLoaderSession request;
   public final EventSender reporter;

   public ReportingCallback(AdLoaderSession request, EventSender reporter) {
      this.request = request;
      this.reporter = reporter;
   }

   @Override
   public final void zzc() throws RemoteException {
      EventSender sender = this.reporter;
      long timestamp = this.request.timestampMillis;
      // A null reporter fails here with NullPointerException before any payload is built.
      Objects.requireNonNull(sender);
      SignalPayload payload = new SignalPayload(Strings.StringDecoder.decode(""));
      payload.timestampMs = timestamp;
      payload.errorMessage = Strings.StringDecoder.decode("");
      // Unlike the sibling notifications, this path signs the payload into JSON and writes it
      // straight to eventSink rather than calling sendMessage.
      sender.eventSink.zzb(SignalPayload.toSignedJson(payload));
   }

   @Override
   public final void zzd() throws RemoteException {
      EventSender sender = this.reporter;
      long timestamp = this.request.timestampMillis;
      Objects.requireNonNull(sender);
      SignalPayload payload = new SignalPayload(Strings.StringDecoder.decode(""));
      payload.timestampMs = timestamp;
      payload.errorMessage = Strings.StringDecoder.decode("");
      sender.sendMessage(payload);
   }

   @Override
   public final void zze(int errorCode) throws RemoteException {
      // The timestamp is read from the session when the call arrives, not when the callback was
      // made.
      this.reporter.sendWithCodeTime(this.request.timestampMillis, errorCode);
   }

   @Override
   public final void zzf(zze error) throws RemoteException {
      // Only the error's zza field is forwarded, through the same path as the int-code
      // notification.
      this.reporter.sendWithCodeTime(this.request.timestampMillis, error.zza);
   }

   @Override
   public final void zzi() throws RemoteException {
      EventSender sender = this.reporter;
      long timestamp = this.request.timestampMillis;
      Objects.requireNonNull(sender);
      SignalPayload payload = new SignalPayload(Strings.StringDecoder.decode(""));
      payload.timestampMs = timestamp;
      payload.errorMessage = Strings.StringDecoder.decode("");
      sender.sendMessage(payload);
   }

   @Override
   public final void zzj() throws RemoteException {
      EventSender sender = this.reporter;
      long timestamp = this.request.timestampMillis;
      Objects.requireNonNull(sender);
      SignalPayload payload = new SignalPayload(Strings.StringDecoder.decode(""));
      payload.timestampMs = timestamp;
      payload.errorMessage = Strings.StringDecoder.decode("");
      sender.sendMessage(payload);
   }

   @Override
   public final void zzg() {
   }

   @Override
   public final void zzh() {
   }

   @Override
   public final void zzk() {
   }
}
