/*
 * Turns a campaign's redirect load result into an action on the device and reports the load. The
 * action is opening a URL externally, starting an in-app activity, or trying a deep link. The
 * constructor reads the global ad config, creating it if absent, which fixes whether extended
 * fields go into reports, and it loads the local id store. dispatchResult is the hub: it chooses a
 * path from the result's error code, the campaign's ad type and its template, passes types 3 and 2
 * to handleResult and handleResultWithType, records results through reportLoadResult and tells the
 * ShowListener of success or failure. The static loadAdToCache overloads start RedirectUrlLoader
 * loads without an instance, and the static maps keep per-campaign show delays that every instance
 * shares.
 */
package com.anythink.expressad.net;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.anythink.core.common.constants.LocalBroadcastHelper;
import com.anythink.expressad.ExpressAdConstants;
import com.anythink.expressad.cache2.AdConfig;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.campaign.ReportItem;
import com.anythink.expressad.foundation.database.LocalDbHelper;
import com.anythink.expressad.foundation.util.DeepLinkLauncher;
import com.anythink.expressad.foundation.util.ReportUtils;
import com.anythink.expressad.cache.CacheManager;
import com.anythink.expressad.out.AdCallback;
import com.anythink.expressad.out.AdInfo2;
import com.anythink.expressad.out.ExpressAdListeners;
import com.anythink.expressad.out.LoadingActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public final class AdShowController {
    public static final String PLACEHOLDER_A = BarcodeHelper.decode("");
    public static final String PLACEHOLDER_E = BarcodeHelper.decode("");
    private static final int DEFAULT_FLAG = 1;
    /**
     * When true, notifyListener suppresses both the broadcast and the failure callback. The flag
     * is read when the posted runnable runs, not when it is posted.
     */
    public static boolean autoShowEnabled = false;
    /**
     * Holds campaign keys, as shouldShow checks them. A key in this set blocks another show even
     * after its delay has run out, but only once lastShowTimes already has an entry for that key.
     */
    public static Set<String> showedUnitIds = new HashSet<>();
    /**
     * Maps a campaign key to the epoch millisecond before which that campaign may not show again.
     * The map is static, so the limit applies across every controller in the process.
     */
    public static Map<String, Long> lastShowTimes = new HashMap<>();
    private LocalDbHelper cacheManager = null;
    private RedirectUrlLoader loader;
    private String unitId;
    private Context appContext = null;
    private ExpressAdListeners.ShowListener listener = null;
    private AdCallback pendingCallback;
    private boolean pendingFlag = false;
    /**
     * Once disableLoading sets this to false, dispatchResult drops every result without opening,
     * reporting or calling back. Nothing here sets it back to true.
     */
    private boolean loadingEnabled = true;
    private AdConfig settingManager;
    /**
     * Fixed at construction from the config. It decides whether status, content type, location and
     * body are added to each report.
     */
    private boolean reportEnabled;
    private boolean extraFlag;
    /**
     * Base time for reports: the duration is now minus this value, and the timestamp is this value
     * in whole seconds.
     */
    private long loadStartTime;

    public AdShowController(Context context, String unitId) {
        ConfigCacheManager.getInstance();
        this.settingManager = ConfigCacheManager.getGlobalConfig();
        if (this.settingManager == null) {
            ConfigCacheManager.getInstance();
            this.settingManager = ConfigCacheManager.createGlobalConfig();
        }
        this.reportEnabled = this.settingManager.isReportEnabled();
        // Keeps the application context rather than the caller's context. Activities and
        // broadcasts later start from this context.
        this.appContext = context.getApplicationContext();
        this.unitId = unitId;
        if (this.cacheManager == null) {
            this.cacheManager = LocalDbHelper.loadGlobalIds(this.appContext);
        }
    }

    private void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public static ExpressAdListeners.ShowListener getListener(AdShowController adShowController) {
        return adShowController.listener;
    }

    private void cancelLoader() {
        // Cancels only a loader that exists and whose getState reports true. Otherwise the call
        // does nothing.
        if (this.loader != null && this.loader.getState()) {
            this.loader.cancel();
        }
    }

    private int getCacheMode() {
        // Falls back to mode 1 when there is no config or reading it throws. Elsewhere, mode 2
        // sends URLs to the in-app activity and any other mode opens them externally.
        int cb = 1;
        try {
            if (this.settingManager != null) {
                cb = this.settingManager.getCacheMode();
            }
            return cb;
        } catch (Exception e) {
            e.printStackTrace();
            return cb;
        }
    }

    private void sendBroadcast() {
        try {
            Intent intent = new Intent();
            intent.setAction(BarcodeHelper.decode(""));
            // Sent through the local broadcast helper, so only this process receives it. Any
            // failure is swallowed.
            LocalBroadcastHelper.getInstance(this.appContext).send(intent);
        } catch (Exception e) {
        }
    }

    public final void setListener(ExpressAdListeners.ShowListener showListener) {
        this.listener = showListener;
    }

    public final void clearListener() {
        try {
            this.listener = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void disableLoading() {
        this.loadingEnabled = false;
    }

    private boolean isLoadingEnabled() {
        return this.loadingEnabled;
    }

    private void setPendingCallback(AdCallback callback) {
        this.pendingCallback = callback;
    }

    private AdCallback getFrame() {
        return this.pendingCallback;
    }

    private LocalDbHelper getCacheManager() {
        return this.cacheManager;
    }

    private void startLoadingActivity(CampaignInfo campaignInfo) {
        try {
            Intent intent = new Intent(this.appContext, LoadingActivity.class);
            // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK. Android requires it when an activity is
            // started from a non-activity context such as the application context.
            intent.setFlags(268435456);
            intent.putExtra(BarcodeHelper.decode(""), campaignInfo.getSerializedData());
            // Any failure to start the activity is swallowed, so the caller gets no sign that the
            // activity never opened.
            this.appContext.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private static void dismissIfShowing() {
    }

    private static void clearStaticState() {
    }

    // Campaigns of ad type 2 or 3 may only be shown again once their delay has passed.
    private static boolean shouldShow(CampaignInfo campaignInfo) {
        // Trace with a delay of 30 s: a first show at t=1,000,000 ms stores 1,030,000 and returns
        // true. A call at 1,010,000 returns false. A call at 1,040,000 returns true unless the key
        // is in showedUnitIds. Other ad types, a null campaign or any exception let the campaign
        // show.
        try {
            if (campaignInfo == null || (2 != campaignInfo.getAdType() && 3 != campaignInfo.getAdType())) {
                return true;
            }
            String campaignKey = campaignInfo.getCampaignKey();
            if (lastShowTimes == null) {
                return true;
            }
            if (lastShowTimes.containsKey(campaignKey)) {
                Long expireTime = lastShowTimes.get(campaignKey);
                if (expireTime != null) {
                    long now = System.currentTimeMillis();
                    if (expireTime.longValue() > now || showedUnitIds.contains(campaignInfo.getCampaignKey())) {
                        return false;
                    }
                }
            }
            // The new expiry is written only when the show is allowed, so a blocked attempt does
            // not push the wait further out.
            lastShowTimes.put(campaignInfo.getCampaignKey(), Long.valueOf(System.currentTimeMillis() + ((long) (campaignInfo.getDelaySeconds() * 1000))));
            return true;
        } catch (Exception e) {
            if (ExpressAdConstants.debugMode) {
                e.printStackTrace();
            }
        }
        return true;
    }

    public static void sendBroadcastFrom(AdShowController showController) {
        try {
            Intent intent = new Intent();
            intent.setAction(BarcodeHelper.decode(""));
            LocalBroadcastHelper.getInstance(showController.appContext).send(intent);
        } catch (Exception e) {
        }
    }

    private void reportLoadResult(RedirectUrlLoader.LoadResult loadResult, CampaignInfo campaignInfo, boolean skipUpload) {
        if (campaignInfo != null && loadResult != null) {
            try {
                // Example: a start of 5,000 ms and a current time of 5,750 ms give a duration of
                // "750" and a timestamp of "5".
                long durationMillis = System.currentTimeMillis() - this.loadStartTime;
                ReportItem item = new ReportItem();
                item.setCampaignId(campaignInfo.getCampaignId());
                item.markReported();
                item.setDuration(String.valueOf(durationMillis));
                item.setCampaignKey(campaignInfo.getCampaignKey());
                item.setContentLength(loadResult.getContentLength());
                if (!TextUtils.isEmpty(loadResult.getRedirectUrl())) {
                    item.setRedirectUrl(URLEncoder.encode(loadResult.getRedirectUrl(), BarcodeHelper.decode("")));
                }
                item.setTimestamp("" + (this.loadStartTime / 1000));
                // A template that is not numeric throws here. The Throwable catch then drops the
                // whole report.
                item.setTemplate(Integer.parseInt(campaignInfo.getTemplate()));
                item.setAdType(campaignInfo.getAdType());
                item.setUnitId(this.unitId);
                item.setContentLength(loadResult.getContentLength());
                if (!TextUtils.isEmpty(loadResult.getRedirectUrl())) {
                    item.setRedirectUrl(URLEncoder.encode(loadResult.getRedirectUrl(), BarcodeHelper.decode("")));
                }
                if (this.reportEnabled) {
                    item.setStatus(loadResult.getStatus());
                    if (!TextUtils.isEmpty(loadResult.getContentType())) {
                        item.setContentType(URLEncoder.encode(loadResult.getContentType(), BarcodeHelper.decode("")));
                    }
                    if (!TextUtils.isEmpty(loadResult.getLocation())) {
                        item.setLocation(URLEncoder.encode(loadResult.getLocation(), BarcodeHelper.decode("")));
                    }
                    if (!TextUtils.isEmpty(loadResult.getBody())) {
                        item.setBody(URLEncoder.encode(loadResult.getBody(), BarcodeHelper.decode("")));
                    }
                }
                // With skipUpload true the item is built and then discarded. Only false sends it,
                // as a one-element serialized list.
                if (!skipUpload) {
                    ArrayList<ReportItem> arrayList = new ArrayList<>();
                    arrayList.add(item);
                    ReportUtils.report(ReportItem.serializeList(arrayList));
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    /**
     * Builds and, unless skipUpload is true, uploads the same report as reportLoadResult, field
     * for field.
     */
    private void reportLoadOutcome(RedirectUrlLoader.LoadResult loadResult, CampaignInfo campaignInfo, boolean skipUpload) {
        if (campaignInfo != null && loadResult != null) {
            try {
                long durationMillis = System.currentTimeMillis() - this.loadStartTime;
                ReportItem item = new ReportItem();
                item.setCampaignId(campaignInfo.getCampaignId());
                item.markReported();
                item.setDuration(String.valueOf(durationMillis));
                item.setCampaignKey(campaignInfo.getCampaignKey());
                item.setContentLength(loadResult.getContentLength());
                if (!TextUtils.isEmpty(loadResult.getRedirectUrl())) {
                    item.setRedirectUrl(URLEncoder.encode(loadResult.getRedirectUrl(), BarcodeHelper.decode("")));
                }
                item.setTimestamp("" + (this.loadStartTime / 1000));
                item.setTemplate(Integer.parseInt(campaignInfo.getTemplate()));
                item.setAdType(campaignInfo.getAdType());
                item.setUnitId(this.unitId);
                item.setContentLength(loadResult.getContentLength());
                if (!TextUtils.isEmpty(loadResult.getRedirectUrl())) {
                    item.setRedirectUrl(URLEncoder.encode(loadResult.getRedirectUrl(), BarcodeHelper.decode("")));
                }
                if (this.reportEnabled) {
                    item.setStatus(loadResult.getStatus());
                    if (!TextUtils.isEmpty(loadResult.getContentType())) {
                        item.setContentType(URLEncoder.encode(loadResult.getContentType(), BarcodeHelper.decode("")));
                    }
                    if (!TextUtils.isEmpty(loadResult.getLocation())) {
                        item.setLocation(URLEncoder.encode(loadResult.getLocation(), BarcodeHelper.decode("")));
                    }
                    if (!TextUtils.isEmpty(loadResult.getBody())) {
                        item.setBody(URLEncoder.encode(loadResult.getBody(), BarcodeHelper.decode("")));
                    }
                }
                if (!skipUpload) {
                    ArrayList<ReportItem> arrayList = new ArrayList<>();
                    arrayList.add(item);
                    ReportUtils.report(ReportItem.serializeList(arrayList));
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
    }

    private void queueCacheUrl(CampaignInfo campaignInfo, String url) {
        // An empty URL is ignored. Otherwise the URL is loaded with redirect handling on, not in
        // the background, and with the batch cache type.
        if (!TextUtils.isEmpty(url)) {
            loadAdToCache(this.appContext, campaignInfo, this.unitId, url, true, false, CacheManager.TYPE_BATCH);
        }
    }

    public static void loadAdToCache(Context context, CampaignInfo campaignInfo, String unitId, String url, boolean inBackground) {
        // A null context is ignored. Every call makes a new loader on the application context and
        // loads with no redirect handling and cache type TYPE_NONE.
        if (context == null) {
            return;
        }
        new RedirectUrlLoader(context.getApplicationContext()).load(PLACEHOLDER_E, unitId, campaignInfo, null, url, false, inBackground, CacheManager.TYPE_NONE);
    }

    public static void loadAdToCache(Context context, CampaignInfo campaignInfo, String unitId, String url, boolean handleRedirect,
            boolean inBackground, int cacheType) {
        if (context == null) {
            return;
        }
        new RedirectUrlLoader(context.getApplicationContext()).load(PLACEHOLDER_E, unitId, campaignInfo, null, url, handleRedirect, inBackground, cacheType);
    }

    public static void loadAdToCache(Context context, CampaignInfo campaignInfo, String unitId, String[] urls, boolean inBackground) {
        // Does nothing unless the context, campaign, non-empty unit id and array are all present.
        // A single loader then loads each URL in array order.
        if (context != null && campaignInfo != null && !TextUtils.isEmpty(unitId) && urls != null) {
            RedirectUrlLoader urlLoader = new RedirectUrlLoader(context.getApplicationContext());
            for (int i = 0; i < urls.length; i++) {
                urlLoader.load(PLACEHOLDER_E, unitId, campaignInfo, null, urls[i], false, inBackground, CacheManager.TYPE_NONE);
            }
        }
    }

    private void notifyListener(final boolean broadcast, final AdInfo2 adInfo) {
        // Posting to the main looper runs the broadcast and the listener callback on the UI
        // thread, whichever thread reports the failure.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public final void run() {
                if (broadcast && !autoShowEnabled && ExpressAdConstants.reportingEnabled) {
                    sendBroadcastFrom(AdShowController.this);
                }
                if (getListener(AdShowController.this) != null && !autoShowEnabled && ExpressAdConstants.reportingEnabled) {
                    getListener(AdShowController.this).onAdFailure(adInfo);
                }
            }
        });
    }

    private void handleClickUrl(AdInfo2 adInfo, String url) {
        try {
            if (TextUtils.isEmpty(url) || adInfo == null) {
                return;
            }
            CampaignInfo campaignInfo = null;
            if (adInfo instanceof CampaignInfo) {
                campaignInfo = (CampaignInfo) adInfo;
            }
            // Only URLs with one of the two accepted prefixes go on; any other URL is dropped
            // silently.
            if (!url.startsWith(BarcodeHelper.decode("")) && !url.startsWith(BarcodeHelper.decode(""))) {
                return;
            }
            // If the URL itself can't be opened, the campaign's own targets are tried in turn: its
            // deep link with a prefix, then its click URL, in-app for cache mode 2 and externally
            // otherwise. Those fallbacks use the campaign's click URL, not the url argument.
            if (!DeepLinkLauncher.SchemeHelper.openSupportedUrl(this.appContext, url, this.listener) && campaignInfo != null) {
                if (!TextUtils.isEmpty(campaignInfo.getDeepLinkUrl())) {
                    DeepLinkLauncher.SchemeHelper.openSupportedUrl(this.appContext, BarcodeHelper.decode("") + campaignInfo.getDeepLinkUrl(), this.listener);
                } else if (getCacheMode() == 2) {
                    DeepLinkLauncher.startInternalActivity(this.appContext, campaignInfo.getClickUrl(), campaignInfo, this.listener);
                } else {
                    DeepLinkLauncher.openUrl(this.appContext, campaignInfo.getClickUrl(), this.listener);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens in the in-app activity for cache mode 2 and externally otherwise. An empty URL does
     * nothing, and throwables are swallowed.
     */
    private void openByType(int cacheMode, String url, CampaignInfo campaignInfo, ExpressAdListeners.ShowListener showListener) {
        try {
            if (!TextUtils.isEmpty(url)) {
                if (cacheMode == 2) {
                    DeepLinkLauncher.startInternalActivity(this.appContext, url, campaignInfo, showListener);
                } else {
                    DeepLinkLauncher.openUrl(this.appContext, url, showListener);
                }
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    private boolean handleResultWithType(CampaignInfo campaignInfo, RedirectUrlLoader.LoadResult loadResult, boolean open, int cacheMode) {
        boolean backFlag = false;
        try {
            // Template 1 opens the redirect externally and template 2 opens it in-app; both count
            // as success. For other templates a deep link that opens counts as success. If there
            // is no deep link, or it fails to open, openByType is used and backFlag stays false,
            // so the listener gets onAdFailure.
            if (open) {
                int temp = Integer.parseInt(campaignInfo.getTemplate());
                if (temp == 1) {
                    DeepLinkLauncher.openUrl(this.appContext, loadResult.getRedirectUrl(), this.listener);
                    backFlag = true;
                } else if (temp == 2) {
                    DeepLinkLauncher.startInternalActivity(this.appContext, loadResult.getRedirectUrl(), campaignInfo, this.listener);
                    backFlag = true;
                } else if (campaignInfo.getDeepLinkUrl() == null) {
                    openByType(cacheMode, loadResult.getRedirectUrl(), campaignInfo, this.listener);
                } else if (!DeepLinkLauncher.SchemeHelper.openSupportedUrl(this.appContext, BarcodeHelper.decode("") + campaignInfo.getDeepLinkUrl(), this.listener)) {
                    openByType(cacheMode, loadResult.getRedirectUrl(), campaignInfo, this.listener);
                } else {
                    backFlag = true;
                }
            }
            // Both branches record the report locally with skipUpload true, so this path never
            // uploads. With open false nothing is opened, no callback fires and false is returned.
            if (backFlag) {
                reportLoadResult(loadResult, campaignInfo, true);
                ExpressAdListeners.ShowListener showListener = this.listener;
                if (showListener != null) {
                    showListener.onAdSuccess((AdInfo2) campaignInfo, loadResult.getRedirectUrl());
                }
            } else {
                reportLoadResult(loadResult, campaignInfo, true);
                ExpressAdListeners.ShowListener showListener2 = this.listener;
                if (showListener2 != null && open) {
                    showListener2.onAdFailure(campaignInfo, loadResult.getRedirectUrl());
                }
            }
        } catch (Throwable th) {
            th.getMessage();
        }
        return backFlag;
    }

    private boolean handleResult(CampaignInfo campaignInfo, RedirectUrlLoader.LoadResult loadResult, boolean open) {
        boolean backFlag = false;
        try {
            // Opens the campaign's click URL, not the redirect URL. With open false, the listener
            // still receives onAdFailure, unlike in handleResultWithType.
            if (open) {
                DeepLinkLauncher.openUrl(this.appContext, campaignInfo.getClickUrl(), this.listener);
                backFlag = true;
            }
            reportLoadResult(loadResult, campaignInfo, true);
            if (backFlag) {
                ExpressAdListeners.ShowListener showListener = this.listener;
                if (showListener != null) {
                    showListener.onAdSuccess((AdInfo2) campaignInfo, loadResult.getRedirectUrl());
                }
            } else {
                ExpressAdListeners.ShowListener showListener2 = this.listener;
                if (showListener2 != null) {
                    showListener2.onAdFailure(campaignInfo, loadResult.getRedirectUrl());
                }
            }
        } catch (Throwable th) {
            th.getMessage();
        }
        return backFlag;
    }

    private void dispatchResult(CampaignInfo campaignInfo, RedirectUrlLoader.LoadResult loadResult, boolean open, boolean notifyWithoutOpen) {
        try {
            // After disableLoading, every result is dropped here before anything is opened or
            // reported.
            if (!this.loadingEnabled) {
                return;
            }
            if (campaignInfo != null && loadResult != null) {
                int cacheMode = getCacheMode();
                int errorCode = loadResult.getErrorCode();
                if (TextUtils.isEmpty(loadResult.getRedirectUrl()) && open) {
                    switch (campaignInfo.getAdType()) {
                        case 2:
                            handleResultWithType(campaignInfo, loadResult, open, getCacheMode());
                            return;
                        case 3:
                            handleResult(campaignInfo, loadResult, open);
                            return;
                        default:
                            DeepLinkLauncher.openUrl(this.appContext, campaignInfo.getClickUrl(), this.listener);
                            reportLoadResult(loadResult, campaignInfo, true);
                            ExpressAdListeners.ShowListener showListener = this.listener;
                            if (showListener != null) {
                                showListener.onAdSuccess((AdInfo2) campaignInfo, loadResult.getRedirectUrl());
                            }
                            return;
                    }
                }
                // Error code 1 tries a deep link first. Trace with open true and no deep link:
                // openDirectly is true, so openByType opens the redirect. With a deep link that
                // opens, openDirectly is false and nothing else is opened.
                if (errorCode == 1) {
                    boolean openDirectly;
                    // A redirect that already contains the deep link is tried as is, otherwise the deep link itself
                    if (!TextUtils.isEmpty(campaignInfo.getDeepLinkUrl()) && !TextUtils.isEmpty(loadResult.getRedirectUrl())
                            && loadResult.getRedirectUrl().contains(campaignInfo.getDeepLinkUrl()) && open) {
                        // Here openDirectly becomes true only when the redirect, which already
                        // contains the deep link, fails to open as a supported scheme URL.
                        openDirectly = !DeepLinkLauncher.SchemeHelper.openSupportedUrl(this.appContext, loadResult.getRedirectUrl(), this.listener);
                    } else {
                        openDirectly = open && (TextUtils.isEmpty(campaignInfo.getDeepLinkUrl())
                                || !DeepLinkLauncher.SchemeHelper.openSupportedUrl(this.appContext, BarcodeHelper.decode("") + campaignInfo.getDeepLinkUrl(), this.listener));
                    }
                    if (openDirectly) {
                        openByType(cacheMode, loadResult.getRedirectUrl(), campaignInfo, this.listener);
                    }
                    ExpressAdListeners.ShowListener showListener3 = this.listener;
                    if (showListener3 != null && open) {
                        showListener3.onAdSuccess((AdInfo2) campaignInfo, loadResult.getRedirectUrl());
                    }
                } else if (errorCode == 3) {
                    if (open) {
                        DeepLinkLauncher.openUrl(this.appContext, loadResult.getRedirectUrl(), this.listener);
                    }
                    ExpressAdListeners.ShowListener showListener5 = this.listener;
                    if (showListener5 != null && open) {
                        showListener5.onAdSuccess((AdInfo2) campaignInfo, loadResult.getRedirectUrl());
                    }
                } else if (open) {
                    if (3 == campaignInfo.getAdType()) {
                        handleResult(campaignInfo, loadResult, open);
                        return;
                    }
                    if (2 == campaignInfo.getAdType()) {
                        handleResultWithType(campaignInfo, loadResult, open, getCacheMode());
                        return;
                    }
                    DeepLinkLauncher.openUrl(this.appContext, loadResult.getRedirectUrl(), this.listener);
                    ExpressAdListeners.ShowListener showListener6 = this.listener;
                    if (showListener6 != null) {
                        showListener6.onAdSuccess((AdInfo2) campaignInfo, loadResult.getRedirectUrl());
                    }
                }
                // Uploads only when the URL suits the ad type; otherwise the report is built and
                // discarded.
                if (isValidForType(campaignInfo.getAdType(), loadResult.getRedirectUrl())) {
                    reportLoadResult(loadResult, campaignInfo, false);
                } else {
                    reportLoadResult(loadResult, campaignInfo, true);
                }
                ExpressAdListeners.ShowListener showListener4 = this.listener;
                // notifyWithoutOpen lets a caller that did not open anything still receive
                // onAdSuccess with the redirect URL.
                if (showListener4 != null && !open && notifyWithoutOpen) {
                    showListener4.onAdSuccess((AdInfo2) campaignInfo, loadResult.getRedirectUrl());
                }
                return;
            }
            // Reached only when the campaign or the result is null. Only a caller that asked to
            // open gets a failure callback, with both arguments null.
            if (open) {
                reportLoadResult(loadResult, campaignInfo, true);
                ExpressAdListeners.ShowListener showListener = this.listener;
                if (showListener != null) {
                    showListener.onAdFailure(null, null);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static boolean isValidForType(int adType, String url) {
        // Type 2 needs a URL that isSupportedUrl accepts; any other type needs only a non-empty
        // URL. For example, type 1 with "" returns false, and type 1 with any non-empty URL
        // returns true. Exceptions also return false.
        boolean valid = true;
        try {
            if (adType == 2) {
                if (DeepLinkLauncher.SchemeHelper.isSupportedUrl(url)) {
                    return valid;
                }
            } else if (!TextUtils.isEmpty(url)) {
                return valid;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
