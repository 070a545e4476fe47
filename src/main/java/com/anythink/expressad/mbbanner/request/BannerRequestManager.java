package com.anythink.expressad.mbbanner.request;

import app.datamatrix.StringDecoder;

import android.content.Context;
import android.os.Handler;

import com.anythink.core.common.constants.SdkCore;
import com.anythink.expressad.cache2.ConfigCacheManager;
import com.anythink.expressad.cache2.UnitConfig;
import com.anythink.expressad.foundation.campaign.CampaignInfo2;
import com.anythink.expressad.foundation.config.SdkConfig;
import com.anythink.expressad.mbbanner.cache.BannerLoadListener;
import com.anythink.expressad.mbbanner.cache.FrequencyConfig;
import com.anythink.expressad.mbbanner.callback.BannerListener2;
import com.anythink.expressad.mbbanner.callback.LoadFinishCallback;
import com.anythink.expressad.mbbanner.loader.BannerCallbackDispatcher;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * BannerRequestManager — singleton that manages all banner ad load requests.
 *
 * <p>Keeps a {@link FrequencyConfig} and a loading flag per placement and creates a
 * {@link BannerAdLoader} for each request.
 */
public class BannerRequestManager {

    // ── singleton ─────────────────────────────────────────────────────────────
    private static volatile BannerRequestManager instance;

    // ── fields ────────────────────────────────────────────────────────────────

    /** Application context. */
    private Context context;

    /** Per-placement config cache. */
    private Map<String, FrequencyConfig> unitEntries;

    /** Loading flag per placement ID. */
    private Map<String, Boolean> loadingFlags;

    /** Handlers per placement whose pending callbacks are cancelled on state changes. */
    private Map<String, Handler> timeoutHandlers;

    /** Load state per placement ID. */
    private Map<String, Integer> loadCounts;

    /** Dispatches load results to the callbacks. */
    private BannerCallbackDispatcher reporter;

    private static final String EMPTY_KEY = "";

    // ── constructor ───────────────────────────────────────────────────────────

    private BannerRequestManager() {
        this.context = SdkCore.getInstance().getContext();
        this.reporter = new BannerCallbackDispatcher();
        this.unitEntries = new ConcurrentHashMap<>();
        this.loadingFlags = new ConcurrentHashMap<>();
        this.timeoutHandlers = new ConcurrentHashMap<>();
        this.loadCounts = new ConcurrentHashMap<>();
    }

    /**
     * Gives access to the loading flags of the given manager.
     */
    public static Map getLoadingFlags(BannerRequestManager manager) {
        return manager.loadingFlags;
    }

    // ── singleton accessor ────────────────────────────────────────────────────

    /**
     * Returns the singleton instance (double-checked locking).
     */
    public static BannerRequestManager getInstance() {
        if (instance == null) {
            synchronized (BannerRequestManager.class) {
                if (instance == null) {
                    instance = new BannerRequestManager();
                }
            }
        }
        return instance;
    }

    // ── public API ────────────────────────────────────────────────────────────

    /**
     * Marks the placement as loading and creates a loader for it; reports an error
     * when there is no context, an argument is missing or the placement is already loading.
     *
     * @param placementId the placement / AD unit ID
     * @param adLoader    listener provided by the caller
     * @param loadCallback final callback to deliver the result
     */
    private void load(String placementId,
                      BannerLoadListener adLoader,
                      BannerListener2 loadCallback) {
        if (context == null) {
            reporter.postStringResult(loadCallback, StringDecoder.decode(""), placementId);
            return;
        }

        if (adLoader != null && loadCallback != null) {
            if (loadingFlags != null
                    && loadingFlags.containsKey(placementId)
                    && loadingFlags.get(placementId).booleanValue()) {
                reporter.postStringResult(loadCallback, StringDecoder.decode(""), placementId);
                return;
            }
            // set true to claim this slot
            loadingFlags.put(placementId, Boolean.TRUE);

            FrequencyConfig unitConfig = getOrCreateUnit(placementId);

            new BannerAdLoader(context, unitConfig, loadCallback, reporter);
            return;
        }
        reporter.postStringResult(loadCallback, StringDecoder.decode(""), placementId);
    }

    // ── synchronized load ────────────────────────────────────────────────────

    /**
     * Starts loading the banner for a placement unless it is already loading.
     *
     * @param placementId the placement / AD unit ID
     * @param campaign    the campaign data from the server ad response
     * @param callback    result callback
     */
    public final void loadBanner(String placementId,
                                  CampaignInfo2 campaign,
                                  BannerListener2 callback) {
        synchronized (BannerRequestManager.getInstance()) {
            if (loadingFlags != null
                    && loadingFlags.containsKey(placementId)
                    && loadingFlags.get(placementId).booleanValue()) {
                reporter.postStringResult(callback, StringDecoder.decode(""), placementId);
                return;
            }

            loadingFlags.put(placementId, Boolean.TRUE);

            FrequencyConfig adLoader = getOrCreateUnit(placementId);

            BannerAdLoader loader = new BannerAdLoader(
                    context, adLoader, callback, reporter);

            // clears the loading flag once the loader is done
            LoadFinishCallback finishCallback = new LoadFinishCallback() {
                @Override
                public final void finish(String id) {
                    synchronized (BannerRequestManager.getInstance()) {
                        BannerRequestManager.getLoadingFlags(BannerRequestManager.this)
                                .put(id, Boolean.FALSE);
                    }
                }
            };

            loader.load(placementId, campaign, finishCallback);
        }
    }

    // ── utility ───────────────────────────────────────────────────────────────

    /**
     * Clears all internal caches and cancels pending handler callbacks.
     */
    public final void clear() {
        if (unitEntries != null) {
            unitEntries.clear();
        }
        if (loadingFlags != null) {
            loadingFlags.clear();
        }
        if (timeoutHandlers != null) {
            Iterator<Map.Entry<String, Handler>> iter =
                    timeoutHandlers.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry<String, Handler> entry = iter.next();
                if (entry.getValue() != null) {
                    entry.getValue().removeCallbacksAndMessages(null);
                }
            }
            timeoutHandlers.clear();
        }
        if (loadCounts != null) {
            loadCounts.clear();
        }
    }

    /**
     * Cancels and removes the handler for a specific placement.
     *
     * @param placementId the placement to cancel the handler for
     */
    public final void cancelTimeout(String placementId) {
        if (timeoutHandlers.containsKey(placementId) != true) {
            return;
        }
        timeoutHandlers.get(placementId).removeCallbacksAndMessages(null);
        timeoutHandlers.remove(placementId);
    }

    /**
     * Updates the load state for a placement; which transitions apply depends on
     * the current state.
     *
     * @param newState     the new state (1 to 4)
     * @param placementId  the placement to update
     */
    public final void setLoadState(int newState, String placementId) {
        int currentCount;

        if (loadCounts.containsKey(placementId) == true) {
            currentCount = loadCounts.get(placementId).intValue();
        } else {
            currentCount = 0;
        }

        switch (newState) {
            case 1:
                if (timeoutHandlers.containsKey(placementId) == true) {
                    timeoutHandlers.get(placementId).removeCallbacksAndMessages(null);
                }
                loadCounts.put(placementId, Integer.valueOf(1));
                break;

            case 2:
                // only applies when the current state is 1
                if (currentCount == 1) {
                    if (timeoutHandlers.containsKey(placementId) == true) {
                        timeoutHandlers.get(placementId).removeCallbacksAndMessages(null);
                    }
                    loadCounts.put(placementId, Integer.valueOf(2));
                }
                break;

            case 3:
                // only applies when the current state is 2 or 4
                if (currentCount == 2 || currentCount == 4) {
                    loadCounts.put(placementId, Integer.valueOf(1));
                }
                break;

            case 4:
                if (currentCount == 0) {
                    loadCounts.put(placementId, Integer.valueOf(0));
                    return;
                }
                if (timeoutHandlers.containsKey(placementId) == true) {
                    timeoutHandlers.get(placementId).removeCallbacksAndMessages(null);
                }
                loadCounts.put(placementId, Integer.valueOf(newState));
                break;

            default:
                break;
        }
    }

    // ── private helpers ───────────────────────────────────────────────────────

    /**
     * Returns (or creates and caches) the {@link FrequencyConfig} for the given placement.
     */
    private FrequencyConfig getOrCreateUnit(String placementId) {
        if (unitEntries.containsKey(placementId)) {
            return unitEntries.get(placementId);
        }
        String appId = SdkConfig.getInstance().getAppId();
        ConfigCacheManager.getInstance();
        UnitConfig unitCfg = ConfigCacheManager.getReadyConfig(appId, placementId);
        if (unitCfg == null) {
            unitCfg = UnitConfig.createDefault(placementId);
        }
        int enabledFlag = unitCfg.getEnabledFlag();
        int callCount = enabledFlag * 1;
        FrequencyConfig config = new FrequencyConfig(placementId, EMPTY_KEY, callCount);
        unitEntries.put(placementId, config);
        return config;
    }
}
