/*
 * Keeps loaded ads for each placement in an ordered list, and a separate AdCache statistics record
 * for each placement plus unit group. cacheAds wraps adapter results into AdItem entries, records
 * them in the group statistics and inserts them into the placement list by score. fetchAds walks
 * that list and drops unusable items. It returns a ready item, a ready ad from ReadyAdManager, or
 * an ad freshly loaded from a preferred ad source. The pollAd methods return the head of that
 * result. Each change to or copy of a placement list happens inside a block synchronized on
 * LoaderBridge's lock for that placement.
 */
package com.anythink.core.common;

import text.FragmentTextBuilders;

import app.datamatrix.BarcodeHelper;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.MediationBidManager;
import com.anythink.core.basead.AdManager;
import com.anythink.core.bidding.BidStatusCache;
import com.anythink.core.bid.notice.BidNotifier;
import com.anythink.core.capping.CapManager;
import com.anythink.core.capping.TimeCapChecker;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.loader.PlacementCache;
import com.anythink.core.common.loader.ReadyAdManager;
import com.anythink.core.common.model.AdCache;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.AdLoadConfig;
import com.anythink.core.common.model.AdTrackInfo;
import com.anythink.core.common.model.BaseOffer;
import com.anythink.core.common.model.CacheEntry;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.common.report2.AdapterFactory;
import com.anythink.core.common.report2.TrackingInfoBuilder;
import com.anythink.core.common.report2.thread.TaskExecutor;
import com.anythink.core.config.AdConfig2;
import com.anythink.core.config.OfferRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdCacheManager {

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully built instance
     * to other threads.
     */
    private static volatile AdCacheManager instance;
    private final String tag = getClass().getSimpleName();
 
    /**
     * Placement id to its AdItem list, kept ordered by insertSorted or re-sorted by sortAdList.
     * The lists are plain ArrayLists, so they are only changed while holding the placement lock.
     */
    private ConcurrentHashMap<String, List<AdItem>> adCache;

    /**
     * Keyed by buildCacheKey(placementId, unit group key). Entries are created in cacheAds and
     * looked up by onAdShown and getAdByUnitGroup.
     */
    private ConcurrentHashMap<String, AdCache> groupInfoStats;

    private AdCacheManager() {
        adCache = new ConcurrentHashMap<String, List<AdItem>>(2);
        groupInfoStats = new ConcurrentHashMap<String, AdCache>(2);
    }

    /**
     * Every map key for groupInfoStats must come from this helper. onAdShown builds it from the
     * tracking info's unit group id, while cacheAds builds it from the offer's placement key. A
     * lookup therefore finds the stats only when those two values are equal.
     */
    private static String buildCacheKey(String placementId, String unitGroupId) {
        return FragmentTextBuilders.concat(placementId, unitGroupId);
    }

    /**
     * Sorts by AdItem's own natural ordering rather than by the score rule in insertSorted. A
     * placement with no list is ignored.
     */
    public final void sortAdList(String placementId) {
        synchronized (LoaderBridge.getInstance().getPlacementLock(placementId)) {

            List<AdItem> adCacheList = adCache.get(placementId);

            if (adCacheList != null) {
                Collections.sort(adCacheList);
            }
        }
    }

    public final void removeAd(AdItem adItem) {

        if (adItem == null) {
            return;
        }

        // The placement is taken from the item's tracking info, so the item must carry tracking
        // info; removal from the list uses the item's equals.
        String placementId = adItem.getTrackingInfo().getPlacementId();

        synchronized (LoaderBridge.getInstance().getPlacementLock(placementId)) {

            List<AdItem> adCacheList = adCache.get(placementId);

            if (adCacheList != null) {
                adCacheList.remove(adItem);
            }
        }
    }

    /**
     * Double-checked locking: the class monitor is taken only while the instance is still null.
     */
    public static AdCacheManager getInstance() {

        if (instance == null) {

            synchronized (AdCacheManager.class) {
                if (instance == null) {
                    instance = new AdCacheManager();
                }
            }
        }

        return instance;
    }

    /**
     * Clears state tied to one ad source, chosen by its source flag. Flag 4 removes an AdManager
     * value keyed by placement, unit group key and format. Flags 3 and 7 clear ReadyAdManager's ad
     * when it matches this unit group, and pass a non-empty offer token to PlacementCache. Any
     * other flag, or a null unit group, does nothing.
     */
    private static void reportUnitGroupResult(String placementId, WaterfallOffer unitGroup) {
        if (unitGroup == null) {
            return;
        }

        // The results of these calls are not used.
        BarcodeHelper.decode("");
        unitGroup.getPlacementKey();
        BarcodeHelper.decode("");
        unitGroup.getAdSourceFlag();
        BarcodeHelper.decode("");
        unitGroup.getFormat();
        int adSourceFlag = unitGroup.getAdSourceFlag();
        switch (adSourceFlag) {
            case 4:
                AdManager.getInstance();
                Context context = SdkCore.getInstance().getContext();
                AdManager.getInstance();
                AdManager.removeValue(context, AdManager.buildKey(placementId, unitGroup.getPlacementKey(), unitGroup.getFormat()));
                break;
            case 3:
            case 7:
                BaseOffer offer = unitGroup.getOffer();

                ReadyAdManager.getInstance().clearAdIfMatch(placementId, unitGroup.getPlacementKey());

                // TextUtils.isEmpty treats null and "" alike, so an offer without a token is
                // skipped.
                if (offer != null && !TextUtils.isEmpty(offer.token)) {
                    PlacementCache.getInstance().cacheAd(SdkCore.getInstance().getContext(), offer.token);
                }

                break;
            default:
                break;
        }

    }

    /**
     * Creates one AdItem per BaseAd, or a single adapter-only item when the list is null or empty,
     * so the returned list always has at least one item. The batch is stored in the group
     * statistics under the tracking unit id and then inserted into the placement list. All items
     * in one batch share this adapter.
     */
    public final List<AdItem> cacheAds(String placementId, ATBaseAdAdapter adapter, List<? extends BaseAd> baseAds, long offerLoadEndTime) {

        WaterfallOffer offer = adapter.getUnitGroupInfo();

        AdTrackInfo trackInfo = adapter.getTrackingInfo();

        String mapKey = buildCacheKey(placementId, adapter.getUnitGroupInfo().getPlacementKey());

        AdCache adCache = groupInfoStats.get(mapKey);

        // The statistics record is created on first use and reused on later loads of the same
        // placement and unit group.
        if (adCache == null) {
            adCache = new AdCache(placementId, offer.getPlacementKey());
            groupInfoStats.put(mapKey, adCache);
        }

        // The maximum size is reset from the offer on every call, so the latest offer's retry
        // count always applies.
        adCache.setMaxSize(offer.getRetryCount());

        ArrayList<AdItem> adItems = new ArrayList<>();

        if ((baseAds != null) && (baseAds.size() > 0)) {
            for (BaseAd baseAd : baseAds) {
                // Each BaseAd gets its own copy of the adapter's tracking info, so later changes
                // to one ad's tracking data do not touch another's.
                baseAd.setTrackingInfo(adapter.getTrackingInfo().copy());
                AdItem adItem = new AdItem();
                adItem.setAdapter(adapter);
                adItem.setBaseAd(baseAd);
                // The load time comes from the wall clock, while validity and maximum age come
                // from the caller's load end time and the offer's next-load time.
                adItem.markLoaded(System.currentTimeMillis());
                adItem.setValidDuration(offerLoadEndTime);
                adItem.setMaxAge(offer.getNextLoadTime());
                adItems.add(adItem);
            }
            CacheEntry adCacheEntry = new CacheEntry(trackInfo.getUnitId(), adItems);
            adCache.put(trackInfo.getUnitId(), adCacheEntry);
        } else {
            AdItem adItem = new AdItem();
            adItem.setAdapter(adapter);
            adItem.markLoaded(System.currentTimeMillis());
            adItem.setValidDuration(offerLoadEndTime);
            adItem.setMaxAge(offer.getNextLoadTime());
            adItems.add(adItem);
            CacheEntry entry = new CacheEntry(trackInfo.getUnitId(), adItems);
            adCache.put(trackInfo.getUnitId(), entry);
        }

        if (adItems.size() == 0) {
            return adItems;
        }

        // Items enter the shared placement list only here, under the placement lock.
        insertSorted(placementId, adItems);

        return adItems;
    }

    /**
     * Inserts a whole batch contiguously before the first existing item with a lower score, or
     * with an equal score and a higher click count; otherwise the batch is appended. For example,
     * with existing scores 5.0, 3.0 (4 clicks) and 1.0, a batch scoring 3.0 with 2 clicks goes in
     * at index 1. A batch scoring 0.5 reaches the last index and is appended.
     */
    private void insertSorted(String placementId, List<AdItem> newItems) {
        synchronized (LoaderBridge.getInstance().getPlacementLock(placementId)) {
            List<AdItem> existingList = adCache.get(placementId);
            if (existingList == null) {
                existingList = new ArrayList<>();
                adCache.put(placementId, existingList);
            }
            // The loop below never runs for an empty list, so this branch is what adds the first
            // batch.
            if (existingList.size() == 0) {
                existingList.addAll(newItems);
                return;
            }
            // One score serves the whole batch because cacheAds builds every item from the same
            // adapter.
            WaterfallOffer unitGroupInfo = newItems.get(0).getAdapter().getUnitGroupInfo();
            double newScore = AdUtils.getScore(unitGroupInfo);
            for (int i = 0, size = existingList.size(); i < size; i++) {
                WaterfallOffer compareUnitGroupInfo = existingList.get(i).getAdapter().getUnitGroupInfo();
                double compareScore = AdUtils.getScore(compareUnitGroupInfo);
                if (newScore > compareScore) {
                    existingList.addAll(i, newItems);
                    return;
                }
                if (newScore == compareScore && unitGroupInfo.getClickCount() < compareUnitGroupInfo.getClickCount()) {
                    existingList.addAll(i, newItems);
                    return;
                }
                // When the last element is reached without finding a lower-ranked item, the batch
                // goes at the end; an equal score with equal or fewer clicks also ends up here.
                if (i == size - 1) {
                    existingList.addAll(newItems);
                    return;
                }
            }
        }
    }

    /**
     * Returns a snapshot copied under the placement lock, so callers can iterate it while other
     * threads change the live list. Returns null rather than an empty list when nothing is cached.
     */
    public final List<AdItem> getCachedAds(String placementId) {
        List<AdItem> adItems = adCache.get(placementId);

        if ((adItems != null) && (adItems.size() > 0)) {
            Object obj = LoaderBridge.getInstance().getPlacementLock(placementId);
            List<AdItem> tempAdCache = new ArrayList<>();

            synchronized (obj) {
                tempAdCache.addAll(adItems);
            }

            return tempAdCache;
        }

        return null;
    }

    /**
     * Calls fetchAds with no reporting, no auto load and no fallback mode, and returns the first
     * item or null. The nested lock is the same monitor fetchAds takes, which Java allows because
     * monitors are reentrant.
     */
    public final AdItem pollAd(Context context, String placementId) {
        synchronized (LoaderBridge.getInstance().getPlacementLock(placementId)) {

            List<AdItem> result = fetchAds(context, placementId, false, false, false, null);

            if ((result == null || result.size() <= 0)) {
                return null;
            } else {
                return result.get(0);
            }
        }
    }

    /**
     * Same as pollAd, but the caller controls reporting, auto load and the local parameters passed
     * on to reports.
     */
    public final AdItem pollAdWithOptions(Context context, String placementId, boolean shouldReport, boolean autoLoad, Map<String, Object> localParams) {
        synchronized (LoaderBridge.getInstance().getPlacementLock(placementId)) {

            List<AdItem> result = fetchAds(context, placementId, shouldReport, autoLoad, false, localParams);

            if ((result == null || result.size() <= 0)) {
                return null;
            } else {
                return result.get(0);
            }
        }
    }

    /**
     * Walks the cached list in order and records a JSON entry for every item it examines. Items
     * blocked by a time limit or cap are skipped but stay cached. Items that are not ready or not
     * available are removed. The first usable item ends the walk unless tryLoadFallback is set, in
     * which case every usable item is collected. With no usable item, it falls back to
     * ReadyAdManager's ad, then to a preferred ad source, and otherwise reports failure and
     * returns null. It also returns null when the placement has no config.
     */
    public final List<AdItem> fetchAds(Context context, String placementId, boolean shouldReport, boolean autoLoad, boolean tryLoadFallback, Map<String, Object> localParams) {

        Object obj = LoaderBridge.getInstance().getPlacementLock(placementId);

        // Monotonic start time, used for the durations passed to the load-result reports.
        long requestStartTime = SystemClock.elapsedRealtime();

        synchronized (obj) {

            AdConfig2 config = OfferRepository.getInstance(SdkCore.getInstance().getContext()).getConfig(placementId);

            if (config != null) {

                // Read once before the walk; it is used both as a competitor for the first ready
                // cached item and as the fallback when none is ready.
                AdItem tempAdItem = ReadyAdManager.getInstance().getReadyAd(placementId);
                // Collects one entry per examined item, in list order. The text is stored in
                // tracking info and sent with reports, so it only covers items examined before the
                // method returns.
                JSONArray jsonArray = new JSONArray();
                ArrayList<AdItem> tempList = new ArrayList<>();

                List<AdItem> cachedAds = adCache.get(placementId);

                if (cachedAds != null) {

                    Iterator<AdItem> iterator = cachedAds.iterator();

                    while (true) {

                        if (!iterator.hasNext()) {
                            break;
                        }

                        AdItem cachedItem = iterator.next();

                        if (cachedItem == null) {
                            iterator.remove();
                            continue;
                        }

                        WaterfallOffer offer = cachedItem.getAdapter().getUnitGroupInfo();
                        int offerExpTime = offer.getFillCount();

                        // When the current config has an entry with this key, the cap checks use
                        // it; otherwise they use the offer the item was loaded with.
                        WaterfallOffer canShowUnitGroup = config.getAdSourceByName(offer.getPlacementKey());
                        if (canShowUnitGroup == null) {
                            canShowUnitGroup = offer;
                        }

                        // Code 3 in the trail marks a time-limited item and code 2 a capped one.
                        // Neither is removed, so both can be served once the limit passes.
                        if (TimeCapChecker.getInstance().isInTimeLimit(placementId, canShowUnitGroup)) {
                            appendTrackItem(jsonArray, offerExpTime, offer.getPlacementKey(), offer.getFormat(), "", false, 3);
                            continue;
                        }

                        if (CapManager.getInstance(SdkCore.getInstance().getContext()).isCappedByPlacement(placementId, canShowUnitGroup, config.getRefreshCount())) {
                            appendTrackItem(jsonArray, offerExpTime, offer.getPlacementKey(), offer.getFormat(), "", false, 2);
                            continue;
                        }

                        // Times only the isReady and isAvailable checks, for the signal statistics
                        // report.
                        long adv_timeout_start = SystemClock.elapsedRealtime();
                        boolean isReady = cachedItem.isReady();
                        boolean isValid = cachedItem.isAvailable();

                        AdInfo2 adTrackInfo = cachedItem.getTrackingInfo();

                        if (isReady && isValid) {
                            if (shouldReport) {
                                ReportHelper.reportSignalStats(BarcodeHelper.decode(""), adTrackInfo.getUnitId(), placementId, adTrackInfo.getUnitGroupId(), adTrackInfo.getNetworkName(),
                                        config.getRefreshCount(), SystemClock.elapsedRealtime() - adv_timeout_start);
                            }

                            ATBaseAdAdapter adapter = cachedItem.getAdapter();
                            appendTrackItem(jsonArray, offerExpTime, offer.getPlacementKey(), offer.getFormat(), adapter.getInternalNetworkSDKVersion(), true, -1);
                            adTrackInfo.setCachedOfferInfo(jsonArray.toString());
                            adTrackInfo.setFillCount(offerExpTime);

                            // In fallback mode every ready item is gathered and no ReadyAdManager
                            // comparison or report is made.
                            if (tryLoadFallback) {
                                tempList.add(cachedItem);
                                continue;
                            }

                            // The ReadyAdManager ad wins only with a strictly higher score; on a
                            // tie the cached item is returned.
                            if ((tempAdItem != null) && AdUtils.getScore(tempAdItem.getAdapter().getUnitGroupInfo()) > AdUtils.getScore(cachedItem.getAdapter().getUnitGroupInfo())) {
                                tempList.add(tempAdItem);
                            } else {
                                tempList.add(cachedItem);
                            }

                            if (shouldReport) {
                                AdItem adItem = null;
                                if (tempList.size() > 0) {
                                    adItem = tempList.get(0);
                                }
                                ReportHelper.reportLoadResultAsync(adTrackInfo.getUnitId(), placementId, true, -1, config, adItem,
                                        jsonArray.toString(), "", localParams, SystemClock.elapsedRealtime() - requestStartTime);
                            }

                            // Later items are not examined, so they stay cached and are absent
                            // from the trail.
                            return tempList;
                        }

                        if (shouldReport) {
                            ReportHelper.reportSignalStats(BarcodeHelper.decode(""), adTrackInfo.getUnitId(), placementId, adTrackInfo.getUnitGroupId(), adTrackInfo.getNetworkName(),
                                    config.getRefreshCount(), SystemClock.elapsedRealtime() - adv_timeout_start);
                        }

                        cachedItem.isDestroyed();
                        // Bid results are notified before the item leaves the list, and removal
                        // goes through the iterator so the loop continues without a
                        // ConcurrentModificationException.
                        BidNotifier.notifyBidResult(cachedItem);

                        iterator.remove();

                        // Updates the group statistics and clears ad-source state for the dropped
                        // item, through the same path used after a winning display.
                        onAdShown(cachedItem);

                        // The trail entry uses code 1 for an item that was ready but not available
                        // and code 0 for one that was not ready. It is written only when the item
                        // has no pending count.
                        if (cachedItem.getPendingCount() == 0) {
                            appendTrackItem(jsonArray, offerExpTime, offer.getPlacementKey(), offer.getFormat(), "", false, isReady ? 1 : 0);
                        }
                    }
                }

                // Fallback mode returns what it collected, possibly an empty list, and skips the
                // ReadyAdManager and preferred-source steps.
                if (tryLoadFallback) {
                    return tempList;
                }

                if (tempAdItem != null) {
                    tempList.add(tempAdItem);

                    if (shouldReport) {
                        ReportHelper.reportLoadResultAsync(tempAdItem.getAdapter().getTrackingInfo().getUnitId(), placementId, true, -1, config, tempAdItem,
                                jsonArray.toString(), "", localParams, SystemClock.elapsedRealtime() - requestStartTime);
                    }

                    return tempList;
                }

                // Sort order 1 always tries the preferred source, 2 follows the caller's autoLoad
                // flag, and any other value never does.
                boolean autoLoadValue = false;

                if (config.getSortOrder() == 1) {
                    autoLoadValue = true;
                } else if (config.getSortOrder() == 2) {
                    autoLoadValue = autoLoad;
                }

                List<WaterfallOffer> waterfallOfferList = config.getAdSourceList();

                // The session is looked up by placement and the refresh count as text; without a
                // session or request id, the request id stays empty.
                SessionInfo currentSessionLoadStatus = LoaderBridge.getInstance().getLoadSession(placementId, "" + config.getRefreshCount());

                String requestId = "";

                if (currentSessionLoadStatus != null) {
                    if (currentSessionLoadStatus.getRequestId() != null) {
                        requestId = currentSessionLoadStatus.getRequestId();
                    }
                }

                if ((waterfallOfferList != null) && (waterfallOfferList.size() > 0) && (autoLoadValue)) {
                    // The first ad source whose name contains the preferred key is chosen; an
                    // empty key selects none.
                    String placementKey = ReflectionBridge.getInstance().getPreferredAdSource(context, placementId);
                    WaterfallOffer targetOffer = null;
                    if (!TextUtils.isEmpty(placementKey)) {
                        for (WaterfallOffer offer : waterfallOfferList) {
                            if (offer.getAdSourceName() != null && offer.getAdSourceName().contains(placementKey)) {
                                targetOffer = offer;
                                break;
                            }
                        }
                    }
                    if (targetOffer != null) {
                        Map<String, Object> requestParams = config.buildRequestParams(placementId, requestId, targetOffer);
                        requestParams.put(BarcodeHelper.decode(""), true);
                        // Any Throwable from creating, initialising or caching the adapter ends
                        // this attempt, and the method goes on to the failure reporting below.
                        try {
                            ATBaseAdAdapter hbAdapter = AdapterFactory.createAdapterFor(targetOffer);
                            boolean isNetworkInited = hbAdapter.internalInitNetworkObjectByPlacementId(context,
                                    requestParams, LoaderBridge.getInstance().getPlacementExtras(placementId));
                            if (isNetworkInited) {
                                // Tracking info is prepared only when the network object was
                                // initialised.
                                initAndCacheAd(hbAdapter, requestId, placementId, config, targetOffer, localParams);
                            }
                            boolean isAdReady;
                            BaseAd baseAd = null;
                            // When the refresh count matches a fixed value from
                            // BarcodeHelper.decode, readiness means the adapter yields a BaseAd,
                            // and that ad is cached. Otherwise the adapter's own readiness check
                            // decides, and cacheAds gets a null list, so it builds one
                            // adapter-only item.
                            if (TextUtils.equals(String.valueOf(config.getRefreshCount()), BarcodeHelper.decode(""))) {
                                if (isNetworkInited) {
                                    baseAd = hbAdapter.getBaseAdObject(context);
                                    if (baseAd != null) {
                                        isAdReady = true;
                                    } else {
                                        isAdReady = false;
                                    }
                                } else {
                                    isAdReady = false;
                                }
                            } else {
                                isAdReady = isNetworkInited ? hbAdapter.internalIsAdReady() : false;
                            }
                            if (isAdReady) {
                                List<BaseAd> adList = null;
                                if (baseAd != null) {
                                    adList = new ArrayList<>();
                                    baseAd.setTrackingInfo(hbAdapter.getTrackingInfo().copy());
                                    adList.add(baseAd);
                                }
                                // cacheAds also inserts the items into the placement list, so
                                // later fetches can see them.
                                List<AdItem> ads = cacheAds(placementId, hbAdapter, adList, targetOffer.getLoadEndTime());
                                if (ads.size() <= 0) {
                                    return tempList;
                                }
                                for (AdItem item : ads) {
                                    AdInfo2 info22 = item.getTrackingInfo();
                                    // These items get cacheFlag 1 and fill count 0, unlike items
                                    // served from the cached list, which keep their offer's fill
                                    // count.
                                    info22.cacheFlag = 1;
                                    info22.setFillCount(0);
                                    info22.setCachedOfferInfo(jsonArray.toString());

                                    if (shouldReport) {
                                        ReportHelper.reportLoadResult(info22.getUnitId(), placementId, true, -1, config, item, jsonArray.toString(), targetOffer.getAdSourceName(), localParams);
                                    }
                                }

                                // Only the first created item is returned, although all of them
                                // were cached.
                                tempList.add(ads.get(0));
                                return tempList;
                            }
                        } catch (Throwable e) {
                        }
                    }
                }

                if (shouldReport) {
                    // The failure code is 5 while the session is still loading and 1 otherwise. A
                    // missing session also triggers an extra report with the placement and refresh
                    // count.
                    boolean isLoading = currentSessionLoadStatus != null ? currentSessionLoadStatus.isLoading() : false;
                    if (currentSessionLoadStatus == null) {
                        StringBuilder exception = new StringBuilder();
                        exception.append(BarcodeHelper.decode("")).append(placementId).append(BarcodeHelper.decode("")).append(config.getRefreshCount());
                        ReportHelper.reportWithDefault(BarcodeHelper.decode(""), exception.toString(), SdkCore.getInstance().getSessionToken());
                    }

                    ReportHelper.reportLoadResultAsync(requestId, placementId, false, isLoading ? 5 : 1, config, null,
                            jsonArray.toString(), "", localParams, SystemClock.elapsedRealtime() - requestStartTime);
                }

                // This report depends only on autoLoad, not on shouldReport.
                if (autoLoad) {
                    ReportHelper.reportWithOffer(requestId, placementId, config, 1, jsonArray.toString(), localParams);
                }
                return null;
            }
        }
        return null;

    }


    /**
     * Builds fresh tracking info for a preferred-source load. An integer from the placement extras
     * is used when present; a missing value keeps 0, and a non-integer value also keeps 0 because
     * of the catch. TrackingInfoBuilder fills in unit group and adapter details, then sourceType 3
     * and the network placement id are set. Finally refresh is switched off on the adapter.
     */
    private static void initAndCacheAd(ATBaseAdAdapter adapter, String requestId,
                                                     String placementId, AdConfig2 config,
                                                     WaterfallOffer waterfallOffer, Map<String, Object> localParams) {

        Map<String, Object> objectMap = LoaderBridge.getInstance().getPlacementExtras(placementId);
        // A one-element array holding the value, with 0 as its default.
        int[] fixedType = new int[]{0};
        if (objectMap.containsKey(BarcodeHelper.decode(""))) {
            try {
                fixedType[0] = (Integer) objectMap.get(BarcodeHelper.decode(""));
            } catch (Throwable throwable) {
            }
        }
        AdInfo2 info2 = TrackingInfoBuilder.createTrackingInfo(requestId, placementId, config, 0, fixedType[0], localParams);

        TrackingInfoBuilder.fillUnitGroupInfo(info2, waterfallOffer, 0, true);

        TrackingInfoBuilder.applyAdapterInfo(adapter, info2, waterfallOffer);

        info2.sourceType = 3;

        info2.setNetworkPlacementId(adapter.getInternalNetworkPlacementId());
        adapter.setRefresh(false);
    }

    /**
     * Adds one trail entry with fill count, key, format, SDK version and status (1 or 0). The
     * error code is added only when it is not -1, so success entries carry none. If building the
     * object throws, the trace is printed and the object is still appended with the fields set so
     * far.
     */
    private static void appendTrackItem(JSONArray jsonArray, int offerExpTime, String key, int type, String sdk, boolean status, int errorCode) {
        JSONObject object = new JSONObject();
        try {
            object.put(BarcodeHelper.decode(""), offerExpTime);
            object.put(BarcodeHelper.decode(""), key);
            object.put(BarcodeHelper.decode(""), type);
            object.put(BarcodeHelper.decode(""), sdk);
            object.put(BarcodeHelper.decode(""), status ? 1 : 0);
            if (errorCode != -1) {
                object.put(BarcodeHelper.decode(""), errorCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        jsonArray.put(object);
    }


    /**
     * Clears ad-source state for the item's unit group, then adds the item to its group statistics
     * if any exist. Both fetchAds, when dropping an unusable item, and the winner-display task
     * call it. A null item is ignored.
     */
    public final void onAdShown(AdItem adItem) {
        if (adItem == null) {
            return;
        }

        AdInfo2 adTrackInfo = adItem.getTrackingInfo();

        String placementUnitGroupKey = buildCacheKey(adTrackInfo.getPlacementId(), adTrackInfo.getUnitGroupId());

        reportUnitGroupResult(adTrackInfo.getPlacementId(), adItem.getAdapter().getUnitGroupInfo());

        AdCache adCache = groupInfoStats.get(placementUnitGroupKey);

        if (adCache == null) {
            return;
        }

        adCache.addAd(adItem);
    }


    /**
     * Tells the load session which unit won, with score 0.0 and a null offer when the item has no
     * adapter; with no session, a report is sent instead. All later work runs on TaskExecutor, so
     * the item stays in the placement list until that task removes it. Null tracking info skips
     * everything.
     */
    public final void onAdWinner(Context context, AdItem adItem) {
        ATBaseAdAdapter adapter = adItem.getAdapter();

        WaterfallOffer offer = null;
        if (adapter != null) {
            offer = adapter.getUnitGroupInfo();
        }

        AdInfo2 info = adItem.getTrackingInfo();

        if (info != null) {
            SessionInfo sessionInfo = LoaderBridge.getInstance().getLoadSession(info.getPlacementId(), info.getAdFormatId());
            if (sessionInfo != null) {
                sessionInfo.onWinnerShown(info.getUnitId(), offer != null ? AdUtils.getScore(offer) : 0.0, offer);
            } else {
                String msg = new StringBuilder(BarcodeHelper.decode("")).append(info.getPlacementId())
                        .append(BarcodeHelper.decode("")).append(info.getAdFormatId()).append(BarcodeHelper.decode(""))
                        .append(info.getUnitGroupId()).toString();
                ReportHelper.reportWithDefault(BarcodeHelper.decode(""), msg, SdkCore.getInstance().getSessionToken());
            }

            TaskExecutor.getInstance().execute(
                    new Runnable() {
                        @Override
                        public final void run() {
                            // Impression caps and time stamps are recorded first, then statistics
                            // and removal. The bid manager, if set, is told last.
                            CapManager.getInstance(context).recordImpression(info.getAdFormatId(), info.getPlacementId(), info.getUnitGroupId());
                            TimeCapChecker.getInstance();
                            TimeCapChecker.recordTimestamp(info.getPlacementId());
                            TimeCapChecker.getInstance().recordAsync(info.getPlacementId(), info.getUnitGroupId());

                            onAdShown(adItem);

                            removeAd(adItem);


                            MediationBidManager mediationBidManager = BidStatusCache.getInstance().getMediationBidManager();
                            if (mediationBidManager != null) {
                                mediationBidManager.notifyWinnerDisplay(info.getPlacementId(), adapter.getUnitGroupInfo());
                            }
                        }
                    }
            );
        }
    }

    /**
     * Returns null when cacheAds has never run for this placement and unit group key.
     */
    public final AdCache getAdByUnitGroup(String placementId, WaterfallOffer offer) {
        String mapKey = buildCacheKey(placementId, offer.getPlacementKey());
        AdCache adCache = groupInfoStats.get(mapKey);
        return adCache;
    }

    /**
     * Under the placement lock, items that can still show get their tracking info refreshed from
     * the load config. Every other item has its bid result notified, is removed through the
     * iterator and is then released. An empty or missing list returns at once.
     */
    public final void applyCallbackInfo(String placementId, AdLoadConfig loadConfig) {
        synchronized (LoaderBridge.getInstance().getPlacementLock(placementId)) {

            List<AdItem> adItems = adCache.get(placementId);
            if ((adItems == null) || (adItems.size() == 0)) {
                return;
            }

            Iterator<AdItem> iterator = adItems.iterator();
            while ((iterator != null) && (iterator.hasNext())) {
                AdItem nextItem = iterator.next();
                if (nextItem.canShow()) {
                    AdInfo2 adTrackInfo = nextItem.getAdapter().getTrackingInfo();
                    TrackingInfoBuilder.fillFromSource(adTrackInfo, loadConfig.getConfig());
                    TrackingInfoBuilder.fillFromResult(adTrackInfo, loadConfig);
                } else {
                    BidNotifier.notifyBidResult(nextItem);
                    iterator.remove();
                    nextItem.release();
                }
            }

        }
    }

}
