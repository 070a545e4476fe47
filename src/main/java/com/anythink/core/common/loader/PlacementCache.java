/*
 * Keeps bid offers per placement in a database-backed OfferCacheDao, and an in-memory OfferCache
 * per placement for picking offers. updatePlacement first parses the offer's sessionId text
 * through AdResponseParser, blanking it when parsing yields null and saving icon and image for
 * format 67, then persists the offer. storeValue, loadValue and the two background tasks update,
 * read or delete stored rows. getPlacement fills the memory map from the store on first use and
 * then takes the best offer for a placement key. A preferences flag per placement, built from the
 * placement ID plus a fixed suffix, is set to 1 by recordEvent and removed by cacheAd.
 */
package com.anythink.core.common.loader;

import app.datamatrix.BarcodeHelper.StringDecoder;
import text.TextBuilder;

import android.content.Context;
import android.text.TextUtils;

import com.anythink.core.common.constants.SignalBase;
import com.anythink.core.common.database.CommonStorage;
import com.anythink.core.common.database.OfferCacheDao;
import com.anythink.core.common.model.BidOffer;
import com.anythink.core.common.model.OfferCache;
import com.anythink.core.common.model.OfferInfo;
import com.anythink.core.common.model.OfferInfo2;
import com.anythink.core.common.report2.PreferenceUtils;
import com.anythink.core.common.report2.task.TaskExecutor;
import com.anythink.core.common.resource.IconCache;
import com.anythink.core.common.resource.ImageCache;

import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 广告位缓存管理
 */
public class PlacementCache {

    private static volatile PlacementCache instance;

    /**
     * Bound in the constructor only when SignalBase has a context; most methods rebind it on use
     * if it is still null, from SignalBase's context or the caller's application context.
     */
    private OfferCacheDao store;

    /**
     * Filled per placement on the first getPlacement call; later calls for that placement use the
     * kept entry and do not read the store again.
     */
    public ConcurrentHashMap<String, OfferCache> placements;

    private PlacementCache() {
        if (SignalBase.getInstance().getContext() != null) {
            store = OfferCacheDao.getInstance(CommonStorage.getInstance(SignalBase.getInstance().getContext()));
        }

        placements = new ConcurrentHashMap<>(3);
    }

    public static PlacementCache getInstance() {
        if (instance == null) {
            synchronized (PlacementCache.class) {
                if (instance == null) {
                    instance = new PlacementCache();
                }
            }
        }
        return instance;
    }

    /**
     * The offer is persisted in every case: with sessionId set to empty when parsing returned
     * null, or left as is when the text is not valid JSON and the exception is swallowed. For
     * example, priceOverride 67 is also passed as formatVersion, giving offer type 2 and saving
     * icon and image under the offer's cache key; the parsed OfferInfo2 itself is not kept.
     */
    public final void updatePlacement(String placementId, BidOffer placement) {

        if (store == null) {
            store = OfferCacheDao.getInstance(CommonStorage.getInstance(SignalBase.getInstance().getContext()));
        }

        if (!TextUtils.isEmpty(placement.sessionId)) {
            //parse info
            try {
                OfferInfo2 offer = AdResponseParser.parseOffer(placement.token, new JSONObject(placement.sessionId), placement.priceOverride);

                if (offer == null) {
                    placement.sessionId = "";
                } else {
                    offer.setExpireAt(placement.expireAt);

                    if (placement.priceOverride == 67) {
                        //Cache ad material.
                        IconCache.getInstance(SignalBase.getInstance().getContext()).save(offer.getIconUrl(), offer.getCacheKey());
                        ImageCache.getInstance(SignalBase.getInstance().getContext()).save(offer.getImageUrl(), offer.getCacheKey());
                    }
                }
            } catch (Throwable ignored) {
            }
        }

        store.insertOrUpdateOffer(placementId, placement);
    }

    //update a field of the placement
    public final void storeValue(Context context, String placementId, String key, String value) {
        // Falls back to the caller's application context when the store was never bound.
        if (store == null) {
            store = OfferCacheDao.getInstance(CommonStorage.getInstance(context.getApplicationContext()));
        }

        store.updateOfferField(placementId, key, value);
    }

    /**
     * Writes 1 under the placement's flag key; isRecorded treats only exactly 1 as set and reads 0
     * when the key is absent.
     */
    public static void recordEvent(Context context, String pid) {
        PreferenceUtils.putInt(context, StringDecoder.decode(""), TextBuilder.of(pid).append(StringDecoder.decode("")).toString(), 1);
    }

    private static boolean isRecorded(Context context, String pid) {
        return PreferenceUtils.getInt(context, StringDecoder.decode(""), TextBuilder.of(pid).append(StringDecoder.decode("")).toString(), 0) == 1;
    }

    public final OfferInfo loadValue(Context context, String placementId) {
        if (store == null) {
            store = OfferCacheDao.getInstance(CommonStorage.getInstance(context.getApplicationContext()));
        }

        return store.queryOffer(placementId);
    }

    /**
     * The row deletion runs on TaskExecutor, but the preference flag is removed at once on the
     * caller's thread, so the flag can be gone before the row is.
     */
    public final void cacheAd(final Context context, final String placementId) {

        TaskExecutor.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        if (store == null) {
                            store = OfferCacheDao.getInstance(CommonStorage.getInstance(context.getApplicationContext()));
                        }

                        store.deleteByToken(placementId);
                    }
                }
        );


        PreferenceUtils.remove(context, StringDecoder.decode(""), TextBuilder.of(placementId).append(StringDecoder.decode("")).toString());


    }

    /**
     * The first call per placement loads its valid offers from the store and keeps them in the
     * map; the result is whatever takeBestOffer picks for placementKey.
     */
    public final BidOffer getPlacement(String placementId, String placementKey) {

        OfferCache cache = placements.get(placementId);
        if (cache == null) {
            cache = store.loadValidOffers(placementId);
            placements.put(placementId, cache);
        }

        BidOffer resp = cache.takeBestOffer(placementKey);

        return resp;
    }


    /**
     * Updates the stored row asynchronously on TaskExecutor; the caller gets neither a result nor
     * an error.
     */
    public final void cacheInBackground(final BidOffer placement) {
        TaskExecutor.getInstance().execute(
                new Runnable() {
                    @Override
                    public void run() {
                        if (store == null) {
                            store = OfferCacheDao.getInstance(CommonStorage.getInstance(SignalBase.getInstance().getContext()));
                        }
                        store.updateOffer(placement);
                    }
                }
        );
    }

    /**
     * Runs the same parse and image-saving steps as updatePlacement but persists nothing; the only
     * lasting effects are a blanked sessionId when parsing returns null, and the saved icon and
     * image for format 67.
     */
    private static void parseAdResponse(BidOffer bidOffer) {
        if (!TextUtils.isEmpty(bidOffer.sessionId)) {
            try {
                OfferInfo2 offer = AdResponseParser.parseOffer(bidOffer.token, new JSONObject(bidOffer.sessionId), bidOffer.priceOverride);
                if (offer == null) {
                    bidOffer.sessionId = "";
                } else {
                    offer.setExpireAt(bidOffer.expireAt);
                    if (bidOffer.priceOverride == 67) {
                        //Cache ad material.
                        IconCache.getInstance(SignalBase.getInstance().getContext()).save(offer.getIconUrl(), offer.getCacheKey());
                        ImageCache.getInstance(SignalBase.getInstance().getContext()).save(offer.getImageUrl(), offer.getCacheKey());
                    }
                }
            } catch (Throwable ignored) {
            }
        }
    }

}
