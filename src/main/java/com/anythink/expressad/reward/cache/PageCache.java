/*
 * Preloads everything an ad campaign needs and opens its HTML pages in WindVaneWebViews, then
 * reports back to the caller when a unit is ready. Videos go through CacheStore, template,
 * end-card and page files through LoadCallbacks, and icons and images through BitmapCache.
 * scheduleLoad records a LoadState, a ResultListener and a pending list under a key built from
 * unitId and adId, then starts every download on a background HandlerThread. Each callback class
 * turns its outcome into a Message carrying a MSG_SUCCESS_n or MSG_FAILURE_n code, with the ids in
 * a Bundle, and CacheHandler.handleMessage uses these to decide between onResultFull,
 * onResultPartial and waiting. The open*Page and loadPage* methods attach a VideoSignalBridge and
 * one of three WebViewClient listeners to a web view; these listeners mark the page in LoadTask,
 * flag the VideoAdHolder, register it with VideoAdDispatcher and notify callers, each guarded by
 * one-shot flags.
 */
package com.anythink.expressad.reward.cache;

import MapKeyResolver.KeyFormatter;

import Logger2.AppLogging;
import Logger2.Base64Encoder;

import text.TextBuilders;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.widget.FrameLayout;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.ExpressAdConstants;
import com.anythink.expressad.atsignalcommon.webclient.DefaultWebViewClient;
import com.anythink.expressad.atsignalcommon.webclient.NoOpWebViewClient;
import com.anythink.expressad.atsignalcommon.windvane.WebViewHolder;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneBridge;
import com.anythink.expressad.atsignalcommon.windvane.WindVaneWebView;
import com.anythink.expressad.foundation.campaign.CampaignInfo;
import com.anythink.expressad.foundation.imagecache.BitmapCache;
import com.anythink.expressad.foundation.media.imagecache.BitmapCallback;
import com.anythink.expressad.foundation.util.ExpressUtils;
import com.anythink.expressad.video.bt.bridge.BtSignalController;
import com.anythink.expressad.video.bt.module.AnythinkBTLayout;
import com.anythink.expressad.video.bt.module.AnythinkBTRootLayout;
import com.anythink.expressad.video.signal.bridge.VideoSignalBridge;
import com.anythink.expressad.videocommon.VideoAdDispatcher;
import com.anythink.expressad.videocommon.VideoAdDispatcher.VideoAdHolder;
import com.anythink.expressad.videocommon.cache.CacheStore;
import com.anythink.expressad.videocommon.cache.LoadCallbacks;
import com.anythink.expressad.videocommon.cache.LoadTask;
import com.anythink.expressad.videocommon.cache.ResourceCache;
import com.anythink.expressad.videocommon.config.CampaignConfig;
import com.anythink.expressad.videocommon.listener.ResourceCallback;

import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * Offline html page cache management
 */
public final class PageCache {

    /**
     * Codes for CacheStore video downloads, sent by ResultCallback. In handleMessage, every
     * success code, plus MSG_FAILURE_3 and MSG_FAILURE_5, only triggers a readiness check.
     * MSG_FAILURE_1, _2, _4 and _6 enter the failure path.
     */
    private static final int MSG_SUCCESS_1 = 100;
    private static final int MSG_FAILURE_1 = 200;

    /**
     * Codes for page and end-card downloads, sent by CampaignLoadCallback and
     * CampaignImageLoadCallback for TYPE_DEFAULT and TYPE_ALT.
     */
    private static final int MSG_SUCCESS_2 = 101;
    private static final int MSG_FAILURE_2 = 201;

    /**
     * Codes for icon and main-image loads from ImageLoadCallback with type 0. The failure code
     * only re-checks readiness, so a failed image never ends a load.
     */
    private static final int MSG_SUCCESS_3 = 102;
    private static final int MSG_FAILURE_3 = 202;

    /**
     * Codes for template files loaded through LoadCallbacks.loadWithListener, sent by
     * CampaignImageLoadCallback with TYPE_OFFER.
     */
    private static final int MSG_SUCCESS_4 = 103;
    private static final int MSG_FAILURE_4 = 203;


    /**
     * Codes for asset-entry image loads from ImageLoadCallback with a type other than 0. Like the
     * _3 codes, the failure code only re-checks readiness.
     */
    private static final int MSG_SUCCESS_5 = 104;
    private static final int MSG_FAILURE_5 = 204;

    /**
     * Codes for template files loaded through loadWithCallback (CampaignLoadCallback TYPE_OFFER)
     * and for playable files from loadCampaign. In retry mode a MSG_FAILURE_6 clears the whole
     * remaining campaign list.
     */
    private static final int MSG_SUCCESS_6 = 105;
    private static final int MSG_FAILURE_6 = 205;

    private static final String baseKey = BarcodeHelper.decode("");
    private static final int KIND_PRIMARY = 0;
    private static final int KIND_SECONDARY = 1;
    /**
     * Bound to the HandlerThread's looper in the constructor. All result messages and the Runnable
     * posted by scheduleLoad therefore run one at a time on that single background thread.
     */
    private final CacheHandler handler;
    /**
     * Only openBtPage writes this field, and it always writes false. isLoading reads it.
     */
    private boolean loading;
    private ConcurrentHashMap<String, List<CampaignInfo>> callbacks;
    private volatile List<WindVaneWebView> webViews = new ArrayList<>(6);
    /**
     * Static, and replaced by a new HashMap in the private constructor. scheduleLoad adds entries;
     * CacheHandler reads them, puts them back and removes them through getLoadStates.
     */
    private static Map<String, LoadState> loadStates;

    /**
     * Maps a result code to a text. MSG_FAILURE_1, _2, _4 and _6 each get their own string, and
     * every other code falls through to a shared default. Static synchronized, so callers
     * serialize on the class.
     */
    private static synchronized String buildCodeText(int code) {
        if (code != MSG_FAILURE_1) {
            if (code == MSG_FAILURE_2) {
                return BarcodeHelper.decode("");
            } else if (code != MSG_FAILURE_4) {
                if (code == MSG_FAILURE_6) {
                    return BarcodeHelper.decode("");
                }
                return BarcodeHelper.decode("");
            } else {
                return BarcodeHelper.decode("");
            }
        } else {
            return BarcodeHelper.decode("");
        }
    }

    private synchronized WindVaneWebView takeWebView() {
        return null;
    }

    /**
     * Holder-class singleton. The JVM builds the PageCache, and with it the HandlerThread, when
     * InstanceHolder is first initialized, which happens on the first call here.
     */
    public static PageCache getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Notified about single template or playable file loads. onLoadSucceeded receives three id
     * strings, in the argument order each caller uses, and onLoadFailed receives one id.
     */
    public interface LoadListener {

        void onLoadSucceeded(String str, String str2, String str3);

        void onLoadFailed(String str);
    }

    /**
     * Static accessor that the anonymous Runnable and listener classes use to reach this
     * instance's CacheHandler.
     */
    public static CacheHandler getHandler(PageCache pageCache) {
        return pageCache.handler;
    }

    /**
     * Returns the live static map, not a copy, so puts and removes made through it change the
     * shared state directly.
     */
    public static Map getLoadStates() {
        return loadStates;
    }

    public static final class InstanceHolder {
        /**
         * The byte argument only selects the public constructor, which delegates to the private
         * one.
         */
        private static final PageCache instance = new PageCache((byte) 0);

        private InstanceHolder() {
        }

        public static PageCache getInstance() {
            return instance;
        }
    }

    /**
     * Builds a one-field JSON object holding the code and returns its Base64 text. Flag 2 is
     * Base64.NO_WRAP, so the result has no line breaks. If the JSON text is empty or any step
     * throws, the result is an empty string.
     */
    private static String buildEncodedMessage(int code) {
        String data = "";
        try {
            JSONObject object = new JSONObject();
            object.put(BarcodeHelper.decode(""), code);
            String messages = object.toString();
            if (!TextUtils.isEmpty(messages)) {
                data = Base64.encodeToString(messages.getBytes(), 2);
            }
            return data;
        } catch (Throwable e) {
            return data;
        }
    }

    /**
     * Ignores its argument and runs the private constructor.
     */
    public PageCache(byte marker) {
        this();
    }

    /**
     * The thread must be started before getLooper is called: getLooper blocks until the looper
     * exists, and it returns null for a thread that is not alive. Because loadStates is reset
     * here, building a second instance would discard every LoadState recorded through the first.
     */
    private PageCache() {
        HandlerThread thread = new HandlerThread(BarcodeHelper.decode(""));
        loadStates = new HashMap<>();
        thread.start();
        this.handler = new CacheHandler(thread.getLooper());
        this.callbacks = new ConcurrentHashMap<>();
    }

    /**
     * onResultFull receives the request key, unitId, adId and the campaigns once CacheStore
     * reports the unit ready. onResultPartial receives the unitId and the same list when a load
     * ends without that.
     */
    public interface ResultListener {

        void onResultFull(String str, String str2, String str3, CopyOnWriteArrayList<CampaignInfo> copyOnWriteArrayList);

        void onResultPartial(String str, CopyOnWriteArrayList<CampaignInfo> copyOnWriteArrayList);
    }

    /**
     * Per-load bookkeeping held in loadStates. campaigns is the list given to scheduleLoad and is
     * what listeners receive. remainingCampaigns is what handleMessage trims as downloads fail in
     * retry mode.
     */
    public static final class LoadState {
        public boolean allowRetry;
        public boolean isOfferType;
        public String adId;
        public int mode;
        /**
         * Campaign count taken when the load is scheduled. It is passed unchanged to
         * CacheStore.isReady on every check.
         */
        public int total;
        public String unitId;
        /**
         * Passed to CacheStore.loadVideos as the timeout, in seconds by its name. handleMessage
         * never reads it.
         */
        public int timeoutSeconds;
        public CopyOnWriteArrayList<CampaignInfo> campaigns;
        public CopyOnWriteArrayList<CampaignInfo> remainingCampaigns;

        public LoadState(boolean allow, boolean isOffer, int mode, int total, String unitId, String adId, int timeout,
                         CopyOnWriteArrayList<CampaignInfo> source) {
            this.allowRetry = allow;
            this.isOfferType = isOffer;
            this.mode = mode;
            this.total = total;
            this.unitId = unitId;
            this.adId = adId;
            this.timeoutSeconds = timeout;
            this.campaigns = source;
            // A separate CopyOnWriteArrayList built from source. Removals on failure never change
            // campaigns, and iteration stays valid while entries are removed.
            this.remainingCampaigns = new CopyOnWriteArrayList<>(source);
        }
    }

    /**
     * Receives every download result for every scheduled load. It keys its own listener and
     * pending-list maps by unitId and adId, and it rebuilds that key from each message's Bundle.
     */
    public static final class CacheHandler extends Handler {
        private ResultListener resultListener;
        /**
         * Filled by registerListener. A key is removed when its load reports full or partial; a
         * load that ends through the exception path in handleMessage keeps its key.
         */
        private ConcurrentHashMap<String, ResultListener> callbackMap = new ConcurrentHashMap<>();
        /**
         * The campaign list passed to CacheStore.isReady for each key, stored through putPending
         * by scheduleLoad.
         */
        private ConcurrentHashMap<String, CopyOnWriteArrayList<CampaignInfo>> pendingList = new ConcurrentHashMap<>();
        private Context context;

        public CacheHandler(Looper looper) {
            super(looper);
        }

        /**
         * Keys the listener by str, a separator and str2. Registering again for the same pair
         * replaces the earlier listener, since ConcurrentHashMap.put overwrites.
         */
        public final void registerListener(String str, String str2, ResultListener resultListener) {
            this.callbackMap.put(Base64Encoder.builderOf(str).append(BarcodeHelper.decode("")).append(str2).toString(), resultListener);
        }

        /**
         * Every message looks up the LoadState, listener and pending list for its key. If the
         * state or the listener is missing, because the load already finished or was never
         * scheduled, the message has no effect, so late callbacks after a result are dropped.
         */
        @Override
        public final void handleMessage(Message data) {
            Bundle bundle = data.getData();
            String requestKey = bundle.getString(ExpressAdConstants.REQUEST_KEY);
            String unitId = bundle.getString(BarcodeHelper.decode(""));
            String adId = bundle.getString(BarcodeHelper.decode(""));
            // The lookup key is rebuilt from the unitId and adId strings in the Bundle. Senders
            // must put both ids under the keys read just above.
            String key = KeyFormatter.join("", Base64Encoder.builderOf(unitId), adId);

            // Every map is looked up before the switch, so a message for an unknown key still
            // passes through the switch and ends up doing nothing.
            LoadState loadState = (LoadState) PageCache.getLoadStates().get(key);
            ResultListener resultListener = this.callbackMap.get(key);
            CopyOnWriteArrayList<CampaignInfo> campaignList = this.pendingList.get(key);
            // Success codes and image failures break out to the readiness check after the switch.
            // The four remaining failure codes are handled inside, and every one of their paths
            // returns without reaching that check. Unknown codes return immediately.
            switch (data.what) {
                case MSG_SUCCESS_1:
                case MSG_SUCCESS_2:
                case MSG_SUCCESS_3:
                case MSG_SUCCESS_4:
                case MSG_SUCCESS_5:
                case MSG_SUCCESS_6:
                case MSG_FAILURE_3:
                case MSG_FAILURE_5:
                    break;
                case MSG_FAILURE_1:
                case MSG_FAILURE_2:
                case MSG_FAILURE_4:
                case MSG_FAILURE_6:
                    // The failure path needs both a state and a listener; without them it falls
                    // through to the return below.
                    if (loadState != null && resultListener != null) {
                        bundle.getString(BarcodeHelper.decode(""));
                        BarcodeHelper.decode("");
                        PageCache.describeResult(data.what);
                        CopyOnWriteArrayList<CampaignInfo> copyOnWriteArrayList = loadState.campaigns;
                        // Only the first campaign's skip types decide which failures are ignored.
                        // With an empty or null campaign list campaignInfo is null, so no failure
                        // is skipped.
                        CampaignInfo campaignInfo = (copyOnWriteArrayList == null || copyOnWriteArrayList.size() <= 0) ? null : loadState.campaigns.get(0);
                        try {
                            // Retry mode, meaning allowRetry with a remaining list present,
                            // tolerates failures by trimming remainingCampaigns. Otherwise the
                            // load ends on the first failure that is not skipped.
                            if (loadState.allowRetry && loadState.remainingCampaigns != null) {
                                // In mode 1 with retry, any failure that is not skipped ends the
                                // load at once as partial and drops all state for the key, without
                                // asking CacheStore.
                                if (loadState.mode == 1) {
                                    // Skip types map to codes as follows: 0 to MSG_FAILURE_1, 2 to
                                    // MSG_FAILURE_2, 1 to MSG_FAILURE_4 and 3 to MSG_FAILURE_6. A
                                    // listed type returns early and leaves the key's state
                                    // registered, so the load keeps waiting for later messages.
                                    if (campaignInfo != null && campaignInfo.getSkipTypes() != null && campaignInfo.getSkipTypes().size() > 0) {
                                        switch (data.what) {
                                            case MSG_FAILURE_1:
                                                if (campaignInfo.getSkipTypes().contains(0)) {
                                                    return;
                                                }
                                                break;
                                            case MSG_FAILURE_2:
                                                if (campaignInfo.getSkipTypes().contains(2)) {
                                                    return;
                                                }
                                                break;
                                            case MSG_FAILURE_4:
                                                if (campaignInfo.getSkipTypes().contains(1)) {
                                                    return;
                                                }
                                                break;
                                            case MSG_FAILURE_6:
                                                if (campaignInfo.getSkipTypes().contains(3)) {
                                                    return;
                                                }
                                                // For MSG_FAILURE_6 there is a second way to skip:
                                                // the first campaign's playable URL equals its page
                                                // URL and skip type 2 is listed.
                                                CopyOnWriteArrayList<CampaignInfo> copyOnWriteArrayList3 = loadState.campaigns;
                                                if (copyOnWriteArrayList3 != null && copyOnWriteArrayList3.size() > 0) {
                                                    CampaignInfo campaignInfo2 = loadState.campaigns.get(0);
                                                    if (campaignInfo2.getPlayableUrl().equals(campaignInfo2.getPageUrl())
                                                            && campaignInfo.getSkipTypes().contains(2)) {
                                                        return;
                                                    }
                                                }
                                                break;
                                        }
                                    }
                                    // Reached when the failure is not skipped, or when the first
                                    // campaign has no skip types.
                                    resultListener.onResultPartial(unitId, loadState.campaigns);
                                    this.callbackMap.remove(key);
                                    PageCache.getLoadStates().remove(key);
                                    this.pendingList.remove(key);
                                    return;
                                }
                                // The failed resource's URL, read from the Bundle. The loops below
                                // compare it against each remaining campaign's matching URL.
                                String url = bundle.getString(BarcodeHelper.decode(""));
                                switch (data.what) {
                                    case MSG_FAILURE_1:
                                        if (campaignInfo != null && campaignInfo.getSkipTypes() != null && campaignInfo.getSkipTypes().size() > 0) {
                                            if (campaignInfo.getSkipTypes().contains(0)) {
                                                return;
                                            }
                                        }
                                        // Video failure: drops every remaining campaign whose
                                        // video URL equals the failed URL. For example, three
                                        // campaigns with one failed video leave two.
                                        for (int i = 0; i < loadState.remainingCampaigns.size(); i++) {
                                            if (loadState.remainingCampaigns.get(i).getVideoUrl().equals(url)) {
                                                loadState.remainingCampaigns.remove(i);
                                            }
                                        }
                                        // Removing and then putting the same key back leaves the
                                        // map pointing at the same object, which is now trimmed.
                                        PageCache.getLoadStates().remove(key);
                                        PageCache.getLoadStates().put(key, loadState);
                                        break;
                                    case MSG_FAILURE_2:
                                        if (campaignInfo != null && campaignInfo.getSkipTypes() != null && campaignInfo.getSkipTypes().size() > 0) {
                                            if (campaignInfo.getSkipTypes().contains(2)) {
                                                return;
                                            }
                                        }
                                        // Page or end-card failure: a remaining campaign is
                                        // dropped when either its end-card URL or its non-empty
                                        // page URL equals the failed URL.
                                        for (int i2 = 0; i2 < loadState.remainingCampaigns.size(); i2++) {
                                            CampaignInfo campaignInfo3 = loadState.remainingCampaigns.get(i2);
                                            if (!(campaignInfo3.getAssets() == null || !campaignInfo3.getAssets().getEndCardUrl().equals(url))) {
                                                loadState.remainingCampaigns.remove(i2);
                                            }
                                            if (!TextUtils.isEmpty(campaignInfo3.getPageUrl())) {
                                                if (campaignInfo3.getPageUrl().equals(url)) {
                                                    loadState.remainingCampaigns.remove(i2);
                                                }
                                            }
                                        }
                                        PageCache.getLoadStates().remove(key);
                                        PageCache.getLoadStates().put(key, loadState);
                                        break;
                                    case MSG_FAILURE_4:
                                        if (campaignInfo != null && campaignInfo.getSkipTypes() != null && campaignInfo.getSkipTypes().size() > 0) {
                                            if (campaignInfo.getSkipTypes().contains(1)) {
                                                return;
                                            }
                                        }
                                        // Template failure: drops remaining campaigns whose
                                        // template URL equals the failed URL.
                                        for (int i3 = 0; i3 < loadState.remainingCampaigns.size(); i3++) {
                                            CampaignInfo campaignInfo4 = loadState.remainingCampaigns.get(i3);
                                            if (campaignInfo4.getAssets() != null && campaignInfo4.getAssets().getTemplateUrl().equals(url)) {
                                                loadState.remainingCampaigns.remove(i3);
                                            }
                                        }
                                        PageCache.getLoadStates().remove(key);
                                        PageCache.getLoadStates().put(key, loadState);
                                        break;
                                    case MSG_FAILURE_6:
                                        if (campaignInfo != null && campaignInfo.getSkipTypes() != null && campaignInfo.getSkipTypes().size() > 0) {
                                            if (campaignInfo.getSkipTypes().contains(3)) {
                                                return;
                                            }
                                        }
                                        // Playable failure: clears every remaining campaign. The
                                        // checks below then either report full, if CacheStore
                                        // already counts the unit ready, or report partial.
                                        loadState.remainingCampaigns.clear();
                                        PageCache.getLoadStates().remove(key);
                                        PageCache.getLoadStates().put(key, loadState);
                                        break;
                                }
                                // After trimming, a unit that CacheStore counts as ready is
                                // reported full. If it is not ready, the load ends partial only
                                // when no campaign remains; otherwise the state stays registered
                                // and the load waits. Example: two of three remain and the unit is
                                // not ready, so no callback is made yet.
                                if (CacheStore.getInstance().isReady(loadState.unitId, loadState.isOfferType, loadState.total, loadState.allowRetry, loadState.mode, campaignList)) {
                                    resultListener.onResultFull(requestKey, unitId, adId, loadState.campaigns);
                                    this.callbackMap.remove(key);
                                    PageCache.getLoadStates().remove(key);
                                    this.pendingList.remove(key);
                                    return;
                                }
                                // An empty remaining list means every campaign has failed
                                // something, so the load ends partial with the original campaigns
                                // list.
                                if (loadState.remainingCampaigns.size() == 0) {
                                    resultListener.onResultPartial(unitId, loadState.campaigns);
                                    this.callbackMap.remove(key);
                                    PageCache.getLoadStates().remove(key);
                                    this.pendingList.remove(key);
                                }
                                return;
                            }
                            // Without retry, any failure ends the load. It is reported full if
                            // CacheStore says ready, otherwise partial, unless the failure's skip
                            // type is listed; in that case it returns early and keeps the state.
                            if (CacheStore.getInstance().isReady(loadState.unitId, loadState.isOfferType, loadState.total, loadState.allowRetry, loadState.mode, campaignList)) {
                                resultListener.onResultFull(requestKey, unitId, adId, loadState.campaigns);
                            } else {
                                // These are the same code-to-skip-type checks as in mode 1. They
                                // apply only when the unit is not ready.
                                if (!(campaignInfo == null || campaignInfo.getSkipTypes() == null || campaignInfo.getSkipTypes().size() <= 0)) {
                                    switch (data.what) {
                                        case MSG_FAILURE_1:
                                            if (campaignInfo.getSkipTypes().contains(0)) {
                                                return;
                                            }
                                            break;
                                        case MSG_FAILURE_2:
                                            if (campaignInfo.getSkipTypes().contains(2)) {
                                                return;
                                            }
                                            break;
                                        case MSG_FAILURE_4:
                                            if (campaignInfo.getSkipTypes().contains(1)) {
                                                return;
                                            }
                                            break;
                                        case MSG_FAILURE_6:
                                            if (campaignInfo.getSkipTypes().contains(3)) {
                                                return;
                                            }
                                            break;
                                    }
                                }
                                resultListener.onResultPartial(unitId, loadState.campaigns);
                            }
                            this.callbackMap.remove(key);
                            PageCache.getLoadStates().remove(key);
                            this.pendingList.remove(key);
                            return;
                        } catch (Exception e2) {
                            CopyOnWriteArrayList<CampaignInfo> cachedCampaigns = loadState.campaigns;
                            BarcodeHelper.decode("");
                            e2.getMessage();
                            resultListener.onResultPartial(unitId, cachedCampaigns);
                            return;
                        }
                    }
                    return;
                default:
                    return;
            }
            // Readiness check for the success codes and image failures. An exception from
            // CacheStore counts as not ready. When the unit is not ready nothing is removed, and
            // each later success re-runs this check until one reports full.
            if (loadState != null && resultListener != null) {
                boolean ready;
                try {
                    ready = CacheStore.getInstance().isReady(loadState.unitId, loadState.isOfferType, loadState.total, loadState.allowRetry, loadState.mode, campaignList);
                } catch (Exception e) {
                    if (ExpressAdConstants.DEBUG) {
                        e.getLocalizedMessage();
                    }
                    ready = false;
                }
                // Full result: notify, then drop the listener, the state and the pending list, so
                // later messages for this key do nothing.
                if (ready) {
                    resultListener.onResultFull(requestKey, unitId, adId, loadState.campaigns);
                    this.callbackMap.remove(key);
                    PageCache.getLoadStates().remove(key);
                    this.pendingList.remove(key);
                }
            }
        }

        public final void setContext(Context context2) {
            this.context = context2;
        }

        /**
         * Stores the list under a caller-supplied key. scheduleLoad passes the same key string it
         * uses for loadStates.
         */
        public final void putPending(String str, CopyOnWriteArrayList<CampaignInfo> copyOnWriteArrayList) {
            this.pendingList.put(str, copyOnWriteArrayList);
        }

    }

    /**
     * Receives the outcome of opening a page: onSuccess, or onFailure with a reason text.
     */
    public interface PageCallback {
        void onSuccess();

        void onFailure(String str);
    }

    /**
     * Listener that openWebPage installs. Its page key joins unitId, rid and url. It has two
     * 5-second fallbacks that treat the page as loaded when no readiness signal arrives, and each
     * of its error callbacks cancels both.
     */
    public static final class TimeoutWebViewListener extends NoOpWebViewClient {
        private final WindVaneWebView webView;
        private final CampaignInfo campaign;
        private final String url;
        private final String unitId;
        private final boolean isOffer;
        private final PageCallback pageCallback;
        private final Runnable startTimeout;
        private final Runnable retryTimeout;
        private final boolean useVideo;
        private final String extra;
        /**
         * One-shot flag: only the first readyState call does any work.
         */
        private boolean readyHandled;
        private CopyOnWriteArrayList<CampaignInfo> campaigns;
        /**
         * One-shot flag: only the first onPageFinished call does any work.
         */
        private boolean pageFinished;
        private Handler handler;
        private Runnable timeoutTask;
        private String rid;
        private final VideoAdHolder holder;
        private long startTime;

        public TimeoutWebViewListener(Handler handler, Runnable timeoutTask, boolean isOffer, boolean useVideo, String rid,
                                      PageCallback pageCallback, WindVaneWebView webView, String url, String extra,
                                      String unitId, VideoAdHolder holder, CampaignInfo campaign,
                                      CopyOnWriteArrayList<CampaignInfo> campaigns, long startTime) {
            this.handler = handler;
            this.timeoutTask = timeoutTask;
            this.isOffer = isOffer;
            this.useVideo = useVideo;
            this.rid = rid;
            this.pageCallback = pageCallback;
            this.webView = webView;
            this.url = url;
            this.unitId = unitId;
            this.extra = extra;
            this.holder = holder;
            this.campaign = campaign;
            this.campaigns = campaigns;
            this.startTime = startTime;
            // Fallback posted by the constructor. If it is not cancelled within 5 seconds, the
            // holder is marked ready, the page is marked loaded and onSuccess runs, as long as
            // both pageCallback and holder exist. After that, the holder's web view is released.
            this.startTimeout = new Runnable() {
                @Override
                public final void run() {
                    if (pageCallback != null && holder != null) {
                        holder.setReady(true);
                        StringBuilder builder = new StringBuilder();
                        TextBuilders.append(builder, unitId, "");
                        TextBuilders.append(builder, rid, "");
                        LoadTask.getInstance().markPage(builder.append(url).toString(), true);
                        BarcodeHelper.decode("");
                        pageCallback.onSuccess();
                    }
                    if (holder != null) {
                        WindVaneWebView loadedView = holder.getWebView();
                        if (loadedView != null) {
                            try {
                                loadedView.release();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            };
            // Same work as startTimeout. onPageFinished posts it when the finished URL matches its
            // substring check, which gives readyState another 5 seconds to arrive.
            this.retryTimeout = new Runnable() {
                @Override
                public final void run() {
                    if (pageCallback != null && holder != null) {
                        holder.setReady(true);
                        StringBuilder builder = new StringBuilder();
                        TextBuilders.append(builder, unitId, "");
                        TextBuilders.append(builder, rid, "");
                        LoadTask.getInstance().markPage(builder.append(url).toString(), true);
                        BarcodeHelper.decode("");
                        pageCallback.onSuccess();
                    }
                    if (holder != null) {
                        WindVaneWebView loadedView = holder.getWebView();
                        if (loadedView != null) {
                            try {
                                loadedView.release();
                            } catch (Exception ignored) {
                            }
                        }
                    }
                }
            };
            // The timer starts when the listener is constructed, not when loading starts. The
            // listener should therefore be set just before loadUrl, as openWebPage does.
            if (handler != null) {
                handler.postDelayed(startTimeout, 5000L);
            }
        }

        /**
         * startTimeout is cancelled on every call. On the first call, a URL without the checked
         * substring counts as loaded and gets the full success steps; a URL with it posts
         * retryTimeout and waits.
         */
        @Override
        public final void onPageFinished(WebView view, String str) {
            super.onPageFinished(view, str);
            // This runs even after the first call, so any later finish also stops the start
            // fallback.
            if (!(this.handler == null || this.startTimeout == null)) {
                this.handler.removeCallbacks(this.startTimeout);
            }
            // The WindVaneBridge notice and the flag are set on the first call whichever branch
            // runs.
            if (!this.pageFinished) {
                if (!str.contains(BarcodeHelper.decode(""))) {
                    BarcodeHelper.decode("");
                    StringBuilder builder = new StringBuilder();
                    TextBuilders.append(builder, this.unitId, "");
                    TextBuilders.append(builder, this.rid, "");
                    LoadTask.getInstance().markPage(builder.append(this.url).toString(), true);
                    if (this.timeoutTask != null && this.handler != null) {
                        this.handler.removeCallbacks(this.timeoutTask);
                    }
                    if (this.holder != null) {
                        this.holder.setReady(true);
                    }
                    // The holder goes to VideoAdDispatcher under 287 for offers and 94 otherwise.
                    // addReadyHolder is used for template campaigns and addHolder for the rest.
                    if (this.isOffer) {
                        if (this.campaign.isTemplate()) {
                            VideoAdDispatcher.addReadyHolder(287, this.campaign.getTemplateKey(), this.holder);
                        } else {
                            VideoAdDispatcher.addHolder(287, this.campaign.getTemplateKey(), this.holder);
                        }
                    } else if (this.campaign.isTemplate()) {
                        VideoAdDispatcher.addReadyHolder(94, this.campaign.getTemplateKey(), this.holder);
                    } else {
                        VideoAdDispatcher.addHolder(94, this.campaign.getTemplateKey(), this.holder);
                    }
                    if (this.pageCallback != null) {
                        this.pageCallback.onSuccess();
                    }
                } else if (!(this.handler == null || this.retryTimeout == null)) {
                    this.handler.postDelayed(this.retryTimeout, 5000L);
                }
                // The static notifyPageFinished is called for every first finish, whichever branch
                // ran.
                WindVaneBridge.getInstance();
                WindVaneBridge.notifyPageFinished(view);
                this.pageFinished = true;
            }
        }

        /**
         * Marks the page key failed and cancels both fallbacks so neither can report success
         * later. It then sets the holder not ready and forwards the error description to
         * onFailure. Exceptions from the callback are swallowed. No flag guards this method, so
         * each error reports again.
         */
        @Override
        public final void onReceivedError(WebView view, int errorCode, String str, String str2) {
            super.onReceivedError(view, errorCode, str, str2);
            StringBuilder builder = new StringBuilder();
            TextBuilders.append(builder, this.unitId, "");
            TextBuilders.append(builder, this.rid, "");
            LoadTask.getInstance().markPage(builder.append(this.url).toString(), false);
            // Both Runnables are final and always assigned in the constructor, so both removals
            // run whenever a handler exists.
            if (this.handler != null) {
                if (this.retryTimeout != null) {
                    this.handler.removeCallbacks(this.startTimeout);
                }
                if (this.retryTimeout != null) {
                    this.handler.removeCallbacks(this.retryTimeout);
                }
            }
            try {
                BarcodeHelper.decode("");
                if (this.holder != null) {
                    this.holder.setReady(false);
                }
                if (this.pageCallback != null) {
                    this.pageCallback.onFailure(str);
                }
            } catch (Exception e2) {
                if (ExpressAdConstants.DEBUG) {
                    e2.getLocalizedMessage();
                }
            }
        }

        /**
         * Same steps as onReceivedError. The failure reason is the SSL primary error code as
         * decimal text, or an empty string when sslError is null.
         */
        @Override
        public final void onReceivedSslError(WebView view, SslErrorHandler sslErrorHandler, SslError sslError) {
            super.onReceivedSslError(view, sslErrorHandler, sslError);
            BarcodeHelper.decode("");
            // Used as the reason when sslError is null.
            String fallback = "";
            Objects.toString(sslError == null ? "" : Integer.valueOf(sslError.getPrimaryError()));
            StringBuilder builder = new StringBuilder();
            TextBuilders.append(builder, this.unitId, "");
            TextBuilders.append(builder, this.rid, "");
            LoadTask.getInstance().markPage(builder.append(this.url).toString(), false);
            if (this.handler != null) {
                if (this.retryTimeout != null) {
                    this.handler.removeCallbacks(this.startTimeout);
                }
                if (this.retryTimeout != null) {
                    this.handler.removeCallbacks(this.retryTimeout);
                }
            }
            try {
                BarcodeHelper.decode("");
                if (this.holder != null) {
                    this.holder.setReady(false);
                }
                if (this.pageCallback != null) {
                    this.pageCallback.onFailure(sslError != null ? Integer.toString(sslError.getPrimaryError()) : fallback);
                }
            } catch (Exception e2) {
                if (ExpressAdConstants.DEBUG) {
                    e2.getLocalizedMessage();
                }
            }
        }

        /**
         * Both fallbacks are cancelled on every call, then the first call decides the outcome.
         * State 1 counts as loaded and repeats onPageFinished's success steps, except that
         * useVideo, not isTemplate, picks addReadyHolder over addHolder. Any other state only
         * calls onFailure; it does not mark the page or the holder failed.
         */
        @Override
        public final void readyState(WebView view, int state) {
            super.readyState(view, state);
            if (!(this.handler == null || this.retryTimeout == null)) {
                this.handler.removeCallbacks(this.retryTimeout);
            }
            if (!(this.handler == null || this.startTimeout == null)) {
                this.handler.removeCallbacks(this.startTimeout);
            }
            if (!this.readyHandled) {
                BarcodeHelper.decode("");
                // State 1 also cancels the external timeoutTask. openWebPage passes null for it,
                // so the cancel is skipped there.
                if (state == 1) {
                    if (!(this.timeoutTask == null || this.handler == null)) {
                        this.handler.removeCallbacks(this.timeoutTask);
                    }
                    StringBuilder builder = new StringBuilder();
                    TextBuilders.append(builder, this.unitId, "");
                    TextBuilders.append(builder, this.rid, "");
                    LoadTask.getInstance().markPage(builder.append(this.url).toString(), true);
                    if (this.holder != null) {
                        this.holder.setReady(true);
                    }
                    // Same category numbers as onPageFinished: 287 for offers and 94 otherwise.
                    if (this.isOffer) {
                        if (this.useVideo) {
                            VideoAdDispatcher.addReadyHolder(287, this.campaign.getTemplateKey(), this.holder);
                        } else {
                            VideoAdDispatcher.addHolder(287, this.campaign.getTemplateKey(), this.holder);
                        }
                    } else if (this.useVideo) {
                        VideoAdDispatcher.addReadyHolder(94, this.campaign.getTemplateKey(), this.holder);
                    } else {
                        VideoAdDispatcher.addHolder(94, this.campaign.getTemplateKey(), this.holder);
                    }
                    if (this.pageCallback != null) {
                        this.pageCallback.onSuccess();
                    }
                } else if (this.pageCallback != null) {
                    // The reason is a fixed prefix followed by the state number; for example,
                    // state 2 gives the prefix followed by "2".
                    this.pageCallback.onFailure(BarcodeHelper.decode("").concat(String.valueOf(state)));
                }
                this.readyHandled = true;
            }
        }
    }

    /**
     * Turns BitmapCache results into CacheHandler messages. Because both image outcomes only
     * re-check readiness, image loads can complete a unit but can never fail it.
     */
    public static final class ImageLoadCallback implements BitmapCallback {
        /**
         * Values for type. 0 selects the _3 codes and any other value selects the _5 codes.
         * scheduleLoad passes 0 for icon and main images and 1 for asset-entry images.
         */
        public static final int KIND_PRIMARY = 0;
        public static final int KIND_SECONDARY = 1;
        private String requestId;
        private String unitId;
        private String adId;
        private int type;
        private Handler handler;
        private CampaignInfo campaign;

        public ImageLoadCallback(Handler handler, int type, String requestId, String unitId, String adId, CampaignInfo campaignInfo) {
            this.handler = handler;
            this.type = type;
            this.requestId = requestId;
            this.unitId = unitId;
            this.adId = adId;
            this.campaign = campaignInfo;
        }

        /**
         * Marks the URL loaded in LoadTask before sending the message. The bitmap itself is not
         * used here.
         */
        @Override
        public final void onLoaded(Bitmap bitmap, String url) {
            LoadTask.getInstance();
            LoadTask.markImageLoaded(url);
            Message message = Message.obtain();
            // Worked example: type 0 sends 102 (MSG_SUCCESS_3) and type 1 sends 104
            // (MSG_SUCCESS_5).
            message.what = this.type == 0 ? MSG_SUCCESS_3 : MSG_SUCCESS_5;
            Bundle bundle = new Bundle();
            bundle.putString(BarcodeHelper.decode(""), this.unitId);
            bundle.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
            bundle.putString(BarcodeHelper.decode(""), this.adId);
            message.setData(bundle);
            this.handler.sendMessage(message);
        }

        /**
         * Sends the same ids as onLoaded, with a _3 or _5 failure code. The URL is not marked in
         * LoadTask and the error strings are not sent.
         */
        @Override
        public final void onFailed(String str, String str2) {
            Message message = Message.obtain();
            message.what = this.type == 0 ? MSG_FAILURE_3 : MSG_FAILURE_5;
            Bundle bundle = new Bundle();
            bundle.putString(BarcodeHelper.decode(""), this.unitId);
            bundle.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
            bundle.putString(BarcodeHelper.decode(""), this.adId);
            message.setData(bundle);
            this.handler.sendMessage(message);
        }
    }

    /**
     * Listener that openBtPage installs. It has no fallback timer: success needs onPageFinished on
     * a URL without the checked substring, or readyState 1. It also answers preload signals by
     * scheduling a delayed template retry.
     */
    public static final class ReadyCallbackListener extends DefaultWebViewClient {
        private final Handler handler;
        private final VideoAdHolder holder;
        private final CampaignInfo campaign;
        private final CopyOnWriteArrayList<CampaignInfo> campaigns;
        private final Runnable timeoutTask;
        private final boolean offerMode;
        private final boolean videoMode;
        private final PageCallback pageCallback;
        private final long startTime;
        /**
         * Page keys join the adId, extraId and key fields. openBtPage fills these from its own
         * sessionKey, adId and unitId arguments, in that order.
         */
        private final String key;
        private final String adId;
        private final String extraId;
        private final String unitId;
        private final int mode;
        private final boolean allowRetry;
        private final CampaignConfig config;
        private boolean readyHandled;
        private boolean pageFinished;
        /**
         * Set to false in the constructor and never reassigned. readyState therefore always calls
         * markLoaded and registers the holder with preloaded false.
         */
        private boolean preloaded;
        /**
         * Incremented only when a signal carries a WindVaneWebView, so signals that fail earlier
         * do not count toward the longer delay.
         */
        private int attemptCount = 0;

        /**
         * The arguments are stored as given. timeoutTask may be null, as openBtPage passes it, and
         * each use checks for that.
         */
        public ReadyCallbackListener(boolean allowRetry, Handler handler, Runnable timeoutTask, boolean offerMode, boolean videoMode, int mode,
                                     String key, String unitId, String adId, String sessionKey, VideoAdHolder holder,
                                     CampaignInfo campaign, CopyOnWriteArrayList<CampaignInfo> campaigns, CampaignConfig config,
                                     PageCallback pageCallback, long startTime) {
            this.handler = handler;
            this.timeoutTask = timeoutTask;
            this.offerMode = offerMode;
            this.videoMode = videoMode;
            this.mode = mode;
            this.key = key;
            this.adId = adId;
            this.extraId = sessionKey;
            this.unitId = unitId;
            this.holder = holder;
            this.campaign = campaign;
            this.campaigns = campaigns;
            this.config = config;
            this.pageCallback = pageCallback;
            this.preloaded = false;
            this.allowRetry = allowRetry;
            this.startTime = startTime;
        }

        /**
         * Only the first call does any work. When the URL lacks the checked substring, the page is
         * marked loaded, timeoutTask is cancelled, the holder is set ready and onSuccess runs.
         * Unlike TimeoutWebViewListener, the holder is not registered with VideoAdDispatcher here;
         * readyState does that.
         */
        @Override
        public final void onPageFinished(WebView webView, String str) {
            super.onPageFinished(webView, str);
            if (!this.pageFinished) {
                BarcodeHelper.decode("");
                // A URL containing the substring gives no success here; readyState must report it
                // instead.
                if (!str.contains(BarcodeHelper.decode(""))) {
                    StringBuilder builder = new StringBuilder();
                    TextBuilders.append(builder, adId, "");
                    TextBuilders.append(builder, extraId, "");
                    LoadTask.getInstance().markPage(builder.append(key).toString(), true);
                    if (!(this.handler == null || this.timeoutTask == null)) {
                        this.handler.removeCallbacks(this.timeoutTask);
                    }

                    if (this.holder != null) {
                        this.holder.setReady(true);
                    }
                    if (this.pageCallback != null) {
                        this.pageCallback.onSuccess();
                    }
                }
                WindVaneBridge.getInstance();
                WindVaneBridge.notifyPageFinished(webView);
                this.pageFinished = true;
            }
        }

        /**
         * Marks the page key failed on every error, with no one-shot flag. The holder is set not
         * ready and onFailure is called only when a pageCallback exists.
         */
        @Override
        public final void onReceivedError(WebView webView, int i, String str, String str2) {
            super.onReceivedError(webView, i, str, str2);
            BarcodeHelper.decode("");
            StringBuilder builder = new StringBuilder();
            TextBuilders.append(builder, adId, "");
            TextBuilders.append(builder, extraId, "");
            LoadTask.getInstance().markPage(builder.append(key).toString(), false);
            // With no pageCallback, the holder keeps its previous ready state.
            if (this.pageCallback != null) {
                BarcodeHelper.decode("");
                if (this.holder != null) {
                    this.holder.setReady(false);
                }
                this.pageCallback.onFailure(str);
            }
        }

        /**
         * Only the first call does any work. State 1 marks the adId+extraId pair loaded with
         * VideoAdDispatcher, registers the holder under adId+extraId+key, cancels timeoutTask,
         * marks the page loaded, sets the holder ready and calls onSuccess. Any other state marks
         * the page failed, sets the holder not ready and reports a fixed failure text.
         */
        @Override
        public final void readyState(WebView webView, int i) {
            if (!this.readyHandled) {
                ErrorReporter.ErrorLogger.log("", "", "");
                boolean z = this.preloaded;
                if (i == 1) {
                    if (z) {
                        StringBuilder builder = new StringBuilder();
                        TextBuilders.append(builder, adId, "");
                        // Never reached, because preloaded is always false.
                        VideoAdDispatcher.markPreloaded(builder.append(extraId).toString());
                    } else {
                        StringBuilder builder = new StringBuilder();
                        TextBuilders.append(builder, adId, "");
                        VideoAdDispatcher.markLoaded(builder.append(extraId).toString());
                    }

                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                    BarcodeHelper.decode("");
                    StringBuilder holderKey = new StringBuilder();
                    TextBuilders.append(holderKey, adId, "");
                    TextBuilders.append(holderKey, extraId, "");
                    // The third argument is true here, whereas ReadyWebViewListener passes false.
                    VideoAdDispatcher.registerHolder(holderKey.append(key).toString(), this.holder, true, this.preloaded);

                    if (this.handler != null && this.timeoutTask != null) {
                        this.handler.removeCallbacks(this.timeoutTask);
                    }

                    StringBuilder pageKey = new StringBuilder();
                    TextBuilders.append(pageKey, adId, "");
                    TextBuilders.append(pageKey, extraId, "");
                    LoadTask.getInstance().markPage(pageKey.append(key).toString(), true);
                    if (this.holder != null) {
                        this.holder.setReady(true);
                    }
                    if (this.pageCallback != null) {
                        this.pageCallback.onSuccess();
                    }
                } else {
                    StringBuilder pageKey = new StringBuilder();
                    TextBuilders.append(pageKey, adId, "");
                    TextBuilders.append(pageKey, extraId, "");
                    LoadTask.getInstance().markPage(pageKey.append(key).toString(), false);
                    if (this.holder != null) {
                        this.holder.setReady(false);
                    }
                    if (this.pageCallback != null) {
                        this.pageCallback.onFailure(BarcodeHelper.decode(""));
                    }
                }
                this.readyHandled = true;
            }
        }

        /**
         * Delegates path lookups to LoadCallbacks' cache.
         */
        @Override
        public final String getCachedPath(String str) {
            return LoadCallbacks.getInstance().getCachedPath(str);
        }

        /**
         * Parses the signal JSON for one id, binds obj to that id in BtSignalController, and
         * fetches the id's unit, campaign and config. It then calls scheduleRetryFor on the
         * holder's web view with a one-campaign list. Anything thrown, including bad JSON or obj
         * not being a WebViewHolder, is swallowed.
         */
        @Override
        public final void onPreloadSignal(Object obj, String str) {
            try {
                if (obj != null && !TextUtils.isEmpty(str)) {
                    // optString returns an empty string when the field is missing, so the lookups
                    // below then run with an empty id.
                    String optString = new JSONObject(str).optString(BarcodeHelper.decode(""));
                    BtSignalController.getInstance();
                    BtSignalController.bindHolder(obj, optString);
                    BtSignalController.getInstance();
                    String targetUnitId = BtSignalController.getUnitId(optString);
                    BtSignalController.getInstance();
                    CampaignInfo targetCampaign = BtSignalController.getCampaign(optString);
                    BtSignalController.getInstance();
                    CampaignConfig targetConfig = BtSignalController.getConfig(optString);
                    CopyOnWriteArrayList copyOnWriteArrayList = new CopyOnWriteArrayList<>();
                    copyOnWriteArrayList.add(targetCampaign);
                    // This cast throws ClassCastException for any other object; the catch block
                    // swallows it.
                    WindVaneWebView holderView = ((WebViewHolder) obj).webView;
                    // instanceof is also false for a null view, so nothing is scheduled and
                    // attemptCount stays unchanged.
                    if (holderView instanceof WindVaneWebView) {
                        PageCache pageCache = PageCache.getInstance();
                        boolean allow = this.allowRetry;
                        // First signal waits 3 seconds, later ones 6
                        int delay = this.attemptCount == 0 ? 3 : 6;
                        scheduleRetryFor(pageCache, allow, holderView, targetCampaign, copyOnWriteArrayList, targetConfig,
                                targetUnitId, optString, delay);
                        this.attemptCount++;
                    }
                }
            } catch (Throwable th) {
                th.getMessage();
            }
        }

        @Override
        public final void onProgress(String str, int i, int i2) {
            ErrorReporter.ErrorLogger.log("", "", "");
        }

    }

    /**
     * Result of a LoadCallbacks.loadWithCallback download. TYPE_DEFAULT and TYPE_ALT send the _2
     * codes. TYPE_OFFER sends the _6 codes and also tells the LoadListener. Any other type only
     * marks LoadTask.
     */
    public static final class CampaignLoadCallback implements LoadCallbacks.Callback {
        /**
         * scheduleLoad uses TYPE_OFFER for templates and TYPE_ALT for end cards. preloadWithCache
         * and preloadPageResource pass the literal 497, which is TYPE_DEFAULT, for pages.
         */
        public static final int TYPE_DEFAULT = 497;
        public static final int TYPE_ALT = 313;
        public static final int TYPE_OFFER = 859;
        private final long startTime;
        private final String requestId;
        private final String unitId;
        private final String adId;
        /**
         * Set by the page preloaders to true when no cached path existed for the URL.
         */
        private boolean tracing = false;
        private int type;
        private LoadListener listener;
        private Handler handler;
        private CampaignInfo campaign;
        private List<CampaignInfo> campaigns;

        public CampaignLoadCallback(int type, String requestId, String unitId, String adId,
                                    CampaignInfo campaignInfo, LoadListener loadListener, Handler handler,
                                    List<CampaignInfo> list) {
            this.type = type;
            this.requestId = requestId;
            this.unitId = unitId;
            this.adId = adId;
            this.campaign = campaignInfo;
            this.listener = loadListener;
            this.handler = handler;
            this.campaigns = list;
            this.startTime = System.currentTimeMillis();
        }

        /**
         * Marks the resource loaded before dispatching. The TYPE_DEFAULT and TYPE_ALT bundles
         * carry the loaded string as well as the ids.
         */
        @Override
        public final void onSuccess(String str) {
            LoadTask.getInstance().markResource(str, true);
            switch (this.type) {
                case TYPE_ALT:
                    Message obtain = Message.obtain();
                    obtain.what = MSG_SUCCESS_2;
                    Bundle bundle = new Bundle();
                    bundle.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    AppLogging.putStrings(bundle, BarcodeHelper.decode(""), this.adId, "", str);
                    obtain.setData(bundle);
                    this.handler.sendMessage(obtain);
                    return;
                case TYPE_DEFAULT:
                    Message obtain2 = Message.obtain();
                    obtain2.what = MSG_SUCCESS_2;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle2.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    AppLogging.putStrings(bundle2, BarcodeHelper.decode(""), this.adId, "", str);
                    obtain2.setData(bundle2);
                    this.handler.sendMessage(obtain2);
                    if (this.tracing) {
                        System.currentTimeMillis();
                    }
                    return;
                // A template success also notifies the LoadListener directly, apart from the
                // handler message.
                case TYPE_OFFER:
                    Message obtain3 = Message.obtain();
                    obtain3.what = MSG_SUCCESS_6;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle3.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    bundle3.putString(BarcodeHelper.decode(""), this.adId);
                    obtain3.setData(bundle3);
                    this.handler.sendMessage(obtain3);
                    if (this.listener != null) {
                        this.listener.onLoadSucceeded(this.requestId, this.unitId, this.adId);
                    }
                    return;
                default:
                    return;
            }
        }

        /**
         * Marks str failed in LoadTask. For TYPE_DEFAULT and TYPE_ALT it packs both error strings
         * into the bundle.
         */
        @Override
        public final void onFailure(String str, String str2) {
            LoadTask.getInstance().markResource(str, false);
            switch (this.type) {
                case TYPE_ALT:
                    Message obtain = Message.obtain();
                    obtain.what = MSG_FAILURE_2;
                    Bundle bundle = new Bundle();
                    bundle.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    bundle.putString(BarcodeHelper.decode(""), this.adId);
                    bundle.putString(BarcodeHelper.decode(""), str);
                    bundle.putString(BarcodeHelper.decode(""), str2);
                    obtain.setData(bundle);
                    this.handler.sendMessage(obtain);
                    return;
                case TYPE_DEFAULT:
                    Message obtain2 = Message.obtain();
                    obtain2.what = MSG_FAILURE_2;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle2.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    bundle2.putString(BarcodeHelper.decode(""), this.adId);
                    bundle2.putString(BarcodeHelper.decode(""), str);
                    bundle2.putString(BarcodeHelper.decode(""), str2);
                    obtain2.setData(bundle2);
                    this.handler.sendMessage(obtain2);
                    if (this.tracing) {
                        System.currentTimeMillis();
                    }
                    return;
                case TYPE_OFFER:
                    Message obtain3 = Message.obtain();
                    obtain3.what = MSG_FAILURE_6;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle3.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    // A template failure sends MSG_FAILURE_6. In retry mode handleMessage then
                    // clears every remaining campaign, so the load resolves on this message.
                    AppLogging.putStrings(bundle3, BarcodeHelper.decode(""), this.adId, "", str2);
                    obtain3.setData(bundle3);
                    this.handler.sendMessage(obtain3);
                    if (this.listener != null) {
                        this.listener.onLoadFailed(this.unitId);
                    }
                    return;
                default:
                    return;
            }
        }

        /**
         * Called by the page preloaders before the load starts.
         */
        public final void setTracing(boolean z) {
            this.tracing = z;
        }
    }

    /**
     * One instance per scheduleLoad call receives every CacheStore video result for the whole
     * campaign list, as MSG_SUCCESS_1 or MSG_FAILURE_1.
     */
    public static final class ResultCallback implements ResourceCallback {
        private Handler handler;
        private final String requestId;
        private final String unitId;
        private final String adId;

        public ResultCallback(Handler handler, String requestId, String unitId, String adId) {
            this.handler = handler;
            this.requestId = requestId;
            this.unitId = unitId;
            this.adId = adId;
        }

        @Override
        public final void onSuccess(String str) {
            BarcodeHelper.decode("");
            // The success path marks its only argument as the download key.
            LoadTask.getInstance().markDownload(str, true);
            Message obtain = Message.obtain();
            obtain.what = MSG_SUCCESS_1;
            Bundle bundle = new Bundle();
            bundle.putString(BarcodeHelper.decode(""), this.unitId);
            bundle.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
            AppLogging.putStrings(bundle, BarcodeHelper.decode(""), this.adId, "", str);
            obtain.setData(bundle);
            this.handler.sendMessage(obtain);
        }

        @Override
        public final void onFailure(String str, String str2) {
            BarcodeHelper.decode("");
            // The failure path marks str2, and the bundle carries both strings for the URL match
            // in handleMessage.
            LoadTask.getInstance().markDownload(str2, false);
            Message obtain = Message.obtain();
            obtain.what = MSG_FAILURE_1;
            Bundle bundle = new Bundle();
            bundle.putString(BarcodeHelper.decode(""), this.unitId);
            bundle.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
            bundle.putString(BarcodeHelper.decode(""), this.adId);
            bundle.putString(BarcodeHelper.decode(""), str2);
            bundle.putString(BarcodeHelper.decode(""), str);
            obtain.setData(bundle);
            this.handler.sendMessage(obtain);
        }
    }

    private synchronized void resetState() {
    }

    /**
     * Same routing as preloadWithCache, but uses this instance's handler. It skips empty URLs and
     * campaigns that report a local page. A URL that contains both checked substrings goes through
     * loadWithListener with a CampaignImageLoadCallback, and any other URL through
     * loadWithCallback with a CampaignLoadCallback, both with type 497.
     */
    private void preloadPageResource(Context context, String str, String str2, String str3, CampaignInfo campaignInfo,
                                     String str4, LoadListener loadListener, List<CampaignInfo> list) {
        if (!TextUtils.isEmpty(str4) && !campaignInfo.hasLocalPage()) {
            if (str4.contains(BarcodeHelper.decode("")) && str4.contains(BarcodeHelper.decode(""))) {
                // True when LoadCallbacks has no cached path yet for the URL; it is passed to the
                // callback through setReady.
                boolean isEmpty = TextUtils.isEmpty(LoadCallbacks.getInstance().getCachedPath(str4));
                try {
                    CampaignImageLoadCallback campaignImageLoadCallback = new CampaignImageLoadCallback(context, str, str2, str3, campaignInfo, 497, this.handler, loadListener, list);
                    campaignImageLoadCallback.setReady(isEmpty);
                    LoadCallbacks.getInstance().loadWithListener(str4, campaignImageLoadCallback);
                } catch (Exception e) {
                    if (ExpressAdConstants.DEBUG) {
                        e.getLocalizedMessage();
                    }
                }
                return;
            }
            // For this route the cache check asks ResourceCache instead of LoadCallbacks.
            boolean isEmpty2 = TextUtils.isEmpty(ResourceCache.getInstance().getCachedPath(str4));
            try {
                CampaignLoadCallback campaignLoadCallback = new CampaignLoadCallback(497, str, str2, str3, campaignInfo, loadListener, this.handler, list);
                campaignLoadCallback.setTracing(isEmpty2);
                LoadCallbacks.getInstance().loadWithCallback(str4, campaignLoadCallback);
            } catch (Exception e2) {
                if (ExpressAdConstants.DEBUG) {
                    e2.getLocalizedMessage();
                }
            }
        }
    }

    // Reports a missing template to the page, otherwise posts the delayed task
    private void delayedRetry(boolean z, WindVaneWebView windVaneWebView, CampaignInfo campaignInfo, List<CampaignInfo> list, CampaignConfig campaignConfig, String str, String str2, int i) {
        WindVaneWebView windVaneWebView2 = windVaneWebView;
        String str3 = str2;
        if (windVaneWebView2 != null) {
            // When the campaign, config, assets or unit id is missing, it reports to the page
            // through callJs: a Base64 NO_WRAP JSON payload holding str2 and a nested object whose
            // numeric field is 2.
            if (campaignInfo == null || campaignConfig == null || campaignInfo.getAssets() == null || TextUtils.isEmpty(str)) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(BarcodeHelper.decode(""), str3);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(BarcodeHelper.decode(""), 2);
                    jSONObject2.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    jSONObject.put(BarcodeHelper.decode(""), jSONObject2);
                    WindVaneBridge.getInstance();
                    WindVaneBridge.callJs(windVaneWebView2, BarcodeHelper.decode(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
                } catch (Exception e) {
                    if (ExpressAdConstants.DEBUG) {
                        e.getLocalizedMessage();
                    }
                }
            } else if (TextUtils.isEmpty(campaignInfo.getAssets().getTemplateUrl())) {
                JSONObject jSONObject3 = new JSONObject();
                try {
                    jSONObject3.put(BarcodeHelper.decode(""), str3);
                    JSONObject jSONObject4 = new JSONObject();
                    jSONObject4.put(BarcodeHelper.decode(""), 1);
                    jSONObject4.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    jSONObject3.put(BarcodeHelper.decode(""), jSONObject4);
                    WindVaneBridge.getInstance();
                    WindVaneBridge.callJs(windVaneWebView2, BarcodeHelper.decode(""), Base64.encodeToString(jSONObject3.toString().getBytes(), 2));
                } catch (Exception e2) {
                    if (ExpressAdConstants.DEBUG) {
                        e2.getLocalizedMessage();
                    }
                }
            } else if (!TextUtils.isEmpty(campaignInfo.getAssets().getTemplateUrl()) && campaignInfo.getAssets().getTemplateUrl().contains(BarcodeHelper.decode(""))) {
            } else {
                // Otherwise it posts PageCache$3 on the main looper after i seconds. For example,
                // i = 3 gives 3000 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new PageCache$3(this, z, windVaneWebView, campaignInfo, list, str, campaignConfig, str2), (long) (i * 1000));
            }
        }
    }

    /**
     * Builds a new VideoAdHolder and web view. Each campaign in list that CacheStore already holds
     * for unit str3 (same campaign id and same request id) is marked cached. str2 is then loaded
     * with a VideoSignalBridge and a ReadyWebViewListener. Exceptions are swallowed, so the caller
     * gets no failure signal.
     */
    private static void loadPageWithListener(boolean z, WindVaneWebView windVaneWebView, String str, int i, CampaignInfo campaignInfo, List<CampaignInfo> list, String str2, String str3, CampaignConfig campaignConfig, String str4, boolean z2) {
        WindVaneWebView windVaneWebView2;
        String requestId;
        try {
            VideoAdHolder videoAdHolder = new VideoAdHolder();
            // A null result from takeWebView means a new WindVaneWebView is built with the SDK
            // context.
            WindVaneWebView takeWebView = PageCache.getInstance().takeWebView();
            if (takeWebView == null) {
                takeWebView = new WindVaneWebView(SdkCore.getInstance().getContext());
            }
            videoAdHolder.setWebView(takeWebView);
            VideoSignalBridge videoSignalBridge;
            // With no list, the bridge gets only the single campaign, and the request id comes
            // from that campaign.
            if (list == null || list.size() <= 0) {
                windVaneWebView2 = takeWebView;
                videoSignalBridge = new VideoSignalBridge(null, campaignInfo);
                requestId = campaignInfo.getRequestId();
            } else {
                // Cached campaigns are looked up by unit str3, the same unit later set on the
                // bridge.
                List<CampaignInfo> cached = CacheStore.getInstance().getCampaigns(str3);
                if (cached != null && cached.size() > 0) {
                    // Nested scan with list size times cached size comparisons. list.set writes
                    // back the same object after markCached.
                    for (int i2 = 0; i2 < list.size(); i2++) {
                        CampaignInfo campaignInfo3 = list.get(i2);
                        for (CampaignInfo campaignInfo4 : cached) {
                            if (campaignInfo4.getCampaignId().equals(campaignInfo3.getCampaignId()) && campaignInfo4.getRequestId().equals(campaignInfo3.getRequestId())) {
                                campaignInfo3.markCached();
                                list.set(i2, campaignInfo3);
                            }
                        }
                    }
                }
                windVaneWebView2 = takeWebView;
                videoSignalBridge = new VideoSignalBridge(null, campaignInfo, list);
                // The request id of the first list entry becomes the web view's rid and the
                // listener's session key.
                requestId = list.get(0).getRequestId();
            }
            videoSignalBridge.setMode(i);
            videoSignalBridge.setUnitId(str3);
            videoSignalBridge.setInstanceId(str4);
            videoSignalBridge.setConfig(campaignConfig);
            videoSignalBridge.setAllowRetry(z);
            // The listener reports through callJs to windVaneWebView, the caller's view, while the
            // new view loads str2.
            windVaneWebView2.setWebViewListener(new ReadyWebViewListener(str4, windVaneWebView, str, str3, videoAdHolder, campaignInfo, z2, requestId));
            windVaneWebView2.setObject(videoSignalBridge);
            windVaneWebView2.loadUrl(str2);
            // rid is set after loadUrl has been issued.
            windVaneWebView2.setRid(requestId);
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Listener for loadPageWithListener and loadPageAndListen. Besides the LoadTask, holder and
     * VideoAdDispatcher steps, it reports each outcome to the requesting web view through callJs
     * with key and a status: 1 on finish, 2 with the error text on error, and the raw readyState
     * value.
     */
    public static final class ReadyWebViewListener extends NoOpWebViewClient {
        private final String unitId;
        private final VideoAdHolder holder;
        private final WindVaneWebView webView;
        private final boolean isOffer;
        private String key;
        private final CampaignInfo campaign;
        private final String adId;
        private boolean readyHandled;
        private boolean pageFinished;
        private boolean useVideo;
        private String sessionKey;

        public ReadyWebViewListener(String key, WindVaneWebView windVaneWebView, String str, String str2,
                                    VideoAdHolder videoAdHolder, CampaignInfo campaignInfo, boolean useVideo, String sessionKey) {
            // isOffer is always false, so the offer branches below never run.
            this.isOffer = false;
            this.webView = windVaneWebView;
            this.unitId = str;
            this.adId = str2;
            this.holder = videoAdHolder;
            this.campaign = campaignInfo;
            this.key = key;
            this.useVideo = useVideo;
            this.sessionKey = sessionKey;
        }

        /**
         * Only the first call does any work. On a URL without the checked substring it sends
         * status 1 to the caller, marks the page key (adId, sessionKey, unitId) loaded and sets
         * the holder ready. Template campaigns then go to addReadyHolder under 94; other campaigns
         * are registered under adId + campaign id + request id + unitId.
         */
        @Override
        public final void onPageFinished(WebView view, String str) {
            if (!this.pageFinished) {
                if (!str.contains(BarcodeHelper.decode(""))) {
                    if (this.webView != null) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put(BarcodeHelper.decode(""), this.key);
                            JSONObject jSONObject2 = new JSONObject();
                            jSONObject2.put(BarcodeHelper.decode(""), 1);
                            jSONObject2.put(BarcodeHelper.decode(""), "");
                            jSONObject.put(BarcodeHelper.decode(""), jSONObject2);
                            WindVaneBridge.getInstance();
                            WindVaneBridge.callJs(this.webView, BarcodeHelper.decode(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
                        } catch (Exception e) {
                            if (ExpressAdConstants.DEBUG) {
                                e.getLocalizedMessage();
                            }
                        }
                    }
                    StringBuilder builder = new StringBuilder();
                    TextBuilders.append(builder, this.adId, "");
                    TextBuilders.append(builder, this.sessionKey, "");
                    LoadTask.getInstance().markPage(builder.append(this.unitId).toString(), true);
                    VideoAdHolder videoAdHolder = this.holder;
                    if (videoAdHolder != null) {
                        videoAdHolder.setReady(true);
                    }
                    StringBuilder builder1 = new StringBuilder();
                    TextBuilders.append(builder1, this.adId, "");
                    // Registration key: adId, campaign id, request id and unitId, joined by
                    // separators. readyState builds the same string.
                    String str2 = builder1.append(this.campaign.getCampaignId()).append(BarcodeHelper.decode(""))
                            .append(this.campaign.getRequestId()).append(BarcodeHelper.decode("")).append(this.unitId).toString();
                    // Because isOffer is false, the branch taken depends only on isTemplate.
                    if (this.isOffer) {
                        if (this.campaign.isTemplate()) {
                            VideoAdDispatcher.addReadyHolder(287, this.campaign.getTemplateKey(), this.holder);
                        } else {
                            VideoAdDispatcher.registerHolder(str2, this.holder, false, this.useVideo);
                        }
                    } else if (this.campaign.isTemplate()) {
                        VideoAdDispatcher.addReadyHolder(94, this.campaign.getTemplateKey(), this.holder);
                    } else {
                        VideoAdDispatcher.registerHolder(str2, this.holder, false, this.useVideo);
                    }
                }
                WindVaneBridge.getInstance();
                WindVaneBridge.notifyPageFinished(view);
                this.pageFinished = true;
            }
        }

        /**
         * Marks the page failed and sets the holder not ready on every error, with no one-shot
         * flag. It then sends status 2 with the error description to the caller.
         */
        @Override
        public final void onReceivedError(WebView view, int i, String str, String str2) {
            StringBuilder builder = new StringBuilder();
            TextBuilders.append(builder, this.adId, "");
            TextBuilders.append(builder, this.sessionKey, "");
            LoadTask.getInstance().markPage(builder.append(this.unitId).toString(), false);
            VideoAdHolder videoAdHolder = this.holder;
            if (videoAdHolder != null) {
                videoAdHolder.setReady(false);
            }
            if (this.webView != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(BarcodeHelper.decode(""), this.key);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(BarcodeHelper.decode(""), 2);
                    jSONObject2.put(BarcodeHelper.decode(""), str);
                    jSONObject.put(BarcodeHelper.decode(""), jSONObject2);
                    WindVaneBridge.getInstance();
                    WindVaneBridge.callJs(this.webView, BarcodeHelper.decode(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
                } catch (Exception e) {
                    if (ExpressAdConstants.DEBUG) {
                        e.getLocalizedMessage();
                    }
                }
            }
        }

        /**
         * Only the first call does any work. It forwards the state to the caller unchanged. State
         * 1 marks the page loaded, sets the holder ready and registers it under the campaign key;
         * all four branches make the same call. Other states mark the page failed and set the
         * holder not ready.
         */
        @Override
        public final void readyState(WebView view, int i) {
            if (!this.readyHandled) {
                if (this.webView != null) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put(BarcodeHelper.decode(""), this.key);
                        JSONObject jSONObject2 = new JSONObject();
                        jSONObject2.put(BarcodeHelper.decode(""), i);
                        jSONObject2.put(BarcodeHelper.decode(""), "");
                        jSONObject.put(BarcodeHelper.decode(""), jSONObject2);
                        WindVaneBridge.getInstance();
                        WindVaneBridge.callJs(this.webView, BarcodeHelper.decode(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
                    } catch (Exception e) {
                        if (ExpressAdConstants.DEBUG) {
                            e.getLocalizedMessage();
                        }
                    }
                }
                StringBuilder builder = new StringBuilder();
                TextBuilders.append(builder, this.adId, "");
                // Built before the state check, although it is only used when the state is 1.
                String str = builder.append(this.campaign.getCampaignId()).append(BarcodeHelper.decode(""))
                        .append(this.campaign.getRequestId()).append(BarcodeHelper.decode("")).append(this.unitId).toString();
                if (i == 1) {
                    StringBuilder pageKey = new StringBuilder();
                    TextBuilders.append(pageKey, this.adId, "");
                    TextBuilders.append(pageKey, this.sessionKey, "");
                    LoadTask.getInstance().markPage(pageKey.append(this.unitId).toString(), true);
                    VideoAdHolder videoAdHolder = this.holder;
                    if (videoAdHolder != null) {
                        videoAdHolder.setReady(true);
                    }
                    // The offer and template branches are all the same, so registration does not
                    // depend on them.
                    if (this.isOffer) {
                        if (this.campaign.isTemplate()) {
                            VideoAdDispatcher.registerHolder(str, this.holder, false, this.useVideo);
                        } else {
                            VideoAdDispatcher.registerHolder(str, this.holder, false, this.useVideo);
                        }
                    } else if (this.campaign.isTemplate()) {
                        VideoAdDispatcher.registerHolder(str, this.holder, false, this.useVideo);
                    } else {
                        VideoAdDispatcher.registerHolder(str, this.holder, false, this.useVideo);
                    }
                } else {
                    StringBuilder pageKey = new StringBuilder();
                    TextBuilders.append(pageKey, this.adId, "");
                    TextBuilders.append(pageKey, this.sessionKey, "");
                    LoadTask.getInstance().markPage(pageKey.append(this.unitId).toString(), false);
                    if (this.holder != null) {
                        this.holder.setReady(false);
                    }
                }
                this.readyHandled = true;
            }
        }
    }

    /**
     * LoadCallbacks.Listener counterpart of CampaignLoadCallback. TYPE_DEFAULT sends the _2 codes.
     * TYPE_OFFER sends the _4 codes and also tells the LoadListener. TYPE_EXTRA and unknown types
     * only mark LoadTask.
     */
    public static final class CampaignImageLoadCallback implements LoadCallbacks.Listener {
        /**
         * scheduleLoad passes TYPE_OFFER for templates and TYPE_ALT for end cards. The page
         * preloaders pass 497, which is TYPE_DEFAULT.
         */
        public static final int TYPE_DEFAULT = 497;
        public static final int TYPE_EXTRA = 502;
        public static final int TYPE_ALT = 313;
        public static final int TYPE_OFFER = 859;
        private Context context;
        private String requestId;
        private String unitId;
        private String adId;
        private boolean ready = false;
        private int type;
        private Handler handler;
        private CampaignInfo campaign;
        private List<CampaignInfo> campaigns;
        private LoadListener listener;
        private long startTime;

        public CampaignImageLoadCallback(Context context, String requestId, String unitId,
                                         String adId, CampaignInfo campaignInfo, int type,
                                         Handler handler, LoadListener loadListener,
                                         List<CampaignInfo> list) {
            this.context = context;
            this.requestId = requestId;
            this.unitId = unitId;
            this.adId = adId;
            this.campaign = campaignInfo;
            this.type = type;
            this.handler = handler;
            this.listener = loadListener;
            this.campaigns = list;
            this.startTime = System.currentTimeMillis();
        }

        /**
         * Marks str loaded in LoadTask before dispatching on type.
         */
        @Override
        public final void onSuccess(String str) {
            LoadTask.getInstance().markResource(str, true);
            System.currentTimeMillis();
            switch (this.type) {
                case TYPE_ALT:
                    Message obtain = Message.obtain();
                    obtain.what = MSG_SUCCESS_2;
                    Bundle bundle = new Bundle();
                    bundle.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    AppLogging.putStrings(bundle, BarcodeHelper.decode(""), this.adId, "", str);
                    obtain.setData(bundle);
                    this.handler.sendMessage(obtain);
                    return;
                case TYPE_DEFAULT:
                    Message obtain2 = Message.obtain();
                    obtain2.what = MSG_SUCCESS_2;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle2.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    AppLogging.putStrings(bundle2, BarcodeHelper.decode(""), this.adId, "", str);
                    obtain2.setData(bundle2);
                    this.handler.sendMessage(obtain2);
                    return;
                // A template success sends MSG_SUCCESS_4 and then calls onLoadSucceeded with
                // requestId, unitId and adId.
                case TYPE_OFFER:
                    Message obtain3 = Message.obtain();
                    obtain3.what = MSG_SUCCESS_4;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle3.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    bundle3.putString(BarcodeHelper.decode(""), this.adId);
                    obtain3.setData(bundle3);
                    this.handler.sendMessage(obtain3);
                    if (this.listener != null) {
                        this.listener.onLoadSucceeded(this.requestId, this.unitId, this.adId);
                    }
                    return;
                default:
                    return;
            }
        }

        @Override
        public final void onFailure(String str, String str2) {
            LoadTask.getInstance().markResource(str2, false);
            System.currentTimeMillis();
            switch (this.type) {
                case TYPE_ALT:
                    Message obtain = Message.obtain();
                    obtain.what = MSG_SUCCESS_2;
                    Bundle bundle = new Bundle();
                    bundle.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    bundle.putString(BarcodeHelper.decode(""), this.adId);
                    bundle.putString(BarcodeHelper.decode(""), str2);
                    bundle.putString(BarcodeHelper.decode(""), str);
                    obtain.setData(bundle);
                    this.handler.sendMessage(obtain);
                    return;
                case TYPE_DEFAULT:
                    Message obtain2 = Message.obtain();
                    obtain2.what = MSG_FAILURE_2;
                    Bundle bundle2 = new Bundle();
                    bundle2.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle2.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    bundle2.putString(BarcodeHelper.decode(""), this.adId);
                    bundle2.putString(BarcodeHelper.decode(""), str2);
                    bundle2.putString(BarcodeHelper.decode(""), str);
                    obtain2.setData(bundle2);
                    this.handler.sendMessage(obtain2);
                    return;
                case TYPE_OFFER:
                    Message obtain3 = Message.obtain();
                    obtain3.what = MSG_FAILURE_4;
                    Bundle bundle3 = new Bundle();
                    bundle3.putString(BarcodeHelper.decode(""), this.unitId);
                    bundle3.putString(ExpressAdConstants.REQUEST_KEY, this.requestId);
                    bundle3.putString(BarcodeHelper.decode(""), this.adId);
                    bundle3.putString(BarcodeHelper.decode(""), str2);
                    bundle3.putString(BarcodeHelper.decode(""), str);
                    obtain3.setData(bundle3);
                    this.handler.sendMessage(obtain3);
                    if (this.listener != null) {
                        this.listener.onLoadFailed(this.unitId);
                    }
                    return;
                default:
                    return;
            }
        }

        /**
         * Stores whether no cached path existed when the load started.
         */
        public final void setReady(boolean z) {
            this.ready = z;
        }
    }

    /**
     * Static twin of preloadPageResource that takes the instance explicitly, so scheduleLoad's
     * Runnable can pass PageCache.this.
     */
    public static void preloadWithCache(PageCache pageCache, Context context, String requestId, String unitId,
                                        String adId, CampaignInfo campaignInfo, String url, LoadListener loadListener,
                                        List campaignInfoList) {
        // Skips empty URLs and campaigns that report a local page. A null campaignInfo throws
        // here.
        if (!TextUtils.isEmpty(url) && !campaignInfo.hasLocalPage()) {
            if (url.contains(BarcodeHelper.decode("")) && url.contains(BarcodeHelper.decode(""))) {
                // Cache check for the listener route; the callback route below asks ResourceCache
                // instead.
                boolean isEmpty = TextUtils.isEmpty(LoadCallbacks.getInstance().getCachedPath(url));
                try {
                    CampaignImageLoadCallback campaignImageLoadCallback = new CampaignImageLoadCallback(context, requestId, unitId, adId, campaignInfo, 497, pageCache.handler, loadListener, campaignInfoList);
                    campaignImageLoadCallback.setReady(isEmpty);
                    LoadCallbacks.getInstance().loadWithListener(url, campaignImageLoadCallback);
                } catch (Exception e) {
                    if (ExpressAdConstants.DEBUG) {
                        e.getLocalizedMessage();
                    }
                }
                return;
            }
            boolean isEmpty2 = TextUtils.isEmpty(ResourceCache.getInstance().getCachedPath(url));
            try {
                CampaignLoadCallback campaignLoadCallback = new CampaignLoadCallback(497, requestId, unitId, adId, campaignInfo, loadListener, pageCache.handler, campaignInfoList);
                campaignLoadCallback.setTracing(isEmpty2);
                LoadCallbacks.getInstance().loadWithCallback(url, campaignLoadCallback);
            } catch (Exception e2) {
                if (ExpressAdConstants.DEBUG) {
                    e2.getLocalizedMessage();
                }
            }
        }
    }

    /**
     * Whether the loading state
     *
     * @return true loading, otherwise false
     */
    public static boolean isLoading(PageCache pageCache) {
        return pageCache.loading;
    }

    /**
     * Public entry to buildCodeText. handleMessage calls it and discards the text.
     */
    public static String describeResult(int i) {
        return buildCodeText(i);
    }

    // 预加载数据
    public final synchronized void scheduleLoad(Context context,
                                                boolean allowRetry,
                                                int mode,
                                                boolean isOfferType,
                                                int timeoutSeconds,
                                                String requestId,
                                                String unitId,
                                                String adId,
                                                CopyOnWriteArrayList<CampaignInfo> campaigns,
                                                ResultListener resultListener,
                                                LoadListener loadListener) {
        // The state, listener, context and pending list are all registered before the work is
        // posted. Any result message is therefore handled after that registration and finds its
        // key.
        String key = unitId + BarcodeHelper.decode("") + adId;
        // campaigns.size() is read here, so a null list throws before anything is registered or
        // posted.
        loadStates.put(key, new LoadState(allowRetry, isOfferType, mode, campaigns.size(), unitId, adId, timeoutSeconds, campaigns));
        this.handler.registerListener(unitId, adId, resultListener);
        this.handler.setContext(context);
        // Uses the same key string as loadStates above.
        this.handler.putPending(key, campaigns);
        // The Runnable runs on the CacheHandler thread, so downloads start off the caller's
        // thread. Their results come back to that same thread as messages.
        this.handler.post(new Runnable() {
            @Override
            public final void run() {
                if (campaigns != null && campaigns.size() > 0) {
                    try {
                        // All videos for the list go to CacheStore together, with one
                        // ResultCallback. If this throws, the per-campaign loop below still runs.
                        LoadTask.getInstance().addCampaigns(campaigns);
                        CacheStore.getInstance().loadVideos(unitId, campaigns, timeoutSeconds,
                                new ResultCallback(PageCache.getHandler(PageCache.this), requestId, unitId, adId));
                        CacheStore.getInstance().startLoad(unitId);
                    } catch (Exception e) {
                        if (ExpressAdConstants.DEBUG) {
                            e.getLocalizedMessage();
                        }
                    }
                    // For each non-null campaign it starts the template, page, preload URL, icon,
                    // main image, end card and asset-entry image loads, each guarded separately so
                    // one failure does not stop the rest.
                    for (CampaignInfo campaignInfo : campaigns) {
                        if (campaignInfo != null) {
                            CampaignInfo.CampaignAssets assets = campaignInfo.getAssets();
                            // Templates are loaded only for campaigns that are not preloaded and
                            // whose URL passes the first substring check.
                            if (assets != null && !campaignInfo.isPreloaded()) {
                                String templateUrl = assets.getTemplateUrl();
                                if (!TextUtils.isEmpty(templateUrl) && !templateUrl.contains(BarcodeHelper.decode(""))) {
                                    // Choice of route: the listener route reports the _4 codes and
                                    // the callback route the _6 codes.
                                    if (templateUrl.contains(BarcodeHelper.decode(""))) {
                                        try {
                                            LoadCallbacks.getInstance().loadWithListener(templateUrl,
                                                    new CampaignImageLoadCallback(context,
                                                            requestId,
                                                            unitId,
                                                            adId,
                                                            campaignInfo,
                                                            CampaignImageLoadCallback.TYPE_OFFER,
                                                            PageCache.getHandler(PageCache.this),
                                                            loadListener,
                                                            campaigns));
                                        } catch (Exception e3) {
                                            if (ExpressAdConstants.DEBUG) {
                                                e3.getLocalizedMessage();
                                            }
                                        }
                                    } else {
                                        try {
                                            LoadCallbacks.getInstance().loadWithCallback(templateUrl,
                                                    new CampaignLoadCallback(CampaignLoadCallback.TYPE_OFFER,
                                                            requestId,
                                                            unitId,
                                                            adId,
                                                            campaignInfo,
                                                            loadListener,
                                                            PageCache.getHandler(PageCache.this),
                                                            campaigns));
                                        } catch (Exception e4) {
                                            if (ExpressAdConstants.DEBUG) {
                                                e4.getLocalizedMessage();
                                            }
                                        }
                                    }
                                }
                            }
                            // The page URL is read even when assets is null; preloadWithCache
                            // itself skips empty URLs.
                            String pageUrl = campaignInfo.getPageUrl();
                            boolean preloaded = campaignInfo.isPreloaded();
                            boolean isQueryParamTrue = ExpressUtils.isQueryParamTrue(pageUrl);
                            // The page is loaded when the campaign is not preloaded, or when it is
                            // preloaded but ExpressUtils.isQueryParamTrue accepts the URL. Both
                            // branches make the same call.
                            if (!preloaded) {
                                preloadWithCache(PageCache.this,
                                        context,
                                        requestId,
                                        unitId,
                                        adId,
                                        campaignInfo,
                                        pageUrl,
                                        loadListener,
                                        campaigns);
                            } else if (isQueryParamTrue) {
                                preloadWithCache(PageCache.this,
                                        context,
                                        requestId,
                                        unitId,
                                        adId,
                                        campaignInfo,
                                        pageUrl,
                                        loadListener,
                                        campaigns);
                            }

                            // Extra preload URL, handed to LoadCallbacks without any callback, so
                            // it never affects readiness.
                            if (!TextUtils.isEmpty(campaignInfo.getPreloadUrl()) && !campaignInfo.isPreloaded()) {
                                LoadCallbacks.getInstance().preload(campaignInfo.getPreloadUrl());
                            }
                            // Icon and main image both use type 0, so their results arrive as the
                            // _3 codes.
                            String iconUrl = campaignInfo.getIconUrl();
                            if (!TextUtils.isEmpty(iconUrl)) {
                                try {
                                    BitmapCache instance = BitmapCache.getInstance(context);
                                    Handler cacheHandler = PageCache.getHandler(PageCache.this);
                                    instance.loadBitmapAsync(iconUrl, new ImageLoadCallback(cacheHandler, 0, requestId, unitId, adId, campaignInfo));
                                } catch (Exception e6) {
                                    if (ExpressAdConstants.DEBUG) {
                                        e6.getLocalizedMessage();
                                    }
                                }
                            }
                            // Main image load; it uses the same type and codes as the icon.
                            String imageUrl = campaignInfo.getImageUrl();
                            if (!TextUtils.isEmpty(imageUrl)) {
                                try {
                                    BitmapCache instance2 = BitmapCache.getInstance(context);
                                    Handler cacheHandler = PageCache.getHandler(PageCache.this);
                                    instance2.loadBitmapAsync(imageUrl, new ImageLoadCallback(cacheHandler, 0, requestId, unitId, adId, campaignInfo));
                                } catch (Exception e7) {
                                    if (ExpressAdConstants.DEBUG) {
                                        e7.getLocalizedMessage();
                                    }
                                }
                            }
                            // End cards are loaded only for campaigns that are not preloaded. The
                            // substring check picks the listener or callback route, both with
                            // TYPE_ALT, so results arrive as the _2 codes.
                            if (assets != null) {
                                String endCardUrl = assets.getEndCardUrl();
                                // The preloaded test sits inside the assets check, so campaigns
                                // without assets load no end card.
                                if (!TextUtils.isEmpty(endCardUrl) && !campaignInfo.isPreloaded()) {
                                    if (endCardUrl.contains(BarcodeHelper.decode(""))) {
                                        try {
                                            LoadCallbacks.getInstance().loadWithListener(endCardUrl,
                                                    new CampaignImageLoadCallback(context,
                                                            requestId,
                                                            unitId,
                                                            adId,
                                                            campaignInfo,
                                                            CampaignImageLoadCallback.TYPE_ALT,
                                                            PageCache.getHandler(PageCache.this),
                                                            loadListener,
                                                            campaigns));
                                        } catch (Exception e8) {
                                            if (ExpressAdConstants.DEBUG) {
                                                e8.getLocalizedMessage();
                                            }
                                        }
                                    } else {
                                        try {
                                            LoadCallbacks.getInstance().loadWithCallback(endCardUrl,
                                                    new CampaignLoadCallback(CampaignLoadCallback.TYPE_ALT,
                                                            requestId,
                                                            unitId,
                                                            adId,
                                                            campaignInfo,
                                                            loadListener,
                                                            PageCache.getHandler(PageCache.this),
                                                            campaigns));
                                        } catch (Exception e9) {
                                            if (ExpressAdConstants.DEBUG) {
                                                e9.getLocalizedMessage();
                                            }
                                        }
                                    }
                                }
                                // Every non-empty image URL in every asset entry is loaded with
                                // type 1, so its results arrive as the _5 codes.
                                List<CampaignInfo.CampaignAssets.AssetEntry> entries = assets.getEntries();
                                if (entries != null && entries.size() > 0) {
                                    for (CampaignInfo.CampaignAssets.AssetEntry next : entries) {
                                        if (next != null) {
                                            List<String> list = next.imageUrls;
                                            if (list != null && list.size() > 0) {
                                                for (String entryUrl : next.imageUrls) {
                                                    if (!TextUtils.isEmpty(entryUrl)) {
                                                        try {
                                                            BitmapCache instance3 = BitmapCache.getInstance(context);
                                                            Handler cacheHandler = PageCache.getHandler(PageCache.this);
                                                            instance3.loadBitmapAsync(entryUrl, new ImageLoadCallback(cacheHandler, 1, requestId, unitId, adId, campaignInfo));
                                                        } catch (Exception e10) {
                                                            if (ExpressAdConstants.DEBUG) {
                                                                e10.getLocalizedMessage();
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Loads one campaign's playable file and reports through both CacheHandler (MSG_SUCCESS_6 or
     * MSG_FAILURE_6) and loadListener. A null campaign or an empty playable URL does nothing
     * beyond setting the context.
     */
    public final synchronized void loadCampaign(Context context, CampaignInfo campaignInfo, String requestId,
                                                String adId, String unitId, LoadListener loadListener) {
        this.handler.setContext(context);
        if (campaignInfo != null) {
            String playableUrl = campaignInfo.getPlayableUrl();
            // A campaign that is already preloaded is reported at once without loading, and the
            // listener is called on the caller's thread.
            if (campaignInfo.isPreloaded()) {
                LoadTask.getInstance().markResource(playableUrl, true);
                Message obtain = Message.obtain();
                obtain.what = MSG_SUCCESS_6;
                Bundle bundle = new Bundle();
                bundle.putString(BarcodeHelper.decode(""), adId);
                bundle.putString(ExpressAdConstants.REQUEST_KEY, requestId);
                bundle.putString(BarcodeHelper.decode(""), unitId);
                bundle.putString(BarcodeHelper.decode(""), playableUrl);
                obtain.setData(bundle);
                this.handler.sendMessage(obtain);
                // Unlike the asynchronous paths, this call does not check loadListener for null.
                loadListener.onLoadSucceeded(requestId, adId, unitId);
                return;
            }
        }
        // The playable URL is loaded through the LoadCallbacks listener route.
        if (campaignInfo != null && !TextUtils.isEmpty(campaignInfo.getPlayableUrl())) {
            try {
                LoadCallbacks.getInstance().loadWithListener(campaignInfo.getPlayableUrl(), new LoadCallbacks.Listener() {

                    @Override
                    public final void onSuccess(String str) {
                        try {
                            LoadTask.getInstance().markResource(str, true);
                            Message obtain = Message.obtain();
                            obtain.what = MSG_SUCCESS_6;
                            Bundle bundle = new Bundle();
                            bundle.putString(BarcodeHelper.decode(""), adId);
                            bundle.putString(ExpressAdConstants.REQUEST_KEY, requestId);
                            bundle.putString(BarcodeHelper.decode(""), unitId);
                            bundle.putString(BarcodeHelper.decode(""), str);
                            obtain.setData(bundle);
                            PageCache.getHandler(PageCache.this).sendMessage(obtain);
                            if (loadListener != null) {
                                loadListener.onLoadSucceeded(requestId, adId, unitId);
                            }
                        } catch (Exception e) {
                            // If any success step throws, including the listener, the resource is
                            // re-marked failed and MSG_FAILURE_6 is sent, so the success turns
                            // into a failure.
                            LoadTask.getInstance().markResource(str, false);
                            Message obtain2 = Message.obtain();
                            obtain2.what = MSG_FAILURE_6;
                            Bundle bundle2 = new Bundle();
                            bundle2.putString(BarcodeHelper.decode(""), adId);
                            bundle2.putString(ExpressAdConstants.REQUEST_KEY, requestId);
                            AppLogging.putStrings(bundle2, BarcodeHelper.decode(""), unitId, "", str);
                            obtain2.setData(bundle2);
                            PageCache.getHandler(PageCache.this).sendMessage(obtain2);
                            if (loadListener != null) {
                                e.getLocalizedMessage();
                                loadListener.onLoadFailed(adId);
                            }
                        }
                    }

                    // Failure marks str2, sends MSG_FAILURE_6 with both strings, and tells the
                    // listener the load failed.
                    @Override
                    public final void onFailure(String str, String str2) {
                        try {
                            LoadTask.getInstance().markResource(str2, false);
                            Message obtain = Message.obtain();
                            obtain.what = MSG_FAILURE_6;
                            Bundle bundle = new Bundle();
                            bundle.putString(BarcodeHelper.decode(""), adId);
                            bundle.putString(ExpressAdConstants.REQUEST_KEY, requestId);
                            bundle.putString(BarcodeHelper.decode(""), unitId);
                            bundle.putString(BarcodeHelper.decode(""), str2);
                            bundle.putString(BarcodeHelper.decode(""), str);
                            obtain.setData(bundle);
                            PageCache.getHandler(PageCache.this).sendMessage(obtain);
                            if (loadListener != null) {
                                loadListener.onLoadFailed(adId);
                            }
                        } catch (Exception e) {
                            LoadTask.getInstance().markResource(str2, false);
                            Message obtain2 = Message.obtain();
                            obtain2.what = MSG_SUCCESS_6;
                            Bundle bundle2 = new Bundle();
                            bundle2.putString(BarcodeHelper.decode(""), adId);
                            bundle2.putString(ExpressAdConstants.REQUEST_KEY, requestId);
                            bundle2.putString(BarcodeHelper.decode(""), unitId);
                            bundle2.putString(BarcodeHelper.decode(""), str2);
                            bundle2.putString(BarcodeHelper.decode(""), e.getMessage());
                            obtain2.setData(bundle2);
                            PageCache.getHandler(PageCache.this).sendMessage(obtain2);
                            if (loadListener != null) {
                                loadListener.onLoadFailed(adId);
                            }
                            if (ExpressAdConstants.DEBUG) {
                                e.getLocalizedMessage();
                            }
                        }
                    }
                });
            } catch (Exception e2) {
                if (ExpressAdConstants.DEBUG) {
                    e2.getLocalizedMessage();
                }
            }
        }
    }


    /**
     * Opens pageUrl in a new web view with a TimeoutWebViewListener. URLs accepted by
     * ExpressUtils.isEvenQueryParam skip loading and succeed at once. Exceptions during setup
     * become onFailure with their message. A null pageCallback throws on the first report.
     */
    public final synchronized void openWebPage(boolean allowRetry, Handler handler, boolean isOffer, boolean useVideo, WindVaneWebView webView,
                                               String url, int mode, CampaignInfo campaignInfo, CopyOnWriteArrayList<CampaignInfo> campaigns,
                                               String pageUrl, String sessionKey, String unitId, String adId, CampaignConfig config,
                                               PageCallback pageCallback) {
        BarcodeHelper.decode("");
        long currentTimeMillis = System.currentTimeMillis();
        try {
            // The shortcut test uses url, whereas the page actually loaded is pageUrl.
            if (ExpressUtils.isEvenQueryParam(url)) {
                pageCallback.onSuccess();
                return;
            }
            // holder设置webView
            VideoAdHolder videoAdHolder = new VideoAdHolder();
            // A reused view is used if available, otherwise a new one is built. A failure to build
            // one is not reported as a failure, as the catch blocks below show.
            WindVaneWebView takeWebView = getInstance().takeWebView();
            if (takeWebView == null) {
                try {
                    takeWebView = new WindVaneWebView(SdkCore.getInstance().getContext());
                } catch (Exception e) {
                    videoAdHolder.setReady(true);
                    // If no web view can be created, the page is still marked loaded, the holder
                    // is set ready and onSuccess runs, so the caller proceeds as if the page had
                    // loaded.
                    LoadTask.getInstance().markPage(unitId + BarcodeHelper.decode("") + adId + BarcodeHelper.decode("") + url, true);
                    BarcodeHelper.decode("");
                    pageCallback.onSuccess();
                    return;
                } catch (Throwable th) {
                    videoAdHolder.setReady(true);
                    LoadTask.getInstance().markPage(unitId + BarcodeHelper.decode("") + adId + BarcodeHelper.decode("") + url, true);
                    BarcodeHelper.decode("");
                    pageCallback.onSuccess();
                    return;
                }
            }

            videoAdHolder.setWebView(takeWebView);
            // With campaigns present the bridge gets the whole list, otherwise only the single
            // campaign.
            VideoSignalBridge videoSignalBridge = (campaigns == null || campaigns.size() <= 0) ? new VideoSignalBridge(null, campaignInfo) : new VideoSignalBridge(null, campaignInfo, campaigns);
            videoSignalBridge.setMode(mode);
            videoSignalBridge.setUnitId(unitId);
            videoSignalBridge.setConfig(config);
            videoSignalBridge.setAllowRetry(allowRetry);
            // timeoutTask is null here, so only the listener's own 5-second fallbacks apply. The
            // caller's webView, url, adId (as rid) and unitId feed the listener's page key.
            takeWebView.setWebViewListener(new TimeoutWebViewListener(handler, null, isOffer, useVideo, adId, pageCallback, webView, url, sessionKey, unitId, videoAdHolder, campaignInfo, campaigns, currentTimeMillis));
            takeWebView.setObject(videoSignalBridge);
            // The listener is attached before loadUrl, so its start fallback covers the whole
            // load.
            takeWebView.loadUrl(pageUrl);// 加载webView 页面
            takeWebView.setRid(adId);
        } catch (Exception e2) {
            if (ExpressAdConstants.DEBUG) {
                e2.getLocalizedMessage();
            }
            pageCallback.onFailure(e2.getLocalizedMessage());
        }
    }

    /**
     * BT-template variant of openWebPage. It makes two instance ids, loads extra with a
     * ReadyCallbackListener, and then builds an AnythinkBTRootLayout wrapping an AnythinkBTLayout
     * that holds the web view. Both layouts are stored in BtSignalController's layout map for
     * sessionKey and adId. Exceptions become onFailure with their message.
     */
    public final synchronized void openBtPage(boolean allowRetry, Handler handler, boolean isOffer, boolean useVideo,
                                              String adId, String url, String sessionKey, String unitId, int mode,
                                              CampaignInfo campaignInfo, CopyOnWriteArrayList<CampaignInfo> campaigns,
                                              String extra, String extraId, CampaignConfig config,
                                              PageCallback pageCallback) {
        int index = 0;
        this.loading = false;
        long currentTimeMillis = System.currentTimeMillis();
        BarcodeHelper.decode("");
        this.loading = false;
        // Here the shortcut test is applied to unitId; accepted values succeed at once without
        // loading.
        if (ExpressUtils.isEvenQueryParam(unitId)) {
            pageCallback.onSuccess();
            return;
        }
        try {
            VideoAdHolder videoAdHolder = new VideoAdHolder();
            WindVaneWebView cachedView = PageCache.getInstance().takeWebView();
            WindVaneWebView takeWebView = cachedView == null ? new WindVaneWebView(SdkCore.getInstance().getContext()) : cachedView;
            videoAdHolder.setWebView(takeWebView);
            BtSignalController.getInstance();
            // The root id goes to the root layout and the bridge; the layout id below goes to the
            // holder, the bridge and the inner layout.
            String rootInstanceId = BtSignalController.newInstanceId();
            BtSignalController.getInstance();
            String layoutInstanceId = BtSignalController.newInstanceId();
            // The holder carries the layout id, matching the key under which the inner layout is
            // stored.
            videoAdHolder.setInstanceId(layoutInstanceId);
            VideoSignalBridge videoSignalBridge;
            if (campaigns != null && campaigns.size() > 0) {
                // Cached campaigns are looked up by sessionKey, and matches on campaign id and
                // request id are marked cached in place.
                List<CampaignInfo> cached = CacheStore.getInstance().getCampaigns(sessionKey);
                if (cached != null && cached.size() > 0) {
                    for (; index < campaigns.size(); index++) {
                        CampaignInfo campaignInfo2 = campaigns.get(index);
                        for (CampaignInfo campaignInfo3 : cached) {
                            if (campaignInfo3.getCampaignId().equals(campaignInfo2.getCampaignId()) && campaignInfo3.getRequestId().equals(campaignInfo2.getRequestId())) {
                                campaignInfo2.markCached();
                                campaigns.set(index, campaignInfo2);
                            }
                        }
                    }
                }
                videoSignalBridge = new VideoSignalBridge(null, campaignInfo, campaigns);
            } else {
                videoSignalBridge = new VideoSignalBridge(null, campaignInfo);
            }
            videoSignalBridge.setMode(mode);
            // The bridge's unit id is extraId.
            videoSignalBridge.setUnitId(extraId);
            videoSignalBridge.setInstanceId(layoutInstanceId);
            videoSignalBridge.setRootInstanceId(rootInstanceId);
            videoSignalBridge.enableBigTemplate();
            videoSignalBridge.setConfig(config);
            videoSignalBridge.setAllowRetry(allowRetry);
            // ReadyCallbackListener's page key therefore becomes sessionKey + adId + unitId, and
            // timeoutTask is null.
            takeWebView.setWebViewListener(new ReadyCallbackListener(allowRetry, handler, null, isOffer, useVideo, mode, unitId, url, sessionKey, adId, videoAdHolder, campaignInfo, campaigns, config, pageCallback, currentTimeMillis));
            takeWebView.setObject(videoSignalBridge);
            takeWebView.loadUrl(extra);
            takeWebView.setRid(adId);
            // Layouts are built after loadUrl. Both use -1 (MATCH_PARENT) for width and height.
            AnythinkBTRootLayout anythinkBTRootLayout = new AnythinkBTRootLayout(SdkCore.getInstance().getContext());
            anythinkBTRootLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            anythinkBTRootLayout.setInstanceId(rootInstanceId);
            anythinkBTRootLayout.setUnitId(sessionKey);
            AnythinkBTLayout anythinkBTLayout = new AnythinkBTLayout(SdkCore.getInstance().getContext());
            anythinkBTLayout.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
            anythinkBTLayout.setInstanceId(layoutInstanceId);
            anythinkBTLayout.setUnitId(sessionKey);
            anythinkBTLayout.setWebView(takeWebView);
            // Both layouts go into the map BtSignalController keeps for this sessionKey and adId,
            // keyed by their instance ids, and the inner layout is then added to the root.
            AbstractMap layouts = BtSignalController.getInstance().getLayoutMap(sessionKey, adId);
            layouts.put(layoutInstanceId, anythinkBTLayout);
            layouts.put(rootInstanceId, anythinkBTRootLayout);
            anythinkBTRootLayout.addView(anythinkBTLayout, new FrameLayout.LayoutParams(-1, -1));
        } catch (Exception e) {
            pageCallback.onFailure(e.getMessage());
            if (ExpressAdConstants.DEBUG) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Same steps as loadPageWithListener, with the bridge mode fixed at 0. Exceptions are
     * swallowed here too.
     */
    public static void loadPageAndListen(boolean z, WindVaneWebView windVaneWebView, String str, CampaignInfo campaignInfo, List list, String str2, String str3, CampaignConfig campaignConfig, String str4, boolean z2) {
        WindVaneWebView windVaneWebView2;
        String requestId;
        try {
            VideoAdHolder videoAdHolder = new VideoAdHolder();
            WindVaneWebView takeWebView = PageCache.getInstance().takeWebView();
            if (takeWebView == null) {
                takeWebView = new WindVaneWebView(SdkCore.getInstance().getContext());
            }
            videoAdHolder.setWebView(takeWebView);
            VideoSignalBridge videoSignalBridge;
            if (list == null || list.size() <= 0) {
                windVaneWebView2 = takeWebView;
                videoSignalBridge = new VideoSignalBridge(null, campaignInfo);
                requestId = campaignInfo.getRequestId();
            } else {
                List<CampaignInfo> cached = CacheStore.getInstance().getCampaigns(str3);
                if (cached != null && cached.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        CampaignInfo campaignInfo3 = (CampaignInfo) list.get(i);
                        for (CampaignInfo campaignInfo4 : cached) {
                            if (campaignInfo4.getCampaignId().equals(campaignInfo3.getCampaignId()) && campaignInfo4.getRequestId().equals(campaignInfo3.getRequestId())) {
                                campaignInfo3.markCached();
                                list.set(i, campaignInfo3);
                            }
                        }
                    }
                }
                windVaneWebView2 = takeWebView;
                videoSignalBridge = new VideoSignalBridge(null, campaignInfo, list);
                requestId = ((CampaignInfo) list.get(0)).getRequestId();
            }
            // Mode 0 is where this method differs from loadPageWithListener, which takes the mode
            // as a parameter.
            videoSignalBridge.setMode(0);
            videoSignalBridge.setUnitId(str3);
            videoSignalBridge.setInstanceId(str4);
            videoSignalBridge.setConfig(campaignConfig);
            videoSignalBridge.setAllowRetry(z);
            // As in loadPageWithListener, the listener reports to the caller's windVaneWebView
            // while the new view loads str2.
            windVaneWebView2.setWebViewListener(new ReadyWebViewListener(str4, windVaneWebView, str, str3, videoAdHolder, campaignInfo, z2, requestId));
            windVaneWebView2.setObject(videoSignalBridge);
            windVaneWebView2.loadUrl(str2);
            windVaneWebView2.setRid(requestId);
        } catch (Exception e) {
            if (ExpressAdConstants.DEBUG) {
                e.getLocalizedMessage();
            }
        }
    }

    /**
     * Static form of delayedRetry, called from ReadyCallbackListener.onPreloadSignal with a delay
     * of 3 or 6 seconds. It does nothing for a null web view.
     */
    private static void scheduleRetryFor(PageCache pageCache, boolean allow, WindVaneWebView windVaneWebView, CampaignInfo campaignInfo,
                                         List list, CampaignConfig campaignConfig, String str, String str2, int i) {
        if (windVaneWebView != null) {
            // When the campaign, config, assets or unit id is missing, it reports to the page with
            // 2 as the numeric field; str2 is the signal's id.
            if (campaignInfo == null || campaignConfig == null || campaignInfo.getAssets() == null || TextUtils.isEmpty(str)) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put(BarcodeHelper.decode(""), str2);
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put(BarcodeHelper.decode(""), 2);
                    jSONObject2.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    jSONObject.put(BarcodeHelper.decode(""), jSONObject2);
                    WindVaneBridge.getInstance();
                    WindVaneBridge.callJs(windVaneWebView, BarcodeHelper.decode(""), Base64.encodeToString(jSONObject.toString().getBytes(), 2));
                } catch (Exception e) {
                    if (ExpressAdConstants.DEBUG) {
                        e.getLocalizedMessage();
                    }
                }
            } else if (TextUtils.isEmpty(campaignInfo.getAssets().getTemplateUrl())) {
                JSONObject jSONObject3 = new JSONObject();
                try {
                    jSONObject3.put(BarcodeHelper.decode(""), str2);
                    JSONObject jSONObject4 = new JSONObject();
                    jSONObject4.put(BarcodeHelper.decode(""), 1);
                    jSONObject4.put(BarcodeHelper.decode(""), BarcodeHelper.decode(""));
                    jSONObject3.put(BarcodeHelper.decode(""), jSONObject4);
                    WindVaneBridge.getInstance();
                    WindVaneBridge.callJs(windVaneWebView, BarcodeHelper.decode(""), Base64.encodeToString(jSONObject3.toString().getBytes(), 2));
                } catch (Exception e2) {
                    if (ExpressAdConstants.DEBUG) {
                        e2.getLocalizedMessage();
                    }
                }
            } else if (TextUtils.isEmpty(campaignInfo.getAssets().getTemplateUrl()) || !campaignInfo.getAssets().getTemplateUrl().contains(BarcodeHelper.decode(""))) {
                // Posts PageCache$3 on the main looper after i seconds: the first signal waits
                // 3000 ms and later ones 6000 ms.
                new Handler(Looper.getMainLooper()).postDelayed(new PageCache$3(pageCache, allow, windVaneWebView, campaignInfo, list, str, campaignConfig, str2), (long) (i * 1000));
            }
        }
    }


}
