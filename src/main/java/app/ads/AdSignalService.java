/*
 * Gathers device, touch and environment signals into an AdInfoBuilder by running reflective signal
 * tasks on a shared executor. A single ModuleLoader is built once under a lock, and at that point
 * it registers the reflective methods that the enabled flags call for. createPrimary combines the
 * inherited touch state with the results of computeTouchSignal and processEvent, then hands a task
 * list to the executor through collectAndRun. createFallback skips the touch data and runs the
 * list from createTasks. Both entry points use invokeAllTasks, which blocks the caller until every
 * task finishes or the configured timeout passes.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.app.Activity;
import android.content.Context;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.internal.ads.zzaqn;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

public class AdSignalService extends TouchSignalCollector {
   /**
    * Monitor for the double-checked creation of the shared loader in getSignals; it is separate
    * from the class lock that the synchronized initialize method holds.
    */
   public static final Object lock = new Object();
   /**
    * Set by initialize only when the activity-tracking flag is on and the loader has an executor;
    * markActivity and createTasks treat null as "no tracker".
    */
   public static AppOpsActivityWatcher activityTracker = null;
   /**
    * Created by initialize only when the network-signals flag is on; otherwise it stays null and
    * ActivityTimingTask receives null.
    */
   public static DeviceInfo deviceInfo = null;
   /**
    * Guards initialize so its setup runs at most once per process; it is set last, after every
    * optional helper is in place.
    */
   public static boolean initialized = false;
   /**
    * Epoch seconds captured at first initialization; every TimedInvoker built later gets this same
    * start value.
    */
   public static long initTimeSeconds = 0L;
   /**
    * Created by initialize only when the viewport-timing flag was on at that moment; createPrimary
    * and createFallback dereference it whenever that flag reads true.
    */
   public static ViewportTracker touchTimer = null;
   /**
    * Created lazily by zzo on the first reported view and then reused; the primary task list
    * passes it to ViewReportTask even while it is still null.
    */
   public ViewReporter viewReporter;
   public final String sessionId;
   /**
    * Passed to getSignals on each call, but it only matters for the call that actually creates the
    * shared loader.
    */
   public boolean shouldCollect;
   /**
    * Per-instance map handed to MapTask on the non-primary path, so the same instance keeps its
    * view entries across collections.
    */
   public final HashMap viewMap;

   /**
    * The constructor only stores the session id and collection flag; the shared loader is built
    * later, by initialize or by the first getSignals call.
    */
   public AdSignalService(Context context, String sessionId, boolean shouldCollect) {
      super(context);
      this.shouldCollect = false;
      this.viewMap = new HashMap();
      this.sessionId = sessionId;
      this.shouldCollect = shouldCollect;
   }

   /**
    * One-time process setup: it stamps the start time, builds the shared loader, and then creates
    * each optional helper whose flag is on. Because the method is synchronized and checks
    * initialized first, a repeated call does nothing, even if it passes a different collect value.
    */
   public static synchronized void initialize(Context context, boolean collect) {
      if (!initialized) {
         initTimeSeconds = System.currentTimeMillis() / 1000L;
         // getSignals already stores the loader in instance; the assignment here just keeps the
         // two the same.
         instance = getSignals(context, collect);
         if ((Boolean)zzba.zzc().SXt7(AdConfig4.NETWORK_SIGNALS)) {
            deviceInfo = DeviceInfo.create(context);
         }

         ExecutorService executor = instance.executor;
         // Watching activity needs the loader's executor, so when that is null the tracker is
         // skipped even if the flag is on.
         if ((Boolean)zzba.zzc().SXt7(AdConfig4.ACTIVITY_TRACKING) && executor != null) {
            activityTracker = new AppOpsActivityWatcher(context, executor, AppOpsActivityWatcher.OPS_PERMISSIONS);
         }

         if ((Boolean)zzba.zzc().SXt7(AdConfig4.VIEWPORT_TIMING)) {
            touchTimer = new ViewportTracker();
         }

         initialized = true;
      }
   }

   /**
    * Blocks the calling thread until every task has finished or the TASK_TIMEOUT_MS value has
    * elapsed; ExecutorService.invokeAll cancels any task still running at the timeout. It returns
    * without doing anything when there is no shared loader, the loader has no executor, or the
    * list is empty. Results and task exceptions are not inspected, because tasks write straight
    * into the builder they were given.
    */
   public static final void invokeAllTasks(List tasks) {
      if (instance != null) {
         ExecutorService executor = instance.executor;
         if (executor != null) {
            if (!tasks.isEmpty()) {
               try {
                  LongFlag timeoutFlag = AdConfig4.TASK_TIMEOUT_MS;
                  // The timeout value is unboxed from the flag and read as milliseconds; for
                  // example, 2000 lets the batch run for two seconds before unfinished tasks are
                  // cancelled.
                  executor.invokeAll(tasks, ((Long)zzba.zzc().SXt7(timeoutFlag)).longValue(), TimeUnit.MILLISECONDS);
               } catch (InterruptedException e) {
                  StringWriter writer = new StringWriter();
                  e.printStackTrace(new PrintWriter(writer));
                  // the formatted message is built but not reported
                  String.format(Strings.StringDecoder.decode(""), new Object[]{writer.toString()});
               }
            }
         }
      }
   }

   /**
    * Returns the process-wide loader and creates it on first use with double-checked locking on
    * lock, so concurrent first callers build it only once. Reflective methods are registered only
    * when the loader reports ready. A loader that is not ready is still stored, so later calls
    * return it unchanged and never retry registration.
    */
   public static ModuleLoader getSignals(Context context, boolean collect) {
      if (instance == null) {
         synchronized(lock) {
            if (instance == null) {
               Strings.StringDecoder.decode("");
               Strings.StringDecoder.decode("");
               ModuleLoader loader = ModuleLoader.create(context, collect);
               // When the loader is not ready, no methods are registered, so the later findMethod
               // lookups return null and the touch and stack helpers throw.
               if (loader.ready) {
                  // flags that cannot be read yet count as disabled
                  boolean initSignal;
                  // The flag reads during registration catch IllegalStateException and count the
                  // flag as off, so registration can still finish when flag values are not yet
                  // available.
                  try {
                     initSignal = (Boolean)zzba.zzc().SXt7(AdConfig4.INIT_SIGNAL);
                  } catch (IllegalStateException e) {
                     initSignal = false;
                  }

                  if (initSignal) {
                     loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
                  }

                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class);
                  // Each registration pairs two decoded name strings with a parameter-type list;
                  // that list has to match the target method's signature for the later lookup to
                  // succeed.
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class, Boolean.TYPE);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), MotionEvent.class, DisplayMetrics.class);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), MotionEvent.class, DisplayMetrics.class);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class, Boolean.TYPE, String.class);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), StackTraceElement[].class);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), View.class, DisplayMetrics.class, Boolean.TYPE, Boolean.TYPE);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class, Boolean.TYPE);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), View.class, Activity.class, Boolean.TYPE);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Long.TYPE);
                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));

                  boolean contextSignal;
                  try {
                     contextSignal = (Boolean)zzba.zzc().SXt7(AdConfig4.CONTEXT_SIGNAL);
                  } catch (IllegalStateException e) {
                     contextSignal = false;
                  }

                  if (contextSignal) {
                     loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class);
                  }

                  loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Context.class);

                  boolean networkSignals;
                  try {
                     // The short-circuit skips the flag read entirely below API 26, so the
                     // NetworkCapabilities method is never registered on older devices.
                     networkSignals = Build.VERSION.SDK_INT >= 26 && (Boolean)zzba.zzc().SXt7(AdConfig4.NETWORK_SIGNALS);
                  } catch (IllegalStateException e) {
                     networkSignals = false;
                  }

                  if (networkSignals) {
                     loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), NetworkCapabilities.class, Long.TYPE, Long.TYPE);
                  }

                  boolean reflectiveSignal;
                  try {
                     reflectiveSignal = (Boolean)zzba.zzc().SXt7(AdConfig4.REFLECTIVE_SIGNAL);
                  } catch (IllegalStateException e) {
                     reflectiveSignal = false;
                  }

                  if (reflectiveSignal) {
                     loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), List.class);
                  }

                  boolean viewportTiming;
                  try {
                     viewportTiming = (Boolean)zzba.zzc().SXt7(AdConfig4.VIEWPORT_TIMING);
                  } catch (IllegalStateException e) {
                     viewportTiming = false;
                  }

                  // Viewport timing and the view-map method are mutually exclusive here: the
                  // view-map flag is consulted only when viewport timing is off.
                  if (viewportTiming) {
                     loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), Long.TYPE, Long.TYPE, Long.TYPE, Long.TYPE);
                  } else {
                     boolean viewMapSignal;
                     try {
                        viewMapSignal = (Boolean)zzba.zzc().SXt7(AdConfig4.VIEW_MAP_SIGNAL);
                     } catch (IllegalStateException e) {
                        viewMapSignal = false;
                     }

                     if (viewMapSignal) {
                        loader.registerMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""), long[].class, Context.class, View.class);
                     }
                  }
               }

               // Publishing happens only after every registration is done, so a thread that sees a
               // non-null instance outside the lock finds it fully populated.
               instance = loader;
            }
         }
      }

      return instance;
   }

   /**
    * Finds the registered touch method and invokes it statically with the event and metrics,
    * wrapping the String it returns in a TouchSignal. A missing method or a null event throws
    * zzaqn with no cause. Access and invocation failures throw zzaqn that carries the original
    * exception, and callers treat this as "no touch signal". The metrics are passed through
    * unchecked, so null reaches the target method.
    */
   public static TouchSignal computeTouchSignal(ModuleLoader loader, MotionEvent event, DisplayMetrics metrics) throws zzaqn {
      Method method = loader.findMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
      if (method != null) {
         if (event != null) {
            try {
               TouchSignal signal = new TouchSignal((String)method.invoke((Object)null, event, metrics));
               return signal;
            } catch (IllegalAccessException e) {
               throw new zzaqn(e);
            } catch (InvocationTargetException e) {
               throw new zzaqn(e);
            }
         }
      }

      throw new zzaqn();
   }

   /**
    * Updates lastInactiveTime only while the tracker reports active; createTasks later subtracts
    * lastActiveTime from this value to get the active duration.
    */
   public static final void markActivity() {
      AppOpsActivityWatcher tracker = activityTracker;
      if (tracker != null) {
         if (tracker.active) {
            tracker.lastInactiveTime = System.currentTimeMillis();
         }
      }

   }

   @Override
   public final AdInfoBuilder createPrimary(Context context, View view, Activity activity) {
      markActivity();
      if ((Boolean)zzba.zzc().SXt7(AdConfig4.VIEWPORT_TIMING)) {
         ViewportTracker tracker = touchTimer;
         // The previous hiddenSince moves into lastHiddenTime before it is overwritten, so the
         // tracker always keeps the last two uptime stamps.
         tracker.lastHiddenTime = tracker.hiddenSince;
         tracker.hiddenSince = SystemClock.uptimeMillis();
      }

      AdInfoBuilder builder = ConfigData.newBuilder();
      // A null or empty session id leaves the builder's path unset.
      if (!TextUtils.isEmpty(this.sessionId)) {
         builder.setPath(this.sessionId);
      }

      // The loader comes from getSignals rather than the instance field, so this path works even
      // if initialize was never called.
      this.collectAndRun(getSignals(context, this.shouldCollect), builder, view, activity, true, context);
      return builder;
   }

   @Override
   public final TouchSignal processEvent(MotionEvent event) throws zzaqn {
      Method method = instance.findMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
      if (method != null) {
         if (event != null) {
            try {
               TouchSignal signal = new TouchSignal((String)method.invoke((Object)null, event, this.displayMetrics));
               return signal;
            } catch (IllegalAccessException e) {
               throw new zzaqn(e);
            } catch (InvocationTargetException e) {
               throw new zzaqn(e);
            }
         }
      }

      throw new zzaqn();
   }

   /**
    * Fills the builder with touch-derived values and then runs the signal tasks synchronously. A
    * loader that is not ready gets duration 16384 and only a BasicSignalTask. A ready loader reads
    * the inherited touch counters inside synchronized(this), so the snapshot stays consistent with
    * other synchronized users of this object. It then queues one task per enabled signal, all
    * sharing a single random seed. With no executor, the ready path builds an empty list and
    * nothing runs.
    */
   public final void collectAndRun(ModuleLoader loader, AdInfoBuilder builder, View view, Activity activity, boolean primary, Context context) {
      List tasks;
      if (!loader.ready) {
         builder.setDuration(16384L);
         tasks = Arrays.asList(new Callable[]{new BasicSignalTask(loader, builder)});
      } else {
         synchronized(this) {
            try {
               // The touch signal for the latest event provides timing fields. Its peak values are
               // copied only when hasEvent is true, so a collection with no recorded event never
               // carries peaks.
               TouchSignal signal = computeTouchSignal(loader, lastEvent, displayMetrics);
               Long readyMs = signal.firstMs;
               if (readyMs != null) {
                  long value = readyMs;
                  // copyOnWrite comes before every direct setter on builder.instance, and that
                  // order must be kept when adding new fields.
                  builder.copyOnWrite();
                  ConfigData.setReadyMs((ConfigData)builder.instance, value);
               }

               Long hiddenMs = signal.lastMs;
               if (hiddenMs != null) {
                  long value = hiddenMs;
                  builder.copyOnWrite();
                  ConfigData.setHiddenMs((ConfigData)builder.instance, value);
               }

               Long visibleMs = signal.durationMs;
               if (visibleMs != null) {
                  long value = visibleMs;
                  builder.copyOnWrite();
                  ConfigData.setVisibleMs((ConfigData)builder.instance, value);
               }

               if (hasEvent) {
                  Long peakX = signal.peakX;
                  if (peakX != null) {
                     long value = peakX;
                     builder.copyOnWrite();
                     ConfigData.setTimeoutMsSet((ConfigData)builder.instance, value);
                  }

                  Long peakY = signal.peakY;
                  if (peakY != null) {
                     long value = peakY;
                     builder.copyOnWrite();
                     ConfigData.setMaxTimeMs((ConfigData)builder.instance, value);
                  }
               }
            } catch (zzaqn e) {
               // the touch signal is optional
            }

            MessageBuilder2 unitBuilder = AdUnit.newBuilder();
            // Positional fields are filled only after at least one down event and with usable
            // metrics; a density of zero would make density-unit conversion meaningless.
            if (downCount > 0L && displayMetrics != null && displayMetrics.density != 0.0F) {
               long totalDistanceValue = MetricsUtil.toDensityUnits(totalDistance, displayMetrics);
               unitBuilder.copyOnWrite();
               AdUnit.setTotalDistance((AdUnit)unitBuilder.instance, totalDistanceValue);
               // The difference between raw and view-local coordinates at the down event gives the
               // view's on-screen offset; for example, a raw value of 150 with a local value of
               // 100 gives 50 pixels before conversion.
               long deltaX = MetricsUtil.toDensityUnits(downRawX - downX, displayMetrics);
               unitBuilder.copyOnWrite();
               AdUnit.setDeltaX((AdUnit)unitBuilder.instance, deltaX);
               long deltaY = MetricsUtil.toDensityUnits(downRawY - downY, displayMetrics);
               unitBuilder.copyOnWrite();
               AdUnit.setDeltaY((AdUnit)unitBuilder.instance, deltaY);
               long downXValue = MetricsUtil.toDensityUnits(downX, displayMetrics);
               unitBuilder.copyOnWrite();
               AdUnit.setDownX((AdUnit)unitBuilder.instance, downXValue);
               long downYValue = MetricsUtil.toDensityUnits(downY, displayMetrics);
               unitBuilder.copyOnWrite();
               AdUnit.setDownY((AdUnit)unitBuilder.instance, downYValue);
               if (hasEvent) {
                  MotionEvent event = lastEvent;
                  if (event != null) {
                     // Compares the raw-to-local offset at the down event with the offset at the
                     // last event. With downX 100, downRawX 150, a last rawX of 320 and a last x
                     // of 260, the result is 100-150+320-260 = 10 pixels, so the value is nonzero
                     // only if the view shifted during the gesture.
                     long moveX = MetricsUtil.toDensityUnits(downX - downRawX + event.getRawX() - lastEvent.getX(), displayMetrics);
                     if (moveX != 0L) {
                        unitBuilder.copyOnWrite();
                        AdUnit.setMoveX((AdUnit)unitBuilder.instance, moveX);
                     }

                     long moveY = MetricsUtil.toDensityUnits(downY - downRawY + lastEvent.getRawY() - lastEvent.getY(), displayMetrics);
                     if (moveY != 0L) {
                        unitBuilder.copyOnWrite();
                        AdUnit.setMoveY((AdUnit)unitBuilder.instance, moveY);
                     }
                  }
               }
            }

            // The event signal is optional: a zzaqn here leaves the unit's timing, peak, type and
            // phase fields unset while the rest of the unit is still built.
            try {
               TouchSignal eventSignal = processEvent(lastEvent);
               Long firstTouch = eventSignal.firstMs;
               if (firstTouch != null) {
                  long value = firstTouch;
                  unitBuilder.copyOnWrite();
                  AdUnit.setFirstTouchMs((AdUnit)unitBuilder.instance, value);
               }

               Long lastTouch = eventSignal.lastMs;
               if (lastTouch != null) {
                  long value = lastTouch;
                  unitBuilder.copyOnWrite();
                  AdUnit.setLastTouchMs((AdUnit)unitBuilder.instance, value);
               }

               long duration = eventSignal.durationMs;
               unitBuilder.copyOnWrite();
               AdUnit.setDuration((AdUnit)unitBuilder.instance, duration);
               if (hasEvent) {
                  Long peakY = eventSignal.peakY;
                  if (peakY != null) {
                     long value = peakY;
                     unitBuilder.copyOnWrite();
                     AdUnit.setPeakY((AdUnit)unitBuilder.instance, value);
                  }

                  Long peakX = eventSignal.peakX;
                  if (peakX != null) {
                     long value = peakX;
                     unitBuilder.copyOnWrite();
                     AdUnit.setPeakX((AdUnit)unitBuilder.instance, value);
                  }

                  Long touchType = eventSignal.touchType;
                  if (touchType != null) {
                     // A nonzero raw touch type is stored as 2 and zero as 1.
                     int type = touchType.longValue() != 0L ? 2 : 1;
                     unitBuilder.copyOnWrite();
                     AdUnit.setTouchType((AdUnit)unitBuilder.instance, type);
                  }

                  long moves = moveCount;
                  if (moves > 0L) {
                     Long averageDistance;
                     if (displayMetrics != null && displayMetrics.density != 0.0F) {
                        // Averages the accumulated distance over the move count with rounding; for
                        // example, 250 over 4 moves gives 62.5, which Math.round turns into 63.
                        // When the density is missing or zero, the field is cleared instead.
                        averageDistance = Math.round((double)accumulatedB / (double)moves);
                     } else {
                        averageDistance = null;
                     }

                     if (averageDistance != null) {
                        long value = averageDistance;
                        unitBuilder.copyOnWrite();
                        AdUnit.setAverageDistance((AdUnit)unitBuilder.instance, value);
                     } else {
                        unitBuilder.copyOnWrite();
                        AdUnit.clearAverageDistance((AdUnit)unitBuilder.instance);
                     }

                     // The average speed uses accumulatedA over the same move count, but unlike
                     // the distance it has no density check, so it is set whenever moves is
                     // positive.
                     long averageSpeed = Math.round((double)accumulatedA / (double)moveCount);
                     unitBuilder.copyOnWrite();
                     AdUnit.setAverageSpeed((AdUnit)unitBuilder.instance, averageSpeed);
                  }

                  Long startX = eventSignal.startX;
                  if (startX != null) {
                     long value = startX;
                     unitBuilder.copyOnWrite();
                     AdUnit.setStartX((AdUnit)unitBuilder.instance, value);
                  }

                  Long startY = eventSignal.startY;
                  if (startY != null) {
                     long value = startY;
                     unitBuilder.copyOnWrite();
                     AdUnit.setStartY((AdUnit)unitBuilder.instance, value);
                  }

                  Long phase = eventSignal.phase;
                  if (phase != null) {
                     // The mapping is reversed from the touch type: zero becomes 1 and any other
                     // value becomes 2.
                     int phaseValue = phase.longValue() == 0L ? 1 : 2;
                     unitBuilder.copyOnWrite();
                     AdUnit.setPhase((AdUnit)unitBuilder.instance, phaseValue);
                  }
               }
            } catch (zzaqn e) {
               // the event signal is optional
            }

            // The stack signal value is stored as a touch window only when it is positive.
            long touchWindow = stackSignal;
            if (touchWindow > 0L) {
               unitBuilder.copyOnWrite();
               AdUnit.setTouchWindowMs((AdUnit)unitBuilder.instance, touchWindow);
            }

            // The unit is built and attached even when it has no fields set, so the config always
            // has an ad unit on the ready path.
            AdUnit unit = (AdUnit)unitBuilder.build();
            builder.copyOnWrite();
            ConfigData.setAdUnit((ConfigData)builder.instance, unit);
            // The down, move, up and cancel counters go into config fields only when each is
            // positive, so zero counts are left unset rather than written as 0.
            long queueDepth = downCount;
            if (queueDepth > 0L) {
               builder.copyOnWrite();
               ConfigData.setQueueDepth((ConfigData)builder.instance, queueDepth);
            }

            long bufferSize = moveCount;
            if (bufferSize > 0L) {
               builder.copyOnWrite();
               ConfigData.setBufferSize((ConfigData)builder.instance, bufferSize);
            }

            long sampleCount = upCount;
            if (sampleCount > 0L) {
               builder.copyOnWrite();
               ConfigData.setSampleCount((ConfigData)builder.instance, sampleCount);
            }

            long pollInterval = cancelCount;
            if (pollInterval > 0L) {
               builder.copyOnWrite();
               ConfigData.setPollIntervalMs((ConfigData)builder.instance, pollInterval);
            }

            try {
               // The last history entry is left out, so a history of 5 events gives 4 items and a
               // history of 1 gives none.
               int count = eventHistory.size() - 1;
               if (count > 0) {
                  builder.copyOnWrite();
                  // The item list is cleared before the loop so items from a builder's earlier
                  // contents do not mix with this history.
                  ConfigData.clearItemList((ConfigData)builder.instance);

                  for(int index = 0; index < count; ++index) {
                     TouchSignal historySignal = computeTouchSignal(instance, (MotionEvent)eventHistory.get(index), displayMetrics);
                     MessageBuilder2 itemBuilder = AdUnit.newBuilder();
                     long firstTouch = historySignal.firstMs;
                     itemBuilder.copyOnWrite();
                     AdUnit.setFirstTouchMs((AdUnit)itemBuilder.instance, firstTouch);
                     long lastTouch = historySignal.lastMs;
                     itemBuilder.copyOnWrite();
                     AdUnit.setLastTouchMs((AdUnit)itemBuilder.instance, lastTouch);
                     AdUnit item = (AdUnit)itemBuilder.build();
                     builder.copyOnWrite();
                     ConfigData.addItem((ConfigData)builder.instance, item);
                  }
               }
            } catch (zzaqn e) {
               // A failure on any history event clears the whole list, so the config holds either
               // every item or none.
               builder.copyOnWrite();
               ConfigData.clearItemList((ConfigData)builder.instance);
            }
         }

         ArrayList taskList = new ArrayList();
         if (loader.executor != null) {
            // Every task in this batch shares one seed drawn from the loader.
            int seed = loader.nextRandomInt();
            taskList.add(new BasicSignalTask(loader, builder));
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new ProviderInitTask(loader, builder, seed));
            long startTime = initTimeSeconds;
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new TimedInvoker(loader, builder, startTime, seed));
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new SignalRequest(loader, builder, seed));
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new TimestampTask(loader, builder, seed));
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new MemoryTask(loader, builder, seed));
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new ProviderInitTask2(loader, builder, seed));
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new FlagUpdateTask(loader, builder, seed, 0));
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new FlagUpdateTask(loader, builder, seed, 1));
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new LoaderTask(loader, builder, seed));
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new TimestampSyncTask(loader, builder, seed));
            // The stack trace is captured here on the calling thread, so StackTask sees the
            // caller's frames rather than an executor thread's.
            StackTraceElement[] stackTrace = (new Throwable()).getStackTrace();
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new StackTask(loader, builder, seed, stackTrace));
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new ViewTask(loader, builder, seed, view));
            Strings.StringDecoder.decode("");
            Strings.StringDecoder.decode("");
            taskList.add(new ReflectiveLongTask(loader, builder, seed));
            if ((Boolean)zzba.zzc().SXt7(AdConfig4.ACTIVITY_VIEW_SIGNAL)) {
               Strings.StringDecoder.decode("");
               Strings.StringDecoder.decode("");
               taskList.add(new ViewSignalTask(loader, builder, seed, view, activity));
            }

            if ((Boolean)zzba.zzc().SXt7(AdConfig4.PERMISSION_SIGNAL)) {
               Strings.StringDecoder.decode("");
               Strings.StringDecoder.decode("");
               taskList.add(new PermissionTask(loader, builder, seed));
            }

            // The one call in createPrimary passes true, which selects the view-report branch. The
            // else branch adds the view-map, viewport and reflective tasks that getSignals
            // registered for those flags.
            if (primary) {
               if ((Boolean)zzba.zzc().SXt7(AdConfig4.VIEW_REPORT)) {
                  ViewReporter reporter = viewReporter;
                  Strings.StringDecoder.decode("");
                  Strings.StringDecoder.decode("");
                  taskList.add(new ViewReportTask(loader, builder, seed, reporter));
               }
            } else {
               boolean viewMapSignal;
               try {
                  // Like getSignals, this branch counts the flag as off when reading it throws
                  // IllegalStateException.
                  viewMapSignal = (Boolean)zzba.zzc().SXt7(AdConfig4.VIEW_MAP_SIGNAL);
               } catch (IllegalStateException e) {
                  viewMapSignal = false;
               }

               if (viewMapSignal) {
                  HashMap map = this.viewMap;
                  Strings.StringDecoder.decode("");
                  Strings.StringDecoder.decode("");
                  taskList.add(new MapTask(loader, builder, seed, map, view, context));
               }

               boolean viewportTiming;
               try {
                  viewportTiming = (Boolean)zzba.zzc().SXt7(AdConfig4.VIEWPORT_TIMING);
               } catch (IllegalStateException e) {
                  viewportTiming = false;
               }

               if (viewportTiming) {
                  ViewportTracker tracker = touchTimer;
                  Strings.StringDecoder.decode("");
                  Strings.StringDecoder.decode("");
                  taskList.add(new ArrayWriteTask(loader, builder, seed, tracker));
               }

               if ((Boolean)zzba.zzc().SXt7(AdConfig4.REFLECTIVE_SIGNAL)) {
                  Strings.StringDecoder.decode("");
                  Strings.StringDecoder.decode("");
                  taskList.add(new ReflectiveTask(loader, builder, seed, this.stackTraceHolder));
               }
            }
         }

         tasks = taskList;
      }

      // Runs on both the not-ready and ready paths; an empty list makes invokeAllTasks return
      // immediately.
      invokeAllTasks(tasks);
   }

   /**
    * Builds the task list for collection without touch data. The seed is drawn before the
    * readiness check, so a loader that is not ready still consumes a random value while producing
    * an empty list and duration 16384. The flag reads here have no IllegalStateException fallback,
    * so such an exception reaches the caller.
    */
   public List createTasks(ModuleLoader loader, Context context, AdInfoBuilder builder) {
      int seed = loader.nextRandomInt();
      ArrayList tasks = new ArrayList();
      if (!loader.ready) {
         builder.setDuration(16384L);
         return tasks;
      }

      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new ContextTask(loader, builder, seed, context));
      long startTime = initTimeSeconds;
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new TimedInvoker(loader, builder, startTime, seed));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new ProviderInitTask(loader, builder, seed));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new ContextSensorTask(loader, builder, seed, context));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new ProcessTask(loader, builder, seed));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new ResourceTask(loader, builder, seed, context));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new FlagUpdateTask(loader, builder, seed, 0));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new TimestampTask(loader, builder, seed));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new MemoryTask(loader, builder, seed));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new SignalRequest(loader, builder, seed));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new ProviderInitTask2(loader, builder, seed));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new FlagUpdateTask(loader, builder, seed, 1));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new LoaderTask(loader, builder, seed));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new TimestampSyncTask(loader, builder, seed));
      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      tasks.add(new ReflectiveLongTask(loader, builder, seed));
      // Activity timing needs API 24 or higher and the network-signals flag. Without a tracker,
      // both timing values are sent as -1.
      if (Build.VERSION.SDK_INT >= 24 && (Boolean)zzba.zzc().SXt7(AdConfig4.NETWORK_SIGNALS)) {
         AppOpsActivityWatcher tracker = activityTracker;
         long activeDuration;
         long trackerStart;
         if (tracker != null) {
            // The active duration is lastInactiveTime minus lastActiveTime, and only while active;
            // for example, 4000 minus 1000 gives 3000. An inactive tracker reports -1.
            activeDuration = tracker.active ? tracker.lastInactiveTime - tracker.lastActiveTime : -1L;
            trackerStart = tracker.startTime;
            // Resetting startTime to -1 after reading it means each start time is handed to a task
            // once, and later batches see -1 until the tracker sets a new one.
            tracker.startTime = -1L;
         } else {
            activeDuration = -1L;
            trackerStart = -1L;
         }

         DeviceInfo info = deviceInfo;
         Strings.StringDecoder.decode("");
         Strings.StringDecoder.decode("");
         tasks.add(new ActivityTimingTask(loader, builder, seed, info, activeDuration, trackerStart));
      }

      if ((Boolean)zzba.zzc().SXt7(AdConfig4.CONTEXT_SIGNAL)) {
         Strings.StringDecoder.decode("");
         Strings.StringDecoder.decode("");
         tasks.add(new ExtraTask(loader, builder, seed));
      }

      Strings.StringDecoder.decode("");
      Strings.StringDecoder.decode("");
      // FinalTask is added unconditionally after the optional network and context tasks, and only
      // the permission task can follow it.
      tasks.add(new FinalTask(loader, builder, seed));
      if ((Boolean)zzba.zzc().SXt7(AdConfig4.PERMISSION_SIGNAL)) {
         Strings.StringDecoder.decode("");
         Strings.StringDecoder.decode("");
         tasks.add(new PermissionTask(loader, builder, seed));
      }

      return tasks;
   }

   @Override
   public final long computeStackSignal(StackTraceElement[] elements) throws zzaqn {
      Method method = instance.findMethod(Strings.StringDecoder.decode(""), Strings.StringDecoder.decode(""));
      if (method != null) {
         if (elements != null) {
            try {
               // The array is wrapped in Object[] so that Method.invoke receives it as one
               // argument instead of spreading it as varargs.
               SettingsSnapshot snapshot = new SettingsSnapshot((String)method.invoke((Object)null, new Object[]{elements}));
               long lastUpdated = snapshot.lastUpdated;
               return lastUpdated;
            } catch (IllegalAccessException e) {
               throw new zzaqn(e);
            } catch (InvocationTargetException e) {
               throw new zzaqn(e);
            }
         }
      }

      throw new zzaqn();
   }

   @Override
   public final AdInfoBuilder createFallback(Context context) {
      markActivity();
      if ((Boolean)zzba.zzc().SXt7(AdConfig4.VIEWPORT_TIMING)) {
         ViewportTracker tracker = touchTimer;
         // The earlier firstSeenTime moves into lastVisibleTime before being restamped, the same
         // way createPrimary rolls its hidden pair.
         tracker.lastVisibleTime = tracker.firstSeenTime;
         tracker.firstSeenTime = SystemClock.uptimeMillis();
      }

      AdInfoBuilder builder = ConfigData.newBuilder();
      if (!TextUtils.isEmpty(this.sessionId)) {
         builder.setPath(this.sessionId);
      }

      ModuleLoader loader = getSignals(context, this.shouldCollect);
      ExecutorService executor = loader.executor;
      if (executor != null) {
         List tasks = this.createTasks(loader, context, builder);
         invokeAllTasks(tasks);
      }

      return builder;
   }

   @Override
   public final void zzo(View view) {
      if (!(Boolean)zzba.zzc().SXt7(AdConfig4.VIEW_REPORT)) {
         return;
      }

      if (this.viewReporter == null) {
         ModuleLoader loader = instance;
         this.viewReporter = new ViewReporter(loader.appContext, loader.fileStore);
      }

      this.viewReporter.report(view);
   }
}
