/*
 * Groups a track's info, sample table and output for one request with a mutable attempts counter;
 * listener is a new SampleQueue only when the format's decodeKey equals a fixed string, otherwise
 * null.
 */
package app.ads;

import androidx.annotation.Nullable;

import app.datamatrix.BarcodeHelper;

public final class RequestContext {
   public final MediaTrackInfo client;
   @Nullable
   public final SampleQueue listener;
   public final SampleTable clientKey;
   public final TrackOutputStub params;
   public int attempts;

   public RequestContext(MediaTrackInfo client, SampleTable clientKey, TrackOutputStub params) {
      this.client = client;
      this.clientKey = clientKey;
      this.params = params;
      String key = client.format.decodeKey;
      this.listener = BarcodeHelper.decode("").equals(key) ? new SampleQueue() : null;
   }
}
