/*
 * Keeps at most one loaded ad per scene ID in a process-wide singleton, so a scene that already
 * has a loader is reused instead of reloaded. loadAd first checks for an ad in the unit-group
 * cache and in its own map. It then takes an unexpired bid offer from BidStatusCache, binds it to
 * the placement, creates an adapter and starts the network load, storing the entry under the scene
 * only when that start succeeds. A stored LoadedAd turns the adapter's ready state into an AdItem
 * through setRequest and then buildResult or refresh. getReadyAd hands that AdItem out only while
 * it can still be shown, and clearAdIfMatch drops the loaded objects when the scene's placement
 * key matches.
 */
package com.anythink.core.common.loader;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.BaseAd;
import com.anythink.core.bidding.BidStatusCache;
import com.anythink.core.bid.notice.BidNotifier;
import com.anythink.core.common.constants.SignalBase;
import com.anythink.core.common.model.AdCache;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.BidOffer;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.common.report2.AdapterFactory;
import com.anythink.core.common.report2.TrackingInfoBuilder;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AdCacheManager {

    private final String tag = getClass().getSimpleName();

    /**
     * Double-checked locking: volatile makes a fully constructed instance visible to threads that
     * skip the synchronized block.
     */
    private static volatile AdCacheManager instance;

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

    private AdCacheManager() {
        // A concurrent map lets loadAd, getReadyAd and clearAdIfMatch run from different threads
        // without outside locking; null scene keys never reach it because every method returns
        // early on an empty scene.
        adCache = new ConcurrentHashMap<>();
    }


    /*
        catalogue：Ad cache dictionary, k-v pairs, k: scenario ID; v: loaded advertisement object。
     */
    private Map<String, LoadedAd> adCache;

    /**
     * Returns null for an empty scene, a null placement, a unit group that already holds an ad, a
     * missing or expired offer, a missing adapter or a failed load start. A returned LoadedAd has
     * no result yet, so getReadyAd keeps returning null until setRequest and buildResult have run
     * on it.
     */
    public final LoadedAd loadAd(Context context, String scene, String placementID, WaterfallOffer placement, com.anythink.core.config.AdConfig2 config, Map<String, Object> extras) {
        if (TextUtils.isEmpty(scene)) {
            //SceneId为空则不缓存
            return null;
        }

        if (placement == null) {
            return null;
        }

        //Nothing is loaded while the unit group already has a cached ad.
        AdCache cache = com.anythink.core.common.AdCacheManager.getInstance().getAdByUnitGroup(scene, placement);
        // queryAds with a null offer looks for any ad already cached for that unit group; when one
        // exists this manager does not load the same unit group a second time.
        if (cache != null && cache.queryAds((BidOffer) null).getAd() != null) {
            return null;
        }

        //Retrieve the cached advertising objects
        LoadedAd item = this.adCache.get(scene);
        // A cleared entry keeps its placement but has a null adapter, so it falls through here and
        // is replaced by a fresh load below.
        if (item != null && item.adapter != null) {
            return item;
        }

        BidOffer bestOffer = BidStatusCache.getInstance().getBidOffer(scene, placement);
        StringDecoder.decode("");
        StringDecoder.decode("");
        if (bestOffer != null) {
            bestOffer.isExpired();
        }

        // Only a present, unexpired offer leads to a load; an expired one returns null and leaves
        // the map unchanged.
        if (bestOffer != null && !bestOffer.isExpired()) {
            //Bind the offer to the placement.
            placement.bindOffer(bestOffer, 0, 2, 1);

            ATBaseAdAdapter adapter = AdapterFactory.createAdapterFor(placement);
            if (adapter == null) {
                return null;
            }

            //real load action
            boolean post_av = adapter.internalInitNetworkObjectByPlacementId(context, config.buildRequestParams(scene, placementID, placement), extras);
            StringDecoder.decode("");

            // The entry is stored only when the adapter accepted the request, and it replaces any
            // cleared entry for the scene; on false nothing is stored and null is returned.
            if (post_av) {
                LoadedAd obj = new LoadedAd();
                obj.adapter = adapter;
                obj.placement = placement;
                this.adCache.put(scene, obj);

                return obj;
            }
        }

        return null;
    }

    /**
     * The entry stays in the map with a null adapter after clear, so the next loadAd for the scene
     * loads again; a null placementKey never matches, so nothing is cleared.
     */
    public final void clearAdIfMatch(String scene, String placementKey) {
        if (TextUtils.isEmpty(scene)) {
            return;
        }

        LoadedAd item = this.adCache.get(scene);

        if (item != null && item.placement != null) {
            if (item.placement.getPlacementKey().equals(placementKey)) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                item.clear();
            }
        }
    }

    //Obtain the ready ad object for a scenario.
    public final AdItem getReadyAd(String scene) {

        // The returned AdItem is the instance kept in the entry, so repeated calls return the same
        // object without rebuilding it.
        if (TextUtils.isEmpty(scene)) {
            StringDecoder.decode("");
            return null;
        }

        //Search for the placement object based on the scene ID.
        LoadedAd item = this.adCache.get(scene);

        //Determine whether the scene object can be displayed.
        if (item == null || item.adapter == null || item.result == null || !item.result.canShow()) {
            StringDecoder.decode("");
            return null;
        }

        StringDecoder.decode("");
        item.getPrice();


        return item.result;
    }

    //Cache advertising objects, one scenario can correspond to only the objects of one unit group.
    public final class LoadedAd {

        /**
         * Set by loadAd and reset by clear; a null adapter makes both loadAd and getReadyAd treat
         * the entry as empty.
         */
        private ATBaseAdAdapter adapter;

        /**
         * Supplied through setRequest; buildResult returns null until it is present.
         */
        private AdInfo2 requestInfo;

        private String requestId;

        private WaterfallOffer placement;

        private BaseAd baseAd;

        /**
         * Built once by buildResult and reused until clear resets it to null.
         */
        private AdItem result;

        private void storePlacement(WaterfallOffer placement) {
            this.placement = placement;
        }

        private void storeAdapter(ATBaseAdAdapter adapter) {
            this.adapter = adapter;
        }

        private void storeBaseAd(BaseAd baseAd) {
            this.baseAd = baseAd;
        }

        private void storeResult(AdItem result) {
            this.result = result;
        }

        /**
         * Score of the bound placement, computed through AdUtils.getScore on each call under the
         * entry's lock.
         */
        public final synchronized double getPrice() {
            return AdUtils.getScore(this.placement);
        }

        public final WaterfallOffer getPlacement() {
            return placement;
        }

        public final AdItem getResult() {
            return result;
        }

        /**
         * Must run before buildResult, which needs requestInfo; the requestId is later written
         * onto the placement's offer once the ad is ready.
         */
        public final synchronized void setRequest(String requestId, AdInfo2 info) {
            this.requestId = requestId;
            this.requestInfo = info;
        }

        //Builds the ad result once the adapter reports a ready ad.
        public final synchronized AdItem buildResult() {
            StringDecoder.decode("");
            StringDecoder.decode("");

            // Returns null without an adapter or request info, and returns the earlier result
            // unchanged once built, so a second call does not reset the load time.
            if (adapter == null) {
                return null;
            }

            if (requestInfo == null) {
                return null;
            }

            if (result != null) {
                return result;
            }

            // Reset so that a BaseAd from an earlier attempt cannot be attached to this build.
            baseAd = null;

            // The request status is set to 12 on every attempt that passes the guards, whether or
            // not the ad turns out to be ready.
            requestInfo.setAdStatus(12);

            // When the source type matches this key, readiness means the adapter can produce a
            // BaseAd object; for any other source type the adapter's own ready flag decides.
            boolean needsBaseAd = TextUtils.equals(requestInfo.getSourceType(), StringDecoder.decode(""));

            boolean isPossibleShow;
            if (needsBaseAd) {
                baseAd = adapter.getBaseAdObject(SignalBase.getInstance().getContext());
                isPossibleShow = baseAd != null;
            } else {
                isPossibleShow = adapter.internalIsAdReady();
            }

            // When not ready, result stays null and null is returned, so a later refresh can try
            // again.
            if (isPossibleShow) {
                TrackingInfoBuilder.applyAdapterInfo(adapter, requestInfo, placement);

                if (baseAd != null) {
                    baseAd.setTrackingInfo(adapter.getTrackingInfo().getBaseTrackingInfo());
                }

                //Update the request id
                placement.getOffer().setRequestId(requestId);

                BidNotifier.bindNetworkInfo(adapter, placement, requestInfo, baseAd);

                // The AdItem records the current time as its load time, and takes its valid
                // duration and max age from the placement's load-end and next-load times.
                result = new AdItem();

                result.setAdapter(adapter);
                result.markLoaded(System.currentTimeMillis());
                result.setValidDuration(placement.getLoadEndTime());
                result.setMaxAge(placement.getNextLoadTime());
                result.setScene(StringDecoder.decode(""));
                if (baseAd != null) {
                    result.setBaseAd(baseAd);
                }
            }

            return result;
        }

        /**
         * Runs buildResult under the same lock and discards its return value; callers read the
         * outcome through getResult.
         */
        public final synchronized void refresh() {
            StringDecoder.decode("");
            StringDecoder.decode("");
            buildResult();
        }

        /**
         * Placement, requestInfo and requestId are kept, so a cleared entry can still match in
         * clearAdIfMatch and is reloaded by loadAd.
         */
        public final synchronized void clear() {
            adapter = null;
            baseAd = null;
            result = null;
        }

    }

}
