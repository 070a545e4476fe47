/*
 * Implements the remote service calls on top of the Checks components. Most calls authorize first:
 * checkPackageAccess binds the first package whose app-op check passes for the calling uid and
 * rejects any other name with a SecurityException. Write-style calls wrap their work in a task and
 * go through dispatch, which runs it inline on the executor's background thread or posts it from
 * other threads. Query calls submit a callable and block on its future, so interruption or failure
 * becomes a logged empty list or null. The verifiedPackage and callerVerified fields keep
 * authorization state across calls.
 */
package app.analytics2;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.text.TextUtils;

import app.ads.TaskRunnable2;
import app.apimanager.InitTask;
import app.availability.PackageSignatureChecker;
import app.availability.PlayServicesUtil;
import app.datamatrix.BarcodeHelper;
import app.util4.DefaultClock;
import app.util4.PermissionUtils;
import app.validation.Preconditions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class RemoteServiceImpl extends RemoteServiceStub {
    public final Checks components;
    /**
     * Package bound to this instance after a successful app-op check; this class only sets it
     * while it is null, so later checks must name the same package.
     */
    public String verifiedPackage;
    /**
     * Memoized trusted-caller answer used when allowTrustedCaller is true; null means not yet
     * computed.
     */
    public Boolean callerVerified;

    public RemoteServiceImpl(Checks components) {
        Preconditions.checkNotNull(components);
        this.components = components;
        this.verifiedPackage = null;
    }

    @Override
    public final void registerListener(UserAttribute attribute, AppMetadata metadata) {
        Preconditions.checkNotNull(attribute);
        verifyCaller(metadata);
        dispatch(new UploadRunnable(this, attribute, metadata));
    }

    @Override
    public final void startUpload(AppMetadata metadata) {
        Preconditions.checkNotEmpty(metadata.appId);
        checkPackageAccess(metadata.appId, false);
        dispatch(new DispatchTask2(this, metadata, 0));
    }

    @Override
    public final List getUserPropertiesFiltered(String packageName, String origin, String propertyName, boolean includeInternal) {
        checkPackageAccess(packageName, true);
        Future future = components.getExecutor().submit(new QueryCallable(this, packageName, origin, propertyName));
        try {
            List<?> results = (List) ((FutureTask) future).get();
            final ArrayList<UserAttribute> attributes = new ArrayList<>(results.size());
            for (Object result : results) {
                EventParam param = (EventParam) result;
                if (includeInternal || !EventParamValidator.isAppReservedName(param.tag)) {
                    attributes.add(new UserAttribute(param));
                }
            }
            return attributes;
        }
        catch (InterruptedException | ExecutionException e) {
            // The failure is logged with the package wrapped as sensitive and an empty list is
            // returned, so the remote caller gets no exception.
            components.getLogger().errorLogger.log(BarcodeHelper.getString(""), Logger2.wrapSensitive(packageName), e);
            return Collections.emptyList();
        }
    }

    @Override
    public final void parseResponse(EventParcel event, AppMetadata metadata) {
        Preconditions.checkNotNull(event);
        verifyCaller(metadata);
        dispatch(new MessageDispatchTask(this, event, metadata));
    }

    @Override
    public final List getUserProperties(String origin, String propertyName, boolean includeInternal, AppMetadata metadata) {
        verifyCaller(metadata);
        String appId = metadata.appId;
        Preconditions.checkNotNull(appId);
        Future future = components.getExecutor().submit(new UserPropertiesQuery(this, appId, origin, propertyName));
        try {
            List<?> results = (List) ((FutureTask) future).get();
            ArrayList<UserAttribute> attributes = new ArrayList<>(results.size());
            for (Object result : results) {
                EventParam param = (EventParam) result;
                if (includeInternal || !EventParamValidator.isAppReservedName(param.tag)) {
                    attributes.add(new UserAttribute(param));
                }
            }
            return attributes;
        }
        catch (InterruptedException | ExecutionException e) {
            components.getLogger().errorLogger.log(BarcodeHelper.getString(""), Logger2.wrapSensitive(metadata.appId), e);
            return Collections.emptyList();
        }
    }

    @Override
    public final List getConditionalProperties(String packageName, String origin, String propertyName) {
        checkPackageAccess(packageName, true);
        Future future = components.getExecutor().submit(new ConditionalPropertiesQuery(this, packageName, origin, propertyName));
        try {
            return (List) ((FutureTask) future).get();
        }
        catch (InterruptedException | ExecutionException e) {
            components.getLogger().errorLogger.log(BarcodeHelper.getString(""), e);
            return Collections.emptyList();
        }
    }

    /**
     * Throws SecurityException unless the caller may act for packageName, and an empty name is
     * rejected outright. With allowTrustedCaller, a caller that passes the trusted test returns
     * early; the test is a fixed package match, a trusted uid per PermissionUtils, or a trusted
     * signature. Otherwise the name is compared with the bound package: after pkg.one is bound, a
     * call naming pkg.two throws.
     */
    public final void checkPackageAccess(String packageName, boolean allowTrustedCaller) {
        if (TextUtils.isEmpty(packageName)) {
            components.getLogger().errorLogger.log(BarcodeHelper.getString(""));
            String message = BarcodeHelper.getString("");
            throw new SecurityException(message);
        }
        try {
            if (allowTrustedCaller) {
                // Computed only once; later calls with allowTrustedCaller reuse the stored answer
                // without reading the calling uid again.
                if (this.callerVerified == null) {
                    this.callerVerified = BarcodeHelper.getString("").equals(this.verifiedPackage)
                            || PermissionUtils.isTrustedCaller(components.environment.context, Binder.getCallingUid())
                            || PackageSignatureChecker.getInstance(components.environment.context).isUidTrusted(Binder.getCallingUid());
                }
                if (this.callerVerified) {
                    return;
                }
            }
            if (this.verifiedPackage == null) {
                Context context = components.environment.context;
                int callingUid = Binder.getCallingUid();
                int minVersion = PlayServicesUtil.minVersionCode;
                // If the app-op check fails, verifiedPackage stays null and the comparison below
                // throws, since equals(null) is false.
                if (PermissionUtils.checkAppOp(context, callingUid, packageName)) {
                    this.verifiedPackage = packageName;
                }
            }
            if (!packageName.equals(this.verifiedPackage)) {
                Object[] formatArgs = {packageName};
                String message = String.format(BarcodeHelper.getString(""), formatArgs);
                throw new SecurityException(message);
            }
        }
        catch (SecurityException e) {
            components.getLogger().errorLogger.log(BarcodeHelper.getString(""), Logger2.wrapSensitive(packageName));
            throw e;
        }
    }

    @Override
    public final void clearConditionalProperty(UserPropertyParcel property, AppMetadata metadata) {
        Preconditions.checkNotNull(property);
        Preconditions.checkNotNull(property.value);
        verifyCaller(metadata);
        UserPropertyParcel copy = new UserPropertyParcel(property);
        copy.name = metadata.appId;
        dispatch(new ConditionalDispatchTask(this, copy, metadata));
    }

    @Override
    public final String getAppInstanceId(AppMetadata metadata) {
        this.verifyCaller(metadata);
        Checks core = components;
        Future future = core.getExecutor().submit(new AppInstanceIdCallable(core, metadata));
        try {
            return (String) ((FutureTask) future).get(30000, TimeUnit.MILLISECONDS);
        }
        catch (TimeoutException | InterruptedException | ExecutionException e) {
            core.getLogger().errorLogger.log(BarcodeHelper.getString(""), Logger2.wrapSensitive(metadata.appId), e);
            return null;
        }
    }

    /**
     * Work already on the background thread runs synchronously; from other threads it is posted,
     * and the call returns before the task runs.
     */
    public final void dispatch(Runnable runnable) {
        if (components.getExecutor().isOnBackgroundThread()) {
            runnable.run();
        } else {
            components.getExecutor().post(runnable);
        }
    }

    @Override
    public final List getConditionalPropertiesFiltered(String origin, String propertyName, AppMetadata metadata) {
        verifyCaller(metadata);
        String appId = metadata.appId;
        Preconditions.checkNotNull(appId);
        Future future = components.getExecutor().submit(new QueryCallable2(this, appId, origin, propertyName));
        try {
            return (List) ((FutureTask) future).get();
        }
        catch (InterruptedException | ExecutionException e) {
            components.getLogger().errorLogger.log(BarcodeHelper.getString(""), e);
            return Collections.emptyList();
        }
    }

    @Override
    public final void dispatchResult(long timestamp, String origin, String tag, String name) {
        dispatch(new ResultDispatchTask(this, tag, name, origin, timestamp));
    }

    public final void handleRequest(EventParcel event, AppMetadata metadata) {
        components.incrementActiveCount();
        components.logEventInternal(event, metadata);
    }

    @Override
    public final byte[] computeEventBytes(EventParcel event, String packageName) {
        Preconditions.checkNotEmpty(packageName);
        Preconditions.checkNotNull(event);
        checkPackageAccess(packageName, true);
        components.getLogger().debugLogger.log(BarcodeHelper.getString(""), components.environment.eventNames.sanitize(event.name));
        Objects.requireNonNull((DefaultClock) components.getClock());
        // Start time in milliseconds from nanoTime, a monotonic clock, so wall-clock changes do
        // not affect the elapsed figure; e.g. a start of 5000 and an end of 5120 logs 120.
        long startMillis = System.nanoTime() / 1000000L;
        TaskDispatcher executor = components.getExecutor();
        FlushCallable callable = new FlushCallable(this, event, packageName);
        executor.ensureStarted();
        BarcodeHelper.getString("");
        PrioritizedFutureTask task = new PrioritizedFutureTask(executor, callable, true);
        // On the background thread itself the task runs synchronously; from any other thread it is
        // enqueued, and get() below waits for it.
        if (Thread.currentThread() == executor.backgroundThread) {
            task.run();
        } else {
            executor.enqueue(task);
        }

        try {
            byte[] bytes = (byte[]) task.get();
            if (bytes == null) {
                components.getLogger().errorLogger.log(BarcodeHelper.getString(""), Logger2.wrapSensitive(packageName));
                bytes = new byte[0];
            }

            Objects.requireNonNull((DefaultClock) components.getClock());
            long endNanos = System.nanoTime();
            components.getLogger().debugLogger.log(BarcodeHelper.getString(""),
                    components.environment.eventNames.sanitize(event.name), Integer.valueOf(bytes.length), Long.valueOf(endNanos / 1000000L - startMillis));
            return bytes;
        }
        catch (InterruptedException | ExecutionException e) {
            components.getLogger().errorLogger.log(BarcodeHelper.getString(""), Logger2.wrapSensitive(packageName), components.environment.eventNames.sanitize(event.name), e);
            return null;
        }
    }

    @Override
    public final void disconnectListener(AppMetadata metadata) {
        verifyCaller(metadata);
        dispatch(new InitTask(this, metadata, 2));
    }

    @Override
    public final void resetData(AppMetadata metadata) {
        Preconditions.checkNotEmpty(metadata.appId);
        Preconditions.checkNotNull(metadata.osVersion);
        RegisterTask task = new RegisterTask(this, metadata);
        if (components.getExecutor().isOnBackgroundThread()) {
            task.run();
        } else {
            components.getExecutor().enqueueBackground(task);
        }
    }

    /**
     * Gate for calls that carry metadata: it requires an app id and applies checkPackageAccess
     * without the trusted-caller shortcut. Only after that passes are the instance id and
     * installer package recorded in storage.
     */
    public final void verifyCaller(AppMetadata metadata) {
        Preconditions.checkNotNull(metadata);
        Preconditions.checkNotEmpty(metadata.appId);
        checkPackageAccess(metadata.appId, false);
        components.getStorage().updateIdentifiers(metadata.appInstanceId, metadata.installerPackage);
    }

    @Override
    public final void setConsent(Bundle bundle, AppMetadata metadata) {
        verifyCaller(metadata);
        String appId = metadata.appId;
        Preconditions.checkNotNull(appId);
        dispatch(new TaskRunnable2(this, appId, bundle, 3));
    }

    @Override
    public final void initialize(AppMetadata metadata) {
        verifyCaller(metadata);
        dispatch(new DispatchTask(this, metadata, 1));
    }
}
