/*
 * Counts file locks per path across this process. The first acquire takes a lock tagged with the
 * process id, later acquires only increment a counter, and release unlocks and forgets the path
 * once the count reaches zero. moveAndDelete retires a directory only when no holder in this
 * process counts it: it renames the lock path's parent and deletes the renamed copy on a
 * background thread. All three methods lock the same map, so counting and retiring never
 * interleave within the process.
 */
package com.bykv.vk.openvk.preload.geckox.lock;

import app.datamatrix.BarcodeHelper;

import android.os.Process;
import android.util.Pair;

import com.bykv.vk.openvk.preload.geckox.utils.BackgroundExecutor;
import com.bykv.vk.openvk.preload.geckox.utils.FileLock;
import com.bykv.vk.openvk.preload.geckox.utils.FileUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

public final class FileLockManager {
   private static final Map<String, Pair<FileLock, AtomicLong>> locks = new HashMap();

   /**
    * Example: two acquires then one release leave the count at 1 with the lock held, and a second
    * release unlocks it and removes the entry.
    */
   public static void acquire(String path) throws Exception {
      synchronized(locks) {
         Pair<FileLock, AtomicLong> pair = (Pair)locks.get(path);
         if (pair == null) {
            FileLock lock = FileLock.lock(path, Process.myPid());
            pair = new Pair(lock, new AtomicLong(0L));
            locks.put(path, pair);
         }

         ((AtomicLong)pair.second).incrementAndGet();
      }
   }

   /**
    * Throws for a path that was never acquired, or if the count would drop below zero.
    */
   public static void release(String path) throws Exception {
      synchronized(locks) {
         Pair<FileLock, AtomicLong> pair = (Pair)locks.get(path);
         if (pair == null) {
            throw new RuntimeException(BarcodeHelper.decode(""));
         } else {
            long count = ((AtomicLong)pair.second).decrementAndGet();
            if (count < 0L) {
               throw new RuntimeException(BarcodeHelper.decode(""));
            } else {
               if (count == 0L) {
                  ((FileLock)pair.first).unlock();
                  locks.remove(path);
               }

            }
         }
      }
   }

   public static void moveAndDelete(String path) throws Exception {
      synchronized(locks) {
         // A null try-lock means the lock is held elsewhere, so the directory is left alone.
         FileLock lock = FileLock.tryLock(path);
         if (lock == null) {
            return;
         } else {
            Pair<FileLock, AtomicLong> pair = (Pair)locks.get(path);
            // Still counted here, so the probe lock is dropped and the lock is taken again with
            // this process id, keeping the directory in place.
            if (pair != null && ((AtomicLong)pair.second).get() != 0L) {
               lock.unlock();
               FileLock.lock(path, Process.myPid());
            } else {
               File file = new File(path).getParentFile();
               // The rename frees the original path at once, and the possibly slow delete of the
               // renamed copy runs off the calling thread.
               File target = new File(file.getAbsolutePath() + BarcodeHelper.decode(""));
               if (file.renameTo(target)) {
                  lock.unlock();
                  lock.dispose();
                  BackgroundExecutor.get().execute(new Runnable() {
                     @Override
                     public final void run() {
                        FileUtils.delete(target);
                     }
                  });
               }

            }
         }
      }
   }
}
