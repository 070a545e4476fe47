package com.ralrobex.ultimate.data;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.ralrobex.ultimate.UltimateCleanerProApp;
import com.ralrobex.ultimate.ui.app.permission.PermissionHelper;

import app.util3.FormatUtils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.concurrent.TimeUnit;

import kotlin.random.Random;

public final class DeviceStatus {
   public static final Holder holder = new Holder();
   public static final DeviceStatus instance;
   public int cachedPercent = -1;
   public int counter;
   public long intervalA = -1L;
   public long intervalB = -1L;
   public boolean reduced;

   public final int getStickyIntExtra() {
      IntentFilter filter = new IntentFilter(StringDecoder.decode(""));
      Intent stickyIntent = UltimateCleanerProApp.appProvider.requireApp().registerReceiver(null, filter);
      return stickyIntent != null ? stickyIntent.getIntExtra(StringDecoder.decode(""), -1) : -1;
   }

   public final long getIntervalA() {
      if (this.intervalA == -1L) {
         Random.Default random = Random.Default;
         float base = random.nextInt(500, 991);
         this.intervalA = (long)((random.nextFloat() + base) * 1000000L);
      }

      return this.intervalA;
   }

   public final long getIntervalB() {
      if (this.intervalB == -1L) {
         Random.Default random = Random.Default;
         float base = random.nextInt(20, 79);
         this.intervalB = (long)((random.nextFloat() + base) * 1000000L);
      }

      return this.intervalB;
   }

   // The names the screens read these values under
   public final long getJunkSize() {
      return getIntervalA();
   }

   public final long getLastJunkSize() {
      return getIntervalA();
   }

   public final int getBatteryLevel() {
      return getStickyIntExtra();
   }

   public final String getMemoryUsage() {
      return getMemoryUsageText();
   }

   public final void incrementCounter() {
      ++this.counter;
   }

   public final String getMemoryUsageText() {
      try {
         UltimateCleanerProApp.AppProvider appProvider = UltimateCleanerProApp.appProvider;
         Context context = appProvider.requireApp();
         Object[] args = new Object[1];
         long toMillis = TimeUnit.HOURS.toMillis(1L);
         boolean elapsed = FormatUtils.isExpired(ConfigGetter.INSTANCE.get().getBoostLastUseTime(), toMillis);
         int percent = this.cachedPercent;
         if (percent == -1) {
            PermissionHelper.PermissionUtils permissionHelper = PermissionHelper.utils;
            long totalMem = permissionHelper.getMemoryInfo(appProvider.requireApp()).totalMem;
            ActivityManager.MemoryInfo info = permissionHelper.getMemoryInfo(appProvider.requireApp());
            int usedPercent = this.cachedPercent = (int)((info.totalMem - info.availMem) * 1.0F / totalMem * 100);
            if (!elapsed) {
               this.cachedPercent = usedPercent / 2;
               this.reduced = true;
            }
         } else if (!elapsed && !this.reduced) {
            this.cachedPercent = percent / 2;
            this.reduced = true;
         } else if (elapsed && this.reduced) {
            this.reduced = false;
            PermissionHelper.PermissionUtils permissionHelper = PermissionHelper.utils;
            long totalMem = permissionHelper.getMemoryInfo(appProvider.requireApp()).totalMem;
            ActivityManager.MemoryInfo info = permissionHelper.getMemoryInfo(appProvider.requireApp());
            this.cachedPercent = (int)((info.totalMem - info.availMem) * 1.0F / totalMem * 100);
         }

         args[0] = this.cachedPercent;
         return context.getString(2131952186, args);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   static {
      SharedHolder sharedHolder = SharedHolder.INSTANCE;
      instance = SharedHolder.instance;
   }

   public static final class Holder {
   }

   public static final class SharedHolder {
      public static final SharedHolder INSTANCE = new SharedHolder();
      public static final DeviceStatus instance = new DeviceStatus();
   }
}
