/*
 * Sends events and fetches app and instance identifiers through one of two routes.
 * canUseRemoteService chooses between them. One route is a connected remote service instance held
 * in serviceRef and fed through dispatchTask. The other is a reflection bridge that loads a class,
 * builds an instance and caches its Methods. Every public entry point first passes
 * isClientAvailable, which combines config flags, a sticky disabled flag and a one-time Play
 * services check. Failures go through logFailure, which can set that flag and so shut off later
 * calls. Timed lookups run on a thread pool that is built on first use.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.dynamite.DynamiteModule;

import playservices.PlayServicesAvailability;

import java.lang.reflect.Method;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

@ParametersAreNonnullByDefault
public final class RemoteAdsClient {
    /**
     * Holds the thread pool that getExecutor builds on first use; it stays null until then.
     */
    public final AtomicReference executorRef = new AtomicReference(null);
    /**
     * Lock for the appId cache; getAppId reads and writes appId only while holding it.
     */
    public final Object appIdLock = new Object();

    @Nullable
    @GuardedBy("gmpAppIdLock")
    public String appId = null;

    @Nullable
    @GuardedBy("gmpAppIdLock")
    public String measurementId = null;

    /**
     * Sticky kill switch. Once logFailure sets it, isClientAvailable returns false, and no method
     * here resets it.
     */
    public final AtomicBoolean disabled = new AtomicBoolean(false);
    /**
     * Cached Play services result: -1 means not yet checked, 0 unavailable, 1 available.
     * isClientAvailable fills it in on its first run.
     */
    public final AtomicInteger availability = new AtomicInteger(-1);
    /**
     * Instance built by loadRemoteInstance for the reflection bridge; every reflective invoke uses
     * it as the receiver.
     */
    public final AtomicReference remoteInstance = new AtomicReference(null);
    public final AtomicReference remoteRef = new AtomicReference(null);
    /**
     * Reflected Methods keyed by method name, or by a fixed key for the event method, so each
     * class and method lookup normally happens once.
     */
    public final ConcurrentHashMap methodCache = new ConcurrentHashMap(9);
    /**
     * Connected remote service instance, or null. Its monitor also serializes dispatchTask with
     * the identifier reads.
     */
    public final AtomicReference serviceRef = new AtomicReference(null);

    /**
     * Holds at most 20 tasks waiting for the service; offer on a full queue returns false and that
     * task is dropped.
     */
    @GuardedBy("proxyReference")
    public final ArrayBlockingQueue pendingTasks = new ArrayBlockingQueue(20);
    public final Object pendingLock = new Object();

    /**
     * All checks must pass: the remote-enabled flag, a Dynamite module version at or above the
     * configured minimum, and then the optional class check. Example: with module version 5 and a
     * minimum of 6 the method returns false before the class check runs.
     */
    public static final boolean canUseRemoteService(final Context context) {
        if (!((Boolean) zzba.zzc().SXt7(AdConfig4.remoteEnabled)).booleanValue()) {
            return false;
        }
        if (DynamiteModule.SXt7(context, Strings.StringDecoder.decode("")) < ((Integer) zzba.zzc().SXt7(AdConfig4.minVersion)).intValue()) {
            return false;
        }
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.classCheck)).booleanValue()) {
            // The remote service is only used when this class is absent
            try {
                context.getClassLoader().loadClass(Strings.StringDecoder.decode(""));
                return false;
            } catch (ClassNotFoundException e) {
                return true;
            }
        }
        return true;
    }

    /**
     * Returns null when the client is unavailable. Otherwise the result is stored in appId under
     * appIdLock, so later calls skip the lookup. A null result is stored too, which leaves the
     * cache empty and makes the next call try again.
     */
    @Nullable 
    public final String getAppId(final Context context) {
        if (!isClientAvailable(context)) {
            return null;
        } else {
            Object lock = appIdLock;
            synchronized (lock) {
                String cached = appId;
                if (cached != null) {
                    return cached;
                } else {
                    boolean useRemote = canUseRemoteService(context);
                    if (useRemote) {
                        String operation = Strings.StringDecoder.decode("");
                        // Starts from the cached value, which is null at this point, so an
                        // unconnected service or a failed call yields null.
                        String appIdVal = appId;
                        Object svcLock = serviceRef;
                        synchronized (svcLock) {
                            RemoteInstance instance = (RemoteInstance) serviceRef.get();
                            if (instance != null) {
                                try {
                                    appIdVal = instance.getAppId();
                                } catch (Exception e) {
                                    // A failed remote call is logged without disabling the client.
                                    logFailure(operation, false);
                                }
                            }
                        }
                        appId = appIdVal;
                        return appIdVal;
                    } else {
                        // Bridge route: calls a no-argument method on the reflected instance, and
                        // failures on this route can disable the client.
                        String fromBridge = (String) callRemoteReturning(Strings.StringDecoder.decode(""), context);
                        appId = fromBridge;
                        return fromBridge;
                    }
                }
            }
        }
    }

    /**
     * On the remote route the service's Long timestamp comes back as a decimal string, so 42
     * becomes "42". Null is returned when the service is not connected or the call fails. The
     * bridge route returns the reflected result's toString. Nothing is cached here.
     */
    @Nullable 
    public final String getAppInstanceId(final Context context) {
        if (!isClientAvailable(context)) {
            return null;
        } else {
            boolean useRemoteSvc = canUseRemoteService(context);
            if (useRemoteSvc) {
                String operation = Strings.StringDecoder.decode("");
                Long instanceTs = null;
                Object svcLock = serviceRef;
                synchronized (svcLock) {
                    RemoteInstance instance = (RemoteInstance) serviceRef.get();
                    if (instance != null) {
                        try {
                            instanceTs = instance.getTimestamp();
                        } catch (Exception e) {
                            logFailure(operation, false);
                        }
                    }
                }
                if (instanceTs != null) {
                    return Long.toString(instanceTs.longValue());
                } else {
                    return null;
                }
            } else {
                Object remoteResult = callRemoteReturning(Strings.StringDecoder.decode(""), context);
                if (remoteResult != null) {
                    return remoteResult.toString();
                } else {
                    return null;
                }
            }
        }
    }

    /**
     * Like getAppInstanceId but bounded by the configured timeout in milliseconds. A negative
     * timeout means a direct call on this thread with no limit. Zero or more runs the lookup on
     * the pool and waits that long, so 0 gives the timeout value unless the task has already
     * finished. A timed-out task keeps running, because Future.get does not cancel it.
     */
    @Nullable 
    public final String getAppInstanceIdWithTimeout(final Context context) {
        if (!isClientAvailable(context)) {
            return null;
        } else {
            long timeoutMs = ((Long) zzba.zzc().SXt7(AdConfig4.timeout)).longValue();
            boolean useRemote = canUseRemoteService(context);
            if (useRemote) {
                try {
                    if (timeoutMs < 0L) {
                        String operation = Strings.StringDecoder.decode("");
                        String instanceId = null;
                        Object svcLock = serviceRef;
                        synchronized (svcLock) {
                            RemoteInstance instance = (RemoteInstance) serviceRef.get();
                            if (instance != null) {
                                try {
                                    instanceId = instance.getAppInstanceId();
                                } catch (Exception e) {
                                    logFailure(operation, false);
                                }
                            }
                        }
                        return instanceId;
                    }

                    Future remoteFuture = getExecutor().submit(new RemoteClientTask(this, 0));
                    return (String) remoteFuture.get(timeoutMs, TimeUnit.MILLISECONDS);
                } catch (TimeoutException timeout) {
                    return Strings.StringDecoder.decode("");
                } catch (Exception e) {
                    // Any other failure returns null, including an interrupted wait or an
                    // exception thrown inside the task.
                    return null;
                }
            } else if (timeoutMs < 0L) {
                return (String) callRemoteReturning(Strings.StringDecoder.decode(""), context);
            } else {
                // Bridge lookup on the pool, bounded the same way; a timeout likewise returns the
                // fixed string rather than null.
                Future bridgeFuture = getExecutor().submit(new BridgeClientTask(this, context));
                try {
                    String bridgeResult = (String) bridgeFuture.get(timeoutMs, TimeUnit.MILLISECONDS);
                    return bridgeResult;
                } catch (TimeoutException timeout2) {
                    return Strings.StringDecoder.decode("");
                } catch (Exception e) {
                    return null;
                }
            }
        }
    }

    /**
     * Forwards eventName as the value of a fixed-name event with no extra bundle, so sendEvent
     * will try to parse it as a long.
     */
    public final void logEventSimple(final Context context, final String eventName) {
        sendEvent(context, Strings.StringDecoder.decode(""), eventName, (Bundle)null);
    }

    /**
     * Does nothing when the client is unavailable. Otherwise it sends key, detail and code as
     * bundle entries with value as the event value, then writes detail and code to the log.
     */
    public final void logDiagnostic(final Context context, final String value, final String key, final String detail, final int code) {
        if (!isClientAvailable(context)) {
            return;
        } else {
            Bundle bundle = new Bundle();
            bundle.putString(Strings.StringDecoder.decode(""), key);
            bundle.putString(Strings.StringDecoder.decode(""), detail);
            bundle.putInt(Strings.StringDecoder.decode(""), code);
            sendEvent(context, Strings.StringDecoder.decode(""), value, bundle);
            zze.zza(Strings.StringDecoder.decode("") + detail
                    + Strings.StringDecoder.decode("") + code);
        }
    }

    /**
     * Forwards eventName as the value of a fixed-name event with no extra bundle, like
     * logEventSimple.
     */
    public final void logUserEvent(final Context context, final String eventName) {
        sendEvent(context, Strings.StringDecoder.decode(""), eventName, (Bundle)null);
    }

    /**
     * Builds the parameters in order: the value parsed as a long, an int flag of 1 for one
     * particular event name, and then the caller's bundle. putAll runs last, so a caller key that
     * matches either earlier entry overwrites it.
     */
    public final void sendEvent(final Context context, final String eventName, final String value, @Nullable final Bundle bundle) {
        if (!isClientAvailable(context)) {
            return;
        } else {
            Bundle params = new Bundle();

            try {
                // Example: "42" stores 42L. A null value or "4x" throws, is logged, and the event
                // is still sent without that entry.
                long parsed = Long.parseLong(value);
                params.putLong(Strings.StringDecoder.decode(""), parsed);
            } catch (NullPointerException | NumberFormatException e) {
                String valueText = String.valueOf(value);
                LogUtil.errorWithCause(Strings.StringDecoder.decode("") + valueText, e);
            }

            if (Strings.StringDecoder.decode("").equals(eventName)) {
                params.putInt(Strings.StringDecoder.decode(""), 1);
            }

            if (bundle != null) {
                params.putAll(bundle);
            }

            boolean useRemote = canUseRemoteService(context);
            if (useRemote) {
                // Wrapped with kind 2 and handed to dispatchTask, so it runs now if the service is
                // connected and otherwise waits in pendingTasks.
                RequestHolder task = new RequestHolder(
                        eventName, params, 2
                );
                dispatchTask(Strings.StringDecoder.decode(""), task);
                return;
            } else {
                AtomicReference reference = remoteInstance;
                // The bridge route needs the reflected instance; failing to build it disables the
                // client and drops the event.
                boolean ok = loadRemoteInstance(context, Strings.StringDecoder.decode(""), reference, true);
                if (!ok) return;

                // The three-argument event method is cached under a fixed key, and a failed lookup
                // disables the client.
                Method trackEventMethod = (Method) methodCache.get(Strings.StringDecoder.decode(""));
                if (trackEventMethod == null) {
                    try {
                        Class cls = context.getClassLoader().loadClass(Strings.StringDecoder.decode(""));
                        trackEventMethod = cls.getDeclaredMethod(
                                Strings.StringDecoder.decode(""),
                                String.class, String.class, Bundle.class
                        );
                        methodCache.put(Strings.StringDecoder.decode(""), trackEventMethod);
                    } catch (Exception e) {
                        logFailure(Strings.StringDecoder.decode(""), true);
                        trackEventMethod = null;
                    }
                }

                try {
                    // Invoked on the shared instance with a fixed first string, then the event
                    // name and parameters; any exception disables the client.
                    trackEventMethod.invoke(
                            remoteInstance.get(),
                            Strings.StringDecoder.decode(""),
                            eventName,
                            params
                    );
                } catch (Exception e) {
                    logFailure(Strings.StringDecoder.decode(""), true);
                }
            }
        }
    }

    /**
     * Runs the request on the calling thread if a service is connected, and otherwise queues it.
     * Both the check and the run happen inside the serviceRef monitor, so they are serialized with
     * the identifier reads that take the same monitor. The FutureTask result is always null.
     */
    public final void dispatchTask(final String operation, final Dispatchable request) {
        Object svcReference = serviceRef;
        synchronized (svcReference) {
            FutureTask task = new FutureTask(new DeliverRunnable2(this, request, operation), (Object)null);
            Object instance = serviceRef.get();
            if (instance != null) {
                task.run();
            } else {
                // Queued until the remote service is connected
                pendingTasks.offer(task);
            }

        }
    }

    /**
     * Ensures reference holds an instance made by the class's static factory method, which takes a
     * Context. Returns true at once if an instance exists. In a race, the compare-and-set loop
     * keeps whichever instance landed first and discards this one. The loop repeats only if the
     * reference reads null again after a failed swap. Any reflection failure is logged, disables
     * the client when disableOnFailure is set, and returns false.
     */
    public final boolean loadRemoteInstance(final Context context, final String className, final AtomicReference reference, final boolean disableOnFailure) {
        if (reference.get() == null) {
            try {
                Class loadedClass = context.getClassLoader().loadClass(className);
                Object instance = loadedClass.getDeclaredMethod(Strings.StringDecoder.decode(""), Context.class).invoke((Object)null, context);

                Object current;
                do {
                    if (reference.compareAndSet((Object)null, instance)) {
                        break;
                    }

                    current = reference.get();
                } while(current == null);
            } catch (Exception e) {
                logFailure(Strings.StringDecoder.decode(""), disableOnFailure);
                return false;
            }
        }

        return true;
    }

    /**
     * Looks up a no-argument method of a fixed class and caches it by name. A lookup failure is
     * logged without disabling the client and returns null. Concurrent misses may each reflect,
     * but they store equal Methods.
     */
    @Nullable
    public final Method getCachedMethod(final Context context, final String methodName) {
        Method method = (Method) methodCache.get(methodName);
        if (method == null) {
            try {
                Class cls = context.getClassLoader().loadClass(Strings.StringDecoder.decode(""));
                method = cls.getDeclaredMethod(methodName);
                methodCache.put(methodName, method);
            } catch (Exception e) {
                logFailure(methodName, false);
                method = null;
            }
        }
        return method;
    }

    /**
     * Returns null if the instance cannot be built or the call throws, and either failure disables
     * the client.
     */
    @Nullable
    public final Object callRemoteReturning(final String methodName, final Context context) {
        boolean ok = loadRemoteInstance(context,
                Strings.StringDecoder.decode(""),
                remoteInstance, true);
        if (!ok) {
            return null;
        }

        Method method = getCachedMethod(context, methodName);
        try {
            return method.invoke(remoteInstance.get());
        } catch (Exception e) {
            logFailure(methodName, true);
            return null;
        }
    }

    /**
     * Calls a one-String method on the reflected instance and caches it by name, like
     * getCachedMethod does. Failing to build the instance can disable the client, but a lookup or
     * call failure here is only logged. Success writes the method name and argument to the log.
     */
    public final void callRemote(final Context context, final String argument, final String methodName) {
        boolean ok = loadRemoteInstance(context,
                Strings.StringDecoder.decode(""),
                remoteInstance, true);
        if (!ok) {
            return;
        }

        Method method = (Method) methodCache.get(methodName);
        if (method == null) {
            try {
                Class cls = context.getClassLoader()
                        .loadClass(Strings.StringDecoder.decode(""));
                method = cls.getDeclaredMethod(methodName, String.class);
                methodCache.put(methodName, method);
            } catch (Exception e) {
                logFailure(methodName, false);
                method = null;
            }
        }

        try {
            method.invoke(remoteInstance.get(), argument);
            zze.zza(
                    Strings.StringDecoder.decode("")
                            + methodName
                            + Strings.StringDecoder.decode("")
                            + argument
            );
        } catch (Exception e) {
            logFailure(methodName, false);
        }
    }

    /**
     * Checks run in a fixed order. The config switch and the disabled flag can only refuse, and
     * the bypass flag then accepts without probing Play services. The probe runs while
     * availability is -1 and is not locked, so parallel first calls may each probe and store a
     * result.
     */
    public final boolean isClientAvailable(final Context context) {
        if (!((Boolean) zzba.zzc().SXt7(AdConfig4.clientEnabled)).booleanValue()) {
            return false;
        }
        if (disabled.get()) {
            return false;
        }
        if (((Boolean) zzba.zzc().SXt7(AdConfig4.bypassFlag)).booleanValue()) {
            return true;
        }

        if (availability.get() == -1) {
            zzay.zzb();
            // Both checks get the same minimum version value, and the second check runs only when
            // the first reports the service unavailable.
            if (!DisplayUnits.isServiceAvailable(context, 12451000)) {
                zzay.zzb();
                int code = PlayServicesAvailability.INSTANCE.isPlayServicesAvailable(context, 12451000);
                // Result codes 0 and 2 record unavailable and log a warning; any other code
                // records available.
                if (code == 0 || code == 2) {
                    LogUtil.warn(Strings.StringDecoder.decode(""));
                    availability.set(0);
                } else {
                    availability.set(1);
                }
            } else {
                availability.set(1);
            }
        }

        return availability.get() == 1;
    }

    /**
     * Builds the pool once. Core and maximum size both come from the thread-pool config and the
     * queue is unbounded, so extra tasks wait in the queue instead of adding threads. If another
     * thread installs its pool first, the compare-and-set fails, this pool is left unused, and the
     * return reads the winner.
     */
    public final ExecutorService getExecutor() {
        if (executorRef.get() == null) {
            int corePoolSize = ((Integer) zzba.zzc().SXt7(AdConfig4.threadPoolSize)).intValue();
            int maximumPoolSize = ((Integer) zzba.zzc().SXt7(AdConfig4.threadPoolSize)).intValue();
            TimeUnit unit = TimeUnit.MINUTES;
            LinkedBlockingQueue taskQueue = new LinkedBlockingQueue();
            RunnableRepeatScheduler threadFactory = new RunnableRepeatScheduler();

            ThreadPoolExecutor scheduler = new ThreadPoolExecutor(
                    corePoolSize,
                    maximumPoolSize,
                    1L,
                    unit,
                    taskQueue,
                    threadFactory
            );

            AtomicReference ref = executorRef;
            while (true) {
                if (ref.compareAndSet((Object) null, scheduler)) {
                    break;
                }
                Object current = ref.get();
                if (current != null) {
                    break;
                }
            }
        }
        return (ExecutorService) executorRef.get();
    }

    /**
     * Logs only while the client is still enabled, so once a failure has disabled it later
     * failures are silent. With disable true it also sets the sticky flag that isClientAvailable
     * checks.
     */
    public final void logFailure(final String operation, final boolean disable) {
        if (!disabled.get()) {
            LogUtil.warn(Strings.StringDecoder.decode("") + operation + Strings.StringDecoder.decode(""));
            if (disable) {
                LogUtil.warn(Strings.StringDecoder.decode(""));
                disabled.set(true);
            }
        }
    }

}
