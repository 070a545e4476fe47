/*
 * Runs one splash ad: a seconds countdown, a skip or close control, show and dismiss callbacks,
 * and the impression reports for the bound campaign. The constructor loads the label strings,
 * builds the default countdown TextView, and creates two objects: a main-thread Handler and the
 * bridge listener that the web page's JS bridge calls. Callers should set the listener, the
 * countdown seconds, the skip flag and an optional close view before bindCampaign, because
 * bindCampaign copies them into the JS bridge and picks the close control from them. bindCampaign
 * then shows the view, calls showSplash once the view is actually visible, and starts the
 * once-per-second ticks. The ticks end in releaseAll, which fires onDismiss and clears every
 * pending message; releaseAll also runs on a skip click or when the page asks to close.
 */
package com.anythink.expressad.splash.cache;

import app.datamatrix.BarcodeHelper.StringDecoder;
import util.DensityUtil;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.report2.VisibilityChecker;
import com.anythink.core.common.report2.visibility.VisibilityTracker;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.cache.CacheStore;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.foundation.util.ResourceUtils;
import com.anythink.expressad.foundation.view.FeedBackManager;
import com.anythink.expressad.net.AdShowController;
import com.anythink.expressad.cache.CacheManager;
import com.anythink.expressad.splash.frequency.FrequencyCap;
import com.anythink.expressad.splash.frequency.SplashBridgeListener;
import com.anythink.expressad.splash.js.SplashJSBridgeImpl;
import com.anythink.expressad.splash.js.SplashJsUtils;
import com.anythink.expressad.splash.view.ATSplashView;

import java.util.ArrayList;
import java.util.List;

public final class SplashController {
    /**
     * Only read, through getErrorPrefix and a few catch blocks; the error text sent to the
     * listener is built separately in notifyErrorMessage.
     */
    private String errorPrefix = StringDecoder.decode("");

    /**
     * Seconds left. Message 1 decrements it, the JS bridge can overwrite it, and a skip click sets
     * it to -1. pause, resume and suspendCountdown only touch the ticks while it is above zero.
     */
    private int    countdown    = 5;

    /**
     * Bound to the main looper, so every tick and countdown update runs on the UI thread.
     */
    public Handler handler;

    /**
     * Receives onAdLoaded, onShowSuccess, onShowFailed and onDismiss. releaseAll nulls it right
     * after onDismiss, so later releases do not report the dismissal again.
     */
    private FrequencyCap listener;

    private ATSplashView splashView;

    /**
     * Set by suspendCountdown and cleared only by resumeCountdown; while it is true, resume() does
     * nothing.
     */
    private boolean     suspended;

    /**
     * Decides whether a click on the close control dismisses the ad, and which label format
     * updateCountDownText uses.
     */
    private boolean allowSkip;

    /**
     * Close view supplied by the caller; when it is null, bindCampaign uses countdownView as the
     * close control instead.
     */
    private View closeView;

    /**
     * Set by releaseAll; a pending tick that still arrives after that is ignored.
     */
    private boolean destroyed = false;

    private TextView countdownView;

    private String currentText = "";

    /**
     * Clicks do nothing unless skipping is allowed. A skip dismisses first, then pushes -1 to the
     * view and the bridge; updateCountdown stores that -1 in countdown.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View v) {
            if (SplashController.this.allowSkip) {
                SplashController.this.releaseAll();
                SplashController.this.updateCountdown(-1);
            }
        }
    };
    private AdShowController               adManager;
    private CampaignInfo                   campaign;
    private String                         countdownSuffix;
    private SplashBridgeListener           bridgeListener;
    /**
     * Scratch state handed to VisibilityChecker on every tick.
     */
    private VisibilityTracker.State        visibilityState;
    private Context                        context;
    private String                         skipTextSuffix;
    private String                         unitId;
    private String                         requestId;
    private String                         skipTextPrefix;
    /**
     * Lets showSplash run its show and report steps only once, even though two delayed runnables
     * may call it.
     */
    private boolean                        showing;
    /**
     * Reused buffer that isViewVisible fills through getGlobalVisibleRect.
     */
    public  Rect                           visibleRect;

    public SplashController(Context context, String requestId, String unitId) {
        this.visibilityState = new VisibilityTracker.State();
        this.skipTextPrefix = "";
        this.skipTextSuffix = "";
        this.countdownSuffix = "";
        this.unitId = unitId;
        this.requestId = requestId;
        this.context = context;
        // The three label resources are first resolved against the application context; the SDK
        // context can replace them below.
        int resourceId =
                ResourceUtils.getIdentifier(this.context.getApplicationContext(), StringDecoder.decode(""), StringDecoder.decode(""));
        int skipPrefix =
                ResourceUtils.getIdentifier(this.context.getApplicationContext(), StringDecoder.decode(""), StringDecoder.decode(""));
        int resourceId2 =
                ResourceUtils.getIdentifier(this.context.getApplicationContext(), StringDecoder.decode(""), StringDecoder.decode(""));
        this.skipTextPrefix = this.context.getResources().getString(resourceId);
        this.countdownSuffix = this.context.getResources().getString(skipPrefix);
        this.skipTextSuffix = this.context.getResources().getString(resourceId2);
        // countdownView is always null during construction, so this block always builds the
        // default countdown control.
        if (this.countdownView == null) {
            this.countdownView = new TextView(context);
            // Gravity value 1 is CENTER_HORIZONTAL.
            this.countdownView.setGravity(1);
            this.countdownView.setTextIsSelectable(false);
            this.countdownView
                    .setPadding(ExpressUtils.dp2px(context, 5.0f), ExpressUtils.dp2px(context, 5.0f), ExpressUtils.dp2px(context, 5.0f),
                                ExpressUtils.dp2px(context, 5.0f));
            // A freshly created TextView has no layout params, so the 100 x 50 dp fallback is what
            // gets applied.
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.countdownView.getLayoutParams();
            if (params == null) {
                params = new RelativeLayout.LayoutParams(ExpressUtils.dp2px(context, 100.0f), ExpressUtils.dp2px(context, 50.0f));
            }
            this.countdownView.setLayoutParams(params);
            // When the SDK context is available, its package supplies the labels, the background
            // and the text color. Without it, the application-context strings stay and the view
            // keeps its default styling.
            Context sdkContext = SdkCore.getInstance().getContext();
            if (sdkContext != null) {
                String packageName = SdkConfig.getInstance().getPackageName();
                int identifier = sdkContext.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), packageName);
                int identifier2 = sdkContext.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), packageName);
                int identifier3 = sdkContext.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), packageName);
                String string = sdkContext.getResources().getString(identifier);
                this.skipTextPrefix = string;
                // One lookup fills both the countdown suffix and currentText.
                this.currentText = this.countdownSuffix = sdkContext.getResources().getString(identifier2);
                this.skipTextSuffix = sdkContext.getResources().getString(identifier3);
                countdownView.setBackgroundResource(
                        sdkContext.getResources()
                                .getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), SdkConfig.getInstance().getPackageName()));
                this.countdownView.setTextColor(sdkContext.getResources().getColor(
                        sdkContext.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), packageName)));
            }
        }
        // what 1: one countdown tick per second while visible; what 2: delayed web view check
        this.handler = new Handler(Looper.getMainLooper()) {
            @Override
            public final void handleMessage(@NonNull Message message) {
                super.handleMessage(message);
                switch (message.what) {
                    case 1:
                        // Tick trace with countdown 5 while visible: the ticks show 4, 3, 2, 1, 0,
                        // and the sixth tick finds 0 and releases the ad, about six visible
                        // seconds after start.
                        if (!SplashController.this.destroyed) {
                            if (VisibilityChecker.isViewVisible(SplashController.this.splashView, SplashController.this.visibilityState)) {
                                if (SplashController.this.countdown > 0) {
                                    SplashController.this.countdown--;
                                    SplashController.this.updateCountdown(SplashController.this.countdown);
                                    // The pending tick is removed before re-posting, so only one
                                    // tick is ever queued and repeated arming cannot speed up the
                                    // countdown.
                                    SplashController.this.handler.removeMessages(1);
                                    sendEmptyMessageDelayed(1, 1000);
                                    return;
                                }
                                SplashController.this.releaseAll();
                                return;
                            }
                            // While the view is hidden, the handler keeps polling once a second
                            // without decrementing, so only visible seconds count down.
                            SplashController.this.handler.removeMessages(1);
                            sendEmptyMessageDelayed(1, 1000);
                            return;
                        }
                        return;
                    case 2:
                        // Only acts for a web-view campaign that still has a splash view.
                        if (SplashController.this.campaign != null && SplashController.this.campaign.usesWebView() && SplashController.this.splashView != null) {
                            SplashController.this.splashView.getSplashWebview();
                            return;
                        }
                        return;
                    default:
                        return;
                }
            }
        };
        // Callbacks from the page's JS bridge; bindCampaign hands this object to
        // SplashJSBridgeImpl.
        this.bridgeListener = new SplashBridgeListener() {
            @Override
            public final void onClose() {
                SplashController.this.releaseAll();
            }

            @Override
            public final void onClickUrl(String url) {
                // An empty URL forwards the bound campaign unchanged. Otherwise the URL goes onto
                // the object rebuilt by a serialize/deserialize round trip, not onto
                // this.campaign, and that object goes through onCampaignLoaded. Exceptions are
                // swallowed.
                try {
                    if (SplashController.this.listener != null) {
                        if (TextUtils.isEmpty(url)) {
                            SplashController.this.listener.onAdLoaded(SplashController.this.campaign);
                            return;
                        }
                        CampaignInfo clickCampaign = CampaignInfo.deserialize(CampaignInfo.serialize(SplashController.this.campaign));
                        clickCampaign.setClickUrl(url);
                        onCampaignLoaded(clickCampaign);
                    }
                } catch (Exception e) {
                    String unused = SplashController.this.errorPrefix;
                    e.getMessage();
                }
            }

            @Override
            public final void toggleCountdown(int type, int value) {
                // Type 1 stops the ticks and type 2 restarts them from value seconds; any other
                // type is ignored.
                if (type == 1) {
                    SplashController.this.handler.removeMessages(1);
                }
                if (type == 2) {
                    SplashController.this.countdown = value;
                    SplashController.this.handler.removeMessages(1);
                    SplashController.this.handler.sendEmptyMessageDelayed(1, 1000);
                }
            }

            @Override
            public final void onReady() {
            }

            @Override
            public final void resetCountdown(int countDownS) {
                String unused = SplashController.this.errorPrefix;
                // Replaces the remaining seconds and restarts ticking with a full one-second
                // delay.
                SplashController.this.countdown = countDownS;
                SplashController.this.handler.removeMessages(1);
                SplashController.this.handler.sendEmptyMessageDelayed(1, 1000);
            }

            @Override
            public final void onFinish() {
                SplashController.this.releaseAll();
            }

            @Override
            public final void changeCloseBtnState(int state) {
                if (SplashController.this.splashView != null) {
                    SplashController.this.splashView.changeCloseBtnState(state);
                }
            }

            @Override
            public final void onClickCampaign(CampaignInfo campaignInfo) {
                onCampaignLoaded(campaignInfo);
            }

            @Override
            public final void onError(String message) {
                SplashController.this.notifyErrorMessage(message);
            }

            @Override
            public final void pauseCountdown(boolean pause) {
                // Passing false does not restart ticking; that needs resetCountdown,
                // toggleCountdown type 2 or resume.
                if (pause) {
                    SplashController.this.handler.removeMessages(1);
                }
            }
        };
        this.visibleRect = new Rect();
    }

    /**
     * Static accessor used by WebViewEventListener.
     */
    public static String getErrorPrefix(SplashController controller) {
        return controller.errorPrefix;
    }

    /**
     * Static accessor that WebViewEventListener uses to reach the splash web view.
     */
    public static ATSplashView getSplashView(SplashController controller) {
        return controller.splashView;
    }

    /**
     * Installs the callback receiver; showSplash and the dismiss paths report to whatever is set
     * at that moment.
     */
    public final void setPrivacyDummy(FrequencyCap frequencyCap) {
        this.listener = frequencyCap;
    }

    public final String getCampaignId() {
        // Returns "" when there is no campaign or its id is null.
        return (this.campaign == null || this.campaign.getId() == null) ? "" : this.campaign.getId();
    }

    public final void pause() {
        // Stops ticking but keeps countdown. If countdown is already 0, a pending tick is left in
        // place and will still release the ad.
        if (this.countdown > 0 && this.handler != null) {
            this.handler.removeMessages(1);
        }
        if (this.splashView != null) {
            this.splashView.onPause();
            WindVaneWebView webView = this.splashView.getSplashWebview();
            if (webView != null && !webView.isDestroyed()) {
                SplashJsUtils.sendEventToH5(webView, StringDecoder.decode(""), "");
            }
        }
    }

    /**
     * Takes effect on the JS bridge only when called before bindCampaign, which copies the value
     * there.
     */
    public final void setCountdownSeconds(int timeInS) {
        this.countdown = timeInS;
    }

    /**
     * Passing null clears the custom close view, so bindCampaign falls back to countdownView.
     */
    public final void setCloseView(ViewGroup view) {
        if (view != null) {
            view.setOnClickListener(this.clickListener);
        }
        this.closeView = view;
    }

    public final void resume() {
        // Does nothing while suspended or while FeedBackManager.initialized is set. Re-arming
        // waits a full second, so any partial second from before the pause is lost.
        if (!this.suspended && !FeedBackManager.initialized) {
            if (this.countdown > 0 && this.handler != null) {
                this.handler.removeMessages(1);
                this.handler.sendEmptyMessageDelayed(1, 1000);
            }
            if (this.splashView != null) {
                this.splashView.onResume();
                WindVaneWebView webView = this.splashView.getSplashWebview();
                if (webView != null && !webView.isDestroyed()) {
                    SplashJsUtils.sendEventToH5(webView, StringDecoder.decode(""), "");
                }
            }
        }
    }

    /**
     * Handed out so a caller can wire the same callbacks into another bridge.
     */
    public final SplashBridgeListener getBridgeListener() {
        return this.bridgeListener;
    }

    public final void bindCampaign(CampaignInfo campaign, ATSplashView view) {
        boolean atpk = false;
        // Re-applies the current skip flag so that currentText matches it before the bridge reads
        // the flag.
        setAllowSkip(this.allowSkip);
        this.campaign = campaign;
        this.splashView = view;
        SplashJSBridgeImpl bridgeImpl = this.splashView.getSplashJSBridgeImpl();
        // A bridge already attached to the view is reused; otherwise a new one is built around a
        // single-campaign list.
        if (bridgeImpl == null) {
            bridgeImpl = new SplashJSBridgeImpl(this.splashView.getContext(), this.requestId, this.unitId);
            ArrayList<CampaignInfo> campaigns = new ArrayList<>();
            campaigns.add(campaign);
            bridgeImpl.setCampaignList(campaigns);
        }
        bridgeImpl.setCountdownS(this.countdown);
        // The bridge takes the skip flag as 1 or 0.
        bridgeImpl.setAllowSkip(this.allowSkip ? 1 : 0);
        bridgeImpl.setSplashBridgeListener(this.bridgeListener);
        this.splashView.setSplashJSBridgeImpl(bridgeImpl);
        // Preview campaigns have their close control hidden, whichever control is used.
        if (campaign.isPreview()) {
            atpk = true;
        }
        if (this.closeView == null) {
            if (atpk) {
                this.countdownView.setVisibility(View.GONE);
            }
            // The default control has to show text before it is attached, because nothing else
            // sets it until the first tick.
            updateCountDownText();
            bindCloseClick(this.countdownView);
            this.splashView.setCloseView(this.countdownView);
        } else {
            if (atpk) {
                this.closeView.setVisibility(View.GONE);
            }
            bindCloseClick(this.closeView);
            this.splashView.setCloseView(this.closeView);
        }
        this.splashView.show();
        if (this.campaign != null && this.campaign.usesWebView()) {
            this.splashView.getSplashWebview();
        }
        // Two paths lead to showSplash: the attach callback and the immediate post, each delayed
        // 30 ms and each checking visibility first. Whichever finds the view visible first calls
        // showSplash, and the showing flag stops the other from repeating it.
        this.splashView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public final void onViewAttachedToWindow(View v) {
                SdkCore.getInstance().runOnMainDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        if (SplashController.this.isViewVisible(SplashController.this.splashView)) {
                            SplashController.this.showSplash();
                        }
                    }
                }, 30);
            }

            @Override
            public final void onViewDetachedFromWindow(View v) {
            }
        });
        SdkCore.getInstance().runOnMainDelayed(new Runnable() {
            @Override
            public final void run() {
                if (SplashController.this.isViewVisible(SplashController.this.splashView)) {
                    SplashController.this.showSplash();
                }
            }
        }, 30);
        ServerException.setExtraData(this.campaign.getExtraData());
        // Clears any old tick and starts the first one a second from now; message 2 is scheduled
        // for the same time.
        this.handler.removeMessages(1);
        this.handler.sendEmptyMessageDelayed(1, 1000);
        this.handler.sendEmptyMessageDelayed(2, 1000);
        // The feedback button is added only when the feedback config check passes and the view is
        // not dynamic.
        if (FeedBackManager.getInstance().checkConfig() && !this.splashView.isDynamicView()) {
            FeedBackManager.getInstance().setCallback(this.unitId, new WebViewEventListener(this));
            View fv = FeedBackManager.getInstance().getFeedBackButton(this.unitId);
            if (fv != null) {
                RelativeLayout.LayoutParams layoutParams = null;
                try {
                    // Params of another layout type fail the cast and leave layoutParams null, so
                    // the default feedback size is used.
                    layoutParams = (RelativeLayout.LayoutParams) fv.getLayoutParams();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (layoutParams == null) {
                    layoutParams = new RelativeLayout.LayoutParams(FeedBackManager.defaultWidth, FeedBackManager.defaultHeight);
                }
                layoutParams.topMargin = DensityUtil.dpToPx(10.0f);
                layoutParams.leftMargin = DensityUtil.dpToPx(10.0f);
                // A view can have only one parent, so the button is detached from any previous one
                // before addView.
                ViewGroup dad = (ViewGroup) fv.getParent();
                if (dad != null) {
                    dad.removeView(fv);
                }
                this.splashView.addView(fv, layoutParams);
            }
            this.campaign.setUnitId(this.unitId);
            FeedBackManager.getInstance().setCampaign(this.unitId, this.campaign);
        }
    }

    /**
     * Same feedback setup as the end of bindCampaign; it needs splashView and campaign to be set
     * already.
     */
    private void setupFeedback() {
        if (!FeedBackManager.getInstance().checkConfig()) {
            return;
        }
        if (this.splashView.isDynamicView()) {
            return;
        }
        FeedBackManager.getInstance().setCallback(this.unitId, new WebViewEventListener(this));
        View fv = FeedBackManager.getInstance().getFeedBackButton(this.unitId);
        if (fv != null) {
            RelativeLayout.LayoutParams layoutParams = null;
            try {
                layoutParams = (RelativeLayout.LayoutParams) fv.getLayoutParams();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (layoutParams == null) {
                layoutParams = new RelativeLayout.LayoutParams(FeedBackManager.defaultWidth, FeedBackManager.defaultHeight);
            }
            layoutParams.topMargin = DensityUtil.dpToPx(10.0f);
            layoutParams.leftMargin = DensityUtil.dpToPx(10.0f);
            ViewGroup dad = (ViewGroup) fv.getParent();
            if (dad != null) {
                dad.removeView(fv);
            }
            this.splashView.addView(fv, layoutParams);
        }
        this.campaign.setUnitId(this.unitId);
        FeedBackManager.getInstance().setCampaign(this.unitId, this.campaign);
    }

    /**
     * Reports the extra impression URL, then the impression URLs, then the view URLs. It then
     * marks the campaign reported and stores it in CacheStore under unitId.
     */
    private void trackCampaignClick(CampaignInfo campaignInfo) {
        trackCampaignExtraUrl(campaignInfo, SdkCore.getInstance().getContext(), this.unitId);
        trackCampaignClick(campaignInfo, SdkCore.getInstance().getContext(), this.unitId);
        trackImpressionUrls(campaignInfo, SdkCore.getInstance().getContext(), this.unitId);
        campaignInfo.setReported(true);
        CacheStore.addEntry(this.unitId, campaignInfo, StringDecoder.decode(""));
    }

    /**
     * Same reports as above in a different order, but skipped entirely for preview campaigns.
     */
    private void reportImpression(CampaignInfo campaignInfo) {
        if (!campaignInfo.isPreview()) {
            trackCampaignClick(campaignInfo, SdkCore.getInstance().getContext(), this.unitId);
            campaignInfo.setReported(true);
            CacheStore.addEntry(this.unitId, campaignInfo, StringDecoder.decode(""));
            trackCampaignExtraUrl(campaignInfo, SdkCore.getInstance().getContext(), this.unitId);
            trackImpressionUrls(campaignInfo, SdkCore.getInstance().getContext(), this.unitId);
        }
    }

    private void notifyCampaign(CampaignInfo campaignInfo) {
        if (this.listener != null) {
            this.listener.onAdLoaded(campaignInfo);
        }
    }

    /**
     * Sets the SDK context, reports the campaign's impression URL if there is one, and reports the
     * tracking impression list only when unitId is non-empty and that list exists.
     */
    private static void trackCampaignClick(CampaignInfo campaign, Context context,
                                  String unitId) {
        SdkConfig.getInstance().setContext(context);
        if (!TextUtils.isEmpty(campaign.getImpressionUrl())) {
            AdShowController.reportUrl(context, campaign, unitId, campaign.getImpressionUrl(), false, true, CacheManager.TYPE_IMPRESSION);
        }
        if (!TextUtils.isEmpty(unitId) && campaign.getTracking() != null && campaign.getTracking().getImpression() != null) {
            AdShowController.reportTrackingUrl(context, campaign, unitId, campaign.getTracking().getImpression(), false);
        }
    }

    private static void trackCampaignExtraUrl(CampaignInfo campaign, Context context,
                                     String unitId) {
        // Any failure is swallowed, so an extra-URL error never blocks the other reports.
        try {
            if (campaign != null && !TextUtils.isEmpty(campaign.getExtraImpressionUrl())) {
                AdShowController.reportUrl(context, campaign, unitId, campaign.getExtraImpressionUrl(), false, true, CacheManager.TYPE_EXTRA_IMPRESSION);
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    private static void trackImpressionUrls(CampaignInfo campaign, Context context,
                                   String unitId) {
        if (campaign != null) {
            try {
                List<String> urls = campaign.getViewUrls();
                // Each view URL is reported in order; an exception stops the remaining URLs
                // silently.
                if (urls != null && urls.size() > 0) {
                    for (String url : urls) {
                        AdShowController.reportTrackingUrl(context, campaign, unitId, url, true);
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    private void releaseAll() {
        try {
            // destroyed is set first, so a tick already dequeued stops acting even before the
            // messages are cleared.
            this.destroyed = true;
            if (this.listener != null) {
                this.listener.onDismiss();
                this.listener = null;
            }
            this.showing = false;
            if (this.splashView != null) {
                this.splashView.getSplashWebview();
            }
            if (this.handler != null) {
                // Passing null removes every tick and the delayed message 2.
                this.handler.removeCallbacksAndMessages(null);
            }
        } catch (Throwable th) {
        }
    }

    private synchronized void showSplash() {
        // showing is set before the checks, so a show that fails because the activity is finishing
        // is never retried.
        if (this.campaign != null && !this.showing) {
            this.showing = true;
            if (this.listener != null && this.splashView != null) {
                boolean isfinish = false;
                // Only an Activity context can be checked for finishing; any other context counts
                // as showable.
                if (this.context != null && this.context instanceof Activity && ((Activity) this.context).isFinishing()) {
                    isfinish = true;
                }
                if (isfinish) {
                    this.listener.onShowFailed(StringDecoder.decode(""));
                    return;
                }
                this.listener.onShowSuccess();
            }
            // Reporting is skipped entirely when the campaign disables it, and it still runs when
            // there is no listener.
            if (!this.campaign.isReportDisabled()) {
                // Non-dynamic views skip reporting for preview campaigns; the dynamic branch below
                // reports them too.
                if (!this.splashView.isDynamicView()) {
                    if (!this.campaign.isPreview()) {
                        trackCampaignClick(this.campaign, SdkCore.getInstance().getContext(), this.unitId);
                        CampaignInfo campaignInfo = this.campaign;
                        campaignInfo.setReported(true);
                        CacheStore.addEntry(this.unitId, this.campaign, StringDecoder.decode(""));
                        trackCampaignExtraUrl(this.campaign, SdkCore.getInstance().getContext(), this.unitId);
                        trackImpressionUrls(this.campaign, SdkCore.getInstance().getContext(), this.unitId);
                    }
                    return;
                }
                trackCampaignExtraUrl(this.campaign, SdkCore.getInstance().getContext(), this.unitId);
                trackCampaignClick(this.campaign, SdkCore.getInstance().getContext(), this.unitId);
                trackImpressionUrls(this.campaign, SdkCore.getInstance().getContext(), this.unitId);
                CampaignInfo campaignInfo2 = this.campaign;
                campaignInfo2.setReported(true);
                CacheStore.addEntry(this.unitId, this.campaign, StringDecoder.decode(""));
            }
        }
    }

    private void suspendCountdown() {
        // Unlike pause, this sets suspended, which blocks resume(); only resumeCountdown restarts
        // the ticks.
        this.suspended = true;
        if (this.countdown > 0 && this.handler != null) {
            this.handler.removeMessages(1);
        }
        if (this.splashView != null) {
            WindVaneWebView wv = this.splashView.getSplashWebview();
            if (wv != null && !wv.isDestroyed()) {
                SplashJsUtils.sendEventToH5(wv, StringDecoder.decode(""), "");
            }
        }
    }

    private void resumeCountdown() {
        // Clears suspended so later resume() calls work again, and re-arms the ticks if seconds
        // remain.
        this.suspended = false;
        if (this.countdown > 0 && this.handler != null) {
            this.handler.removeMessages(1);
            this.handler.sendEmptyMessageDelayed(1, 1000);
        }
        if (this.splashView != null) {
            WindVaneWebView wv = this.splashView.getSplashWebview();
            if (wv != null && !wv.isDestroyed()) {
                SplashJsUtils.sendEventToH5(wv, StringDecoder.decode(""), "");
            }
        }
    }

    /**
     * Drops the callbacks, destroys the splash view and releases the feedback entry for unitId;
     * the handler's messages are cleared only by releaseAll.
     */
    public final void destroy() {
        if (this.listener != null) {
            this.listener = null;
        }
        if (this.bridgeListener != null) {
            this.bridgeListener = null;
        }
        if (this.clickListener != null) {
            this.clickListener = null;
        }
        if (this.splashView != null) {
            this.splashView.destroy();
        }
        FeedBackManager.getInstance().release(this.unitId);
    }

    private void bindCloseClick(View view) {
        if (view != null) {
            view.setOnClickListener(this.clickListener);
        }
    }

    private void updateCountDownText() {
        String text;
        // Example with countdown 3: when skipping is allowed the label is skipTextPrefix + "3" +
        // skipTextSuffix, otherwise it is "3" + countdownSuffix.
        if (this.allowSkip) {
            text = this.skipTextPrefix + this.countdown + this.skipTextSuffix;
        } else {
            text = this.countdown + this.countdownSuffix;
        }
        this.countdownView.setText(text);
    }

    private void notifyErrorMessage(String msg) {
        if (this.listener != null) {
            // String.valueOf turns a null message into the text "null".
            this.listener.onShowFailed(StringDecoder.decode("") + String.valueOf(msg));
        }
    }

    public final void setAllowSkip(boolean allowSkip) {
        // currentText becomes the skip prefix or the countdown suffix, depending on the flag.
        this.allowSkip = allowSkip;
        if (allowSkip) {
            this.currentText = this.skipTextPrefix;
        } else {
            this.currentText = this.countdownSuffix;
        }
    }

    public final void onCampaignLoaded(CampaignInfo campaignInfo) {
        if (campaignInfo != null) {
            try {
                // The click is recorded on the campaign itself; a failure there is swallowed so
                // the listener is still notified.
                campaignInfo.recordClick();
            } catch (Throwable th) {
                th.getMessage();
            }
        }
        if (this.listener != null) {
            // The listener is notified even when campaignInfo is null.
            this.listener.onAdLoaded(campaignInfo);
        }
    }

    private void updateCountdown(int seconds) {
        // The value goes to both the native view and the JS bridge.
        if (this.splashView != null) {
            this.splashView.updateCountdown(seconds);
            if (this.splashView.getSplashJSBridgeImpl() != null) {
                this.splashView.getSplashJSBridgeImpl().updateCountDown(seconds);
            }
        }
        // A negative value, such as the -1 from a skip click, is stored, so pause, resume and
        // suspend no longer re-arm ticking. Non-negative values refresh the label only when the
        // built-in countdownView is the close control.
        if (seconds < 0) {
            this.countdown = seconds;
        } else if (this.closeView == null) {
            updateCountDownText();
        }
    }

    /**
     * Repeats the constructor's SDK-context lookup of labels, background and text color, and does
     * nothing without an SDK context.
     */
    private void applyLocalizedResources() {
        Context sdkContext = SdkCore.getInstance().getContext();
        if (sdkContext != null) {
            String packageName = SdkConfig.getInstance().getPackageName();
            int identifier = sdkContext.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), packageName);
            int identifier2 = sdkContext.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), packageName);
            int identifier3 = sdkContext.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), packageName);
            String string = sdkContext.getResources().getString(identifier);
            this.skipTextPrefix = string;
            this.currentText = this.countdownSuffix = sdkContext.getResources().getString(identifier2);
            this.skipTextSuffix = sdkContext.getResources().getString(identifier3);
            countdownView
                    .setBackgroundResource(sdkContext.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), SdkConfig.getInstance().getPackageName()));
            this.countdownView.setTextColor(
                    sdkContext.getResources().getColor(sdkContext.getResources().getIdentifier(StringDecoder.decode(""), StringDecoder.decode(""), packageName)));
        }
    }

    private boolean isViewVisible(View view) {
        // Visibility 0 is View.VISIBLE. The view must be visible itself, attached to a parent, in
        // a visible window, and have some on-screen rectangle.
        if (view == null || view.getVisibility() != 0 || view.getParent() == null || view.getWindowVisibility() != 0 || !view.getGlobalVisibleRect(this.visibleRect)) {
            return false;
        }
        // Width times height is computed in long so large sizes cannot overflow int; a 0 x 500
        // rectangle gives area 0 and counts as hidden.
        return ((long) this.visibleRect.height()) * ((long) this.visibleRect.width()) > 0;
    }
}
