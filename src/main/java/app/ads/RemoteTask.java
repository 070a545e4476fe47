/*
 * Runs one of two deferred jobs chosen by kind, reading its four untyped fields as that job's
 * objects. Kind 0 asks a cache service for content, checks that the stream is not empty, and
 * completes a SettableResult with the content or the error. On failure it closes the session's
 * client. Any other kind turns a load event into an analytics event sent through the relay owner's
 * hub.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;
import android.util.Pair;

import java.io.IOException;
import java.io.PushbackInputStream;

public final class RemoteTask implements Runnable {
   public final int kind;
   public final Object owner;
   public final Object source;
   public final Object payload;
   public final Object receiver;

   @Override
   public final void run() {
      switch (kind) {
         case 0: {
            // These casts must match how the caller filled the fields for kind 0; a mismatch
            // throws ClassCastException out of run, because only IOException and RemoteException
            // are caught.
            CacheSession session = (CacheSession) owner;
            CacheClient client = (CacheClient) source;
            CacheRequest request = (CacheRequest) payload;
            SettableResult result = (SettableResult) receiver;
            try {
               CacheService service = client.getService();
               CacheResponse response;
               if (client.usesExtendedRequest()) {
                  response = service.requestExtended(request);
               } else {
                  response = service.request(request);
               }
               // Without content the result fails at once and the client is closed, so no stream
               // is built.
               if (!response.hasContent()) {
                  result.setException(new RuntimeException(Strings.StringDecoder.decode("")));
                  ConnectionUtil.closeQuietly(session.client);
               } else {
                  PushbackInputStream stream = new ResponseInputStream(session, response.getContent());
                  // Read one byte to make sure the stream is not empty, then push it back
                  int read = stream.read();
                  if (read == -1) {
                     throw new IOException(Strings.StringDecoder.decode(""));
                  }
                  // Pushing the byte back lets the consumer read the stream from its first byte,
                  // as if nothing had been read.
                  stream.unread(read);
                  boolean complete = response.isComplete();
                  boolean compressed = response.isCompressed();
                  long size = response.getSize();
                  boolean partial = response.isPartial();
                  result.set(new CachedContent(stream, complete, compressed, size, partial));
               }
            } catch (IOException | RemoteException e) {
               LogUtil.errorWithCause(Strings.StringDecoder.decode(""), e);
               result.setException(e);
               ConnectionUtil.closeQuietly(session.client);
            }
            return;
         }
         default: {
            LoadEventRelay relay = (LoadEventRelay) owner;
            Pair pair = (Pair) source;
            LoadDetails details = (LoadDetails) payload;
            MediaLoadDetails loadData = (MediaLoadDetails) receiver;
            AnalyticsListenerHub hub = relay.owner.analyticsHub;
            int index = (Integer) pair.first;
            MediaPeriodKey periodKey = (MediaPeriodKey) pair.second;
            AnalyticsEventSender sender = (AnalyticsEventSender) hub;
            PlaybackEventTime eventTime = sender.createEventTime(index, periodKey);
            // Sent with event id 1001 and wrapped in an EventDispatch of kind 3 that carries the
            // event time and both load details.
            sender.sendEvent(eventTime, 1001, new EventDispatch(eventTime, details, loadData, 3));
            return;
         }
      }
   }

   /**
    * kind comes last in the parameter list although it is the first field set.
    */
   public RemoteTask(Object owner, Object source, Object payload, Object receiver, int kind) {
      this.kind = kind;
      this.owner = owner;
      this.source = source;
      this.payload = payload;
      this.receiver = receiver;
   }
}
