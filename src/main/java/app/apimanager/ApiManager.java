/*
 * Coordinates one ClientConnection per ServiceContext and does all connection work on one handler
 * thread: callers post Messages and handleMessage dispatches on their what code. getInstance
 * lazily creates the shared instance under lock on a shared handler thread's looper, and the
 * constructor queues message 6 to hook up foreground tracking. Failures pass through
 * reportFailure, which shows a resolution notification when it can and otherwise posts message 5
 * to fail the matching client. Telemetry entries are batched in telemetryData and sent by a
 * delayed message 17, or sooner when a batch cannot take the next entry.
 */
package app.apimanager;

import android.app.ActivityManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.common.api.GoogleApiActivity;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.api.UnsupportedApiCallException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.concurrent.GuardedBy;

import org.checkerframework.checker.initialization.qual.NotOnlyInitialized;

import api.ApiRequest;
import app.availability.AvailabilityDialogs;
import availability.AvailabilityInfo;
import availability.ConditionalProperty;
import availability.Feature;
import checks.ServiceChecks;
import collections.LruSet;
import compat.IntentFlags;
import app.datamatrix.BarcodeHelper;
import platform.MessageHandler;
import platform.PendingFlags;
import app.signin.ConnectionManagerBase;
import signin.FeatureFlags;
import signin.ListEntry;
import app.signin.ListHolder;
import app.signin.Preconditions;
import signin.TelemetryConfig;
import signin.TelemetryConfigStore;
import telemetry.TelemetryClient;
import text.Strings;
import app.util4.AndroidVersion;
import app.util4.ArrayUtils;
import app.util4.FeatureChecks;

public final class ApiManager implements Handler.Callback {
    /**
     * Process-wide instance, created on the first getInstance call and read or written only inside
     * synchronized(lock).
     */
    @Nullable
    @GuardedBy("lock")
    public static ApiManager instance;
    /**
     * Reported to a queued request whose generation no longer matches the current one while its
     * client is pending (messages 4, 8 and 13).
     */
    @NonNull
    public static final Status internalErrorStatus = new Status(4, BarcodeHelper.lookup(""));
    public static final Status unknownStatus = new Status(4, BarcodeHelper.lookup(""));
    /**
     * Monitor for instance; the GuardedBy annotations also name it for pending and tempKeys.
     */
    public static final Object lock = new Object();
    public final Context appContext;
    public final AvailabilityDialogs availability;
    public final FeatureFlags featureFlags;

    /**
     * Bound to the looper given to the constructor, so every handleMessage case runs on that
     * single thread; cases 9 and 11 assert this through Preconditions.checkHandlerThread.
     */
    @NotOnlyInitialized
    public final MessageHandler handler;
    /**
     * Maps each ServiceContext to its ClientConnection. getOrCreateClient adds entries, and here
     * only message 10 removes them.
     */
    public final ConcurrentHashMap clients;
    public final AtomicInteger nextClientId;
    /**
     * Compared with the generation stored in each PendingRequest; a mismatch for a pending client
     * fails the request instead of dispatching it.
     */
    public final AtomicInteger generation;
    /**
     * While true, shouldSendTelemetry refuses buffered telemetry; message 19 resets it to false.
     */
    public boolean cacheHit = false;
    @Nullable
    public TelemetryClient telemetryClient;
    /**
     * Telemetry batch waiting for message 17. It is null when nothing is buffered, and every flush
     * resets it to null.
     */
    @Nullable
    public ListHolder telemetryData;
    /**
     * Delay before message 12 asks a client to disconnect if idle. Case 1 sets it to 10000 or
     * 300000 ms, and case 6 raises it to 300000 ms when the process is not marked as in the
     * background.
     */
    public long timeoutMs = 10000L;
    @Nullable
    @GuardedBy("lock")
    public ManagerHelper pending;
    @GuardedBy("lock")
    public final LruSet tempKeys;
    /**
     * Service contexts whose client was pending when looked up. Message 10 removes and cleans up
     * those clients, then empties the set.
     */
    public final LruSet pendingKeys;
    public volatile boolean connectable;

    public ApiManager(Context context, Looper looper, AvailabilityDialogs availability) {
        boolean hasFeature;
        this.nextClientId = new AtomicInteger(1);
        this.generation = new AtomicInteger(0);
        this.clients = new ConcurrentHashMap<>(5, 0.75F, 1);
        this.pending = null;
        this.tempKeys = new LruSet<>(0);
        this.pendingKeys = new LruSet<>(0);
        this.connectable = true;
        this.appContext = context;
        MessageHandler mh = new MessageHandler(looper, this);
        this.handler = mh;
        this.availability = availability;
        this.featureFlags = new FeatureFlags(availability);
        PackageManager pm = context.getPackageManager();
        // The feature check is cached in a static, so it runs once per process. It is true only on
        // Android O or later when the package manager reports the looked-up system feature.
        if (FeatureChecks.cachedHasFeature == null) {
            if (AndroidVersion.isAtLeastO() && pm.hasSystemFeature(BarcodeHelper.lookup(""))) {
                hasFeature = true;
            } else {
                hasFeature = false;
            }
            FeatureChecks.cachedHasFeature = hasFeature;
        }
        if (FeatureChecks.cachedHasFeature) {
            this.connectable = false;
        }
        // Posting message 6 instead of calling the foreground setup directly makes it run on the
        // handler thread after the constructor returns.
        mh.sendMessage(mh.obtainMessage(6));
    }

    /**
     * Builds the instance once, from the application context rather than the given one so that a
     * passed Activity is not kept alive. Later calls ignore their context argument.
     */
    @NonNull
    public static ApiManager getInstance(@NonNull Context context) {
        ApiManager apiManager;
        synchronized (lock) {
            if (instance == null) {
                Looper looper = ConnectionManagerBase.getHandlerThread().getLooper();
                instance = new ApiManager(context.getApplicationContext(), looper, AvailabilityDialogs.INSTANCE2);
            }
            apiManager = instance;
        }
        return apiManager;
    }

    /**
     * Builds a status carrying the API name, the error text and the error's pending intent, so a
     * caller can start resolution. The capacity only presizes the builder: an API name of 6
     * characters and error text of 20 give 6 + 63 + 20 = 89.
     */
    public static Status createErrorStatus(ServiceContext<?> serviceContext, ConditionalProperty error) {
        Object unused = Status.z;
        String apiName = serviceContext.api.name;
        String errorText = String.valueOf(error);
        int capacity = String.valueOf(apiName).length() + 63 + errorText.length();
        String message = Strings.build("", new StringBuilder(capacity), apiName,
                "", errorText);
        PendingIntent intent = error.pendingIntent;
        return new Status(1, 17, message, intent, error);
    }

    /**
     * If tryResolve shows a notification, the failure counts as handled. Otherwise message 5
     * carries the error and callerId in arg1 to the handler thread, which fails the client whose
     * clientId matches.
     */
    public final void reportFailure(@NonNull ConditionalProperty error, int callerId) {
        if (tryResolve(error, callerId)) {
            return;
        }
        Message msg = handler.obtainMessage(5, callerId, 0, error);
        handler.sendMessage(msg);
    }

    /**
     * Returns false at once for a restricted context. It prefers the error's own pending intent,
     * else asks the availability helper for an intent for the error code. The chosen intent is
     * wrapped in an activity pending intent that also carries callerId, and a notification is
     * shown; true means one was posted.
     */
    public final boolean tryResolve(ConditionalProperty error, int callerId) {
        AvailabilityDialogs avails = this.availability;
        Context context = this.appContext;
        if (ServiceChecks.isRestricted(context)) {
            return false;
        }

        PendingIntent resolutionIntent = null;
        if (error.hasResolution()) {
            resolutionIntent = error.pendingIntent;
        } else {
            Intent intent = avails.getResolutionIntent(context, error.errorCode, null);
            if (intent != null) {
                // Request code 0 with FLAG_UPDATE_CURRENT reuses a matching existing pending
                // intent and replaces its extras.
                resolutionIntent = PendingIntent.getActivity(context, 0, intent, IntentFlags.BASE | PendingIntent.FLAG_UPDATE_CURRENT);
            }
        }

        if (resolutionIntent != null) {
            PendingIntent actPi = PendingIntent.getActivity(context, 0, GoogleApiActivity.SXt7(context, resolutionIntent, callerId, true), PendingFlags.BASE | PendingIntent.FLAG_UPDATE_CURRENT);
            avails.showErrorNotification(context, error.errorCode, actPi);
            return true;
        }
        return false;
    }

    /**
     * The get-then-put is not atomic; handleMessage calls this on the handler thread. connect is
     * called every time, even for an existing client, and a client that is still pending is
     * recorded in pendingKeys for message 10.
     */
    public final ClientConnection<?> getOrCreateClient(ApiRequest<?> apiRequest) {
        ServiceContext serviceContext = apiRequest.serviceContext;
        ClientConnection clientConnection = (ClientConnection) this.clients.get(serviceContext);
        if (clientConnection == null) {
            clientConnection = new ClientConnection(this, apiRequest);
            this.clients.put(serviceContext, clientConnection);
        }
        if (clientConnection.isPending()) {
            this.pendingKeys.add(serviceContext);
        }
        clientConnection.connect();
        return clientConnection;
    }

    /**
     * Sends the batch when its status code is positive or shouldSendTelemetry allows it, creating
     * the client on first use. The batch is dropped either way, so the next entry in case 18
     * starts a new one.
     */
    public final void flushTelemetry() {
        ListHolder listHolder = this.telemetryData;
        if (listHolder != null) {
            if (listHolder.statusCode > 0 || shouldSendTelemetry()) {
                if (this.telemetryClient == null) {
                    this.telemetryClient = new TelemetryClient(this.appContext);
                }
                this.telemetryClient.send(listHolder);
            }
            this.telemetryData = null;
        }
    }

    /**
     * Refuses while cacheHit is set, or when a stored config exists and is disabled; a missing
     * config does not block sending. Otherwise the flag stored under key 203400000 decides: -1
     * (absent) or 0 allow sending, and any other value blocks it.
     */
    public final boolean shouldSendTelemetry() {
        if (cacheHit) {
            return false;
        }
        TelemetryConfig config = TelemetryConfigStore.getInstance().config;
        if (config != null && !config.enabled) {
            return false;
        }
        int value = featureFlags.values.get(203400000, -1);
        return value == -1 || value == 0;
    }

    /**
     * Every recognized code returns true. Unknown codes return false, which lets the Handler fall
     * back to its own handleMessage. hits serves only as the loop index in case 16.
     */
    @Override
    public final boolean handleMessage(@NonNull Message msg) {
        int hits = 0;
        switch (msg.what) {
            case 1: {
                // obj is a Boolean: true picks 10000 ms and false 300000 ms. All old message 12s
                // are removed before one new one per client is queued with the new delay, so each
                // client gets exactly one fresh timer.
                boolean longTimeouts = ((Boolean) msg.obj).booleanValue();
                this.timeoutMs = longTimeouts ? 10000L : 300000L;
                handler.removeMessages(12);
                Iterator it = clients.keySet().iterator();
                while (it.hasNext()) {
                    ServiceContext key = (ServiceContext) it.next();
                    Handler h = handler;
                    Message newMsg = h.obtainMessage(12, key);
                    h.sendMessageDelayed(newMsg, timeoutMs);
                }
                break;
            }
            case 2:
                Objects.requireNonNull((AvailabilityRequest) msg.obj);
                throw null;
            case 3: {
                // Resets and reconnects every known client.
                Iterator iterator = clients.values().iterator();
                while (iterator.hasNext()) {
                    ClientConnection value = (ClientConnection) iterator.next();
                    value.reset();
                    value.connect();
                }
                break;
            }
            case 4:
            case 8:
            case 13: {
                // The client is created if missing. A request from an older generation fails with
                // internalErrorStatus and the client is cleaned up, but only while that client is
                // pending. Otherwise the callback is dispatched whatever its generation.
                PendingRequest pendingRequest = (PendingRequest) msg.obj;
                ClientConnection clientConnection = (ClientConnection) clients.get(pendingRequest.request.serviceContext);
                if (clientConnection == null) {
                    clientConnection = getOrCreateClient(pendingRequest.request);
                }
                if (clientConnection.isPending() && generation.get() != pendingRequest.generation) {
                    pendingRequest.callback.report(internalErrorStatus);
                    clientConnection.cleanup();
                    break;
                } else {
                    clientConnection.dispatch(pendingRequest.callback);
                    break;
                }
            }
            case 5: {
                // arg1 holds the callerId from reportFailure, and the client is found by a linear
                // search over clientId.
                int id = msg.arg1;
                ConditionalProperty conditionalProp = (ConditionalProperty) msg.obj;
                ClientConnection clientConnection = null;
                for (ClientConnection candidate : (Collection<ClientConnection>) clients.values()) {
                    if (candidate.clientId == id) {
                        clientConnection = candidate;
                        break;
                    }
                }
                if (clientConnection != null) {
                    // Error code 13 becomes a status with code 17, built from the code's name and
                    // the error message. Other codes go through createErrorStatus.
                    if (conditionalProp.errorCode == 13) {
                        Object unused = Status.z;
                        int errorCode = conditionalProp.errorCode;
                        int versionCode = AvailabilityInfo.versionCode;
                        String codeText = ConditionalProperty.codeToString(errorCode);
                        String errorMessage = conditionalProp.errorMessage;
                        int capacity = String.valueOf(codeText).length() + 69 + String.valueOf(errorMessage).length();
                        String message = Strings.build("",
                                new StringBuilder(capacity), codeText, "", errorMessage);
                        clientConnection.fail(new Status(17, message));
                        break;
                    }
                    clientConnection.fail(createErrorStatus(clientConnection.serviceContext, conditionalProp));
                    break;
                }
                // No client has that id any more, so the failure is only logged through Log.wtf
                // with a stack trace.
                StringBuilder sb = new StringBuilder(76);
                sb.append(BarcodeHelper.lookup(""));
                sb.append(id);
                sb.append(BarcodeHelper.lookup(""));
                Log.wtf(BarcodeHelper.lookup(""), sb.toString(), new Exception());
                break;
            }
            case 6:
                // Foreground tracking needs an Application, so this case does nothing for any
                // other application context.
                if (appContext.getApplicationContext() instanceof Application) {
                    ForegroundTracker.init((Application) appContext.getApplicationContext());
                    ForegroundTracker tracker = ForegroundTracker.instance;
                    ForegroundListener listener = new ForegroundListener(this);
                    synchronized (tracker) {
                        tracker.listeners.add(listener);
                    }
                    // Process importance is read only until the tracker's checked flag is set, and
                    // getAndSet lets just one caller mark the tracker as in the background.
                    if (!tracker.checked.get()) {
                        ActivityManager.RunningAppProcessInfo info = new ActivityManager.RunningAppProcessInfo();
                        ActivityManager.getMyMemoryState(info);
                        // Importance above 100 means the process is not in the foreground
                        if (!tracker.checked.getAndSet(true) && info.importance > 100) {
                            tracker.inBackground.set(true);
                        }
                    }
                    // When the process is not in the background, idle clients are kept for 300000
                    // ms.
                    if (!tracker.inBackground.get()) {
                        timeoutMs = 300000L;
                    }
                }
                break;
            case 7:
                getOrCreateClient((ApiRequest) msg.obj);
                break;
            case 9:
                if (clients.containsKey(msg.obj)) {
                    ClientConnection client = (ClientConnection) clients.get(msg.obj);
                    Preconditions.checkHandlerThread(client.manager.handler);
                    // Only a suspended client is reconnected; any other client is left as it is.
                    if (client.suspended) {
                        client.connect();
                    }
                }
                break;
            case 10: {
                // Keys that no longer have a client are skipped. The set is cleared only after
                // every key has been handled.
                Iterator iterator = pendingKeys.iterator();
                while (iterator.hasNext()) {
                    ServiceContext entry = (ServiceContext) iterator.next();
                    ClientConnection removed = (ClientConnection) clients.remove(entry);
                    if (removed != null) {
                        removed.cleanup();
                    }
                }
                pendingKeys.clear();
                break;
            }
            case 11:
                if (clients.containsKey(msg.obj)) {
                    ClientConnection client = (ClientConnection) clients.get(msg.obj);
                    Preconditions.checkHandlerThread(client.manager.handler);
                    // A suspended client ends its suspension and calls fail with status 21 when
                    // the availability check returns 18, or 22 otherwise. It then disconnects its
                    // API client.
                    if (client.suspended) {
                        client.endSuspension();
                        ApiManager manager = client.manager;
                        Status status;
                        if (manager.availability.getAvailability(manager.appContext) == 18) {
                            Object unused = Status.z;
                            String message = BarcodeHelper.lookup("");
                            status = new Status(21, message);
                        } else {
                            Object unused = Status.z;
                            String message = BarcodeHelper.lookup("");
                            status = new Status(22, message);
                        }
                        client.fail(status);
                        client.apiClient.disconnect(BarcodeHelper.lookup(""));
                    }
                }
                break;
            case 12:
                // Queued by case 1 after timeoutMs. If the client still exists, it disconnects
                // when idle.
                if (clients.containsKey(msg.obj)) {
                    ((ClientConnection) clients.get(msg.obj)).disconnectIfIdle(true);
                }
                break;
            case 14:
                Objects.requireNonNull((ServiceCheckRequest) msg.obj);
                if (!clients.containsKey(null)) {
                    throw null;
                }
                ((ClientConnection) clients.get(null)).disconnectIfIdle(false);
                throw null;
            case 15: {
                FeatureRequest request = (FeatureRequest) msg.obj;
                if (clients.containsKey(request.serviceContext)) {
                    ClientConnection client = (ClientConnection) clients.get(request.serviceContext);
                    // Ignored once the request has been withdrawn by case 16 or while the client
                    // is suspended. A disconnected client is connected first, and a connected one
                    // flushes its queue.
                    if (!client.featureRequests.contains(request) || client.suspended) {
                        break;
                    }
                    if (!client.apiClient.isConnected()) {
                        client.connect();
                        break;
                    }
                    client.flushQueue();
                }
                break;
            }
            case 16: {
                FeatureRequest request = (FeatureRequest) msg.obj;
                if (clients.containsKey(request.serviceContext)) {
                    ClientConnection client = (ClientConnection) clients.get(request.serviceContext);
                    // Proceeds only if the request was still registered, then cancels its
                    // remaining 15 and 16 messages.
                    if (client.featureRequests.remove(request)) {
                        client.manager.handler.removeMessages(15, request);
                        client.manager.handler.removeMessages(16, request);
                        Feature feature = request.feature;
                        int size = client.queue.size();
                        // Matching calls are collected first and removed afterwards, because
                        // removing from the LinkedList inside the for-each loop would throw
                        // ConcurrentModificationException. Each call whose required features
                        // include the feature fails with UnsupportedApiCallException.
                        ArrayList matching = new ArrayList<>(size);
                        for (QueuedCall call : (LinkedList<QueuedCall>) client.queue) {
                            if (call instanceof FeatureCall) {
                                Feature[] features = ((FeatureCall) call).getRequiredFeatures(client);
                                if (features != null && ArrayUtils.contains(features, feature)) {
                                    matching.add(call);
                                }
                            }
                        }
                        int matchCount = matching.size();
                        for (; hits < matchCount; hits++) {
                            QueuedCall call = (QueuedCall) matching.get(hits);
                            client.queue.remove(call);
                            call.failWith(new UnsupportedApiCallException(feature));
                        }
                    }
                }
                break;
            }
            case 17:
                flushTelemetry();
                break;
            case 18: {
                TelemetryEntryRequest request = (TelemetryEntryRequest) msg.obj;
                // A zero delay sends a one-entry batch straight away and leaves the buffer
                // untouched.
                if (request.delayMillis == 0L) {
                    Object creator = ListHolder.CREATOR;
                    int statusCode = request.statusCode;
                    List entries = Arrays.asList(new ListEntry[]{request.entry});
                    ListHolder holder = new ListHolder(statusCode, entries);
                    if (telemetryClient == null) {
                        Context context = appContext;
                        telemetryClient = new TelemetryClient(context);
                    }
                    telemetryClient.send(holder);
                    break;
                }
                ListHolder current = telemetryData;
                if (current != null) {
                    List<ListEntry> entries = current.entries;
                    // The entry joins the buffer only if its status code matches and the buffer
                    // has fewer than maxEntries entries. Otherwise the pending flush is cancelled
                    // and the buffer is sent now, which leaves telemetryData null. With maxEntries
                    // 3 and three buffered entries, a fourth flushes those three and starts a new
                    // batch.
                    if (current.statusCode == request.statusCode && (entries == null || entries.size() < request.maxEntries)) {
                        ListHolder data = telemetryData;
                        ListEntry entry = request.entry;
                        if (data.entries == null) {
                            data.entries = new ArrayList<>();
                        }
                        data.entries.add(entry);
                    } else {
                        handler.removeMessages(17);
                        flushTelemetry();
                    }
                }
                // A new batch schedules its own flush after delayMillis. Entries appended later
                // ride on that message 17, which is already scheduled.
                if (telemetryData == null) {
                    ArrayList<ListEntry> entries = new ArrayList<>();
                    entries.add(request.entry);
                    Object creator = ListHolder.CREATOR;
                    int statusCode = request.statusCode;
                    telemetryData = new ListHolder(statusCode, entries);
                    Handler h = handler;
                    h.sendMessageDelayed(h.obtainMessage(17), request.delayMillis);
                }
                break;
            }
            case 19:
                // Lets shouldSendTelemetry pass the cacheHit check again.
                this.cacheHit = false;
                break;
            default:
                BarcodeHelper.lookup("");
                BarcodeHelper.lookup("");
                return false;
        }
        return true;
    }
}
