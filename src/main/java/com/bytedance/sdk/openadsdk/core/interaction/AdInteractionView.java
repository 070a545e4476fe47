/*
 * Handles a click on an ad view and turns it into tracking reports and a landing action. First,
 * the inherited touch handling gets a chance to consume the event. The click is then stamped on
 * the shared AdModel, and video-tracking clicks or impressions are reported according to the
 * clicked area. Interaction ads clicked on a video view go back to the superclass. Every other
 * click builds a click record, branches on the model's landing type, logs click events and
 * notifies the listener. The setters configure reporting, fallback logging, interaction skipping
 * and the weakly held video progress source before clicks arrive.
 */
package com.bytedance.sdk.openadsdk.core.interaction;

import logging.ErrorLogger;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.bytedance.sdk.component.utils.Logger2;
import com.bytedance.sdk.component.utils.NetworkUtils;
import com.bytedance.sdk.component.utils.ResourceUtils;
import com.bytedance.sdk.openadsdk.core.AdClickOpener;
import com.bytedance.sdk.openadsdk.core.AppContext;
import com.bytedance.sdk.openadsdk.core.model.AdModel;
import com.bytedance.sdk.openadsdk.core.model.AdUtils;
import com.bytedance.sdk.openadsdk.core.nativeexpress.NativeExpressView;
import com.bytedance.sdk.openadsdk.core.video.nativevideo.NativeVideoTsView;
import com.bytedance.sdk.openadsdk.device2.DeviceUtils;
import com.bytedance.sdk.openadsdk.device2.ScreenUtils;
import com.bytedance.sdk.openadsdk.event.AdEventLogger;
import com.com.bytedance.overseas.sdk.action.BaseAdAction;

import java.lang.ref.WeakReference;

import org.json.JSONObject;

/**
 * The fields below are read on every click and are expected to be set through the setters before
 * the view is clicked.
 */
public class AdInteractionView extends ViewTouchListener {


    /**
     * Gates most click logs, but the pre-open log for landing types 2 and 3 and both landing type
     * 5 logs are sent regardless of this flag.
     */
    private boolean reportEnabled = true;

    /**
     * Together with a non-null nativeAd, this flag triggers an extra click log before the opener
     * runs for landing types 2 and 3.
     */
    private boolean fallbackEnabled = false;

    /**
     * Held weakly so this listener does not keep the provider alive; once it is collected, clicks
     * report progress 0.
     */
    private WeakReference<VideoProgressProvider> videoProgressRef;

    /**
     * A value of 0 means not yet resolved: isInteractionAd fills it from the model's interaction
     * mode and keeps any non-zero value afterwards.
     */
    private int interactionType;

    /**
     * When true, interaction ads never take the superclass path in handleClick.
     */
    private boolean skipInteraction = false;

    public interface VideoProgressProvider {
        long getVideoProgress();
    }

    public AdInteractionView(@NonNull Context context, @NonNull AdModel model, @NonNull String tag, int source) {
        super(context, model, tag, source);
    }

    /**
     * Depth-first search over the hierarchy: returns true for a NativeVideoTsView or for one of
     * several resource ids. For a ViewGroup, it checks children in order and stops at the first
     * match; null or an unmatched leaf gives false.
     */
    private boolean containsVideoView(View view) {
        boolean result = false;
        if (view == null) {
            return result;
        } else if (view instanceof NativeVideoTsView) {
            Logger2.info(StringDecoder.decode(""),
                    StringDecoder.decode(""));
            result = true;
            return result;
        } else if (view.getId() == ResourceUtils.getId(context, StringDecoder.decode("")) || view.getId() == ResourceUtils.getId(context, StringDecoder.decode("")) || view.getId() == ResourceUtils.getId(context, StringDecoder.decode("")) || view.getId() == ResourceUtils.getId(context, StringDecoder.decode("")) || view.getId() == ResourceUtils.getId(context, StringDecoder.decode(""))) {
            Logger2.info(ErrorLogger.format("", "",
                    ""), StringDecoder.decode(""));
            result = true;
            return result;
        } else if (view.getId() == ResourceUtils.getId(context, StringDecoder.decode("")) || view.getId() == ResourceUtils.getId(context, StringDecoder.decode(""))) {
            Logger2.info(ErrorLogger.format("", "", ""),
                    StringDecoder.decode(""));
            result = true;
            return result;
        } else if (view instanceof ViewGroup) {
            boolean res = false;
            // Recursion depth equals the depth of the view hierarchy below the clicked view.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                res = containsVideoView(((ViewGroup) view).getChildAt(i));
                if (res) {
                    result = res;
                    break;
                }
            }
            return result;
        }
        return result;
    }

    /**
     * Maps the event tag to another tag by fixed string comparisons, and anything unmatched gives
     * an empty string. The argument must not be null, since equals is called on it and a null
     * would throw NullPointerException.
     */
    private String mapPageType(String pageType) {
        if (pageType.equals(StringDecoder.decode(""))) {
            return StringDecoder.decode("");
        }
        if (pageType.equals(StringDecoder.decode(""))) {
            return StringDecoder.decode("");
        }
        if (pageType.equals(StringDecoder.decode(""))) {
            return StringDecoder.decode("");
        }
        if (pageType.equals(StringDecoder.decode(""))) {
            return StringDecoder.decode("");
        }
        if (pageType.equals(StringDecoder.decode(""))) {
            return StringDecoder.decode("");
        }
        return "";
    }

    /**
     * True only for a video ad whose material type is 1.
     */
    private boolean isVideoMaterial() {
        return AdModel.isVideoAd(adModel)
                && adModel.getMaterialType() == 1;
    }

    /**
     * Express click listener instances are excluded from interaction handling by isInteractionAd.
     */
    private boolean isNativeExpress() {
        return this instanceof com.bytedance.sdk.openadsdk.core.nativeexpress.ExpressClickListener;
    }

    /**
     * True only for ad style 5 or 15 with interaction mode 1, 2 or 5. The exception is mode 5 on
     * video material when the network is allowed and nothing is playable or overlaid. For example,
     * with style 5, mode 5 and video material under download strategy 1: on Wi-Fi this gives
     * false, while on mobile data isNetworkAllowed fails and the result is true.
     */
    private boolean isInteractionAd() {
        if (adModel == null) {
            return false;
        }

        if (isNativeExpress()) {
            return false;
        }

        if (adModel.getAdStyle() != 5 && adModel.getAdStyle() != 15) {
            return false;
        }

        // If the model also reports 0, the mode is read again on each call.
        if (interactionType == 0) {
            interactionType = adModel.getInteractionMode();
        }

        Logger2.debug(StringDecoder.decode(""),
                StringDecoder.decode("") + !isPlayable() + StringDecoder.decode("") + isNetworkAllowed() + StringDecoder.decode("") + !isOverlayShown());

        if (interactionType == 5 && isVideoMaterial() && isNetworkAllowed() && !isPlayable() && !isOverlayShown()) {
            return false;
        }

        if (interactionType == 1
                || interactionType == 2
                || interactionType == 5) {
            return true;
        }

        return false;
    }

    @Override
    public void handleClick(final View view, float mDownX, float mDownY, float mUpX, float mUpY, final SparseArray<ClickTouchData.TouchPoint> clickTouchPoints, final boolean fromTouch) {
        // When handleTouch returns true for this type-2 event, none of the click bookkeeping below
        // runs.
        if (handleTouch(view, 2, mDownX, mDownY, mUpX, mUpY, clickTouchPoints, fromTouch)) return;

        adModel.clicked = true;

        // Both the monotonic elapsed time and the wall-clock time are stored, so the click can be
        // measured in either time base.
        adModel.clickElapsedTime = SystemClock.elapsedRealtime();
        adModel.clickTimeMillis = System.currentTimeMillis();
        // The mark is set only once; the landing type 4 branch later reads it together with the
        // reported state.
        if (!adModel.isClickMarked()) {
            adModel.setClickMarked(true);
        }
        if (adModel != null && AdModel.isVideoAd(adModel)) {
            AdEventLogger.logInteraction(adModel, tag, adModel.eventExtra);
        }
        if (adModel != null && adModel.hasVideoTracking()) {
            String tagFromTouch = StringDecoder.decode("");
            if (view != null) {
                // the clicked area is stored as a view tag
                Object obj = view.getTag(570425345);
                // Non-String tags are ignored, leaving the decoded default as the click area.
                if (obj instanceof String) {
                    tagFromTouch = (String) obj;
                }
            }
            adModel.getVideoTracking().setClickArea(tagFromTouch);
            // The first click area becomes this listener's tag only if none is set; getTag later
            // feeds recordClick.
            if (TextUtils.isEmpty(this.getTag())) {
                this.setTag(tagFromTouch);
            }
            // Progress stays 0 when no provider was set or it has been collected.
            long videoProgress = 0;
            if (videoProgressRef != null && videoProgressRef.get() != null) {
                videoProgress = videoProgressRef.get().getVideoProgress();
            }

            // Two specific areas report impressions on the primary or secondary tracker, each only
            // if that tracker exists. Any other area reports a click on the video tracker.
            if (StringDecoder.decode("").equals(tagFromTouch)) {
                if (adModel.getVideoTracking().getPrimaryTracker() != null) {
                    adModel.getVideoTracking().getPrimaryTracker().reportImpressions(videoProgress);
                }
            } else if (StringDecoder.decode("").equals(tagFromTouch)) {
                if (adModel.getVideoTracking().getSecondaryTracker() != null) {
                    adModel.getVideoTracking().getSecondaryTracker().reportImpressions(videoProgress);
                }
            } else {
                adModel.getVideoTracking().getVideoTracker().reportClick(videoProgress);
            }
        }

        // Interaction ads clicked on a video view are handed to the superclass and skip all
        // landing handling below.
        if (isInteractionAd() && containsVideoView(view) && !skipInteraction) {
            Logger2.debug(StringDecoder.decode(""), StringDecoder.decode(""));
            super.handleClick(view, mDownX, mDownY, mUpX, mUpY, clickTouchPoints, fromTouch);
            return;
        }

        Logger2.debug(StringDecoder.decode(""),
                StringDecoder.decode(""));
        // Falls back to the application context; if that is also null, the click ends without logs
        // or a listener call.
        if (context == null) {
            context = AppContext.getContext();
        }
        if (context == null) {
            return;
        }

        if (!canHandle(view, fromTouch)) {
            return;
        }

        // Defaults come from the view, but a present renderInfo overrides both the render type and
        // the extra JSON.
        int renderType = -1;
        JSONObject ext = NativeExpressView.getClickExtra(view);

        if (renderInfo != null) {
            renderType = renderInfo.renderType;
            ext = renderInfo.extJson;
        }

        long downTime = this.downTime;
        long upTime = this.upTime;

        // With a reference set, its referent is used even if collected, so primaryView may be
        // null.
        View primaryView = null;
        if (primaryRef == null) {
            primaryView = this.getPrimaryView();
        } else {
            primaryView = this.primaryRef.get();
        }
        View secondaryView = null;

        if (secondaryRef == null) {
            secondaryView = this.getSecondaryView();
        } else {
            secondaryView = this.secondaryRef.get();
        }

        // The resulting clickInfo is stored on the field and passed to every click log below.
        clickInfo = recordClick(mDownX, mDownY, mUpX, mUpY, clickTouchPoints, downTime, upTime, primaryView, secondaryView, this.getTag(), ScreenUtils.getDensity(context), ScreenUtils.getDensityDpi(context), ScreenUtils.getScaledDensity(context), renderType, ext);

        boolean openWlResult = false;

        int pageType = adModel.getLandingType();

        if (pageType == 2 || pageType == 3) {
            if (pageType == 3) {
                final String pkgName = adModel.getTargetUrl();
                if (!TextUtils.isEmpty(pkgName)) {
                    final String pkgPre = StringDecoder.decode("");
                    if (pkgName.contains(pkgPre)) {

                        // Takes the text starting four characters after where the marker begins;
                        // for example, a marker at index 10 gives substring(14).
                        final String pkgAfter = pkgName.substring(pkgName.indexOf(pkgPre) + 4);
                        // A successful app open logs, notifies the listener and returns early, so
                        // the generic opener is not used.
                        if (BaseAdAction.tryOpenApp(context, pkgName, pkgAfter, tag, adModel)) {
                            if (reportEnabled) {
                                AdEventLogger.logClick(context, StringDecoder.decode(""), adModel, clickInfo, this.tag, true, this.params, fromTouch ? 1 : 2);
                            }
                            if (listener != null) {
                                listener.onTouch(view, pageType);
                            }
                            return;
                        }
                    }
                }
            }
            if (this.nativeAd != null || fallbackEnabled) {
                AdEventLogger.logClick(context, StringDecoder.decode(""), adModel, clickInfo, this.tag, true, this.params, fromTouch ? 1 : 2);
            }
            // The video-click flag is set when the view is the video id or a NativeVideoTsView, or
            // when its tag under a resource id is Boolean true. Any exception here is swallowed,
            // such as unboxing a missing tag, and the flag then stays false.
            try {
                if (view != null && (view.getId() == ResourceUtils.getId(context, StringDecoder.decode("")) || view instanceof NativeVideoTsView)) {
                    AdClickOpener.setVideoClick(true);
                } else if ((Boolean) view.getTag(ResourceUtils.getId(com.bytedance.sdk.openadsdk.core.AppContext.getContext(), StringDecoder.decode("")))) {
                    AdClickOpener.setVideoClick(true);
                }
            } catch (Exception ignored) {
            }
            openWlResult = AdClickOpener.open(context, adModel, adType, nativeAd, extra, tag, adAction, true);

            // Reset right after opening so the next click starts with the flag cleared.
            AdClickOpener.setVideoClick(false);
            if (reportEnabled) {
                AdEventLogger.logClick(context, StringDecoder.decode(""), adModel, clickInfo, this.tag, openWlResult, this.params, fromTouch ? 1 : 2);
            }
        } else if (pageType == 4) {
            // Opens directly only when the model allows it and a nativeAd or extra exists;
            // otherwise the ad action handles the click.
            if (AdUtils.canOpenDirectly(adModel) && (nativeAd != null || extra != null)) {
                openWlResult = AdClickOpener.open(context, adModel, adType, nativeAd, extra, tag, adAction, true);

                if (reportEnabled) {
                    AdEventLogger.logClick(context, StringDecoder.decode(""), adModel, clickInfo, this.tag, openWlResult, this.params, fromTouch ? 1 : 2);
                }
            } else if (adAction != null) {
                adAction.performClick();

                {
                    // For a marked but unreported click, a parameter is set to 1 on the first
                    // click and 2 otherwise, before the pending report is cleared.
                    if (adModel.isClickMarked() && !adModel.isReported()) {
                        if (adModel.isFirstClick()) {
                            params.put(StringDecoder.decode(""), 1);
                        } else {
                            params.put(StringDecoder.decode(""), 2);
                        }

                        adModel.setPendingReport(false);
                    }

                    if (reportEnabled) {
                        AdEventLogger.logClick(context, StringDecoder.decode(""), adModel, clickInfo, this.tag, true, this.params, fromTouch ? 1 : 2);
                    }
                }
            }
        } else if (pageType == 5) {
            // The mapped-tag log is sent only for a non-empty mapping. The URL is then opened
            // through the view's context, so view must be non-null here, and the result is always
            // logged.
            String eventTag = mapPageType(this.tag);
            if (!TextUtils.isEmpty(eventTag)) {
                AdEventLogger.logClick(context, StringDecoder.decode(""), adModel, clickInfo, eventTag, true, this.params, fromTouch ? 1 : 2);
            }
            openWlResult = DeviceUtils.openUrl(view.getContext(), adModel.getOpenUrl());
            AdEventLogger.logClick(context, StringDecoder.decode(""),
                    adModel, clickInfo, this.tag, openWlResult, this.params, fromTouch ? 1 : 2);
        } else {
            // unsupported landing types are reported to the listener as -1
            pageType = -1;
        }

        // Receives the landing type handled, or -1; the app-open success path has already notified
        // and returned.
        if (listener != null) {
            listener.onTouch(view, pageType);
        }
    }

    public void setVideoProgressProvider(VideoProgressProvider provider) {
        this.videoProgressRef = new WeakReference<>(provider);
    }

    public void setReportEnabled(boolean reportEnabled) {
        this.reportEnabled = reportEnabled;
    }

    /**
     * Without a model, the network is always allowed. Strategy 3 never allows it, 2 allows 4G,
     * Wi-Fi or 5G, 1 allows Wi-Fi only and 5 allows Wi-Fi or 5G; any other value allows it. For
     * example, strategy 5 on 4G gives false.
     */
    public boolean isNetworkAllowed() {
        if (adModel == null) {
            return true;
        }

        int downloadAuthorizationConfig = adModel.getDownloadAuthConfig();
        int localStrategy = AppContext.getSettings().getDownloadStrategy(downloadAuthorizationConfig);
        int usableNetWorkState = NetworkUtils.getNetworkType(com.bytedance.sdk.openadsdk.core.AppContext.getContext());

        switch (localStrategy) {
            case 3: {
                return false;
            }
            case 2: {
                return DeviceUtils.isMobile4G(usableNetWorkState)
                        || DeviceUtils.isWifi(usableNetWorkState)
                        || DeviceUtils.isMobile5G(usableNetWorkState);
            }
            case 1: {
                return DeviceUtils.isWifi(usableNetWorkState);
            }
            case 5: {
                return DeviceUtils.isWifi(usableNetWorkState)
                        || DeviceUtils.isMobile5G(usableNetWorkState);
            }
        }
        return true;
    }

    public void setFallbackEnabled(boolean mFallbackEnabled) {
        this.fallbackEnabled = mFallbackEnabled;
    }

    /**
     * Always false in this class, so the not-playable condition in isInteractionAd always holds
     * here.
     */
    public boolean isPlayable() {
        return false;
    }

    public void setSkipInteraction(boolean skipInteraction) {
        this.skipInteraction = skipInteraction;
    }

    /**
     * Always false in this class, so the no-overlay condition in isInteractionAd always holds
     * here.
     */
    public boolean isOverlayShown() {
        return false;
    }
}
