/*
 * Takes one rewarded-video ad unit from a parsed ad response to a ready or failed callback, and
 * then starts the player activity. load() checks state and hands the response to handleCampaigns.
 * handleCampaigns filters usable campaigns into readyOffers, posts message 3 to arm a readiness
 * timeout and starts template loading. Resource, image and web-view callbacks report back through
 * the main-thread handler: message 6 reports ready, message 4 reports failure, and message 5 is
 * the timeout that picks between them. errorFlag and finishedFlag guard the handler's error and
 * ready callbacks. showRewardVideo launches ATRewardVideoActivity with the unit's extras.
 */
package com.anythink.expressad.reward.cache;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import com.anythink.expressad.cache3.ConfigCache;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebView;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdLoadParams;
import com.anythink.core.common.thread.pool.TaskExecutor;
import com.anythink.expressad.ExpressAdConstants;
import com.anythink.expressad.atsignalcommon.webclient.DefaultWebViewClient;
import com.anythink.expressad.atsignalcommon.webclient.NoOpWebViewClient;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.campaign.CampaignInfo2;
import com.anythink.expressad.foundation.campaign.ReportRecord;
import com.anythink.expressad.foundation.common.Constants;
import com.anythink.expressad.foundation.tools.files.DirectoryManager;
import com.anythink.expressad.foundation.tools.files.DirectoryType;
import com.anythink.expressad.foundation.imagecache.BitmapCache;
import com.anythink.expressad.foundation.tools.imagecache.BitmapListener;
import com.anythink.expressad.foundation.cache.CacheStore;
import com.anythink.expressad.foundation.util.DeviceInfo2;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.foundation.util.HashUtil;
import com.anythink.expressad.foundation.util.StringUtils2;
import com.anythink.expressad.out.Campaign;
import com.anythink.expressad.reward.ad.RewardVideoAd;
import com.anythink.expressad.reward.cache.loader.TemplateLoadListener;
import com.anythink.expressad.reward.cache.loader.TemplateLoader;
import com.anythink.expressad.reward.player.ATRewardVideoActivity;
import com.anythink.expressad.video.bt.bridge.BtSignalController;
import com.anythink.expressad.video.bt.module.callback.VideoEventListener;
import com.anythink.expressad.video.signal.bridge.VideoSignalBridge;
import com.anythink.expressad.videocommon.VideoHelper;
import com.anythink.expressad.videocommon.cache.CampaignCache;
import com.anythink.expressad.videocommon.cache.LoadCallbacks;
import com.anythink.expressad.videocommon.cache.LoadTask;
import com.anythink.expressad.videocommon.cache.ResourceCache;
import com.anythink.expressad.videocommon.checker.CacheChecker;
import com.anythink.expressad.videocommon.config.CampaignConfig;
import com.anythink.expressad.videocommon.download.ResultCallback;
import com.anythink.expressad.web.bridge.BridgeScript;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Nested callbacks lock this instance before they use it. Most of them drop their controller
 * reference after their first decisive result, so one callback object reports ready or failure
 * once.
 */
public final class RewardController implements RewardListener {
    private static final String DEFAULT_NAME = BarcodeHelper.decode("");
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final String extraId = BarcodeHelper.decode("");
    public static final String adSourceId = BarcodeHelper.decode("");
    public static final String DEFAULT_URL = BarcodeHelper.decode("");
    public static final String DEFAULT_TAG = BarcodeHelper.decode("");
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_5 = 5;
    public static final int TYPE_6 = 6;
    public static final int TYPE_7 = 7;
    /**
     * Posted by PreloadCallback on success. The handler checks isReadyToShow again before it turns
     * this into message 6.
     */
    private static final int MSG_REPORT_READY = 8;
    /**
     * Delay in milliseconds before a fallback task (SignalLoadTask or TimeoutTask) reloads a page
     * whose client has not yet reported readyState. The client's first readyState removes the
     * pending task.
     */
    private static final int TIMEOUT_MS = 5000;
    private static final int MSG_PRELOAD_IMAGE = 9;
    /**
     * Sent by sendOfferMessage with a five-slot array. The handler treats it the same as 9 and
     * opens a signal page for the resource.
     */
    private static final int MSG_PRELOAD_VIDEO = 16;
    /**
     * Sent by notifyWebViewResult. The handler opens a playable page only when slot 1, the cached
     * value for the URL, is non-empty.
     */
    private static final int MSG_PRELOAD_BITMAP = 17;
    private static final int LONG_TIMEOUT_MS = 30000;
    /**
     * Set the first time a handler path or a template-failure runnable reports onAdError. load and
     * handleCampaigns clear it, so each load can report one error through these paths.
     */
    public volatile boolean errorFlag = false;
    private String extraIdValue;
    /**
     * Guards onAdReady in messages 5 and 6 the same way errorFlag guards errors. Whichever of the
     * two runs first reports, and the other stays silent.
     */
    public volatile boolean finishedFlag = false;
    private String requestIdValue;
    /**
     * Only ever cleared, and always while holding pauseLock.
     */
    public volatile boolean pendingFlag = false;
    private boolean readyFlag = false;
    private boolean loadingFlag = false;
    private boolean onlyVideo;
    private boolean soundEnabled;
    /**
     * Passed to setMode of every VideoSignalBridge built here, and is read by the static helpers
     * through rewardModeOf.
     */
    private int rewardMode = 2;
    private String lastError = "";
    private int rewardX;
    private int rewardY;
    private int rewardZ;
    private String unitId;
    private String placementId;
    /**
     * The last response given to load or parseResponse. openPlayableFor, loadOfferPage and
     * TimeoutTask give its offers list to the bridge when that list is non-empty.
     */
    private CampaignInfo2 adResponse;
    private VideoEventListener listenerHolder;
    private int maxAttempts;
    private boolean forceLoad;
    private int showIndex;
    /**
     * Points at the response's own offers list, assigned in filterCampaigns. Clearing it in load
     * therefore also empties the previous response's offers.
     */
    private List<CampaignInfo> campaignList;
    /**
     * Campaigns kept by filterCampaigns. isReadyToShow, message 5 and setOffersReady(false) all
     * read it, and the first entry drives the readiness rules.
     */
    private CopyOnWriteArrayList<CampaignInfo> readyOffers;
    /**
     * Set only through setPendingOffers. Messages 5 and 6 pass it to cacheCampaignUrls,
     * setOffersReady(true) and setOffersPending(true) work on it, and messages 9 and 16 fall back
     * to it when playableList is null.
     */
    private List<CampaignInfo> pendingOffers;
    /**
     * Campaigns still loading after loadOfferSignals. handleOfferResult removes each one whose
     * resource failed and reports failure once the list is empty. Because the list is
     * copy-on-write, entries can be removed while a for-each loop walks it.
     */
    private CopyOnWriteArrayList<CampaignInfo> playableList = new CopyOnWriteArrayList<>();
    /**
     * Volatile, so handler code on the main thread sees a callback that was replaced from another
     * thread.
     */
    private volatile RewardCallback rewardCallback;
    private CampaignConfig videoConfig;
    private Context context;
    /**
     * Passed to setRewarded on every VideoSignalBridge built in this class.
     */
    private boolean mute = false;
    /**
     * Set to the response title at the end of a successful load. getPageUrl(false) returns it.
     */
    public String pageUrl = "";
    /**
     * Holds the app id of the first campaign CampaignCache holds for this unit. It is filled
     * lazily by getPageUrl(true) and refreshed by showRewardVideo.
     */
    public String cachedUrl = "";
    private long startTime = 0;
    /**
     * Running total kept by addShownCount. It is reset to 0 once it passes the config's maximum
     * skip count.
     */
    private int shownCount;
    private int rewardedCount;
    /**
     * Handler on the main looper that puts every state change of a load in order. Callbacks from
     * other threads post here instead of calling rewardCallback themselves.
     */
    private Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            // Every case runs inside this try, so an exception or error in one message is caught
            // and never escapes handleMessage.
            try {
                switch (message.what) {
                    case 1:
                        BarcodeHelper.decode("");
                        getExtraId(RewardController.this);
                        BarcodeHelper.decode("");
                        getRequestId(RewardController.this);
                        return;
                    case 2:
                        BarcodeHelper.decode("");
                        getExtraId(RewardController.this);
                        BarcodeHelper.decode("");
                        getRequestId(RewardController.this);
                        return;
                    // Posted by handleCampaigns once filtering kept at least one campaign. It
                    // reports onAdShow, then arms message 5 after Constants.TimeoutMillis, the
                    // window that setVideoConfig derives from the config frequency. Example:
                    // frequency 30 gives message 5 after 30000 ms.
                    case 3:
                        if (rewardCallback != null) {
                            rewardCallback.onAdShow();
                        }
                        sendEmptyMessageDelayed(5, Constants.TimeoutMillis);
                        return;
                    // Failure path, posted by notifyFailure. Each branch first removes pending
                    // messages 5 and 6, so neither the timeout nor a late ready can follow the
                    // error. onAdError is then called only if errorFlag was still clear.
                    case 4:
                        if (rewardCallback == null) {
                            return;
                        }
                        getUnitIdOf(RewardController.this);
                        getCampaignList(RewardController.this);
                        isSoundEnabled(RewardController.this);
                        if (campaignList != null && campaignList.size() > 0) {
                            campaignList.get(0);
                        }
                        try {
                            Object obj = message.obj;
                            // obj is null when notifyFailure got an empty message. In that case
                            // the fixed error text is reported without any detail.
                            if (obj == null) {
                                if (handler != null) {
                                    handler.removeMessages(5);
                                }
                                removeMessages(6);
                                if (!errorFlag) {
                                    errorFlag = true;
                                    rewardCallback.onAdError(BarcodeHelper.decode(""));
                                }
                            } else {
                                // A non-string obj makes this cast throw, and the catch below
                                // still reports one error, with the exception message appended.
                                String str = (String) obj;
                                if (TextUtils.isEmpty(str)) {
                                    if (handler != null) {
                                        handler.removeMessages(5);
                                    }
                                    removeMessages(6);
                                    if (!errorFlag) {
                                        errorFlag = true;
                                        rewardCallback.onAdError(BarcodeHelper.decode(""));
                                    }
                                } else {
                                    if (handler != null) {
                                        handler.removeMessages(5);
                                    }
                                    removeMessages(6);
                                    BarcodeHelper.decode("");
                                    BarcodeHelper.decode("");
                                    boolean alreadyFailed = errorFlag;
                                    if (!errorFlag) {
                                        errorFlag = true;
                                        // The detail string from notifyFailure is appended to the
                                        // fixed error text.
                                        rewardCallback.onAdError(BarcodeHelper.decode("").concat(String.valueOf(str)));
                                    }
                                }
                            }
                            return;
                        } catch (Exception e) {
                            if (handler != null) {
                                handler.removeMessages(5);
                            }
                            removeMessages(6);
                            getUnitIdOf(RewardController.this);
                            getCampaignList(RewardController.this);
                            isSoundEnabled(RewardController.this);
                            if (!errorFlag) {
                                errorFlag = true;
                                rewardCallback.onAdError(BarcodeHelper.decode("") + e.getMessage());
                            }
                            return;
                        }
                    // Timeout decision. When canShow accepts readyOffers, judged by the first
                    // campaignList entry's video presence and cache level, the unit is reported
                    // ready. Otherwise both pending messages are dropped and one error is
                    // reported.
                    case 5:
                        if (rewardCallback == null) {
                            return;
                        }
                        if (campaignList != null && campaignList.size() > 0) {
                            CampaignInfo first = campaignList.get(0);
                            // The first entry of campaignList, not of readyOffers, supplies the
                            // video flag and cache level here. The two can differ when
                            // filterCampaigns dropped the first offer.
                            boolean hasVideo = !TextUtils.isEmpty(first.getVideoUrl());
                            int cacheLevel = first.getCacheLevel();
                            if (canShowOffers(RewardController.this, readyOffers, hasVideo, cacheLevel)) {
                                String id = getUnitIdOf(RewardController.this);
                                getCampaignList(RewardController.this);
                                List pending = getPendingOffers(RewardController.this);
                                isSoundEnabled(RewardController.this);
                                // cacheCampaignUrls removes the VideoHelper cache key and campaign
                                // entry for each pending campaign that has an end-screen URL. This
                                // happens before ready is reported.
                                cacheCampaignUrls(id, pending);
                                // Message 6 is queued as well, but finishedFlag is set below
                                // first. When 6 runs, it repeats cacheCampaignUrls but does not
                                // call onAdReady again.
                                sendEmptyMessage(6);
                                removeMessages(5);
                                if (!finishedFlag) {
                                    finishedFlag = true;
                                    TextUtils.isEmpty(getUnitIdOf(RewardController.this));
                                    rewardCallback.onAdReady();
                                }
                                return;
                            }
                        }
                        // Reached when campaignList is empty or canShow rejects the offers at
                        // timeout.
                        getUnitIdOf(RewardController.this);
                        getCampaignList(RewardController.this);
                        isSoundEnabled(RewardController.this);
                        if (handler != null) {
                            handler.removeMessages(5);
                            handler.removeMessages(6);
                        }
                        if (!errorFlag) {
                            errorFlag = true;
                            if (campaignList != null && campaignList.size() > 0) {
                                campaignList.get(0);
                            }
                            rewardCallback.onAdError(BarcodeHelper.decode(""));
                            // After the error is reported, walks readyOffers. A campaign is passed
                            // to VideoHelper.cacheCampaign only when it has no video URL, every
                            // image and end-card URL it has is loaded, and its end-screen URL is
                            // loaded and fails the marker test.
                            if (readyOffers != null && readyOffers.size() > 0) {
                                Iterator<CampaignInfo> it = readyOffers.iterator();
                                boolean cacheMissing = false;
                                while (it.hasNext()) {
                                    CampaignInfo next = it.next();
                                    // Each campaign is checked inside its own try. One bad entry
                                    // is skipped and does not stop the walk.
                                    try {
                                        boolean notLoaded = next != null && !TextUtils.isEmpty(next.getImageUrl())
                                                && !LoadTask.getInstance().isImageLoaded(next.getImageUrl());
                                        if (next != null && !TextUtils.isEmpty(next.getEndCardUrl())
                                                && !LoadTask.getInstance().isLoaded(next.getEndCardUrl())) {
                                            notLoaded = true;
                                        }
                                        if (next != null && !TextUtils.isEmpty(next.getVideoUrl())) {
                                            // cacheMissing turns true for the first loaded video
                                            // that has no VideoHelper entry under unit id, app id
                                            // and video URL. After that, later campaigns skip this
                                            // lookup.
                                            if (!LoadTask.getInstance().isLoaded(next.getVideoUrl())) {
                                                notLoaded = true;
                                            } else if (!cacheMissing && !notLoaded
                                                    && VideoHelper.findCacheEntry(getUnitIdOf(RewardController.this)
                                                    + BarcodeHelper.decode("") + next.getAppId() + BarcodeHelper.decode("")
                                                    + next.getVideoUrl()) == null) {
                                                cacheMissing = true;
                                            }
                                        }
                                        // The end-screen test needs an empty video URL, so only
                                        // campaigns that have just an end screen are cached here.
                                        if (next != null && next.getAssets() != null
                                                && !TextUtils.isEmpty(next.getAssets().getEndScreenUrl())
                                                && !next.getAssets().getEndScreenUrl().contains(BarcodeHelper.decode(""))
                                                && LoadTask.getInstance().isLoaded(next.getAssets().getEndScreenUrl())
                                                && TextUtils.isEmpty(next.getVideoUrl()) && !notLoaded) {
                                            VideoHelper.cacheCampaign(next.getAdType(), next);
                                        }
                                    } catch (Exception e2) {
                                    }
                                }
                            }
                        }
                        return;
                    // Ready path. Load callbacks send it after isReadyToShow passed, and message 5
                    // sends it as well. Pending messages 5 and 6 are removed, and onAdReady fires
                    // only while finishedFlag is clear.
                    case 6:
                        String id = getUnitIdOf(RewardController.this);
                        getCampaignList(RewardController.this);
                        List pending = getPendingOffers(RewardController.this);
                        isSoundEnabled(RewardController.this);
                        cacheCampaignUrls(id, pending);
                        // cacheCampaignUrls above runs every time this message arrives, even when
                        // no callback is set or ready was already reported.
                        if (rewardCallback != null) {
                            removeMessages(6);
                            if (handler != null) {
                                handler.removeMessages(5);
                            }
                            if (rewardCallback != null && !finishedFlag) {
                                finishedFlag = true;
                                TextUtils.isEmpty(getUnitIdOf(RewardController.this));
                                rewardCallback.onAdReady();
                                return;
                            }
                        }
                        return;
                    // PreloadCallback's success goes through here. The campaign must be non-null,
                    // the unit id present and isReadyToShow true before the ready message is sent.
                    case MSG_REPORT_READY:
                        if (rewardCallback != null && ((CampaignInfo) message.obj) != null
                                && !TextUtils.isEmpty(getUnitIdOf(RewardController.this))
                                && isReadyToShow()) {
                            sendEmptyMessage(6);
                        }
                        return;
                    // Slots 0, 2, 3 and 4 hold the campaign, unit id, config and resource URL, in
                    // the order sendOfferMessage fills them. Slot 1, the cached value, is not read
                    // here.
                    case MSG_PRELOAD_IMAGE:
                    case MSG_PRELOAD_VIDEO:
                        try {
                            Object[] objArr = (Object[]) message.obj;
                            CampaignInfo campaignInfo = (CampaignInfo) objArr[0];
                            String str = (String) objArr[2];
                            CampaignConfig campaignConfig = (CampaignConfig) objArr[3];
                            String str2 = (String) objArr[4];
                            WindVaneWebView windVaneWebView;
                            // A seven-slot array carries a parent web view in slot 6. The
                            // five-slot arrays from sendOfferMessage leave it null.
                            if (objArr.length == 7) {
                                windVaneWebView = (WindVaneWebView) objArr[6];
                            } else {
                                windVaneWebView = null;
                            }
                            // playableList is used as the offer list whenever it is non-null.
                            // pendingOffers is used only when playableList is null, and nothing
                            // happens if both are null.
                            if (campaignInfo != null) {
                                if (playableList == null) {
                                    if (pendingOffers != null) {
                                        // The resource URL becomes the URL that the signal client
                                        // marks pending on ready. The unit id becomes both the tag
                                        // and the bridge unit id.
                                        loadSignalPageFor(RewardController.this, windVaneWebView, str2, campaignInfo, pendingOffers, "", str, campaignConfig);
                                        return;
                                    }
                                } else {
                                    loadSignalPageFor(RewardController.this, windVaneWebView, str2, campaignInfo, playableList, "", str, campaignConfig);
                                }
                            }
                            return;
                        } catch (Exception e3) {
                            e3.getLocalizedMessage();
                            if (ExpressAdConstants.DEBUG) {
                                e3.printStackTrace();
                            }
                            return;
                        }
                    // Slot 1 is the value LoadCallbacks cached for the URL in slot 4.
                    // openPlayableFor loads that value as the page and uses the original URL as
                    // the client key. Nothing happens when no value was cached.
                    case MSG_PRELOAD_BITMAP:
                        try {
                            Object[] objArr2 = (Object[]) message.obj;
                            CampaignInfo campaignInfo2 = (CampaignInfo) objArr2[0];
                            String str3 = (String) objArr2[1];
                            String str4 = (String) objArr2[2];
                            CampaignConfig campaignConfig2 = (CampaignConfig) objArr2[3];
                            String str5 = (String) objArr2[4];
                            if (campaignInfo2 != null && !TextUtils.isEmpty(str3)) {
                                openPlayableFor(RewardController.this, str5, campaignInfo2, str3, str4, campaignConfig2);
                            }
                            return;
                        } catch (Exception e4) {
                            e4.getLocalizedMessage();
                            if (ExpressAdConstants.DEBUG) {
                                e4.printStackTrace();
                            }
                            return;
                        }
                    default:
                        return;
                }
            } catch (Exception e5) {
                e5.printStackTrace();
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    };
    /**
     * Monitor around the pendingFlag resets in load, parseResponse and handleCampaigns.
     */
    public Object pauseLock = new Object();
    private Runnable timeoutRunnable;
    public boolean closed = false;
    private long lastTime = 0;
    public volatile boolean loadedFlag = false;
    public volatile boolean preparedFlag = false;
    /**
     * The reason filterCampaigns records when it drops a campaign. handleCampaigns reports it when
     * nothing was kept, and uses adSourceId when no reason was recorded.
     */
    private String fallbackError = "";

    /**
     * Keeps only the application context. A null context makes getApplicationContext throw before
     * unitId and placementId are stored, so the catch leaves all three null. load then reports the
     * missing context.
     */
    public RewardController(Context context2, String str, String str2) {
        try {
            this.context = context2.getApplicationContext();
            this.unitId = str2;
            this.placementId = str;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes a count of zero for this unit into RewardVideoAd's per-unit store, the same store
     * addShownCount writes and getRewardCount reads. A blank unit id writes nothing.
     */
    private void resetRewardCount() {
        try {
            if (StringUtils2.isNotBlank(this.unitId)) {
                RewardVideoAd.saveRewardCount(this.unitId, 0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the request id last stored by setUnitIdCache, or an empty string when none is stored
     * or reading it throws.
     */
    private static String getCachedRequestId() {
        String str = "";
        try {
            return StringUtils2.isNotBlank(RewardVideoAd.lastRequestId) ? RewardVideoAd.lastRequestId : str;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Stores a non-blank request id in RewardVideoAd.lastRequestId. A blank value leaves the
     * previous id in place, so getCachedRequestId keeps returning the older one.
     */
    private static void setUnitIdCache(String str) {
        if (StringUtils2.isNotBlank(str)) {
            RewardVideoAd.lastRequestId = str;
        }
    }

    /**
     * Empties the static CacheStore.timestamps map at the start of every valid load. The map is
     * shared, so this affects every controller.
     */
    private static void clearCache() {
        try {
            Map<String, Long> timestamps = CacheStore.timestamps;
            if (timestamps != null && timestamps.size() > 0) {
                CacheStore.timestamps.clear();
            }
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * May be replaced at any time. Handler cases read the field each time, so a callback set after
     * load still receives that load's ready or error.
     */
    @Override
    public final void setCallback(RewardCallback rewardCallback2) {
        this.rewardCallback = rewardCallback2;
    }

    private void setLastError(String str) {
        this.lastError = str;
    }

    private void setTimeoutRunnable(Runnable runnable) {
        this.timeoutRunnable = runnable;
    }

    public static void sendOfferMessageFor(RewardController rewardController, CampaignInfo campaignInfo, String str, String str2, CampaignConfig campaignConfig) {
        rewardController.sendOfferMessage(campaignInfo, str, str2, campaignConfig);
    }

    private void clearPlayableList() {
        if (this.playableList != null && this.playableList.size() > 0) {
            this.playableList.clear();
        }
    }

    private int getRewardMode() {
        return this.rewardMode;
    }

    /**
     * str is the error text and str2 the URL that failed. A campaign in playableList is removed
     * when str2 matches its image, end-card or end-screen URL, or appears in one of its asset
     * groups. A null list or an empty URL reports the failure at once.
     */
    private void handleOfferResult(String str, String str2) {
        try {
            if (this.playableList != null && !TextUtils.isEmpty(str2)) {
                // The copy-on-write list gives this loop a snapshot, so remove() inside it cannot
                // throw ConcurrentModificationException.
                for (CampaignInfo next : this.playableList) {
                    if (next == null) {
                        continue;
                    }
                    String imageUrl = next.getImageUrl();
                    if (!TextUtils.isEmpty(imageUrl) && str2.equals(imageUrl)) {
                        this.playableList.remove(next);
                        break;
                    }
                    String endCardUrl = next.getEndCardUrl();
                    if (!TextUtils.isEmpty(endCardUrl) && str2.equals(endCardUrl)) {
                        this.playableList.remove(next);
                        break;
                    }
                    CampaignInfo.CampaignAssets assets = next.getAssets();
                    if (assets == null) {
                        continue;
                    }
                    List<CampaignInfo.CampaignAssets.AssetGroup> assetGroups = assets.getAssetGroups();
                    if (assetGroups != null) {
                        // A match here only leaves this inner loop. The campaign's end-screen
                        // check and the remaining campaigns are still examined, and more than one
                        // campaign can be removed.
                        for (CampaignInfo.CampaignAssets.AssetGroup group : assetGroups) {
                            if (group != null) {
                                List<String> urls = group.urls;
                                if (urls != null && urls.contains(str2)) {
                                    this.playableList.remove(next);
                                    break;
                                }
                            }
                        }
                    }
                    String endScreenUrl = assets.getEndScreenUrl();
                    if (!TextUtils.isEmpty(endScreenUrl) && str2.equals(endScreenUrl)) {
                        this.playableList.remove(next);
                        break;
                    }
                }
                // Example: two playable campaigns and one image fails. One campaign is removed,
                // the size is 1, and nothing is reported. When the second fails too, the size is
                // 0, and the error goes both to notifyFailure (message 4) and directly to
                // onAdError.
                if (this.rewardCallback != null && this.playableList != null && this.playableList.size() == 0) {
                    if (this.handler != null) {
                        this.handler.removeMessages(5);
                    }
                    notifyFailure(str);
                    this.rewardCallback.onAdError(str);
                }
                return;
            }
            if (this.rewardCallback != null) {
                if (this.handler != null) {
                    this.handler.removeMessages(5);
                }
                notifyFailure(str);
                this.rewardCallback.onAdError(str);
            }
        } catch (Throwable th) {
            th.getMessage();
            // If the matching or reporting itself throws, only notifyFailure runs, so the error
            // still reaches the handler.
            try {
                if (this.rewardCallback != null) {
                    if (this.handler != null) {
                        this.handler.removeMessages(5);
                    }
                    notifyFailure(str);
                }
            } catch (Throwable th2) {
                th2.getMessage();
            }
        }
    }

    /**
     * Static twin of handleOfferResult, with the same matching and empty-list rule. The nested
     * callbacks call it, most of them while holding the controller's lock.
     */
    public static void handleOfferResultFor(RewardController rewardController, String str, String str2) {
        try {
            if (rewardController.playableList != null && !TextUtils.isEmpty(str2)) {
                for (CampaignInfo next : rewardController.playableList) {
                    if (next == null) {
                        continue;
                    }
                    String imageUrl = next.getImageUrl();
                    if (!TextUtils.isEmpty(imageUrl) && str2.equals(imageUrl)) {
                        rewardController.playableList.remove(next);
                        break;
                    }
                    String endCardUrl = next.getEndCardUrl();
                    if (!TextUtils.isEmpty(endCardUrl) && str2.equals(endCardUrl)) {
                        rewardController.playableList.remove(next);
                        break;
                    }
                    CampaignInfo.CampaignAssets assets = next.getAssets();
                    if (assets == null) {
                        continue;
                    }
                    List<CampaignInfo.CampaignAssets.AssetGroup> assetGroups = assets.getAssetGroups();
                    if (assetGroups != null) {
                        for (CampaignInfo.CampaignAssets.AssetGroup group : assetGroups) {
                            if (group != null) {
                                List<String> urls = group.urls;
                                if (urls != null && urls.contains(str2)) {
                                    rewardController.playableList.remove(next);
                                    break;
                                }
                            }
                        }
                    }
                    String endScreenUrl = assets.getEndScreenUrl();
                    if (!TextUtils.isEmpty(endScreenUrl) && str2.equals(endScreenUrl)) {
                        rewardController.playableList.remove(next);
                        break;
                    }
                }
                if (rewardController.rewardCallback != null && rewardController.playableList != null
                        && rewardController.playableList.size() == 0) {
                    if (rewardController.handler != null) {
                        rewardController.handler.removeMessages(5);
                    }
                    rewardController.notifyFailure(str);
                    rewardController.rewardCallback.onAdError(str);
                }
                return;
            }
            if (rewardController.rewardCallback != null) {
                if (rewardController.handler != null) {
                    rewardController.handler.removeMessages(5);
                }
                rewardController.notifyFailure(str);
                rewardController.rewardCallback.onAdError(str);
            }
        } catch (Throwable th) {
            th.getMessage();
            try {
                if (rewardController.rewardCallback != null) {
                    if (rewardController.handler != null) {
                        rewardController.handler.removeMessages(5);
                    }
                    rewardController.notifyFailure(str);
                }
            } catch (Throwable th2) {
                th2.getMessage();
            }
        }
    }

    /**
     * Message 3 reports onAdShow and arms the readiness timeout.
     */
    private void postCheckMessage() {
        if (this.handler != null) {
            this.handler.sendEmptyMessage(3);
        }
    }

    /**
     * Returns the stored per-unit count only while a config exists and the count is at most
     * getMaxSkipTimes. Otherwise it returns 0, and any exception also gives 0. Example: maximum 3
     * with stored 5 gives 0, and stored 2 gives 2.
     */
    private int getRewardCount() {
        int i = 0;
        try {
            int count;
            if (StringUtils2.isNotBlank(this.unitId)) {
                count = RewardVideoAd.getRewardCount(this.unitId);
            } else {
                count = 0;
            }
            if (this.videoConfig != null && count <= this.videoConfig.getMaxSkipTimes()) {
                i = count;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }

    /**
     * Read by canShow's CampaignCache check, by the template loader in handleCampaigns and by the
     * EXTRA_SOUND extra in showRewardVideo.
     */
    public final void setSoundEnabled(boolean z) {
        this.soundEnabled = z;
    }

    /**
     * With z true, returns the first cached campaign's app id and computes it only while cachedUrl
     * is still empty. With z false, returns the page URL that load set from the response title.
     */
    public final String getPageUrl(boolean z) {
        if (z) {
            if (TextUtils.isEmpty(this.cachedUrl)) {
                List<CampaignInfo> campaigns = CampaignCache.getInstance().getCampaigns(this.unitId);
                if (campaigns != null && campaigns.size() > 0) {
                    CampaignInfo campaignInfo = campaigns.get(0);
                    if (campaignInfo != null) {
                        this.cachedUrl = campaignInfo.getAppId();
                    }
                }
            }
            return this.cachedUrl;
        }
        return this.pageUrl;
    }

    public final void checkCache(boolean z) {
        if (!z) {
            if (this.readyOffers != null && this.readyOffers.size() > 0) {
                CacheChecker.getInstance();
            }
        }
    }

    public final String getUnitId() {
        return this.unitId;
    }

    /**
     * Also rewrites the static Constants.TimeoutMillis, which every controller shares, to the
     * config's frequency times 1000 whenever the value differs. Example: frequency 15 sets 15000
     * ms, which message 3 then uses to arm the timeout.
     */
    public final void setVideoConfig(CampaignConfig campaignConfig) {
        try {
            this.videoConfig = campaignConfig;
            if (campaignConfig != null && campaignConfig.getFrequency() * 1000 != Constants.TimeoutMillis) {
                Constants.TimeoutMillis = this.videoConfig.getFrequency() * 1000;
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * Listener for pages opened by openPlayableFor, loadOfferPage and TimeoutTask. It injects the
     * bridge once, passes the first load error to handleOfferResultFor, and on the first
     * readyState cancels the fallback TimeoutTask and marks its key pending in LoadTask.
     */
    public static final class OfferWebViewClient extends DefaultWebViewClient {
        private boolean pageFinished;
        private boolean ready;
        private String key;
        private String unitId;
        private VideoHelper.WebViewHolder holder;
        private RewardController controller;
        private CampaignInfo campaign;
        private TimeoutTask timeoutTask;
        private Handler handler;

        /**
         * timeoutTask and handler may be null, as for the client that TimeoutTask itself creates.
         * readyState then has nothing to cancel. A null controller leaves the field null, and
         * errors are then ignored.
         */
        public OfferWebViewClient(String str, String str2, VideoHelper.WebViewHolder webViewHolder, CampaignInfo campaignInfo, RewardController rewardController, TimeoutTask timeoutTask, Handler handler) {
            this.key = str;
            this.unitId = str2;
            this.holder = webViewHolder;
            if (rewardController != null) {
                this.controller = rewardController;
            }
            this.campaign = campaignInfo;
            this.timeoutTask = timeoutTask;
            this.handler = handler;
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            // The bridge is injected only the first time a page finishes, even if the view later
            // finishes further loads.
            if (!this.pageFinished) {
                WindVaneBridge.getInstance();
                WindVaneBridge.injectBridge(webView);
                this.pageFinished = true;
            }
        }

        @Override
        public final void onReceivedError(WebView webView, int i, String str, String str2) {
            super.onReceivedError(webView, i, str, str2);
            try {
                RewardController rewardController = this.controller;
                if (rewardController != null) {
                    // The lock puts this in order with the other callbacks on the same controller.
                    // Clearing the reference makes this client report at most one error.
                    synchronized (rewardController) {
                        RewardController.handleOfferResultFor(this.controller, str, str2);
                        this.controller = null;
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }

        @Override
        public final void readyState(WebView webView, int i) {
            // Only the first readyState counts. Later calls change nothing.
            if (!this.ready) {
                if (this.timeoutTask != null && this.handler != null) {
                    this.handler.removeCallbacks(this.timeoutTask);
                }
                // The key is the URL the page was opened for, so LoadTask's pending mark is tied
                // to that resource.
                LoadTask.getInstance().markPending(this.key, true);
                BarcodeHelper.decode("");
                if (this.holder != null) {
                    this.holder.setReady(true);
                }
                this.ready = true;
            }
        }

        /**
         * Page lookups are answered from the values LoadCallbacks holds for each URL.
         */
        @Override
        public final String getCachedValue(String str) {
            return LoadCallbacks.getInstance().getCachedValue(str);
        }

        @Override
        public final void onEvent(String str, int i, int i2) {
        }
    }

    /**
     * Listener for signal pages opened by loadSignalPageFor, loadSignalPage and SignalLoadTask.
     * Its bridge injection and error handling match OfferWebViewClient. Its first readyState also
     * notifies VideoHelper and, when the controller can show, posts message 6 with the campaign.
     */
    public static final class SignalWebViewClient extends NoOpWebViewClient {
        public static final int STATE_INIT = 0;
        public static final int STATE_READY = 1;
        private boolean pageFinished;
        private boolean ready;
        private WindVaneWebView parentView;
        private String url;
        private String tag;
        private VideoHelper.WebViewHolder holder;
        private RewardController controller;
        private CampaignInfo campaign;
        private SignalLoadTask loadTask;
        private Handler handler;

        public SignalWebViewClient(WindVaneWebView windVaneWebView, String str, String str2, VideoHelper.WebViewHolder webViewHolder, CampaignInfo campaignInfo, RewardController rewardController, SignalLoadTask signalLoadTask, Handler handler) {
            this.parentView = windVaneWebView;
            this.url = str;
            this.tag = str2;
            this.holder = webViewHolder;
            if (rewardController != null) {
                this.controller = rewardController;
            }
            this.campaign = campaignInfo;
            this.loadTask = signalLoadTask;
            this.handler = handler;
        }

        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            if (!this.pageFinished) {
                WindVaneBridge.getInstance();
                WindVaneBridge.injectBridge(webView);
                this.pageFinished = true;
            }
        }

        @Override
        public final void onReceivedError(WebView webView, int i, String str, String str2) {
            super.onReceivedError(webView, i, str, str2);
            try {
                RewardController rewardController = this.controller;
                if (rewardController != null) {
                    synchronized (rewardController) {
                        RewardController.handleOfferResultFor(this.controller, str, str2);
                        this.controller = null;
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }

        @Override
        public final void readyState(WebView webView, int i) {
            // Runs only once. It first removes the pending SignalLoadTask so the fallback reload
            // does not start after the page reported ready.
            if (!this.ready) {
                if (this.loadTask != null && this.handler != null) {
                    this.handler.removeCallbacks(this.loadTask);
                }
                StringBuilder sb = new StringBuilder();
                TextBuilders.appendPair(sb, this.tag, "");
                String sb2 = sb.append(this.url).toString();
                if (this.holder != null) {
                    this.holder.setReady(true);
                }
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(BarcodeHelper.decode(""), 1);
                    jSONObject.put(BarcodeHelper.decode(""), sb2);
                    jSONObject.put(BarcodeHelper.decode(""), this.tag);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The client URL is the resource URL from messages 9 and 16, so readiness is
                // recorded for that resource.
                LoadTask.getInstance().markPending(this.url, true);
                // Ad type 287 is used when the controller is in only-video mode and 94 otherwise,
                // the same choice handleCampaigns makes for the template loader. Nothing is sent
                // for an offer that is not valid.
                if (this.controller != null && RewardController.isOnlyVideo(this.controller)) {
                    if (this.campaign.isOfferValid()) {
                        VideoHelper.notifyWebView(287, this.campaign.getAppKey(), this.holder);
                    }
                } else if (this.campaign.isOfferValid()) {
                    VideoHelper.notifyWebView(94, this.campaign.getAppKey(), this.holder);
                }
                try {
                    RewardController rewardController = this.controller;
                    if (rewardController != null) {
                        // Message 6 is posted once: the controller reference is cleared after
                        // posting, and message 5 is removed so the timeout cannot report an error
                        // afterwards. When the controller cannot show yet, the reference is kept.
                        synchronized (rewardController) {
                            if (this.controller != null && this.controller.isReadyToShow()
                                    && RewardController.getHandler(this.controller) != null) {
                                Message obtain = Message.obtain();
                                obtain.what = 6;
                                obtain.obj = this.campaign;
                                RewardController.getHandler(this.controller).sendMessage(obtain);
                                RewardController.getHandler(this.controller).removeMessages(5);
                                this.controller = null;
                            }
                        }
                    }
                } catch (Throwable th) {
                    th.getMessage();
                }
                this.ready = true;
            }
        }
    }

    /**
     * Fallback that loadSignalPageFor and loadSignalPage post TIMEOUT_MS after the first load. If
     * that page has not reached readyState by then, this builds a fresh web view and bridge for
     * the same URL.
     */
    public final class SignalLoadTask implements Runnable {
        private WindVaneWebView parentView;
        private String tag;
        private CampaignInfo campaign;
        private List<CampaignInfo> offers;
        private String url;
        private String unitId;
        private CampaignConfig config;
        private int mode;
        private RewardController controller;

        public SignalLoadTask(WindVaneWebView windVaneWebView, String str, CampaignInfo campaignInfo, List<CampaignInfo> list, String str2, String str3, CampaignConfig campaignConfig, int i, RewardController rewardController) {
            this.parentView = windVaneWebView;
            this.tag = str;
            this.campaign = campaignInfo;
            this.offers = list;
            this.url = str2;
            this.unitId = str3;
            this.config = campaignConfig;
            this.mode = i;
            this.controller = rewardController;
        }

        /**
         * Its client gets neither a task nor a handler, so a page that stalls again is not retried
         * a second time.
         */
        @Override
        public final void run() {
            try {
                BarcodeHelper.decode("");
                VideoHelper.WebViewHolder webViewHolder = new VideoHelper.WebViewHolder();
                WindVaneWebView windVaneWebView = new WindVaneWebView(SdkCore.getInstance().getContext());
                webViewHolder.setWebView(windVaneWebView);
                // The bridge carries the full offer list when one was given, and only the single
                // campaign otherwise.
                VideoSignalBridge videoSignalBridge = this.offers != null && this.offers.size() > 0
                        ? new VideoSignalBridge(null, this.campaign, this.offers)
                        : new VideoSignalBridge(null, this.campaign);
                videoSignalBridge.setMode(this.mode);
                videoSignalBridge.setUnitId(this.unitId);
                videoSignalBridge.setConfig(this.config);
                videoSignalBridge.setRewarded(isMuted(RewardController.this));
                windVaneWebView.setWebViewListener(new SignalWebViewClient(this.parentView, this.url, this.tag, webViewHolder, this.campaign, this.controller, null, null));
                windVaneWebView.setObject(videoSignalBridge);
                windVaneWebView.loadUrl(this.url);
            } catch (Exception e) {
                if (ExpressAdConstants.DEBUG) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    /**
     * Both methods are empty, so the banner and icon loads started by preloadImages never change
     * readiness or report errors.
     */
    public static final class BitmapCallback implements BitmapListener {
        private RewardController controller;
        private CampaignInfo campaign;
        private String unitId;

        public BitmapCallback(RewardController rewardController, CampaignInfo campaignInfo, String str) {
            this.controller = rewardController;
            this.campaign = campaignInfo;
            this.unitId = str;
        }

        @Override
        public final void onBitmapLoaded(Bitmap bitmap, String str) {
        }

        @Override
        public final void onBitmapFailure(String str, String str2) {
        }
    }

    /**
     * Used for asset-group images in preloadAssetImages. The first failure, or the first success
     * while the controller can show, clears the controller reference.
     */
    public static final class BitmapLoadCallback implements BitmapListener {
        private CampaignInfo campaign;
        private String unitId;
        private RewardController controller;

        public BitmapLoadCallback(RewardController rewardController, CampaignInfo campaignInfo, String str) {
            this.controller = rewardController;
            this.campaign = campaignInfo;
            this.unitId = str;
        }

        /**
         * Both strings are passed on unchanged as the error text and the URL, so the matching
         * campaign is removed from playableList.
         */
        @Override
        public final void onBitmapFailure(String str, String str2) {
            try {
                RewardController rewardController = this.controller;
                if (rewardController != null) {
                    synchronized (rewardController) {
                        RewardController.handleOfferResultFor(this.controller, str, str2);
                        this.controller = null;
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }

        /**
         * Clears the LoadTask pending mark for the loaded URL. Message 6 is posted only if the
         * controller can already show; when it cannot, the reference is kept so a later image can
         * still trigger ready.
         */
        @Override
        public final void onBitmapLoaded(Bitmap bitmap, String str) {
            try {
                LoadTask.getInstance();
                LoadTask.clearPending(str);
                RewardController rewardController = this.controller;
                if (rewardController != null) {
                    synchronized (rewardController) {
                        if (this.controller.isReadyToShow() && RewardController.getHandler(this.controller) != null) {
                            Message obtain = Message.obtain();
                            obtain.what = 6;
                            obtain.obj = this.campaign;
                            RewardController.getHandler(this.controller).sendMessage(obtain);
                            RewardController.getHandler(this.controller).removeMessages(5);
                            this.controller = null;
                        }
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    /**
     * Registered by clearOfferCache and clearOffers for end-screen URLs. Success opens the signal
     * page through sendOfferMessage and message 16. Failure removes the campaign through
     * handleOfferResultFor with a fixed error text and the failed URL from the first argument.
     */
    public static final class PlayableLoadCallback implements LoadCallbacks.ErrorCallback {
        private CampaignInfo campaign;
        private String unitId;
        private CampaignConfig config;
        private RewardController controller;

        public PlayableLoadCallback(RewardController rewardController, CampaignInfo campaignInfo, String str, CampaignConfig campaignConfig) {
            this.campaign = campaignInfo;
            this.unitId = str;
            this.config = campaignConfig;
            this.controller = rewardController;
        }

        @Override
        public final void onPreloadFailure(String str, String str2) {
            RewardController rewardController = this.controller;
            if (rewardController != null) {
                RewardController.handleOfferResultFor(rewardController, BarcodeHelper.decode(""), str);
            }
        }

        @Override
        public final void onPreloadSuccess(String str) {
            RewardController rewardController = this.controller;
            if (rewardController != null) {
                RewardController.sendOfferMessageFor(rewardController, this.campaign, str, this.unitId, this.config);
            }
        }
    }

    /**
     * Registered by checkFilesList for end-card URLs. firstLoad records whether ResourceCache had
     * no path for the URL at registration, and startTime records when the callback was created.
     */
    public static final class PreloadCallback implements LoadCallbacks.ErrorCallback {
        private boolean firstLoad = true;
        private long startTime = System.currentTimeMillis();
        private String unitId;
        private RewardController controller;
        private CampaignInfo campaign;

        public PreloadCallback(RewardController rewardController, CampaignInfo campaignInfo, String str, boolean z) {
            this.unitId = str;
            this.controller = rewardController;
            this.campaign = campaignInfo;
            this.firstLoad = z;
        }

        /**
         * Failure uses a fixed error text and the first argument as the URL to remove from
         * playableList. The controller reference is kept.
         */
        @Override
        public final void onPreloadFailure(String str, String str2) {
            try {
                BarcodeHelper.decode("");
                this.campaign.getId();
                BarcodeHelper.decode("");
                if (this.controller != null) {
                    RewardController.handleOfferResultFor(this.controller, BarcodeHelper.decode(""), str);
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }

        /**
         * Removes pending message 5 and posts message 8 with the campaign. The handler then checks
         * readiness on the main thread. The reference is not cleared, so each success posts again.
         */
        @Override
        public final void onPreloadSuccess(String str) {
            try {
                if (RewardController.getHandler(this.controller) != null) {
                    BarcodeHelper.decode("");
                    this.campaign.getId();
                    BarcodeHelper.decode("");
                    RewardController.getHandler(this.controller).removeMessages(5);
                    Message obtain = Message.obtain();
                    obtain.what = 8;
                    obtain.obj = this.campaign;
                    RewardController.getHandler(this.controller).sendMessage(obtain);
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    /**
     * Load listener whose reportType selects the resource kind: 497 for end cards
     * (checkFilesList), 859 for end screens (clearOfferCache, clearOffers), 502 for videos
     * (preloadVideo) and 313 for video preload URLs. Each success marks the URL loaded. All types
     * except 313 then check readiness or report failure.
     */
    public static final class ReportListener implements LoadCallbacks.Callback {
        public static final int REPORT_OFFER = 497;
        public static final int REPORT_PLAYABLE = 859;
        public static final int REPORT_VIDEO = 313;
        public static final int REPORT_IMAGE = 502;
        private int reportType = 0;
        /**
         * Read only for type 497. The registrars pass true when nothing was cached for the URL
         * before registration, and type 313 gets false.
         */
        private boolean reportEnabled = true;
        private long startTime = System.currentTimeMillis();
        private String unitId;
        private CampaignInfo campaign;
        private CampaignConfig config;
        private RewardController controller;

        public ReportListener(CampaignInfo campaignInfo, RewardController rewardController, String str, int i, CampaignConfig campaignConfig, boolean z) {
            this.unitId = str;
            this.campaign = campaignInfo;
            this.reportType = i;
            this.config = campaignConfig;
            this.controller = rewardController;
            this.reportEnabled = z;
        }

        @Override
        public final void onSuccess(String str) {
            try {
                // The URL is marked loaded before any type check. Message 5 reads this mark when
                // it checks loaded images, end cards and videos.
                LoadTask.getInstance().markLoaded(str, true);
                long elapsed = System.currentTimeMillis() - this.startTime;
                int type = this.reportType;
                // Type 497 fills a ReportRecord with event code 14, the elapsed milliseconds, the
                // URL and the campaign's ids. Its request id is chosen by ad type 287 or 94, and
                // the record is filled only when reportEnabled is true.
                if (type == 497) {
                    if (this.reportEnabled) {
                        ReportRecord reportRecord = new ReportRecord(BarcodeHelper.decode(""), 14, String.valueOf(elapsed), str, this.campaign.getId(), this.unitId, "", BarcodeHelper.decode(""));
                        reportRecord.setAppId(this.campaign.getAppId());
                        reportRecord.setAppKey(this.campaign.getAppKey());
                        reportRecord.setSecondaryId(this.campaign.getId());
                        reportRecord.setTrackingUrl(this.campaign.getTrackingUrl());
                        if (this.campaign.getAdType() == 287) {
                            reportRecord.setRequestId(BarcodeHelper.decode(""));
                        } else if (this.campaign.getAdType() == 94) {
                            reportRecord.setRequestId(BarcodeHelper.decode(""));
                        }
                    }
                } else if (type == 859) {
                    ReportRecord reportRecord2 = new ReportRecord();
                    reportRecord2.setAdId(BarcodeHelper.decode(""));
                    if (this.controller != null) {
                        // For an end screen of a campaign without a video URL, success also opens
                        // the campaign's signal page through message 16.
                        if (TextUtils.isEmpty(this.campaign.getVideoUrl())) {
                            RewardController.sendOfferMessageFor(this.controller, this.campaign, str, this.unitId, this.config);
                        }
                        Context context = RewardController.getContext(this.controller);
                        if (context != null) {
                            context.getApplicationContext();
                            reportRecord2.setImageUrl(DeviceInfo2.reserved());
                        }
                    }
                    reportRecord2.setTemplateType(1);
                    Campaign base = this.campaign;
                    if (base != null) {
                        reportRecord2.setSecondaryId(base.getId());
                        reportRecord2.setAppId(this.campaign.getAppId());
                        reportRecord2.setAppKey(this.campaign.getAppKey());
                    }
                    reportRecord2.setTrackingUrl(str);
                    reportRecord2.setCaption("");
                    reportRecord2.setPubId(this.unitId);
                } else if (type == 502) {
                    ReportRecord reportRecord3 = new ReportRecord();
                    reportRecord3.setAdId(BarcodeHelper.decode(""));
                    RewardController rewardController = this.controller;
                    if (rewardController != null) {
                        Context context2 = RewardController.getContext(rewardController);
                        if (context2 != null) {
                            context2.getApplicationContext();
                            reportRecord3.setImageUrl(DeviceInfo2.reserved());
                        }
                    }
                    reportRecord3.setTemplateType(1);
                    Campaign base2 = this.campaign;
                    if (base2 != null) {
                        reportRecord3.setSecondaryId(base2.getId());
                        reportRecord3.setAppId(this.campaign.getAppId());
                        reportRecord3.setAppKey(this.campaign.getAppKey());
                    }
                    reportRecord3.setTrackingUrl(str);
                    reportRecord3.setCaption("");
                    reportRecord3.setPubId(this.unitId);
                } else if (type == 313) {
                    return;
                }
                // Message 6 is posted once the controller can show. The reference is then cleared
                // so this listener reports ready once.
                RewardController rewardController2 = this.controller;
                if (rewardController2 != null) {
                    synchronized (rewardController2) {
                        if (this.controller.isReadyToShow() && RewardController.getHandler(this.controller) != null) {
                            RewardController.getHandler(this.controller).sendEmptyMessage(6);
                            RewardController.getHandler(this.controller).removeMessages(5);
                            this.controller = null;
                        }
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }

        /**
         * Type 313 returns early and keeps its controller. Every other type passes the failure to
         * handleOfferResultFor and then drops the reference. If filling the record throws, the
         * catch reports a fixed failure text through message 4 instead.
         */
        @Override
        public final void onFailure(String str, String str2) {
            try {
                long elapsed = System.currentTimeMillis() - this.startTime;
                int type = this.reportType;
                // Type 497 fills a record with event code 3, the elapsed time and the failed URL.
                // Type 859 uses template type 3 and the error text as the caption.
                if (type == 497) {
                    if (this.reportEnabled) {
                        ReportRecord reportRecord = new ReportRecord(BarcodeHelper.decode(""), 3, String.valueOf(elapsed), str2, this.campaign.getId(), this.unitId, BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                        reportRecord.setAppId(this.campaign.getAppId());
                        reportRecord.setAppKey(this.campaign.getAppKey());
                        reportRecord.setSecondaryId(this.campaign.getId());
                        reportRecord.setTrackingUrl(this.campaign.getTrackingUrl());
                        if (this.campaign.getAdType() == 287) {
                            reportRecord.setRequestId(BarcodeHelper.decode(""));
                        } else if (this.campaign.getAdType() == 94) {
                            reportRecord.setRequestId(BarcodeHelper.decode(""));
                        }
                    }
                } else if (type == 859) {
                    ReportRecord reportRecord2 = new ReportRecord();
                    reportRecord2.setAdId(BarcodeHelper.decode(""));
                    RewardController rewardController = this.controller;
                    if (rewardController != null) {
                        Context context = RewardController.getContext(rewardController);
                        if (context != null) {
                            context.getApplicationContext();
                            reportRecord2.setImageUrl(DeviceInfo2.reserved());
                        }
                    }
                    reportRecord2.setTemplateType(3);
                    Campaign base = this.campaign;
                    if (base != null) {
                        reportRecord2.setSecondaryId(base.getId());
                        reportRecord2.setAppId(this.campaign.getAppId());
                        reportRecord2.setAppKey(this.campaign.getAppKey());
                    }
                    reportRecord2.setTrackingUrl(str2);
                    reportRecord2.setCaption(str);
                    reportRecord2.setPubId(this.unitId);
                } else if (type == 313) {
                    return;
                }
                RewardController rewardController2 = this.controller;
                if (rewardController2 != null) {
                    RewardController.handleOfferResultFor(rewardController2, str, str2);
                }
            } catch (Exception e) {
                try {
                    RewardController rewardController3 = this.controller;
                    if (rewardController3 != null) {
                        RewardController.reportFailure(rewardController3, BarcodeHelper.decode(""));
                    }
                } catch (Throwable th) {
                    th.getMessage();
                }
                e.getMessage();
            }
            if (this.controller != null) {
                this.controller = null;
            }
        }
    }

    /**
     * Passed to CampaignCache.loadCampaigns in loadOfferSignals for the first playable campaign.
     * Success marks the URL's state in LoadTask and posts message 6 once the controller can show.
     * Failure removes the matching campaign.
     */
    public static final class OfferLoadCallback implements ResultCallback {
        private RewardController controller;
        private CampaignInfo campaign;

        public OfferLoadCallback(RewardController rewardController, CampaignInfo campaignInfo) {
            this.controller = rewardController;
            this.campaign = campaignInfo;
        }

        @Override
        public final void onLoadSuccess(String str) {
            try {
                LoadTask.getInstance().markState(str, true);
                RewardController rewardController = this.controller;
                if (rewardController != null) {
                    synchronized (rewardController) {
                        if (this.controller != null && this.controller.isReadyToShow()
                                && RewardController.getHandler(this.controller) != null) {
                            Message obtain = Message.obtain();
                            obtain.what = 6;
                            obtain.obj = this.campaign;
                            RewardController.getHandler(this.controller).sendMessage(obtain);
                            RewardController.getHandler(this.controller).removeMessages(5);
                            this.controller = null;
                        }
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }

        @Override
        public final void onLoadFailure(String str, String str2) {
            try {
                RewardController rewardController = this.controller;
                if (rewardController != null) {
                    synchronized (rewardController) {
                        RewardController.handleOfferResultFor(this.controller, str, str2);
                        this.controller = null;
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }

    /**
     * These static accessors read the controller's private state for the handler and the nested
     * callbacks.
     */
    public static String getExtraId(RewardController rewardController) {
        return rewardController.extraIdValue;
    }

    public static String getRequestId(RewardController rewardController) {
        return rewardController.requestIdValue;
    }

    public static RewardCallback getRewardCallback(RewardController rewardController) {
        return rewardController.rewardCallback;
    }

    public static List getCampaignList(RewardController rewardController) {
        return rewardController.campaignList;
    }

    public static CopyOnWriteArrayList readyOffersOf(RewardController rewardController) {
        return rewardController.readyOffers;
    }

    public static String getUnitIdOf(RewardController rewardController) {
        return rewardController.unitId;
    }

    public static List getPendingOffers(RewardController rewardController) {
        return rewardController.pendingOffers;
    }

    public static boolean isSoundEnabled(RewardController rewardController) {
        return rewardController.soundEnabled;
    }

    public static CampaignInfo2 getAdResponse(RewardController rewardController) {
        return rewardController.adResponse;
    }

    public static Context getContext(RewardController rewardController) {
        return rewardController.context;
    }

    public static Handler getHandler(RewardController rewardController) {
        return rewardController.handler;
    }

    public static CopyOnWriteArrayList getPlayableList(RewardController rewardController) {
        return rewardController.playableList;
    }

    public static boolean isMuted(RewardController rewardController) {
        return rewardController.mute;
    }

    public static boolean isOnlyVideo(RewardController rewardController) {
        return rewardController.onlyVideo;
    }

    public static int rewardModeOf(RewardController rewardController) {
        return rewardController.rewardMode;
    }

    public static CampaignConfig getVideoConfig(RewardController rewardController) {
        return rewardController.videoConfig;
    }

    public static String getPlacementIdOf(RewardController rewardController) {
        return rewardController.placementId;
    }

    /**
     * Lets static callbacks post message 4 with a given text.
     */
    public static void reportFailure(RewardController rewardController, String str) {
        rewardController.notifyFailure(str);
    }

    /**
     * Lets the handler run canShow on any list with an explicit video flag and cache level.
     */
    public static boolean canShowOffers(RewardController rewardController, List list, boolean z, int i) {
        return rewardController.canShow(list, z, i);
    }

    public static void checkInstalledFor(RewardController rewardController, List list) {
        if (rewardController.context != null && list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                Campaign campaign = (CampaignInfo) list.get(i);
                if (campaign != null) {
                    ExpressUtils.isPackageInstalled(rewardController.context, campaign.getPackageName());
                }
            }
        }
    }

    /**
     * Posts message 17 only for URLs that contain a fixed marker, and only when a handler exists.
     * The slots are: 0 campaign, 1 the value LoadCallbacks cached for the URL, 2 unit id, 3
     * config, 4 the URL. Exceptions are swallowed.
     */
    private void notifyWebViewResult(CampaignInfo campaignInfo, String str, String str2, CampaignConfig campaignConfig) {
        try {
            if (!TextUtils.isEmpty(str)) {
                Object[] objArr = new Object[5];
                if (str.contains(BarcodeHelper.decode("")) && this.handler != null) {
                    String cachedValue = LoadCallbacks.getInstance().getCachedValue(str);
                    Message obtain = Message.obtain();
                    obtain.what = 17;
                    objArr[0] = campaignInfo;
                    objArr[1] = cachedValue;
                    objArr[2] = str2;
                    objArr[3] = campaignConfig;
                    objArr[4] = str;
                    obtain.obj = objArr;
                    this.handler.sendMessage(obtain);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Resets the load listeners for one campaign. The callback on its preload URL is cleared, and
     * the video preload URL gets a non-reporting type-313 ReportListener when it contains the
     * marker, or a null listener otherwise.
     */
    private void clearOfferCache(CampaignInfo campaignInfo) {
        if (campaignInfo != null) {
            if (!TextUtils.isEmpty(campaignInfo.getPreloadUrl())) {
                LoadCallbacks.getInstance().clearCallback(campaignInfo.getPreloadUrl());
            }
            if (campaignInfo.getAssets() != null) {
                CampaignInfo.CampaignAssets assets = campaignInfo.getAssets();
                if (!TextUtils.isEmpty(assets.getVideoPreloadUrl())) {
                    if (assets.getVideoPreloadUrl().contains(BarcodeHelper.decode(""))) {
                        ReportListener reportListener = new ReportListener(campaignInfo, this, this.unitId, 313, this.videoConfig, false);
                        LoadCallbacks.getInstance().registerCallback(assets.getVideoPreloadUrl(), reportListener);
                    } else {
                        LoadCallbacks.getInstance().registerCallback(assets.getVideoPreloadUrl(), null);
                    }
                }
                // An end-screen URL that passes the first marker test gets a type-859
                // ReportListener when it contains the second marker, and a PlayableLoadCallback
                // otherwise.
                if (!TextUtils.isEmpty(assets.getEndScreenUrl()) && !assets.getEndScreenUrl().contains(BarcodeHelper.decode(""))) {
                    if (assets.getEndScreenUrl().contains(BarcodeHelper.decode(""))) {
                        ReportListener reportListener2 = new ReportListener(campaignInfo, this, this.unitId, 859, this.videoConfig, false);
                        LoadCallbacks.getInstance().registerCallback(assets.getEndScreenUrl(), reportListener2);
                        return;
                    }
                    PlayableLoadCallback playableLoadCallback = new PlayableLoadCallback(this, campaignInfo, this.unitId, this.videoConfig);
                    LoadCallbacks.getInstance().registerCallback(assets.getEndScreenUrl(), playableLoadCallback);
                }
            }
        }
    }

    /**
     * For each campaign with an end-screen URL, removes the VideoHelper cache key built from
     * ConfigCache.keyOf(unit id), separators, campaign id, app id and end-screen URL, and removes
     * the campaign under its ad type. Elements are cast to CampaignInfo, so a null element throws
     * to the caller.
     */
    public static void cacheCampaignUrls(String str, List list) {
        if (list != null && list.size() > 0) {
            BarcodeHelper.decode("");
            list.size();
            for (CampaignInfo next : (List<CampaignInfo>) list) {
                if (next.getAssets() != null && !TextUtils.isEmpty(next.getAssets().getEndScreenUrl())) {
                    VideoHelper.removeCacheKey(ConfigCache.keyOf(str).append(BarcodeHelper.decode("")).append(next.getId())
                            .append(BarcodeHelper.decode("")).append(next.getAppId()).append(BarcodeHelper.decode(""))
                            .append(next.getAssets().getEndScreenUrl()).toString());
                    VideoHelper.removeCampaign(next.getAdType(), next);
                }
            }
        }
    }

    /**
     * Same removal as cacheCampaignUrls, for a typed list.
     */
    private static void clearCampaignUrls(String str, List<CampaignInfo> list) {
        if (list != null && list.size() > 0) {
            BarcodeHelper.decode("");
            list.size();
            for (CampaignInfo next : list) {
                if (next.getAssets() != null && !TextUtils.isEmpty(next.getAssets().getEndScreenUrl())) {
                    VideoHelper.removeCacheKey(ConfigCache.keyOf(str).append(BarcodeHelper.decode("")).append(next.getId())
                            .append(BarcodeHelper.decode("")).append(next.getAppId()).append(BarcodeHelper.decode(""))
                            .append(next.getAssets().getEndScreenUrl()).toString());
                    VideoHelper.removeCampaign(next.getAdType(), next);
                }
            }
        }
    }

    /**
     * Launches ATRewardVideoActivity for this unit. The VideoEventListener gets an error for a
     * missing context or unit id, for no cached campaigns, or for any exception, whose message is
     * appended.
     */
    public final void showRewardVideo(Activity activity, final VideoEventListener videoEventListener, final String str, final String str2, final int i, final String str3, AdLoadParams adLoadParams) {
        Context context2 = activity;
        try {
            this.listenerHolder = videoEventListener;
            if (this.context != null && !StringUtils2.isNullOrBlank(this.unitId)) {
                Context appContext = this.context;
                // A null or finishing activity falls back to the application context.
                if (activity == null || activity.isFinishing()) {
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                    context2 = appContext;
                }
                Intent intent = new Intent(context2, ATRewardVideoActivity.class);
                // Starting an activity from a context that is not an Activity needs
                // FLAG_ACTIVITY_NEW_TASK, the value 268435456 added here.
                if (!(context2 instanceof Activity)) {
                    intent.addFlags(268435456);
                }
                intent.putExtra(ATRewardVideoActivity.EXTRA_UNIT_ID, this.unitId);
                intent.putExtra(ExpressAdConstants.EXTRA_PLACEMENT_ID, this.placementId);
                intent.putExtra(ATRewardVideoActivity.EXTRA_AD_SOURCE, str);
                intent.putExtra(ATRewardVideoActivity.EXTRA_REWARD_TYPE, i);
                intent.putExtra(ATRewardVideoActivity.EXTRA_ONLY_VIDEO, this.onlyVideo);
                intent.putExtra(ATRewardVideoActivity.EXTRA_SOUND, this.soundEnabled);
                intent.putExtra(ATRewardVideoActivity.EXTRA_PLACEMENT, str3);
                intent.putExtra(ATRewardVideoActivity.EXTRA_LISTENER, adLoadParams);
                // The first cached campaign decides EXTRA_HAS_VIDEO and refreshes cachedUrl with
                // its app id. A null list from the cache throws, and the catch reports the error.
                List<CampaignInfo> campaigns = CampaignCache.getInstance().getCampaigns(this.unitId);
                BarcodeHelper.decode("");
                boolean hasVideo = false;
                // With no cached campaigns and a listener set, the error is reported and the
                // activity is not started. When listenerHolder is null, this branch does not
                // return and the launch continues with EXTRA_HAS_VIDEO false.
                if (campaigns.size() > 0) {
                    BarcodeHelper.decode("");
                    campaigns.size();
                    CampaignInfo campaignInfo = campaigns.get(0);
                    if (campaignInfo != null) {
                        this.cachedUrl = campaignInfo.getAppId();
                    }
                    if (campaignInfo != null && !TextUtils.isEmpty(campaignInfo.getVideoUrl())) {
                        hasVideo = true;
                    }
                } else if (this.listenerHolder != null) {
                    this.listenerHolder.onError(BarcodeHelper.decode(""));
                    return;
                }
                intent.putExtra(ATRewardVideoActivity.EXTRA_HAS_VIDEO, hasVideo);
                // The three reward values go into the intent only in only-video mode.
                if (this.onlyVideo) {
                    intent.putExtra(ATRewardVideoActivity.EXTRA_REWARD_X, this.rewardX);
                    intent.putExtra(ATRewardVideoActivity.EXTRA_REWARD_Y, this.rewardY);
                    intent.putExtra(ATRewardVideoActivity.EXTRA_REWARD_Z, this.rewardZ);
                }
                // An empty tag is left out, so the activity sees no EXTRA_TAG extra rather than an
                // empty one.
                if (!TextUtils.isEmpty(str2)) {
                    intent.putExtra(ATRewardVideoActivity.EXTRA_TAG, str2);
                }
                // The config is stored under placement and unit in VideoCacheManager before the
                // activity starts.
                VideoCacheManager.SingletonHolder.getInstance().put(this.placementId, this.unitId, this.videoConfig);
                context2.startActivity(intent);
                return;
            }
            if (this.listenerHolder != null) {
                this.listenerHolder.onError(BarcodeHelper.decode(""));
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listenerHolder != null) {
                this.listenerHolder.onError(BarcodeHelper.decode("") + e.getMessage());
            }
        }
    }

    public final void setOnlyVideo(boolean z) {
        this.onlyVideo = z;
    }

    /**
     * Registers a type-502 ReportListener for the campaign's video URL. Its reportEnabled is true
     * only when LoadCallbacks had no cached value for that URL at registration. A campaign without
     * a video URL is skipped.
     */
    private void preloadVideo(CampaignInfo campaignInfo) {
        if (campaignInfo != null && !TextUtils.isEmpty(campaignInfo.getVideoUrl())) {
            String videoUrl = campaignInfo.getVideoUrl();
            boolean isEmpty = TextUtils.isEmpty(LoadCallbacks.getInstance().getCachedValue(videoUrl));
            LoadCallbacks.getInstance().registerCallback(videoUrl, new ReportListener(campaignInfo, this, this.unitId, 502, this.videoConfig, isEmpty));
        }
    }

    /**
     * Makes list the new playableList, which handleOfferResult shrinks as resources fail. It then
     * marks all campaigns in LoadTask and loads them into CampaignCache with ad type 94, with an
     * OfferLoadCallback for the first entry, before refreshing the unit. A null or empty list
     * leaves playableList unchanged.
     */
    private void loadOfferSignals(List<CampaignInfo> list) {
        try {
            if (list != null && list.size() > 0) {
                BarcodeHelper.decode("");
                list.size();
                this.playableList.clear();
                this.playableList.addAll(list);
                LoadTask.getInstance().markAll(list);
                if (CampaignCache.getInstance() != null) {
                    OfferLoadCallback offerLoadCallback = new OfferLoadCallback(this, list.get(0));
                    CampaignCache.getInstance().loadCampaigns(this.unitId, list, 94, offerLoadCallback);
                    CampaignCache.getInstance().refresh(this.unitId);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Turns a failure into message 4. An empty message sends no obj, so the handler uses only its
     * fixed error text. A message that contains the marker goes to the front of the queue and is
     * handled before messages already waiting.
     */
    private void notifyFailure(String str) {
        if (this.handler != null) {
            if (TextUtils.isEmpty(str)) {
                this.handler.sendEmptyMessage(4);
                return;
            }
            Message obtain = Message.obtain();
            obtain.what = 4;
            obtain.obj = str;
            if (str.contains(BarcodeHelper.decode(""))) {
                this.handler.sendMessageAtFrontOfQueue(obtain);
            } else {
                this.handler.sendMessage(obtain);
            }
        }
    }

    /**
     * Starts a load. Every call first resets the counters, lists and flags, so an errorFlag or
     * finishedFlag left from a previous load cannot block this load's callbacks.
     */
    public final void load(CampaignInfo2 campaignInfo2) {
        this.showIndex = 1;
        this.maxAttempts = 8;
        this.forceLoad = true;
        // readyOffers is cleared in place. Callers holding the list from getReadyOffers see it
        // empty until filterCampaigns supplies a new list.
        if (this.readyOffers != null) {
            this.readyOffers.clear();
        }
        if (this.campaignList != null) {
            this.campaignList.clear();
        }
        this.loadedFlag = false;
        this.preparedFlag = false;
        synchronized (this.pauseLock) {
            if (this.pendingFlag) {
                this.pendingFlag = false;
            }
        }
        this.errorFlag = false;
        this.finishedFlag = false;
        // A missing context, a blank unit id or a missing config each end in notifyFailure before
        // any campaign work is done. The checks run in that order, so only the first failing one
        // is reported.
        if (this.context == null) {
            notifyFailure(BarcodeHelper.decode(""));
        } else if (StringUtils2.isNullOrBlank(this.unitId)) {
            notifyFailure(BarcodeHelper.decode(""));
        } else if (this.videoConfig == null) {
            notifyFailure(BarcodeHelper.decode(""));
        } else {
            // The shared CacheStore timestamps are cleared before the new campaigns are handled. A
            // null response throws at getTitle below and lands in the catch.
            clearCache();
            try {
                this.adResponse = campaignInfo2;
                BarcodeHelper.decode("");
                campaignInfo2.getTitle();
                if (this.adResponse != null) {
                    ArrayList<CampaignInfo> arrayList = this.adResponse.offers;
                    if (arrayList != null) {
                        arrayList.size();
                    }
                }
                handleCampaigns(this.adResponse);
                // pageUrl changes only after handleCampaigns returns without throwing.
                this.pageUrl = campaignInfo2.getTitle();
            } catch (Exception e) {
                // Resets the same state as the start of load, reports a fixed failure through
                // message 4 and writes a reward count of zero for the unit.
                if (ExpressAdConstants.DEBUG) {
                    e.printStackTrace();
                }
                if (this.readyOffers != null) {
                    this.readyOffers.clear();
                }
                if (this.campaignList != null) {
                    this.campaignList.clear();
                }
                this.loadedFlag = false;
                this.preparedFlag = false;
                synchronized (this.pauseLock) {
                    if (this.pendingFlag) {
                        this.pendingFlag = false;
                    }
                }
                this.errorFlag = false;
                this.finishedFlag = false;
                notifyFailure(BarcodeHelper.decode(""));
                resetRewardCount();
            }
        }
    }

    /**
     * Runs the same steps as the valid-state part of load, without the context, unit id and config
     * checks. A null response throws at getTitle and goes to the same reset-and-fail catch.
     */
    private void parseResponse(CampaignInfo2 campaignInfo2) {
        try {
            this.adResponse = campaignInfo2;
            BarcodeHelper.decode("");
            this.adResponse.getTitle();
            if (this.adResponse != null) {
                ArrayList<CampaignInfo> arrayList = this.adResponse.offers;
                if (arrayList != null) {
                    arrayList.size();
                }
            }
            handleCampaigns(this.adResponse);
            this.pageUrl = this.adResponse.getTitle();
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
            if (this.readyOffers != null) {
                this.readyOffers.clear();
            }
            if (this.campaignList != null) {
                this.campaignList.clear();
            }
            this.loadedFlag = false;
            this.preparedFlag = false;
            synchronized (this.pauseLock) {
                if (this.pendingFlag) {
                    this.pendingFlag = false;
                }
            }
            this.errorFlag = false;
            this.finishedFlag = false;
            notifyFailure(BarcodeHelper.decode(""));
            resetRewardCount();
        }
    }

    /**
     * Core of a load. filterCampaigns fills readyOffers, and a CampaignReportTask is queued on the
     * TaskExecutor whatever the outcome. When no campaign was kept, the recorded fallbackError is
     * reported through message 4.
     */
    private void handleCampaigns(CampaignInfo2 campaignInfo2) {
        this.adResponse = campaignInfo2;
        BarcodeHelper.decode("");
        // A null offers list throws here, and the catch of load or parseResponse reports the
        // failure.
        campaignInfo2.offers.size();
        this.readyOffers = filterCampaigns(campaignInfo2);
        TaskExecutor.getInstance().execute(new CampaignReportTask(this, campaignInfo2));
        if (this.readyOffers != null && this.readyOffers.size() > 0) {
            BarcodeHelper.decode("");
            this.readyOffers.size();
            // Message 3 is posted before templates start loading, so the readiness timeout counts
            // from here.
            postCheckMessage();
            // The request id is stored only when it is not blank.
            setUnitIdCache(campaignInfo2.getRequestId());
            addShownCount(this.readyOffers);
            if (this.readyOffers != null && this.readyOffers.size() > 0) {
                BarcodeHelper.decode("");
                this.readyOffers.size();
            }
            // The first kept campaign's video presence and cache level choose the template calls,
            // the failure rules below and the readiness rules in canShow.
            final CampaignInfo first = this.readyOffers.get(0);
            final boolean hasVideo = !TextUtils.isEmpty(first.getVideoUrl());
            final int cacheLevel = first.getCacheLevel();
            this.loadedFlag = false;
            this.preparedFlag = false;
            synchronized (this.pauseLock) {
                if (this.pendingFlag) {
                    this.pendingFlag = false;
                }
            }
            this.errorFlag = false;
            this.finishedFlag = false;
            // Ad type 287 is passed in only-video mode and 94 otherwise. The TemplateLoadCallback
            // receives the same first campaign, video flag and cache level.
            TemplateLoader.getInstance().loadTemplates(this.context, hasVideo, cacheLevel, this.soundEnabled,
                    this.onlyVideo ? 287 : 94, this.placementId, this.unitId, first.getAppId(), this.readyOffers,
                    new TemplateLoadCallback(this, hasVideo, first, cacheLevel), new TemplateLoadListener() {
                // Template failure. Without video, and with a callback and handler present, the
                // failure is ignored when request types contain 1, a case canShow accepts without
                // a template; otherwise an error is posted. In every other case, only cache level
                // 1 reports, unless request types contain 3, or contain 2 with the video URL equal
                // to the end-card URL, the same exceptions as canShow's video branch.
                @Override
                public final void onFailure(String str) {
                    if (!hasVideo && rewardCallback != null && handler != null) {
                        if (first.getRequestTypes() != null && first.getRequestTypes().size() > 0 && first.getRequestTypes().contains(1)) {
                            return;
                        }
                        // The error is posted to the main thread so that errorFlag is read and set
                        // there, like the other handler paths. Pending message 5 is removed first
                        // so the timeout does not follow.
                        handler.post(new Runnable() {
                            @Override
                            public final void run() {
                                getCampaignList(RewardController.this);
                                isSoundEnabled(RewardController.this);
                                if (handler != null) {
                                    handler.removeMessages(5);
                                }
                                if (!errorFlag && rewardCallback != null) {
                                    errorFlag = true;
                                    rewardCallback.onAdError(BarcodeHelper.decode(""));
                                }
                            }
                        });
                        return;
                    }
                    if (cacheLevel == 1) {
                        if (first.getRequestTypes() != null && first.getRequestTypes().size() > 0) {
                            if (first.getRequestTypes().contains(3)) {
                                return;
                            }
                            if (first.getVideoUrl().equals(first.getEndCardUrl()) && first.getRequestTypes().contains(2)) {
                                return;
                            }
                        }
                        if (rewardCallback != null && handler != null) {
                            handler.post(new Runnable() {
                                @Override
                                public final void run() {
                                    getCampaignList(RewardController.this);
                                    isSoundEnabled(RewardController.this);
                                    if (handler != null) {
                                        handler.removeMessages(5);
                                    }
                                    if (!errorFlag && rewardCallback != null) {
                                        errorFlag = true;
                                        rewardCallback.onAdError(BarcodeHelper.decode(""));
                                    }
                                }
                            });
                        }
                    }
                }

                // Success reports nothing from here.
                @Override
                public final void onSuccess(String str, String str2, String str3) {
                }
            });
            // Only campaigns with a video URL also load a video template.
            if (hasVideo) {
                TemplateLoader.getInstance().loadVideoTemplate(this.context, first, this.placementId, this.unitId, first.getAppId(),
                        new VideoTemplateCallback(this, first, hasVideo, cacheLevel));
            }
            return;
        }
        // Example: every offer had a blank image URL. The fallbackError recorded by
        // filterCampaigns is reported. If no offer recorded a reason, adSourceId is reported
        // instead.
        if (TextUtils.isEmpty(this.fallbackError)) {
            this.fallbackError = adSourceId;
        }
        notifyFailure(this.fallbackError);
    }

    /**
     * Queues the same CampaignReportTask that handleCampaigns queues, without filtering or
     * templates.
     */
    private void submitCampaignTask(CampaignInfo2 campaignInfo2) {
        TaskExecutor.getInstance().execute(new CampaignReportTask(this, campaignInfo2));
    }

    // Keeps the campaigns whose resources are usable, writing inline content to a local file first.
    private CopyOnWriteArrayList<CampaignInfo> filterCampaigns(CampaignInfo2 campaignInfo2) {
        // Every return path, including the catch, returns this list, so the result is never null.
        // A null response or one without offers gives it back empty.
        CopyOnWriteArrayList<CampaignInfo> result = new CopyOnWriteArrayList<>();
        try {
            if (this.videoConfig != null) {
                this.videoConfig.getCacheSize();
            }
            if (campaignInfo2 == null) {
                return result;
            }
            if (campaignInfo2.offers == null || campaignInfo2.offers.size() <= 0) {
                return result;
            }
            ArrayList<CampaignInfo> offers = campaignInfo2.offers;
            // campaignList now aliases the response's offers, and each offer is stamped with this
            // unit id before filtering.
            this.campaignList = offers;
            if (offers != null && offers.size() > 0) {
                List<CampaignInfo> all = campaignInfo2.offers;
                for (int i = 0; i < all.size(); i++) {
                    CampaignInfo campaignInfo = all.get(i);
                    campaignInfo.setUnitId(this.unitId);
                    all.set(i, campaignInfo);
                }
            }
            for (int i = 0; i < offers.size() && i < Integer.MAX_VALUE; i++) {
                CampaignInfo campaignInfo = offers.get(i);
                // Blank local content drops the campaign without an error. Otherwise the bridge
                // script is written in front of the content into the content directory, the file
                // is named from the content's hash, or the current time when hashing yields
                // nothing, and localContent is replaced by the file path.
                if (campaignInfo.hasLocalContent()) {
                    if (TextUtils.isEmpty(campaignInfo.getLocalContent().trim())) {
                        continue;
                    }
                    FileOutputStream stream = null;
                    if (campaignInfo.getAdType() != 287 && campaignInfo.getAdType() != 94) {
                        campaignInfo.getAdType();
                    }
                    try {
                        String dir = DirectoryManager.getPath(DirectoryType.CONTENT);
                        String name = HashUtil.hash(campaignInfo.getLocalContent());
                        if (TextUtils.isEmpty(name)) {
                            name = String.valueOf(System.currentTimeMillis());
                        }
                        File file = new File(dir, name.concat(BarcodeHelper.decode("")));
                        stream = new FileOutputStream(file);
                        String prefix = BarcodeHelper.decode("");
                        BridgeScript.getInstance();
                        stream.write((prefix + BridgeScript.getScript() + BarcodeHelper.decode("")
                                + campaignInfo.getLocalContent()).getBytes());
                        stream.flush();
                        campaignInfo.setLocalContent(file.getAbsolutePath());
                    } catch (Exception e) {
                        e.printStackTrace();
                        // On a write error localContent becomes empty, so the existence check
                        // below fails and the campaign is dropped with a failure message.
                        campaignInfo.setLocalContent("");
                    } finally {
                        // An IOException from close escapes to the outer catch, which returns the
                        // campaigns kept so far and skips the rest.
                        if (stream != null) {
                            stream.close();
                        }
                    }
                    // Each campaign whose file is missing or unreadable posts its own message 4.
                    // That message reports onAdError through the handler even if other campaigns
                    // are kept.
                    File contentFile = new File(campaignInfo.getLocalContent());
                    if (!contentFile.exists() || !contentFile.isFile() || !contentFile.canRead()) {
                        notifyFailure(BarcodeHelper.decode(""));
                        continue;
                    }
                }
                // Campaigns with ad style 99 are neither kept nor recorded as a reason.
                if (campaignInfo.getAdStyle() != 99) {
                    // With load type 2, a campaign counts as missing only when its end-card URL is
                    // blank and it has no local content. Any other load type counts as missing
                    // when the image URL is blank. A missing campaign is dropped and its reason
                    // recorded.
                    boolean missing = usesEndCard(campaignInfo)
                            ? StringUtils2.isNullOrBlank(campaignInfo.getEndCardUrl()) && TextUtils.isEmpty(campaignInfo.getLocalContent())
                            : StringUtils2.isNullOrBlank(campaignInfo.getImageUrl());
                    if (!missing) {
                        // When the campaign needs an install check, its install state is set to 1
                        // when the package is installed and 2 when it is not.
                        if (ExpressUtils.needsInstallCheck(campaignInfo)) {
                            campaignInfo.setInstallState(ExpressUtils.isPackageInstalled(this.context, campaignInfo.getPackageName()) ? 1 : 2);
                        }
                        // Example: install flag 0 with the package installed keeps the campaign
                        // only if it needs an install check, and otherwise records extraId as the
                        // reason. Install flag 1, or a package that is not installed, keeps it.
                        if (campaignInfo.getInstallFlag() != 1 && ExpressUtils.isPackageInstalled(this.context, campaignInfo.getPackageName())) {
                            if (ExpressUtils.needsInstallCheck(campaignInfo)) {
                                result.add(campaignInfo);
                            } else {
                                this.fallbackError = extraId;
                            }
                        } else {
                            result.add(campaignInfo);
                        }
                    } else {
                        this.fallbackError = BarcodeHelper.decode("");
                    }
                }
            }
            BarcodeHelper.decode("");
            result.size();
            return result;
        } catch (Exception e) {
            e.printStackTrace();
            return result;
        }
    }

    /**
     * Only load type 2 counts as the end-card layout. A null campaign or a throwing getter gives
     * false.
     */
    private static boolean usesEndCard(CampaignInfo campaignInfo) {
        if (campaignInfo != null) {
            try {
                if (campaignInfo.getLoadType() == 2) {
                    return true;
                }
            } catch (Throwable th) {
                if (ExpressAdConstants.DEBUG) {
                    th.printStackTrace();
                }
            }
        }
        return false;
    }

    private void checkInstalled(List<CampaignInfo> list) {
        if (this.context != null && list != null && list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                Campaign campaign = list.get(i);
                if (campaign != null) {
                    ExpressUtils.isPackageInstalled(this.context, campaign.getPackageName());
                }
            }
        }
    }

    /**
     * For each campaign that has an end-card URL but no local content, registers a listener on
     * that URL.
     */
    private void checkFilesList(List<CampaignInfo> list) {
        if (list != null && list.size() > 0) {
            for (CampaignInfo next : list) {
                String endCardUrl = next.getEndCardUrl();
                if (!TextUtils.isEmpty(endCardUrl) && !next.hasLocalContent()) {
                    // A URL that contains both markers gets a type-497 ReportListener, which
                    // reports only when nothing was cached for it. Any other URL gets a
                    // PreloadCallback.
                    if (endCardUrl.contains(BarcodeHelper.decode("")) && endCardUrl.contains(BarcodeHelper.decode(""))) {
                        boolean isEmpty = TextUtils.isEmpty(LoadCallbacks.getInstance().getCachedValue(endCardUrl));
                        ReportListener reportListener = new ReportListener(next, this, this.unitId, 497, this.videoConfig, isEmpty);
                        LoadCallbacks.getInstance().registerCallback(endCardUrl, reportListener);
                        continue;
                    }
                    boolean isEmpty2 = TextUtils.isEmpty(ResourceCache.getInstance().getCachedPath(endCardUrl));
                    PreloadCallback preloadCallback = new PreloadCallback(this, next, this.unitId, isEmpty2);
                    LoadCallbacks.getInstance().registerCallback(endCardUrl, preloadCallback);
                }
            }
        }
    }

    /**
     * Public entry to canShow for callers outside this class.
     */
    public final boolean canShowFromList(List<CampaignInfo> list, boolean z, int i) {
        return canShow(list, z, i);
    }

    public final void setRewardMode(int i) {
        this.rewardMode = i;
    }

    public final void setRewardValues(int i, int i2, int i3) {
        this.rewardX = i;
        this.rewardY = i2;
        this.rewardZ = i3;
    }

    /**
     * Treats a campaign as cached when CacheChecker is absent or throws. Otherwise the answer
     * comes from CacheChecker.isCached.
     */
    private static boolean checkOfferReady(CampaignInfo campaignInfo) {
        try {
            if (CacheChecker.getInstance() != null) {
                CacheChecker.getInstance();
                return CacheChecker.isCached(campaignInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * str is the client key, str2 the page to load and str3 the unit id. Builds a fresh
     * WindVaneWebView whose new instance id also serves as the bridge session id, and attaches a
     * VideoSignalBridge that carries the response's offers when there are any.
     */
    public static void openPlayableFor(RewardController rewardController, String str, CampaignInfo campaignInfo, String str2, String str3, CampaignConfig campaignConfig) {
        try {
            VideoHelper.WebViewHolder webViewHolder = new VideoHelper.WebViewHolder();
            WindVaneWebView windVaneWebView = new WindVaneWebView(SdkCore.getInstance().getContext());
            webViewHolder.setWebView(windVaneWebView);
            BtSignalController.getInstance();
            String instanceId = BtSignalController.generateInstanceId();
            webViewHolder.setInstanceId(instanceId);
            CampaignInfo2 response = rewardController.adResponse;
            VideoSignalBridge videoSignalBridge;
            if (response != null && response.offers != null && response.offers.size() > 0) {
                videoSignalBridge = new VideoSignalBridge(null, campaignInfo, rewardController.adResponse.offers);
            } else {
                videoSignalBridge = new VideoSignalBridge(null, campaignInfo);
            }
            videoSignalBridge.setMode(rewardController.rewardMode);
            videoSignalBridge.setUnitId(str3);
            videoSignalBridge.setSessionId(instanceId);
            videoSignalBridge.setConfig(campaignConfig);
            videoSignalBridge.setRewarded(rewardController.mute);
            // The TimeoutTask gets the same page and unit id. It is posted TIMEOUT_MS later, after
            // loadUrl, and the client removes it on its first readyState.
            TimeoutTask timeoutTask = rewardController.new TimeoutTask(str3, campaignInfo, str2, str3, campaignConfig, rewardController.rewardMode, rewardController);
            windVaneWebView.setWebViewListener(new OfferWebViewClient(str, str3, webViewHolder, campaignInfo, rewardController, timeoutTask, rewardController.handler));
            windVaneWebView.setObject(videoSignalBridge);
            windVaneWebView.loadUrl(str2);
            rewardController.handler.postDelayed(timeoutTask, TIMEOUT_MS);
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * Static counterpart of loadSignalPage. str is the URL the client marks pending on ready, str2
     * the page loaded, and str3 both the unit id and the tag. The bridge uses the given list when
     * it is non-empty.
     */
    public static void loadSignalPageFor(RewardController rewardController, WindVaneWebView parentView, String str, CampaignInfo campaignInfo, List list, String str2, String str3, CampaignConfig campaignConfig) {
        try {
            VideoHelper.WebViewHolder webViewHolder = new VideoHelper.WebViewHolder();
            WindVaneWebView windVaneWebView = new WindVaneWebView(SdkCore.getInstance().getContext());
            webViewHolder.setWebView(windVaneWebView);
            VideoSignalBridge videoSignalBridge = list != null && list.size() > 0
                    ? new VideoSignalBridge(null, campaignInfo, list)
                    : new VideoSignalBridge(null, campaignInfo);
            videoSignalBridge.setMode(rewardController.rewardMode);
            videoSignalBridge.setUnitId(str3);
            videoSignalBridge.setConfig(campaignConfig);
            videoSignalBridge.setRewarded(rewardController.mute);
            // The SignalLoadTask repeats this load once if readyState has not arrived after
            // TIMEOUT_MS. The client cancels it through the controller's handler.
            SignalLoadTask signalLoadTask = rewardController.new SignalLoadTask(parentView, str3, campaignInfo, list, str2, str3, campaignConfig, rewardController.rewardMode, rewardController);
            windVaneWebView.setWebViewListener(new SignalWebViewClient(parentView, str, str3, webViewHolder, campaignInfo, rewardController, signalLoadTask, rewardController.handler));
            windVaneWebView.setObject(videoSignalBridge);
            windVaneWebView.loadUrl(str2);
            rewardController.handler.postDelayed(signalLoadTask, TIMEOUT_MS);
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * Instance form of loadSignalPageFor, with the same steps and the same retry.
     */
    private void loadSignalPage(WindVaneWebView parentView, String str, CampaignInfo campaignInfo, List<CampaignInfo> list, String str2, String str3, CampaignConfig campaignConfig) {
        try {
            VideoHelper.WebViewHolder webViewHolder = new VideoHelper.WebViewHolder();
            WindVaneWebView windVaneWebView = new WindVaneWebView(SdkCore.getInstance().getContext());
            webViewHolder.setWebView(windVaneWebView);
            VideoSignalBridge videoSignalBridge = list != null && list.size() > 0
                    ? new VideoSignalBridge(null, campaignInfo, list)
                    : new VideoSignalBridge(null, campaignInfo);
            videoSignalBridge.setMode(this.rewardMode);
            videoSignalBridge.setUnitId(str3);
            videoSignalBridge.setConfig(campaignConfig);
            videoSignalBridge.setRewarded(this.mute);
            SignalLoadTask signalLoadTask = new SignalLoadTask(parentView, str3, campaignInfo, list, str2, str3, campaignConfig, this.rewardMode, this);
            windVaneWebView.setWebViewListener(new SignalWebViewClient(parentView, str, str3, webViewHolder, campaignInfo, this, signalLoadTask, this.handler));
            windVaneWebView.setObject(videoSignalBridge);
            windVaneWebView.loadUrl(str2);
            this.handler.postDelayed(signalLoadTask, TIMEOUT_MS);
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * Decides readiness from the first campaign once
     * CampaignCache.canShowByCacheLevelAndResourceType accepts the list. A null or empty list
     * gives false.
     */
    private boolean canShow(List<CampaignInfo> list, boolean z, int i) {
        if (list != null && list.size() > 0) {
            CampaignInfo campaignInfo = list.get(0);
            if (CampaignCache.getInstance().canShowByCacheLevelAndResourceType(this.unitId, this.soundEnabled, list.size(), z, i, list)) {
                // With video: ready if the campaign is ready, if request types contain 3, if the
                // video URL equals the end-card URL and types contain 2, or if LoadTask marks the
                // key unit id, app id and video URL as pending.
                if (z) {
                    if (campaignInfo.isReady()) {
                        return true;
                    }
                    if (campaignInfo.getRequestTypes() != null && campaignInfo.getRequestTypes().size() > 0) {
                        if (campaignInfo.getRequestTypes().contains(3)) {
                            return true;
                        }
                        if (campaignInfo.getVideoUrl().equals(campaignInfo.getEndCardUrl()) && campaignInfo.getRequestTypes().contains(2)) {
                            return true;
                        }
                    }
                    if (LoadTask.getInstance().isPending(this.unitId + BarcodeHelper.decode("") + campaignInfo.getAppId() + BarcodeHelper.decode("") + campaignInfo.getVideoUrl())) {
                        return true;
                    }
                } else {
                    // Without video: ready if the campaign is ready, if request types contain 1,
                    // if it has no end-screen URL, or if the key unit id, app id and end-screen
                    // URL is pending, the key that setOffersReady marks.
                    if (campaignInfo != null && campaignInfo.isReady()) {
                        return true;
                    }
                    if (campaignInfo.getRequestTypes() != null && campaignInfo.getRequestTypes().size() > 0 && campaignInfo.getRequestTypes().contains(1)) {
                        return true;
                    }
                    if (campaignInfo.getAssets() == null || TextUtils.isEmpty(campaignInfo.getAssets().getEndScreenUrl())
                            || LoadTask.getInstance().isPending(this.unitId + BarcodeHelper.decode("") + campaignInfo.getAppId() + BarcodeHelper.decode("") + campaignInfo.getAssets().getEndScreenUrl())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Posts message 16 only for a non-empty URL, with slots for campaign, cached value, unit id,
     * config and URL. Exceptions are swallowed.
     */
    private void sendOfferMessage(CampaignInfo campaignInfo, String str, String str2, CampaignConfig campaignConfig) {
        try {
            if (!TextUtils.isEmpty(str)) {
                String cachedValue = LoadCallbacks.getInstance().getCachedValue(str);
                Message obtain = Message.obtain();
                obtain.what = 16;
                obtain.obj = new Object[]{campaignInfo, cachedValue, str2, campaignConfig, str};
                if (this.handler != null) {
                    this.handler.sendMessage(obtain);
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Posts message 16 for each campaign's end-screen URL and for its video URL, so one campaign
     * can open two signal pages. A null entry throws on getAssets, and the catch ends the loop.
     */
    private void sendOfferMessages(List<CampaignInfo> list, CampaignConfig campaignConfig) {
        if (list != null) {
            try {
                for (CampaignInfo next : list) {
                    boolean notNull = next != null;
                    boolean hasAssets = next.getAssets() != null;
                    if (notNull & hasAssets && !TextUtils.isEmpty(next.getAssets().getEndScreenUrl())) {
                        sendOfferMessage(next, next.getAssets().getEndScreenUrl(), this.unitId, campaignConfig);
                    }
                    if (!TextUtils.isEmpty(next.getVideoUrl())) {
                        sendOfferMessage(next, next.getVideoUrl(), this.unitId, campaignConfig);
                    }
                }
            } catch (Exception e) {
                if (ExpressAdConstants.DEBUG) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Instance form of openPlayableFor: same web view, session id, bridge and TimeoutTask steps,
     * using this controller's state.
     */
    private void loadOfferPage(String str, CampaignInfo campaignInfo, String str2, String str3, CampaignConfig campaignConfig) {
        try {
            VideoHelper.WebViewHolder webViewHolder = new VideoHelper.WebViewHolder();
            WindVaneWebView windVaneWebView = new WindVaneWebView(SdkCore.getInstance().getContext());
            webViewHolder.setWebView(windVaneWebView);
            BtSignalController.getInstance();
            String instanceId = BtSignalController.generateInstanceId();
            webViewHolder.setInstanceId(instanceId);
            VideoSignalBridge videoSignalBridge;
            if (this.adResponse != null && this.adResponse.offers != null && this.adResponse.offers.size() > 0) {
                videoSignalBridge = new VideoSignalBridge(null, campaignInfo, this.adResponse.offers);
            } else {
                videoSignalBridge = new VideoSignalBridge(null, campaignInfo);
            }
            videoSignalBridge.setMode(this.rewardMode);
            videoSignalBridge.setUnitId(str3);
            videoSignalBridge.setSessionId(instanceId);
            videoSignalBridge.setConfig(campaignConfig);
            videoSignalBridge.setRewarded(this.mute);
            TimeoutTask timeoutTask = new TimeoutTask(str3, campaignInfo, str2, str3, campaignConfig, this.rewardMode, this);
            windVaneWebView.setWebViewListener(new OfferWebViewClient(str, str3, webViewHolder, campaignInfo, this, timeoutTask, this.handler));
            windVaneWebView.setObject(videoSignalBridge);
            windVaneWebView.loadUrl(str2);
            this.handler.postDelayed(timeoutTask, TIMEOUT_MS);
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.printStackTrace();
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    /**
     * Applies the clearOfferCache rules to every non-null campaign in the list.
     */
    private void clearOffers(List<CampaignInfo> list) {
        if (list != null && list.size() > 0) {
            for (CampaignInfo next : list) {
                if (next != null) {
                    if (!TextUtils.isEmpty(next.getPreloadUrl())) {
                        LoadCallbacks.getInstance().clearCallback(next.getPreloadUrl());
                    }
                    if (next.getAssets() != null) {
                        CampaignInfo.CampaignAssets assets = next.getAssets();
                        if (!TextUtils.isEmpty(assets.getVideoPreloadUrl())) {
                            if (assets.getVideoPreloadUrl().contains(BarcodeHelper.decode(""))) {
                                LoadCallbacks.getInstance().registerCallback(assets.getVideoPreloadUrl(), new ReportListener(next, this, this.unitId, 313, this.videoConfig, false));
                            } else {
                                LoadCallbacks.getInstance().registerCallback(assets.getVideoPreloadUrl(), null);
                            }
                        }
                        if (!TextUtils.isEmpty(assets.getEndScreenUrl()) && !assets.getEndScreenUrl().contains(BarcodeHelper.decode(""))) {
                            if (assets.getEndScreenUrl().contains(BarcodeHelper.decode(""))) {
                                LoadCallbacks.getInstance().registerCallback(assets.getEndScreenUrl(), new ReportListener(next, this, this.unitId, 859, this.videoConfig, false));
                            } else {
                                LoadCallbacks.getInstance().registerCallback(assets.getEndScreenUrl(), new PlayableLoadCallback(this, next, this.unitId, this.videoConfig));
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Makes the same decision as canShow for an explicit unit id. Sound is off in the
     * CampaignCache check, and the LoadTask keys are built from ConfigCache.keyOf(unit id).
     */
    private static boolean canShowForUnit(List<CampaignInfo> list, String str, boolean z, int i) {
        if (list != null && list.size() > 0) {
            CampaignInfo campaignInfo = list.get(0);
            if (CampaignCache.getInstance().canShowByCacheLevelAndResourceType(str, false, list.size(), z, i, list)) {
                if (z) {
                    if (campaignInfo.isReady()) {
                        return true;
                    }
                    if (campaignInfo.getRequestTypes() != null && campaignInfo.getRequestTypes().size() > 0) {
                        if (campaignInfo.getRequestTypes().contains(3)) {
                            return true;
                        }
                        if (campaignInfo.getVideoUrl().equals(campaignInfo.getEndCardUrl()) && campaignInfo.getRequestTypes().contains(2)) {
                            return true;
                        }
                    }
                    if (LoadTask.getInstance().isPending(ConfigCache.keyOf(str).append(BarcodeHelper.decode("")).append(campaignInfo.getAppId()).append(BarcodeHelper.decode("")).append(campaignInfo.getVideoUrl()).toString())) {
                        return true;
                    }
                } else {
                    if (campaignInfo != null && campaignInfo.isReady()) {
                        return true;
                    }
                    if (campaignInfo.getRequestTypes() != null && campaignInfo.getRequestTypes().size() > 0 && campaignInfo.getRequestTypes().contains(1)) {
                        return true;
                    }
                    if (campaignInfo.getAssets() == null || TextUtils.isEmpty(campaignInfo.getAssets().getEndScreenUrl())
                            || LoadTask.getInstance().isPending(ConfigCache.keyOf(str).append(BarcodeHelper.decode("")).append(campaignInfo.getAppId()).append(BarcodeHelper.decode("")).append(campaignInfo.getAssets().getEndScreenUrl()).toString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Matches on campaign id only. A ready offer with a null id throws.
     */
    private boolean hasSameOffer(CampaignInfo campaignInfo) {
        if (this.readyOffers == null || this.readyOffers.size() <= 0) {
            return false;
        }
        for (CampaignInfo next : this.readyOffers) {
            if (next.getId().equals(campaignInfo.getId())) {
                return true;
            }
        }
        return false;
    }

    /**
     * z selects pendingOffers, otherwise readyOffers. Each non-null campaign gets ready flag 1,
     * and one with an end-screen URL is marked pending in LoadTask under unit id, app id and
     * end-screen URL, which satisfies canShow's check for campaigns without video. Returns true
     * only when the chosen list was non-empty.
     */
    public final boolean setOffersReady(boolean z) {
        if (z) {
            if (this.pendingOffers != null && this.pendingOffers.size() > 0) {
                for (CampaignInfo next : this.pendingOffers) {
                    if (next != null) {
                        next.setReadyFlag(1);
                        if (!(next.getAssets() == null || TextUtils.isEmpty(next.getAssets().getEndScreenUrl()))) {
                            LoadTask.getInstance().markPending(this.unitId + BarcodeHelper.decode("") + next.getAppId() + BarcodeHelper.decode("") + next.getAssets().getEndScreenUrl(), true);
                        }
                    }
                }
                return true;
            }
        } else if (this.readyOffers != null && this.readyOffers.size() > 0) {
            for (CampaignInfo next2 : this.readyOffers) {
                if (next2 != null) {
                    next2.setReadyFlag(1);
                    if (!(next2.getAssets() == null || TextUtils.isEmpty(next2.getAssets().getEndScreenUrl()))) {
                        LoadTask.getInstance().markPending(this.unitId + BarcodeHelper.decode("") + next2.getAppId() + BarcodeHelper.decode("") + next2.getAssets().getEndScreenUrl(), true);
                    }
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Reverses setOffersReady on the chosen list: ready flag 0 and the LoadTask end-screen key
     * marked not pending, so canShow no longer accepts on that key.
     */
    public final void setOffersPending(boolean z) {
        if (z) {
            if (this.pendingOffers != null && this.pendingOffers.size() > 0) {
                for (CampaignInfo next : this.pendingOffers) {
                    if (next != null) {
                        next.setReadyFlag(0);
                        if (!(next.getAssets() == null || TextUtils.isEmpty(next.getAssets().getEndScreenUrl()))) {
                            LoadTask.getInstance().markPending(this.unitId + BarcodeHelper.decode("") + next.getAppId() + BarcodeHelper.decode("") + next.getAssets().getEndScreenUrl(), false);
                        }
                    }
                }
                return;
            }
            return;
        }
        if (this.readyOffers != null && this.readyOffers.size() > 0) {
            Iterator<CampaignInfo> it = this.readyOffers.iterator();
            while (it.hasNext()) {
                CampaignInfo next2 = it.next();
                if (next2 != null) {
                    next2.setReadyFlag(0);
                    if (!(next2.getAssets() == null || TextUtils.isEmpty(next2.getAssets().getEndScreenUrl()))) {
                        LoadTask.getInstance().markPending(this.unitId + BarcodeHelper.decode("") + next2.getAppId() + BarcodeHelper.decode("") + next2.getAssets().getEndScreenUrl(), false);
                    }
                }
            }
        }
    }

    public final CopyOnWriteArrayList<CampaignInfo> getReadyOffers() {
        return this.readyOffers;
    }

    /**
     * Starts banner and icon loads for each campaign. Their BitmapCallback does nothing with the
     * result.
     */
    private void preloadImages(List<CampaignInfo> list) {
        if (list != null && list.size() > 0) {
            for (CampaignInfo next : list) {
                if (!TextUtils.isEmpty(next.getBannerUrl())) {
                    BitmapCallback bitmapCallback = new BitmapCallback(this, next, this.unitId);
                    TextBuilders.bitmapCache().load(next.getBannerUrl(), bitmapCallback);
                }
                if (!TextUtils.isEmpty(next.getIconUrl())) {
                    BitmapCallback bitmapCallback2 = new BitmapCallback(this, next, this.unitId);
                    TextBuilders.bitmapCache().load(next.getIconUrl(), bitmapCallback2);
                }
            }
        }
    }

    /**
     * Loads every non-blank asset-group URL with its own BitmapLoadCallback, so each image can
     * trigger ready or remove its campaign. Any throwable stops the remaining loads.
     */
    private void preloadAssetImages(List<CampaignInfo> list) {
        try {
            if (list != null && list.size() > 0) {
                for (CampaignInfo next : list) {
                    if (next.getAssets() != null && next.getAssets().getAssetGroups() != null) {
                        List<CampaignInfo.CampaignAssets.AssetGroup> assetGroups = next.getAssets().getAssetGroups();
                        if (assetGroups != null) {
                            for (CampaignInfo.CampaignAssets.AssetGroup group : assetGroups) {
                                if (group != null) {
                                    List<String> urls = group.urls;
                                    if (urls != null) {
                                        for (String url : urls) {
                                            if (StringUtils2.isNotBlank(url)) {
                                                BitmapLoadCallback bitmapLoadCallback = new BitmapLoadCallback(this, next, this.unitId);
                                                BitmapCache.getInstance(SdkCore.getInstance().getContext()).load(url, bitmapLoadCallback);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Throwable th) {
            if (ExpressAdConstants.DEBUG) {
                th.printStackTrace();
            }
        }
    }

    private void setPendingOffers(List<CampaignInfo> list) {
        this.pendingOffers = list;
    }

    /**
     * Message 8 and every load callback check this: canShow on readyOffers with the first
     * campaign's video presence and cache level. It is false when nothing was kept.
     */
    @Override
    public final boolean isReadyToShow() {
        if (this.readyOffers == null || this.readyOffers.size() == 0) {
            return false;
        }
        CampaignInfo campaignInfo = this.readyOffers.get(0);
        return canShow(this.readyOffers, !TextUtils.isEmpty(campaignInfo.getVideoUrl()), campaignInfo.getCacheLevel());
    }

    /**
     * Adds the number of kept campaigns to shownCount and saves the total for the unit. With no
     * config, or once the total passes the maximum skip count, it is reset to 0. Example: maximum
     * 3 and a total of 2 plus 2 offers gives 4, so 0 is saved.
     */
    private void addShownCount(List<CampaignInfo> list) {
        try {
            if (list != null) {
                this.shownCount += list.size();
            }
            if (this.videoConfig == null || this.shownCount > this.videoConfig.getMaxSkipTimes()) {
                this.shownCount = 0;
            }
            BarcodeHelper.decode("");
            if (StringUtils2.isNotBlank(this.unitId)) {
                RewardVideoAd.saveRewardCount(this.unitId, this.shownCount);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Empty hooks kept from the original class.
    private static void traceLoad() {
    }

    private static void traceLoadDone() {
    }

    private static void traceCache() {
    }

    private static void traceCacheDone() {
    }

    private static void traceShow() {
    }

    private static void traceShowDone() {
    }

    private static void traceReport() {
    }

    private static void traceReportDone() {
    }

    private static void traceTimeout() {
    }

    private static void traceRelease() {
    }

    private static String emptyTag() {
        return "";
    }

    /**
     * Returns false in every case.
     */
    @Override
    public final boolean isAdShowing() {
        return false;
    }

    @Override
    public final void release() {
    }

    @Override
    public final void cancel() {
    }

    /**
     * Fallback for OfferWebViewClient pages. Unless readyState removed it first, it runs
     * TIMEOUT_MS after openPlayableFor or loadOfferPage and loads url again in a fresh web view
     * with a new instance id.
     */
    public final class TimeoutTask implements Runnable {
        private String tag;
        private CampaignInfo campaign;
        private String url;
        private String unitId;
        private CampaignConfig config;
        private int mode;
        private RewardController controller;

        public TimeoutTask(String str, CampaignInfo campaignInfo, String str2, String str3, CampaignConfig campaignConfig, int i, RewardController rewardController) {
            this.tag = str;
            this.campaign = campaignInfo;
            this.url = str2;
            this.unitId = str3;
            this.config = campaignConfig;
            this.mode = i;
            this.controller = rewardController;
        }

        @Override
        public final void run() {
            try {
                BarcodeHelper.decode("");
                VideoHelper.WebViewHolder webViewHolder = new VideoHelper.WebViewHolder();
                WindVaneWebView windVaneWebView = new WindVaneWebView(SdkCore.getInstance().getContext());
                webViewHolder.setWebView(windVaneWebView);
                BtSignalController.getInstance();
                String instanceId = BtSignalController.generateInstanceId();
                webViewHolder.setInstanceId(instanceId);
                // A null adResponse throws here, and the page is not created.
                VideoSignalBridge videoSignalBridge = getAdResponse(RewardController.this).offers != null
                        && getAdResponse(RewardController.this).offers.size() > 0
                        ? new VideoSignalBridge(null, this.campaign, getAdResponse(RewardController.this).offers)
                        : new VideoSignalBridge(null, this.campaign);
                videoSignalBridge.setMode(this.mode);
                videoSignalBridge.setUnitId(this.unitId);
                videoSignalBridge.setSessionId(instanceId);
                videoSignalBridge.setConfig(this.config);
                videoSignalBridge.setRewarded(isMuted(RewardController.this));
                // The new client receives url as its key and tag as its unit id, and no task or
                // handler, so a page that stalls again is not retried.
                windVaneWebView.setWebViewListener(new OfferWebViewClient(this.url, this.tag, webViewHolder, this.campaign, this.controller, null, null));
                windVaneWebView.setObject(videoSignalBridge);
                windVaneWebView.loadUrl(this.url);
            } catch (Exception e) {
                if (ExpressAdConstants.DEBUG) {
                    e.printStackTrace();
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }
    }
}
