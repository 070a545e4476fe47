/*
 * Drives the WebView side of a reward or full-screen video ad. It finds or reuses the page WebView
 * and a second landing WebView, builds the end-card URL, and loads it through an AdWebViewClient
 * subclass that tracks page loads, errors, cache interception and clicks. Two AdHostController
 * bridges and an optional PlayableSession are wired to those views. Calls depend on order:
 * initViews reads the holder from setDownloadListenerHolder, buildLandingUrl reads the sizes that
 * prepare copies, and loadLandingPage hands the client whatever jsBridge setupAdWebView has
 * created. Shared mutable state covers the load-failure fields, the touch-tracking fields and
 * lastState, which turns overlay count changes into focus events for the page.
 */
package com.bytedance.sdk.openadsdk.component.reward.controller;

import text.TextBuilders;
import text.FragmentTextBuilders;

import app.datamatrix.BarcodeHelper;

import logging.ErrorLogger;

import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.DownloadListener;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.adexpress.resource.ResourceTypes;
import com.bytedance.sdk.component.bridge.BridgeMethod;
import com.bytedance.sdk.component.bridge.CallContext;
import com.bytedance.sdk.component.bridge.JsBridge;
import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.component.widget.SSWebView;
import com.bytedance.sdk.openadsdk.common.DeviceInfo;
import com.bytedance.sdk.openadsdk.common.WebViewHolder;
import com.bytedance.sdk.openadsdk.core.AdConfigManager;
import com.bytedance.sdk.openadsdk.core.AdHostController;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.WebViewCleaner;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;
import com.bytedance.sdk.openadsdk.core.model.ClickEventInfo;
import com.bytedance.sdk.openadsdk.core.model.EndCardUtils;
import com.bytedance.sdk.openadsdk.core.touch.model.TouchPoint;
import com.bytedance.sdk.openadsdk.core.video.cache.VideoCacheManager;
import com.bytedance.sdk.openadsdk.core.video.controller.VideoContext;
import com.bytedance.sdk.openadsdk.core.widget.WebViewActionListener;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebChromeClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.AdWebViewClient;
import com.bytedance.sdk.openadsdk.core.widget.webview.WebViewConfigurator;
import com.bytedance.sdk.openadsdk.device.NetworkType;
import com.bytedance.sdk.openadsdk.device.PlayableBridgeListener;
import com.bytedance.sdk.openadsdk.device.PlayableCallback;
import com.bytedance.sdk.openadsdk.device.PlayableLogger;
import com.bytedance.sdk.openadsdk.device.PlayableSession;
import com.bytedance.sdk.openadsdk.device2.ScreenUtils;
import com.bytedance.sdk.openadsdk.device2.UrlUtils;
import com.bytedance.sdk.openadsdk.device2.UserAgentUtils;
import com.bytedance.sdk.openadsdk.device2.WebViewLoader;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.bytedance.sdk.openadsdk.event.EventTracker;
import com.bytedance.sdk.openadsdk.event.WebPageTracker;
import com.bytedance.sdk.openadsdk.jslistener.AdLoadListener;
import com.bytedance.sdk.openadsdk.jslistener.JsEventListener;
import com.bytedance.sdk.openadsdk.jslistener.JsObjectFactory;
import com.bytedance.sdk.openadsdk.jslistener.PlayableStateListener;
import com.bytedance.sdk.openadsdk.jslistener.WebViewLifecycleListener;
import com.bytedance.sdk.openadsdk.jslistener.WebViewSizeProvider;
import com.bytedance.sdk.openadsdk.report.EventReporter;
import com.bytedance.sdk.openadsdk.report.RequestSupplier;
import com.bytedance.sdk.openadsdk.report.payload.EventPayloadBuilder;
import com.bytedance.sdk.openadsdk.report.payload.JsonPayload;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements JsEventListener so that onOverlayCountChanged receives overlay counts once the
 * page-finished callback has registered this object through overlayTracker.addListener.
 */
public class RewardWebController implements JsEventListener {
   /**
    * Shared with the other reward helpers. Its activity, callback handler, endCardHelper and
    * interactionHelper are used throughout, so it must be non-null from construction on.
    */
   private final RewardVideoContext rewardContext;
   private final AdModel materialMeta;
   private final String webTag;
   /**
    * Created only in setupAdWebView, so every use before then sees null; each caller in this class
    * checks for that.
    */
   public EventTracker webTracker;
   /**
    * Bound to the page WebView in setupAdWebView. Several callbacks (sendShowState,
    * sendVisibilityState, the playable callbacks) dereference it without a null check and rely on
    * setupAdWebView having run.
    */
   public AdHostController jsBridge;
   /**
    * Second bridge, bound to landingWebView; it shares webTracker with jsBridge so both views
    * report into one tracker.
    */
   public AdHostController secondaryBridge;
   /**
    * Copied from isFullScreenVideo. It selects which of two labels the tracker, the web client
    * event tag and the click log use.
    */
   private final boolean isLandingEnabled;
   private boolean initialized;
   /**
    * When false, loadPageUrl configures nothing extra and simply skips loading the URL;
    * setAutoLoad changes it.
    */
   public boolean autoLoadEnabled = true;
   private SSWebView webView;
   private SSWebView landingWebView;
   /**
    * These three are filled once by prepare and read by buildLandingUrl; before prepare they stay
    * 0, so the URL would carry zero sizes.
    */
   private int pageOrientation;
   private int viewWidth;
   private int viewHeight;
   public String landingUrl;
   private PlayableSession playableSession;
   public WebPageTracker stayTracker;
   /**
    * Set after the first logged click on a landing page. With it set, later clicks still update
    * the web client's touch info but are never logged again.
    */
   private boolean interactionLocked = false;
   /**
    * Starts true, and in this class only the error callbacks write it, always to false; nothing
    * here resets it, so one failure stays recorded for the controller's life.
    */
   public AtomicBoolean loadSuccess = new AtomicBoolean(true);
   public int errorCode = 0;
   public String errorMessage = "";
   /**
    * Static printer that routes playable log output to Logger2. It is installed only when
    * AdConfigManager reports debug mode in initPlayableSession.
    */
   private static final PlayableLogger.LogPrinter logListener = new PlayableLogger.LogPrinter() {
      @Override
      public void debug(String tag, String msg) {
         Logger2.debug(tag, msg);
      }

      @Override
      public void error(String tag, String msg, Throwable throwable) {
         Logger2.warn(tag, msg, throwable);
      }
   };
   /**
    * Set by loadPageUrl instead of loading when the URL holds the redirect marker or the ad
    * requires a redirect; callers read it through isNeedRedirect.
    */
   public boolean needRedirect = false;
   private View contentView;
   /**
    * Keyed by masked action, so it keeps only the latest point per action type within one gesture;
    * ACTION_DOWN replaces it with a fresh array.
    */
   private SparseArray<TouchPoint> touchEvents = new SparseArray<>();
   /**
    * Cleared once a move exceeds the touch slop. A gesture whose finger moved that far is not
    * treated as a click on ACTION_UP.
    */
   private boolean clickable = true;
   /**
    * Reset to -1 on each ACTION_DOWN and then accumulated on moves, so the first 1 px of movement
    * only brings the sum back to 0.
    */
   private float moveDistanceX = -1.0F;
   private float moveDistanceY = -1.0F;
   private View touchTargetView;
   private long touchDownTime;
   private float lastTouchX;
   private float lastTouchY;
   /**
    * Copied from isPlayableAd in initViews. It decides whether the page WebView comes from the
    * holder and whether scroll gestures are forwarded to it.
    */
   private boolean isPreloaded;
   private WebViewHolder webViewHolder;
   /**
    * Guards onPageStarted2 so that the end-card start sequence runs only on the first page start,
    * not on redirects or reloads.
    */
   private boolean pageLoaded = false;
   private AdWebViewClient webClient;
   /**
    * Reports the page WebView's measured size to the bridge. A missing view gives -1 and an
    * unmeasured one 0, and both fall back to the screen size, so a view measured as 0x0 reports
    * full-screen dimensions.
    */
   public WebViewSizeProvider sizeProvider = new WebViewSizeProvider() {
      @Override
      public int getHeight() {
         int height = RewardWebController.this.webView != null ? RewardWebController.this.webView.getMeasuredHeight() : -1;
         Logger2.warn(BarcodeHelper.decode(""), BarcodeHelper.decode("") + height);
         return height <= 0 ? ScreenUtils.getScreenHeight(AppContext.get()) : height;
      }

      @Override
      public int getWidth() {
         int width = RewardWebController.this.webView != null ? RewardWebController.this.webView.getMeasuredWidth() : -1;
         Logger2.warn(BarcodeHelper.decode(""), BarcodeHelper.decode("") + width);
         return width <= 0 ? ScreenUtils.getScreenWidth(AppContext.get()) : width;
      }
   };
   /**
    * Previous overlay count. It starts at -1, is set from addListener's result when a page
    * finishes, and is then updated by onOverlayCountChanged.
    */
   private int lastState = -1;
   /**
    * Given to jsBridge in setupAdWebView. Only onReady acts; progress and close are ignored.
    */
   public PlayableStateListener pageStateListener = new PlayableStateListener() {
      @Override
      public void onReady() {
         // Acts only while the activity is alive and the ad has a non-static end card. It cancels
         // any pending message 800 and posts the message RewardMessages builds for 1 to the shared
         // handler.
         if (!RewardWebController.this.rewardContext.activity.isFinishing()) {
            if (RewardWebController.this.rewardContext.adModel.hasEndCard()) {
               if (!AdUtils.isStaticEndCard(RewardWebController.this.rewardContext.adModel)) {
                  RewardWebController.this.rewardContext.callback.removeMessages(800);
                  RewardWebController.this.rewardContext.callback.sendMessage(RewardMessages.obtain(1));
               }
            }
         }
      }

      @Override
      public void onProgress(int progress) {
      }

      @Override
      public void onClose() {
      }
   };

   /**
    * Captures only values from the context. Views, bridges and trackers are created later by
    * prepare, setupAdWebView and loadLandingPage.
    */
   public RewardWebController(RewardVideoContext context) {
      this.rewardContext = context;
      this.materialMeta = context.adModel;
      this.webTag = context.codeId;
      this.isLandingEnabled = context.isFullScreenVideo;
   }

   /**
    * Returns true only when landingUrl parses and has the looked-up query parameter. A null URL
    * gives false, and so does any parse failure, such as the exception Uri throws when asked for
    * query names of an opaque URI.
    */
   private boolean urlContainsFlag() {
      if (this.landingUrl == null) {
         return false;
      } else {
         try {
            return Uri.parse(this.landingUrl).getQueryParameterNames().contains(BarcodeHelper.decode(""));
         } catch (Exception e) {
            return false;
         }
      }
   }

   /**
    * Tracker type is 3 for playable ads and 2 otherwise, and the label depends on
    * isLandingEnabled.
    */
   private EventTracker createWebTracker() {
      int webType = AdUtils.isPlayable(this.materialMeta) ? 3 : 2;
      return new EventTracker(webType, BarcodeHelper.decode(this.isLandingEnabled ? "" : ""), this.materialMeta);
   }

   public void updateStayTime() {
      if (this.stayTracker != null) {
         this.stayTracker.updateTime(System.currentTimeMillis());
      }

   }

   /**
    * Resumes first and then starts recording, so the tracker is active again before it records.
    */
   public void resumeTracking() {
      if (this.webTracker != null) {
         this.webTracker.onResume();
         this.webTracker.startRecord();
      }

   }

   public void pauseTracking() {
      if (this.webTracker != null) {
         this.webTracker.onPause();
      }

   }

   /**
    * False when setupAdWebView has not yet created the bridge, otherwise the bridge's own
    * readiness.
    */
   public boolean isBridgeReady() {
      return this.jsBridge == null ? false : this.jsBridge.isReady();
   }

   public SSWebView getLandingWebView() {
      return this.landingWebView;
   }

   public AdHostController getJsBridge() {
      return this.jsBridge;
   }

   public AdHostController getSecondaryBridge() {
      return this.secondaryBridge;
   }

   public WebPageTracker getStayTracker() {
      return this.stayTracker;
   }

   /**
    * Rebuilds landingUrl from the ad's end-card URL and fully replaces any earlier value. An empty
    * URL skips all the size suffixes, but a non-playable ad still gets the common parameters
    * appended.
    */
   public void buildLandingUrl() {
      this.landingUrl = AdUtils.getEndCardUrl(this.materialMeta);
      float formFactor = this.materialMeta.getAspectRatio();
      if (!TextUtils.isEmpty(this.landingUrl)) {
         // Orientation 1 adds extra fragments. The first one depends on whether the URL already
         // contains the looked-up text, and a second one is always appended.
         if (this.pageOrientation == 1) {
            if (this.landingUrl.contains(BarcodeHelper.decode(""))) {
               this.landingUrl = FragmentTextBuilders.concat(new StringBuilder(), this.landingUrl, "");
            } else {
               this.landingUrl = FragmentTextBuilders.concat(new StringBuilder(), this.landingUrl, "");
            }

            this.landingUrl = FragmentTextBuilders.concat(new StringBuilder(), this.landingUrl, "");
         }

         // Picks one of two fragments depending on whether the looked-up text already occurs in
         // the URL, so the suffix joins onto what the URL already holds.
         if (this.landingUrl.contains(BarcodeHelper.decode(""))) {
            this.landingUrl = FragmentTextBuilders.concat(new StringBuilder(), this.landingUrl, "");
         } else {
            this.landingUrl = FragmentTextBuilders.concat(new StringBuilder(), this.landingUrl, "");
         }

         // Appends viewHeight, viewWidth and the aspect ratio with their separators. For example,
         // height 1920, width 1080 and ratio 1.5 end the URL with those three numbers in that
         // order.
         StringBuilder builder = new StringBuilder();
         TextBuilders.append(builder, this.landingUrl, "");
         android.support.v4.media.SXt7_2.G1F(builder, this.viewHeight, "");
         this.landingUrl = builder.append(this.viewWidth).append(BarcodeHelper.decode("")).append(formFactor).toString();
      }

      // Playable URLs are left as built; the others pass through UrlUtils to gain the common
      // parameters.
      if (!AdUtils.isPlayable(this.materialMeta)) {
         this.landingUrl = UrlUtils.appendCommonParams(this.landingUrl);
      }

      BarcodeHelper.decode("");
      BarcodeHelper.decode("");
   }

   /**
    * Destroys both WebViews and tears down the bridge, stay tracker and playable session. Calling
    * it twice destroys the landing WebView again, because only webView is nulled here.
    */
   public void release() {
      if (this.webView != null) {
         WebViewCleaner.destroy(this.webView.getWebView());
      }

      if (this.landingWebView != null) {
         WebViewCleaner.destroy(this.landingWebView.getWebView());
      }

      // Nulling webView makes the size provider, the lifecycle listener and isWebViewNull see the
      // view as gone after release.
      this.webView = null;
      // The tracker is finalized and sent only when the ad does not reuse it elsewhere; a reused
      // tracker is left to its other owner.
      if (this.webTracker != null && !EndCardUtils.isTrackerReused(this.materialMeta)) {
         this.webTracker.setReleased(true);
         this.webTracker.sendReport();
      }

      if (this.jsBridge != null) {
         this.jsBridge.destroy();
      }

      if (this.stayTracker != null) {
         this.stayTracker.destroy();
      }

      if (this.playableSession != null) {
         this.playableSession.destroy();
      }

   }

   public boolean isLoadSuccess() {
      return this.loadSuccess.get();
   }

   public int getErrorCode() {
      return this.errorCode;
   }

   public String getErrorMessage() {
      return this.errorMessage;
   }

   public String getLandingUrl() {
      return this.landingUrl;
   }

   public void onStop() {
   }

   public boolean isNeedRedirect() {
      return this.needRedirect;
   }

   /**
    * Stops both trackers without pausing the WebView; onPause handles the view and bridge.
    */
   public void onHide() {
      if (this.webTracker != null) {
         this.webTracker.onStop();
      }

      if (this.stayTracker != null) {
         this.stayTracker.onStop();
      }

   }

   /**
    * Pausing tells the page it is hidden in two ways: a show state of false, and a visibility pair
    * of (true, false) through sendVisibilityState.
    */
   public void onPause() {
      if (this.webView != null) {
         this.webView.onPause();
      }

      if (this.jsBridge != null) {
         this.jsBridge.onPause();
         this.jsBridge.setViewVisible(false);
         // Both senders are called only inside this null check, because they use jsBridge directly
         // and would otherwise just print the caught exception.
         this.sendShowState(false);
         this.sendVisibilityState(true, false);
      }

      if (this.playableSession != null) {
         this.playableSession.onPause();
         this.playableSession.setViewable(false);
      }

   }

   /**
    * Mirrors onPause, but picks the messages from the WebView's actual visibility (0 is VISIBLE).
    * A view that is still hidden gets the same hidden messages onPause sends.
    */
   public void onResume() {
      if (this.webView != null) {
         this.webView.onResume();
      }

      if (this.jsBridge != null) {
         this.jsBridge.onResume();
         // With no WebView the bridge is resumed but receives no visibility messages at all.
         if (this.webView != null) {
            if (this.webView.getVisibility() == 0) {
               this.jsBridge.setViewVisible(true);
               this.sendShowState(true);
               this.sendVisibilityState(false, true);
            } else {
               this.jsBridge.setViewVisible(false);
               this.sendShowState(false);
               this.sendVisibilityState(true, false);
            }
         }
      }

      if (this.stayTracker != null) {
         this.stayTracker.onResume();
      }

      if (this.playableSession != null) {
         this.playableSession.onResume();
         // The playable session is resumed in every case, but marked viewable only when
         // ScreenUtils reports the WebView visible.
         if (ScreenUtils.isVisible(this.webView)) {
            this.playableSession.setViewable(true);
         }
      }

   }

   public void onPlayStart() {
      if (this.webTracker != null) {
         this.webTracker.onPlayStart();
      }

   }

   public void onPlayEnd() {
      if (this.webTracker != null) {
         this.webTracker.onPlayEnd();
      }

   }

   public SSWebView getWebView3() {
      return this.webView;
   }

   /**
    * Runs once per controller: a second call does nothing, so later changes to the context's mode
    * fields are not picked up.
    */
   public void prepare() {
      if (!this.initialized) {
         this.initialized = true;
         this.pageOrientation = this.rewardContext.displayMode;
         this.viewWidth = this.rewardContext.playMode;
         this.viewHeight = this.rewardContext.orientation;
         this.initViews();
      }

   }

   /**
    * Resolves the two WebViews from the activity layout or the preloaded holder and prepares them.
    * The holder must already be set by setDownloadListenerHolder for a preloaded playable view to
    * be reused.
    */
   public void initViews() {
      this.contentView = this.rewardContext.activity.findViewById(android.R.id.content);
      this.isPreloaded = this.rewardContext.isPlayableAd;
      // A preloaded view comes straight from the holder and skips both the layout lookup and
      // initWebView.
      if (this.isPreloaded && this.webViewHolder != null) {
         this.webView = this.webViewHolder.getWebView();
      } else {
         Activity activity = this.rewardContext.activity;
         this.webView = (SSWebView) activity.findViewById(ResourceUtils.getId(activity, BarcodeHelper.decode("")));
         // Ads with a native end card never initialize the page WebView; it is set to GONE (8),
         // and ScreenUtils receives null when the layout has no such view.
         if (this.webView != null && !AdModel.hasNativeEndCard(this.materialMeta)) {
            this.webView.initWebView();
         } else {
            ScreenUtils.setVisibility(this.webView, 8);
         }
      }

      Activity activity = this.rewardContext.activity;
      this.landingWebView = (SSWebView) activity.findViewById(ResourceUtils.getId(activity, BarcodeHelper.decode("")));
      // Only playable ads initialize the landing WebView; for the others it is hidden.
      if (this.landingWebView != null && AdUtils.isPlayable(this.materialMeta)) {
         this.landingWebView.initWebView();
         this.landingWebView.setDisplayZoomControls(false);
      } else {
         ScreenUtils.setVisibility(this.landingWebView, 8);
      }

      if (this.webView != null) {
         // Reports the page WebView's first measured size to the page once layout completes.
         this.webView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
               if (RewardWebController.this.webView != null && RewardWebController.this.webView.getViewTreeObserver() != null) {
                  // The listener removes itself first, so later layouts send nothing more; the
                  // size is sent only if the view is VISIBLE at that moment.
                  RewardWebController.this.webView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                  int width = RewardWebController.this.webView.getMeasuredWidth();
                  int height = RewardWebController.this.webView.getMeasuredHeight();
                  if (RewardWebController.this.webView.getVisibility() == 0) {
                     RewardWebController.this.sendSizeChanged(width, height);
                  }

               }
            }
         });
      }

      // Marks the landing view as a landing page and tags it with webTag for playable ads, or with
      // a fixed text otherwise.
      if (this.landingWebView != null) {
         this.landingWebView.setLandingPage(true);
         this.landingWebView.setTag(AdUtils.isPlayable(this.materialMeta) ? this.webTag : BarcodeHelper.decode(""));
         this.landingWebView.setWebViewClient(new SSWebView.BaseWebViewClient());
         if (this.materialMeta != null) {
            this.landingWebView.setMaterialMeta(this.materialMeta.getMaterialInfo());
         }
      }

   }

   /**
    * Loads landingUrl into the page WebView unless a redirect is needed. The condition parses as
    * (non-empty URL containing the marker) or (the ad needs a redirect), so the ad flag alone is
    * enough to redirect even with an empty URL.
    */
   public void loadPageUrl() {
      if (!TextUtils.isEmpty(this.landingUrl) && this.landingUrl.contains(BarcodeHelper.decode("")) || EndCardUtils.isRedirectNeeded(this.materialMeta)) {
         this.needRedirect = true;
         return;
      }

      // Loading needs a WebView and autoLoadEnabled; the URL gets one more fragment appended just
      // before loading, and the field itself is not changed.
      if (this.webView != null && this.autoLoadEnabled) {
         String fullUrl = FragmentTextBuilders.concat(new StringBuilder(), this.landingUrl, "");
         Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + fullUrl);
         WebViewLoader.loadUrlWithHeaders(this.webView, fullUrl);
      }

   }

   public void setAutoLoad(boolean flag) {
      this.autoLoadEnabled = flag;
   }

   /**
    * Must be called before prepare, since initViews reads the holder only once.
    */
   public void setDownloadListenerHolder(WebViewHolder holder) {
      this.webViewHolder = holder;
   }

   /**
    * Sets the page WebView's alpha. Note that the landing-page click handler treats only a full
    * alpha of 1 as clickable.
    */
   public void setWebViewAlpha(float alpha) {
      ScreenUtils.setAlpha(this.webView, alpha);
   }

   /**
    * Installs the tracking web client, the optional click listener and the chrome client on the
    * page WebView, then calls loadPageUrl. That call happens even when there is no WebView, in
    * which case only the redirect check runs.
    */
   public void loadLandingPage(String url, final WebViewListener webViewLoadListener) {
      if (this.webView != null && this.webView.getWebView() != null) {
         // The stay tracker records automatically, and its tag is the looked-up text when the URL
         // carries the flag, otherwise the given url.
         this.stayTracker = (new WebPageTracker(this.materialMeta, this.webView.getWebView())).setAutoRecord(true);
         this.stayTracker.setTag(this.urlContainsFlag() ? BarcodeHelper.decode("") : url);
         // The client is given jsBridge as it is now, so setupAdWebView must run first for the
         // client to hold a bridge. Its last argument is true for landing-page or playable ads.
         this.webClient = new AdWebViewClient(AppContext.get(), this.jsBridge, this.materialMeta.getAdId(), this.stayTracker, this.materialMeta.isLandingPage() || AdUtils.isPlayable(this.materialMeta)) {
            @Override
            public void onPageFinished(WebView view, String url) {
               super.onPageFinished(view, url);
               // Registers for overlay counts on every page finish, and the returned count becomes
               // the baseline that onOverlayCountChanged compares against.
               RewardWebController.this.lastState = RewardWebController.this.rewardContext.overlayTracker.addListener(RewardWebController.this);
               if (RewardWebController.this.webTracker != null) {
                  RewardWebController.this.webTracker.onPageFinished();
               }

               if (RewardWebController.this.playableSession != null) {
                  RewardWebController.this.playableSession.onPageFinished(url);
               }

               if (webViewLoadListener != null) {
                  webViewLoadListener.onPageFinished2(view, url);
               }

            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
               super.onPageStarted(view, url, favicon);
               if (RewardWebController.this.webTracker != null) {
                  RewardWebController.this.webTracker.onPageStarted();
               }

               if (RewardWebController.this.playableSession != null) {
                  RewardWebController.this.playableSession.onPageStarted(url);
               }

               if (webViewLoadListener != null) {
                  webViewLoadListener.onPageStarted2(view, url, favicon);
               }

            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
               ErrorLogger.log("", "", "");
               // Errors for empty URLs, or for a landing page's URL ending in the looked-up
               // suffix, are ignored entirely, including the call to super.
               if (!RewardWebController.this.shouldSkipUrlCheck(failingUrl)) {
                  RewardWebController.this.loadSuccess.set(false);
                  RewardWebController.this.errorCode = errorCode;
                  RewardWebController.this.errorMessage = description;

                  // A throwing playable session must not stop the failure from reaching the
                  // tracker, so its errors are swallowed.
                  try {
                     if (RewardWebController.this.playableSession != null) {
                        RewardWebController.this.playableSession.onReceivedError(errorCode, description, failingUrl);
                     }
                  } catch (Throwable ignored) {
                  }

                  if (RewardWebController.this.webTracker != null) {
                     try {
                        JSONObject msg = new JSONObject();
                        // On API levels below 23 the tracker receives an empty JSON object,
                        // because the code and description are added only from 23 on.
                        if (Build.VERSION.SDK_INT >= 23) {
                           msg.put(BarcodeHelper.decode(""), errorCode);
                           msg.put(BarcodeHelper.decode(""), description);
                        }

                        RewardWebController.this.webTracker.onError(msg);
                     } catch (JSONException ignored) {
                     }
                  }

                  // super runs only for errors that were not skipped, so skipped errors never
                  // reach AdWebViewClient.
                  super.onReceivedError(view, errorCode, description, failingUrl);
               }
            }

            @Override
            @TargetApi(21)
            public void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
               // request may be null here; the resulting exception is caught, so the playable
               // session is simply not told.
               try {
                  if (RewardWebController.this.playableSession != null) {
                     RewardWebController.this.playableSession.onReceivedHttpError(request.isForMainFrame(), request.getUrl().toString(), errorResponse.getStatusCode());
                  }
               } catch (Throwable ignored) {
               }

               if (request != null && request.getUrl() != null) {
                  BarcodeHelper.decode("");
                  BarcodeHelper.decode("");
                  request.getUrl().toString();
               }

               // Only an HTTP error for the exact landingUrl marks the load as failed; failing
               // sub-resources leave loadSuccess true but are still reported below.
               if (request != null && !TextUtils.isEmpty(RewardWebController.this.landingUrl) && RewardWebController.this.landingUrl.equals(String.valueOf(request.getUrl()))) {
                  RewardWebController.this.loadSuccess.set(false);
                  if (errorResponse != null) {
                     RewardWebController.this.errorCode = errorResponse.getStatusCode();
                     // The message is a fixed looked-up text rather than the response's reason
                     // phrase, which only the tracker JSON carries.
                     RewardWebController.this.errorMessage = BarcodeHelper.decode("");
                  }
               }

               // Every HTTP error is reported to the tracker, with an empty JSON object when there
               // is no response.
               if (RewardWebController.this.webTracker != null) {
                  try {
                     JSONObject e = new JSONObject();
                     if (errorResponse != null) {
                        e.put(BarcodeHelper.decode(""), errorResponse.getStatusCode());
                        e.put(BarcodeHelper.decode(""), errorResponse.getReasonPhrase());
                     }

                     RewardWebController.this.webTracker.onError(e);
                  } catch (JSONException ignored) {
                  }
               }

               if (request != null) {
                  super.onReceivedHttpError(webView, request, errorResponse);
               }

            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView webView, String url) {
               // For playable ads every request is offered to the video cache, keyed by the ad's
               // cache key and video URL. A null response lets the WebView fetch the resource
               // normally.
               if (AdUtils.isPlayable(RewardWebController.this.materialMeta)) {
                  long cacheStart = System.currentTimeMillis();
                  String videoUrl = RewardWebController.this.materialMeta.getVideoInfo().getVideoUrl();
                  String cacheKey = RewardWebController.this.materialMeta.getVideoInfo().getCacheKey();
                  WebResourceResponse resource = VideoCacheManager.getInstance().interceptRequest(cacheKey, videoUrl, url);
                  long cacheEnd = System.currentTimeMillis();
                  if (RewardWebController.this.webTracker != null) {
                     ResourceTypes.Type resourceType = ResourceTypes.getType(url);
                     int result;
                     // Result 1 means the cache supplied a response and 2 means it did not. Only
                     // documents and assets are reported, with the start and end times of the
                     // cache lookup.
                     if (resource != null) {
                        result = 1;
                     } else {
                        result = 2;
                     }

                     if (resourceType == ResourceTypes.Type.DOCUMENT) {
                        RewardWebController.this.webTracker.onDocumentLoaded(url, cacheStart, cacheEnd, result);
                     } else if (resourceType == ResourceTypes.Type.ASSET) {
                        RewardWebController.this.webTracker.onAssetLoaded(url, cacheStart, cacheEnd, result);
                     }
                  }

                  return resource;
               } else {
                  return super.shouldInterceptRequest(webView, url);
               }
            }

            @Override
            @TargetApi(21)
            public WebResourceResponse shouldInterceptRequest(WebView webView, WebResourceRequest request) {
               WebResourceResponse resource = null;

               // Delegates to the URL overload. Any failure, such as a null request or URL, falls
               // back to the default handling and is logged.
               try {
                  resource = this.shouldInterceptRequest(webView, request.getUrl().toString());
               } catch (Throwable e) {
                  Logger2.warn(BarcodeHelper.decode(""), BarcodeHelper.decode(""), e);
                  resource = super.shouldInterceptRequest(webView, request);
               }

               return resource;
            }

            @Override
            @TargetApi(23)
            public void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
               if (error != null && request != null && request.getUrl() != null) {
                  BarcodeHelper.decode("");
                  BarcodeHelper.decode("");
                  Objects.toString(error.getDescription());
                  BarcodeHelper.decode("");
                  request.getUrl().toString();
               }

               // A null request is not skipped, so it still marks the load as failed and is
               // reported.
               if (request != null && request.getUrl() != null && RewardWebController.this.shouldSkipUrlCheck(request.getUrl().toString())) {
                  return;
               }

               RewardWebController.this.loadSuccess.set(false);
               if (RewardWebController.this.webTracker != null) {
                  try {
                     JSONObject e = new JSONObject();
                     if (Build.VERSION.SDK_INT >= 23 && error != null) {
                        e.put(BarcodeHelper.decode(""), error.getErrorCode());
                        e.put(BarcodeHelper.decode(""), error.getDescription());
                     }

                     RewardWebController.this.webTracker.onError(e);
                  } catch (JSONException ignored) {
                  }
               }

               // The code and message are updated only when an error object exists; otherwise the
               // values from an earlier failure remain.
               if (error != null) {
                  RewardWebController.this.errorCode = error.getErrorCode();
                  RewardWebController.this.errorMessage = String.valueOf(error.getDescription());
               }

               if (request != null) {
                  super.onReceivedError(webView, request, error);
               }

            }
         };
         this.webView.setWebViewClient(this.webClient);
         this.webClient.setMaterialMeta(this.materialMeta);
         this.webClient.setEventTag(BarcodeHelper.decode(this.isLandingEnabled ? "" : ""));
         // The click-tracking touch listener is installed only for landing-page ads.
         if (this.materialMeta.isLandingPage() && this.webView != null && this.webView.getWebView() != null) {
            this.webView.getWebView().setOnTouchListener(new View.OnTouchListener() {
               private final int touchSlop = AppContext.getTouchSlop();

               @Override
               public boolean onTouch(View view2, MotionEvent event) {
                  try {
                     int touchType;
                     // Masked actions 0 to 3 are DOWN, UP, MOVE and CANCEL. They map to stored
                     // touch types 0, 3, 1 or 2, and 4; any other action gets -1.
                     switch (event.getActionMasked()) {
                     case 0:
                        RewardWebController.this.clickable = true;
                        RewardWebController.this.touchEvents = new SparseArray<>();
                        RewardWebController.this.lastTouchX = event.getRawX();
                        RewardWebController.this.lastTouchY = event.getRawY();
                        RewardWebController.this.touchDownTime = System.currentTimeMillis();

                        try {
                           // A stored click timestamp on the inner WebView, if it is positive and
                           // earlier, replaces the down time. -1 is then written under the same id
                           // on the SSWebView wrapper. A missing or non-Long tag throws and is
                           // ignored.
                           long validTime = (Long) RewardWebController.this.webView.getWebView().getTag(ResourceUtils.getId(AppContext.get(), BarcodeHelper.decode("")));
                           if (validTime > 0L && validTime < RewardWebController.this.touchDownTime) {
                              RewardWebController.this.touchDownTime = validTime;
                              RewardWebController.this.webView.setTag(ResourceUtils.getId(AppContext.get(), BarcodeHelper.decode("")), -1);
                           }
                        } catch (Exception ignored) {
                        }

                        RewardWebController.this.moveDistanceX = -1.0F;
                        RewardWebController.this.moveDistanceY = -1.0F;
                        touchType = 0;
                        break;
                     case 1:
                        touchType = 3;
                        break;
                     case 2:
                        float x = event.getRawX();
                        float y = event.getRawY();
                        // Moving at least the touch slop from the down point on either axis makes
                        // the gesture a non-click.
                        if (Math.abs(x - RewardWebController.this.lastTouchX) >= this.touchSlop || Math.abs(y - RewardWebController.this.lastTouchY) >= this.touchSlop) {
                           RewardWebController.this.clickable = false;
                        }

                        RewardWebController.this.moveDistanceX += Math.abs(event.getX() - RewardWebController.this.lastTouchX);
                        RewardWebController.this.moveDistanceY += Math.abs(event.getY() - RewardWebController.this.lastTouchY);
                        // A move counts as type 1 only after 200 ms and more than 8 px of
                        // accumulated movement on an axis. For example, 300 ms after down with a
                        // sum of -1 + 12 = 11 gives 1, while 150 ms gives 2.
                        touchType = System.currentTimeMillis() - RewardWebController.this.touchDownTime > 200L && (RewardWebController.this.moveDistanceX > 8.0F || RewardWebController.this.moveDistanceY > 8.0F) ? 1 : 2;

                        // For preloaded views a vertical offset beyond 8 px from the down point
                        // tells the holder about a scroll: down for positive offsets, up for
                        // negative ones.
                        if (RewardWebController.this.isPreloaded) {
                           if (y - RewardWebController.this.lastTouchY > 8.0F) {
                              RewardWebController.this.webViewHolder.onScrollDown();
                           }

                           if (y - RewardWebController.this.lastTouchY < -8.0F) {
                              RewardWebController.this.webViewHolder.onScrollUp();
                           }
                        }
                        break;
                     case 3:
                        touchType = 4;
                        break;
                     default:
                        touchType = -1;
                     }

                     RewardWebController.this.touchEvents.put(event.getActionMasked(), new TouchPoint(touchType, event.getSize(), event.getPressure(), System.currentTimeMillis()));

                     // A click needs ACTION_UP, a VISIBLE view, and an alpha that truncates to 1
                     // (0.99 becomes 0, so only full opacity passes). It also needs no prior
                     // logged click unless repeats are allowed, and no move past the slop.
                     if (event.getAction() == 1 && view2.getVisibility() == 0 && Float.valueOf(view2.getAlpha()).intValue() == 1
                           && (!RewardWebController.this.interactionLocked || EndCardUtils.isRepeatClickAllowed(RewardWebController.this.materialMeta))
                           && RewardWebController.this.clickable) {
                        // Collects the down and up coordinates, the down time and the click time,
                        // the target and content view bounds, the input device details and the
                        // per-action touch points for the click report.
                        JSONObject animJson = new JSONObject();
                        animJson.put(BarcodeHelper.decode(""), RewardWebController.this.lastTouchX);
                        animJson.put(BarcodeHelper.decode(""), RewardWebController.this.lastTouchY);
                        animJson.put(BarcodeHelper.decode(""), RewardWebController.this.touchDownTime);
                        animJson.put(BarcodeHelper.decode(""), event.getRawX());
                        animJson.put(BarcodeHelper.decode(""), event.getRawY());
                        long clickUpValidTime = System.currentTimeMillis();

                        try {
                           long validTime = (Long) RewardWebController.this.webView.getWebView().getTag(ResourceUtils.getId(AppContext.get(), BarcodeHelper.decode("")));
                           if (validTime > 0L && validTime < clickUpValidTime) {
                              clickUpValidTime = validTime;
                              RewardWebController.this.webView.setTag(ResourceUtils.getId(AppContext.get(), BarcodeHelper.decode("")), -1);
                           }
                        } catch (Exception ignored) {
                        }

                        animJson.put(BarcodeHelper.decode(""), clickUpValidTime);
                        int[] viewLocation = new int[2];
                        // Preloaded and regular layouts use different target views, looked up by
                        // two ids.
                        if (RewardWebController.this.isPreloaded) {
                           RewardWebController.this.touchTargetView = RewardWebController.this.rewardContext.activity.findViewById(ResourceUtils.getId(AppContext.get(), BarcodeHelper.decode("")));
                        } else {
                           RewardWebController.this.touchTargetView = RewardWebController.this.rewardContext.activity.findViewById(ResourceUtils.getId(AppContext.get(), BarcodeHelper.decode("")));
                        }

                        if (RewardWebController.this.touchTargetView != null) {
                           RewardWebController.this.touchTargetView.getLocationOnScreen(viewLocation);
                           animJson.put(BarcodeHelper.decode(""), viewLocation[0]);
                           animJson.put(BarcodeHelper.decode(""), viewLocation[1]);
                           animJson.put(BarcodeHelper.decode(""), RewardWebController.this.touchTargetView.getWidth());
                           animJson.put(BarcodeHelper.decode(""), RewardWebController.this.touchTargetView.getHeight());
                        }

                        if (RewardWebController.this.contentView != null) {
                           int[] contentLocation = new int[2];
                           RewardWebController.this.contentView.getLocationOnScreen(contentLocation);
                           animJson.put(BarcodeHelper.decode(""), contentLocation[0]);
                           animJson.put(BarcodeHelper.decode(""), contentLocation[1]);
                           animJson.put(BarcodeHelper.decode(""), RewardWebController.this.contentView.getWidth());
                           animJson.put(BarcodeHelper.decode(""), RewardWebController.this.contentView.getHeight());
                        }

                        animJson.put(BarcodeHelper.decode(""), event.getToolType(0));
                        animJson.put(BarcodeHelper.decode(""), event.getDeviceId());
                        animJson.put(BarcodeHelper.decode(""), event.getSource());
                        animJson.put(BarcodeHelper.decode(""), ClickEventInfo.toJson(RewardWebController.this.touchEvents, AdConfigManager.getInstance().isTouchDetailEnabled() ? 1 : 2));
                        animJson.put(BarcodeHelper.decode(""), RewardWebController.this.clickable ? 1 : 2);
                        animJson.put(BarcodeHelper.decode(""), 2);
                        // The touch info reaches the web client before the lock check below, so
                        // even clicks that are not logged update it.
                        if (RewardWebController.this.webClient != null) {
                           RewardWebController.this.webClient.setTouchInfo(animJson);
                        }

                        // Already locked, or ignored by the ad's settings: nothing is logged.
                        // Together with the lock set below, this logs at most one click per
                        // controller.
                        if (RewardWebController.this.interactionLocked || EndCardUtils.isClickIgnored(RewardWebController.this.materialMeta)) {
                           return false;
                        }

                        if (RewardWebController.this.isLandingEnabled) {
                           AdEventLogger.logClick(RewardWebController.this.rewardContext.activity, RewardWebController.this.materialMeta, BarcodeHelper.decode(""), BarcodeHelper.decode(""), animJson);
                        } else {
                           AdEventLogger.logClick(RewardWebController.this.rewardContext.activity, RewardWebController.this.materialMeta, BarcodeHelper.decode(""), BarcodeHelper.decode(""), animJson);
                        }

                        RewardWebController.this.interactionLocked = true;
                     }
                  } catch (Throwable e) {
                     BarcodeHelper.decode("");
                     BarcodeHelper.decode("");
                  }

                  // Always returns false, so the WebView still receives every touch and handles
                  // scrolling and links itself.
                  return false;
               }
            });
         }

         // Forwards load progress to the caller's listener after the base client has handled it.
         this.webView.setWebChromeClient(new AdWebChromeClient(this.jsBridge, this.stayTracker) {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
               super.onProgressChanged(view, newProgress);
               if (webViewLoadListener != null) {
                  webViewLoadListener.onProgressChanged2(view, newProgress);
               }

            }
         });
         this.configureWebView(this.webView);
         // From API 24 the page WebView renders with a software layer (type 1).
         if (Build.VERSION.SDK_INT >= 24) {
            this.webView.setLayerType(1, null);
         }

         // A white background (-1 is opaque white) is shown until the page draws.
         this.webView.setBackgroundColor(-1);
         this.webView.setDisplayZoomControls(false);
      }

      // Runs whether or not a WebView exists, so the redirect flag is still evaluated.
      this.loadPageUrl();
   }

   /**
    * Returns true for empty URLs, and for landing-page ads whose URL ends with the looked-up
    * suffix; error callbacks ignore these.
    */
   private boolean shouldSkipUrlCheck(String url) {
      if (TextUtils.isEmpty(url)) {
         return true;
      }

      return this.materialMeta != null && this.materialMeta.isLandingPage() && url.endsWith(BarcodeHelper.decode(""));
   }

   public void setDownloadListener(DownloadListener listener) {
      if (this.webView != null && listener != null) {
         this.webView.setDownloadListener(listener);
      }

   }

   /**
    * Turns off zoom and caching, sets the user agent with a numeric suffix argument, and sets the
    * mixed-content mode to 2. A null view is ignored.
    */
   public void configureWebView(SSWebView webView) {
      if (webView != null) {
         WebViewConfigurator.with(this.rewardContext.activity).setZoomEnabled(false).setCacheEnabled(false).apply(webView.getWebView());
         webView.setUserAgentString(UserAgentUtils.getUserAgentWithSuffix(webView.getWebView(), 5109));
         webView.setMixedContentMode(2);
      }
   }

   /**
    * Marks the playable session viewable or not, then sends 1 or 0 to the page. A null jsBridge
    * throws inside the try and is only printed.
    */
   public void sendShowState(boolean isVisible) {
      try {
         if (this.playableSession != null) {
            this.playableSession.setViewable(isVisible);
         }

         JSONObject showJson = new JSONObject();
         showJson.put(BarcodeHelper.decode(""), isVisible ? 1 : 0);
         this.jsBridge.sendEvent(BarcodeHelper.decode(""), showJson);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Sends the two booleans to the page in the order given; callers pass (true, false) when hiding
    * and (false, true) when showing.
    */
   public void sendVisibilityState(boolean newVisibility, boolean oldVisibility) {
      try {
         JSONObject visibilityStateJson = new JSONObject();
         visibilityStateJson.put(BarcodeHelper.decode(""), newVisibility);
         visibilityStateJson.put(BarcodeHelper.decode(""), oldVisibility);
         this.jsBridge.sendEvent(BarcodeHelper.decode(""), visibilityStateJson);
      } catch (Exception e) {
         e.printStackTrace();
      }

   }

   /**
    * Sends nothing once the activity is finishing or before the bridge exists; the playable
    * session's focus is updated before the page is told.
    */
   public void sendFocusChanged(boolean focusChanged) {
      if (this.jsBridge != null && !this.rewardContext.activity.isFinishing()) {
         if (this.playableSession != null) {
            this.playableSession.setViewFocused(focusChanged);
         }

         try {
            JSONObject e = new JSONObject();
            e.put(BarcodeHelper.decode(""), focusChanged);
            this.jsBridge.sendEvent(BarcodeHelper.decode(""), e);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Same guards as sendFocusChanged; sends the width and height, and any JSON or bridge failure
    * is dropped.
    */
   public void sendSizeChanged(int width, int height) {
      if (this.jsBridge != null && !this.rewardContext.activity.isFinishing()) {
         try {
            JSONObject e = new JSONObject();
            e.put(BarcodeHelper.decode(""), width);
            e.put(BarcodeHelper.decode(""), height);
            this.jsBridge.sendEvent(BarcodeHelper.decode(""), e);
         } catch (Exception e) {
            BarcodeHelper.decode("");
         }

      }
   }

   /**
    * Forwards loading to rewardContext.interactionHelper, which may be a different controller than
    * this one, with a listener that runs end-card logic. It then sets the download listeners that
    * pause the video.
    */
   public void loadLandingPage(String url2, final VideoContext videoHelper) {
      this.rewardContext.interactionHelper.loadLandingPage(url2, new WebViewListener() {
         @Override
         public void onProgressChanged2(WebView webView, int newProgress) {
            try {
               // Web end cards take the progress for the end-card helper and stop there; otherwise
               // playable ads pass it on to commonInfo.
               if (AdUtils.isWebEndCard(RewardWebController.this.rewardContext.adModel) && RewardWebController.this.rewardContext.adModel.hasEndCard() && !RewardWebController.this.rewardContext.activity.isFinishing()) {
                  RewardWebController.this.rewardContext.endCardHelper.onLoadProgress(newProgress);
                  return;
               }

               if (RewardWebController.this.rewardContext.isPlayableAd && RewardWebController.this.rewardContext.commonInfo != null) {
                  RewardWebController.this.rewardContext.commonInfo.onProgressChanged(webView, newProgress);
               }
            } catch (Throwable ignored) {
            }

         }

         @Override
         public void onPageStarted2(WebView webView, String s, Bitmap bitmap) {
            // The first page start of a web end card starts the end-card helper and its countdown,
            // notifies the activity and reports the show.
            if (!RewardWebController.this.pageLoaded && AdUtils.isWebEndCard(RewardWebController.this.rewardContext.adModel)) {
               RewardWebController.this.pageLoaded = true;
               RewardWebController.this.rewardContext.endCardHelper.start(RewardWebController.this.rewardContext.adType, RewardWebController.this.rewardContext.adModel, RewardWebController.this.rewardContext.activity.getSceneType());
               // Message 600 is scheduled for countdown seconds × 1000 ms, so a 5-second countdown
               // posts it after 5000 ms. Message 900 immediately carries the seconds in arg1.
               RewardWebController.this.rewardContext.callback.sendEmptyMessageDelayed(600, RewardWebController.this.rewardContext.endCardHelper.getCountdownSeconds() * 1000);
               Message msg = Message.obtain();
               msg.what = 900;
               msg.arg1 = RewardWebController.this.rewardContext.endCardHelper.getCountdownSeconds();
               RewardWebController.this.rewardContext.callback.sendMessage(msg);
               RewardWebController.this.rewardContext.endCardHelper.startCountdown();
               RewardWebController.this.rewardContext.activity.onEndCardShown();
               RewardWebController.this.rewardContext.endCardHelper.reportShow();
            }

         }

         @Override
         public void onPageFinished2(WebView webView, String s) {
            try {
               // A dynamic web end card posts the message RewardMessages builds for 0, one second
               // after the page finishes.
               if (AdUtils.isWebEndCard(RewardWebController.this.rewardContext.adModel) && !RewardWebController.this.rewardContext.activity.isFinishing() && RewardWebController.this.rewardContext.adModel.hasEndCard() && !AdUtils.isStaticEndCard(RewardWebController.this.rewardContext.adModel)) {
                  RewardWebController.this.rewardContext.callback.sendMessageDelayed(RewardMessages.obtain(0), 1000L);
               }
            } catch (Throwable ignored) {
            }

            try {
               // Success is read from interactionHelper's loadSuccess, so any earlier error
               // callback on that controller suppresses the loaded handling.
               if (RewardWebController.this.rewardContext.interactionHelper.isLoadSuccess() && AdUtils.isWebEndCard(RewardWebController.this.rewardContext.adModel)) {
                  RewardWebController.this.rewardContext.endCardHelper.onEndCardLoaded();
                  RewardWebController.this.rewardContext.interactionHelper.setBridgeEnabled(true);
                  RewardWebController.this.rewardContext.interactionHelper.sendShowState(true);
                  AdEventLogger.logJsonPayload(RewardWebController.this.rewardContext.activity.getApplicationContext(), RewardWebController.this.rewardContext.adModel, RewardWebController.this.webTag, BarcodeHelper.decode(""), (JSONObject) null);
               }
            } catch (Throwable ignored) {
            }

         }
      });
      // Only web end cards configure the interaction helper's landing WebView and give the
      // end-card helper a download listener.
      if (AdUtils.isWebEndCard(this.rewardContext.adModel)) {
         RewardWebController interactionHelper = this.rewardContext.interactionHelper;
         interactionHelper.configureWebView(interactionHelper.getLandingWebView());
         this.rewardContext.endCardHelper.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
               RewardWebController.this.rewardContext.videoHelper.onDownloadStart();
               if (videoHelper != null) {
                  videoHelper.pauseVideo();
               }

            }
         });
      }

      // Both download listeners notify the video helper and pause the video if one was passed; a
      // null VideoContext only skips the pause.
      this.rewardContext.endCardHelper.setFinished(this.rewardContext.isFinished);
      this.rewardContext.interactionHelper.setDownloadListener(new DownloadListener() {
         @Override
         public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            RewardWebController.this.rewardContext.videoHelper.onDownloadStart();
            if (videoHelper != null) {
               videoHelper.pauseVideo();
            }

         }
      });
   }

   /**
    * Creates webTracker and both bridges, then starts the playable session when needed.
    * isVideoPage is unboxed, so null throws, and true selects ad type 7 while false selects 5.
    */
   public void setupAdWebView(Boolean isVideoPage, JsObjectFactory jsObjectGetter, String deepLink) {
      HashMap<String, Object> extensionData = new HashMap<>();
      if (!TextUtils.isEmpty(this.rewardContext.extraInfo)) {
         extensionData.put(BarcodeHelper.decode(""), this.rewardContext.extraInfo);
      }

      // The extra data carries 3 for playable ads and 2 otherwise, matching the tracker type.
      if (AdUtils.isPlayable(this.materialMeta)) {
         extensionData.put(BarcodeHelper.decode(""), 3);
      } else {
         extensionData.put(BarcodeHelper.decode(""), 2);
      }

      this.webTracker = this.createWebTracker();
      this.jsBridge = new AdHostController(this.rewardContext.activity);
      String imageUrl = this.materialMeta.getImageUrl();
      // The action listener checks webClient because the client exists only after loadLandingPage;
      // an earlier action does nothing.
      this.jsBridge.bindWebView(this.webView).setMaterialMeta(this.materialMeta).setAdId(this.materialMeta.getAdId()).setLogExtra(this.materialMeta.getLogExtra()).setAdType(isVideoPage ? 7 : 5).setSizeProvider(this.sizeProvider).setImageUrl(imageUrl).setWebView(this.webView).setEventTag(this.urlContainsFlag() ? BarcodeHelper.decode("") : deepLink).setExtraParams(extensionData).setEventTracker(this.webTracker).setActionListener(new WebViewActionListener() {
         @Override
         public void onAction() {
            if (RewardWebController.this.webClient != null) {
               RewardWebController.this.webClient.performAction();
            }

         }
      });
      // The landing bridge gets no size provider, event tag or extra params, only the basic ad
      // fields and the shared tracker.
      this.secondaryBridge = new AdHostController(this.rewardContext.activity);
      this.secondaryBridge.bindWebView(this.landingWebView).setMaterialMeta(this.materialMeta).setAdId(this.materialMeta.getAdId()).setLogExtra(this.materialMeta.getLogExtra()).setAdType(!isVideoPage ? 5 : 7).setWebView(this.landingWebView).setImageUrl(imageUrl).setEventTracker(this.webTracker);
      // Must come after jsBridge exists, because the session's callbacks and method registration
      // use it. It reads landingUrl, so buildLandingUrl should run first.
      if (AdUtils.isPlayable(this.materialMeta)) {
         this.initPlayableSession(jsObjectGetter, this.rewardContext.isViewFocused);
      }

      // Lets the page pause or resume its own WebView. Resume restarts the WebView timers rather
      // than calling onResume, and a released view only logs.
      this.jsBridge.setLifecycleListener(new WebViewLifecycleListener() {
         @Override
         public void pause() {
            SSWebView view = RewardWebController.this.webView;
            if (view == null) {
               Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            } else {
               view.onPause();
               Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }

         }

         @Override
         public void resume() {
            SSWebView view = RewardWebController.this.webView;
            if (view == null) {
               Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            } else {
               view.resumeTimers();
               Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
            }

         }
      });
      this.jsBridge.setVideoListener(this.rewardContext.fullScreenView.getVideoListener()).setFinished(this.rewardContext.isFinished).setJsObjectFactory(jsObjectGetter).setPlayableStateListener(this.pageStateListener).setLoadListener(new AdLoadListener() {
         @Override
         public void onLoadFinished(boolean success, int code, String errorMsg) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            if (success) {
               RewardWebController.this.rewardContext.endCardHelper.onLoadSuccess();
            }

            // Load results are forwarded to the interaction helper only for non-playable ads with
            // an interactive end card; a success also marks the end-card load as successful.
            if (AdModel.hasInteractiveEndCard(RewardWebController.this.rewardContext.adModel) && !AdUtils.isPlayable(RewardWebController.this.rewardContext.adModel)) {
               Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode("") + success);
               RewardWebController.this.rewardContext.interactionHelper.onLoadResult(success, code, errorMsg);
            }

         }
      });
   }

   /**
    * Sets the wrapper and the inner WebView to the same visibility. Landing or playable ads are
    * then also tagged and marked as landing pages.
    */
   public void setWebViewVisibility(int visibility) {
      ScreenUtils.setVisibility(this.webView, visibility);
      if (this.webView != null) {
         ScreenUtils.setVisibility(this.webView.getWebView(), visibility);
      }

      if (this.webView != null) {
         if (this.materialMeta != null && (this.materialMeta.isLandingPage() || AdUtils.isPlayable(this.materialMeta))) {
            this.webView.setLandingPage(true);
            this.webView.setTag(AdUtils.isPlayable(this.materialMeta) ? this.webTag : BarcodeHelper.decode(""));
            if (this.materialMeta != null) {
               this.webView.setMaterialMeta(this.materialMeta.getMaterialInfo());
            }
         }
      }

   }

   /**
    * Turns the bridge's view-visible flag on or off, but does nothing once the activity is
    * finishing or before the bridge exists.
    */
   public void setBridgeEnabled(boolean enabled) {
      if (this.jsBridge != null && this.rewardContext.activity != null && !this.rewardContext.activity.isFinishing()) {
         try {
            this.jsBridge.setViewVisible(enabled);
         } catch (Exception e) {
            e.printStackTrace();
         }

      }
   }

   /**
    * Builds the PlayableSession for the page WebView and exposes its methods through jsBridge.
    * Failure to build it is reported as an event instead of being thrown.
    */
   public void initPlayableSession(final JsObjectFactory jsObjectFactory, boolean viewFocused) {
      if (AdConfigManager.getInstance().isDebug()) {
         PlayableLogger.setLogPrinter(logListener);
      }

      PlayableCallback callback = new PlayableCallback() {
         @Override
         public NetworkType getNetworkType() {
            String type = DeviceInfo.getNetworkType();
            byte index = -1;
            // Matches the network string by hash first and then confirms it with equals. A string
            // whose hash matches but whose text differs keeps index -1 and maps to UNKNOWN, as
            // does any unlisted string.
            switch (type.hashCode()) {
            case 1653:
               if (type.equals(BarcodeHelper.decode(""))) {
                  index = 0;
               }
               break;
            case 1684:
               if (type.equals(BarcodeHelper.decode(""))) {
                  index = 1;
               }
               break;
            case 1715:
               if (type.equals(BarcodeHelper.decode(""))) {
                  index = 2;
               }
               break;
            case 1746:
               if (type.equals(BarcodeHelper.decode(""))) {
                  index = 3;
               }
               break;
            case 3649301:
               if (type.equals(BarcodeHelper.decode(""))) {
                  index = 4;
               }
            }

            switch (index) {
            case 0:
               return NetworkType.SLOW;
            case 1:
               return NetworkType.MEDIUM;
            case 2:
               return NetworkType.FAST;
            case 3:
               return NetworkType.FASTER;
            case 4:
               return NetworkType.FASTEST;
            default:
               return NetworkType.UNKNOWN;
            }
         }

         @Override
         public void onPlayableReady() {
            // Marks the bridge ready for the playable ad before notifying the factory, if one was
            // given.
            RewardWebController.this.jsBridge.setPlayableReady(true);
            if (jsObjectFactory != null) {
               jsObjectFactory.notifyReady();
            }

         }

         @Override
         public void onRenderResult(JSONObject data) {
         }

         @Override
         public void onInteraction(JSONObject data) {
         }

         @Override
         public void onReport(JSONObject data) {
            AdEventLogger.logPlayable(AppContext.get(), RewardWebController.this.materialMeta, RewardWebController.this.webTag, BarcodeHelper.decode(""), data);
         }
      };
      // Session events are sent to the page through jsBridge.
      PlayableBridgeListener callListener = new PlayableBridgeListener() {
         @Override
         public void sendEvent(String event, JSONObject jsonObject) {
            RewardWebController.this.jsBridge.sendEvent(event, jsonObject);
         }
      };
      JSONObject extraInfo = new JSONObject();

      try {
         extraInfo.put(BarcodeHelper.decode(""), this.materialMeta.getAdId());
         extraInfo.put(BarcodeHelper.decode(""), this.materialMeta.getLogExtra());
         // Any throwable while creating or configuring the session leaves playableSession as it
         // was, normally null.
         this.playableSession = PlayableSession.create(AppContext.get(), this.webView.getWebView(), callListener, callback).setUrl(this.landingUrl).setDeviceId(DeviceInfo.getDeviceId(AppContext.get())).setSdkVersion(DeviceInfo.getSdkVersion()).setExtraInfo(extraInfo).addParam(BarcodeHelper.decode(""), DeviceInfo.getAppVersion()).setAppId(DeviceInfo.getAppId()).setChannel(DeviceInfo.getChannel()).setDebug(false).setViewFocused(viewFocused);
      } catch (Throwable e) {
         // a failed setup is reported below when no session exists
      }

      // With no session, a single event is reported through EventReporter and the steps below are
      // skipped.
      if (this.playableSession == null) {
         EventReporter.getInstance().report(new RequestSupplier() {
            @Override
            public JsonPayload create() throws Exception {
               JSONObject payload = new JSONObject();
               payload.put(BarcodeHelper.decode(""), true);
               return EventPayloadBuilder.builder().setType(BarcodeHelper.decode("")).build(payload.toString());
            }
         });
      }

      // The config is applied only when the ad has a non-empty playable config.
      if (this.playableSession != null && !TextUtils.isEmpty(AdUtils.getPlayableConfig(this.materialMeta))) {
         this.playableSession.setPlayableConfig(AdUtils.getPlayableConfig(this.materialMeta));
      }

      if (this.playableSession != null) {
         Set<String> keys = this.playableSession.getMethodNames();
         // Bridge methods hold the session weakly, so registering them does not keep it alive
         // after release.
         final WeakReference<PlayableSession> reference = new WeakReference<>(this.playableSession);
         for (String key : keys) {
            // Four method names are excluded from registration. Every other session method is
            // exposed on the bridge, but only if the bridge has a JsBridge.
            if (!BarcodeHelper.decode("").equals(key) && !BarcodeHelper.decode("").equals(key)
                  && !BarcodeHelper.decode("").equals(key)
                  && !BarcodeHelper.decode("").equals(key)) {
               JsBridge bridge = this.jsBridge.getJsBridge();
               if (bridge != null) {
                  bridge.registerMethod(key, new BridgeMethod<JSONObject, JSONObject>() {
                     @Override
                     public JSONObject invoke(@NonNull JSONObject params, @NonNull CallContext context) throws Exception {
                        try {
                           PlayableSession session = reference.get();
                           // A collected session or any exception in the call yields null instead
                           // of failing the bridge call.
                           if (session == null) {
                              return null;
                           }
                           return session.invokeMethod(getMethodName(), params);
                        } catch (Throwable e) {
                           return null;
                        }
                     }
                  });
               }
            }
         }
      }
   }

   /**
    * Records the load outcome in the tracker, with the code and message kept only for failures.
    */
   public void onLoadResult(boolean loadSuccess, int errorCode, String data) {
      if (this.webTracker != null) {
         if (loadSuccess) {
            this.webTracker.onLoadSuccess();
         } else {
            this.webTracker.onLoadFailed(errorCode, data);
         }
      }

   }

   /**
    * Turns overlay count changes into focus events for the page.
    */
   @Override
   public void onOverlayCountChanged(int visibility) {
      int previous = this.lastState;
      // Focus is lost when the count rises from 0 or less to above 0, and regained when it drops
      // from above 0 to 0. For example, -1 to 2 sends false, 2 to 0 sends true, and 2 to 3 sends
      // nothing.
      if (previous <= 0 && visibility > 0) {
         Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
         this.sendFocusChanged(false);
      } else if (previous > 0 && visibility == 0) {
         Logger2.debug(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
         this.sendFocusChanged(true);
      }

      this.lastState = visibility;
   }

   /**
    * True when the wrapper is gone, as after release, or has no inner WebView.
    */
   public boolean isWebViewNull() {
      return this.webView == null || this.webView.getWebView() == null;
   }

   /**
    * Callbacks that loadLandingPage's web client and chrome client pass on after their own
    * tracking has run.
    */
   public interface WebViewListener {
      void onProgressChanged2(WebView view, int newProgress);

      void onPageFinished2(WebView view, String url);

      void onPageStarted2(WebView view, String url, Bitmap favicon);
   }
}
