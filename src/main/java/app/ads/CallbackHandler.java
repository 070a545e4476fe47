/*
 * Implements several unrelated callback interfaces over two untyped references, primary and
 * secondary. Each method casts them to the types it needs, so the constructor used must match the
 * callback that is later invoked. The methods do five things. They read section entries into a
 * section table, forward mediation load success or failure to an ad service callback, and parse a
 * JSON response stream into session state. They also dispatch a track selection to a listener and
 * prepare an ad view when a boolean result arrives.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.os.RemoteException;
import android.util.JsonReader;
import android.view.View;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.internal.util.zzbu;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.internal.ads.zzeyg;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Objects;

import org.json.JSONObject;

public final class CallbackHandler implements MediationAdLoadCallback, EventCallback, ThrowingFunction2, BooleanCallback, Listener {
   /**
    * Cast per method to ServiceSession, BitReader2, AdServiceCallback, JSONObject or EmptyHolder2,
    * so a wrong constructor choice shows up as a ClassCastException.
    */
   public final Object primary;
   /**
    * Cast per method to TrackSelection, SectionTable, IAdEventListener, ResponseInfo or AdView2,
    * paired with the primary type used by the same method.
    */
   public final Object secondary;

   public CallbackHandler(Object first, Object second) {
      this.primary = first;
      this.secondary = second;
   }

   public CallbackHandler(AdServiceCallback callback, IAdEventListener listener) {
      this.primary = callback;
      this.secondary = listener;
   }

   /**
    * Section-parsing form; its 4-byte BitReader2 is reused as scratch space for every 4-byte entry
    * read in parseSection.
    */
   public CallbackHandler(SectionTable table) {
      this.secondary = table;
      this.primary = new BitReader2(new byte[4], 4);
   }

   @Override
   public final void onAdRequest(TimestampAdjuster adjuster, Callback4 output, SequenceCounter counter) {
   }

   @Override
   public final void onDispatch(Object target, IntKeySet keys) {
      // Requires primary to be a ServiceSession and secondary a TrackSelection; the session's
      // context goes into the TrackInfo passed to the listener.
      ServiceSession session = (ServiceSession)this.primary;
      TrackSelection selection = (TrackSelection)this.secondary;
      ((TrackSelectionListener)target).onTrackSelected(selection, new TrackInfo(keys, session.context));
   }

   @Override
   public final void parseSection(ParsableBytes data) {
      // Only a first byte of 0 is processed; any other value leaves the table untouched.
      if (data.readUnsignedByte() == 0) {
         // Continues only when the high bit (128) of the second byte is set.
         if ((data.readUnsignedByte() & 128) != 0) {
            // Skips 6 further header bytes so the position lands on the first 4-byte entry.
            data.skipBytes(6);

            // Entry count is the unread bytes divided by 4, rounded down; for example, 10 bytes
            // left gives 2 entries, and the last 2 bytes are never read.
            for(int remaining = (data.limit - data.position) / 4; remaining > 0; --remaining) {
               data.copyInto((BitReader2)this.primary, 4);
               // Each entry holds a 16-bit number, 3 skipped bits, then 13 bits.
               int programNumber = ((BitReader2)this.primary).readBits(16);
               ((BitReader2)this.primary).skipBits(3);
               // Entries numbered 0 have their 13-bit value skipped and are never registered.
               if (programNumber == 0) {
                  ((BitReader2)this.primary).skipBits(13);
               } else {
                  int pid = ((BitReader2)this.primary).readBits(13);
                  // A reader is added only for an id not yet present, so repeated ids neither add
                  // readers nor raise pending twice.
                  if (((SectionTable)this.secondary).sections.get(pid) == null) {
                     SectionTable table = (SectionTable)this.secondary;
                     table.sections.put(pid, new ChunkDecoder(new SectionReader(table, pid)));
                     ((SectionTable)this.secondary).pending++;
                  }
               }
            }

            ((SectionTable)this.secondary).sections.remove(0);
         }
      }
   }

   @Override
   public final void onFailure(AdError error) {
      // The error is converted with zza() before forwarding; a RemoteException from the callback
      // is logged, not rethrown.
      try {
         ((AdServiceCallback)this.primary).onAdError(error.zza());
      } catch (RemoteException e) {
         AdLogger.errorWithCause("", e);
      }
   }

   @Override
   @Nullable
   public final Object onSuccess(Object result) {
      // A null ad is reported as a warning plus a message to the callback and yields null. A
      // non-null ad has its view wrapped and passed to onAdLoaded.
      MediationBannerAd ad = (MediationBannerAd)result;
      AppOpenAdWrapper wrapper = null;
      if (ad == null) {
         AdLogger.warn(Strings.StringDecoder.decode(""));

         try {
            ((AdServiceCallback)this.primary).onMessage(Strings.StringDecoder.decode(""));
         } catch (RemoteException e) {
            AdLogger.errorWithCause("", e);
         }
      } else {
         try {
            AdServiceCallback callback = (AdServiceCallback)this.primary;
            View view = ad.getView();
            callback.onAdLoaded(new Dynamic.ObjectWrapper<>(view));
         } catch (RemoteException e) {
            AdLogger.errorWithCause("", e);
         }

         // Built even when onAdLoaded threw, because that exception is caught above.
         wrapper = new AppOpenAdWrapper((IAdEventListener)this.secondary);
      }

      return wrapper;
   }

   @Override
   public final Object apply(Object input) throws zzeyg {
      JSONObject json = (JSONObject)this.primary;
      ResponseInfo info = (ResponseInfo)this.secondary;
      // Reads one JSON object into a SessionState: an int, a string, a long and a nested
      // attributes object, matched against decoded field names. Unknown names are skipped.
      InputStream stream = (InputStream)input;
      InputStreamReader streamReader = new InputStreamReader(stream);

      SessionState state;
      try {
         JsonReader reader = new JsonReader(streamReader);
         HashMap attributes = new HashMap();
         // Defaults used when a field is absent: count 0, empty label, expiresAt -1 and an empty
         // attributes map.
         long expiresAt = -1L;
         String label = "";
         reader.beginObject();
         int count = 0;

         while(reader.hasNext()) {
            String name = reader.nextName();
            if (Strings.StringDecoder.decode("").equals(name)) {
               count = reader.nextInt();
            } else if (Strings.StringDecoder.decode("").equals(name)) {
               label = reader.nextString();
            } else if (Strings.StringDecoder.decode("").equals(name)) {
               expiresAt = reader.nextLong();
            } else if (Strings.StringDecoder.decode("").equals(name)) {
               // A repeated attributes field replaces the earlier map rather than merging into it.
               attributes = new HashMap();
               reader.beginObject();

               while(reader.hasNext()) {
                  attributes.put(reader.nextName(), zzbu.zzd(reader));
               }

               reader.endObject();
            } else {
               reader.skipValue();
            }
         }

         reader.endObject();
         state = new SessionState();
         state.count = count;
         if (label != null) {
            state.label = label;
         }

         state.expiresAt = expiresAt;
         state.attributes = attributes;
      } catch (IOException | IllegalStateException | NumberFormatException | AssertionError e) {
         String message = Strings.StringDecoder.decode("");
         throw new zzeyg(message, e);
      } finally {
         // The reader is handed to closeQuietly on every path, success or failure.
         IoUtils.Streams.closeQuietly(streamReader);
      }

      // Wraps the parsed state together with the JSON object and response info held by this
      // handler.
      return new AdResponseWrapper(state, json, info);
   }

   @Override
   public final void onFailure(String message) {
      // Wraps the message in an AdError with code 0 and reuses the AdError failure path.
      this.onFailure(new AdError(0, message, Strings.StringDecoder.decode("")));
   }

   @Override
   public final void onResult(boolean value) {
      // The boolean is ignored. A null holder throws before the view is touched, and the view is
      // prepared before its visibility tracker is attached.
      EmptyHolder2 holder = (EmptyHolder2)this.primary;
      AdView2 adView = (AdView2)this.secondary;
      Objects.requireNonNull(holder);
      adView.prepare();
      ((AdListenerHolder)adView.getListenerHolder()).attachVisibilityTracker();
   }
}
