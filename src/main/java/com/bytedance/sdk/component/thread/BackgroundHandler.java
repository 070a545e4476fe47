/*
 * Keeps one background HandlerThread, started when the class loads, and gives out a Handler on its
 * looper, rebuilding both if the thread has died. It also supplies a 3,000 ms timeout.
 */
package com.bytedance.sdk.component.thread;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;

public class BackgroundHandler {

   /**
    * Created lazily by getHandler(); volatile so the unlocked checks see a handler published
    * inside the lock.
    */
   private static volatile Handler handler;

   private static volatile HandlerThread thread = new HandlerThread(StringDecoder.decode(""), Process.THREAD_PRIORITY_BACKGROUND);

   private static int timeoutMillis = 3 * 1000;


   static {
      thread.start();
   }

   /**
    * Returns a handler bound to the background thread, restarting the thread if it has died.
    */
   public static Handler getHandler() {
      if (thread == null || !thread.isAlive()) {
         synchronized (BackgroundHandler.class) {
            if (thread == null || !thread.isAlive()) {
               // A replacement thread runs at THREAD_PRIORITY_MORE_FAVORABLE, not the background
               // priority of the first thread.
               thread = new HandlerThread(StringDecoder.decode(""), Process.THREAD_PRIORITY_MORE_FAVORABLE);
               thread.start();
               handler = new Handler(thread.getLooper());
            }
         }
      } else if (handler == null) {
         synchronized (BackgroundHandler.class) {
            if (handler == null) {
               handler = new Handler(thread.getLooper());
            }
         }
      }
      return handler;
   }


   public static int getTimeout() {
      // A non-positive value is reset to 3,000 ms before it is returned.
      if (timeoutMillis <= 0) {
         timeoutMillis = 3 * 1000;
      }
      return timeoutMillis;
   }
}
