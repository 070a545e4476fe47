package com.anythink.expressad.mbbanner.request;

import app.datamatrix.StringDecoder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.campaign.CampaignInfo2;
import com.anythink.expressad.foundation.download.CacheManager;
import com.anythink.expressad.foundation.download.CacheType;
import com.anythink.expressad.foundation.imagecache.BitmapCache;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.foundation.util.StringUtils2;
import com.anythink.expressad.foundation.util.UrlUtils;
import com.anythink.expressad.mbbanner.cache.FrequencyConfig;
import com.anythink.expressad.mbbanner.callback.BannerListener2;
import com.anythink.expressad.mbbanner.callback.LoadFinishCallback;
import com.anythink.expressad.mbbanner.callback.ResourceDownloadCallback;
import com.anythink.expressad.mbbanner.callback.VideoPreloadCallback;
import com.anythink.expressad.mbbanner.loader.BannerCallbackDispatcher;
import com.anythink.expressad.out.AdInfo2;
import com.anythink.expressad.videocommon.cache.LoadCallbacks;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

/**
 * BannerAdLoader — per-request ad loading orchestrator for mbbanner.
 *
 * <p>Flow:
 * <ol>
 *   <li>{@link #load(String, CampaignInfo2, LoadFinishCallback)}
 *       — filter campaigns → start timeout timer → enqueue resource downloads</li>
 *   <li>{@link #onAdEvent(String, int, String, boolean)}
 *       — called as each resource completes; when all resources are in, the result
 *       is posted through the {@link BannerCallbackDispatcher}</li>
 * </ol>
 */
public class BannerAdLoader {

    // ── constants ─────────────────────────────────────────────────────────────
    private static final String EMPTY_KEY = "";

    // ── fields ────────────────────────────────────────────────────────────────
    private Context context;
    private FrequencyConfig config;
    private int impressionCount = 0;
    private BannerListener2 callback;
    private volatile boolean finished = false;
    private BannerCallbackDispatcher reporter;
    private Timer timer = new Timer();
    private volatile List<String> pendingUrls = new ArrayList<>();
    private LoadFinishCallback listener;
    private volatile boolean endCardReady = false;
    private volatile boolean videoReady = false;
    private volatile boolean notified = false;

    // ── constructor ───────────────────────────────────────────────────────────

    /**
     * @param context      application context
     * @param config       frequency config for this placement
     * @param callback     result listener for this request
     * @param reporter     dispatcher for the results
     */
    public BannerAdLoader(Context context,
                           FrequencyConfig config,
                           BannerListener2 callback,
                           BannerCallbackDispatcher reporter) {
        this.context = context.getApplicationContext();
        this.config = config;
        this.callback = callback;
        this.reporter = reporter;
    }

    // ── static accessors ──────────────────────────────────────────────────────

    public static String getEmptyKey() {
        return EMPTY_KEY;
    }

    public static boolean markFinished(BannerAdLoader loader) {
        loader.finished = true;
        return true;
    }

    public static Context getContext(BannerAdLoader loader) {
        return loader.context;
    }

    public static boolean isFinished(BannerAdLoader loader) {
        return loader.finished;
    }

    // ── public API ────────────────────────────────────────────────────────────

    /**
     * Begins the ad loading process.
     *
     * @param placementId the ad unit ID
     * @param campaign    the server-provided campaign data (CampaignInfo2)
     * @param listener    done callback — invoked regardless of success/failure
     */
    public final void load(String placementId,
                     CampaignInfo2 campaign,
                     LoadFinishCallback listener) {
        this.listener = listener;

        // ── null campaign guard ───────────────────────────────────────────────
        if (campaign == null) {
            reporter.postStringResult(callback, StringDecoder.decode(""), placementId);
            listener.finish(placementId);
            return;
        }

        List<CampaignInfo> filteredList = filterCampaigns(campaign);

        new Thread(new Preloader(this, campaign)).start();

        // ── empty-list guard ──────────────────────────────────────────────────
        if (filteredList.size() == 0) {
            reporter.postStringResult(callback, StringDecoder.decode(""), placementId);
            listener.finish(placementId);
            return;
        }

        // ── start 60-second timeout ───────────────────────────────────────────
        LoadTimeoutTask timeoutTask = new LoadTimeoutTask(this, placementId);
        timer.schedule(timeoutTask, 60_000L);

        // ── update count / config ─────────────────────────────────────────────
        String appName = campaign.getAppName();
        config.setAppName(appName);
        int count = impressionCount;
        try {
            if (filteredList.size() > 0) {
                count += filteredList.size();
            }
            // wrap around once the limit is exceeded
            if (count > config.getLimit()) {
                count = 0;
            }
            if (StringUtils2.isNotBlank(placementId)) {
                config.setCount(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // ── download all image resources ──────────────────────────────────────
        preloadResources(placementId, filteredList);

        // ── fill URLs from first campaign ─────────────────────────────────────
        CampaignInfo first = filteredList.get(0);
        String videoUrl = first.getVideoUrl().trim();
        if (!TextUtils.isEmpty(videoUrl)) {
            if (!TextUtils.isEmpty(videoUrl)) {
                VideoPreloadCallback preloadCallback = new VideoPreloadCallback(this, placementId);
                LoadCallbacks.getInstance().load(videoUrl, preloadCallback);
            }
            if (filteredList.size() > 0) {
                for (int i = 0; i < filteredList.size(); i++) {
                    filteredList.get(i).setVideoUrl(first.getVideoUrl());
                    filteredList.get(i).setPreloaded(true);
                }
            }
        } else {
            // no video URL → try end-card HTML
            String htmlUrl = first.getEndCardHtml().trim();
            if (!TextUtils.isEmpty(htmlUrl)) {
                String localPath = cacheHtml(htmlUrl, placementId);
                if (filteredList.size() > 0) {
                    for (int i = 0; i < filteredList.size(); i++) {
                        filteredList.get(i).setEndCardPath(localPath);
                        filteredList.get(i).setPreloaded(htmlUrl.contains(StringDecoder.decode("")));
                    }
                }
            } else {
                // neither video nor HTML → mark ready immediately
                videoReady = true;
                endCardReady = true;
                tryFinish(placementId);
            }
        }
    }

    // ── event handling ────────────────────────────────────────────────────────

    /**
     * Called as each resource completes (success or failure). A failure ends the
     * request; otherwise the result is posted once all resources are done.
     *
     * @param unitId         the ad unit ID
     * @param eventType      resource type: 1 = image, 2 and 3 = the other resources, -1 = error
     * @param url            resource URL that completed
     * @param success        true if the resource downloaded successfully
     */
    public final void onAdEvent(String unitId, int eventType, String url, boolean success) {
        if (success == false) {
            if (eventType == -1) {
                StringDecoder.decode("");
                StringDecoder.decode("");
            }
            timer.cancel();
            finished = true;
            reporter.postFailed(callback, unitId);
            listener.finish(unitId);
            return;
        }

        // ── resource succeeded ────────────────────────────────────────────────
        switch (eventType) {
            case 1:
                synchronized (this) {
                    pendingUrls.remove(url);
                    if (pendingUrls.size() == 0) {
                        tryFinish(unitId);
                    }
                }
                break;

            case 2:
                videoReady = true;
                tryFinish(unitId);
                break;

            case 3:
                endCardReady = true;
                tryFinish(unitId);
                break;

            default:
                break;
        }
    }

    // ── internal helpers ──────────────────────────────────────────────────────

    /**
     * Ends the request as failed.
     */
    private void fail(String unitId) {
        finished = true;
        reporter.postFailed(callback, unitId);
        listener.finish(unitId);
    }

    /**
     * Schedules the 60-second timeout for this request.
     */
    private void scheduleTimeout(String unitId) {
        LoadTimeoutTask timeoutTask = new LoadTimeoutTask(this, unitId);
        timer.schedule(timeoutTask, 60000L);
    }

    /**
     * Filters the campaigns to those that can be shown, taking installed packages into account.
     */
    private List<CampaignInfo> filterCampaigns(CampaignInfo2 campaign) {
        ArrayList<CampaignInfo> result = new ArrayList<>();

        if (campaign != null) {
            try {
                List<CampaignInfo> items = campaign.offers;
                if (items != null && items.size() > 0) {
                    ArrayList<CampaignInfo> allItems = campaign.offers;
                    StringDecoder.decode("");
                    int itemCount = allItems.size();
                    for (int i = 0; i < itemCount; i++) {
                        CampaignInfo campaignInfo = allItems.get(i);
                        // needs a type other than 99 and at least one of video, HTML or image
                        if (campaignInfo != null) {
                            if (campaignInfo.getAdType() != 99) {
                                if (!TextUtils.isEmpty(campaignInfo.getVideoUrl())
                                        || !TextUtils.isEmpty(campaignInfo.getEndCardHtml())
                                        || !TextUtils.isEmpty(campaignInfo.getImageUrl())) {
                                    if (ExpressUtils.isValidUnitType(campaignInfo)) {
                                        campaignInfo.setInstallState(ExpressUtils.isPackageInstalled(context, campaignInfo.getPackageName()) ? 1 : 2);
                                    }

                                    if (campaignInfo.getInstallCheckMode() != 1 &&
                                            ExpressUtils.isPackageInstalled(context, campaignInfo.getPackageName())) {
                                        if (ExpressUtils.isValidUnitType(campaignInfo)) {
                                            result.add(campaignInfo);
                                        }
                                    } else {
                                        result.add(campaignInfo);
                                    }
                                }
                            }
                        }
                    }
                    StringDecoder.decode("");
                    result.size();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Enqueues the image download of each campaign that has an image URL.
     */
    private void preloadResources(String unitId, List<CampaignInfo> campaigns) {
        if (campaigns != null && campaigns.size() > 0) {
            for (Iterator<CampaignInfo> iter = campaigns.iterator();
                 iter.hasNext(); ) {
                AdInfo2 camp = iter.next();

                if (!TextUtils.isEmpty(camp.getImageUrl())) {
                    pendingUrls.add(camp.getImageUrl());
                    ResourceDownloadCallback downloadCallback = new ResourceDownloadCallback(this, unitId);
                    BitmapCache.getInstance(context).loadBitmapAsync(camp.getImageUrl(), downloadCallback);
                }
            }
        }
    }

    /**
     * Updates the stored count by the number of campaigns.
     */
    private void updateCount(String unitId, List<CampaignInfo> campaigns) {
        int count = impressionCount;
        try {
            if (campaigns != null && campaigns.size() > 0) {
                count += campaigns.size();
            }
            if (count > config.getLimit()) {
                count = 0;
            }
            if (StringUtils2.isNotBlank(unitId)) {
                config.setCount(count);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes the HTML end-card to a local file and reports the result as event 2.
     *
     * @param htmlContent the HTML content of the campaign
     * @param unitId      ad unit ID
     * @return local file path, or empty string on failure
     */
    private String cacheHtml(String htmlContent, String unitId) {
        String localFilePath = "";
        if (!TextUtils.isEmpty(htmlContent)) {
            FileOutputStream outputStream = null;
            try {
                String cachePath = CacheManager.getFilePath(CacheType.HTML);
                String urlPath = UrlUtils.getUrlPath(htmlContent);
                String hash = HashUtil.md5Lower(urlPath);
                String baseName;
                if (TextUtils.isEmpty(hash)) {
                    // use current time as fallback name
                    baseName = String.valueOf(System.currentTimeMillis());
                } else {
                    baseName = hash;
                }
                String fileName = baseName.concat(StringDecoder.decode(""));
                File htmlFile = new File(cachePath, fileName);

                Uri uri = Uri.parse(htmlContent);
                uri.getPath();

                outputStream = new FileOutputStream(htmlFile);
                outputStream.write(htmlContent.getBytes());
                outputStream.flush();

                localFilePath = htmlFile.getAbsolutePath();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outputStream != null) {
                    try {
                        outputStream.close();
                    } catch (Exception e2) {
                        e2.printStackTrace();
                    }
                }
            }

            File resultFile = new File(localFilePath);
            boolean ok = resultFile.exists() && resultFile.isFile() && resultFile.canRead();

            if (ok) {
                onAdEvent(unitId, 2, htmlContent, true);
            } else {
                onAdEvent(unitId, 2, htmlContent, false);
            }
        }
        return localFilePath;
    }

    /**
     * Stores the given value as the app name of the frequency config.
     */
    private void resetUnit(String unitId) {
        config.setAppName(unitId);
    }

    /**
     * Posts the loaded result once, when the video or end-card is ready and no
     * image download is pending.
     *
     * @param unitId ad unit ID to pass to the callback
     */
    private void tryFinish(String unitId) {
        if (notified) {
            return;
        }
        if ((endCardReady || videoReady) && pendingUrls.size() == 0) {
            finished = true;
            notified = true;
            timer.cancel();
            reporter.postLoaded(callback, unitId);
            listener.finish(unitId);
        }
    }

    /**
     * Returns the current count of the config, or 0 when it exceeds the limit or on error.
     */
    private int getAllowedCount() {
        int allowed = 0;
        try {
            int currentCount = config.getCount();
            int limit = config.getLimit();
            if (currentCount <= limit) {
                allowed = currentCount;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return allowed;
    }

    // ── video preload ────────────────────────────────────────────────────────

    /**
     * Starts the video preload via {@link LoadCallbacks}.
     */
    private void preloadVideo(String unitId, String videoUrl) {
        if (!TextUtils.isEmpty(videoUrl)) {
            VideoPreloadCallback preloadCallback = new VideoPreloadCallback(this, unitId);
            LoadCallbacks.getInstance().load(videoUrl, preloadCallback);
        }
    }

    /**
     * Starts a background thread for the campaign data.
     */
    private void startPreloadThread(CampaignInfo2 campaign) {
        new Thread(new Preloader(this, campaign)).start();
    }

    private String getAppName() {
        return config.getAppName();
    }
}
