/*
 * Times a BitmapFactory decode with the injected clock's elapsedRealtime readings, taken just
 * before and just after the decode, and returns the decoded result unchanged.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import app.util4.StreamCloser;

import com.google.android.gms.ads.internal.util.zzbo;
import com.google.android.gms.ads.internal.util.zze;

import java.util.concurrent.Executor;

public final class TimedBitmapDecoder {
   public final zzbo logger;
   public final Executor executor;
   public final StreamCloser.Clock clock;

   // Decodes the bytes and logs the bitmap size, decode time and whether it ran on the main thread.
   public final Bitmap decodeBitmap(byte[] bytes, BitmapFactory.Options options) {
      long start = this.clock.elapsedRealtime();
      // Passing bytes.length decodes the whole array; a null bytes argument throws
      // NullPointerException before any decoding.
      Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
      long elapsed = this.clock.elapsedRealtime();
      if(bitmap != null) {
         // Elapsed time is the difference of the two readings; for example, 1200 and 1235 give 35.
         elapsed -= start;
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         int allocationByteCount = bitmap.getAllocationByteCount();
         boolean onMainThread = false;
         if(Looper.getMainLooper().getThread() == Thread.currentThread()) {
            onMainThread = true;
         }

         // The message is built only for a non-null bitmap, since width, height and allocation
         // size need one.
         zze.zza(Strings.StringDecoder.decode("") + width + Strings.StringDecoder.decode("") + height + Strings.StringDecoder.decode("") + allocationByteCount + Strings.StringDecoder.decode("") + elapsed + Strings.StringDecoder.decode("") + onMainThread);
      }

      return bitmap;
   }

   public TimedBitmapDecoder(zzbo logger, StreamCloser.Clock clock, Executor executor) {
      this.logger = logger;
      this.clock = clock;
      this.executor = executor;
   }
}
