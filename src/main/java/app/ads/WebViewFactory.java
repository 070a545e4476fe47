/*
 * Creates an ad web view through WebViewCreator after initializing ad flags. During creation the
 * thread's StrictMode policy is relaxed to permit disk reads and writes, and the previous policy
 * is restored afterwards. Any throwable from construction or creation is wrapped in zzcet.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.StrictMode;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.internal.zzl;
import com.google.android.gms.internal.ads.zzcet;

import javax.annotation.ParametersAreNonnullByDefault;

@ParametersAreNonnullByDefault
public final class WebViewFactory {
   public static final AdView2 createWebView(Context context, AdSizeSpec adSize, String value, boolean flag, boolean otherFlag, @Nullable ClickUrlHelper clickUrlHelper, @Nullable TouchTracker touchTracker, ParcelableVersion version, @Nullable zzl handler, @Nullable zza adapter, AdBuilderFactory builderFactory, @Nullable com.google.android.gms.internal.ads.LNgb1_2 options, @Nullable AdMetadata metadata) throws zzcet {
      // Runs before the try block, so its failures are not wrapped in zzcet.
      AdFlags.initialize(context);

      try {
         WebViewCreator creator = new WebViewCreator(context, adSize, value, flag, otherFlag, clickUrlHelper, touchTracker, version, handler, adapter, builderFactory, options, metadata);
         // The current policy is saved so the finally block can restore it even when create
         // throws.
         StrictMode.ThreadPolicy threadPolicy = StrictMode.getThreadPolicy();

         try {
            // Creating the view may touch the disk, so disk access is briefly permitted.
            StrictMode.setThreadPolicy((new StrictMode.ThreadPolicy.Builder(threadPolicy)).permitDiskReads().permitDiskWrites().build());
            return (AdView2)creator.create();
         } finally {
            StrictMode.setThreadPolicy(threadPolicy);
         }
      } catch (Throwable e) {
         Strings.StringDecoder.decode("");
         throw new zzcet(e);
      }
   }
}
