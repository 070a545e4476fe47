/*
 * Starts the shared image request client once, but only when the settings report enabled and an
 * application Context is available. The static initialized flag is set only after both client
 * calls succeed, so a failure leaves it false and the next start call retries; exceptions are
 * logged and not rethrown. release acts only after a successful start, and it schedules the
 * UploadScheduler with cacheType, which is parsed once when the class loads.
 */
package com.bytedance.sdk.openadsdk.core.startup;

import app.datamatrix.BarcodeHelper;

import android.content.Context;

import com.bytedance.sdk.component.cache2.UploadScheduler;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.common.DeviceInfoProvider;
import com.bytedance.sdk.openadsdk.common.ImageLoader;
import com.bytedance.sdk.openadsdk.multipro.MultiProcessUtils;

public class SdkStarter {

   public static boolean initialized;
   private static int cacheType = Integer.parseInt(BarcodeHelper.decode(""));

   public static void start() {
      if (AppContext.getSettings().isEnabled()) {
         if (!initialized) {
            Context context = AppContext.getContext();
            if (context != null) {
               try {
                  Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                  ImageLoader.getInstance().getRequestClient().init(context, true, new DeviceInfoProvider(context));
                  // The multi-process flag is applied after init, on the same client instance.
                  ImageLoader.getInstance().getRequestClient().setMultiProcess(context, MultiProcessUtils.isMultiProcess());
                  initialized = true;
               } catch (Exception e) {
                  BarcodeHelper.decode("");
                  Object[] logArgs = new Object[]{BarcodeHelper.decode(""), e.getMessage()};
                  Logger2.logError(BarcodeHelper.decode(""), logArgs);
               }

            }
         }
      }
   }

   // XORs each character with its index.
   public static String decryptString(String s) {
      // XOR with the same index undoes itself, so applying this twice restores the input; for
      // example 'a' (97) at index 3 becomes 98, which is 'b'.
      char[] chars = s.toCharArray();

      for (int i = 0; i < chars.length; ++i) {
         chars[i] = (char) (chars[i] ^ i);
      }

      return new String(chars);
   }

   /**
    * initialized is not cleared here, so start stays a no-op after release.
    */
   public static void release() {
      if (initialized) {
         if (AppContext.getSettings().isEnabled()) {
            Context context = AppContext.getContext();
            if (context != null) {
               UploadScheduler.schedule(context, cacheType);
            }
         }
      }
   }

}
