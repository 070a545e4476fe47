/*
 * Estimates a thread-count cap from the JVM's memory headroom and offers static checks on the
 * cached app info. calculateMaxThreads logs and returns the memory-based figure. Each has* method
 * reads CacheManager's current AppInfo2 and treats a null object or an empty field as absent.
 */
package com.bytedance.sdk.component.scheduling;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.component.eventlog.core.CacheManager;
import com.bytedance.sdk.component.cache.AppInfo2;
import com.bytedance.sdk.component.log.util.LogFlusher;

public class ConcurrencyCalculator {
   public static long calculateMaxThreads(int maxThreadHint, Context context) {
      long result = computeMemoryLimit(maxThreadHint, context);
      LogFlusher.debug(StringDecoder.decode("") + result);
      return result;
   }

   // derives a limit from the heap headroom, in megabytes
   private static long computeMemoryLimit(int maxThreadHint, Context context) {
      // Without a context no memory check is made and the hint is returned as is.
      if (context == null) {
         return (long)maxThreadHint;
      } else {
         Runtime rt = Runtime.getRuntime();
         long freeMb = rt.freeMemory() / 1048576L;
         long totalMb = rt.totalMemory() / 1048576L;
         long maxMb = rt.maxMemory() / 1048576L;
         // maxMemory minus totalMemory is how far the heap can still grow. Zero or less means the
         // heap is fully expanded, so only the free part of the current heap counts.
         long availableMb = maxMb - totalMb;
         if (availableMb <= 0L) {
            if (freeMb <= 2L) {
               return 1L;
            } else {
               // For example, freeMb 30 with a hint of 64 gives min(15*10, 64) = 64, while freeMb
               // 8 gives min(64, 10) = 10.
               return freeMb <= 10L ? Math.min((long)maxThreadHint, 10L) : Math.min(freeMb / 2L * 10L, (long)maxThreadHint);
            }
         } else {
            // Keeps a 10 MB reserve and halves the rest. With 100 available and 20 free this gives
            // (100+20-10)/2 = 55, so the cap is min(550, hint).
            long usableMb = (availableMb + freeMb - 10L) / 2L;
            if (usableMb <= 2L) {
               return 1L;
            } else {
               return usableMb <= 10L ? Math.min((long)maxThreadHint, 10L) : Math.min(usableMb * 10L, (long)maxThreadHint);
            }
         }
      }
   }

   public static boolean hasHostName() {
      AppInfo2 appInfo = CacheManager.getInstance().getAppInfo();
      return appInfo != null && !TextUtils.isEmpty(appInfo.getHostName());
   }

   public static boolean hasAccessToken() {
      AppInfo2 appInfo = CacheManager.getInstance().getAppInfo();
      return appInfo != null && !TextUtils.isEmpty(appInfo.getAccessToken());
   }

   public static boolean hasRegion() {
      AppInfo2 appInfo = CacheManager.getInstance().getAppInfo();
      return appInfo != null && !TextUtils.isEmpty(appInfo.getRegion());
   }

   public static boolean hasSecretKey() {
      AppInfo2 appInfo = CacheManager.getInstance().getAppInfo();
      return appInfo != null && !TextUtils.isEmpty(appInfo.getSecretKey());
   }

   public static boolean hasAppKey() {
      AppInfo2 appInfo = CacheManager.getInstance().getAppInfo();
      return appInfo != null && !TextUtils.isEmpty(appInfo.getAppKey());
   }

   public static boolean hasChannelId() {
      AppInfo2 appInfo = CacheManager.getInstance().getAppInfo();
      return appInfo != null && !TextUtils.isEmpty(appInfo.getChannelId());
   }
}
