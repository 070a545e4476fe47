package com.anythink.core.cache.async;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.AdTrackInfo;
import com.anythink.core.common.model.BidOffer;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.common.report2.PreferenceUtils;
import com.anythink.core.common.report2.thread.TaskExecutor;
import com.anythink.core.config.AdConfig2;
import com.anythink.core.config.OfferRepository;
import com.anythink.core.model.info.AdInfo2;
import com.anythink.core.model.info.PageStats;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Synchronous core for the page cache system.
 *
 * <p>Stores page entries (type 10, from {@link #addPage}) and event
 * entries (type 4, from {@link #addEvent}) in a {@link RecordDao},
 * keeps {@link PageStats} per placement in memory and builds JSON
 * summaries of the stored records.</p>
 *
 * <p>After a type 4 entry is stored, the placement's price is recomputed.
 * If it moves into another configured band
 * ({@link #checkBounds(String, PageStats)}), the placement's
 * configuration is reloaded.</p>
 */
public final class PageCache implements PageCacheApi {

    private static final String TAG = BarcodeHelper.decode("");

    /**
     * Source of placement configuration.
     */
    private final OfferRepository store;

    /**
     * Storage for page and event entries.
     */
    private final RecordDao pageStore;

    /**
     * Calculates the price for a placement from stored records.
     */
    private final PriceCalculator calculator;

    /**
     * In-memory statistics cache keyed by placement ID.
     */
    private final ConcurrentHashMap<String, PageStats> statsCache = new ConcurrentHashMap<>();

    /**
     * Tracks whether each placement was previously enabled.
     * Used to detect disable transitions.
     */
    private final ConcurrentHashMap<String, Boolean> enabledCache = new ConcurrentHashMap<>();

    // ==================== Constructor ====================

    /**
     * Creates a new page cache with all required dependencies.
     */
    public PageCache() {
        store = OfferRepository.getInstance(SdkCore.getInstance().getContext());
        pageStore = RecordDao.getInstance();
        calculator = new PriceCalculator(pageStore);
    }

    // ==================== PageCacheApi ====================

    /**
     * Checks whether pages are enabled for this placement.
     * A disabled placement is cleared when first seen or when it
     * changes from enabled to disabled.
     *
     * @return {@code true} if pages are enabled
     */
    private boolean updateEnabled(String str) {
        PageStats stats = getStats(str);

        // Update enabled state, trigger cleanup on disable transition
        boolean enabled = stats.isEnabled();
        Boolean prev = enabledCache.get(str);

        if (prev != null) {
            boolean prevEnabled = Boolean.TRUE.equals(prev);

            if (!enabled && prevEnabled) {
                invalidate(str);
            }
        } else if (!enabled) {
            invalidate(str);
        }

        enabledCache.put(str, enabled);

        return enabled;
    }

    /**
     * Gets (or creates) the {@link PageStats} for a placement.
     * A newly created entry takes its price from preferences.
     * If a configuration exists for the placement, its values
     * are copied into the stats.
     */
    private PageStats getStats(String str) {
        AdConfig2 adConfig = this.store.getOfferByName(str);

        PageStats stats = statsCache.get(str);

        if (stats == null) {
            stats = new PageStats();
            String val = PreferenceUtils.getString(SdkCore.getInstance().getContext(), BarcodeHelper.decode(""), str, "");

            if (!TextUtils.isEmpty(val)) {
                try {
                    stats.setPrice(Double.parseDouble(val));
                } catch (Exception e) {
                    e.getMessage();
                }
            }

            statsCache.put(str, stats);
        }

        // Keep stats in sync with the configuration
        if (adConfig != null) {
            stats.setFrequencyLimit(adConfig.getFrequencyLimit());
            stats.setSizeRatios(adConfig.getSizeRatios());
            stats.setMaxRetry(adConfig.getMaxRetry());
            stats.setSortMode(adConfig.getSortMode());
        }

        return stats;
    }

    /**
     * Reloads this placement's configuration.
     */
    private void persist(String str) {
        SdkCore sdkCore = SdkCore.getInstance();
        AdConfig2 config = store.getConfig(str);
        store.loadOffers(config, sdkCore.getAppId(), sdkCore.getAppKey(), str, null, null, true);
    }

    /**
     * Builds a type 10 page entry from the offer and stores it.
     */
    @Override
    public void addPage(String str, String str2,
                        WaterfallOffer waterfallOffer) {
        if (TextUtils.isEmpty(str)) {
            return;
        }

        // Skip disabled placements
        if (!updateEnabled(str)) {
            return;
        }

        // Page entry
        AdInfo2 adInfo = new AdInfo2();

        if (waterfallOffer != null) {
            adInfo.setTitle(waterfallOffer.getPlacementKey());

            BidOffer entry = waterfallOffer.getOffer();
            if (entry != null) {
                AdOffer offer = entry.notice;
                adInfo.setDescription(offer != null ? offer.getDescription() : "");
            }

            adInfo.setPrice(waterfallOffer.getPrice());
            adInfo.setPriority(waterfallOffer.getFormat());
        }

        adInfo.setPlacementId(str2);
        adInfo.setUrl(SdkCore.getInstance().getSessionToken());
        adInfo.setTimestamp(System.currentTimeMillis());
        adInfo.setIconUrl(str);
        adInfo.setType(10);

        addEntry(adInfo);
    }

    /**
     * Recomputes the placement's price from the stored records.
     */
    @Override
    public void refresh(String str) {
        computeBounds(str, getStats(str));
    }

    private JSONArray buildPagesJson(int i, String str, int i2) {
        List<AdInfo2> pages = getPages(i, str, i2);

        if (pages == null || pages.size() == 0) {
            return null;
        }

        JSONArray jsonArray = new JSONArray();
        for (AdInfo2 adInfo : pages) {
            jsonArray.put(adInfo.toJson());
        }
        return jsonArray;
    }

    private static AdInfo2 buildEntry(String str, String str2, WaterfallOffer waterfallOffer) {
        AdInfo2 adInfo = new AdInfo2();

        if (waterfallOffer != null) {
            adInfo.setTitle(waterfallOffer.getPlacementKey());

            BidOffer entry = waterfallOffer.getOffer();
            if (entry != null) {
                AdOffer offer = entry.notice;
                adInfo.setDescription(offer != null ? offer.getDescription() : "");
            }

            adInfo.setPrice(waterfallOffer.getPrice());
            adInfo.setPriority(waterfallOffer.getFormat());
        }

        adInfo.setPlacementId(str);
        adInfo.setUrl(SdkCore.getInstance().getSessionToken());
        adInfo.setTimestamp(System.currentTimeMillis());
        adInfo.setIconUrl(str2);
        adInfo.setType(10);

        return adInfo;
    }

    /**
     * Builds a type 4 event entry from the tracking info and offer,
     * then stores it via {@link #addEntry(AdInfo2)}.
     */
    @Override
    public void addEvent(AdTrackInfo adTrackInfo,
                         WaterfallOffer waterfallOffer) {

        if (adTrackInfo == null || waterfallOffer == null) {
            return;
        }

        String unitId = adTrackInfo.getPlacementId();
        if (TextUtils.isEmpty(unitId)) {
            return;
        }

        if (!updateEnabled(unitId)) {
            return;
        }

        AdInfo2 adInfo = new AdInfo2();
        adInfo.setPlacementId(adTrackInfo.getUnitId());
        adInfo.setIconUrl(adTrackInfo.getPlacementId());
        adInfo.setTitle(waterfallOffer.getPlacementKey());

        BidOffer offer = waterfallOffer.getOffer();
        if (offer != null) {
            AdOffer ni = offer.notice;
            adInfo.setDescription(ni != null ? ni.getDescription() : "");
        }

        adInfo.setPrice(waterfallOffer.getPrice());
        adInfo.setPriority(waterfallOffer.getFormat());
        adInfo.setUrl(SdkCore.getInstance().getSessionToken());
        adInfo.setTimestamp(System.currentTimeMillis());
        adInfo.setType(4);

        addEntry(adInfo);
    }

    private static AdInfo2 buildEventEntry(AdTrackInfo adTrackInfo,
                                           WaterfallOffer waterfallOffer) {
        AdInfo2 adInfo = new AdInfo2();
        if (adTrackInfo != null) {
            adInfo.setPlacementId(adTrackInfo.getUnitId());
            adInfo.setIconUrl(adTrackInfo.getPlacementId());
        }

        if (waterfallOffer != null) {
            adInfo.setTitle(waterfallOffer.getPlacementKey());

            BidOffer entry = waterfallOffer.getOffer();
            if (entry != null) {
                AdOffer offer = entry.notice;
                adInfo.setDescription(offer != null ? offer.getDescription() : "");
            }

            adInfo.setPrice(waterfallOffer.getPrice());
            adInfo.setPriority(waterfallOffer.getFormat());
        }

        adInfo.setUrl(SdkCore.getInstance().getSessionToken());
        adInfo.setTimestamp(System.currentTimeMillis());
        adInfo.setType(4);

        return adInfo;
    }

    /**
     * Calculates the new price for a placement using the stats' mode,
     * and updates and saves the tracked price if changed.
     *
     * @return double[]{newPrice, previousPrice}, or
     * {@code [-1, -1]} if stats are null/fixed.
     */
    private double[] computeBounds(String str, PageStats pageStats) {
        if (pageStats == null || pageStats.isFixed()) {
            return new double[]{-1.0, -1.0};
        }

        double calculatePrice = calculator.calculatePrice(pageStats.getMode(), str);
        double oldPrice = pageStats.getPrice();

        if (oldPrice != calculatePrice) {
            pageStats.setPrice(calculatePrice);
            statsCache.put(str, pageStats);
            PreferenceUtils.putString(
                    SdkCore.getInstance().getContext(), BarcodeHelper.decode(""), str, String.valueOf(calculatePrice));
        }

        return new double[]{calculatePrice, oldPrice};
    }

    /**
     * Queries stored records of the given type for the placement.
     */
    @Override
    public List<AdInfo2> getPages(int type, String str, int limit) {
        RecordDao dao = pageStore;
        if (dao != null) {
            return dao.queryRecords(type, str, limit);
        }

        return null;
    }

    /**
     * Delegates to {@link #getSummary(String, int)} with
     * {@code type = 0}.
     */
    @Override
    public JSONObject getSummary(String str) {
        return getSummary(str, 0);
    }

    /**
     * Builds the summary with the placement's page limit, or returns
     * {@code null} if the placement has no pages.
     */
    @Override
    public JSONObject getSummary(String str, int i) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        PageStats stats = getStats(str);
        if (!stats.hasPages()) {
            return null;
        }

        return getSummaryInRange(str, i, stats.getPageLimit());
    }

    /**
     * Builds a JSON summary of the records of type 4, type 10, or
     * (for any other type) both plus the current price.
     *
     * @return the summary, or {@code null} if it is empty or fails
     */
    @Override
    public JSONObject getSummaryInRange(String str, int i, int i2) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }

        try {
            JSONObject jSONObject = new JSONObject();

            if (i == 4) {
                JSONArray buildPagesJson2 = buildPagesJson(4, str, i2);
                if (buildPagesJson2 != null) {
                    jSONObject.put(BarcodeHelper.decode(""), buildPagesJson2);
                }
            } else if (i == 10) {
                JSONArray buildPagesJson = buildPagesJson(10, str, i2);
                if (buildPagesJson != null) {
                    jSONObject.put(BarcodeHelper.decode(""), buildPagesJson);
                }
            } else {
                JSONArray buildPagesJson3 = buildPagesJson(10, str, i2);
                if (buildPagesJson3 != null) {
                    jSONObject.put(BarcodeHelper.decode(""), buildPagesJson3);
                }

                JSONArray buildPagesJson4 = buildPagesJson(4, str, i2);
                if (buildPagesJson4 != null) {
                    jSONObject.put(BarcodeHelper.decode(""), buildPagesJson4);
                }

                double readValue = readValue(str, buildPagesJson4);
                jSONObject.put(BarcodeHelper.decode(""), String.valueOf(readValue));
            }

            if (jSONObject.length() > 0) {
                return jSONObject;
            }

            return null;
        } catch (Exception e) {
            e.getMessage();
        }

        return null;
    }

    /**
     * Inserts a new page/event entry into the store and triggers
     * bound checking for type 4 entries.
     */
    private void addEntry(AdInfo2 adInfo) {
        adInfo.toString();

        String placementId = adInfo.getIconUrl();

        PageStats pageStats = getStats(placementId);

        // Store the entry
        RecordDao recordDao = pageStore;
        if (recordDao != null) {
            recordDao.insert(adInfo);
        }

        // Only type 4 entries trigger the bound check
        if (adInfo.getType() == 4) {
            checkBounds(placementId, pageStats);
        }
    }

    private double readValue(String str, JSONArray jSONArray) {
        double price = -1;

        // Determine price
        PageStats stats = getStats(str);

        if (stats.isFixed()) {
            JSONObject jsonObject;

            try {
                if (jSONArray != null && jSONArray.length() > 0) {
                    jsonObject = jSONArray.getJSONObject(0);
                    price = jsonObject.getDouble(BarcodeHelper.decode(""));
                }
            } catch (Exception e) {
                e.getMessage();
            }
        } else {
            price = stats.getPrice();
            price = stats.getPrice();
        }

        return price;
    }

    /**
     * Checks whether the newly stored entry moved the price into another
     * band, and triggers a {@link #persist(String)} if so.
     *
     * <p>For fixed stats, {@link #persist(String)} is triggered without
     * evaluating the bands.</p>
     */
    private void checkBounds(String str, PageStats pageStats) {
        if (pageStats == null) {
            return;
        }

        // Check range
        double[][] range = pageStats.getSizeRatios();
        if (range == null) {
            return;
        }

        // Fixed cost
        boolean fixed = pageStats.isFixed();
        if (fixed) {
            persist(str);
            return;
        }

        // Compute bounds
        double[] bounds = computeBounds(str, pageStats);
        double newBid = bounds[0];
        double oldBid = bounds[1];
        if (newBid == oldBid) {
            return;
        }

        // Find bin for new price
        double[] bin = newBid > 0 ? findBand(range, newBid) : null;

        // Find bin for old price
        double[] binOld = oldBid > 0 ? findBand(range, oldBid) : null;

        // Any change in bin?
        boolean changed;

        if (bin != null) {
            if (binOld != null) {
                changed = bin[0] != binOld[0] || bin[1] != binOld[1];
            } else {
                changed = true; // moved from no bin to a bin
            }
        } else {
            changed = binOld != null; // moved from a bin to no bin
        }

        if (changed) {
            persist(str);
        }
    }

    /**
     * Finds the band that contains {@code bid}.
     *
     * @return the matching {@code double[]{low, high}}, or {@code null}
     * if the bid falls outside all configured bands.
     */
    private static double[] findBand(double[][] range, double bid) {
        for (double[] band : range) {
            if (band.length == 2 && bid >= band[0] && bid <= band[1]) {
                return band;
            }
        }
        return null;
    }

    /**
     * Clears the cached stats and stored records for a placement
     * on a background task.
     */
    private void invalidate(final String placementId) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                statsCache.remove(placementId);
                pageStore.deleteRecords(placementId);
            }
        });
    }
}
