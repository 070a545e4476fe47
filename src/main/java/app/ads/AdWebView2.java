/*
 * Hosts ad content in an Android WebView: the constructor locks down WebSettings, registers a
 * JavaScript bridge object and starts event-timing channels, and the view then pushes events into
 * the page by building script strings and routing them through sendJavascript. sendJavascript
 * probes once whether evaluateJavascript works and otherwise falls back to loading the script as a
 * URL. Layout callbacks (onGlobalLayout, onMeasure) size the view from an AdSizeSpec and report
 * screen sizes to the page. Loading, drawing and lifecycle overrides check the destroyed flag
 * under the view's monitor, so a destroyed view no longer passes work on to WebView. Overlay,
 * listener and touch state lives in fields guarded by this and is shared with the AdWebViewClient
 * captured in setWebViewClient, which several dispatch, touch and overlay methods dereference
 * without a null check, so it must be set first.
 */
package app.ads;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.datamatrix.BarcodeHelper.StringDecoder;
import com.google.android.gms.ads.internal.client.zzay;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.overlay.zzl;
import com.google.android.gms.ads.internal.util.zzbr;
import com.google.android.gms.ads.internal.util.zzcb;
import com.google.android.gms.ads.internal.util.zzce;
import com.google.android.gms.ads.internal.util.zzci;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzm;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zza;
import com.google.android.gms.ads.internal.zzt;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

import org.json.JSONException;
import org.json.JSONObject;

@ParametersAreNonnullByDefault
@SuppressLint("ViewConstructor")

public final class AdWebView2 extends WebView implements DownloadListener, ViewTreeObserver.OnGlobalLayoutListener, AdWebView {

    /**
     * Current overlay controller, set through setOverlayController; destroy calls its zzb and zzl
     * and then clears it, and most overlay-forwarding methods do nothing while it is null.
     */
    @GuardedBy("this")
    public zzl adOverlay;
    /**
     * Set once through setAdSize; a second call is logged and ignored. onMeasure reads its aspect
     * ratio for kind 4 sizes.
     */
    @GuardedBy("this")
    public VideoStateController adSize;
    /**
     * Receives touch events in onTouchEvent only when webViewClient.isDestroyed() is true and the
     * client's clientPaused flag is false; otherwise touches go to touchListener and touchTracker.
     */
    @GuardedBy("this")
    public TouchEventListener touchInterceptor;
    /**
     * Name-to-adapter map created lazily by addJsInterface; releaseJsInterfaces releases every
     * adapter and resets it to null, so getJsInterface returns null until another adapter is
     * added.
     */
    public HashMap jsInterfaces;
    /**
     * Captured by setWebViewClient only when the client is an AdWebViewClient; any other client is
     * handed to WebView but not stored here, and this field keeps its previous value.
     */
    public AdWebViewClient webViewClient;
    /**
     * Set by the first destroy call; isDestroyed reads it, and it makes every later destroy skip
     * the one-time teardown.
     */
    @GuardedBy("this")
    public boolean destroyed;
    /**
     * True after updateLayerType applies the software layer; comparing against it means
     * setLayerType is only called when the wanted layer actually differs from the last one
     * applied.
     */
    @GuardedBy("this")
    public boolean hardwareLayerEnabled;
    /**
     * Holds the custom-close choice only while there is no overlay; with an overlay present,
     * setCustomCloseEnabled forwards the value and leaves this field unchanged.
     */
    @GuardedBy("this")
    public boolean customClose;
    /**
     * Last visibility reported through onScreenStateChanged; onAttachedToWindow uses it as the
     * visibility to dispatch unless the client branch forces true.
     */
    @GuardedBy("this")
    public boolean isVisible;
    /**
     * Posted wrapped in a LoadRunnable by runLoadListener; it must be a LoadListenerImpl, or the
     * cast there throws ClassCastException.
     */
    @GuardedBy("this")
    public LoadListener loadListener;
    /**
     * Returned by getPlaybackListener and cleared by destroy.
     */
    @GuardedBy("this")
    public ObjectWrapper.FullscreenCallback fullscreenCallback;
    public int orientation;
    /**
     * Three-state cache: null until sendJavascript first needs it, then true when
     * evaluateJavascript is usable and false when scripts must be sent as URL loads.
     */
    @GuardedBy("this")
    public Boolean jsSupported;
    /**
     * Cleared by destroy so a destroyed view no longer holds the listener.
     */
    @GuardedBy("this")
    public MarkerInterface contentListener;
    /**
     * Expanded height in dp, -1 meaning unset; in the kind 2 measuring branch a set value is
     * multiplied by density, for example 50 at density 2.0 measures as 100 px.
     */
    @GuardedBy("this")
    public int expandedHeight = -1;
    /**
     * Guards releaseCount so the global webViewCount, incremented once in the constructor, is
     * decremented at most once whether destroyInternal or finalize gets there first.
     */
    @GuardedBy("this")
    public boolean counted;
    /**
     * Only stored and returned through setSecondaryOverlay and getSecondaryOverlay.
     */
    @GuardedBy("this")
    public zzl secondaryOverlay;
    /**
     * Turned on in onAttachedToWindow and off in onDetachedFromWindow, both only when the client
     * reports isDestroyed() true, so attach and detach stay paired.
     */
    @GuardedBy("this")
    public boolean layoutListenerActive;
    /**
     * Adjusted by one per adjustVisibilityCount call; not clamped, so it can drop below zero, and
     * hasPendingVisibility is true only while it is positive.
     */
    @GuardedBy("this")
    public int visibilityCount;
    /**
     * With undersizeLogged, limits the statsReporter codes 10001 and 10002 to one report each per
     * view, however many measure passes run.
     */
    public boolean oversizeLogged = false;
    public boolean undersizeLogged = false;
    /**
     * Default true until setInlineAdsEnabled changes it; only stored and returned here.
     */
    @GuardedBy("this")
    public boolean inlineAdsEnabled = true;
    /**
     * Set in the constructor and returned unchanged by getTagName.
     */
    @GuardedBy("this")
    public final String tag;

    // The width and height of the view on the last re-measurement pass.
    public int lastHeight = -1;
    /**
     * Starting at -1, which no rounded display size matches, makes the first pass of
     * updateSizeIfChanged past its client check always post sizes.
     */
    public int lastWidth = -1;

    // The real on-screen size of the view on the last re-measurement pass.
    public int lastRealWidth = -1;
    /**
     * These real-size values are compared and posted alongside the plain size, but a change in
     * them alone does not make updateSizeIfChanged return true.
     */
    public int lastRealHeight = -1;

    /**
     * Supplies the hosting activity and the base context; getBaseContext returns its baseContext
     * rather than the WebView's own context.
     */
    public final ActivityContextWrapper contextWrapper;
    /**
     * Replaced through setAdSizeParams, which requests a new layout; its kind selects the
     * onMeasure branch, and primary and secondary are compared there as pixel width and height.
     */
    @GuardedBy("this")
    public AdSizeSpec adSizeParams;
    @GuardedBy("this")
    public final String adUnitId;
    /**
     * Initialized from the constructor's isVisible argument; while true, onMeasure uses WebView's
     * own measuring and updateLayerType takes the layer-off branch unless responseInfo.a is set.
     */
    @GuardedBy("this")
    public boolean isCollapsed;
    /**
     * Receives recordTouch for each touch that the interceptor does not take; may be null, which
     * onTouchEvent checks.
     */
    public final ClickUrlHelper touchListener;
    /**
     * Keeps copies of the latest down and up events and supplies getTouchSignals; may be null.
     */
    public final TouchTracker touchTracker;
    public final ParcelableVersion adConfig;
    public com.google.android.gms.ads.internal.zzl adListener;
    public final zza eventCallback;
    public final WindowManager windowManager;
    /**
     * Obtained once in the constructor and reused by updateSizeIfChanged and onMeasure; density
     * below is copied from it at the same moment.
     */
    public final DisplayMetrics displayMetrics;
    public final float density;
    /**
     * Receives the one-time size reports 10001 and 10002 from onMeasure and the crash record plus
     * report 10003 from handleCrash.
     */
    public final AdSettings3 statsReporter;
    public com.google.android.gms.internal.ads.LNgb1_2 responseInfo;
    public AdMetadata adMetadata;
    /**
     * Built with the activity and this view; onAttachedToWindow calls zzc, onDetachedFromWindow
     * calls zzd, destroy calls zza, and updateBaseContext rebinds it to a new activity.
     */
    public final zzci visibilityMonitor;
    /**
     * Wraps the EventTimer built in the constructor as its primary; each timing channel is
     * registered in it by putEntry under a decoded key.
     */
    public final MediationCallbackAdapter jsBridge;
    public final TraceNode defaultChannel;
    /**
     * Created at most once by ensureLazyChannel, while secondaryChannel is created at most once by
     * dispatchSecondaryReady; both stay null until then.
     */
    public TraceNode lazyChannel;
    public TraceNode secondaryChannel;

    /**
     * Sets up the view before any page loads: the WebView is created on the context wrapper,
     * settings are fixed, the bridge object is registered and the timing channels are started. The
     * global webViewCount is incremented last, balanced later by releaseCount.
     */
    public AdWebView2(
            final ActivityContextWrapper adContextWrapper,
            final AdSizeSpec adSizeParams,
            final String adUnitId,
            final boolean isVisible,
            final ClickUrlHelper touchListener,
            final TouchTracker touchTracker,
            final ParcelableVersion adConfig,
            final com.google.android.gms.ads.internal.zzl adListener,
            final zza eventCallback,
            final AdSettings3 statsReporter,
            final com.google.android.gms.internal.ads.LNgb1_2 responseInfo,
            final AdMetadata adMetadata) {
        super(adContextWrapper);
        this.tag = "";
        this.contextWrapper = adContextWrapper;
        this.adSizeParams = adSizeParams;
        this.adUnitId = adUnitId;
        this.isCollapsed = isVisible;
        this.touchListener = touchListener;
        this.touchTracker = touchTracker;
        this.adConfig = adConfig;
        this.adListener = adListener;
        this.eventCallback = eventCallback;
        // The window manager is fetched by a decoded service name and cast; its default display
        // supplies the rotation that updateSizeIfChanged posts.
        this.windowManager =
                (WindowManager) getContext().getSystemService(StringDecoder.decode(""));
        zzt.zzp();
        this.displayMetrics = zzs.zzq(windowManager);
        this.density = displayMetrics.density;
        this.statsReporter = statsReporter;
        this.responseInfo = responseInfo;
        this.adMetadata = adMetadata;
        this.visibilityMonitor = new zzci(adContextWrapper.activity, this, this, null);
        // Transparent background, so whatever lies behind the view shows through until the page
        // draws.
        setBackgroundColor(0);
        final WebSettings settings = getSettings();
        // File access is off here and file-URL access is turned off below, so loaded content
        // cannot reach local files through the WebView.
        settings.setAllowFileAccess(false);
        // If enabling JavaScript throws a NullPointerException it is logged and construction
        // continues with the setting unchanged.
        try {
            settings.setJavaScriptEnabled(true);
        } catch (NullPointerException e) {
            LogUtil.errorWithCause(StringDecoder.decode(""), e);
        }
        settings.setSavePassword(false);
        // Multiple windows plus automatic window opening let page scripts ask for new windows,
        // which WebView then reports to its chrome client instead of navigating this view.
        settings.setSupportMultipleWindows(true);
        settings.setJavaScriptCanOpenWindowsAutomatically(true);

        final BooleanFlag2 mixedContentFlag =
                AdConfig4.mixedContentFlag;

        // A config flag selects the mixed-content policy: never load insecure subresources on
        // secure pages, or the platform's compatibility mode.
        if ((Boolean) zzba.zzc().getValue(mixedContentFlag)) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        } else {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // The user agent is built from the context wrapper and the ad config's version name.
        final String userAgent = zzt.zzp().zzc(adContextWrapper, adConfig.versionName);
        settings.setUserAgentString(userAgent);

        zzt.zzp();
        final Context context = getContext();
        zzcb.zza(context, new zzm(settings, context));
        settings.setAllowFileAccessFromFileURLs(false);
        settings.setAllowUniversalAccessFromFileURLs(false);
        // Media can start without a user gesture.
        settings.setMediaPlaybackRequiresUserGesture(false);
        // The view is its own download listener, so downloads end up in onDownloadStart.
        this.setDownloadListener(this);
        // Applies the initial layer type from the responseInfo and collapse state passed in above.
        updateLayerType();

        // One bridge object is exposed to page scripts under a decoded name, and two further
        // interface names are removed before any page runs.
        final WeakBase weakBase = new WeakBase(this, 4);
        addJavascriptInterface(
                new JsBridgeHolder(this, weakBase),
                StringDecoder.decode(""));
        removeJavascriptInterface(
                StringDecoder.decode(""));
        removeJavascriptInterface(
                StringDecoder.decode(""));
        // jsBridge is still unassigned at this point, so this call returns at its null check;
        // destroy calls it again once the bridge exists.
        enqueueCleanup();
        StringDecoder.decode("");

        // The timer is keyed by ad unit id and becomes jsBridge's primary, which later calls cast
        // back to EventTimer.
        final EventTimer eventTimer = new EventTimer(this.adUnitId);
        this.jsBridge = new MediationCallbackAdapter(eventTimer);
        // Synchronizes with the timer's lock before it is used.
        synchronized (eventTimer.lock) {
        }
        final BooleanFlag2 metadataFlag =
                AdConfig4.forwardMetadataFlag;
        // When the metadata flag is on and metadata with a non-null value exists, the value is
        // attached to the timer as a parameter.
        if ((Boolean) zzba.zzc().getValue(metadataFlag)) {
            if (this.adMetadata != null) {
                final String value = this.adMetadata.value;
                if (value != null) {
                    eventTimer.addParam(
                            StringDecoder.decode(""), value);
                }
            }
        }
        // The default channel starts timing now and is registered in the bridge; ready and error
        // dispatches later record against it.
        this.defaultChannel = EventTimer.startEvent();
        jsBridge.putEntry(StringDecoder.decode(""), defaultChannel);
        this.lazyChannel = null;
        secondaryChannel = null;
        // Registers the wrapper globally and counts this view; releaseCount undoes the count.
        zzce.zza().zzb(adContextWrapper);
        zzt.zzo().webViewCount.incrementAndGet();
    }

    @Override
    public final void postJsonMessage(String messageKey, final JSONObject json) {
        // Serializes the object and sends it through postMessage, so a null json throws
        // NullPointerException here.
        postMessage(messageKey, json.toString());
    }

    @Override
    public final void onScreenStateChanged(final ScreenState state) {
        boolean visible;
        // The field is written under the lock, but the event is dispatched after the lock is
        // released.
        synchronized (this) {
            visible = isVisible = state.visible;
        }
        dispatchVisibility(visible);
    }

    /**
     * Picks one of two decoded values by visibility and sends it as a one-entry map event through
     * dispatchMapEvent.
     */
    public final void dispatchVisibility(final boolean isVisibleOnScreen) {
        Map<String, String> map = new HashMap();
        String value = isVisibleOnScreen ? StringDecoder.decode("") : StringDecoder.decode("");
        map.put(StringDecoder.decode(""), value);
        dispatchMapEvent(StringDecoder.decode(""), map);
    }

    /**
     * Sends a script to the page. The first call settles jsSupported: it copies the process-wide
     * value from AdSdkState, and if that is null too, it runs a probe script; an
     * IllegalStateException marks evaluateJavascript as unusable. setJsSupported stores the answer
     * both locally and globally, so later views skip the probe.
     */
    public final void sendJavascript(final String js) {
        Boolean jsSupported;
        synchronized (this) {
            jsSupported = this.jsSupported;
        }
        if (jsSupported == null) {
            synchronized (this) {
                final AdSdkState sdkState = zzt.zzo();
                Boolean cachedSupport;
                synchronized (sdkState.lock) {
                    cachedSupport = sdkState.jsSupported;
                }
                this.jsSupported = cachedSupport;
                if (cachedSupport == null) {
                    try {
                        evaluateJavascript(StringDecoder.decode(""), null);
                        setJsSupported(Boolean.TRUE);
                    } catch (IllegalStateException e) {
                        setJsSupported(Boolean.FALSE);
                    }
                }
            }
        }
        // After the block above jsSupported is non-null, because it was either copied non-null or
        // set by setJsSupported, so the unboxing below cannot throw.
        synchronized (this) {
            jsSupported = this.jsSupported;
        }
        if (jsSupported) {
            synchronized (this) {
                if (!isDestroyed()) {
                    evaluateJavascript(js, null);
                } else {
                    LogUtil.warn(StringDecoder.decode(""));
                }
            }
            return;
        }
        // Fallback: the script is appended to a decoded prefix and loaded as a URL, which
        // loadUrlSafely skips on a destroyed view.
        loadUrlSafely(StringDecoder.decode("").concat(js));
    }

    /**
     * The view lock and the global state lock are taken one after the other, never nested.
     */
    public final void setJsSupported(final Boolean jsSupported) {
        synchronized (this) {
            this.jsSupported = jsSupported;
        }
        final AdSdkState sdkState = zzt.zzo();
        synchronized (sdkState.lock) {
            sdkState.jsSupported = jsSupported;
        }
    }

    /**
     * Loads only while not destroyed; a destroyed view logs a warning and drops the URL.
     */
    public final synchronized void loadUrlSafely(final String url) {
        if (!isDestroyed()) {
            loadUrl(url);
            return;
        }
        LogUtil.warn(StringDecoder.decode(""));
    }

    /**
     * Posts screen sizes to the page and returns true only when the display size in dp changed. It
     * does nothing unless the client reports popup enabled or isDestroyed() true. Example: 1080 x
     * 1920 px at density 2.625 rounds to 411 x 731 dp; if that matches the last pass and the real
     * size matches too, nothing is posted.
     */
    public final boolean updateSizeIfChanged() {
        if (!webViewClient.isPopupEnabled() && !webViewClient.isDestroyed()) {
            return false;
        }
        zzay.zzb();

        int widthPixels = displayMetrics.widthPixels;
        float widthDps = widthPixels / displayMetrics.density;
        int widthDp = Math.round(widthDps);

        zzay.zzb();
        int heightPixels = displayMetrics.heightPixels;
        float heightDps = heightPixels / displayMetrics.density;
        int heightDp = Math.round(heightDps);

        int widthRealDp;
        int heightRealDp;
        Activity activity = this.contextWrapper.activity;
        boolean positionChanged;
        // Without an activity window, the real size falls back to the display size, so the two
        // always match.
        if (activity != null && activity.getWindow() != null) {
            zzt.zzp();
            // get the real size on the screen
            int[] realSize = zzs.zzN(activity);

            // convert pixels to dps
            zzay.zzb();
            widthRealDp = DisplayUnits.toDp(displayMetrics, realSize[0]);

            // convert pixels to dps
            zzay.zzb();
            heightRealDp = DisplayUnits.toDp(displayMetrics, realSize[1]);
        } else {
            widthRealDp = widthDp;
            heightRealDp = heightDp;
        }

        // If nothing has changed since the last measurement, do not call updateSize.
        if (lastWidth == widthDp && lastHeight == heightDp && lastRealWidth == widthRealDp &&
                lastRealHeight == heightRealDp) {
            return false;
        }

        // Only the plain display size counts as a change; a pass where only the real size moved
        // still posts new sizes but returns false, and onGlobalLayout then leaves the overlay
        // alone.
        positionChanged = !(lastWidth == widthDp && lastHeight == heightDp);

        lastWidth = widthDp;
        lastHeight = heightDp;
        lastRealWidth = widthRealDp;
        lastRealHeight = heightRealDp;
        // Sizes are posted in dp together with density and current display rotation.
        new WebEventBridge(this, "").postSizes(
                widthDp, heightDp, widthRealDp, heightRealDp, displayMetrics.density,
                windowManager.getDefaultDisplay().getRotation());
        return positionChanged;
    }

    @Override
    public final void dispatchEvent(String eventName, final JSONObject jsonObject) {
        // A null object is sent as an empty JSON object; the event name and JSON are placed
        // between decoded script fragments, logged at debug level and sent through sendJavascript.
        JSONObject jsonObj = (jsonObject == null) ? new JSONObject() : jsonObject;
        String jsonString = jsonObj.toString();
        StringBuilder dispatchBuilder = new StringBuilder();
        dispatchBuilder.append(StringDecoder.decode("")).
                append(eventName).
                append(StringDecoder.decode("")).
                append(jsonString).
                append(StringDecoder.decode(""));
        String dispatchJavascript = dispatchBuilder.toString();
        LogUtil.debug(
                StringDecoder.decode("").concat(dispatchJavascript));
        sendJavascript(dispatchBuilder.toString());
    }

    @Override
    public final void postMessage(final String messageKey, final String mapString) {
        // JsEncoder writes the message key into a builder first; the map string and the closing
        // fragment are appended after it.
        StringBuilder dispatchBuilder = JsEncoder.JsEncoderImpl.encodeToBuilder(messageKey).append(StringDecoder.decode("")).append(mapString).append(StringDecoder.decode(""));
        String dispatchJavascript = dispatchBuilder.toString();
        sendJavascript(dispatchJavascript);
    }

    @Override
    public final void dispatchReadyEvent() {
        // Records timing on the default channel before telling the page the version name.
        sendChannelMessage();
        Map<String, String> eventMap = new HashMap(1);
        eventMap.put(StringDecoder.decode(""), this.adConfig.versionName);
        dispatchMapEvent(StringDecoder.decode(""), eventMap);
    }

    @Override
    public final void dispatchTimedResult(final boolean success, final long time) {
        // Sends a two-entry map: one of two decoded values chosen by success, and the time as a
        // decimal string.
        Map<String, String> eventMap = new HashMap(2);
        String value = success ? StringDecoder.decode("") : StringDecoder.decode("");
        eventMap.put(StringDecoder.decode(""), value);
        eventMap.put(StringDecoder.decode(""), Long.toString(time));
        dispatchMapEvent(StringDecoder.decode(""), eventMap);
    }

    @Override
    public final void dispatchErrorCode(int errorCode) {
        // Error code 0 gets an extra tracked event on the default channel. Every code is then
        // recorded through sendChannelMessage, attached to the timer and sent to the page with the
        // version name.
        if (errorCode == 0) {
            AdTracker.trackEvent((EventTimer) jsBridge.primary, defaultChannel, StringDecoder.decode(""));
        }
        sendChannelMessage();
        Objects.requireNonNull(jsBridge);
        ((EventTimer) jsBridge.primary).addParam(StringDecoder.decode(""), String.valueOf(errorCode));
        Map<String, String> eventMap = new HashMap(2);
        eventMap.put(StringDecoder.decode(""), String.valueOf(errorCode));
        eventMap.put(StringDecoder.decode(""), this.adConfig.versionName);
        dispatchMapEvent(StringDecoder.decode(""), eventMap);
    }

    /**
     * Records one tracked event on the default channel; called by both the ready and the error
     * dispatch.
     */
    public final void sendChannelMessage() {
        AdTracker.trackEvent((EventTimer) jsBridge.primary, defaultChannel, StringDecoder.decode(""));
    }

    @Override
    public final void dispatchSecondaryReady() {
        // The first call records on the default channel and starts the secondary channel; later
        // calls only dispatch the event, since the channel already exists.
        if (secondaryChannel == null) {
            AdTracker.trackEvent((EventTimer) jsBridge.primary, defaultChannel, StringDecoder.decode(""));
            Objects.requireNonNull(jsBridge);
            secondaryChannel = EventTimer.startEvent();
            jsBridge.putEntry(StringDecoder.decode(""), secondaryChannel);
        }
        final Map<String, String> map = new HashMap(1);
        map.put(StringDecoder.decode(""), this.adConfig.versionName);
        dispatchMapEvent(StringDecoder.decode(""), map);
    }

    @Override
    public final void ensureLazyChannel() {
        // Idempotent: the lazy channel is created and registered only on the first call.
        if (lazyChannel == null) {
            Objects.requireNonNull(jsBridge);
            lazyChannel = EventTimer.startEvent();
            jsBridge.putEntry(StringDecoder.decode(""), lazyChannel);
        }
    }

    @Override
    public final void dispatchMapEvent(String messageKey, final Map<String, String> map) {
        JSONObject jsonObj;
        try {
            // A map that cannot become JSON is logged and dropped; nothing reaches the page.
            jsonObj = zzay.zzb().mapToJson(map);
        } catch (JSONException e) {
            LogUtil.warn(StringDecoder.decode(""));
            return;
        }
        dispatchEvent(messageKey, jsonObj);
    }

    @Override
    public final synchronized void destroy() {
        enqueueCleanup();
        visibilityMonitor.zza();
        if (adOverlay != null) {
            adOverlay.zzb();
            adOverlay.zzl();
            adOverlay = null;
        }
        fullscreenCallback = null;
        webViewClient.clearState();
        contentListener = null;
        adListener = null;
        setOnClickListener(null);
        setOnTouchListener(null);
        if (destroyed) {
            return;
        }
        zzt.zzy().unregister(this);
        releaseJsInterfaces();
        destroyed = true;
        final BooleanFlag2 destroyWithoutDetachFlag =
                AdConfig4.destroyFlag;
        // With the flag on, the view loads a blank page and returns without calling
        // destroyInternal.
        if ((Boolean) zzba.zzc().getValue(destroyWithoutDetachFlag)) {
            zze.zza(StringDecoder.decode(""));
            zze.zza(StringDecoder.decode(""));
            StringDecoder.decode("");
            loadBlankPage();
            return;
        }
        zze.zza(StringDecoder.decode(""));
        destroyInternal();
    }

    @Override
    public final synchronized void destroyInternal() {
        zze.zza(StringDecoder.decode(""));
        releaseCount();
        zzs.zza.post(new ReadyRunnable(this, 2));
    }

    @Override
    public final synchronized void evaluateJavascript(final String scriptUrl, final ValueCallback<String> callback) {
        // On a destroyed view the callback still receives null, so a caller waiting on it gets an
        // answer instead of no call at all.
        if (isDestroyed()) {
            LogUtil.warnWithCause(StringDecoder.decode(""), null);
            if (callback != null) {
                callback.onReceiveValue(null);
            }
            return;
        }
        super.evaluateJavascript(scriptUrl, callback);
    }

    @Override
    public final synchronized String getRequestId() {
        final AdMetadata adMetadata = this.adMetadata;
        if (adMetadata != null) {
            return adMetadata.value;
        }
        return null;
    }

    @Override
    public final synchronized ObjectWrapper.FullscreenCallback getPlaybackListener() {
        return fullscreenCallback;
    }

    /**
     * For a view that was never destroyed, garbage collection performs the one-time release steps
     * that destroy would have done; super.finalize runs in finally, even if that cleanup throws.
     */
    @Override
    public final void finalize() throws Throwable {
        try {
            synchronized (this) {
                if (!this.destroyed) {
                    this.webViewClient.clearState();
                    zzt.zzy().unregister(this);
                    releaseJsInterfaces();
                    releaseCount();
                }
            }
        } finally {
            super.finalize();
        }
    }

    @Override
    public final void openInterstitialOverlay(final zzbr util, final DatabaseHelper2 questorHandler, final AdScheduler dependencyHandler,
                                              final AdCacheStore executors, final String targetUrl, final String targetUrlPrefix) {
        // Builds an overlay parcel around the client's own web view and launches it through the
        // client; a client that was never set fails requireNonNull here.
        final AdWebViewClient client = this.webViewClient;
        Objects.requireNonNull(client);
        final AdWebView webView = client.webView;
        client.launchOverlay(
                new AdOverlayInfoParcel(webView, webView.getVersionInfo(),
                        util, questorHandler, dependencyHandler, executors, targetUrl, targetUrlPrefix,
                        14));
    }

    /**
     * Offers the primary timer to the global web view queue when one exists; with no bridge or no
     * queue this does nothing.
     */
    public final void enqueueCleanup() {
        final MediationCallbackAdapter jsBridge = this.jsBridge;
        if (jsBridge == null) {
            return;
        }
        final EventTimer tracker = (EventTimer) jsBridge.primary;
        final WebViewQueue worker = zzt.zzo().getWebViewQueue();
        if (worker != null) {
            worker.pending.offer(tracker);
        }
    }

    @Override
    public final Context getBaseContext() {
        // Returns the wrapper's base context, which updateBaseContext can replace.
        return this.contextWrapper.baseContext;
    }

    @Override
    public final void updateBaseContext(final Context context) {
        // After switching contexts, the visibility monitor is rebound to the wrapper's current
        // activity.
        this.contextWrapper.setBaseContext(context);
        visibilityMonitor.zze(this.contextWrapper.activity);
    }

    @Override
    public final void setClientVisible(boolean isVisible) {
        // Only stores the value in the client's secureModeEnabled field.
        this.webViewClient.secureModeEnabled = isVisible;
    }

    @Override
    public final synchronized void loadDataWithBaseURL(String baseUrl, String data, String mimeType, String encoding,
                                                       String historyUrl) {
        // The destroyed check runs under the same lock that destroy holds, so a load cannot begin
        // partway through teardown.
        if (isDestroyed()) {
            LogUtil.warn(
                    StringDecoder.decode(""));
        } else {
            super.loadDataWithBaseURL(baseUrl, data, mimeType, encoding, historyUrl);
        }
    }

    @Override
    public final synchronized void loadUrl(String url) {
        if (isDestroyed()) {
            LogUtil.warn(
                    StringDecoder.decode(""));
        } else {
            // Any Throwable from WebView's loadUrl is reported to the SDK state and logged rather
            // than thrown to the caller.
            try {
                super.loadUrl(url);
            } catch (Throwable throwable) {
                zzt.zzo().reportException(throwable, StringDecoder.decode(""));
                LogUtil.logWarnThrowable(
                        StringDecoder.decode(""), throwable);
            }
        }
    }

    @Override
    public final synchronized void loadData(String data, String mimeType, String encoding) {
        // Same destroyed guard as the other load methods; a destroyed view only logs a warning.
        if (isDestroyed()) {
            LogUtil.warn(
                    StringDecoder.decode(""));
        } else {
            super.loadData(data, mimeType, encoding);
        }
    }

    /**
     * Calls WebView's loadUrl directly, skipping this class's destroyed check, because destroy
     * calls it right after setting destroyed to true.
     */
    public final synchronized void loadBlankPage() {
        try {
            super.loadUrl(StringDecoder.decode(""));
        } catch (Throwable t) {
            zzt.zzo().reportException(t, StringDecoder.decode(""));
            LogUtil.logWarnThrowable(StringDecoder.decode(""),
                    t);
        }
    }

    @Override
    public final synchronized void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Monitoring restarts only for a live view.
        if (!isDestroyed()) {
            visibilityMonitor.zzc();
        }
        boolean newVisibility = this.isVisible;
        final AdWebViewClient client = webViewClient;
        // When the client reports isDestroyed() true, the layout flag is turned on if needed,
        // sizes are pushed at once and the view is reported visible whatever isVisible holds.
        if (client != null && client.isDestroyed()) {
            if (!layoutListenerActive) {
                // Synchronizes with the client's listener lock.
                synchronized (webViewClient.lock) {
                }
                synchronized (webViewClient.lock) {
                }
                layoutListenerActive = true;
            }
            updateSizeIfChanged();
            newVisibility = true;
        }
        dispatchVisibility(newVisibility);
    }

    @Override
    public final void onDetachedFromWindow() {
        // Monitoring stops and the layout flag is turned off under the view lock; the flag is
        // cleared only while the tree observer is still alive.
        synchronized (this) {
            if (!isDestroyed()) {
                visibilityMonitor.zzd();
            }
            super.onDetachedFromWindow();
            if (layoutListenerActive) {
                final AdWebViewClient client = webViewClient;
                if (client != null && client.isDestroyed() && getViewTreeObserver() != null &&
                        getViewTreeObserver().isAlive()) {
                    // Synchronizes with the client's listener lock.
                    synchronized (webViewClient.lock) {
                    }
                    synchronized (webViewClient.lock) {
                    }
                    layoutListenerActive = false;
                }
            }
        }
        // Every detach reports the view invisible, after the lock is released.
        dispatchVisibility(false);
    }

    @Override
    public final void onGlobalLayout() {
        // The overlay is told to update only when the dp display size changed, not on every layout
        // pass.
        boolean positionChanged = updateSizeIfChanged();
        zzl adOverlay = getAdOverlay();
        if (adOverlay != null && positionChanged) {
            adOverlay.zzm();
        }
    }

    @Override
    public final void onDownloadStart(String url, String userAgent, String contentDisposition,
                                      String mimetype, long contentLength) {
        try {
            // Asks the system to open the URL with its MIME type through an intent with a decoded
            // action; if no activity can handle it, the URL and type are logged at debug level and
            // the download is dropped.
            Intent intent = new Intent(StringDecoder.decode(""));
            Uri uri = Uri.parse(url);
            intent.setDataAndType(uri, mimetype);
            zzt.zzp();
            zzs.zzQ(getContext(), intent);
        } catch (ActivityNotFoundException e) {
            StringBuilder mimetypeBuilder = new StringBuilder();
            mimetypeBuilder.append(StringDecoder.decode("")).append(url).
                    append(StringDecoder.decode("")).append(mimetype);
            String mimeTypeInfo = mimetypeBuilder.toString();
            LogUtil.debug(mimeTypeInfo);
        }
    }

    @TargetApi(21)
    @Override
    public final void onDraw(Canvas canvas) {
        if (isDestroyed()) {
            return;
        }
        // On API 21 only, a hardware-accelerated canvas is skipped while the view is detached; a
        // destroyed view never draws.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP &&
                canvas.isHardwareAccelerated() && !isAttachedToWindow()) {
            return;
        }
        super.onDraw(canvas);
    }

    @Override
    public final boolean onGenericMotionEvent(MotionEvent event) {
        final float vScroll = event.getAxisValue(MotionEvent.AXIS_VSCROLL);
        final float hScroll = event.getAxisValue(MotionEvent.AXIS_HSCROLL);

        // A wheel scroll the page can no longer follow returns false, so the event goes up to the
        // parent. Example: vScroll 1.0 (up) on a page already at its top fails
        // canScrollVertically(-1) and is not consumed.
        if (event.getActionMasked() == MotionEvent.ACTION_SCROLL) {
            // If this event is a mouse scroll event, do not pass to webview if webview at the
            // top/bottom and scroll up/down.
            if ((vScroll > 0.0f && !canScrollVertically(-1)) ||
                    (vScroll < 0.0f && !canScrollVertically(1)) ||
                    (hScroll > 0.0f && !canScrollHorizontally(-1)) ||
                    (hScroll < 0.0f && !canScrollHorizontally(1))) {
                return false;
            }
        }
        return super.onGenericMotionEvent(event);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public final synchronized void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Chooses the size by adSizeParams.kind; destroyed views measure 0 x 0, and collapsed or
        // edit-mode views and kinds 0 and 5 use WebView's own measuring.
        if (isDestroyed()) {
            setMeasuredDimension(0, 0);
        } else if (isInEditMode() || isCollapsed || adSizeParams.kind == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (adSizeParams.kind == 5) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else if (adSizeParams.kind == 4) {
            final BooleanFlag2 aspectFlag =
                    AdConfig4.measureFlag;
            if ((Boolean) zzba.zzc().getValue(aspectFlag)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                VideoStateController adSize = getAdSize();
                float aspectRatio = adSize != null ? adSize.getAspectRatio() : 0.0f;
                // An aspect ratio of 0, including when no adSize is set, falls back to WebView's
                // measuring, which also avoids dividing by zero below.
                if (aspectRatio == 0.0f) {
                    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
                } else {
                    int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
                    int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
                    int heightInt = (int) (widthSpecSize / aspectRatio);
                    final int width;
                    final int height;
                    // Width given, height 0: the height comes from the width. Example: ratio 1.5,
                    // width 300, height 0 gives height 200 and width min(300, 300) = 300.
                    if (heightSpecSize == 0 && heightInt != 0) {
                        width = Math.min((int) (heightInt * aspectRatio), widthSpecSize);
                        height = heightInt;
                    } else {
                        // Both given: each side is limited by the spec. Example: ratio 1.5, width
                        // 300, height 150 gives heightInt 200 and widthInt 225, measuring 225 x
                        // 150.
                        int widthInt = (int) (heightSpecSize * aspectRatio);
                        // Width 0, height given: the width comes from the height. Example: ratio
                        // 1.5, height 150 gives width 225 and height 150.
                        if (widthSpecSize == 0 && widthInt != 0) {
                            heightInt = (int) (widthInt / aspectRatio);
                            widthSpecSize = widthInt;
                        }
                        width = Math.min(widthInt, widthSpecSize);
                        height = Math.min(heightInt, heightSpecSize);
                    }
                    setMeasuredDimension(width, height);
                }
            }
        } else if (adSizeParams.kind == 2) {
            final BooleanFlag2 scaleFlag =
                    AdConfig4.scaleFlag;
            if ((Boolean) zzba.zzc().getValue(scaleFlag)) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // Each measure pass adds a listener and sends a script, then measures full spec
                // width with either the expanded height in pixels or the spec height.
                MapEventHandler3 handler = new MapEventHandler3(this, 1);
                addJsListener(StringDecoder.decode(""), handler);
                sendJavascript(StringDecoder.decode(""));
                float mraidScale = this.displayMetrics.density;
                int scaledWidth = MeasureSpec.getSize(widthMeasureSpec);
                int scaledHeight = expandedHeight != -1 ? (int) (expandedHeight * mraidScale) :
                        MeasureSpec.getSize(heightMeasureSpec);
                setMeasuredDimension(scaledWidth, scaledHeight);
            }
        } else if (adSizeParams.isInterstitial()) {
            // Interstitials always fill the whole display, whatever the measure specs say.
            setMeasuredDimension(displayMetrics.widthPixels, displayMetrics.heightPixels);
        } else {
            final int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            final int widthSize = MeasureSpec.getSize(widthMeasureSpec);
            final int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSize = MeasureSpec.getSize(heightMeasureSpec);

            // An UNSPECIFIED spec counts as unlimited, so only AT_MOST and EXACTLY sizes can make
            // an ad oversize.
            int maxSizeWidth = MeasureSpec.AT_MOST ==
                    widthMode || MeasureSpec.EXACTLY == widthMode ? widthSize : Integer.MAX_VALUE;
            int maxSizeHeight = MeasureSpec.AT_MOST ==
                    heightMode || MeasureSpec.EXACTLY == heightMode ? heightSize : Integer.MAX_VALUE;
            // Example: an AT_MOST width of 320 px with an ad width of 640 px exceeds the limit and
            // is treated as oversize.
            boolean shouldReportSizeChanged =
                    adSizeParams.primary > maxSizeWidth || adSizeParams.secondary > maxSizeHeight;

            final BooleanFlag2 enableLogByAdSizeFlag =
                    AdConfig4.clampFlag;
            if ((Boolean) zzba.zzc().getValue(enableLogByAdSizeFlag)) {
                // With the flag on, the result stays true only if neither comparison in dip units
                // exceeds its limit.
                shouldReportSizeChanged &= !(adSizeParams.primary / density > maxSizeWidth / density) && !(adSizeParams.secondary / density > maxSizeHeight / density);
            }

            if (shouldReportSizeChanged) {
                float adSizeWidthDip = adSizeParams.primary / density;
                float adSizeHeightDip = adSizeParams.secondary / density;
                float maxSizeWidthDip = widthSize / density;
                float maxSizeHeightDip = heightSize / density;
                StringBuilder warningBuilder = new StringBuilder();
                warningBuilder.append(StringDecoder.decode("")).
                        append((int) adSizeWidthDip).
                        append(StringDecoder.decode("")).
                        append((int) adSizeHeightDip).
                        append(StringDecoder.decode("")).
                        append((int) maxSizeWidthDip).
                        append(StringDecoder.decode("")).
                        append((int) maxSizeHeightDip).
                        append(StringDecoder.decode(""));
                String warning = warningBuilder.toString();
                LogUtil.warn(warning);

                // An oversize ad becomes invisible and measures 0 x 0, but a GONE view keeps GONE.
                if (getVisibility() != View.GONE) {
                    setVisibility(View.INVISIBLE);
                }

                setMeasuredDimension(0, 0);
                if (!oversizeLogged) {
                    statsReporter.report(10001);
                    oversizeLogged = true;
                }
            } else {
                if (getVisibility() != View.GONE) {
                    setVisibility(View.VISIBLE);
                }

                if (!undersizeLogged) {
                    statsReporter.report(10002);
                    undersizeLogged = true;
                }
                // A fitting ad measures exactly its own pixel size, even when the spec allows
                // more.
                setMeasuredDimension(adSizeParams.primary, adSizeParams.secondary);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Intercepted only while the client reports isDestroyed() true and is not paused;
        // clientPaused is read under the client's lock.
        boolean intercepted = false;
        if (webViewClient.isDestroyed()) {
            final AdWebViewClient client = webViewClient;
            boolean clientPaused;
            synchronized (client.lock) {
                clientPaused = client.clientPaused;
            }
            intercepted = !clientPaused;
        }
        if (intercepted) {
            synchronized (this) {
                if (touchInterceptor != null) {
                    touchInterceptor.onTouchEvent(event);
                }
            }
        } else {
            if (touchListener != null) {
                touchListener.recordTouch(event);
            }
            if (touchTracker != null) {
                // Copies are kept with MotionEvent.obtain because the framework reuses the event
                // after delivery; only an event newer than the stored one replaces it.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() >
                        touchTracker.upEvent.getEventTime()) {
                    touchTracker.upEvent = MotionEvent.obtain(event);
                } else if (event.getAction() == MotionEvent.ACTION_DOWN &&
                        event.getEventTime() > touchTracker.downEvent.getEventTime()) {
                    touchTracker.downEvent = MotionEvent.obtain(event);
                }
            }
        }
        // Whichever path handled the event, a destroyed view never passes it to WebView.
        if (isDestroyed()) {
            return false;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public final void onPause() {
        // On a destroyed view this returns at once; otherwise exceptions from WebView are logged
        // instead of thrown, and onResume and stopLoading follow the same pattern.
        if (isDestroyed()) {
            return;
        }
        try {
            super.onPause();
        } catch (Exception e) {
            LogUtil.errorWithCause(StringDecoder.decode(""), e);
        }
    }

    @Override
    public final void onResume() {
        if (isDestroyed()) {
            return;
        }
        try {
            super.onResume();
        } catch (Exception e) {
            LogUtil.errorWithCause(StringDecoder.decode(""), e);
        }
    }

    @Override
    public final void stopLoading() {
        if (isDestroyed()) {
            return;
        }
        try {
            super.stopLoading();
        } catch (Exception e) {
            LogUtil.errorWithCause(StringDecoder.decode(""), e);
        }
    }

    @Override
    public final void setWebViewClient(WebViewClient client) {
        // WebView always gets the client; only AdWebViewClient instances replace the stored
        // reference.
        super.setWebViewClient(client);
        if (client instanceof AdWebViewClient) {
            this.webViewClient = (AdWebViewClient) client;
        }
    }

    @Override
    public final synchronized void setCollapsed(boolean isCollapsed) {
        // The layer type is recomputed on every call, but the page event is sent only when the
        // value actually changes, and not for interstitials while the reload flag is on.
        final boolean oldState = this.isCollapsed;
        this.isCollapsed = isCollapsed;
        updateLayerType();
        if (isCollapsed != oldState) {
            final BooleanFlag2 reloadAdAtStateChangeFlag =
                    AdConfig4.reloadFlag;
            if (!(Boolean) zzba.zzc().getValue(reloadAdAtStateChangeFlag) || !adSizeParams.isInterstitial()) {
                String state = isCollapsed ? StringDecoder.decode("") : StringDecoder.decode("");

                try {
                    JSONObject jsonObject = new JSONObject().put(
                            StringDecoder.decode(""), state);
                    dispatchEvent(StringDecoder.decode(""), jsonObject);
                } catch (JSONException e) {
                    LogUtil.errorWithCause(StringDecoder.decode(""), e);
                }
            }
        }
    }

    /**
     * A responseInfo with flag a set gets the software layer; every other case turns the extra
     * layer off. setLayerType runs only when hardwareLayerEnabled shows the state must change, and
     * the nested locks are re-entrant on this.
     */
    public final void updateLayerType() {
        synchronized (this) {
            com.google.android.gms.internal.ads.LNgb1_2 responseInfo = this.responseInfo;
            if (responseInfo != null && responseInfo.a) {
                LogUtil.debug(StringDecoder.decode(""));

                synchronized (this) {
                    if (!hardwareLayerEnabled) {
                        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
                    }
                    hardwareLayerEnabled = true;
                }
            } else if (!isCollapsed && !adSizeParams.isInterstitial()) {
                LogUtil.debug(StringDecoder.decode(""));

                synchronized (this) {
                    if (hardwareLayerEnabled) {
                        setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                    hardwareLayerEnabled = false;
                }
            } else {
                LogUtil.debug(StringDecoder.decode(""));

                synchronized (this) {
                    if (hardwareLayerEnabled) {
                        setLayerType(View.LAYER_TYPE_NONE, null);
                    }
                    hardwareLayerEnabled = false;
                }
            }
        }
    }

    @Override
    public final synchronized void setCustomCloseEnabled(boolean customClose) {
        // With an overlay present the value goes to it together with the client's popup state;
        // only without one is it kept in customClose.
        zzl adOverlay = this.adOverlay;
        if (adOverlay != null) {
            adOverlay.zzw(webViewClient.isPopupEnabled(), customClose);
        } else {
            this.customClose = customClose;
        }
    }

    @Override
    public final synchronized boolean isCustomCloseEnabled() {
        return customClose;
    }

    @Override
    public final synchronized void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public final synchronized void setAdSizeParams(AdSizeSpec adSizeParams) {
        this.adSizeParams = adSizeParams;
        // The layout request makes onMeasure run again with the new size.
        requestLayout();
    }

    @Override
    public final synchronized AdSizeSpec getAdSizeParams() {
        return adSizeParams;
    }

    @Override
    public final int getMeasuredWidthPx() {
        return this.getMeasuredWidth();
    }

    @Override
    public final int getMeasuredHeightPx() {
        return this.getMeasuredHeight();
    }

    @Override
    public final void setOverlayClosed(zzc launcherInfo, final boolean delegateStrategy) {
        // Delegates the launcher info and the flag to the client's openOverlay.
        this.webViewClient.openOverlay(launcherInfo, delegateStrategy);
    }

    @Override
    public final void notifyOverlayClosed() {
        final zzl adOverlay = getAdOverlay();
        if (adOverlay != null) {
            // zzd is called only when an overlay is set; otherwise nothing happens.
            adOverlay.zzd();
        }
    }

    @Override
    public final synchronized void setOverlayController(zzl overlay) {
        this.adOverlay = overlay;
    }

    @Override
    public final synchronized zzl getAdOverlay() {
        return this.adOverlay;
    }

    @Override
    public final synchronized void setFullscreenCallback(
            ObjectWrapper.FullscreenCallback fullscreenCallback) {
        this.fullscreenCallback = fullscreenCallback;
    }

    @Override
    public final synchronized void setOverlayStatus(int status) {
        // The status reaches the overlay only while one is set; it is not stored for later.
        if (adOverlay != null) {
            adOverlay.zzy(status);
        }
    }

    @Override
    public final synchronized void setSecondaryOverlay(zzl secondaryOverlay) {
        this.secondaryOverlay = secondaryOverlay;
    }

    @Override
    public final synchronized zzl getSecondaryOverlay() {
        return this.secondaryOverlay;
    }

    @Override
    public final synchronized void zzbj() {
        // Forwards to the ad listener while one is set; after destroy clears adListener, this and
        // zzbk do nothing.
        final com.google.android.gms.ads.internal.zzl adListener = this.adListener;
        if (adListener != null) {
            adListener.zzbj();
        }
    }

    @Override
    public final synchronized void zzbk() {
        final com.google.android.gms.ads.internal.zzl adListener = this.adListener;
        if (adListener != null) {
            adListener.zzbk();
        }
    }

    @Override
    public final ClickUrlHelper getTouchListener() {
        return this.touchListener;
    }

    @Override
    public final synchronized void setAdSize(VideoStateController adSize) {
        // Set-once: a later adSize is logged as an error and discarded, so the first one stays.
        if (this.adSize != null) {
            LogUtil.error(
                    StringDecoder.decode(""));
            return;
        }
        this.adSize = adSize;
    }

    @Override
    public final synchronized void setLoadListener(LoadListener loadListener) {
        this.loadListener = loadListener;
    }

    @Override
    public final synchronized void runLoadListener() {
        final LoadListener loadListener = this.loadListener;
        if (loadListener != null) {
            // The listener is not run here; a LoadRunnable wrapping it is posted to zzs.zza.
            zzs.zza.post(new LoadRunnable((LoadListenerImpl) loadListener, 1));
        }
    }

    @Override
    public final synchronized void setTransparent(final boolean isTransparent) {
        // Only true changes the background; false leaves the current color as it is, though the
        // overlay is told either way.
        if (isTransparent) {
            this.setBackgroundColor(0);
        }
        if (adOverlay != null) {
            adOverlay.zzz(isTransparent);
        }
    }

    @Override
    public final synchronized VideoStateController getAdSize() {
        return this.adSize;
    }

    @Override
    public final z3Vh0 getClient() {
        // Both getters return the same client, typed differently, and both return null before
        // setWebViewClient stores an AdWebViewClient.
        return this.webViewClient;
    }

    @Override
    public final WebViewClient getAdWebViewClient() {
        return this.webViewClient;
    }

    @Override
    public final WebView asWebView() {
        return this;
    }

    @Override
    public final MediationCallbackAdapter getJsBridge() {
        return this.jsBridge;
    }

    @Override
    public final TraceNode getDefaultChannel() {
        return defaultChannel;
    }

    @Override
    public final ParcelableVersion getVersionInfo() {
        return this.adConfig;
    }

    @Override
    public final ListenableResult getTouchSignals() {
        final TouchTracker touchTracker = this.touchTracker;
        if (touchTracker == null) {
            // Without a touch tracker this returns the result cTy_2.ObtS3B gives for null.
            return com.google.android.gms.internal.ads.cTy_2.ObtS3B(null);
        }
        return touchTracker.getSignals();
    }

    @Override
    public final synchronized WeakAdapterBase getJsInterface(final String name) {
        return this.jsInterfaces == null ? null : (WeakAdapterBase) this.jsInterfaces.get(name);
    }

    @Override
    public final synchronized void addJsInterface(final String name, final WeakAdapterBase adapter) {
        // Adding under an existing name replaces the previous adapter without releasing it.
        if (this.jsInterfaces == null) {
            this.jsInterfaces = new HashMap();
        }
        this.jsInterfaces.put(name, adapter);
    }

    /**
     * Every stored adapter is released before the map is dropped; called by destroy and finalize.
     */
    public final synchronized void releaseJsInterfaces() {
        if (this.jsInterfaces != null) {
            for (WeakAdapterBase adapter : (Collection<WeakAdapterBase>) this.jsInterfaces.values()) {
                adapter.release();
            }
        }
        this.jsInterfaces = null;
    }

    /**
     * Decrements the global count only once, no matter how often it is called.
     */
    public final synchronized void releaseCount() {
        if (!counted) {
            counted = true;
            zzt.zzo().webViewCount.decrementAndGet();
        }
    }

    @Override
    public final AdContainer getAdContainer() {
        return null;
    }

    @Override
    public final synchronized int getOrientation() {
        return this.orientation;
    }

    @Override
    public final synchronized boolean isInlineEnabled() {
        return inlineAdsEnabled;
    }

    @Override
    public final synchronized void setInlineAdsEnabled(boolean isInlineEnabled) {
        this.inlineAdsEnabled = isInlineEnabled;
    }

    @Override
    public final synchronized boolean isCollapsed() {
        return isCollapsed;
    }

    @Override
    public final synchronized MarkerInterface getContentListenerValue() {
        return contentListener;
    }

    @Override
    public final synchronized void setContentListener(MarkerInterface contentListener) {
        this.contentListener = contentListener;
    }

    @Override
    public final void onStateChanged() {
    }

    @Override
    public final void setAdResponse(com.google.android.gms.internal.ads.LNgb1_2 responseInfo, AdMetadata adMetadata) {
        // Not synchronized, and the layer type is not recomputed here; the new responseInfo takes
        // effect at the next updateLayerType call.
        this.responseInfo = responseInfo;
        this.adMetadata = adMetadata;
    }

    @Override
    public final AdMetadata getAdMetadata() {
        return this.adMetadata;
    }

    @Override
    public final void onPauseClient() {
        // Does nothing until a client is stored; onResumeClient checks the same way.
        if (webViewClient == null) {
            return;
        }
        webViewClient.onPauseClient();
    }

    @Override
    public final void onResumeClient() {
        if (webViewClient == null) {
            return;
        }
        webViewClient.onResumeClient();
    }

    @Override
    public final void onAdClicked() {
        final AdWebViewClient client = webViewClient;
        if (client != null) {
            client.onAdClicked();
        }
    }

    @Override
    public final Activity getActivity() {
        return contextWrapper.activity;
    }

    @Override
    public final void resetClientFlag(boolean toggleMode) {
        // Always sets the client's useHttpPost to false; toggleMode is not read.
        webViewClient.useHttpPost = false;
    }

    @Override
    public final zza getEventCallback() {
        return this.eventCallback;
    }

    @Override
    public final com.google.android.gms.internal.ads.LNgb1_2 getResponseInfo() {
        return this.responseInfo;
    }

    @Override
    public final synchronized String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public final View asView() {
        return this;
    }

    @Override
    public final void addJsListener(String messageKey, GmsgListener listener) {
        // Does nothing when no AdWebViewClient is stored.
        final AdWebViewClient client = webViewClient;
        if (client != null) {
            client.addListener(messageKey, listener);
        }
    }

    @Override
    public final void removeJsListener(String messageKey, GmsgListener listener) {
        final AdWebViewClient client = webViewClient;
        if (client != null) {
            // Listener lists are changed under the client's lock, as removeMessageListener also
            // does.
            synchronized (client.lock) {
                final List listeners = (List) client.listeners.get(messageKey);
                if (listeners != null) {
                    listeners.remove(listener);
                }
            }
        }
    }

    @Override
    public final void removeMessageListener(String messageKey, CallbackAdapter bridgeAdapter) {
        final AdWebViewClient client = webViewClient;
        if (client != null) {
            synchronized (client.lock) {
                final List listeners = (List) client.listeners.get(messageKey);
                if (listeners != null) {
                    // Matches are collected first and removed afterwards, because removing from
                    // the list while iterating it would throw ConcurrentModificationException.
                    // Only WrappedListener entries whose delegate equals the adapter's listener
                    // are removed.
                    final ArrayList toRemove = new ArrayList<>();
                    for (GmsgListener listener : (List<GmsgListener>) listeners) {
                        final GmsgListener target = (GmsgListener) bridgeAdapter.listener;
                        if (listener instanceof WrappedListener && ((WrappedListener) listener).delegate.equals(target)) {
                            toRemove.add(listener);
                        }
                    }
                    listeners.removeAll(toRemove);
                }
            }
        }
    }

    @Override
    public final void onSizeCorrection(int correctionId) {
    }

    @Override
    public final synchronized void adjustVisibilityCount(boolean increase) {
        // Example: a count of 1 decreased once becomes 0, which calls zzC on the overlay; later
        // decreases call it again, since the count is not clamped.
        visibilityCount = visibilityCount + (increase ? 1 : -1);
        if (visibilityCount <= 0) {
            zzl adOverlay = this.adOverlay;
            if (adOverlay != null) {
                adOverlay.zzC();
            }
        }
    }

    @Override
    public final synchronized boolean hasPendingVisibility() {
        return visibilityCount > 0;
    }

    @Override
    public final void onResumeTasks() {
        // Calls zzb on the visibility monitor.
        visibilityMonitor.zzb();
    }

    @Override
    public final void onOverlayStateChanged(int state) {
    }

    @Override
    public final void clearBackground() {
        setBackgroundColor(0);
    }

    @Override
    public final void showOverlay(boolean navigationModelEnabled, int orientation, boolean useCustomClose) {
        final AdWebViewClient client = webViewClient;
        // When canShowOverlay allows it, the parcel carries no ad listener and no custom-close
        // listener; overlayListener is passed only when that check fails and useCustomClose is
        // true.
        final boolean allowForOnMarketFootnote =
                AdWebViewClient.canShowOverlay(client.webView.isCollapsed(), client.webView);
        final AdWebView webView = client.webView;
        AdOverlayInfoParcel launchToOverlay =
                new AdOverlayInfoParcel(allowForOnMarketFootnote ? null : client.adListener,
                        client.overlayOpener, client.pageListener, webView, navigationModelEnabled,
                        orientation, webView.getVersionInfo(),
                        !allowForOnMarketFootnote && useCustomClose ? client.overlayListener : null);
        client.launchOverlay(launchToOverlay);
    }

    @Override
    public final void showLimitedOverlay(boolean navigationModelEnabled, int orientation, String urlShown,
                                         boolean useCustomClose) {
        final AdWebViewClient client = webViewClient;
        // Collapsed views get no OverlayEventForwarder; otherwise it wraps the client's web view
        // and overlay opener.
        final boolean collapsed = client.webView.isCollapsed();
        final boolean allowForOnMarketFootnote =
                AdWebViewClient.canShowOverlay(collapsed, client.webView);
        final AdWebView webView = client.webView;
        AdOverlayInfoParcel launchToOverlay =
                new AdOverlayInfoParcel(allowForOnMarketFootnote ? null : client.adListener,
                        collapsed ? null : new OverlayEventForwarder(client.webView, client.overlayOpener),
                        client.interceptor, client.actionListener,
                        client.pageListener, webView, navigationModelEnabled,
                        orientation, urlShown, webView.getVersionInfo(),
                        !allowForOnMarketFootnote && useCustomClose ? client.overlayListener : null);
        client.launchOverlay(launchToOverlay);
    }

    @Override
    public final void showHtmlOverlay(boolean navigationModelEnabled, int orientation, String html, String baseUrl,
                                      boolean useCustomClose) {
        final AdWebViewClient client = webViewClient;
        // Same listener choices as showLimitedOverlay, but the parcel carries HTML and a base URL
        // instead of a URL to show.
        final boolean collapsed = client.webView.isCollapsed();
        final boolean allowForOnMarketFootnote =
                AdWebViewClient.canShowOverlay(collapsed, client.webView);
        final AdWebView webView = client.webView;
        client.launchOverlay(
                new AdOverlayInfoParcel(allowForOnMarketFootnote ? null : client.adListener,
                        collapsed ? null : new OverlayEventForwarder(client.webView, client.overlayOpener),
                        client.interceptor, client.actionListener,
                        client.pageListener, webView, navigationModelEnabled,
                        orientation, html, baseUrl, webView.getVersionInfo(),
                        !allowForOnMarketFootnote && useCustomClose ? client.overlayListener : null));
    }

    @Override
    public final synchronized void loadHtmlSafely(String baseUrl, String htmlString) {
        // Loads HTML with one script inserted: a JSON config built from a string flag and decoded
        // values, wrapped in decoded fragments, is inserted by UrlParamInserter. If building the
        // JSON fails, the script slot stays null. WebView's loader is called directly, because the
        // destroyed check was already done here.
        if (isDestroyed()) {
            LogUtil.warn(
                    StringDecoder.decode(""));
            return;
        }
        final String[] scripts = new String[1];
        final StringFlag tracingCategoryFlag =
                AdConfig4.stringPreference;
        String validCategory = (String) zzba.zzc().getValue(tracingCategoryFlag);
        JSONObject traceObject = new JSONObject();
        String forwardMessage = StringDecoder.decode("");
        String bridgeJs;
        try {
            traceObject.put(StringDecoder.decode(""), validCategory);
            traceObject.put(StringDecoder.decode(""), StringDecoder.decode(""));
            traceObject.put(StringDecoder.decode(""), forwardMessage);
            bridgeJs = StringDecoder.decode("") + traceObject.toString() + StringDecoder.decode("");
        } catch (JSONException e) {
            LogUtil.logWarnThrowable(StringDecoder.decode(""), e);
            bridgeJs = null;
        }
        scripts[0] = bridgeJs;
        String wrappedHtml = UrlParamInserter.insertParams(htmlString, scripts);
        super.loadDataWithBaseURL(baseUrl, wrappedHtml, StringDecoder.decode(""),
                StringDecoder.decode(""), null);
    }

    @Override
    public final synchronized String getTagName() {
        return tag;
    }

    @Override
    public final boolean handleCrash(final boolean didCrash, final int event) {
        // Destroys the view, records the crash details and reports code 10003; it always returns
        // true.
        destroy();
        statsReporter.record(new FlagApplier(didCrash, event));
        statsReporter.report(10003);
        return true;
    }

    @Override
    public final boolean shouldDisableHardware() {
        return false;
    }

    @Override
    public final synchronized TouchEventListener getTouchInterceptor() {
        return this.touchInterceptor;
    }

    @Override
    public final synchronized void setTouchInterceptor(TouchEventListener touchEventListener) {
        this.touchInterceptor = touchEventListener;
    }

    @Override
    public final synchronized boolean isDestroyed() {
        return destroyed;
    }

    /**
     * The destroy override never reaches WebView.destroy; this static accessor lets a caller
     * holding the view run it.
     */
    public static void callSuperDestroy(AdWebView2 adWebView) {
        adWebView.destroySuper();
    }

    private void destroySuper() {
        super.destroy();
    }

    @Override
    public final void unsupportedAction() {
        throw null;
    }

    @Override
    public final void unsupportedString(String url) {
        throw null;
    }

    @Override
    public final void unsupportedOperation() {
        throw null;
    }
}
