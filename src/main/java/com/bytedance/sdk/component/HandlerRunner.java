/*
 * Runs posted Runnables in batches on one background HandlerThread, which is started on first use.
 * post adds the task to a shared queue under lock and sends message 1, either at once or after 100
 * ms. When that message arrives, flush copies and empties the queue and runs the copied tasks in
 * posting order outside lock; drainLock lets only one drain run at a time.
 */
package com.bytedance.sdk.component;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import java.util.Iterator;
import java.util.LinkedList;

public class HandlerRunner {
   private static final Object lock = new Object();
   private static final LinkedList<Runnable> pendingTasks = new LinkedList<>();
   private static Object drainLock = new Object();
   private static Handler handler;

   public static void flush() {
      drainTasks();
   }

   private static Handler getHandler() {
      synchronized(lock) {
         if (handler == null) {
            HandlerThread thread = new HandlerThread(StringDecoder.decode(""), -2);
            thread.start();
            handler = new HandlerRunner.LooperHandler(thread.getLooper());
         }

         return handler;
      }
   }

   private static void drainTasks() {
      synchronized(drainLock) {
         LinkedList runQueue;
         synchronized(lock) {
            runQueue = (LinkedList)pendingTasks.clone();
            pendingTasks.clear();
            // Queued message-1s are removed because their tasks are already in this batch; a task
            // posted after this point sends a fresh message.
            getHandler().removeMessages(1);
         }

         if (runQueue.size() > 0) {
            Iterator iterator = runQueue.iterator();

            while(iterator.hasNext()) {
               ((Runnable)iterator.next()).run();
            }
         }

      }
   }

   public static void post(Runnable runnable, boolean delay) {
      Handler handler = getHandler();
      synchronized(lock) {
         pendingTasks.add(runnable);
         if (delay) {
            // The 100 ms delay lets several posts collect into a single drain.
            handler.sendEmptyMessageDelayed(1, 100L);
         } else {
            handler.sendEmptyMessage(1);
         }

      }
   }

   public static class LooperHandler extends Handler {
      public LooperHandler(Looper looper) {
         super(looper);
      }

      @Override
      public void handleMessage(Message msg) {
         if (msg.what == 1) {
            HandlerRunner.flush();
         }

      }
   }
}
