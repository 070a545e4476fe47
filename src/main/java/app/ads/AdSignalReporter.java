/*
 * Reports a native ad's view, touch and configuration state to a web-view messenger as named JSON
 * messages sent through webBridge. The touch methods (recordTouch, registerClickViews,
 * onViewReady) update the shared touch points and timestamps, and sendSignals later reads them to
 * build gesture and timing data. sendEventSignals and sendSignals build the payloads, and both
 * assert the main thread first. Many branches depend on booleans in the config JSON or on runtime
 * flags read through zzba.zzc(). The ready field is set only by notifyAdClicked, and together with
 * isEnabled it decides whether registerView proceeds.
 */
package app.ads;

import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.os.RemoteException;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import app.signin.Preconditions;
import app.datamatrix.BarcodeHelper.StringDecoder;
import app.util4.AndroidVersion;
import app.util4.Clock;

import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.client.zzcs;
import com.google.android.gms.ads.internal.client.zzcw;
import com.google.android.gms.ads.internal.util.zzbx;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzt;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * No field here is synchronized. Only the payload builders and startTracking assert the main
 * thread, so the touch fields stay consistent only when touches are recorded on that same thread.
 */
@ParametersAreNonnullByDefault
public final class AdSignalReporter implements NativeAdTracker {
    /**
     * Stays null until setEventCallback is called; destroyAd skips the callback while it is null.
     */
    public zzcs listener;
   public final AdRequestConfig adResponse;
    public final ParcelableVersion adConfig;
    public final ClickListenerAdapter assetLoader;
   public final Clock clock;
    public final NativeAdData adState;
   public final ClickUrlHelper clickUrlHelper;
   public final com.google.android.gms.internal.ads.LNgb1_2 requestInfo;
    public final OneShotNotifier debugLog;
    public final ClickHandler2 clickHandler;
    public final CacheWarmer signalSender;
    public final ViewRegistry viewRegistry;
    public final AdRequestBatcher sessionInfo;
    public final SignalStore store;
    public final Context context;
    /**
     * Replaced on every recordTouch. registerClickViews and onViewReady reset it to (0,0) so a new
     * registration does not report an earlier gesture.
     */
    public Point lastTouchPoint = new Point();
   /**
    * Updated only on ACTION_DOWN, so it keeps the start of a gesture while move and up events
    * arrive.
    */
   public Point downTouchPoint = new Point();
   public final WebViewMessenger webBridge;
    public final AdSignalSession sessionRef;
    public final ViewTracker2 tracker;
    /**
     * Latches to true in setVideoController so that the enqueue and destroyAd run at most once; no
     * shown code clears it.
     */
    public boolean signalSent = false;
    /**
     * Makes registerClickViews call viewRegistry.trackView only once; onViewReady clears it so the
     * next registration tracks again.
     */
    public boolean viewTracked;
    /**
     * Wall-clock millis of the last ACTION_DOWN. While it is still 0, the timing value in
     * sendSignals equals the full current wall time.
     */
    public long downTime = 0L;
    public final JSONObject config;
    public long lastEventTime = 0L;
   /**
    * Set only by notifyAdClicked and never cleared here; registerView needs it to be true unless
    * the custom-gesture path is active.
    */
   public boolean ready = false;
    
    /**
     * Latches once the zzt.zzs().zzn call in sendEventSignals returns true. Until then, every
     * successful send retries that call.
     */
    public boolean initialized = false;

    /**
     * Stores each collaborator without checks. config is kept by reference, and registerView may
     * write a gesture entry into it, so every later payload that embeds config carries that entry
     * too.
     */
    public AdSignalReporter(Context context, SignalStore store, JSONObject config, WebViewMessenger webBridge, NativeAdData adState, ClickUrlHelper clickUrlHelper, OneShotNotifier debugLog, ClickListenerAdapter assetLoader, ViewTracker2 tracker, com.google.android.gms.internal.ads.LNgb1_2 requestInfo, ParcelableVersion adConfig, AdRequestConfig adResponse, AdSignalSession sessionRef, ClickHandler2 clickHandler, Clock clock, ViewRegistry viewRegistry, CacheWarmer signalSender, AdRequestBatcher sessionInfo) {
        this.context = context;
        this.store = store;
        this.config = config;
        this.webBridge = webBridge;
        this.adState = adState;
        this.clickUrlHelper = clickUrlHelper;
        this.debugLog = debugLog;
        this.assetLoader = assetLoader;
        this.tracker = tracker;
        this.requestInfo = requestInfo;
        this.adConfig = adConfig;
        this.adResponse = adResponse;
        this.sessionRef = sessionRef;
        this.clickHandler = clickHandler;
        this.clock = clock;
        this.viewRegistry = viewRegistry;
        this.signalSender = signalSender;
        this.sessionInfo = sessionInfo;
    }
    
    @Override
    public final  boolean checkBundle(Bundle bundle) {
        // Without the named flag inside the config's nested flag object, nothing is sent and false
        // is returned.
        if (!hasFlag(StringDecoder.decode(""))) {
            LogUtil.error(StringDecoder.decode(""));
            return false;
        }
        DisplayUnits units = zzay.zzb();
        Objects.requireNonNull(units);
        JSONObject bundleJson = null;

        // A null bundle, or one that fails to convert, leaves bundleJson null; the event is still
        // sent, and the JSON put drops the null key.
        if (bundle != null) {
            try {
                bundleJson = units.toJson(bundle);
            } catch (JSONException e) {
                LogUtil.errorWithCause(StringDecoder.decode(""), e);
            }
        }
        // Every view snapshot is null here. The result is false only if sendEventSignals hits a
        // JSONException.
        return sendEventSignals(null, null, null, null, null, bundleJson, false);
    }

    @Override
    public final  void recordTouch(MotionEvent event, @Nullable View view) {
        // The computed point becomes the latest touch for every event type, and lastEventTime
        // follows with the current wall time.
        lastTouchPoint = zzbx.zza(event, view);
        long time = clock.wallTimeMillis();
        lastEventTime = time;
        if (event.getAction() ==
                MotionEvent.ACTION_DOWN) {
            downTime = time;
            downTouchPoint = lastTouchPoint;
        }
        // A copy is moved to the computed point so the caller's event keeps its own coordinates.
        // The copy is recycled right after clickUrlHelper.recordTouch returns, so that call must
        // not keep the reference.
        MotionEvent copy = MotionEvent.obtain(event);
        Point point = lastTouchPoint;
        copy.setLocation(point.x, point.y);
        clickUrlHelper.recordTouch(copy);
        copy.recycle();
    }

    @Override
    public final  @Nullable JSONObject collectAssets(@Nullable View parentView, @Nullable Map assetMap, @Nullable Map clickableAssetMap, @Nullable ImageView.ScaleType scaleType) {
        // Four independent snapshots of the parent view and its assets. Any of them may be null,
        // and org.json's put then leaves that key out.
        JSONObject assetsJson = zzbx.zzd(context, assetMap, clickableAssetMap, parentView, scaleType);
        JSONObject appInfoJson = zzbx.zzg(context, parentView);
        JSONObject viewJson = zzbx.zzf(parentView);
        JSONObject sizeJson = zzbx.zze(context, parentView);
        try {
            JSONObject result = new JSONObject();
            result.put(StringDecoder.decode(""), assetsJson);
            result.put(StringDecoder.decode(""), appInfoJson);
            result.put(StringDecoder.decode(""), viewJson);
            result.put(StringDecoder.decode(""), sizeJson);
            return result;
        } catch (JSONException e) {
            // The only null return, when a put throws.
            LogUtil.errorWithCause(StringDecoder.decode(""), e);
            return null;
        }
    }

    /**
     * Builds one event payload from the config, the optional snapshots, the bundle JSON and the
     * screen size. It registers bridge listeners, sends the message and then tries one-time
     * initialization. It returns false only when payload building throws.
     */
    public final  boolean sendEventSignals(@Nullable JSONObject appInfo, @Nullable JSONObject assets, @Nullable JSONObject viewJson, @Nullable JSONObject sizeJson, @Nullable String clickSignals, @Nullable JSONObject bundleJson, boolean contextFlag) {
        Preconditions.checkOnMainThread(StringDecoder.decode(""));
        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(""), config);
            payload.put(StringDecoder.decode(""), assets);
            payload.put(StringDecoder.decode(""), appInfo);
            payload.put(StringDecoder.decode(""), viewJson);
            payload.put(StringDecoder.decode(""), sizeJson);
            payload.put(StringDecoder.decode(""), bundleJson);
            // Click signals enter the payload only while signalFlag is on, even if the caller
            // passed them.
            if ((Boolean) zzba.zzc().SXt7(AdConfig4.signalFlag)) {
                payload.put(StringDecoder.decode(""), clickSignals);
            }
            payload.put(StringDecoder.decode(""), contextFlag);
            String densityKey = StringDecoder.decode("");

            Context context = this.context;
            // Screen width and height are converted by zzay.zzb().toDp from the window's display
            // metrics. If either put fails, screenJson becomes null and the key is left out.
            JSONObject screenJson = new JSONObject();
            zzt.zzp();
            WindowManager windowManager = (WindowManager) context.getSystemService(StringDecoder.decode(""));
            DisplayMetrics displayMetrics = zzs.zzq(windowManager);
            try {
                screenJson.put(StringDecoder.decode(""), zzay.zzb().toDp(context, displayMetrics.widthPixels));
                screenJson.put(StringDecoder.decode(""), zzay.zzb().toDp(context, displayMetrics.heightPixels));
            } catch (JSONException e) {
                screenJson = null;
            }
            payload.put(densityKey, screenJson);
            // hookFlag chooses which listener class is registered under the first key.
            // ReadyListener is registered on every call as well.
            if ((Boolean) zzba.zzc().SXt7(AdConfig4.hookFlag)) {
                webBridge.addListener(StringDecoder.decode(""), new SignalListenerAlt(this));
            } else {
                webBridge.addListener(StringDecoder.decode(""), new SignalListener(this));
            }
            webBridge.addListener(StringDecoder.decode(""), new ReadyListener(this));
            // The message goes out first, and the returned task is handed to applyNamedCallback
            // under a fixed name.
            CommonUtils2.applyNamedCallback(webBridge.sendJsonMessage(StringDecoder.decode(""), payload), StringDecoder.decode(""));
        } catch (JSONException e) {
            LogUtil.errorWithCause(StringDecoder.decode(""), e);
            // A JSON failure returns before the initialization attempt, so initialized stays
            // unchanged.
            return false;
        }
        if (this.initialized == false) {
            // The arguments come from adConfig.versionName, requestInfo.d5 and the ad response's
            // session token; a false result leaves the attempt open for the next call.
            this.initialized = zzt.zzs().zzn(context, adConfig.versionName, requestInfo.d5.toString(), adResponse.sessionToken);
        }
        return true;
    }

    @Override
    public final  void registerClickViews(View clickableView, @Nullable Map clickTrackingViews, @Nullable Map hiddenViews, View.OnTouchListener touchListener, View.OnClickListener clickListener) {
        // Fresh points make touch data start from zero for this registration.
        lastTouchPoint = new Point();
        downTouchPoint = new Point();
        if (!viewTracked) {
            viewRegistry.trackView(clickableView);
            viewTracked = true;
        }
        clickableView.setOnTouchListener(touchListener);
        clickableView.setClickable(true);
        clickableView.setOnClickListener(clickListener);
        AdSignalSession session = this.sessionRef;
        Objects.requireNonNull(session);
        // The session gets only a weak reference, so it does not keep this reporter reachable.
        session.webViewRef = new WeakReference(this);
        // Computed once from adConfig.versionCode. It decides whether the secondary views also
        // receive the touch listener.
        boolean mediaView = zzbx.zzi(adConfig.versionCode);
        if (clickTrackingViews != null) {
            Iterator iterator = clickTrackingViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                // Map values must be WeakReference objects holding Views, or the casts throw
                // ClassCastException. Views already collected come back null and are skipped.
                View view = (View) ((WeakReference) entry.getValue()).get();
                if (view != null) {
                    if (mediaView) {
                        view.setOnTouchListener(touchListener);
                    }
                    view.setClickable(true);
                    view.setOnClickListener(clickListener);
                }
            }
        }
        // Hidden views are made non-clickable and get no click listener. They may still receive
        // the touch listener when mediaView is true.
        if (hiddenViews != null) {
            Iterator iterator = hiddenViews.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry entry = (Map.Entry) iterator.next();
                View view = (View) ((WeakReference) entry.getValue()).get();
                if (view != null) {
                    if (mediaView) {
                        view.setOnTouchListener(touchListener);
                    }
                    view.setClickable(false);
                }
            }
        }
    }

    @Override
    public final  void setAdService(RemoteAdService service) {
        // Ignored with a warning unless the config boolean is true.
        if (!config.optBoolean(StringDecoder.decode(""), false)) {
            LogUtil.warn(StringDecoder.decode(""));
            return;
        }
        ClickHandler2 handler = clickHandler;
        handler.remoteService = service;
        // Any previous binding is removed from the handler's listeners before the new one is added
        // under the same key, so only the newest service stays bound.
        ServiceBinding binding = handler.pendingListener;
        if (binding != null) {
            handler.listeners.remove(StringDecoder.decode(""), binding);
        }
        handler.pendingListener = binding =
                new ServiceBinding(handler, service);
        handler.listeners.add(StringDecoder.decode(""), binding);
    }

    @Override
    public final  void restoreState(@Nullable Bundle bundle) {
        // A missing bundle is only logged at debug level; a missing flag is logged as an error.
        if (bundle == null) {
            LogUtil.debug(StringDecoder.decode(""));
            return;
        }
        if (!hasFlag(StringDecoder.decode(""))) {
            LogUtil.error(StringDecoder.decode(""));
            return;
        }
        // The float coordinates are truncated toward zero, so 12.9 becomes 12 and -3.7 becomes -3.
        // Bundle getters return 0 for absent keys, so a partial bundle still passes zeros along.
        int x = (int) bundle.getFloat(StringDecoder.decode(""));
        int y = (int) bundle.getFloat(StringDecoder.decode(""));
        int direction = bundle.getInt(StringDecoder.decode(""));
        clickUrlHelper.signalProvider.zzl(x, y, direction);
    }

    @Override
    public final  void trackImpression(View clickedView, @Nullable View parentView, @Nullable Map assetMap, @Nullable Map clickableAssetMap, boolean clickFlag, @Nullable ImageView.ScaleType scaleType) {
        JSONObject assetsJson = zzbx.zzd(this.context, assetMap, clickableAssetMap, parentView, scaleType);
        JSONObject appInfoJson = zzbx.zzg(this.context, parentView);
        JSONObject viewJson = zzbx.zzf(parentView);
        JSONObject sizeJson = zzbx.zze(this.context, parentView);
        // This key names the clicked asset. It falls back to an ad-type key, or null, when the
        // view is not in assetMap.
        String viewKey = findViewKey(clickedView, assetMap);
        JSONObject touchJson = zzbx.zzc(viewKey, context, downTouchPoint, lastTouchPoint);
        // swapViewFlag decides whether the parent or the clicked view feeds the click-signal
        // lookup; the custom-gesture flag is always false here.
        sendSignals(true == ((Boolean) zzba.zzc().SXt7(AdConfig4.swapViewFlag)).booleanValue() ? parentView : clickedView, appInfoJson, assetsJson, viewJson, sizeJson, viewKey, touchJson, null, clickFlag, false);
    }

    @Override
    public final  void prepareView(@Nullable View parentView, @Nullable Map assetMap, @Nullable Map clickableAssetMap, @Nullable ImageView.ScaleType scaleType) {
        JSONObject assetsJson = zzbx.zzd(this.context, assetMap, clickableAssetMap, parentView, scaleType);
        JSONObject appInfoJson = zzbx.zzg(this.context, parentView);
        JSONObject viewJson = zzbx.zzf(parentView);
        JSONObject sizeJson = zzbx.zze(this.context, parentView);
        String clickSignals;
        // Click signals are gathered only while signalFlag is on. Any exception from the provider
        // is logged and yields null.
        if ((Boolean) zzba.zzc().SXt7(AdConfig4.signalFlag)) {
            try {
                clickSignals = this.clickUrlHelper.signalProvider.zzh(this.context, parentView, null);
            } catch (Exception e) {
                LogUtil.error(StringDecoder.decode(""));
                clickSignals = null;
            }
        } else {
            clickSignals = null;
        }
        // No bundle JSON is sent. The final flag comes from zzbx.zzh using the context and
        // requestInfo.
        sendEventSignals(appInfoJson, assetsJson, viewJson, sizeJson, clickSignals, null, zzbx.zzh(this.context, this.requestInfo));
    }

    @Override
    public final  void saveState(@Nullable Bundle bundle) {
        if (bundle == null) {
            LogUtil.debug(StringDecoder.decode(""));
        } else if (!hasFlag(StringDecoder.decode(""))) {
            LogUtil.error(StringDecoder.decode(""));
        } else {
            // The nested bundle is optional; when it is absent, viewKey is null.
            Bundle info = bundle.getBundle(StringDecoder.decode(""));
            String viewKey = info != null ? info.getString(StringDecoder.decode("")) : null;
            JSONObject bundleJson = null;
            DisplayUnits units = zzay.zzb();
            Objects.requireNonNull(units);

            try {
                // The whole outer bundle, not only the nested one, is converted and sent as
                // extras.
                bundleJson = units.toJson(bundle);
            } catch (JSONException e) {
                LogUtil.errorWithCause(StringDecoder.decode(""), e);
            }

            // A state-only report: no view snapshots, touches or click flag.
            sendSignals(null, null, null, null, null, viewKey, null, bundleJson, false, false);
        }
    }

    @Override
    public final  void unregisterView(View view) {
        // Does nothing, apart from a warning, unless the config boolean is true. A null view is
        // ignored after that check.
        if (!config.optBoolean(StringDecoder.decode(""), false)) {
            LogUtil.warn(StringDecoder.decode(""));
            return;
        }
        ClickHandler2 handler = clickHandler;
        if (view == null) {
            return;
        }
        // The click handler itself becomes the view's click listener, and only a weak reference to
        // the view is kept.
        view.setOnClickListener(handler);
        view.setClickable(true);
        handler.boundViewRef = new WeakReference<>(view);
    }

    @Override
    public final  void registerView(@Nullable View clickedView, @Nullable View parentView, @Nullable Map assetMap, @Nullable Map clickableAssetMap, boolean clickFlag, @Nullable ImageView.ScaleType scaleType, int gestureType) {
        // The custom-gesture path needs both the config boolean and mediaFlag. On that path the
        // ready and isEnabled checks below are skipped.
        boolean customGestureEnabled = config.optBoolean(StringDecoder.decode(""), false) && (Boolean) zzba.zzc().SXt7(AdConfig4.mediaFlag);
        if (!customGestureEnabled) {
            // Otherwise the report is dropped until notifyAdClicked has run and isEnabled is true.
            if (!ready) {
                LogUtil.debug(StringDecoder.decode(""));
                return;
            }

            if (!this.isEnabled()) {
                LogUtil.debug(StringDecoder.decode(""));
                return;
            }
        }

        JSONObject assetsJson = zzbx.zzd(this.context, assetMap, clickableAssetMap, parentView, scaleType);
        JSONObject appInfoJson = zzbx.zzg(this.context, parentView);
        JSONObject viewJson = zzbx.zzf(parentView);
        JSONObject sizeJson = zzbx.zze(this.context, parentView);
        String viewKey = findViewKey(clickedView, assetMap);
        JSONObject touchJson = zzbx.zzc(viewKey, this.context, downTouchPoint, lastTouchPoint);
        // Builds a gesture object from the down and last points plus gestureType. It is written
        // into config so that it rides along inside the payload's config entry.
        if (customGestureEnabled) {
            JSONObject target = this.config;
            String gestureKey = StringDecoder.decode("");
            Point downPoint = downTouchPoint;
            Point lastPoint = lastTouchPoint;
            JSONObject gestureJson = null;

            try {
                gestureJson = new JSONObject();
                JSONObject downJson = new JSONObject();
                JSONObject lastJson = new JSONObject();
                if (downPoint != null) {
                    downJson.put(StringDecoder.decode(""), downPoint.x);
                     downJson.put(StringDecoder.decode(""), downPoint.y);
                }

                if (lastPoint != null) {
                    lastJson.put(StringDecoder.decode(""), lastPoint.x);
                    lastJson.put(StringDecoder.decode(""), lastPoint.y);
                }

                gestureJson.put(StringDecoder.decode(""), downJson);
                gestureJson.put(StringDecoder.decode(""), lastJson);
                gestureJson.put(StringDecoder.decode(""), gestureType);
            } catch (Exception e) {
                LogUtil.errorWithCause(StringDecoder.decode(""), e);
            }

            try {
                // Because config is shared, this entry stays in config for later payloads until it
                // is overwritten.
                target.put(gestureKey, gestureJson);
            } catch (JSONException e) {
                LogUtil.errorWithCause(StringDecoder.decode(""), e);
                zzt.zzo().SQ(e, StringDecoder.decode(""));
            }
        }

        // customGesture is always true here, so the matching detail flag is set on every
        // registerView report, not only on the custom-gesture path.
        sendSignals(parentView, appInfoJson, assetsJson, viewJson, sizeJson, viewKey, touchJson, null, clickFlag, true);
    }

    /**
     * Returns the key of the first map entry whose weakly held view equals mediaView. Otherwise it
     * returns a key based on ad type: types 6, 1 and 2 map to fixed keys, and any other type gives
     * null. For example, type 3 with no matching view returns null.
     */
    public final  @Nullable String findViewKey(@Nullable View mediaView, @Nullable Map map) {
        String key;
        if (map != null && mediaView != null) {
            Iterator<?> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
                View view = (View) ((WeakReference<?>) entry.getValue()).get();
                if (mediaView.equals(view)) {
                    // Keys must be Strings, or this cast throws.
                    key = (String) entry.getKey();
                    return key;
                }
            }
        }
        // Also reached when the map or view is null, or when no entry matched.
        int type = adState.getAdType();
        if (type != 6) {
            switch (type) {
                case 1:
                    key = StringDecoder.decode("");
                    break;
                case 2:
                    key = StringDecoder.decode("");
                    break;
                default:
                    return null;
            }
        } else {
            key = StringDecoder.decode("");
        }
        return key;
    }
    
    /**
     * Builds the click-style payload from config, snapshots, touch data, ad details, click signals
     * and timing, then sends it. JSON failures are logged and nothing is sent; there is no return
     * value to signal this.
     */
    public final  void sendSignals(@Nullable View view, @Nullable JSONObject appInfo, @Nullable JSONObject assets, @Nullable JSONObject viewJson, @Nullable JSONObject sizeJson, @Nullable String viewKey, @Nullable JSONObject touchJson, @Nullable JSONObject extras, boolean clickFlag, boolean customGesture) {
        Preconditions.checkOnMainThread(StringDecoder.decode(""));

        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(""), this.config);
            payload.put(StringDecoder.decode(""), assets);
            payload.put(StringDecoder.decode(""), appInfo);
            payload.put(StringDecoder.decode(""), touchJson);
            payload.put(StringDecoder.decode(""), viewJson);
            payload.put(StringDecoder.decode(""), sizeJson);
            // True when the store holds a signal for this ad's advertiser; the same lookup is
            // repeated for the details object.
            payload.put(StringDecoder.decode(""), this.store.getSignal(this.adState.getAdvertiser()) != null);
            payload.put(StringDecoder.decode(""), extras);
            JSONObject details = new JSONObject();
            details.put(StringDecoder.decode(""), viewKey);
            details.put(StringDecoder.decode(""), this.adState.getAdType());
            details.put(StringDecoder.decode(""), clickFlag);
            String muteKey = StringDecoder.decode("");
            NativeAdParcel nativeOptions = this.adResponse.nativeOptions;
            boolean customMute;
            // True only when nativeOptions exists and requests custom mute.
            if (nativeOptions != null && nativeOptions.requestCustomMuteThisAd) {
                customMute = true;
            } else {
                customMute = false;
            }

            details.put(muteKey, customMute);
            String trackingKey = StringDecoder.decode("");
            NativeAdData data = this.adState;
            boolean hasTracking;
            // Requires both a non-empty click-tracking list and a video controller.
            if (!data.getClickTrackingUrls().isEmpty() && data.getVideoController() != null) {
                hasTracking = true;
            } else {
                hasTracking = false;
            }

            details.put(trackingKey, hasTracking);
            // Added only when a remote service has been set through setAdService and the config
            // boolean is on.
            if (this.clickHandler.remoteService != null && this.config.optBoolean(StringDecoder.decode(""), false)) {
                details.put(StringDecoder.decode(""), true);
            }

            details.put(StringDecoder.decode(""), this.clock.wallTimeMillis());
            // Same ready-and-enabled test as registerView's normal path, reported as a flag.
            if (this.ready && this.isEnabled()) {
                details.put(StringDecoder.decode(""), true);
            }

            if (customGesture) {
                details.put(StringDecoder.decode(""), true);
            }

            details.put(StringDecoder.decode(""), this.store.getSignal(this.adState.getAdvertiser()) != null);
            String signalKey = StringDecoder.decode("");

            String clickSignals;
            try {
                JSONObject clickConfig = this.config.optJSONObject(StringDecoder.decode(""));
                boolean missing;
                // An absent click config is replaced by an empty object, so optString returns its
                // default instead of failing.
                if (clickConfig == null) {
                    missing = true;
                } else {
                    missing = false;
                }

                JSONObject source = clickConfig;
                if (missing) {
                    source = new JSONObject();
                }

                clickSignals = source.optString(StringDecoder.decode(""));
                clickSignals = this.clickUrlHelper.signalProvider.zze(this.context, clickSignals, view);
            } catch (Exception e) {
                LogUtil.errorWithCause(StringDecoder.decode(""), e);
                clickSignals = null;
            }

            details.put(signalKey, clickSignals);
            if ((Boolean) zzba.zzc().SXt7(AdConfig4.extraSignalFlag)) {
                details.put(StringDecoder.decode(""), true);
            }

            // Each of these two flags also requires Android R or newer, so older devices never
            // send them.
            if ((Boolean) zzba.zzc().SXt7(AdConfig4.releaseRFlag) && AndroidVersion.isAtLeastR()) {
                details.put(StringDecoder.decode(""), true);
            }

            if ((Boolean) zzba.zzc().SXt7(AdConfig4.releaseRFlagTwo) && AndroidVersion.isAtLeastR()) {
                details.put(StringDecoder.decode(""), true);
            }

            payload.put(StringDecoder.decode(""), details);
            // Elapsed time since the last down and since the last touch. For example, with now at
            // 10,000, downTime at 9,200 and lastEventTime at 9,900, the values are 800 and 100.
            // Before any touch, both equal now.
            JSONObject timing = new JSONObject();
            long now = this.clock.wallTimeMillis();
            timing.put(StringDecoder.decode(""), now - this.downTime);
            timing.put(StringDecoder.decode(""), now - this.lastEventTime);
            payload.put(StringDecoder.decode(""), timing);
            CommonUtils2.applyNamedCallback(this.webBridge.sendJsonMessage(StringDecoder.decode(""), payload), StringDecoder.decode(""));
        } catch (JSONException e) {
            LogUtil.errorWithCause(StringDecoder.decode(""), e);
        }

    }

    public final  boolean hasFlag(String flag) {
        // Looks in the config's nested flag object; a missing object or key counts as false.
        JSONObject flags = this.config.optJSONObject(StringDecoder.decode(""));
        if (flags != null && flags.optBoolean(flag, false)) {
            return true;
        }
        return false;
    }

    @Override
    public final  void setVideoController(@Nullable zzcw videoController) {
        try {
            // Returns at once after the first successful entry.
            if (this.signalSent) {
                return;
            }

            if (videoController != null || this.adState.getVideoController() == null) {
                this.signalSent = true;
                this.signalSender.enqueueUrl(videoController.zzf(), this.sessionInfo);
                this.destroyAd();
                return;
            }

            // Reached only when the argument is null and the ad has its own controller; that
            // controller's URL is enqueued instead.
            this.signalSent = true;
            this.signalSender.enqueueUrl(this.adState.getVideoController().zzf(), this.sessionInfo);
            this.destroyAd();
        } catch (RemoteException e) {
            // signalSent may already be true when the call throws, so no retry happens.
            LogUtil.warnWithCause(StringDecoder.decode(""), e);
        }

    }

    @Override
    public final  @Nullable JSONObject collectAdData(@Nullable View parentView, @Nullable Map assetMap, @Nullable Map clickableAssetMap, @Nullable ImageView.ScaleType scaleType) {
        // Never returns null. It starts from collectAssets, leaves the assets out when they are
        // null and adds the ready flag only when ready and enabled.
        JSONObject assets = collectAssets(parentView, assetMap, clickableAssetMap, scaleType);
        JSONObject result = new JSONObject();

        try {
            if (this.ready && this.isEnabled()) {
                result.put(StringDecoder.decode(""), true);
            }

            if (assets != null) {
                result.put(StringDecoder.decode(""), assets);
            }
        } catch (JSONException e) {
            LogUtil.errorWithCause(StringDecoder.decode(""), e);
        }

        return result;
    }

    @Override
    public final  void onViewReady(@Nullable View view) {
        // Clears touch state and removes the view from the registry. The lock on the registry
        // guards the check and removal on its map, and the registry is first taken off the view's
        // tracker callbacks so that tracker stops notifying it.
        lastTouchPoint = new Point();
        downTouchPoint = new Point();
        if (view != null) {
            ViewRegistry registry = viewRegistry;
            synchronized(registry) {
                if (registry.viewMap.containsKey(view)) {
                    ((ViewVisibilityTracker)registry.viewMap.get(view)).callbacks.remove(registry);
                    registry.viewMap.remove(view);
                }
            }
        }
        // Lets the next registerClickViews track a view again.
        viewTracked = false;

    }

    @Override
    public final  boolean isAdShown() {
        // A nonzero media type can only come from nativeOptions, so nativeOptions is non-null on
        // this branch. Any other case returns true.
        if (getMediaType() != 0 && (Boolean) zzba.zzc().SXt7(AdConfig4.mediaFlag)) {
            return adResponse.nativeOptions.enableCustomClickGesture;
        }
        return true;
    }

    @Override
    public final  int getMediaType() {
        // Returns the configured gesture direction when options exist and mediaFlag is on, and 0
        // otherwise. For example, null options give 0.
        if (adResponse.nativeOptions != null && (Boolean) zzba.zzc().SXt7(AdConfig4.mediaFlag)) {
            return adResponse.nativeOptions.customClickGestureDirection;
        }
         else {
            return 0;
        }
    }

    @Override
    public final  void destroyAd() {
        try {
            // Works on a local copy of listener; a RemoteException from the callback is only
            // logged.
            zzcs callback = this.listener;
            if (callback != null) {
                callback.zze();
            }

        } catch (RemoteException e) {
            LogUtil.warnWithCause(StringDecoder.decode(""), e);
        }
    }

    @Override
    public final  void pauseAd() {
        // Returns without any log unless the config boolean is on.
        if (!config.optBoolean(StringDecoder.decode(""), false)) {
            return;
        }
        ClickHandler2 clickHandler = this.clickHandler;
        // Acts only when both a remote service and listenerRef exist. Listeners are unregistered
        // before the service is destroyed.
        if (clickHandler.remoteService != null && clickHandler.listenerRef != null) {
            clickHandler.unregisterAll();
            try {
                clickHandler.remoteService.destroy();
            } catch (RemoteException e) {
                LogUtil.warnWithCause(StringDecoder.decode(""), e);
            }

        }
    }

    @Override
    public final  void resumeAd() {
        WebViewMessenger bridge = this.webBridge;
      // Under the bridge's lock, a pending task gets its callback and is then cleared, so the
      // callback is attached only once.
      synchronized(bridge) {
          FunctionCallTask task = bridge.webViewFuture;
          if (task != null) {
             com.google.android.gms.internal.ads.cTy_2.o8Q(task, new AdSignalBuilder(bridge), bridge.executor);
              bridge.webViewFuture = null;
          }
       }

    }

    @Override
    public final  void startTracking() {

        // Sends only the config, in its own named message.
        Preconditions.checkOnMainThread(StringDecoder.decode(""));

        try {
            JSONObject payload = new JSONObject();
            payload.put(StringDecoder.decode(""), this.config);
            CommonUtils2.applyNamedCallback(this.webBridge.sendJsonMessage(StringDecoder.decode(""), payload), StringDecoder.decode(""));
        } catch (JSONException e) {
            LogUtil.errorWithCause("", e);
        }

    }

    @Override
    public final  void setEventCallback(zzcs callback) {
        this.listener = callback;
    }

    @Override
    public final  void reportError(String viewKey) {
        // Sends a report carrying only the view key. There are no snapshots or touches, and the
        // click and gesture flags are false.
        this.sendSignals(null, null, null, null, null, viewKey, null, null, false, false);
    }

    public final  boolean isEnabled() {
        // Reads a config boolean that defaults to false when absent.
        return this.config.optBoolean(StringDecoder.decode(""), false);
    }

    @Override
    public final  boolean isReady() {
        return this.isEnabled();
    }

    @Override
    public final  void stopTracking() {
        // Like checkBundle with no bundle, except that no flag check is made.
        this.sendEventSignals(null, null, null, null, null, null, false);
    }

    @Override
    public final  void notifyAdClicked() {
        // The only place that sets ready, which opens registerView's normal path.
        this.ready = true;
    }
}
