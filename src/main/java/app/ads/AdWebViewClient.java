/*
 * Connects an ad WebView to the ad SDK. It routes in-page commands sent as special URIs to
 * listeners registered by name, intercepts resource requests (rewriting, proxying through
 * redirects or answering with empty bodies), and turns link clicks into overlay launches or click
 * callbacks. setUpListeners must run first: it builds the popup overlay, registers every command
 * handler and stores the callbacks that later WebView events invoke. Page finish, load errors and
 * overlay state feed releaseLoadHandler, which reports the load result once. clearState tears all
 * of this down. Flags marked as guarded are read and written under the shared lock.
 */
package app.ads;

import app.datamatrix.BarcodeHelper.Strings;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.TrafficStats;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.internal.client.zza;
import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.ads.internal.overlay.AdOverlayInfoParcel;
import com.google.android.gms.ads.internal.overlay.zzc;
import com.google.android.gms.ads.internal.overlay.zzm;
import com.google.android.gms.ads.internal.overlay.zzo;
import com.google.android.gms.ads.internal.overlay.zzz;
import com.google.android.gms.ads.internal.util.zze;
import com.google.android.gms.ads.internal.util.zzs;
import com.google.android.gms.ads.internal.zzb;
import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.internal.ads.zzapx;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.GuardedBy;

@ParametersAreNonnullByDefault
public class AdWebViewClient extends WebViewClient implements AdEventListener10
{
  /**
   * Passed as the second constructor argument to several handlers built in setUpListeners.
   */
  public static final int DEFAULT_FLAG = 0;
  /**
   * Maps a command path to a CopyOnWriteArrayList of GmsgListener. addListener and clearState
   * change it under lock; handleInternalUri reads it without the lock.
   */
  public final HashMap listenerMap;
  public final AdWebView adWebView;
  public zza adListener;
  public ActionCallback loadCallback;
  public RequestInterceptor interceptor;
  public KeyValueListener actionListener;
  public zzz pageListener;
  public zzo overlayOpener;
  public LifecycleListener overlayListener;
  @Nullable
  public WebViewRenderer visibilityTracker;
  public zzb clickHandler;
  public BooleanCallback loadHandler;
  @Nullable
  public final AdBuilderFactory watcher;
  @Nullable
  public ScreenMetricsReporter viewportTracker;
  public PopupOverlay overlayController;
  @Nullable
  public CacheWarmer resourceListener;
  public AttachStateListener attachListener;
  /**
   * Set by setUpListeners. When true, shouldOverrideUrlLoading reports at most one click through
   * adListener for links of two specific schemes in the main WebView.
   */
  public boolean clickTrackingEnabled;
  
  @GuardedBy("lock") public boolean popupEnabled;
  @GuardedBy("lock") public boolean paused;
  /**
   * overlayOpen, pageLoaded and hasLoadError are the inputs releaseLoadHandler uses to decide
   * when, and with what result, it reports the load.
   */
  public boolean overlayOpen;
  public boolean pageLoaded;
  public boolean hasLoadError;
  @GuardedBy("lock") public boolean destroyed;
  /**
   * releaseLoadHandler treats a loaded page as finished only once this is zero or below; nothing
   * in this class changes it.
   */
  public int pendingCount;
  /**
   * Passed to AdUrlUtil.appendAdIdParam when request URLs are rewritten.
   */
  public boolean secureMode;
  public final Object lock;
  /**
   * Command paths whose long queries are parsed asynchronously in handleInternalUri.
   */
  public final HashSet allowedPaths;
  
  public AdWebViewClient(final AdWebView adView, @Nullable final AdBuilderFactory builderFactory, final boolean popupEnabled)
  {
    listenerMap = new HashMap();
    lock = new Object();
    final Context context = adView.zzE();
    final Context context2 = adView.getContext();
    final ScreenMetricsReporter viewportHelper = new ScreenMetricsReporter(adView, context, new ViewTracker(context2));
    watcher = builderFactory;
    adWebView = adView;
    this.popupEnabled = popupEnabled;
    viewportTracker = viewportHelper;
    overlayController = null;
    // The config string is split on a delimiter into path names. The HashSet drops duplicates, so
    // listing a path twice has no effect.
    final String savedPaths = (String)zzba.zzc().SXt7(AdConfig4.allowedPathsPref);
    final List allowedPathsList = Arrays.asList(savedPaths.split(Strings.StringDecoder.decode("")));
    allowedPaths = new HashSet(allowedPathsList);
  }
  
  /**
   * True only when the ad is interstitial, zzO().B() is false, and the page URL differs from one
   * fixed string. openOverlay uses the result to decide which callbacks go into the overlay.
   */
  public static final boolean canShowOverlay(final boolean isInterstitial, final AdWebView adView)
  {
    return isInterstitial && !adView.zzO().B() && !adView.getUrl().equals(Strings.StringDecoder.decode(""));
  }
  
  public final boolean isDestroyed()
  {
    synchronized (lock)
    {
      return destroyed;
    }
  }
  
  /**
   * The overlay gets adListener only when canShowOverlay is false, and overlayOpener only for
   * non-interstitial ads. overlayListener is attached only when canShow is false and bypassSkip is
   * true. For example, a non-interstitial ad called with bypassSkip true gets canShow false and
   * internalBypass 0, so all three callbacks go in.
   */
  public final void openOverlay(final zzc config, final boolean bypassSkip)
  {
    final boolean isInterstitial = adWebView.isInterstitial();
    final boolean canShow = canShowOverlay(isInterstitial, adWebView);
    final int internalBypass = (!canShow && bypassSkip) ? 0 : 1;
    AdOverlayInfoParcel overlay = new AdOverlayInfoParcel(config, 
    		canShow ? null : adListener, 
    		isInterstitial ? null : overlayOpener, 
    		pageListener, 
    		adWebView.zzn(), 
    		adWebView, 
    		(internalBypass != 0) ? null : overlayListener);
    launchOverlay(overlay);
  }
  
  /**
   * The empty body makes the WebView load nothing for the request. Returning null when the flag is
   * off lets the WebView fetch the URL itself.
   */
  @Nullable
  public static WebResourceResponse emptyResponse()
  {
    return (Boolean)zzba.zzc().SXt7(AdConfig4.emptyResponseFlag) ? new WebResourceResponse("", "", new ByteArrayInputStream(new byte[0])) : null;
  }
  
  /**
   * Dispatches a command URI to the listeners registered under its path. Unknown paths are only
   * logged.
   */
  public final void handleInternalUri(final Uri uri)
  {
    final String path = uri.getPath();
    final List listeners = (List)listenerMap.get(path);
    
    if (path != null && listeners != null) {
      final String query = uri.getEncodedQuery();
      final Map params;
      
      // There are three outcomes. With the flag off, parsing is always synchronous. With it on,
      // parsing is synchronous unless the path is in allowedPaths and the query meets the
      // configured minimum length. For example, with a minimum of 50, a 40-character query is
      // parsed inline.
      if (!(Boolean)zzba.zzc().SXt7(AdConfig4.allowedPathFlag)) {
        zzt.zzp();
        params = zzs.zzL(uri);
      } else if (!allowedPaths.contains(path) || query == null || query.length() < (Integer)zzba.zzc().SXt7(AdConfig4.minQueryLengthFlag)) {
        zzt.zzp();
        params = zzs.zzL(uri);
      } else {
        // Long queries on allowed paths are parsed off the calling thread.
        zze.zza(Strings.StringDecoder.decode("").concat(String.valueOf(path)));
        // The parse result, the listeners, the path and the URI go to ResponseCallback. This
        // method returns without calling notifyListeners itself.
        com.google.android.gms.internal.ads.cTy_2.o8Q(zzt.zzp().zzb(uri), new ResponseCallback(this, listeners, path, uri), com.google.android.gms.internal.ads.CJD_2.G1F);
        return;
      }
      
      notifyListeners(params, listeners, path);
    } else {
      final String log = String.valueOf(uri);
      zze.zza(Strings.StringDecoder.decode("").concat(log));
      
      // The leading character of the path is stripped before LogTask runs on the executor, so
      // "/foo" becomes "foo". A path shorter than two characters, or a null path, is replaced by a
      // fixed string.
      if ((Boolean)zzba.zzc().SXt7(AdConfig4.logUnknownUriFlag) && zzt.zzo().A() != null) {
        String trimmed;
        if (path != null && path.length() >= 2) {
          trimmed = path.substring(1);
        } else {
          trimmed = Strings.StringDecoder.decode("");
        }
        
        com.google.android.gms.internal.ads.CJD_2.SXt7.execute(new LogTask(trimmed, 3));
      }
    }
  }
  
  /**
   * Parameter logging only happens when zze.zzc() is true. Listeners then run in registration
   * order, and each receives the WebView and the same params map. Iterating the copy-on-write list
   * ignores listeners added during dispatch.
   */
  public final void notifyListeners(final Map params, final List listeners, final String path) {
    if (zze.zzc()) {
      zze.zza(Strings.StringDecoder.decode("").concat(path));
      
      for (final String key : (Set<String>) params.keySet()) {
        final String value = (String)params.get(key);
        zze.zza("  " + key + Strings.StringDecoder.decode("") + value);
      }
    }
    
    for (final GmsgListener listener : (List<GmsgListener>) listeners) {
      listener.handle(adWebView, params);
    }
  }
  
  /**
   * Returning null lets the WebView load the request itself. Any Exception or NoClassDefFoundError
   * is logged and answered with emptyResponse, which can also be null.
   */
  @Nullable
  public final WebResourceResponse interceptRequest(String url, final Map headers) {
    try {
      // When the gate is on and a CacheWarmer is set, URLs with one specific scheme are queued for
      // it and answered with an empty body, so the WebView never fetches them.
      if ((Boolean)FeatureGate.enabled.get() && resourceListener != null) {
        final Uri fetchUri = Uri.parse(url);
        if (Strings.StringDecoder.decode("").equals(fetchUri.getScheme())) {
          resourceListener.enqueueUrl(url, null);
          return new WebResourceResponse("", "", new ByteArrayInputStream(new byte[0]));
        }
      }
      
      // If the ad-id parameter changed the URL, the rewritten URL is fetched here, because the
      // WebView would otherwise request the original.
      final String finalUrl = AdUrlUtil.appendAdIdParam(url, adWebView.getContext(), secureMode);
      if (!finalUrl.equals(url)) {
        return followRedirects(finalUrl, headers);
      }
      
      final DeepLink link = DeepLink.parse(Uri.parse(url));
      if (link != null) {
        // A deep link is served from the descriptor only when one is present. Otherwise the
        // request falls through to the checks below.
        final ParcelableDescriptor pfd = zzt.zzc().SXt7(link);
        if (pfd != null && pfd.hasDescriptor()) {
          return new WebResourceResponse("", "", pfd.detachInputStream());
        }
      }
      
      // Requests that reach this point are proxied only when network logging and flagTwo are both
      // on.
      if (!NetworkLogger.isEnabled() || !(Boolean)FlagHolder.flagTwo.get()) {
        return null;
      }
      
      return followRedirects(url, headers);
    }
    catch (final Exception | NoClassDefFoundError e) {
      zzt.zzo().SQ(e, Strings.StringDecoder.decode(""));
      return emptyResponse();
    }
  }
  
  /**
   * The visibility tracker is destroyed and the attach listener removed outside the lock.
   * Callbacks and listeners are then dropped under the lock, and the popup is dismissed with true
   * before its reference is cleared.
   */
  public final void clearState() {
    if (visibilityTracker != null) {
      visibilityTracker.destroy();
      visibilityTracker = null;
    }
    
    if (attachListener != null) {
      ((View) adWebView).removeOnAttachStateChangeListener(attachListener);
    }
    
    synchronized (lock) {
      listenerMap.clear();
      adListener = null;
      overlayOpener = null;
      loadHandler = null;
      loadCallback = null;
      interceptor = null;
      actionListener = null;
      clickTrackingEnabled = false;
      popupEnabled = false;
      destroyed = false;
      pageListener = null;
      clickHandler = null;
      viewportTracker = null;
      
      if (overlayController != null) {
        overlayController.dismiss(true);
        overlayController = null;
      }
      
      resourceListener = null;
      return;
    }
  }
  
  /**
   * Fires loadHandler at most once, because it is nulled after use. The result is true only
   * without an overlay or an error. For example, pageLoaded true, pendingCount 0 and no error give
   * onResult(true). A load error alone, even before the page finishes, gives onResult(false).
   * releaseResources runs on every call, whether or not the handler fired.
   */
  public final void releaseLoadHandler() {
    if (loadHandler != null && ((pageLoaded && pendingCount <= 0) || overlayOpen || hasLoadError)) {
      if ((Boolean)zzba.zzc().SXt7(AdConfig4.timerLogFlag) && adWebView.zzm() != null) {
        AdTracker.record((EventTimer)adWebView.zzm().B, adWebView.zzk(), Strings.StringDecoder.decode(""));
      }
      loadHandler.onResult(!overlayOpen && !hasLoadError);
      loadHandler = null;
    }
    adWebView.releaseResources();
  }
  
  public final boolean isPopupEnabled()
  {
    synchronized (lock) {
      return popupEnabled;
    }
  }
  
  public final void launchOverlay(final AdOverlayInfoParcel config)
  {
    // z is true when the popup currently has a window. It is read under the popup's own lock, and
    // zzm.zza receives its negation.
    boolean z = false;
    if (overlayController != null) {
      synchronized (overlayController.lock) {
        if (overlayController.popupWindow != null)
          z = true; 
      } 
    } 
    zzt.zzi();
    zzm.zza(adWebView.getContext(), config, !z);
    if (visibilityTracker != null) {
      // The tracker loads the parcel's zzl URL, or the wrapped config's zzb when zzl is null. If
      // both are absent, null is passed.
      String str = config.zzl;
      if (str == null) {
        zzc overlayInfo = config.zza;
        if (overlayInfo != null)
          str = overlayInfo.zzb; 
      } 
      visibilityTracker.loadUrl(str);
    } 
  }
  
  public final void setOverlaySize(int width, int height) {
    // The fields are copied to locals so that clearState nulling them on another thread cannot
    // cause a failure between the check and the use.
    ScreenMetricsReporter reporter = viewportTracker;
    if (reporter != null) {
      reporter.updateSize(width, height);
    }
    PopupOverlay overlay = overlayController;
    if (overlay != null) {
      // Width and height are written together under the popup's lock, so a reader holding that
      // lock never sees one new and one old value.
      synchronized (overlay.lock) {
        overlay.width = width;
        overlay.height = height;
      }
    }
  }
  
  /**
   * The list for a name is created on first use. Later listeners are appended, so order is
   * preserved, and adding the same listener twice makes it run twice.
   */
  public final void addListener(String eventName, GmsgListener listener) {
    synchronized (lock) {
      List existing = (List)listenerMap.get(eventName);
      if (existing == null) {
        existing = new CopyOnWriteArrayList();
        listenerMap.put(eventName, existing);
      } 
      existing.add(listener);
    } 
  }
  
  public final void attachVisibilityTracker()
  {
    final WebViewRenderer helper = visibilityTracker;
    if (helper == null) {
      return;
    }
    
    final WebView webView = adWebView.getWebView();
    // If the WebView passes the support check, the tracker is attached directly with up to 10
    // tries. Otherwise it waits for an attach event, and any earlier attach listener is removed
    // first so only one stays registered.
    if (AdFeatures.webViewSupport.checker.check(webView)) {
      retryVisibilityCheck(webView, helper, 10);
      return;
    } 
    
    if (attachListener != null) {
      ((View) adWebView).removeOnAttachStateChangeListener(attachListener);
    }
    
    attachListener = new AttachStateListener(this, helper);
    ((View) adWebView).addOnAttachStateChangeListener(attachListener);
  }
  
  public final void retryVisibilityCheck(final View view, final WebViewRenderer webViewRenderer, final int retriesLeft) {
    // The method continues only while the renderer reports isDestroyed() true and retries remain.
    // If it still reports true after attachView, a DelayedViewTask is posted on zzs.zza's handler
    // 100 ms later with the same count.
    if (!webViewRenderer.isDestroyed() || retriesLeft <= 0) {
      return;
    } 
    
    webViewRenderer.attachView(view);
    if (webViewRenderer.isDestroyed()) {
      zzs.zza.postDelayed(new DelayedViewTask(this, view, webViewRenderer, retriesLeft), 100L);
    }
  }
  
  @Override
  public final void onAdClicked() {
    // A local copy keeps the null check and the call consistent if another thread clears
    // adListener.
    zza ad = adListener;
    if (ad != null) {
      ad.onAdClicked();
    }
  }
  
  @Override
  public final void onLoadResource(WebView view, String url) {
    zze.zza(Strings.StringDecoder.decode("").concat(String.valueOf(url)));
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    // Only resources whose scheme and host both match fixed values (ignoring case) are treated as
    // commands. Other resources pass through untouched.
    if (Strings.StringDecoder.decode("").equalsIgnoreCase(scheme) && 
      Strings.StringDecoder.decode("").equalsIgnoreCase(uri.getHost())) {
      handleInternalUri(uri);
    }
  }
  
  @Override
  public final void onPageFinished(WebView view, String url) {
    // A closed ad gets onClosed and skips load completion, so neither loadCallback nor loadHandler
    // fires.
    synchronized (lock) {
      if (adWebView.isClosed()) {
        zze.zza(Strings.StringDecoder.decode(""));
        adWebView.onClosed();
        return;
      } 
    } 
    pageLoaded = true;
    ActionCallback cb = loadCallback;
    if (cb != null) {
      // loadCallback is nulled after use, so a later page finish does not fire it again.
      cb.onComplete();
      loadCallback = null;
    } 
    releaseLoadHandler();
  }
  
  @Override
  public final void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
    // Only recorded here. The next releaseLoadHandler call then reports failure, even if the page
    // never finishes.
    hasLoadError = true;
  }
  
  @Override
  @TargetApi(26)
  public final boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
    // The boolean tells the WebView whether the loss of the renderer was handled. Android ends the
    // app process when false is returned.
    return adWebView.handleRenderGone(detail.didCrash(), detail.rendererPriorityAtExit());
  }
  
  @Override
  @Nullable
  public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
    // This overload carries no request headers, so proxied requests are sent without extra
    // headers.
    return interceptRequest(url, Collections.emptyMap());
  }
  
  // Media and headset keys are left to the host app.
  @Override
  public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
    int keyCode = event.getKeyCode();
    // Key codes 79 and 222 skip the switch and return true, as do the listed cases. Any other key,
    // for example 66, hits the default and returns false, so the WebView handles it.
    if (keyCode != 79)
    {
      if (keyCode != 222)
      {
        switch (keyCode)
        {
        case 85: 
        case 86: 
        case 87: 
        case 88: 
        case 89: 
        case 90: 
        case 91: 
        case 126: 
        case 127: 
        case 128: 
        case 129: 
        case 130: 
          break;
        
        default: 
          return false;
        }
      }
    }
    return true;
  }
  
  @Override
  public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    zze.zza(Strings.StringDecoder.decode("").concat(String.valueOf(url)));
    Uri uri = Uri.parse(url);
    String scheme = uri.getScheme();
    if (Strings.StringDecoder.decode("").equalsIgnoreCase(scheme) && 
      Strings.StringDecoder.decode("").equalsIgnoreCase(uri.getHost())) {
      // Returning true stops the WebView from navigating to the command URI.
      handleInternalUri(uri);
      return true;
    } 
    
    // A matching click fires adListener once, loads the URL into the visibility tracker, and
    // clears adListener and overlayListener so repeat clicks are not reported. The default super
    // result then lets the WebView load the URL itself.
    if (clickTrackingEnabled && view == adWebView.getWebView()) {
      scheme = uri.getScheme();
      if (Strings.StringDecoder.decode("").equalsIgnoreCase(scheme) || Strings.StringDecoder.decode("").equalsIgnoreCase(scheme)) {
        zza ad = adListener;
        if (ad != null) {
          ad.onAdClicked();
          if (visibilityTracker != null) {
            visibilityTracker.loadUrl(url);
          }
          adListener = null;
        } 
        LifecycleListener l = overlayListener;
        if (l != null) {
          l.zzr();
          overlayListener = null;
        } 
        return super.shouldOverrideUrlLoading(view, url);
      } 
    } 
    
    // A WebView that does not draw only logs the URL. In both branches true is returned, so the
    // WebView never navigates itself.
    if (!adWebView.getWebView().willNotDraw()) {
      try {
        ClickUrlHelper clickUrlHelper = adWebView.getClickUrlHelper();
        if (clickUrlHelper != null && clickUrlHelper.isGoogleHost(uri)) {
          // A click-signal failure is logged and the unmodified URI is kept. The rewritten URI is
          // used only in the overlay branch; clickHandler.zzb receives the original url string.
          uri = clickUrlHelper.appendClickSignal(uri, adWebView.getContext(), (View) adWebView, adWebView.zzi());
        }
      } catch (zzapx e) {
        ErrorReporter.ErrorLogger.log("", String.valueOf(url));
      } 
      
      // When a zzb click helper exists and zzc() is false, the click goes to the helper. Otherwise
      // the URI opens in an overlay, with bypassSkip true.
      if (clickHandler != null && !clickHandler.zzc()) {
        clickHandler.zzb(url);
      } else {
        openOverlay(new zzc(Strings.StringDecoder.decode(""), uri.toString(), null, null, null, null, null, null), true);
      } 
    } else {
      ErrorReporter.ErrorLogger.log("", String.valueOf(url));
    } 
    return true;
  }
  
  /**
   * Forwards to overlayListener only if it is set. Nothing happens once shouldOverrideUrlLoading
   * has cleared it.
   */
  @Override
  public final void zzr() {
    if (overlayListener != null) {
      overlayListener.zzr();
    }
  }
  
  @Override
  public final void zzs() {
    if (overlayListener != null) {
      overlayListener.zzs();
    }
  }
  
  /**
   * A missing click helper is replaced by a new zzb built from the renderer. Handlers are built
   * from the parameters, and the fields are assigned only at the end. Each call appends to the
   * listener lists, so calling it twice registers every handler twice.
   */
  public final void setUpListeners(@Nullable final zza ad, @Nullable final RequestInterceptor interceptor, @Nullable final zzo overlayOpener, @Nullable final KeyValueListener eventListener, @Nullable final zzz pageListener, final boolean setClickTracking, @Nullable final FlagState volumeState, @Nullable zzb clickHelper, @Nullable final HostHolder listenerManager, @Nullable final WebViewRenderer customHelper, @Nullable final DatabaseHelper2 dbHelper, @Nullable final CacheWarmer resourceListener, @Nullable final AdScheduler scheduler, @Nullable final AdCacheStore cacheStore, @Nullable final MapEventHandler mapEventHandler, @Nullable final LifecycleListener overlayListener, @Nullable final CustomEventHandler actionHandler, @Nullable final TouchHandler touchHandler) {
    if (clickHelper == null) {
      clickHelper = new zzb(adWebView.getContext(), customHelper, null);
    }
    
    overlayController = new PopupOverlay(adWebView, listenerManager);
    visibilityTracker = customHelper;
    
    // Registrations below that depend on config flags or on optional arguments are skipped when
    // the flag is off or the argument is null.
    if ((Boolean)zzba.zzc().SXt7(AdConfig4.adEventFlag)) {
      final AdEventListenerAdapter baseListener = new AdEventListenerAdapter(interceptor);
      addListener(Strings.StringDecoder.decode(""), baseListener);
    } 
    
    if (eventListener != null) {
      final MapEventHandler3 baseHandler = new MapEventHandler3(eventListener, DEFAULT_FLAG);
      addListener(Strings.StringDecoder.decode(""), baseHandler);
    } 
    
    addListener(Strings.StringDecoder.decode(""), UrlUtils.timestampSource);
    addListener(Strings.StringDecoder.decode(""), UrlUtils.intentHelper);
    
        final TrackingUrlHandler trackingHandler = TrackingUrlHandler.INSTANCE;
    addListener(Strings.StringDecoder.decode(""), trackingHandler);
    final ResolvedIntentHandler resolvedHandler = ResolvedIntentHandler.INSTANCE;
    addListener(Strings.StringDecoder.decode(""), resolvedHandler);
  
        final CanOpenUrlHandler canOpenHandler = CanOpenUrlHandler.INSTANCE;
    addListener(Strings.StringDecoder.decode(""), canOpenHandler);
  
    addListener(Strings.StringDecoder.decode(""), UrlUtils.urlRewriter);
    addListener(Strings.StringDecoder.decode(""), UrlUtils.clickTracker);
    addListener(Strings.StringDecoder.decode(""), UrlUtils.syncRunner);
    addListener(Strings.StringDecoder.decode(""), UrlUtils.redirectFollower);
    addListener(Strings.StringDecoder.decode(""), UrlUtils.rewriteTracker);
    addListener(Strings.StringDecoder.decode(""), UrlUtils.rewriteCounter);
    addListener(Strings.StringDecoder.decode(""), UrlUtils.landingParams);
    
    final MraidCommandHandler mraidHandler = new MraidCommandHandler(clickHelper, overlayController, listenerManager);
    addListener(Strings.StringDecoder.decode(""), mraidHandler);
    if (viewportTracker != null) {
      addListener(Strings.StringDecoder.decode(""), viewportTracker);
    }
    
    final ClickHandler clickHandler = new ClickHandler(clickHelper, overlayController, dbHelper, scheduler, cacheStore);
    addListener(Strings.StringDecoder.decode(""), clickHandler);
    final RequestHandler2 requestHandler = new RequestHandler2();
    addListener(Strings.StringDecoder.decode(""), requestHandler);
        final LinkHandler linkHandler = LinkHandler.INSTANCE;
    addListener(Strings.StringDecoder.decode(""), linkHandler);
    addListener(Strings.StringDecoder.decode(""), UrlUtils.urlEncoder);
    addListener(Strings.StringDecoder.decode(""), UrlUtils.scheduler);
    // The resource-aware handlers need both dbHelper and resourceListener. Without either one, the
    // overlay-only ActionHandler and a no-op handler take those command names.
    if (dbHelper != null && resourceListener != null) {
      final OverlayActionHandler baseListener2 = new OverlayActionHandler(overlayListener, resourceListener, dbHelper);
      addListener(Strings.StringDecoder.decode(""), baseListener2);
      final ResourceActionHandler resourceHandler = new ResourceActionHandler(resourceListener, dbHelper);
      addListener(Strings.StringDecoder.decode(""), resourceHandler);
    } else {
      final ActionHandler oldHandler = new ActionHandler(overlayListener, DEFAULT_FLAG);
      addListener(Strings.StringDecoder.decode(""), oldHandler);
      addListener(Strings.StringDecoder.decode(""), NoOpHandler.INSTANCE);
    } 
    
    if (zzt.zzn().FMa8j(adWebView.getContext())) {
      SizeListener sizeListener = new SizeListener(adWebView.getContext(), DEFAULT_FLAG);
      addListener(Strings.StringDecoder.decode(""), sizeListener);
    } 
    
    if (volumeState != null) {
      VolumeStateListener volumeListener = new VolumeStateListener(volumeState);
      addListener(Strings.StringDecoder.decode(""), volumeListener);
    } 
    
    if (mapEventHandler != null && (Boolean)zzba.zzc().SXt7(AdConfig4.eventHandlerFlag)) {
      addListener(Strings.StringDecoder.decode(""), mapEventHandler);
    } 
    
    if ((Boolean)zzba.zzc().SXt7(AdConfig4.ownEventFlag) && actionHandler != null) {
      addListener(Strings.StringDecoder.decode(""), actionHandler);
    } 
    
    if ((Boolean)zzba.zzc().SXt7(AdConfig4.touchFlag) && touchHandler != null) {
      addListener(Strings.StringDecoder.decode(""), touchHandler);
    } 
    
    if ((Boolean)zzba.zzc().SXt7(AdConfig4.trackingFlag)) {
      addListener(Strings.StringDecoder.decode(""), UrlUtils.eventSink);
      addListener(Strings.StringDecoder.decode(""), UrlUtils.tokenFactory);
      addListener(Strings.StringDecoder.decode(""), UrlUtils.mediaUrlHelper);
      addListener(Strings.StringDecoder.decode(""), UrlUtils.errorReporter);
      addListener(Strings.StringDecoder.decode(""), UrlUtils.analyticsHelper);
      
      if ((Boolean)zzba.zzc().SXt7(AdConfig4.extraTrackingFlag)) {
        addListener(Strings.StringDecoder.decode(""), UrlUtils.viewabilityTracker);
        addListener(Strings.StringDecoder.decode(""), UrlUtils.gestureDetector);
      } 
    } 
    
    this.adListener = ad;
    this.overlayOpener = overlayOpener;
    this.interceptor = interceptor;
    this.actionListener = eventListener;
    this.pageListener = pageListener;
    this.clickHandler = clickHelper;
    this.overlayListener = overlayListener;
    clickTrackingEnabled = setClickTracking;
    this.resourceListener = resourceListener;
  }
  
  /**
   * Follows redirects manually, with at most 20 connections and 10-second connect and read
   * timeouts. Every hop sends the same request headers. IOExceptions propagate to
   * interceptRequest's catch.
   */
  @Nullable
  public final WebResourceResponse followRedirects(final String urlString, final Map requestHeaders) throws IOException {
    URL url = new URL(urlString);
    try {
      int redirectCount = 0;
      TrafficStats.setThreadStatsTag(264);
      // redirectCount runs from 1 through 20. A 21st increment leaves the loop and throws.
      while (++redirectCount <= 20) {
        final URLConnection urlConnection = url.openConnection();
        urlConnection.setConnectTimeout(10000);
        urlConnection.setReadTimeout(10000);
        
        for (final Map.Entry entry : (Set<Map.Entry>) requestHeaders.entrySet()) {
          urlConnection.addRequestProperty((String)entry.getKey(), (String)entry.getValue());
        }
        
        if (!(urlConnection instanceof HttpURLConnection)) {
          throw new IOException(Strings.StringDecoder.decode(""));
        }
        
        final HttpURLConnection httpConnection = (HttpURLConnection)urlConnection;
        zzt.zzp().zze(adWebView.getContext(), adWebView.zzn().A, false, httpConnection, false, 60000);
        final NetworkLogger logger = new NetworkLogger();
        logger.logConnection(httpConnection, null);
        final int httpStatus = httpConnection.getResponseCode();
        logger.logResponse(httpConnection, httpStatus);
        // Any status outside 300–399 ends the loop, and the response is wrapped by zzs.zzM, so
        // error pages are returned too.
        if (httpStatus < 300 || httpStatus >= 400) {
          zzt.zzp();
          return zzs.zzM(httpConnection);
        }
        
        final String location = httpConnection.getHeaderField(Strings.StringDecoder.decode(""));
        if (location == null) {
          throw new IOException(Strings.StringDecoder.decode(""));
        }
        // A Location with one specific prefix returns null, which leaves that load to the WebView.
        if (location.startsWith(Strings.StringDecoder.decode(""))) {
          return null;
        }
        
        // A relative Location such as /next is resolved against the current URL. Only two protocol
        // names are followed; any other gets an empty response.
        url = new URL(url, location);
        final String protocol = url.getProtocol();
        if (protocol == null) {
          LogUtil.warn(Strings.StringDecoder.decode(""));
          return emptyResponse();
        }
        if (!protocol.equals(Strings.StringDecoder.decode("")) && !protocol.equals(Strings.StringDecoder.decode(""))) {
          LogUtil.warn(Strings.StringDecoder.decode("") + protocol);
          return emptyResponse();
        }
        
        LogUtil.debug(Strings.StringDecoder.decode("") + location);
        // Each redirect connection is closed before the next hop opens.
        httpConnection.disconnect();
      }
      throw new IOException(Strings.StringDecoder.decode(""));
    } finally {
      // The stats tag is cleared even when an exception is thrown, so later traffic on this thread
      // is not tagged.
      TrafficStats.clearThreadStatsTag();
    } 
  }
}
