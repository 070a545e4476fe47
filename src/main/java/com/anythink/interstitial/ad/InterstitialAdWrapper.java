/*
 * Wraps one interstitial placement: it keeps a single wrapper per placement in a shared cache,
 * starts loads through the base wrapper, and shows a cached ad when asked. A show call takes an ad
 * from the cache, records tracking and a report on a background executor, and then shows the ad on
 * the main thread after the ad source's delay, either through the SDK's own ad activity or through
 * the adapter. While a delayed show is pending, a full-screen overlay covers the activity and
 * further show calls are dropped. Load failures schedule a retry with a growing delay, and the
 * auto-load listener hears about successes and failures.
 */
package com.anythink.interstitial.ad;

import MapKeyResolver.AdConfigResolver;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.anythink.basead.c.StringPair;
import com.anythink.basead.listener.AdClickInfo;
import com.anythink.basead.listener.CallbackRegistry;
import com.anythink.basead.store.ShowParamStore;
import com.anythink.basead.ui.BaseATActivity;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATEventInterface;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.IExHandler;
import com.anythink.core.basead.params.AdShowParams;
import com.anythink.core.common.AdCacheManager;
import com.anythink.core.common.BaseAdLoader;
import com.anythink.core.common.BaseAdWrapper;
import com.anythink.core.common.CacheManager;
import com.anythink.core.common.constants.AdCallback;
import com.anythink.core.common.constants.LoadOptions;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.ActivityHolder;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.ad.AdSourceRef;
import com.anythink.core.common.model.ad.AdUnitInfo;
import com.anythink.core.common.model.ad.VideoAd;
import com.anythink.core.common.model.ad.VideoAdInfo;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report.ReportManager;
import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.common.report2.DeviceInfo;
import com.anythink.core.common.report2.NetworkStatus;
import com.anythink.core.common.report2.TrackingInfoBuilder;
import com.anythink.core.common.report2.task.TaskExecutor;
import com.anythink.core.common.res.BitmapLoader;
import com.anythink.core.common.res.ImageRequest;
import com.anythink.core.common.timer.HandlerScheduler;
import com.anythink.core.common.timer.Task2;
import com.anythink.core.config.AdConfig;
import com.anythink.core.config.AdRequestStore;
import com.anythink.interstitial.api.ATInterstitialAutoLoadListener;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Access to interstitial ad
 */
public class InterstitialAdWrapper extends BaseAdWrapper<ActivityHolder> {

    public static final String EMPTY = "";

    /**
     * Set while a delayed show is pending; further show calls are ignored meanwhile
     */
    private AtomicBoolean loadingFlag = new AtomicBoolean(false);
    /**
     * Full-screen cover shown during a delayed show; it is inflated once and reused, and both
     * showOverlay and the delayed show runnable detach it from its parent.
     */
    private View overlayView;
    /**
     * Reload task that onLoadError schedules and cancelRefresh cancels; when it runs it loads
     * again with request type 4 only if the placement still has a cached entry, and otherwise does
     * nothing.
     */
    public Task2 refreshTask = new Task2() {
        @Override
        public void run() {
            if (!isReady()) return;
            loadAd(SdkCore.getInstance().getActivityOrContext(), 4, null, null, null);
        }
    };

    /**
     * Private so that callers go through getInstance, which keeps one wrapper per placement in
     * CacheManager.
     */
    private InterstitialAdWrapper(Context context, String placementId) {
        super(context, placementId);
    }

    @Override
    public final void onAutoLoaded() {
        super.onAutoLoaded();

        // Auto-load listeners are told only when the cache really holds this placement after the
        // base class has handled the load.
        if (isReady()) {
            ATInterstitialAutoLoadListener listener = AutoLoadHolder.getInstance().autoLoadListener;
            if (listener != null) {
                listener.onInterstitialAutoLoaded(placementId);
            }
        }
    }

    @Override
    public final boolean isReady() {
        // Readiness here means only that CacheManager has an entry for this placement id; it does
        // not check the state of that entry.
        return CacheManager.getInstance().contains(placementId);
    }

    @Override
    public final void cancelRefresh() {
        HandlerScheduler.getInstance().cancel(refreshTask);
    }

    /**
     * Returns the cached wrapper for the placement, or creates and caches a new one. An entry of
     * another wrapper type under the same key is replaced, so the cast on return always succeeds.
     */
    public static InterstitialAdWrapper getInstance(Context context, String placementId) {
        BaseAdWrapper adWrapper = CacheManager.getInstance().get(placementId, BarcodeHelper.decode(""));
        if (adWrapper == null || !(adWrapper instanceof InterstitialAdWrapper)) {
            adWrapper = new InterstitialAdWrapper(context, placementId);
            CacheManager.getInstance().put(placementId, BarcodeHelper.decode(""), adWrapper);
        }
        return (InterstitialAdWrapper) adWrapper;
    }

    /**
     * Display interstitial ads
     */
    public final synchronized void show(final Activity activity, final String placementId, final ATInterstitialListener listener, final ATEventInterface event, final Map<String, Object> localMap) {

        // A delayed show is still pending, so this call returns without showing or loading
        // anything.
        if (loadingFlag.get()) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            return;
        }

        // The monotonic start time of this show; the delayed runnable subtracts it to report how
        // long the show took.
        final long requestId = SystemClock.elapsedRealtime();
        // Takes a ready ad for this activity; a null result or a non-interstitial adapter means
        // nothing can be shown now.
        final AdItem adItem = pollAd(activity, false, true, localMap);
        if (adItem == null || !(adItem.getAdapter() instanceof CustomInterstitialAdapter)) {
            // On a cache miss a load with request type 7 starts only if needsLoad allows it, and
            // the listener is not called.
            if (needsLoad(null)) {
                loadAd(SdkCore.getInstance().getActivityOrContext(), 7, null, null, localMap);
            }
            return;
        }

        recordShowAttempt(adItem);
        // Counts one more pending show on this ad item before the background work starts.
        adItem.setPendingCount(adItem.getPendingCount() + 1);

        // Delay in milliseconds before the ad is shown, taken from the ad source settings. Any
        // positive value sets the flag that blocks further show calls until the delayed runnable
        // clears it; at zero the flag is never set.
        final int delayShowTime = adItem.getAdapter().getUnitGroupInfo().getDelayShowTime();
        if (delayShowTime > 0) {
            loadingFlag.set(true);
        }

        // Tracking, winner bookkeeping and reporting run off the calling thread; the actual show
        // is posted back to the main thread.
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                final CustomInterstitialAdapter adapter = (CustomInterstitialAdapter) adItem.getAdapter();
                if (activity != null) {
                    // Points the adapter at the activity passed to this call before anything is
                    // shown.
                    adapter.refreshActivityContext(activity);
                }
                final AdInfo2 adInfo2 = adItem.getAdapter().getTrackingInfo();
                final long util_now = System.currentTimeMillis();

                if (adInfo2 != null) {
                    // Stamps the tracking info with the scene and a fresh key built from placement
                    // id, unit id and the current time, so each show gets its own key even for the
                    // same unit.
                    adInfo2.scene = placementId;
                    adInfo2.setKey(AdUtils.buildKey(adInfo2.getPlacementId(), adInfo2.getUnitId(), util_now));
                    TrackingInfoBuilder.recordLoadCounts(context, adInfo2);
                    TrackingInfoBuilder.applyExtras(localMap, adInfo2);
                }
                AdCacheManager.getInstance().onAdWinner(context, adItem);
                // Sends report type 13 with the tracking info and the ad source settings,
                // timestamped with the same time used in the key.
                ReportManager.getInstance(context).report(13, adInfo2, adItem.getAdapter().getUnitGroupInfo(), util_now);

                // Cover the screen until the delayed show runs
                if (delayShowTime > 0) {
                    // The overlay must be added on the main thread; it is posted before the
                    // delayed show, so it appears first.
                    SdkCore.getInstance().runOnMain(new Runnable() {
                        @Override
                        public void run() {
                            showOverlay(activity);
                        }
                    });
                }

                // With delayShowTime 0 the show is only posted to the main thread without waiting;
                // for example with 1500 it runs about 1.5 s later, while the overlay stays up.
                SdkCore.getInstance().runOnMainDelayed(new Runnable() {
                    @Override
                    public void run() {
                        adapter.setScenario(placementId);
                        IExHandler exHandler = SdkCore.getInstance().getExHandler();
                        if (exHandler != null) {
                            // A download listener is attached only when the SDK has an extra
                            // handler installed.
                            adapter.setAdDownloadListener(exHandler.createDownloadListener(adapter, null, event));
                        }

                        InterstitialListenerWrapper listenerWrapper = new InterstitialListenerWrapper(adapter, listener);
                        // Mixed-format type 0 goes through launchAdActivity and the SDK's own
                        // activity; any other value lets the adapter show itself, with callbacks
                        // routed through the same listener wrapper.
                        if (adapter.getMixedFormatAdType() == 0) {
                            launchAdActivity(activity, listenerWrapper, adItem.getBaseAd(), adInfo2, placementId);
                        } else {
                            adapter.internalShow(activity, null, new ShowCallbackWrapper(listenerWrapper));
                        }

                        AdInfo2 tracking = adapter.getTrackingInfo();
                        if (tracking != null) {
                            // Reports stat type 4 with the milliseconds since the show call
                            // started, so the figure includes the executor hop and any show delay.
                            ReportHelper.reportTrackingStats(
                                    BarcodeHelper.decode(""),
                                    tracking.getPlacementId(),
                                    tracking.getRequestId(),
                                    tracking.getUnitId(),
                                    tracking.getSessionId(),
                                    4,
                                    SystemClock.elapsedRealtime() - requestId);
                        }

                        // The overlay is removed and further shows are allowed again only on the
                        // path that set the flag. A later show call cannot run while the flag is
                        // set, because it returns early.
                        if (delayShowTime > 0 && loadingFlag.get()) {
                            if (overlayView != null && overlayView.getParent() != null) {
                                ((ViewGroup) overlayView.getParent()).removeView(overlayView);
                            }
                            loadingFlag.set(false);
                        }
                    }
                }, delayShowTime);
            }
        });
    }

    @Override
    public final BaseAdLoader createAdapter(ActivityHolder option) {
        // The loader is built from the context stored in the holder by loadAd, not from the
        // wrapper's own context.
        return new InterstitialAdLoader(option.getContext());
    }

    @Override
    public final String getFormat() {
        return BarcodeHelper.decode("");
    }

    @Override
    public final ATAdStatusInfo checkAdStatus(Context context, Map<String, Object> localMap) {
        // When nothing is loading and the base status says a load is needed, checking the status
        // also starts a load with request type 5.
        ATAdStatusInfo statusInfo = super.checkAdStatus(context, localMap);
        if (!isLoading() && needsLoad(statusInfo)) {
            loadAd(context, 5, null, null, localMap);
        }
        return statusInfo;
    }

    @Override
    public final void onLoadError(AdError adError) {
        super.onLoadError(adError);
        if (isReady()) {
            // Retry delay doubles with each retry, 2^retryCount seconds: retryCount 0 gives 1000
            // ms and 3 gives 8000 ms. It is scheduled only while the placement is ready.
            HandlerScheduler.getInstance().postDelayed(refreshTask, (long) Math.pow(2.0, retryCount) * 1000L, false);
            ATInterstitialAutoLoadListener listener = AutoLoadHolder.getInstance().autoLoadListener;
            if (listener != null) {
                listener.onInterstitialAutoLoadFail(placementId, adError);
            }
        }
    }

    /**
     * Load Ad
     */
    public final void loadAd(Context context, int type, LoadOptions localOptions, AdCallback callback, Map<String, Object> localMap) {

        // The request type, callback and extras travel to the loader in the holder. The context
        // argument goes into the holder, while startLoad itself gets the wrapper's context.
        ActivityHolder holder = new ActivityHolder();
        holder.setContext(context);
        holder.requestType = type;
        holder.callback = callback;
        holder.extras = localMap;
        super.startLoad(this.context, BarcodeHelper.decode(""), placementId, holder, localOptions);
    }

    private void launchAdActivity(Activity activity, final InterstitialListenerWrapper listenerWrapper, BaseAd baseAd, AdInfo2 adInfo2, String placementId) {
        // Only video ads can be shown in the SDK activity; anything else reports a video error to
        // the listener and shows nothing.
        if (baseAd == null || !(baseAd instanceof VideoAd)) {
            BarcodeHelper.decode("");
            BarcodeHelper.decode("");
            if (listenerWrapper != null) {
                listenerWrapper.onInterstitialAdVideoError("", BarcodeHelper.decode(""));
            }
            return;
        }

        VideoAdInfo videoAdInfo = new VideoAdInfo((VideoAd) baseAd);

        AdUnitInfo adUnitInfo = new AdUnitInfo((AdSourceRef) baseAd, adInfo2, Integer.parseInt(BarcodeHelper.decode("")));
        // One key joins the callback registration, the stored ad and the show parameters, so the
        // activity can find both the ad and its callbacks.
        final String key = BaseAdWrapper.buildCacheKey(adUnitInfo);
        CallbackRegistry.getInstance().register(key, new CallbackRegistry.Callback() {
            @Override
            public void onAdShow() {
                if (listenerWrapper != null) {
                    listenerWrapper.onInterstitialAdShow();
                }
            }

            @Override
            public void onAdClick(AdClickInfo adClickInfo) {
                if (listenerWrapper != null) {
                    listenerWrapper.onInterstitialAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                // Unregisters before telling the listener, so the registry entry for this key
                // lives only from show to close.
                CallbackRegistry.getInstance().unregister(key);
                if (listenerWrapper != null) {
                    listenerWrapper.onInterstitialAdClose();
                }
            }

            @Override
            public void onVideoAdPlaySkip() {

            }

            @Override
            public void onVideoAdPlayStart() {
                if (listenerWrapper != null) {
                    listenerWrapper.onInterstitialAdVideoStart();
                }
            }

            @Override
            public void onVideoAdPlayEnd() {
                if (listenerWrapper != null) {
                    listenerWrapper.onInterstitialAdVideoEnd();
                }
            }

            @Override
            public void onShowFailed(StringPair error) {
                if (listenerWrapper != null) {
                    // The pair's first and second values become the error code and message passed
                    // to the listener.
                    listenerWrapper.onInterstitialAdVideoError(error.getFirst(), error.getSecond());
                }
            }

            @Override
            public void onDeeplinkCallback(boolean success) {

            }
        });

        // The ad is stored under the same key for the activity to read; this file never removes
        // it.
        ShowParamStore.getInstance().put(key, baseAd);

        AdShowParams adShowParams = new AdShowParams();
        adShowParams.videoInfo = videoAdInfo;
        adShowParams.cacheKey = key;
        adShowParams.type = 3;
        adShowParams.unitInfo = adUnitInfo;

        adShowParams.orientation = DeviceInfo.getOrientation(activity);
        adShowParams.scene = placementId;

        // The activity is started from the given activity with the orientation read from it at
        // launch time.
        BaseATActivity.start(activity, adShowParams);
    }

    private void showOverlay(Activity activity) {
        // Without an activity there is nowhere to attach the cover, so no overlay is shown.
        if (activity == null) {
            return;
        }
        final AdConfig requestConfig = AdConfigResolver.resolve(AdRequestStore.forContext(context));
        final String placementTitle = requestConfig.getEndpointUrl();
        String placementDesc = requestConfig.getConfigUrl();

        if (overlayView == null) {
            // Inflated from the application context with no parent, and only once; later calls
            // reuse the view and refresh its contents.
            overlayView = LayoutInflater.from(activity.getApplicationContext()).inflate(NetworkStatus.getResourceId(activity, BarcodeHelper.decode(""), BarcodeHelper.decode("")), null);
        }

        overlayView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Consumes every touch, so taps on the cover never reach the activity underneath
                // while the show is pending.
                return true;
            }
        });

        ImageView iconView = (ImageView) overlayView.findViewById(NetworkStatus.getResourceId(activity, BarcodeHelper.decode(""), BarcodeHelper.decode("")));
        TextView titleView = (TextView) overlayView.findViewById(NetworkStatus.getResourceId(activity, BarcodeHelper.decode(""), BarcodeHelper.decode("")));
        // Limits the icon to between 30 dp and 90 dp on each side, and the image is scaled down
        // inside it without cropping.
        int minWidth = NetworkStatus.dpToPx(activity, 30.0F);
        iconView.setMinimumWidth(minWidth);
        iconView.setMinimumHeight(minWidth);

        int maxWidth = NetworkStatus.dpToPx(activity, 90.0F);
        iconView.setMaxWidth(maxWidth);
        iconView.setMaxHeight(maxWidth);
        iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

        final int placeholderResId = (NetworkStatus.getResourceId(activity, BarcodeHelper.decode(""), BarcodeHelper.decode("")));
        // With no image URL the placeholder resource is shown at once; otherwise the image loads
        // on its own and may arrive after the overlay is visible.
        if (TextUtils.isEmpty(placementTitle)) {
            iconView.setImageResource(placeholderResId);
        } else {
            // A weak reference, so a slow image load does not keep the icon view alive after the
            // overlay is gone.
            final WeakReference<ImageView> reference = new WeakReference(iconView);
            BitmapLoader.getInstance(activity.getApplicationContext()).load(new ImageRequest(3, placementTitle), new BitmapLoader.ImageCallback() {
                @Override
                public void onSuccess(String url, Bitmap bitmap) {
                    ImageView iconView = reference.get();
                    // Drops results for any other URL or for a view that has already been
                    // collected.
                    if (!TextUtils.equals(placementTitle, url) || iconView == null) return;
                    iconView.setImageBitmap(bitmap);
                }

                @Override
                public void onFail(String imageUrl, String errorMessage) {
                    BarcodeHelper.decode("").concat(String.valueOf(errorMessage));
                    ImageView iconView = reference.get();
                    if (!TextUtils.equals(placementTitle, imageUrl) || iconView == null) return;
                    // On a failed load for this URL the icon falls back to the same placeholder
                    // used when no URL is set.
                    iconView.setImageResource(placeholderResId);
                }
            });
        }

        if (!TextUtils.isEmpty(placementDesc)) {
            titleView.setText(placementDesc);
        } else {
            titleView.setText(NetworkStatus.getResourceId(activity, BarcodeHelper.decode(""), BarcodeHelper.decode("")));
        }
        // A view can have only one parent, so a reused overlay is detached from any earlier window
        // before it is added again.
        if (overlayView != null && overlayView.getParent() != null) {
            ((ViewGroup) overlayView.getParent()).removeView(overlayView);
        }

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ((ViewGroup) activity.getWindow().getDecorView()).addView(overlayView, layoutParams);
    }

}
