/*
 * A Logger2 whose info calls forward the message array to the global log handler and swallow any
 * Throwable from it. Null messages are not forwarded, and error and warning calls do nothing.
 */
package com.bykv.vk.openvk.preload.geckox.log;

import app.datamatrix.BarcodeHelper;

import com.bykv.vk.openvk.preload.geckox.global.GeckoGlobal;

final class DefaultLogger implements Logger2 {
   @Override
   public final void logInfo(String tag, Object... msgs) {
      if (msgs == null) {
      BarcodeHelper.decode("");
      } else {
         try {
            GeckoGlobal.getInstance().logHandler.handle(msgs);
         } catch (Throwable e) {
         }
      }
   }

   public DefaultLogger() {
   }

   @Override
   public final void logError(String tag, String msg, Throwable throwable) {
   }

   @Override
   public final void logWarning(String tag, String msg, Throwable throwable) {
   }
}
