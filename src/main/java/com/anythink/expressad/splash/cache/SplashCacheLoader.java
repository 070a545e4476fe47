/*
 * Loads one splash-ad campaign and reports the result to a SplashLoadListener. loadAds takes the
 * first usable campaign from a CampaignUnit, chooses template or static mode, and starts each
 * source the campaign carries: a resource listener in LoadCallbacks, an HTML cache write on the
 * task executor, a video cache download, an image load, or a dynamic native view. Each source
 * answers through its own callback class, often via the main-thread handler, into notifyLoaded or
 * handleError. notifyLoaded succeeds only when SplashResourceHelper says the view is ready, and
 * the isShown flag, reset by loadAds, blocks any further result once a success or failure has been
 * sent.
 */
package com.anythink.expressad.splash.cache;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.task.pool.TaskExecutor;
import com.anythink.expressad.cache2.UnitConfig;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.campaign.CampaignUnit;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.splash.listener.SplashLoadListener;
import com.anythink.expressad.splash.request.SplashConfig;
import com.anythink.expressad.splash.view.ATSplashView;
import com.anythink.expressad.splash.view.ImageLoadListener;
import com.anythink.expressad.videocommon.cache.LoadCallbacks;
import com.anythink.expressad.videocommon.cache.VideoCacheManager;
import com.anythink.expressad.videocommon.listener.VideoLoadListener;

import java.util.ArrayList;
import java.util.List;

public final class SplashCacheLoader {
    private static String tag = BarcodeHelper.decode("");
    /**
     * Handler message codes: 1 carries a CampaignInfo and a status in arg1 whose cached resource
     * is then loaded, 2 carries an error string, 3 carries a campaign whose video is ready;
     * VideoLoadCallback sends 2 and 3 as plain literals, so they must keep these values.
     */
    private static final int MSG_RESOURCE_READY = 1;
    private static final int MSG_LOAD_FAILED = 2;
    private static final int MSG_LOAD_SUCCESS = 3;
    /**
     * Taken from the SDK core when the loader is created; used to check whether the campaign's
     * package is installed while parsing.
     */
    private Context context = SdkCore.getStatsReporter().getContext();
    /**
     * Set by notifyLoaded to the campaign that loaded successfully; stays at its old value after a
     * failure.
     */
    public CampaignInfo campaign;
    private String errorMessage;
    /**
     * loadAds sets this to 2, and the video-success message uses it as the status passed on to the
     * listener.
     */
    private int loadStatus;
    private String requestId;
    private String placementId;
    private long timeout;
    private UnitConfig adConfig;
    private ATSplashView splashView;
    private SplashLoadListener splashListener;
    private VideoLoadListener videoCallback;
    private LoadCallbacks.ResourceListener resourceCallback;
    private String mark = "";
    private int delaySeconds;
    private boolean interactive;
    private int screenHeight;
    private int screenWidth;
    private int orientation;
    /**
     * When true, the next handleError call is swallowed and the flag is reset, so exactly one
     * error is skipped.
     */
    private boolean ignoreNextError;
    /**
     * Volatile because results arrive from several threads: CacheWriteTask reports failures from
     * an executor thread, while handler and view callbacks run on the main thread.
     */
    private volatile boolean isShown;
    /**
     * Incremented on each parsed load by checkRetryLimit and wrapped back to 0 once it exceeds the
     * configured retry limit.
     */
    private int retryCount;
    private String ruleId;
    public boolean skippable = false;
    /**
     * Bound to the main looper, so results that callbacks post from other threads reach the loader
     * and the listener on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_RESOURCE_READY:
                    Object obj = msg.obj;
                    int status = msg.arg1;
                    if (obj instanceof CampaignInfo) {
                        CampaignInfo campaign = (CampaignInfo) obj;
                        // Looks up the locally cached path for the campaign's resource URL and
                        // loads that path into the web view, keeping the status the sender put in
                        // arg1.
                        String cachePath = LoadCallbacks.getInstance().getCachedPath(campaign.getResourceUrl());
                        requestSplashAd(SplashCacheLoader.this, cachePath, campaign, status);
                    }
                    break;
                case MSG_LOAD_FAILED:
                    Object errorObj = msg.obj;
                    if (errorObj instanceof String) {
                        String message = errorObj.toString();
                        // Errors go through reportFailure, so the ignore-once flag and the isShown
                        // guard both apply.
                        getErrorMessage(SplashCacheLoader.this);
                        getLoadStatus(SplashCacheLoader.this);
                        reportFailure(SplashCacheLoader.this, message);
                    }
                    break;
                case MSG_LOAD_SUCCESS:
                    Object readyObj = msg.obj;
                    if (readyObj instanceof CampaignInfo) {
                        CampaignInfo campaign = (CampaignInfo) readyObj;
                        // The status comes from this loader's loadStatus, not from the message,
                        // which carries only the campaign.
                        showSplash(SplashCacheLoader.this, campaign, loadStatus);
                    }
                    break;
            }
        }
    };
    /**
     * Reports a decoded timeout reason as a failure; it is removed through cancelTimeout as soon
     * as either a success or a failure is sent.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public final void run() {
            String reason = BarcodeHelper.decode("");
            getErrorMessage(SplashCacheLoader.this);
            getLoadStatus(SplashCacheLoader.this);
            reportFailure(SplashCacheLoader.this, reason);
        }
    };

    public SplashCacheLoader(String requestId, String placementId, long timeout) {
        this.requestId = requestId;
        this.placementId = placementId;
        this.timeout = timeout;
    }

    /**
     * Static accessors let the package's callback classes read the loader's private state without
     * extra public instance methods.
     */
    public static String getErrorMessage(SplashCacheLoader loader) {
        return loader.errorMessage;
    }

    public static int getLoadStatus(SplashCacheLoader loader) {
        return loader.loadStatus;
    }

    public static ATSplashView getSplashView(SplashCacheLoader loader) {
        return loader.splashView;
    }

    public static Handler getHandler(SplashCacheLoader loader) {
        return loader.handler;
    }

    /**
     * Drops the listener and both callbacks; results that arrive later still pass through
     * notifyLoaded or notifyFailure, but the listener null checks there keep them from reaching
     * anyone.
     */
    public final void release() {
        if (splashListener != null) {
            splashListener = null;
        }

        if (videoCallback != null) {
            videoCallback = null;
        }

        if (resourceCallback != null) {
            resourceCallback = null;
        }
    }

    public final void setAdConfig(UnitConfig adConfig) {
        this.adConfig = adConfig;
    }

    public final void setSplashView(ATSplashView splashView) {
        this.splashView = splashView;
    }

    public final void setSplashListener(SplashLoadListener listener) {
        this.splashListener = listener;
    }

    public final void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    public final void setInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    /**
     * The countdown in seconds is passed into SplashConfig when a dynamic native view is built.
     */
    public final void setCountdown(int seconds) {
        this.delaySeconds = seconds;
    }

    /**
     * Public as well as settable; its value is copied into every web-view load request as the
     * skippable option.
     */
    public final void setSkippable(boolean skippable) {
        this.skippable = skippable;
    }

    /**
     * The delay is in milliseconds, as Handler.postDelayed expects.
     */
    private void scheduleTimeout(long delay) {
        handler.postDelayed(timeoutRunnable, delay);
    }

    private void cancelTimeout() {
        handler.removeCallbacks(timeoutRunnable);
    }

    private void onFailure(String reason) {
        handleError(reason);
    }

    private void resetRetryCount() {
        this.retryCount = 0;
    }

    private boolean isInteractive() {
        return interactive;
    }

    private int getOrientation() {
        return orientation;
    }

    /**
     * Counts loads and resets to 0 when no config is set or the count passes the limit; for
     * example, with a limit of 2 the calls give 1, 2, and then 3, which is over the limit and
     * resets to 0. Exceptions are printed and do not stop the load.
     */
    private void checkRetryLimit() {
        try {
            int count = ++this.retryCount;
            UnitConfig unitConfig = this.adConfig;
            if (unitConfig == null || count > unitConfig.getRetryLimit()) {
                this.retryCount = 0;
            }
            BarcodeHelper.decode("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts a fresh load: isShown, errorMessage and loadStatus are reset first so results from
     * this load can reach the listener again, and then the first parsed campaign goes through the
     * full pipeline with status 2. A null or empty parse result is reported as a decoded failure.
     */
    public final void loadAds(CampaignUnit campaignWrapper) {
        this.isShown = false;
        this.errorMessage = "";
        this.loadStatus = 2;
        List<CampaignInfo> campaigns = parseCampaigns(campaignWrapper);
        if (campaigns != null && campaigns.size() > 0) {
            checkRetryLimit();
            BarcodeHelper.decode("");
            campaigns.size();

            CampaignInfo campaign = campaigns.get(0);
            // Template mode is chosen when the resource URL is set, or when the HTML URL contains
            // a decoded marker; otherwise static mode is used. For example, an empty resource URL
            // and an HTML URL without the marker gives static mode.
            if (!TextUtils.isEmpty(campaign.getResourceUrl()) || (!TextUtils.isEmpty(campaign.getHtmlUrl())
                    && campaign.getHtmlUrl().contains(BarcodeHelper.decode("")))) {
                campaign.setTemplateMode(true);
                campaign.setStaticMode(false);
            } else {
                campaign.setTemplateMode(false);
                campaign.setStaticMode(true);
            }

            // The dynamic-view flag is cleared first; SplashViewCallback sets it again only after
            // a native view has been created.
            if (splashView != null) {
                splashView.setDynamicView(false);
            }

            // Dynamic templates begin with the image; its success callback builds the native view
            // through loadPlayableStatic.
            if (campaign.isDynamicTemplate()) {
                loadImageResource(campaign, 2);
            }

            // If the view already has everything it needs, success is reported at once and no
            // download is started.
            if (SplashResourceHelper.isResourceReady(splashView, campaign)) {
                notifyLoaded(campaign, 2);
                return;
            }

            // splashView is dereferenced without a null check from here on, so setSplashView must
            // be called before loadAds.
            splashView.clearResState();
            String mediaFileUrl = campaign.getResourceUrl();
            // The resource listener is registered only for non-dynamic campaigns, since a dynamic
            // template builds its view from the image instead.
            if (!TextUtils.isEmpty(mediaFileUrl) && !campaign.isDynamicTemplate()) {
                resourceCallback = new ResourceLoadCallback(this, campaign, 2);
                LoadCallbacks.getInstance().register(campaign.getResourceUrl(), resourceCallback);
            }

            // A non-dynamic campaign may start the HTML, video and image sources together; each
            // one calls notifyLoaded when it finishes, and success is sent only once
            // SplashResourceHelper.isResourceReady returns true.
            if (!campaign.isDynamicTemplate()) {
                if (!TextUtils.isEmpty(campaign.getHtmlUrl())) {
                    // The HTML file is written on an executor thread; its result comes back
                    // through CacheWriteCallback on the main thread, or through reportFailure.
                    TaskExecutor.getInstance().execute(new CacheWriteTask(this, campaign, 2));
                }

                if (!TextUtils.isEmpty(campaign.getVideoUrl())) {
                    videoCallback = new VideoLoadCallback(this, campaign);
                    List<CampaignInfo> videoCampaigns = new ArrayList<>();
                    videoCampaigns.add(campaign);
                    // The same 297 value is passed to both load and isReady, so the readiness
                    // check looks at the entry that was just loaded.
                    VideoCacheManager.getInstance().load(placementId, videoCampaigns, 297, videoCallback);
                    boolean videoReady = VideoCacheManager.getInstance().isReady(297, placementId, campaign.getReadyCheckKey());
                    // If the video is not cached yet, a download is started and the result arrives
                    // later through VideoLoadCallback and the handler; if it is cached, the view
                    // is marked video-ready and success is tried right away.
                    if (!videoReady) {
                        VideoCacheManager.getInstance().startDownload(placementId);
                    } else {
                        splashView.setVideoReady(true);
                        notifyLoaded(campaign, 2);
                    }
                }

                if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                    loadImageResource(campaign, 2);
                }
            }
        } else {
            handleError(BarcodeHelper.decode(""));
        }
    }

    /**
     * Runs the source start-up that loadAds performs after its ready check, with the caller's
     * status; it neither resets the dynamic-view flag nor checks readiness first.
     */
    private void loadResources(CampaignInfo campaign, int status) {
        splashView.clearResState();
        String mediaFileUrl = campaign.getResourceUrl();
        if (!TextUtils.isEmpty(mediaFileUrl) && !campaign.isDynamicTemplate()) {
            resourceCallback = new ResourceLoadCallback(this, campaign, status);
            LoadCallbacks.getInstance().register(campaign.getResourceUrl(), resourceCallback);
        }

        if (!campaign.isDynamicTemplate()) {
            if (!TextUtils.isEmpty(campaign.getHtmlUrl())) {
                TaskExecutor.getInstance().execute(new CacheWriteTask(this, campaign, status));
            }

            if (!TextUtils.isEmpty(campaign.getVideoUrl())) {
                videoCallback = new VideoLoadCallback(this, campaign);
                List<CampaignInfo> videoCampaigns = new ArrayList<>();
                videoCampaigns.add(campaign);
                VideoCacheManager.getInstance().load(placementId, videoCampaigns, 297, videoCallback);
                boolean videoReady = VideoCacheManager.getInstance().isReady(297, placementId, campaign.getReadyCheckKey());
                if (!videoReady) {
                    VideoCacheManager.getInstance().startDownload(placementId);
                } else {
                    splashView.setVideoReady(true);
                    notifyLoaded(campaign, status);
                }
            }

            if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                loadImageResource(campaign, status);
            }
        }
    }

    /**
     * Runs loadAds' steps from the dynamic-view reset onward for a campaign already parsed and
     * given a mode; it does not reset isShown, so once a result has been sent for the current
     * load, nothing more is reported.
     */
    private void loadCampaign(CampaignInfo campaign, int status) {
        if (splashView != null) {
            splashView.setDynamicView(false);
        }

        if (campaign.isDynamicTemplate()) {
            loadImageResource(campaign, status);
        }

        if (SplashResourceHelper.isResourceReady(splashView, campaign)) {
            notifyLoaded(campaign, status);
            return;
        }

        splashView.clearResState();
        String mediaFileUrl = campaign.getResourceUrl();
        if (!TextUtils.isEmpty(mediaFileUrl) && !campaign.isDynamicTemplate()) {
            resourceCallback = new ResourceLoadCallback(this, campaign, status);
            LoadCallbacks.getInstance().register(campaign.getResourceUrl(), resourceCallback);
        }

        if (!campaign.isDynamicTemplate()) {
            if (!TextUtils.isEmpty(campaign.getHtmlUrl())) {
                TaskExecutor.getInstance().execute(new CacheWriteTask(this, campaign, status));
            }

            if (!TextUtils.isEmpty(campaign.getVideoUrl())) {
                videoCallback = new VideoLoadCallback(this, campaign);
                List<CampaignInfo> videoCampaigns = new ArrayList<>();
                videoCampaigns.add(campaign);
                VideoCacheManager.getInstance().load(placementId, videoCampaigns, 297, videoCallback);
                boolean videoReady = VideoCacheManager.getInstance().isReady(297, placementId, campaign.getReadyCheckKey());
                if (!videoReady) {
                    VideoCacheManager.getInstance().startDownload(placementId);
                } else {
                    splashView.setVideoReady(true);
                    notifyLoaded(campaign, status);
                }
            }

            if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                loadImageResource(campaign, status);
            }
        }
    }

    /**
     * Repeats loadAds with a status chosen by the caller, but leaves isShown, errorMessage and
     * loadStatus untouched, so it can notify the listener only if no result has yet been sent for
     * the current load.
     */
    private void loadCampaigns(CampaignUnit campaignWrapper, int status) {
        List<CampaignInfo> campaigns = parseCampaigns(campaignWrapper);
        if (campaigns != null && campaigns.size() > 0) {
            checkRetryLimit();
            BarcodeHelper.decode("");
            campaigns.size();

            CampaignInfo campaign = campaigns.get(0);
            if (!TextUtils.isEmpty(campaign.getResourceUrl()) || (!TextUtils.isEmpty(campaign.getHtmlUrl())
                    && campaign.getHtmlUrl().contains(BarcodeHelper.decode("")))) {
                campaign.setTemplateMode(true);
                campaign.setStaticMode(false);
            } else {
                campaign.setTemplateMode(false);
                campaign.setStaticMode(true);
            }

            if (splashView != null) {
                splashView.setDynamicView(false);
            }

            if (campaign.isDynamicTemplate()) {
                loadImageResource(campaign, status);
            }

            if (SplashResourceHelper.isResourceReady(splashView, campaign)) {
                notifyLoaded(campaign, status);
                return;
            }

            splashView.clearResState();
            String mediaFileUrl = campaign.getResourceUrl();
            if (!TextUtils.isEmpty(mediaFileUrl) && !campaign.isDynamicTemplate()) {
                resourceCallback = new ResourceLoadCallback(this, campaign, status);
                LoadCallbacks.getInstance().register(campaign.getResourceUrl(), resourceCallback);
            }

            if (!campaign.isDynamicTemplate()) {
                if (!TextUtils.isEmpty(campaign.getHtmlUrl())) {
                    TaskExecutor.getInstance().execute(new CacheWriteTask(this, campaign, status));
                }

                if (!TextUtils.isEmpty(campaign.getVideoUrl())) {
                    videoCallback = new VideoLoadCallback(this, campaign);
                    List<CampaignInfo> videoCampaigns = new ArrayList<>();
                    videoCampaigns.add(campaign);
                    VideoCacheManager.getInstance().load(placementId, videoCampaigns, 297, videoCallback);
                    boolean videoReady = VideoCacheManager.getInstance().isReady(297, placementId, campaign.getReadyCheckKey());
                    if (!videoReady) {
                        VideoCacheManager.getInstance().startDownload(placementId);
                    } else {
                        splashView.setVideoReady(true);
                        notifyLoaded(campaign, status);
                    }
                }

                if (!TextUtils.isEmpty(campaign.getImageUrl())) {
                    loadImageResource(campaign, status);
                }
            }
        } else {
            handleError(BarcodeHelper.decode(""));
        }
    }

    /**
     * Success needs both a ready view and no earlier result. The timeout is cancelled, the
     * campaign is stored and isShown is set before the listener runs. Calls that arrive while
     * other sources are still loading do nothing and rely on a later source calling again.
     */
    private void notifyLoaded(CampaignInfo campaign, int status) {
        if (SplashResourceHelper.isResourceReady(splashView, campaign) && !isShown) {
            cancelTimeout();
            this.campaign = campaign;
            this.isShown = true;
            if (splashListener != null) {
                splashListener.onLoadSuccess(campaign, status);
            }
        }
    }

    /**
     * The H5-ready flag is set only on the first call, so repeated web-view callbacks try success
     * only once.
     */
    private void onH5Ready(CampaignInfo campaign, int status) {
        if (!splashView.isH5Ready()) {
            splashView.setH5Ready(true);
            notifyLoaded(campaign, status);
        }
    }

    /**
     * On success, a dynamic template with a view is marked image-ready and its native view is
     * built before success is tried; other campaigns just try success. Only dynamic templates
     * report an image failure, so for other campaigns a failed image is left for the other sources
     * to settle.
     */
    private void loadImageResource(CampaignInfo campaign, int status) {
        SplashResourceHelper.loadImage(splashView, campaign, new ImageLoadListener() {
            @Override
            public final void onSuccess() {
                if (campaign.isDynamicTemplate() && splashView != null) {
                    splashView.setImageReady(true);
                    loadPlayableStatic(SplashCacheLoader.this, campaign, status);
                }
                showSplash(SplashCacheLoader.this, campaign, status);
            }

            @Override
            public final void onFailure() {
                if (campaign.isDynamicTemplate() && splashView != null) {
                    splashView.setImageReady(false);
                    String reason = BarcodeHelper.decode("");
                    getErrorMessage(SplashCacheLoader.this);
                    reportFailure(SplashCacheLoader.this, reason);
                }
            }
        });
    }

    /**
     * Only the first campaign is used. The method returns null for a null or empty unit and an
     * empty list for ad type 99 or when both the resource and HTML URLs are empty; callers treat
     * both as a failure. It also stamps the unit id on the campaign and records the rule id.
     */
    private List<CampaignInfo> parseCampaigns(CampaignUnit campaignWrapper) {
        List<CampaignInfo> result = null;
        if (campaignWrapper != null && campaignWrapper.campaignList != null && campaignWrapper.campaignList.size() > 0) {
            List<CampaignInfo> campaigns = new ArrayList<>();
            CampaignInfo campaign = campaignWrapper.campaignList.get(0);
            campaign.setUnitId(placementId);
            ruleId = campaignWrapper.getRuleId();
            if (campaign.getAdType() == 99 || (TextUtils.isEmpty(campaign.getResourceUrl())
                    && TextUtils.isEmpty(campaign.getHtmlUrl()))) {
                return campaigns;
            }

            if (ExpressUtils.isValidUnitType(campaign)) {
                // For valid unit types the install state is 1 when the package is installed and 2
                // when it is not.
                int installed = ExpressUtils.isPackageInstalled(context, campaign.getPackageName()) ? 1 : 2;
                campaign.setInstallState(installed);
            }

            // An installed package with an install filter other than 1 keeps the campaign only for
            // a valid unit type; every other case keeps it. For example, filter 0, package
            // installed and an invalid unit type gives an empty list, so the load fails.
            if (campaign.getInstallFilter() != 1 && ExpressUtils.isPackageInstalled(context, campaign.getPackageName())) {
                if (ExpressUtils.isValidUnitType(campaign)) {
                    campaigns.add(campaign);
                }
            } else {
                campaigns.add(campaign);
            }

            result = campaigns;
        }
        return result;
    }

    /**
     * Builds the same web-view request as requestSplashAd, as an instance method of this loader.
     */
    private void requestResource(String resourceUrl, CampaignInfo campaign, int status) {
        SplashWebViewHelper.Params params = new SplashWebViewHelper.Params();
        params.setUnitId(placementId);
        params.setRequestId(requestId);
        params.setCampaign(campaign);
        params.setUrl(resourceUrl);
        params.setInteractive(interactive);
        params.setOrientation(orientation);
        params.setSkippable(skippable);
        SplashLoadCallback callback = new SplashLoadCallback(this, campaign, status);
        SplashWebViewHelper.Manager.getInstance().load(splashView, params, callback);
    }

    /**
     * Unlike the load paths, this registers the listener without checking that the resource URL is
     * non-empty.
     */
    private void preloadResource(CampaignInfo campaign, int status) {
        if (!campaign.isDynamicTemplate()) {
            resourceCallback = new ResourceLoadCallback(this, campaign, status);
            LoadCallbacks.getInstance().register(campaign.getResourceUrl(), resourceCallback);
        }
    }

    private void downloadResource(CampaignInfo campaign, int status) {
        TaskExecutor.getInstance().execute(new CacheWriteTask(this, campaign, status));
    }

    /**
     * Same video step as in loadAds: register and load under 297, then either start the download
     * or mark the video ready and try success.
     */
    private void loadVideo(CampaignInfo campaign, int status) {
        videoCallback = new VideoLoadCallback(this, campaign);
        List<CampaignInfo> videoCampaigns = new ArrayList<>();
        videoCampaigns.add(campaign);
        VideoCacheManager.getInstance().load(placementId, videoCampaigns, 297, videoCallback);
        boolean videoReady = VideoCacheManager.getInstance().isReady(297, placementId, campaign.getReadyCheckKey());
        if (!videoReady) {
            VideoCacheManager.getInstance().startDownload(placementId);
        } else {
            splashView.setVideoReady(true);
            notifyLoaded(campaign, status);
        }
    }

    /**
     * Only for dynamic templates: it builds a SplashConfig from the loader's ids and display
     * options plus up to seven integer query parameters of the resource URL, then asks
     * DynamicViewLoader to build the native view.
     */
    private void loadPlayable(CampaignInfo campaign, int status) {
        if (campaign.isDynamicTemplate()) {
            SplashConfig.Builder builder = new SplashConfig.Builder();
            builder.setUnitId(placementId).setRequestId(requestId).setInteractive(interactive).setCampaign(campaign)
                    .setOrientation(orientation).setCountdown(delaySeconds);

            try {
                if (!TextUtils.isEmpty(campaign.getResourceUrl())) {
                    Uri uri = Uri.parse(campaign.getResourceUrl());
                    String firstOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String secondOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String thirdOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String fourthOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String fifthOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String sixthOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String seventhOption = uri.getQueryParameter(BarcodeHelper.decode(""));

                    if (!TextUtils.isEmpty(firstOption)) {
                        builder.setFirstOption(Integer.parseInt(firstOption));
                    }

                    if (!TextUtils.isEmpty(secondOption)) {
                        builder.setSecondOption(Integer.parseInt(secondOption));
                    }

                    if (!TextUtils.isEmpty(thirdOption)) {
                        builder.setThirdOption(Integer.parseInt(thirdOption));
                    }

                    if (!TextUtils.isEmpty(fourthOption)) {
                        builder.setFourthOption(Integer.parseInt(fourthOption));
                    }

                    if (!TextUtils.isEmpty(fifthOption)) {
                        builder.setFifthOption(Integer.parseInt(fifthOption));
                    }

                    if (!TextUtils.isEmpty(sixthOption)) {
                        builder.setSixthOption(Integer.parseInt(sixthOption));
                    }

                    if (!TextUtils.isEmpty(seventhOption)) {
                        // The seventh option is forced to 0 or 1: "0" gives 0, and any other
                        // integer, such as "5", gives 1.
                        int flagValue = Integer.parseInt(seventhOption) == 0 ? 0 : 1;
                        builder.setSeventhOption(flagValue);
                    }
                }
            } catch (Throwable t) {
                t.getMessage();
            }

            DynamicViewLoader.Holder.getInstance();
            // SplashViewCallback receives the created view or the error, with the campaign and
            // status captured here.
            DynamicViewLoader.load(splashView, new SplashConfig(builder), new SplashViewCallback(this, campaign, status));
        }
    }

    public final CampaignInfo getCampaign() {
        return campaign;
    }

    public final String getMark() {
        return mark;
    }

    public final void setScreenSize(int screenHeight, int screenWidth) {
        this.screenHeight = screenHeight;
        this.screenWidth = screenWidth;
    }

    /**
     * Entry point for other classes to report a failure; it goes through handleError, so the
     * ignore-once flag and the isShown guard apply.
     */
    public static void reportFailure(SplashCacheLoader loader, String s) {
        loader.handleError(s);
    }

    /**
     * The URL is either the cached HTML file URL from CacheWriteCallback or the cached resource
     * path from the handler; the SplashLoadCallback carries loadStatus so the eventual success
     * reports the same status.
     */
    public static void requestSplashAd(SplashCacheLoader loader, String s, CampaignInfo campaign, int loadStatus) {
        SplashWebViewHelper.Params params = new SplashWebViewHelper.Params();
        params.setUnitId(loader.placementId);
        params.setRequestId(loader.requestId);
        params.setCampaign(campaign);
        params.setUrl(s);
        params.setInteractive(loader.interactive);
        params.setOrientation(loader.orientation);
        params.setSkippable(loader.skippable);
        SplashLoadCallback callback = new SplashLoadCallback(loader, campaign, loadStatus);
        SplashWebViewHelper.Manager.getInstance().load(loader.splashView, params, callback);
    }

    /**
     * Entry point into notifyLoaded for callbacks, with the same readiness and isShown checks.
     */
    public static void showSplash(SplashCacheLoader loader, CampaignInfo campaign, int loadStatus) {
        loader.notifyLoaded(campaign, loadStatus);
    }

    /**
     * Consumes the ignore flag first, so only errors after the skipped one reach the listener.
     */
    private void handleError(String reason) {
        if (ignoreNextError) {
            ignoreNextError = false;
        } else {
            notifyFailure(reason);
        }
    }

    /**
     * Failure needs no readiness check, so the first failure ends the load even while other
     * sources are still downloading, and any later success is dropped by isShown.
     */
    private void notifyFailure(String reason) {
        if (!isShown) {
            cancelTimeout();
            isShown = true;
            if (splashListener != null) {
                splashListener.onLoadFailed(reason);
            }
        }
    }

    public static String getTag() {
        return tag;
    }

    /**
     * Static form of onH5Ready, used by SplashLoadCallback; setting the flag before notifying
     * makes a second ready signal do nothing.
     */
    public static void showIfH5Ready(SplashCacheLoader loader, CampaignInfo campaign, int loadStatus) {
        if (!loader.splashView.isH5Ready()) {
            loader.splashView.setH5Ready(true);
            loader.notifyLoaded(campaign, loadStatus);
        }
    }

    /**
     * Static form of loadPlayable, called from the image-success callback; it reads the same
     * loader fields and parses the query options the same way.
     */
    public static void loadPlayableStatic(SplashCacheLoader loader, CampaignInfo campaign, int status) {
        if (campaign.isDynamicTemplate()) {
            SplashConfig.Builder builder = new SplashConfig.Builder();
            builder.setUnitId(loader.placementId).setRequestId(loader.requestId).setInteractive(loader.interactive)
                    .setCampaign(campaign).setOrientation(loader.orientation).setCountdown(loader.delaySeconds);
            try {
                if (!TextUtils.isEmpty(campaign.getResourceUrl())) {
                    Uri uri = Uri.parse(campaign.getResourceUrl());
                    String firstOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String secondOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String thirdOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String fourthOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String fifthOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String sixthOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    String seventhOption = uri.getQueryParameter(BarcodeHelper.decode(""));
                    if (!TextUtils.isEmpty(firstOption)) {
                        builder.setFirstOption(Integer.parseInt(firstOption));
                    }
                    if (!TextUtils.isEmpty(secondOption)) {
                        builder.setSecondOption(Integer.parseInt(secondOption));
                    }
                    if (!TextUtils.isEmpty(thirdOption)) {
                        builder.setThirdOption(Integer.parseInt(thirdOption));
                    }
                    if (!TextUtils.isEmpty(fourthOption)) {
                        builder.setFourthOption(Integer.parseInt(fourthOption));
                    }
                    if (!TextUtils.isEmpty(fifthOption)) {
                        builder.setFifthOption(Integer.parseInt(fifthOption));
                    }
                    if (!TextUtils.isEmpty(sixthOption)) {
                        builder.setSixthOption(Integer.parseInt(sixthOption));
                    }

                    if (!TextUtils.isEmpty(seventhOption)) {
                        int flagValue = Integer.parseInt(seventhOption) == 0 ? 0 : 1;
                        builder.setSeventhOption(flagValue);
                    }
                }
            } catch (Throwable t) {
                t.getMessage();
            }
            DynamicViewLoader.Holder.getInstance();
            DynamicViewLoader.load(loader.splashView, new SplashConfig(builder), new SplashViewCallback(loader, campaign, status));
        }
    }

    /**
     * Same routing as reportFailure, used by the web-view callback.
     */
    public static void forwardError(SplashCacheLoader loader, String s) {
        loader.handleError(s);
    }
}
