/*
 * Fetches remote settings for one registry slot, throttled by time windows, and reports the
 * outcome on the main thread. A trigger passes through syncWithNetworkState and tryRequestIfDue to
 * fetchAsync, which claims the requesting flag on the shared pool and starts requestUrlAt at index
 * 0. That method walks the configured URLs one by one through async callbacks until parseResponse
 * accepts a body. Success stores the current time in SharedPreferences, hands the data object to
 * the slot's settings listener and posts message 101; running out of URLs posts 102. handleMessage
 * clears syncing and requesting on either message, which lets the next trigger start a new fetch.
 */
package com.bytedance.sdk.component.cache2;

import app.datamatrix.BarcodeHelper;

import util.DensityUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Address;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.bytedance.sdk.component.network.NetResponse;
import com.bytedance.sdk.component.network.RequestManager;
import com.bytedance.sdk.component.net.callback.NetCallback;
import com.bytedance.sdk.component.f.cache.BaseRequest;
import com.bytedance.sdk.component.f.cache.UrlRequest;
import com.bytedance.sdk.component.net.util.CallbackHandler;
import com.bytedance.sdk.component.net.util.ConnectivityHelper;
import com.bytedance.sdk.component.support.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class UploadScheduler implements CallbackHandler.MessageCallback {
    private final Context context;
    /**
     * Shared by every instance; getExecutor creates it lazily and setExecutor replaces it.
     */
    private static ThreadPoolExecutor executor;
    public final CallbackHandler handler;
    private RequestManager httpClient;
    /**
     * When true, addLocationParams adds one extra query parameter; the forceSend parameter of
     * syncWithNetworkState does not change this field.
     */
    private volatile boolean forceSend = false;
    private boolean firstRun = true;
    private boolean syncing = false;
    private long lastRequestTime = 0L;
    /**
     * Claimed by compareAndSet in fetchAsync, so fetchAsync starts no second chain while it is
     * held. handleMessage releases it, or onFetchComplete does when starting the chain throws.
     */
    private AtomicBoolean requesting = new AtomicBoolean(false);
    private volatile boolean initialized = false;
    private static boolean enabled = false;
    private long lastAttemptTime = 0L;
    private int slotId;
    /**
     * Sampled once in the constructor, it picks the branch in syncOnWorker and
     * syncWithNetworkState for the whole life of the instance.
     */
    private final boolean networkAvailable;

    public UploadScheduler(Context context, int slotId) {
        // The handler is bound to the main looper, so handleMessage and its flag updates run on
        // the main thread.
        this.handler = new CallbackHandler(Looper.getMainLooper(), this);
        this.context = context;
        this.networkAvailable = NetworkUtils.isNetworkAvailable(context);
        this.slotId = slotId;
    }

    private void tryRequestIfDue(boolean forceMode) {
        // onFetchComplete sets syncing and handleMessage clears it, so no new fetch is scheduled
        // while a chain is in flight.
        if (syncing) return;
        // Zeroing both times on the first call makes the idle check pass, since now minus 0
        // exceeds either window. firstRun is cleared only here, so the fetchIfNeeded calls in
        // handleMessage run only if a reply arrives before this method has run once.
        if (firstRun) {
            firstRun = false;
            lastRequestTime = 0L;
            lastAttemptTime = 0L;
        }
        // The window is 360000 ms (6 minutes) in force mode and 43200000 ms (12 hours) otherwise.
        // Example: if the last success was 7 minutes ago, a fetch happens only in force mode.
        long interval = forceMode ? 360000L : 43200000L;
        long now = System.currentTimeMillis();
        long idle = now - lastRequestTime;
        if (idle > interval) {
            long sinceAttempt = now - lastAttemptTime;
            // Attempts are spaced at least 120000 ms (2 minutes) apart, but the spacing is skipped
            // until loadPersistedState has run.
            if (sinceAttempt > 120000L || !initialized) {
                fetchAsync();
            }
        }
    }

    public static ThreadPoolExecutor getExecutor() {
        if (executor == null) {
            synchronized (UploadScheduler.class) {
                if (executor == null) {
                    // Two fixed threads serve an unbounded queue; because core timeout is allowed,
                    // both threads end after 20 idle seconds.
                    executor = new ThreadPoolExecutor(2, 2, 20L, TimeUnit.SECONDS, new LinkedBlockingQueue<>());
                    executor.allowCoreThreadTimeOut(true);
                }
            }
        }
        return executor;
    }

    private boolean hasPendingUrls() {
        String[] urls = getConfigUrls();
        // Returns false in every case; its real work is starting the chain at index 0 when URLs
        // exist.
        if (urls != null && urls.length != 0) {
            requestUrlAt(0);
        }
        return false;
    }

    private RequestManager getHttpClient() {
        if (httpClient == null) {
            // Built once per instance with 10-second connect, read and write timeouts.
            httpClient = (new RequestManager.Builder()).setConnectTimeout(10L, TimeUnit.SECONDS).setReadTimeout(10L, TimeUnit.SECONDS).setWriteTimeout(10L, TimeUnit.SECONDS).build();
        }
        return httpClient;
    }

    public boolean fetchAsync() {
        Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + requesting.get());
        getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                // When offline, the task does nothing and leaves lastAttemptTime and requesting
                // unchanged.
                boolean ready = ConnectivityHelper.isConnected(getContext(UploadScheduler.this));
                if (ready) {
                    UploadScheduler.this.lastAttemptTime = System.currentTimeMillis();
                    boolean acquired = UploadScheduler.getRequesting(UploadScheduler.this).compareAndSet(false, true);
                    // Losing the compare-and-set means another chain holds the flag, so only a log
                    // line is written.
                    if (!acquired) {
                        Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    } else {
                        UploadScheduler.this.onFetchComplete(ready);
                    }
                }
            }
        });
        // Returns true whether or not the queued task goes on to fetch.
        return true;
    }

    public void syncOnWorker() {
        boolean isMain = Looper.myLooper() == Looper.getMainLooper();
        // Returning here keeps the preference reads and listener calls off the main thread.
        if (isMain) return;
        try {
            if (networkAvailable) {
                loadPersistedState();
            } else {
                refreshIfStale();
            }
        } catch (Throwable ignored) {
        }
    }

    public String[] getConfigUrls() {
        String[] urls = null;
        if (ComponentRegistry.getInstance().getSlot(slotId).getParamProvider() != null) {
            urls = ComponentRegistry.getInstance().getSlot(slotId).getParamProvider().getConfigUrls();
        }
        // Never returns null: a missing provider, or a null or empty list, yields an empty array.
        if (urls == null || urls.length <= 0) return new String[0];
        return urls;
    }

    public void onFetchComplete(boolean success) {
        Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        // Persisted state is loaded first so lastRequestTime reflects the stored time; syncing
        // stays true until handleMessage runs.
        loadPersistedState();
        syncing = true;
        if (!success) {
            handler.sendEmptyMessage(102);
            return;
        }
        try {
            hasPendingUrls();
        } catch (Exception ignored) {
            // If starting the chain throws, no message follows, so the requesting flag is released
            // here instead.
            requesting.set(false);
        }
    }

    public synchronized void refreshIfStale() {
        long now = System.currentTimeMillis();
        long since = now - lastRequestTime;
        // Calls the listener at most once per hour (3600000 ms). The time is recorded before the
        // call, so a listener that throws is still throttled.
        if (since > 3600000L) {
            lastRequestTime = System.currentTimeMillis();
            try {
                if (ComponentRegistry.getInstance().getSlot(slotId).getSettingsListener() != null) {
                    ComponentRegistry.getInstance().getSlot(slotId).getSettingsListener().onRefresh();
                }
            } catch (Exception ignored) {
            }
        }
    }

    public void fetchIfNeeded() {
        syncWithNetworkState(false);
    }

    public synchronized void syncWithNetworkState(boolean forceSend) {
        if (networkAvailable) {
            tryRequestIfDue(forceSend);
        } else if (lastRequestTime <= 0) {
            try {
                getExecutor().execute(new Runnable() {
                    @Override
                    public void run() {
                        refreshIfStale();
                    }
                });
            } catch (Throwable ignored) {
            }
        }
    }

    private void sendEmptyMessage(int what) {
        if (handler != null) {
            handler.sendEmptyMessage(what);
        }
    }

    public synchronized void loadPersistedState() {
        // The initialized flag makes this run once per instance; later calls return at once.
        if (initialized) return;
        initialized = true;
        SharedPreferences prefs = context.getSharedPreferences(BarcodeHelper.decode(""), Context.MODE_PRIVATE);
        long saved = prefs.getLong(BarcodeHelper.decode(""), 0L);
        long now = System.currentTimeMillis();
        // A stored time in the future is clamped to now. For example, saved = now + 5000 gives
        // lastRequestTime = now, so the idle window is not pushed past the present.
        lastRequestTime = saved > now ? now : saved;
        try {
            if (ComponentRegistry.getInstance().getSlot(slotId).getSettingsListener() != null) {
                ComponentRegistry.getInstance().getSlot(slotId).getSettingsListener().onLocalLoaded();
            }
        } catch (Exception ignored) {
        }
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    public static void triggerSyncFor(Context context, int slotId) {
        // The static enabled flag gates every instance; while it is false nothing runs.
        if (!enabled) return;
        UploadScheduler scheduler = ComponentRegistry.getInstance().getScheduler(slotId, context);
        if (scheduler != null) {
            boolean online = NetworkUtils.isNetworkAvailable(context);
            // Online now selects the 6-minute force window; offline falls back to the 12-hour
            // window through fetchIfNeeded.
            if (online) {
                scheduler.syncWithNetworkState(true);
            } else {
                scheduler.fetchIfNeeded();
            }
        }
    }

    // 101: a response was accepted; 102: no usable response was obtained.
    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 101:
                syncing = false;
                // Only success moves lastRequestTime, so the next window starts from now. After
                // 102, a retry waits only for the 2-minute attempt spacing.
                lastRequestTime = System.currentTimeMillis();
                Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                if (firstRun) {
                    fetchIfNeeded();
                }
                requesting.set(false);
                break;
            case 102:
                syncing = false;
                if (firstRun) {
                    fetchIfNeeded();
                }
                Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                requesting.set(false);
                break;
            default:
                break;
        }
    }

    private boolean parseResponse(Object obj) throws Exception {
        JSONObject json = null;
        // A string must be non-empty, valid JSON and carry the expected status code. A JSONObject
        // is taken as already checked, as requestUrlAt checks the code before calling. Any other
        // type, or null, returns false.
        if (obj instanceof String) {
            String body = (String) obj;
            if (TextUtils.isEmpty(body)) return false;
            json = new JSONObject(body);
            String code = json.getString(BarcodeHelper.decode(""));
            boolean ok = BarcodeHelper.decode("").equals(code);
            if (!ok) return false;
        } else if (obj instanceof JSONObject) {
            json = (JSONObject) obj;
        }
        if (json == null) return false;
        // getJSONObject throws when the data object is absent, and the exception propagates to the
        // caller.
        JSONObject data = json.getJSONObject(BarcodeHelper.decode(""));
        // Writing under this lock matches the synchronized loadPersistedState, which reads the
        // same preferences; apply() writes asynchronously.
        synchronized (this) {
            SharedPreferences.Editor editor = context.getSharedPreferences(BarcodeHelper.decode(""), Context.MODE_PRIVATE).edit();
            long now = System.currentTimeMillis();
            editor.putLong(BarcodeHelper.decode(""), now);
            editor.apply();
        }
        if (ComponentRegistry.getInstance().getSlot(slotId).getSettingsListener() != null) {
            ComponentRegistry.getInstance().getSlot(slotId).getSettingsListener().onSettingsReceived(data);
        }
        return true;
    }

    // Tries the configured URLs in order, moving to the next one on any failure.
    private void requestUrlAt(final int index) {
        String[] urls = getConfigUrls();
        // The URLs are re-read on every step. Example: with two URLs that both fail, index 0 and
        // index 1 each move on, and index 2 posts 102.
        if (urls == null || urls.length <= index) {
            sendEmptyMessage(102);
            return;
        }
        String url = urls[index];
        // An empty entry ends the chain with 102 instead of skipping to the next URL.
        if (TextUtils.isEmpty(url)) {
            sendEmptyMessage(102);
            return;
        }
        try {
            String enc = encodeUrl(url);
            if (TextUtils.isEmpty(enc)) {
                sendEmptyMessage(102);
                return;
            }
            UrlRequest req = getHttpClient().newRequest();
            req.setUrl(enc);
            addLocationParams(req);
            req.enqueue(new NetCallback() {
                @Override
                public void onResponse(BaseRequest request, NetResponse response) {
                    // A failed status, an unparsable body, a wrong code, a rejection by
                    // parseResponse or a network error each moves the chain to index + 1.
                    if (response != null && response.isSuccess()) {
                        JSONObject json = null;
                        try {
                            json = new JSONObject(response.getBody());
                        } catch (Exception ignored) {
                        }
                        if (json == null) {
                            UploadScheduler.requestUrl(UploadScheduler.this, index + 1);
                            return;
                        }
                        String code = null;
                        try {
                            code = json.getString(BarcodeHelper.decode(""));
                        } catch (Exception ignored) {
                        }
                        boolean ok = BarcodeHelper.decode("").equals(code);
                        if (!ok) {
                            UploadScheduler.requestUrl(UploadScheduler.this, index + 1);
                            return;
                        }
                        try {
                            boolean parsed = UploadScheduler.handleResponseObject(UploadScheduler.this, json);
                            if (parsed) {
                                UploadScheduler.sendMessage(UploadScheduler.this, 101);
                            } else {
                                UploadScheduler.requestUrl(UploadScheduler.this, index + 1);
                            }
                        } catch (Exception ignored) {
                        }
                    } else {
                        UploadScheduler.requestUrl(UploadScheduler.this, index + 1);
                    }
                }

                @Override
                public void onFailure(BaseRequest request, IOException e) {
                    UploadScheduler.requestUrl(UploadScheduler.this, index + 1);
                }
            });
        } catch (Throwable t) {
            Logger2.log(BarcodeHelper.decode(""), BarcodeHelper.decode("") + t);
        }
    }

    private String encodeUrl(String url) {
        if (TextUtils.isEmpty(url)) return null;
        return DensityUtil.join("", new StringBuilder(), url, "");
    }

    private void addLocationParams(UrlRequest req) {
        if (req == null) return;
        Address loc = null;
        if (ComponentRegistry.getInstance().getSlot(slotId).getParamProvider() != null) {
            loc = ComponentRegistry.getInstance().getSlot(slotId).getParamProvider().getLocation(context);
        }
        // Latitude and longitude are added only together, and the locality is URI-encoded.
        if (loc != null && loc.hasLatitude() && loc.hasLongitude()) {
            req.addQueryParam(BarcodeHelper.decode(""), "" + loc.getLatitude());
            req.addQueryParam(BarcodeHelper.decode(""), "" + loc.getLongitude());
            String city = loc.getLocality();
            if (!TextUtils.isEmpty(city)) {
                req.addQueryParam(BarcodeHelper.decode(""), Uri.encode(city));
            }
        }
        if (this.forceSend) {
            req.addQueryParam(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
        }
        try {
            // The first entry of SUPPORTED_ABIS is the preferred ABI; an empty array throws, the
            // error is caught and the parameter is left out.
            String abi = Build.SUPPORTED_ABIS[0];
            req.addQueryParam(BarcodeHelper.decode(""), abi);
        } catch (Throwable t) {
            t.printStackTrace();
        }
        if (ComponentRegistry.getInstance().getSlot(slotId).getParamProvider() != null) {
            // The "" + concatenation turns the numeric values into strings.
            req.addQueryParam(BarcodeHelper.decode(""), "" + ComponentRegistry.getInstance().getSlot(slotId).getParamProvider().getAppId());
            req.addQueryParam(BarcodeHelper.decode(""), ComponentRegistry.getInstance().getSlot(slotId).getParamProvider().getChannel());
            req.addQueryParam(BarcodeHelper.decode(""), ComponentRegistry.getInstance().getSlot(slotId).getParamProvider().getDeviceId());
            req.addQueryParam(BarcodeHelper.decode(""), "" + ComponentRegistry.getInstance().getSlot(slotId).getParamProvider().getVersionCode());
            req.addQueryParam(BarcodeHelper.decode(""), ComponentRegistry.getInstance().getSlot(slotId).getParamProvider().getCustomInfo());
        }
    }

    public static void setExecutor(ThreadPoolExecutor executor) {
        UploadScheduler.executor = executor;
    }

    /**
     * These static accessors give the anonymous task and callback classes access to private state
     * and methods.
     */
    public static AtomicBoolean getRequesting(UploadScheduler scheduler) {
        return scheduler.requesting;
    }

    /**
     * Returns the same value it stores.
     */
    public static long setLastAttemptTime(UploadScheduler scheduler, long time) {
        scheduler.lastAttemptTime = time;
        return time;
    }

    public static Context getContext(UploadScheduler scheduler) {
        return scheduler.context;
    }

    public static void sendMessage(UploadScheduler scheduler, int what) {
        scheduler.sendEmptyMessage(what);
    }

    public static void requestUrl(UploadScheduler scheduler, int index) {
        scheduler.requestUrlAt(index);
    }

    public static boolean handleResponseObject(UploadScheduler scheduler, Object obj) throws Exception {
        return scheduler.parseResponse(obj);
    }
}
