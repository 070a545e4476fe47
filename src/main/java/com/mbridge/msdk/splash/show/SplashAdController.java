/*
 * Runs one splash ad unit for a placement and unit pair: it loads ads, finds a host container and
 * shows a cached campaign in one shared splash view and web view. The load paths (showAd,
 * showAdDefault and the activity and container request methods) all end in requestAd. That method
 * checks the countdown, the layout size and the web environment, then sets up a SplashController
 * and starts the load. The show paths find a container, look up a ready campaign and build a
 * SplashShowCallback, then go through showCampaign into showWhenReady. showWhenReady polls until
 * the resources are ready, then hands the view to ResourceManager. Countdown, interactive flag,
 * layout mode, timeout and icon view are plain fields, so set them before loading or showing; the
 * callback writes back the showing flag that getResponseToken reads.
 */
package com.mbridge.msdk.splash.show;

import app.datamatrix.BarcodeHelper;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.mbridge.msdk.config.AdSetting;
import com.mbridge.msdk.config.SdkInitializer;
import com.mbridge.msdk.config.SettingManager;
import com.mbridge.msdk.foundation.controller.AppInfoManager;
import com.mbridge.msdk.foundation.entity.CampaignEx;
import com.mbridge.msdk.foundation.tools.DeviceUtils;
import com.mbridge.msdk.foundation.tools.LogUtils;
import com.mbridge.msdk.foundation.tools.NotchUtils;
import com.mbridge.msdk.foundation.tools.ViewUtils;
import com.mbridge.msdk.mbsignalcommon.webEnvCheck.WebEnvChecker;
import com.mbridge.msdk.mbsignalcommon.windvane.WindVaneBridge;
import com.mbridge.msdk.out.MBSplashLoadListener;
import com.mbridge.msdk.out.MBSplashShowListener;
import com.mbridge.msdk.out.MBridgeIds;
import com.mbridge.msdk.out.ZoomOutTypeEnum;
import com.mbridge.msdk.splash.controller.ResourceManager;
import com.mbridge.msdk.splash.controller.SplashCampaignFinder;
import com.mbridge.msdk.splash.controller.SplashController;
import com.mbridge.msdk.splash.view.MBSplashPopView;
import com.mbridge.msdk.splash.view.MBSplashView;
import com.mbridge.msdk.splash.view.MBSplashWebview;
import com.mbridge.msdk.splash.view.SplashWebViewClient;

public final class SplashAdController {
    private static String TAG = BarcodeHelper.decode("");
    /**
     * Written by setTouchBlocked; touch handling itself goes through applyTouchBlock, which does
     * not read this field.
     */
    private boolean touchBlocked;
    /**
     * Last campaign passed to showCampaign; createPopView builds the pop view from it, and destroy
     * clears it.
     */
    private CampaignEx campaign;
    private MBSplashPopView popView;
    private long timeout;
    private SplashController splashController;
    /**
     * Wraps the publisher's MBSplashLoadListener (see setLoadListener); every load failure path
     * reports through it with a message and the request code.
     */
    private ServerException loadListener;
    private MBSplashShowListener showListener;
    /**
     * Rebuilt for each show from the current show listener and campaign; ResourceManager and the
     * pop view receive this instance.
     */
    private SplashShowCallback showCallback;
    private ViewGroup container;
    private View iconView;
    private AdSetting adSetting;
    private boolean loading;
    private ViewGroup pendingContainer;
    private boolean interactive;
    /**
     * Seconds shown by the splash; requestAd and showAdInContainer reject values outside 2..10, so
     * the default of 5 passes.
     */
    private int countdown = 5;
    /**
     * Checked by computeLayoutSize: 1 subtracts the icon height from the screen height, 2
     * subtracts the icon width from the screen width.
     */
    private int layoutMode = 1;
    /**
     * Starts as the full screen size; computeLayoutSize may shrink it or set it to 0, and 0 in
     * either dimension makes loading and showing fail.
     */
    private int screenWidth = DeviceUtils.getScreenWidth(AppInfoManager.getInstance().getContext());
    private int screenHeight = DeviceUtils.getScreenHeight(AppInfoManager.getInstance().getContext());
    /**
     * Guards only the check-and-set of the loading flag in requestAd.
     */
    private final Object lock = new Object();
    private Object secondaryLock = new Object();
    /**
     * Set true by SplashShowCallback.onAdShown and false on show failure or dismiss;
     * getResponseToken uses it to choose its source.
     */
    public boolean showing = false;
    private boolean counting = false;
    private String placementId;
    private String unitId;
    private MBridgeIds ids;
    private ResourceManager resourceManager;
    private MBSplashWebview webView;
    private MBSplashView splashView;
    private SdkInitializer sdkInitializer;

    /**
     * Builds the views once per controller: one web view wrapped by one splash view. Load and show
     * both reuse them, and the constructor also initializes the SDK for this unit.
     */
    public SplashAdController(String placementId, String unitId) {
        this.placementId = placementId;
        this.unitId = unitId;
        this.ids = new MBridgeIds(placementId, unitId);
        if (this.resourceManager == null) {
            this.resourceManager = new ResourceManager(AppInfoManager.getInstance().getContext(), this.placementId, this.unitId);
        }
        if (this.webView == null) {
            // If the web view cannot be created, the error is swallowed; the splash view then gets
            // a null web view and applyTouchBlock and setNotchPadding skip it.
            try {
                this.webView = new MBSplashWebview(AppInfoManager.getInstance().getContext());
            } catch (Exception ignored) {
            }
            MBSplashWebview mBSplashWebview = this.webView;
            if (mBSplashWebview != null) {
                mBSplashWebview.setWebViewClient(new SplashWebViewClient(this.unitId, this.resourceManager.getWebViewListener()));
            }
        }
        if (this.splashView == null) {
            this.splashView = new MBSplashView(AppInfoManager.getInstance().getContext());
            this.splashView.setSplashWebview(this.webView);
        }
        if (this.sdkInitializer == null) {
            this.sdkInitializer = new SdkInitializer();
        }
        this.sdkInitializer.init(AppInfoManager.getInstance().getContext(), AppInfoManager.getInstance().getAppId(), AppInfoManager.getInstance().getUserId(), this.unitId);
    }

    /**
     * Static bridge so the delayed retry Runnable can call the private showWhenReady.
     */
    public static void retryShowWhenReady(SplashAdController splashAdController, CampaignEx campaignEx, int retries, boolean fromLoad) {
        splashAdController.showWhenReady(campaignEx, retries, fromLoad);
    }

    /**
     * Precondition: container is non-null, which showCampaign checks. Each pass that finds the
     * resources not ready posts a retry with retries - 1. For example, a retry count of 3 gives up
     * to three more checks about 1 ms apart on the ResourceManager handler before onShowFailed is
     * reported.
     */
    private void showWhenReady(CampaignEx campaignEx, int retries, boolean fromLoad) {
        if (!SplashCampaignFinder.isResourceReady(this.splashView, campaignEx)) {
            if (retries > 0) {
                // Check again shortly until the resources are ready or the retries run out
                this.resourceManager.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        SplashAdController.retryShowWhenReady(SplashAdController.this, campaignEx, retries - 1, fromLoad);
                    }
                }, 1L);
                return;
            } else {
                SplashShowCallback splashShowCallback = this.showCallback;
                if (splashShowCallback != null) {
                    splashShowCallback.onShowFailed(this.ids, BarcodeHelper.decode(""));
                    return;
                }
                return;
            }
        }
        // With true, each installed touch listener returns false, so touch events are not consumed
        // by the listener.
        applyTouchBlock(true);
        ViewGroup.LayoutParams layoutParams = this.container.getLayoutParams();
        if (layoutParams == null) {
            // -1 is MATCH_PARENT, so the container is forced to fill its parent in both
            // directions.
            layoutParams = new ViewGroup.LayoutParams(-1, -1);
        } else {
            layoutParams.height = -1;
            layoutParams.width = -1;
        }
        this.container.setLayoutParams(layoutParams);
        this.container.removeAllViews();
        // Countdown, pending container and callback are passed to ResourceManager before show so
        // the show sees the current values.
        this.resourceManager.setCountdown(this.countdown);
        this.resourceManager.setPendingContainer(this.pendingContainer);
        this.resourceManager.setShowCallback(this.showCallback);
        LogUtils.d(TAG, BarcodeHelper.decode(""));
        ViewGroup viewGroup = this.container;
        if (viewGroup != null) {
            viewGroup.removeAllViews();
            // A View can have only one parent, and addView throws if the splash view is still
            // attached from an earlier show.
            ViewUtils.removeFromParent(this.splashView);
            this.container.addView(this.splashView);
        }
        this.resourceManager.setInteractive(this.interactive);
        this.resourceManager.show(campaignEx, this.splashView);
    }

    /**
     * Reserves room for the icon along the axis given by layoutMode, but only if the screen is at
     * least four times the icon size on that axis. Example in mode 1 on a 1080x2340 screen: an
     * icon 300 high gives 2340 >= 1200, so the size becomes 1080x2040. An icon 600 high fails 2340
     * >= 2400, so both sizes become 0 and later loads and shows fail. Any other mode leaves the
     * size unchanged.
     */
    private void computeLayoutSize(int iconWidth, int iconHeight) {
        int currentWidth = DeviceUtils.getScreenWidth(AppInfoManager.getInstance().getContext());
        int currentHeight = DeviceUtils.getScreenHeight(AppInfoManager.getInstance().getContext());
        int mode = this.layoutMode;
        if (mode == 1) {
            if (currentHeight >= iconHeight * 4) {
                this.screenWidth = currentWidth;
                this.screenHeight = currentHeight - iconHeight;
                return;
            } else {
                this.screenWidth = 0;
                this.screenHeight = 0;
                return;
            }
        }
        if (mode == 2) {
            if (currentWidth >= iconWidth * 4) {
                this.screenWidth = currentWidth - iconWidth;
                this.screenHeight = currentHeight;
            } else {
                this.screenWidth = 0;
                this.screenHeight = 0;
            }
        }
    }

    /**
     * Returns null for a null or finishing activity. Otherwise it returns the first child of the
     * window's content view when that child is a ViewGroup; a cast failure keeps the content view
     * itself. If the content view has no children, getChildAt returns null and so does this
     * method, and the callers report that as a failure.
     */
    private ViewGroup findContainer(Activity activity) {
        Activity validActivity;
        if (activity == null || !activity.isFinishing()) {
            validActivity = activity;
        } else {
            validActivity = null;
        }
        if (validActivity == null) {
            LogUtils.log(TAG, BarcodeHelper.decode(""));
            return null;
        }
        ViewGroup adContainer = null;
        try {
            adContainer = (ViewGroup) validActivity.getWindow().getDecorView().findViewById(android.R.id.content);
            // Prefer the first child of the content view, fall back to the content view itself
            try {
                adContainer = (ViewGroup) adContainer.getChildAt(0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        return adContainer;
    }

    public final long getTimeout() {
        return this.timeout;
    }

    public final boolean isInteractive() {
        return this.interactive;
    }

    public final int getCountdown() {
        return this.countdown;
    }

    /**
     * Before a show the value comes from the SplashController, and during a show from the
     * ResourceManager; if the chosen object does not exist, the result is the empty string.
     */
    public final String getResponseToken() {
        if (!this.showing) {
            SplashController splashController = this.splashController;
            if (splashController != null) {
                return splashController.getFilePath();
            }
        } else {
            ResourceManager resourceManager = this.resourceManager;
            if (resourceManager != null) {
                return resourceManager.getResponseToken();
            }
        }
        return "";
    }

    /**
     * Countdown on the pop view only; the counting flag lets onPause and onResume pause and
     * restart it.
     */
    public final void startCountdown() {
        this.counting = true;
        MBSplashPopView mBSplashPopView = this.popView;
        if (mBSplashPopView != null) {
            mBSplashPopView.startCountDown();
        }
    }

    /**
     * Ends the zoom-out phase: clears counting so later lifecycle calls leave the pop view alone,
     * notifies the listener and releases the pop view.
     */
    public final void onZoomOutFinish() {
        this.counting = false;
        MBSplashShowListener mBSplashShowListener = this.showListener;
        if (mBSplashShowListener != null) {
            mBSplashShowListener.onZoomOutPlayFinish(new MBridgeIds(this.placementId, this.unitId));
        }
        MBSplashPopView mBSplashPopView = this.popView;
        if (mBSplashPopView != null) {
            mBSplashPopView.release();
        }
    }

    public final void onResume() {
        ResourceManager resourceManager = this.resourceManager;
        if (resourceManager != null) {
            resourceManager.onResume();
        }
        MBSplashPopView mBSplashPopView = this.popView;
        if (mBSplashPopView != null && this.counting) {
            mBSplashPopView.reStartCountDown();
        }
    }

    public final void onPause() {
        ResourceManager resourceManager = this.resourceManager;
        if (resourceManager != null) {
            resourceManager.onPause();
        }
        MBSplashPopView mBSplashPopView = this.popView;
        if (mBSplashPopView != null && this.counting) {
            mBSplashPopView.pauseCountDown();
        }
    }

    /**
     * Drops listeners and the campaign and releases both controllers. webView, splashView and the
     * ResourceManager reference are kept, so showCampaign does not rebuild the ResourceManager
     * after this.
     */
    public final void destroy() {
        this.campaign = null;
        this.showListener = null;
        this.loadListener = null;
        this.showCallback = null;
        SplashController splashController = this.splashController;
        if (splashController != null) {
            splashController.release();
        }
        ResourceManager resourceManager = this.resourceManager;
        if (resourceManager != null) {
            resourceManager.release();
        }
    }

    public final void setPendingContainer(ViewGroup viewGroup) {
        this.pendingContainer = viewGroup;
    }

    /**
     * Request code 1; the container paths use 2. requestAd passes the code on to the load and to
     * every failure report.
     */
    public final void showAd(String str) {
        requestAd(str, 1);
    }

    /**
     * Looks up a cached campaign with the current interactive flag and countdown without showing
     * it.
     */
    public final boolean isAdReady(String str) {
        CampaignEx campaignEx = SplashCampaignFinder.findCampaign(this.splashView, this.placementId, this.unitId, str, this.interactive, this.countdown, false, true);
        return campaignEx != null;
    }

    /**
     * Shows a cached ad in the activity's content container, or reports a show failure when no
     * container is found.
     */
    public final void showAdInActivity(String str, Activity activity) {
        ViewGroup foundContainer = findContainer(activity);
        if (foundContainer == null) {
            MBSplashShowListener mBSplashShowListener = this.showListener;
            if (mBSplashShowListener != null) {
                mBSplashShowListener.onShowFailed(this.ids, BarcodeHelper.decode(""));
                return;
            }
            return;
        }
        showAdInContainer(str, foundContainer);
    }

    public final boolean isLoading() {
        return this.loading;
    }

    /**
     * Finds a container and loads into it with request code 2; a missing container is reported as
     * a load failure rather than a show failure.
     */
    public final void loadAdInActivity(String str, Activity activity) {
        ViewGroup foundContainer = findContainer(activity);
        if (foundContainer == null) {
            ServerException serverException = this.loadListener;
            if (serverException != null) {
                serverException.onLoadFailed(BarcodeHelper.decode(""), 1);
                return;
            }
            return;
        }
        showAdInContainerPreloaded(str, foundContainer);
    }

    public final void showAdInActivityAsync(String str, Activity activity) {
        ViewGroup foundContainer = findContainer(activity);
        if (foundContainer == null) {
            MBSplashShowListener mBSplashShowListener = this.showListener;
            if (mBSplashShowListener != null) {
                mBSplashShowListener.onShowFailed(this.ids, BarcodeHelper.decode(""));
                return;
            }
            return;
        }
        showAdInContainerChecked(str, foundContainer);
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;
    }

    public final void setLayoutMode(int mode) {
        this.layoutMode = mode;
    }

    public final void setTimeout(long j) {
        this.timeout = j;
    }

    /**
     * Show path for an ad that is already loaded. It records the container and looks up a cached
     * campaign, then installs a new SplashShowCallback. The size and countdown checks come after
     * the callback exists, so their failures go through it and are reported; failures before that
     * go straight to the show listener.
     */
    public final void showAdInContainer(String str, ViewGroup viewGroup) {
        this.container = viewGroup;
        MBSplashView mBSplashView = this.splashView;
        if (mBSplashView != null) {
            mBSplashView.setDevContainer(viewGroup);
        }
        CampaignEx campaignEx = SplashCampaignFinder.findCampaign(this.splashView, this.placementId, this.unitId, str, this.interactive, this.countdown, true, false);
        if (campaignEx == null) {
            MBSplashShowListener mBSplashShowListener = this.showListener;
            if (mBSplashShowListener != null) {
                mBSplashShowListener.onShowFailed(this.ids, BarcodeHelper.decode(""));
                return;
            }
            return;
        }
        if (this.adSetting == null) {
            this.adSetting = SettingManager.getInstance().getUsedSettingOrDefault(AppInfoManager.getInstance().getAppId(), this.unitId);
        }
        SplashShowCallback splashShowCallback = new SplashShowCallback(this, this.showListener, campaignEx);
        this.showCallback = splashShowCallback;
        if (this.screenWidth == 0 || this.screenHeight == 0) {
            splashShowCallback.onShowFailed(this.ids, BarcodeHelper.decode(""));
        } else {
            if (this.countdown < 2 || this.countdown > 10) {
                splashShowCallback.onShowFailed(this.ids, BarcodeHelper.decode("") + this.countdown);
                return;
            }
            // Retry count comes from the unit's ad settings and bounds the readiness polling in
            // showWhenReady.
            showCampaign(campaignEx, this.adSetting.getShowRetryCount(), false);
        }
    }

    /**
     * The wrapper is created once and reused; later calls only swap the publisher listener inside
     * it.
     */
    public final void setLoadListener(MBSplashLoadListener mBSplashLoadListener) {
        if (this.loadListener == null) {
            this.loadListener = new ServerException(this, this.ids);
        }
        this.loadListener.setListener(mBSplashLoadListener);
    }

    /**
     * Records the container before loading so a later show has somewhere to attach.
     */
    public final void showAdInContainerPreloaded(String str, ViewGroup viewGroup) {
        this.container = viewGroup;
        MBSplashView mBSplashView = this.splashView;
        if (mBSplashView != null) {
            mBSplashView.setDevContainer(viewGroup);
        }
        requestAd(str, 2);
    }

    public final void showAdInContainerChecked(String str, ViewGroup viewGroup) {
        if (TextUtils.isEmpty(str)) {
            MBSplashShowListener mBSplashShowListener = this.showListener;
            if (mBSplashShowListener != null) {
                mBSplashShowListener.onShowFailed(this.ids, BarcodeHelper.decode(""));
                return;
            }
            return;
        }
        showAdInContainer(str, viewGroup);
    }

    public final void setShowListener(MBSplashShowListener mBSplashShowListener) {
        this.showListener = mBSplashShowListener;
    }

    /**
     * Same as showAd, except an empty token is rejected first as a load failure.
     */
    public final void showAdDefault(String str) {
        if (TextUtils.isEmpty(str)) {
            ServerException serverException = this.loadListener;
            if (serverException != null) {
                serverException.onLoadFailed(BarcodeHelper.decode(""), 1);
                return;
            }
            return;
        }
        requestAd(str, 1);
    }

    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    public final void setTouchBlocked(boolean blocked) {
        this.touchBlocked = blocked;
    }

    public final void setCountdown(int seconds) {
        this.countdown = seconds;
    }

    public final void requestAdInActivity(String str, Activity activity) {
        ViewGroup foundContainer = findContainer(activity);
        if (foundContainer == null) {
            ServerException serverException = this.loadListener;
            if (serverException != null) {
                serverException.onLoadFailed(BarcodeHelper.decode(""), 1);
                return;
            }
            return;
        }
        requestAdInContainer(str, foundContainer);
    }

    public final void requestAdInContainer(String str, ViewGroup viewGroup) {
        if (TextUtils.isEmpty(str)) {
            ServerException serverException = this.loadListener;
            if (serverException != null) {
                serverException.onLoadFailed(BarcodeHelper.decode(""), 1);
                return;
            }
            return;
        }
        showAdInContainerPreloaded(str, viewGroup);
    }

    /**
     * Each call installs new listeners on both views, replacing earlier ones; a listener returns
     * the inverse of touchEnabled, and true means the event is consumed.
     */
    public final void applyTouchBlock(boolean touchEnabled) {
        MBSplashWebview mBSplashWebview = this.webView;
        if (mBSplashWebview != null) {
            mBSplashWebview.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    return !touchEnabled;
                }
            });
        }
        MBSplashView mBSplashView = this.splashView;
        if (mBSplashView != null) {
            mBSplashView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public final boolean onTouch(View v, MotionEvent event) {
                    return !touchEnabled;
                }
            });
        }
    }

    /**
     * Parameters arrive as height then width and are passed on swapped, in computeLayoutSize's
     * width-then-height order.
     */
    public final void updateLayoutSize(int height, int width) {
        computeLayoutSize(width, height);
    }

    /**
     * With fromLoad true and a campaign present, settings are fetched and a new callback is made,
     * since the load path has not built one. A null container fails through whatever callback
     * exists, and if none exists nothing is reported.
     */
    public final void showCampaign(CampaignEx campaignEx, int retries, boolean fromLoad) {
        if (campaignEx != null && fromLoad) {
            if (this.adSetting == null) {
                this.adSetting = SettingManager.getInstance().getUsedSettingOrDefault(AppInfoManager.getInstance().getAppId(), this.unitId);
            }
            this.showCallback = new SplashShowCallback(this, this.showListener, campaignEx);
        }
        ViewGroup viewGroup = this.container;
        if (viewGroup == null) {
            SplashShowCallback splashShowCallback = this.showCallback;
            if (splashShowCallback != null) {
                splashShowCallback.onShowFailed(this.ids, BarcodeHelper.decode(""));
                return;
            }
            return;
        }
        if (this.resourceManager == null) {
            this.resourceManager = new ResourceManager(viewGroup.getContext(), this.placementId, this.unitId);
        }
        this.campaign = campaignEx;
        showWhenReady(campaignEx, retries, fromLoad);
    }

    /**
     * Checks run in order: the loading flag, the countdown range, a non-zero layout size, then web
     * environment support. The first failing check reports through the load listener and stops.
     * loading is set before the later checks, and on those early returns it stays set; in this
     * class only setLoading clears it.
     */
    private void requestAd(String str, int i) {
        synchronized (this.lock) {
            if (this.loading) {
                ServerException serverException = this.loadListener;
                if (serverException != null) {
                    serverException.onLoadFailed(BarcodeHelper.decode(""), i);
                    this.loading = true;
                    return;
                }
                return;
            }
            this.loading = true;
        }
        if (this.countdown < 2 || this.countdown > 10) {
            ServerException serverException = this.loadListener;
            if (serverException != null) {
                serverException.onLoadFailed(BarcodeHelper.decode("") + this.countdown, i);
                return;
            }
            return;
        }
        if (this.screenWidth == 0 || this.screenHeight == 0) {
            ServerException serverException = this.loadListener;
            if (serverException != null) {
                serverException.onLoadFailed(BarcodeHelper.decode(""), i);
                return;
            }
            return;
        }
        boolean webEnvAvailable = false;
        try {
            // An exception from the check counts as an unsupported environment.
            webEnvAvailable = WebEnvChecker.check(AppInfoManager.getInstance().getContext());
        } catch (Exception ignored) {
        }
        if (!webEnvAvailable) {
            ServerException serverException = this.loadListener;
            if (serverException != null) {
                serverException.onLoadFailed(BarcodeHelper.decode(""), i);
                return;
            }
            return;
        }
        this.splashView.clearResState();
        // Settings are refreshed on every request, unlike the show paths, which fetch them only
        // when missing.
        this.adSetting = SettingManager.getInstance().getUsedSettingOrDefault(AppInfoManager.getInstance().getAppId(), this.unitId);
        if (this.splashController == null) {
            // Created once, so timeout is read only on the first load; the value is scaled by
            // 1000, so 5 becomes 5000.
            this.splashController = new SplashController(this.placementId, this.unitId, this.timeout * 1000L);
        }
        ServerException serverException = this.loadListener;
        if (serverException != null) {
            // Token and listener are set only when a load listener exists; without one the load
            // runs but reports to no one.
            serverException.setToken(str);
            this.splashController.setLoadListener(this.loadListener);
        }
        this.splashView.resetLoadState();
        this.splashController.setTemplateType(this.countdown);
        this.splashController.setSplashView(this.splashView);
        this.splashController.setUnitSetting(this.adSetting);
        // Uses the size from computeLayoutSize, so setLayoutMode and setIconView must come before
        // the load.
        this.splashController.setSize(this.screenWidth, this.screenHeight);
        this.splashController.setBiddingFlag(this.interactive);
        this.splashController.setShowMode(this.layoutMode);
        this.splashController.load(str, i);
    }

    /**
     * params must be non-null when iconView is non-null. The size is computed with the layout mode
     * in force at this call, so set the mode first.
     */
    public final void setIconView(View iconView, RelativeLayout.LayoutParams params) {
        this.iconView = iconView;
        if (iconView != null) {
            computeLayoutSize(params.width, params.height);
            MBSplashView mBSplashView = this.splashView;
            if (mBSplashView != null) {
                mBSplashView.setIconVg(iconView, params);
            }
        }
    }

    /**
     * Uses the current campaign and callback, so call it after a show has set them; otherwise the
     * pop view gets nulls.
     */
    public final ViewGroup createPopView(ZoomOutTypeEnum zoomOutTypeEnum) {
        MBSplashPopView.PopViewParams popViewParams = new MBSplashPopView.PopViewParams(this.placementId, this.unitId, zoomOutTypeEnum.getIndex(), this.campaign);
        MBSplashPopView mBSplashPopView = new MBSplashPopView(AppInfoManager.getInstance().getContext(), popViewParams, this.showCallback);
        this.popView = mBSplashPopView;
        return mBSplashPopView;
    }

    /**
     * Applies the padding to the native splash view and sends it to the web content as a Base64
     * JSON event, using flag 0 (DEFAULT) and the platform charset. Any error is logged and not
     * thrown.
     */
    public final void setNotchPadding(int left, int top, int right, int bottom) {
        try {
            MBSplashView mBSplashView = this.splashView;
            if (mBSplashView != null) {
                mBSplashView.setNotchPadding(left, top, right, bottom);
            }
            if (this.webView != null) {
                // Pass the notch padding to the web content as Base64 encoded data
                String notchData = NotchUtils.toJson(-999, left, top, right, bottom);
                WindVaneBridge.getInstance().fireEvent(this.webView, BarcodeHelper.decode(""), Base64.encodeToString(notchData.getBytes(), 0));
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, e.getMessage());
        }
    }
}
