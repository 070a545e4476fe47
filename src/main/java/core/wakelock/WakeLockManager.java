/*
 * Wraps a partial PowerManager wake lock with reference counting and a timeout. Each acquire
 * raises refCount and a per-key HoldCounter, takes the underlying lock only on the first hold, and
 * may reschedule a timeout task on one executor shared by all instances. release lowers the
 * counters and calls releaseWakeLock, which drops the underlying lock once refCount reaches zero,
 * or at once when refCounted is false, and cancels the timer. All mutable state is guarded by
 * lock. When a permission check passes, the constructor attributes the lock to the app's uid
 * through a WorkSource.
 */
package core.wakelock;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.os.SystemClock;
import android.os.WorkSource;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;

import app.analytics2.DispatchTask4;
import app.datamatrix.BarcodeHelper;
import app.noop.NoOpCloseable;
import packages.PackageManagers;
import app.signin.Preconditions;
import app.util4.DefaultClock;
import app.util4.StringUtils2;
import app.util4.WorkSourceReflection;

import com.google.android.gms.internal.stats.zzi;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.ThreadSafe;

@ThreadSafe
public final class WakeLockManager {
   /**
    * Upper bound on a single hold: 366 days, which is 31,622,400,000 ms.
    */
   public static final long MAX_HOLD_MILLIS;
   /**
    * volatile so the double-checked initialisation in the constructor publishes a fully built
    * executor to other threads.
    */
   public static volatile ScheduledExecutorService sharedExecutor;
   public static final Object sharedExecutorLock;
   public final Context appContext;
   public final PowerManager.WakeLock wakeLock;
   public final ScheduledExecutorService executor;
   public final String tag;
   public final Object lock;
   /**
    * Outstanding acquires; isActive is true exactly when this is above zero.
    */
   public int refCount;
   public NoOpCloseable reason;
   public ScheduledFuture releaseTimer;
   /**
    * elapsedRealtime deadline of the current releaseTimer, reset to 0 when the timer is cancelled.
    */
   public long releaseTimeMillis;
   public final HashSet pendingTasks;
   /**
    * When false, one releaseWakeLock call drops every hold at once.
    */
   public boolean refCounted;
   public DefaultClock policy;
   /**
    * Only the null key is used by acquire and release.
    */
   public final HashMap counters;
   /**
    * Acquire/release balance tracked outside lock; a negative value after release means more
    * releases than acquires.
    */
   public AtomicInteger requestCount;

   public WakeLockManager(@NonNull Context context, @NonNull String wakeLockName) {
      String contextAppName = context.getPackageName();
      this.lock = new Object();
      this.refCount = 0;
      this.pendingTasks = new HashSet();
      this.refCounted = true;
      this.policy = DefaultClock.INSTANCE;
      this.counters = new HashMap();
      this.requestCount = new AtomicInteger(0);
      BarcodeHelper.lookup("");
      // An empty wake lock name is rejected before any other setup.
      Preconditions.checkNotEmptyWithMessage(wakeLockName, BarcodeHelper.lookup(""));
      this.appContext = context.getApplicationContext();
      WorkSource workSource = null;
      this.reason = null;
      if(!BarcodeHelper.lookup("").equals(context.getPackageName())) {
         String log = BarcodeHelper.lookup("");
         this.tag = wakeLockName.length() != 0?log.concat(wakeLockName):new String(log);
      } else {
         this.tag = wakeLockName;
      }

      PowerManager powerManager = (PowerManager)context.getSystemService(BarcodeHelper.lookup(""));
      if(powerManager == null) {
         // Without a PowerManager service no wake lock can exist, so construction fails here.
         throw new zzi(BarcodeHelper.lookup("").substring(0, 29));
      } else {
         // Level 1 is PARTIAL_WAKE_LOCK, which keeps the CPU running while the screen may switch
         // off; the lock uses the raw name, not tag.
         this.wakeLock = powerManager.newWakeLock(1, wakeLockName);
         Method addUidMethod = WorkSourceReflection.addUid;
            // Result 0 is PackageManager.PERMISSION_GRANTED; without it no WorkSource is built.
            boolean permissionGranted = context.getPackageManager() != null && PackageManagers.get(context).checkPermission(BarcodeHelper.lookup(""), context.getPackageName()) == 0;
            if(permissionGranted) {
               if(StringUtils2.isNullOrBlank(contextAppName)) {
                  contextAppName = context.getPackageName();
               }

               if(context.getPackageManager() != null && contextAppName != null) {
                  ApplicationInfo applicationInfo = null;

                  try {
                     applicationInfo = PackageManagers.get(context).getApplicationInfo(contextAppName, 0);
                  } catch (PackageManager.NameNotFoundException e) {
                     BarcodeHelper.lookup("");
                     BarcodeHelper.lookup("").concat(contextAppName);
                  }

                  // An unknown package leaves workSource null, so the lock keeps its default
                  // attribution.
                  if(applicationInfo == null) {
                     BarcodeHelper.lookup("");
                     BarcodeHelper.lookup("").concat(contextAppName);
                  } else {
                     int uid = applicationInfo.uid;
                     workSource = new WorkSource();
                     // Prefer the (uid, packageName) variant, fall back to uid only
                     Method addUidNameMethod = WorkSourceReflection.addUidName;
                     if(addUidNameMethod != null) {
                        try {
                           // If the reflective call fails, the WorkSource is still applied below,
                           // just without the uid.
                           addUidNameMethod.invoke(workSource, uid, contextAppName);
                        } catch (Exception e) {
                           Log.wtf(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), e);
                        }
                     } else {
                        Method uidOnlyMethod = WorkSourceReflection.addUid;
                        if(uidOnlyMethod != null) {
                           try {
                              uidOnlyMethod.invoke(workSource, uid);
                           } catch (Exception e) {
                              Log.wtf(BarcodeHelper.lookup(""), BarcodeHelper.lookup(""), e);
                           }
                        }
                     }
                  }
               }
            }

            if(workSource != null) {
               try {
                  // Exceptions from setWorkSource are logged, not rethrown, so construction still
                  // completes.
                  this.wakeLock.setWorkSource(workSource);
               } catch (IllegalArgumentException e) {
                  Log.wtf(BarcodeHelper.lookup(""), e.toString());
               } catch (ArrayIndexOutOfBoundsException e) {
                  Log.wtf(BarcodeHelper.lookup(""), e.toString());
               }
            }

         ScheduledExecutorService sharedInstance;
         // Double-checked lazy init: every instance shares one single-thread pool, so timeout
         // tasks from all managers run one at a time.
         if((sharedInstance = sharedExecutor) == null) {
            synchronized(sharedExecutorLock) {
               if((sharedInstance = sharedExecutor) == null) {
                  sharedInstance = sharedExecutor = Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1));
               }
            }
         }

         this.executor = sharedInstance;
      }
   }

   public final boolean isActive() {
      // The monitor is reentrant, so callers already holding lock can call this.
      synchronized(this.lock) {
         return this.refCount > 0;
      }
   }

   /**
    * Called only from releaseWakeLock, with lock held; the set is copied and cleared before the
    * copy is examined.
    */
   public final void flushPendingTasks() {
      if(!this.pendingTasks.isEmpty()) {
         ArrayList onScheduleDeferredTasksExecuted = new ArrayList(this.pendingTasks);
         this.pendingTasks.clear();
         if(onScheduleDeferredTasksExecuted.size() <= 0) {
            return;
         }

         PendingTask pendingTask = (PendingTask)onScheduleDeferredTasksExecuted.get(0);
         throw null;
      }

   }

   public final void releaseWakeLock() {
      synchronized(this.lock) {
         if(!this.isActive()) {
            return;
         }

         // Example: after two acquires refCount is 2; the first release leaves 1 and returns, and
         // the second reaches 0 and tears down.
         if(this.refCounted) {
            if(--this.refCount > 0) {
               return;
            }
         } else {
            this.refCount = 0;
         }

         this.flushPendingTasks();
         // Counters are zeroed before the map is cleared, so any HoldCounter reference held
         // elsewhere reads 0.
         Iterator releaseTimerFuture = this.counters.values().iterator();

         while(releaseTimerFuture.hasNext()) {
            ((HoldCounter)releaseTimerFuture.next()).count = 0;
         }

         this.counters.clear();
         Future releaseTimerFuture1 = this.releaseTimer;
         if(releaseTimerFuture1 != null) {
            // cancel(false) lets a timeout task that is already running finish.
            releaseTimerFuture1.cancel(false);
            this.releaseTimer = null;
            this.releaseTimeMillis = 0L;
         }

         if(this.wakeLock.isHeld()) {
            try {
               this.wakeLock.release();
            } catch (RuntimeException e) {
               // Only a plain RuntimeException from release() is swallowed; subclasses propagate.
               if(!e.getClass().equals(RuntimeException.class)) {
                  throw e;
               }

               BarcodeHelper.lookup("");
               String.valueOf(this.tag).concat(BarcodeHelper.lookup(""));
            } finally {
               // Runs in finally, so reason is cleared whether or not release() threw.
               if(this.reason != null) {
                  this.reason = null;
               }

            }
         } else {
            BarcodeHelper.lookup("");
            String.valueOf(this.tag).concat(BarcodeHelper.lookup(""));
         }

      }
   }

   /**
    * A wait of 0 or less means MAX_HOLD_MILLIS. Example: wait 5000 gives time = min(5000,
    * 31,622,400,000) = 5000; wait 0 gives time = 31,622,400,000.
    */
   public final void acquire(long wait) {
      this.requestCount.incrementAndGet();
      long currentTime = Math.min(Long.MAX_VALUE, MAX_HOLD_MILLIS);
      // The outer Math.min leaves MAX_HOLD_MILLIS unchanged, and Math.max keeps the timeout at
      // least 1 ms.
      long time = Math.max(currentTime, 1L);
      if(wait > 0L) {
         time = Math.min(wait, time);
      }

      long releaseAt = Long.MAX_VALUE;
      long newReleaseTime;
      synchronized(this.lock) {
         // The underlying lock is taken, without its own timeout, only on the change from inactive
         // to active; the scheduled task supplies the timeout.
         if(!this.isActive()) {
            this.reason = NoOpCloseable.instance;
            this.wakeLock.acquire();
            Objects.requireNonNull(this.policy);
            SystemClock.elapsedRealtime();
         }

         ++this.refCount;
         if(this.refCounted) {
            TextUtils.isEmpty(null);
         }

         HoldCounter holdCount = (HoldCounter)this.counters.get(null);
         if(holdCount == null) {
            holdCount = new HoldCounter(null);
            this.counters.put(null, holdCount);
         }

         ++holdCount.count;
         Objects.requireNonNull(this.policy);
         newReleaseTime = SystemClock.elapsedRealtime();
         // Overflow guard: if now + time would exceed Long.MAX_VALUE, releaseAt stays
         // Long.MAX_VALUE.
         if(Long.MAX_VALUE - newReleaseTime > time) {
            releaseAt = newReleaseTime + time;
         }

         // Deadlines only move later. Example: current deadline 10,000, acquire at now 2,000 with
         // time 5,000 gives releaseAt 7,000, so the existing timer stays.
         if(releaseAt > this.releaseTimeMillis) {
            this.releaseTimeMillis = releaseAt;
            Future future;
            if((future = this.releaseTimer) != null) {
               future.cancel(false);
            }

            // The replacement task runs time ms from now on the shared executor and receives this
            // manager.
            this.releaseTimer = this.executor.schedule(new DispatchTask4(this, 1), time, TimeUnit.MILLISECONDS);
         }
      }

   }

   public final void release() {
      // An unmatched release does not stop here; it still reaches the counters and
      // releaseWakeLock.
      if(this.requestCount.decrementAndGet() < 0) {
         BarcodeHelper.lookup("");
         String.valueOf(this.tag).concat(BarcodeHelper.lookup(""));
      }

      synchronized(this.lock) {
         if(this.refCounted) {
            TextUtils.isEmpty(null);
         }

         HoldCounter refWithoutTimeout;
         if(this.counters.containsKey(null)) {
            // The entry is removed when its count reaches zero, so the next acquire creates a
            // fresh HoldCounter.
            if((refWithoutTimeout = (HoldCounter)this.counters.get(null)) != null && --refWithoutTimeout.count == 0) {
               this.counters.remove(null);
            }
         } else {
            BarcodeHelper.lookup("");
            String.valueOf(this.tag).concat(BarcodeHelper.lookup(""));
         }

         // Re-entering lock inside releaseWakeLock is allowed because Java monitors are reentrant.
         this.releaseWakeLock();
      }

   }

   static {
      MAX_HOLD_MILLIS = TimeUnit.DAYS.toMillis(366L);
      sharedExecutor = null;
      sharedExecutorLock = new Object();
   }
}
