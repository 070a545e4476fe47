/*
 * Runs one placement load request through a waterfall of ad units and decides when the request is
 * finished. initialize copies a LoadRequest into the fields, and startTimers arms the expire,
 * cache-wait and pending timers and launches the first units. Each unit is loaded on the
 * TaskExecutor through a UnitLoadTask kept in pendingAdMap; its callbacks return through
 * AdEventListener to handleAdLoaded, handleAdShown or handleError, which remove the task and call
 * finishTask to update counters, re-check completion and pull the next batch from unitPool.
 * highestPrice, priorityCount, isFinished and stateHolder are shared by these threads, and most
 * mutators synchronize on the loader. finishWithCode reports the finished request and starts a
 * bidding request for more offers, while a request with nothing to show ends in onLoadFailed.
 */
package com.anythink.core.common;

import text.TextBuilders;

import com.anythink.core.common.constants.StringHasher;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.core.api.BaseAd;
import com.anythink.core.api.ErrorCode;
import com.anythink.core.bid.BiddingRequest;
import com.anythink.core.bid.notice.BidNotifier;
import com.anythink.core.common.constants.AdLoadListener;
import com.anythink.core.common.constants.Constants;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.loader.AdCacheManager;
import com.anythink.core.common.model.ActivityHolder;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.AdLoadConfig;
import com.anythink.core.common.model.AdRequestParams;
import com.anythink.core.common.model.AdSourceInfo;
import com.anythink.core.common.model.BidOffer;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.common.report.EventTracker;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.common.report2.NetworkLogger;
import com.anythink.core.common.report2.ReportUtils;
import com.anythink.core.common.report2.TrackingInfoBuilder;
import com.anythink.core.common.report2.thread.TaskExecutor;
import com.anythink.core.common.timer.HandlerScheduler;
import com.anythink.core.common.timer.Task2;
import com.anythink.core.common.waterfall.AdPool;
import com.anythink.core.common.waterfall.FailureInfo;
import com.anythink.core.common.waterfall.LoadRequest;
import com.anythink.core.common.waterfall.LoadState;
import com.anythink.core.common.waterfall.PendingEntry;
import com.anythink.core.common.waterfall.TaskParams;
import com.anythink.core.common.waterfall.UnitLoadTask;
import com.anythink.core.config.AdConfig2;
import com.anythink.core.placement.PlacementNotifier;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseAdLoader {

    /**
     * Created by startTimers only when unitPool.delayFor returns a delay of zero or more. It is
     * posted after the first units start, and runPendingCallback or maybeFinishLoad may run it
     * early once nothing is ready or pending.
     */
    public Task2 pendingTask;
    public AdPool unitPool;
    /**
     * A previously loaded ad kept outside the waterfall. findReadyUnit falls back to it, and
     * finishWithCode prefers it when it is the current best unit or is priced above highestPrice.
     */
    public AdCacheManager.LoadedAd biddingUnit;
    public WaterfallOffer topUnit;
    /**
     * The largest price seen by onBiddingPrice. recordAdResult compares each loaded unit with it
     * to set the tracking status.
     */
    public double maxBidPrice;
    /**
     * Replaced in updateTopPrice whenever AdPool.rankOf of a new offer beats this unit's score;
     * its score is sent as the price of every bidding request.
     */
    public WaterfallOffer bestUnit;
    public int sourceType;
    /**
     * Supplies the thresholds used throughout: getSourceId is the number of successful loads
     * needed before price decides completion, and getExpireTime and getWaitTime are the two timer
     * delays.
     */
    public AdLoadConfig placementConfig;
    public String requestId;
    public String placementId;
    public Map<String, Object> extras;
    public AdInfo2 trackingInfo;
    public ActivityHolder requestParams;
    public AdLoadListener adListener;
    /**
     * Set by updateLoadState once the ready condition holds. It gates persistUnits and makes every
     * later updateLoadState ask the pool for a refill.
     */
    public boolean flagReady;
    /**
     * Set before the type-7 bidding request is sent, so later calls of dispatchRemainingUnits
     * return early.
     */
    public boolean isSending;
    public String extraKey;
    public long startTime;
    /**
     * Incremented for each unit that needs a network request or a retry, and passed to the
     * tracking info and task parameters of later units.
     */
    public int failCount;
    /**
     * Successful loads whose type is not 2. Once this reaches placementConfig.getSourceId(), price
     * comparisons decide whether further units are loaded.
     */
    public int priorityCount;
    /**
     * Chooses level 1 rather than 2 when reportLoadCompleted notifies the dispatcher;
     * updateUnitPrice sets it.
     */
    public boolean isTopPriority;

    private final String simpleName;

    public String tagSuffix = "";
    /**
     * Taken from the request and set again by runWaterfall; several checks only let the loader
     * finish or refill while it is true.
     */
    public boolean isLoading = false;
    /**
     * Set true by finishWithCode and cleared by onLoadFailed. While it is true and the success
     * threshold is not met, loadUnitAsync gives new units rank 5.
     */
    public boolean isTimeoutFlag = false;
    public boolean isFinished = false;
    public boolean isRequested = false;
    /**
     * Set by showIfReady even when nothing is ready, so a later maybeFinishLoad finishes on any
     * recorded price without comparing prices.
     */
    public boolean isReady = false;
    /**
     * A second monitor, separate from the loader's own, held by runWaterfall and onLoadResult.
     */
    public Object lock = new Object();
    /**
     * Stays at -1 until a unit has a price; maybeFinishLoad uses a negative value to mean nothing
     * has loaded yet.
     */
    public double highestPrice = -1.0;
    /**
     * The -1 sentinel is replaced by the first score seen, then only by lower scores. Each new
     * task receives it as its threshold.
     */
    public double lowestPrice = -1.0;
    public Task2 timeoutTask = null;
    /**
     * Posted by startTimers for placementConfig.getWaitTime(). When it fires, finishAndCancel is
     * moved onto the executor thread instead of running on the scheduler thread; finishWithCode,
     * onLoadFailed and cancelTimeout cancel it.
     */
    public Task2 timerTask = new Task2() {
        @Override
        public final void run() {
            TaskExecutor.getInstance().post(new Runnable() {
                @Override
                public final void run() {
                    finishAndCancel();
                }
            });
        }
    };
    /**
     * Set by finishLoad. After that, onLoadFailed no longer calls notifyLoadError and
     * startLoadFlow no longer calls reportLoadCompleted.
     */
    public boolean isLoadFinished = false;
    /**
     * True while a type-8 bidding request from requestWaterfall is outstanding; only that
     * request's success callback clears it.
     */
    public boolean isRequestingMore = false;

    /**
     * Holds the caller's context weakly and is passed on to tasks, while context itself is the
     * SDK-wide context.
     */
    public WeakReference<Context> contextRef;
    public Context context;
    /**
     * Collects one message per failed network through putNetworkErrorMsg and is the error reported
     * when the whole request fails.
     */
    public AdError defaultError;
    /**
     * Maps a task key to its running UnitLoadTask. The result handlers remove the entry first and
     * return when it is already gone, so a second callback for the same key is ignored.
     */
    public Map<String, UnitLoadTask> pendingAdMap;
    /**
     * Offers set aside from onLoadResult's bid list. dispatchRemainingUnits later sends them as a
     * type-7 bidding request.
     */
    public List<WaterfallOffer> unitList;
    public LoadState stateHolder;

    public BaseAdLoader(Context context) {
        simpleName = getClass().getSimpleName();
        contextRef = new WeakReference<>(context);
        Context ctx = SdkCore.getInstance().getContext();
        this.context = ctx;
        // Starts with no network messages; recordError and handleError add to it as units fail.
        defaultError = ErrorCode.getErrorCode(StringHasher.lookup(""), "", "");
        pendingAdMap = new ConcurrentHashMap<>();
        unitList = Collections.synchronizedList(new ArrayList<WaterfallOffer>(3));
        stateHolder = new LoadState();
    }

    /**
     * Runs the pending task at once instead of waiting for its delay, but only when isTimerReady
     * shows no ready and no pending units. The task is cancelled first so the posted copy cannot
     * run a second time. Returns whether it ran.
     */
    private boolean runPendingCallback() {
        if (pendingTask != null && isTimerReady()) {
            HandlerScheduler.getInstance().cancel(pendingTask);
            pendingTask.run();
            pendingTask = null;
            return true;
        }
        return false;
    }

    /**
     * Ends the request as a failure: marks it finished, stops the cache-wait timer, reports
     * defaultError with a copy of the tracking info, tells listeners unless finishLoad already
     * ran, and then calls finishLoad.
     */
    private void onLoadFailed() {
        isFinished = true;
        isTimeoutFlag = false;
        if (timerTask != null) {
            HandlerScheduler.getInstance().cancel(timerTask);
        }
        ReportHelper.reportError(trackingInfo.copy(), defaultError);
        if (!isLoadFinished) {
            notifyLoadError(defaultError);
        }
        finishLoad();
    }

    /**
     * Tries a cached or bidding ad first, records its price and finishes with code 9. Otherwise it
     * asks for more offers, and the load only fails when that request cannot start because one is
     * already outstanding or the state is stopped.
     */
    private void showCachedOrFail() {
        AdItem adItem = findReadyUnit();
        if (adItem != null) {
            WaterfallOffer offer = null;
            if (adItem.getAdapter() != null) {
                offer = adItem.getAdapter().getUnitGroupInfo();
            }
            double score = AdUtils.getScore(offer);
            updateUnitPrice(offer, score, true);
            finishWithCode(9);
            return;
        }
        boolean requested = requestWaterfall();
        if (!requested) {
            onLoadFailed();
        }
    }

    /**
     * The result is unitPool.isExhausted(). maybeFinishLoad uses it to fall back to cache or fail,
     * and updateLoadState uses it to request a refill.
     */
    private synchronized boolean prepareUnits() {
        StringHasher.lookup("");
        StringHasher.lookup("");
        unitPool.readyCount();
        StringHasher.lookup("");
        unitPool.pendingCount();
        StringHasher.lookup("");
        unitPool.waitingCount();
        StringHasher.lookup("");
        unitPool.failedCount();
        return unitPool.isExhausted();
    }

    /**
     * The AdCachePool entry for this placement wins; biddingUnit is used only when the pool gives
     * null, and the method returns null when neither has an ad.
     */
    private AdItem findReadyUnit() {
        AdItem item = AdCachePool.getInstance().pollAd(context, placementId);
        if (item != null) {
            return item;
        }
        AdCacheManager.LoadedAd loadedAd = biddingUnit;
        return loadedAd != null ? loadedAd.buildResult() : item;
    }

    public static void triggerShowIfReady(BaseAdLoader loader) {
        loader.showIfReady();
    }

    public static void triggerShowNext(BaseAdLoader loader) {
        loader.showNextUnit();
    }

    public static String getLogTag(BaseAdLoader loader) {
        return loader.simpleName;
    }

    /**
     * Called from the type-8 bidding callback after new offers have been queued, so completion is
     * checked again.
     */
    public static void triggerFinishCheck(BaseAdLoader loader) {
        loader.maybeFinishLoad();
    }

    /**
     * Called from the type-7 bidding callback after below-threshold results are taken in as
     * waterfall offers.
     */
    public static void triggerUpdateState(BaseAdLoader loader) {
        loader.updateLoadState();
    }

    private synchronized void showIfReady() {
        StringHasher.lookup("");
        AdItem ready = findReadyUnit();
        // Set before the early return, so it holds even when the request is already finished or
        // nothing is ready.
        isReady = true;
        if (isFinished || ready == null) {
            StringHasher.lookup("");
            return;
        }
        StringHasher.lookup("");
        WaterfallOffer offer = ready.getAdapter() != null
                ? ready.getAdapter().getUnitGroupInfo() : null;
        double price = AdUtils.getScore(offer);
        // true marks the price as coming from a cached or already-loaded ad; see updateUnitPrice
        // for how this affects isTopPriority.
        updateUnitPrice(offer, price, true);
        finishWithCode(9);
    }

    private synchronized void persistUnits() {
        if (!flagReady) return;
        unitPool.recordInfo(trackingInfo);
    }

    /**
     * The loader becomes ready when it is loading, has at least getSourceId() successful loads and
     * the pool's maxPrice(false) is at least the best price still outstanding, or when the state
     * is stopped or done. For example, with a threshold of 2, priorityCount 2, maxScore 3.0 and
     * topPrice 2.5, the condition holds and flagReady is set. An empty pool also clears the
     * placement cache and refills. Pending bid wins are then dispatched, and a refill is requested
     * when flagReady is set or the pool is exhausted.
     */
    private synchronized void updateLoadState() {
        double maxScore = unitPool.maxPrice(false);
        double topPrice = getHighestPrice();
        StringHasher.lookup("");
        unitPool.totalCount();
        StringHasher.lookup("");
        StringHasher.lookup("");
        int priority = priorityCount;
        placementConfig.getSourceId();
        StringHasher.lookup("");
        StringHasher.lookup("");
        stateHolder.isStopped();
        StringHasher.lookup("");
        stateHolder.isDone();
        boolean cond1 = (isLoading && priorityCount >= placementConfig.getSourceId() && maxScore >= topPrice)
                || stateHolder.isStopped()
                || stateHolder.isDone();
        if (cond1) {
            flagReady = true;
            persistUnits();
            if (unitPool.totalCount() == 0) {
                AdPool.clearCache(context, placementId);
                requestRefill();
            }
        }
        dispatchPending();
        boolean useFallback = flagReady || prepareUnits();
        if (useFallback) {
            requestRefill();
        }
    }

    /**
     * Gives biddingUnit the current requestId and a tracking copy filled with its own placement,
     * so later reports on it belong to this request.
     */
    private void reportOfferSnapshot() {
        if (biddingUnit != null) {
            AdInfo2 copy = trackingInfo.copy();
            TrackingInfoBuilder.fillUnitGroupInfo(copy, biddingUnit.getPlacement(), 0, true);
            biddingUnit.setRequest(requestId, copy);
        }
    }

    /**
     * An expire time of zero or less means no timeout task is created.
     */
    private void scheduleTimeout() {
        if (placementConfig.getExpireTime() > 0L) {
            timeoutTask = new TimeoutTask(this);
            StringHasher.lookup("");
            HandlerScheduler.getInstance().postDelayed(timeoutTask, placementConfig.getExpireTime(), false);
            return;
        }
        StringHasher.lookup("");
    }

    // Loads the next unit that waited for earlier requests to finish.
    private synchronized void showNextUnit() {
        // Moves one waiting offer into the active pool and loads it with type 2. Clearing
        // pendingTask stops maybeFinishLoad and runPendingCallback from running it early. Type-2
        // results are not counted in priorityCount and are priced at 0 in recordAdResult.
        if (!isFinished && unitPool.waitingCount() > 0) {
            pendingTask = null;
            WaterfallOffer next = unitPool.pollWaiting();
            StringHasher.lookup("");
            next.toString();
            unitPool.addOffer(next);
            StringHasher.lookup("");
            unitPool.waitingCount();
            StringHasher.lookup("");
            unitPool.sourceCount();
            loadUnitAsync(next, 2);
        }
    }

    /**
     * Does nothing while a win is already being shown, while the state is inactive or once it is
     * done. When the pool's next offer carries a bid, markShown is called before the win notice,
     * so later calls stop at the first check.
     */
    private synchronized void dispatchPending() {
        if (stateHolder.isShowing() || !stateHolder.isActive()) {
            StringHasher.lookup("");
            stateHolder.isShowing();
            StringHasher.lookup("");
            stateHolder.isActive();
            return;
        }
        if (stateHolder.isDone()) return;
        WaterfallOffer offer = unitPool.nextOffer(isLoading);
        if (offer != null) {
            BidOffer bid = offer.getOffer();
            if (bid != null) {
                stateHolder.markShown();
                StringHasher.lookup("");
                offer.toString();
                BidNotifier.notifyBidWin(bid, offer);
            }
        }
    }

    /**
     * Only an active, not-done state refills, and the pool receives a copy of the tracking info
     * rather than the loader's own object.
     */
    private synchronized void requestRefill() {
        if (!stateHolder.isActive()) {
            StringHasher.lookup("");
            stateHolder.isActive();
            return;
        }
        if (stateHolder.isDone()) return;
        AdInfo2 copy = trackingInfo.copy();
        unitPool.startRefill(copy);
    }

    /**
     * With a recorded price, the request finishes with code -1 when it is loading or requested and
     * highestPrice is at least the best outstanding price, or when isReady is set; leftover bid
     * offers are then sent. For example, 1.8 against 1.5 finishes, while 1.8 against 2.0 waits.
     * With no price yet and loading, the pending task is run early if possible; otherwise an
     * exhausted pool leads to showCachedOrFail.
     */
    private synchronized void maybeFinishLoad() {
        double topPrice = getHighestPrice();
        double price = this.highestPrice;
        if (price >= 0.0) {
            if ((isLoading || isRequested) && price >= topPrice || isReady) {
                if (!isFinished) {
                    finishWithCode(-1);
                }
                dispatchRemainingUnits();
                return;
            }
        } else if (isLoading) {
            boolean ran;
            if (pendingTask != null && isTimerReady()) {
                HandlerScheduler.getInstance().cancel(pendingTask);
                pendingTask.run();
                pendingTask = null;
                ran = true;
            } else {
                ran = false;
            }
            if (ran) {
                return;
            }
            if (prepareUnits() && !isFinished) {
                showCachedOrFail();
            }
        }
    }

    /**
     * The best score among the pool's top two offers. Only when the retry count is 2 does it also
     * include the best running task, read under pendingAdMap's lock so the map does not change
     * during the pick.
     */
    private double getHighestPrice() {
        WaterfallOffer recent = null;
        if (placementConfig.getRetryCount() == 2) {
            synchronized (pendingAdMap) {
                recent = AdPool.pickBest(pendingAdMap);
            }
        }
        WaterfallOffer top = unitPool.topOffer();
        WaterfallOffer second = unitPool.secondOffer();
        double a = AdUtils.getScore(top);
        double b = AdUtils.getScore(second);
        double c = AdUtils.getScore(recent);
        return Math.max(Math.max(a, b), c);
    }

    /**
     * Called after any unit loads or shows: clears the pool and drops the pending task so it
     * neither runs nor starts more units.
     */
    private synchronized void cancelCallback() {
        unitPool.clearAll();
        if (pendingTask != null) {
            HandlerScheduler.getInstance().cancel(pendingTask);
            pendingTask = null;
        }
    }

    /**
     * Requests more offers after a finish, then reports success unless finishLoad has already run.
     */
    private void startLoadFlow() {
        requestWaterfall();
        if (!isLoadFinished) {
            reportLoadCompleted();
        }
    }

    /**
     * Returns false without sending anything when a request is already pending or the state is
     * stopped. On success each returned offer is saved, given retry level 8, added to the pool and
     * loaded as type 3; failed offers are added to defaultError; completion is checked again.
     */
    private synchronized boolean requestWaterfall() {
        if (unitPool.hasPendingRequest()) {
            return false;
        }
        if (stateHolder.isStopped()) {
            return false;
        }
        stateHolder.markLoading();
        isRequestingMore = true;
        requestBidding(8, unitPool.pendingOffers(), new OfferRequest.Listener() {
            @Override
            public final void onSuccess(String reqId, List<WaterfallOffer> success, List<WaterfallOffer> failures, boolean flag) {
                for (WaterfallOffer o : success) {
                    cacheUnitStatic(BaseAdLoader.this, o);
                    o.setRetryTimes(8);
                    BaseAdLoader.this.unitPool.addOffer(o);
                    showUnitWithType(BaseAdLoader.this, o, 3);
                }
                if (failures != null) {
                    for (WaterfallOffer o : failures) {
                        recordErrorStatic(BaseAdLoader.this, o);
                    }
                }
                BaseAdLoader loader = BaseAdLoader.this;
                loader.isRequestingMore = false;
                triggerFinishCheck(loader);
            }

            @Override
            public final void onFailure(String reason) { }
        });
        return true;
    }

    /**
     * Sends the set-aside bid offers once, and only while loading, not stopped and with a
     * non-empty unitList.
     */
    private synchronized void dispatchRemainingUnits() {
        if (!isLoading) return;
        if (stateHolder.isStopped()) return;
        if (unitList == null || unitList.size() == 0) return;
        if (isSending) return;
        isSending = true;
        requestBidding(7, unitList, new OfferRequest.Listener() {
            @Override
            public final void onSuccess(String reqId, List<WaterfallOffer> success, List<WaterfallOffer> failures, boolean flag) {
                // Offers arriving after a stop are removed from the pool and reported instead of
                // being loaded.
                if (stateHolder.isStopped()) {
                    String label = getLogTag(BaseAdLoader.this);
                    for (WaterfallOffer o : success) {
                        unitPool.removeFromPool(o);
                        AdPool.reportUnit(o, trackingInfo);
                    }
                    return;
                }
                // Below the success threshold, the results are treated as ordinary waterfall
                // offers.
                if (priorityCount < placementConfig.getSourceId()) {
                    String label = getLogTag(BaseAdLoader.this);
                    onLoadResult(success, null, null);
                    triggerUpdateState(BaseAdLoader.this);
                } else {
                    String label = getLogTag(BaseAdLoader.this);
                    // Past the threshold, only offers priced above the pool's maxPrice(false) are
                    // loaded, as type 5 with retry level 7; the others are only reported. With a
                    // ceiling of 2.0, an offer at 2.5 is loaded and one at 1.5 is reported.
                    double ceiling = unitPool.maxPrice(false);
                    int len = success.size();
                    List<WaterfallOffer> pickups = new ArrayList<>(len);
                    List<WaterfallOffer> skips = new ArrayList<>(len);
                    int i = 0;
                    while (i < len) {
                        WaterfallOffer o = success.get(i);
                        unitPool.removeFromPool(o);
                        double sc = AdUtils.getScore(o);
                        if (sc > ceiling) {
                            pickups.add(o);
                        } else {
                            skips.add(o);
                        }
                        i++;
                    }
                    for (WaterfallOffer o : pickups) {
                        cacheUnitStatic(BaseAdLoader.this, o);
                        o.setRetryTimes(7);
                        unitPool.addOffer(o);
                        showUnitWithType(BaseAdLoader.this, o, 5);
                    }
                    for (WaterfallOffer o : skips) {
                        AdPool.reportUnit(o, trackingInfo);
                    }
                }
            }

            @Override
            public final void onFailure(String reason) { }
        });
    }

    /**
     * The ready callback is looked up by placement and by the refresh count as a string. A report
     * is sent only when no callback is registered.
     */
    public final void finishLoad() {
        isLoadFinished = true;
        ReadyCallback callback = CacheManager.getInstance().getReadyCallback(placementId, "" + placementConfig.getConfig().getRefreshCount());
        if (callback != null) {
            callback.notifyReady(requestId);
            return;
        }
        String source = StringHasher.lookup("");
        StringBuilder spaces = new StringBuilder(StringHasher.lookup(""));
        TextBuilders.appendPair(spaces, placementId, "");
        String msg = spaces.append(placementConfig.getConfig().getRefreshCount()).toString();
        String token = SdkCore.getInstance().getSessionToken();
        ReportHelper.reportWithDefault(source, msg, token);
    }

    /**
     * Stops only the cache-wait timer; the expire timeout is cancelled separately, in
     * finishWithCode.
     */
    public void cancelTimeout() {
        if (timerTask != null) {
            HandlerScheduler.getInstance().cancel(timerTask);
        }
    }

    /**
     * Logs, marks the placement loaded in LoadStatusTracker and notifies the dispatcher at most
     * once by clearing it afterwards, with level 1 when isTopPriority is set and 2 otherwise.
     * Finally it publishes the current best unit.
     */
    public void reportLoadCompleted() {
        String loc = StringHasher.lookup("");
        StringBuilder trace = new StringBuilder(StringHasher.lookup(""));
        TextBuilders.appendPair(trace, placementId, "");
        String traceId = trace.append(requestParams.requestKey).append(StringHasher.lookup("")).toString();
        NetworkLogger.logDebug(loc, traceId);
        LoadStatusTracker statusTracker = LoadStatusTracker.forContext(context);
        String pid = placementId;
        String rid = requestId;
        statusTracker.notifyLoaded(pid, rid, true);
        ActivityHolder holder = requestParams;
        if (holder != null) {
            AdLoadDispatcher dispatcher = holder.dispatcher;
            if (dispatcher != null) {
                dispatcher.onLoadSuccess(!isTopPriority ? 2 : 1, holder, placementConfig);
                requestParams.dispatcher = null;
            }
        }
        PlacementNotifier.getInstance().notifyPlacement(placementId, requestId, unitPool.currentSource().getBestUnit());
    }

    /**
     * Holds the entry list's lock for the whole pass. An entry, whether the head or a later one,
     * is skipped only when the request is finished, the success threshold is met and its score
     * does not beat highestPrice. For example, after finishing with highestPrice 2.0 and the
     * threshold met, an entry at 1.5 is dropped and one at 2.5 is kept.
     */
    public final void drainUnitQueue() {
        List<PendingEntry> queue = unitPool.entries();
        synchronized (queue) {
            if (queue.size() > 0) {
                // The head entry is always loaded with type 4, whatever type it was queued with.
                WaterfallOffer top = queue.remove(0).getUnit();
                boolean cond = !isFinished || priorityCount < placementConfig.getSourceId() || AdUtils.getScore(top) > highestPrice;
                if (cond) {
                    unitPool.addOffer(top);
                    loadUnitAsync(top, 4);
                }
            }
            int size = queue.size();
            if (size > 0) {
                for (PendingEntry entry : queue) {
                    WaterfallOffer offer = entry.getUnit();
                    boolean suppressed = isFinished && priorityCount >= placementConfig.getSourceId()
                            && !(AdUtils.getScore(offer) > highestPrice);
                    if (suppressed) continue;
                    int t = entry.getType();
                    // Types 1 and 2 are only marked and start when their type's running count
                    // reaches zero; type 3 loads at once; other types are discarded by the clear
                    // below.
                    switch (t) {
                        case 1:
                            recordUnitShow(offer, 1);
                            checkCountAndShow(t);
                            break;
                        case 2:
                            recordUnitShow(offer, 2);
                            checkCountAndShow(t);
                            break;
                        case 3:
                            unitPool.addOffer(offer);
                            loadUnitAsync(offer, 3);
                            break;
                        default:
                            break;
                    }
                }
            }
            queue.clear();
        }
        updateLoadState();
    }

    public static void handleUnitReady(BaseAdLoader loader, WaterfallOffer offer) {
        loader.recordUnit(offer);
    }

    public static void handleUnitFailed(BaseAdLoader loader, WaterfallOffer offer) {
        loader.updateTopPrice(offer);
    }

    public static void cacheUnitStatic(BaseAdLoader loader, WaterfallOffer offer) {
        loader.cacheUnit(offer);
    }

    public static void recordErrorStatic(BaseAdLoader loader, WaterfallOffer offer) {
        loader.recordError(offer);
    }

    /**
     * Holds lock while both completion and state are checked, so onLoadResult cannot change the
     * offers between them.
     */
    public final void runWaterfall() {
        synchronized (lock) {
            isLoading = true;
            isRequested = true;
            maybeFinishLoad();
            updateLoadState();
        }
    }

    public static void showUnitWithType(BaseAdLoader loader, WaterfallOffer offer, int type) {
        loader.loadUnitAsync(offer, type);
    }

    /**
     * The unit's extra token goes into the error, which is stored under placement key, format and
     * network name so the final failure report lists each failed offer.
     */
    private void recordError(WaterfallOffer unit) {
        AdError error = ErrorCode.getErrorCode(StringHasher.lookup(""), "", unit.getExtraToken());
        defaultError.putNetworkErrorMsg(unit.getPlacementKey(), unit.getFormat(), unit.getNetworkName(), error);
    }

    /**
     * The offer stays in the pool only while AdPool.saveResult runs.
     */
    private void cacheUnit(WaterfallOffer offer) {
        unitPool.addToPool(offer);
        AdPool.saveResult(context, placementId, requestId, null, offer);
        unitPool.removeFromPool(offer);
    }

    /**
     * Type 2 waits on the pool's source count and all other types on its priority count. Only when
     * that count is zero is the next batch of this type polled and started.
     */
    private synchronized void checkCountAndShow(int type) {
        int count;
        if (type != 2) {
            count = unitPool.priorityCount();
        } else {
            count = unitPool.sourceCount();
        }
        if (count == 0) {
            StringHasher.lookup("");
            StringHasher.lookup("");
            cacheAndShowList(unitPool.pollFor(type), type);
        }
    }

    public static void cancelAdByKey(BaseAdLoader loader, String key) {
        loader.cancelByKey(key);
    }

    public static void handleAdShownStatic(BaseAdLoader loader, String key, ATBaseAdAdapter adapter, BaseAd result, WaterfallOffer offer) {
        loader.handleAdShown(key, adapter, result, offer);
    }

    /**
     * pendingTask is created before the first units start but posted after them, so its delay
     * counts from that point. The expire timeout is posted only for a positive expire time; the
     * cache-wait timer is always posted; a type-8 bidding request is sent when offers exist and
     * the loader is loading. initialize must have run first.
     */
    public final void startTimers() {
        long waitTime = unitPool.delayFor(isLoading, placementConfig.getConfig().getMinInterval());
        if (waitTime > -1) {
            pendingTask = new PendingTask(this);
        }
        startTime = SystemClock.elapsedRealtime();
        StringHasher.lookup("");
        if (placementConfig.getExpireTime() > 0) {
            timeoutTask = new TimeoutTask(this);
            StringHasher.lookup("");
            HandlerScheduler.getInstance().postDelayed(timeoutTask, placementConfig.getExpireTime(), false);
        } else {
            StringHasher.lookup("");
        }
        long cacheWindow = placementConfig.getWaitTime();
        HandlerScheduler.getInstance().postDelayed(timerTask, cacheWindow, false);
        if (unitPool.hasOffers() && isLoading) {
            requestWaterfall();
        }
        List<WaterfallOffer> all = unitPool.takeAll();
        cacheAndShowList(all, 1);
        if (pendingTask != null) {
            HandlerScheduler.getInstance().postDelayed(pendingTask, waitTime, false);
        }
        reportOfferSnapshot();
    }

    public static void cacheAndShowListStatic(BaseAdLoader loader, List<WaterfallOffer> list, int type) {
        loader.cacheAndShowList(list, type);
    }

    private void notifyShowStart(AdInfo2 info) {
        AdLoadListener listener = adListener;
        if (listener != null) {
            listener.onStart(info);
        }
    }

    /**
     * Cancels every running task using a copy of pendingAdMap taken under its lock, so callbacks
     * that remove entries do not disturb the loop. The request is marked finished before
     * showCachedOrFail, which then either finishes with a ready ad or fails the load.
     */
    public final synchronized void finishAndCancel() {
        stateHolder.reset();
        Map<String, UnitLoadTask> tasks;
        synchronized (pendingAdMap) {
            tasks = new ConcurrentHashMap<>(pendingAdMap);
        }
        for (Map.Entry<String, UnitLoadTask> e : tasks.entrySet()) {
            UnitLoadTask t = e.getValue();
            if (t != null) {
                t.cancel();
            }
        }
        if (!isFinished) {
            isFinished = true;
            showCachedOrFail();
        }
        updateLoadState();
    }

    /**
     * Also true while loading when the pool has no ready units and no units at all.
     */
    public final boolean isFinished() {
        if (isFinished) return true;
        return isLoading
                && unitPool.readyCount() == 0
                && unitPool.totalCount() == 0;
    }

    public final void markSecondaryReady() {
        isRequested = true;
        maybeFinishLoad();
    }

    /**
     * The candidate's AdPool.rankOf is compared with the AdUtils score of the current best unit; a
     * null offer is ignored.
     */
    private void updateTopPrice(WaterfallOffer offer) {
        if (offer == null) return;
        double newRank = AdPool.rankOf(offer);
        double current = AdUtils.getScore(bestUnit);
        if (newRank > current) {
            bestUnit = offer;
        }
    }

    private void setExtras(Map<String, Object> extras) { this.extras = extras; }

    private void setTrackingInfo(AdInfo2 info) { trackingInfo = info; }

    public final void setCallback(AdLoadListener listener) { adListener = listener; }

    public final void setRequestParams(ActivityHolder holder) { requestParams = holder; }

    /**
     * Ignores the call once the state is done or stopped, or when the list is null or empty.
     * Otherwise every offer is added to the pool and then started with the given type.
     */
    private synchronized void cacheAndShowList(List<WaterfallOffer> list, int type) {
        if (stateHolder.isDone() || stateHolder.isStopped() || list == null || list.size() == 0) return;
        unitPool.addAll(list);
        String source = StringHasher.lookup("");
        int pending = unitPool.pendingCount();
        for (WaterfallOffer o : list) {
            loadUnitAsync(o, type);
        }
    }

    /**
     * The task is registered and its type counted before being posted, so completion checks
     * already see it as running. On the executor: a known matching ad source finishes the unit
     * without a network request (reported with code 7, counts decremented, next batch started);
     * otherwise failCount rises, and AdPool.shouldRetry turns the unit into a code-6 failure; the
     * rest are given a rank and their task set up.
     */
    private void loadUnitAsync(WaterfallOffer unit, int type) {
        UnitLoadTask task = new UnitLoadTask(unit, type);
        String key = task.getKey();
        pendingAdMap.put(key, task);
        unitPool.updateCount(1, type);
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public final void run() {
                synchronized (BaseAdLoader.this) {
                    // Once the state is done, the task is dropped before any work or reporting.
                    if (stateHolder.isDone()) {
                        pendingAdMap.remove(key);
                        return;
                    }
                    if (ReportUtils.isEligible(unit)) {
                        String existing = CacheManager.getInstance().getCachedValue(placementId, unit.getFormat());
                        if (TextUtils.isEmpty(existing)) {
                            CacheManager.getInstance().putCachedValue(placementId, unit.getFormat(), unit.getAdSourceName());
                        }
                    }
                }
                boolean bidding = isBidType(type);
                AdInfo2 info = trackingInfo.copy();
                // Types 3 and 5 (see isBidType) use the offer's format as the placement; other
                // types use extraKey.
                String placement = bidding ? ("" + unit.getFormat()) : extraKey;
                info.setPlacement(placement);
                TrackingInfoBuilder.fillUnitGroupInfo(info, unit, failCount, true);
                info.setElapsed(SystemClock.elapsedRealtime() - startTime);
                AdSourceInfo source = CacheManager.getInstance().findAdSource(placementId);
                boolean valid = source != null && source.matches(unit);
                if (valid) {
                    NetworkLogger.logRequest(placementId, info, StringHasher.lookup(""), unit, -1, -1);
                    AdError err = ErrorCode.getErrorCode(StringHasher.lookup(""), "", StringHasher.lookup(""));
                    ReportHelper.reportWithCode(info, 7, err);
                    CacheManager.getInstance().putReadyValue(placementId, source.getSourceKey(), requestId);
                    unitPool.addWithType(unit, type);
                    handleUnitReady(BaseAdLoader.this, unit);
                    unitPool.resetForType(type);
                    pendingAdMap.remove(key);
                    unitPool.updateCount(-1, type);
                    BaseAdLoader loader = BaseAdLoader.this;
                    cacheAndShowListStatic(loader, loader.unitPool.pollFor(type), type);
                    return;
                }
                String label = getLogTag(BaseAdLoader.this);
                String prefix = StringHasher.lookup("");
                String suffix = unit.toString();
                boolean shouldRetry = AdPool.shouldRetry(placementId, unit, info);
                failCount++;
                if (shouldRetry) {
                    FailureInfo fi = new FailureInfo();
                    fi.code = 6;
                    fi.error = ErrorCode.getErrorCode(StringHasher.lookup(""), "", StringHasher.lookup(""));
                    // A zero duration means handleError reports this failure but does not call the
                    // listener's onError.
                    fi.duration = 0L;
                    fi.info = info;
                    fi.unit = unit;
                    handleError(key, fi);
                    return;
                }
                if (unit.isEnabled()) {
                    handleUnitFailed(BaseAdLoader.this, unit);
                }
                // Retry levels 8 and 7 are set by the two bidding callbacks; without one, rank 5
                // marks a unit started after finishWithCode while the success threshold is still
                // unmet.
                int retryLevel = unit.getRetryTimes();
                if (retryLevel > 0) {
                    info.rank = retryLevel;
                } else if (isTimeoutFlag && priorityCount < placementConfig.getSourceId()) {
                    info.rank = 5;
                }
                prepareRequestStatic(BaseAdLoader.this, task, info);
            }
        });
    }

    private synchronized void recordUnitShow(WaterfallOffer offer, int type) {
        unitPool.markUnit(offer, type);
    }

    private void notifyTrackingEnd(AdInfo2 info) {
        AdLoadListener listener = adListener;
        if (listener != null) {
            listener.onEnd(info);
        }
    }

    /**
     * Every unit leaving pendingAdMap goes through here, whether it loaded, showed or failed.
     */
    private synchronized void recordUnit(WaterfallOffer offer) {
        unitPool.markFailed(offer);
    }

    // Counts successful loads that are not of type 2.
    private void countWaterfall(UnitLoadTask task) {
        // isSuccess returns a Boolean that can be null, so it is checked before unboxing.
        if (task.isSuccess() != null && task.isSuccess()) {
            if (task.getType() == 2) {
                return;
            }
            if (task.isSuccess()) {
                priorityCount++;
            }
        }
    }

    /**
     * Under lock, failed offers go into defaultError and the bid list into unitList. When the head
     * offer is preferred or stale, it is reported with its score, kept as topUnit if its format is
     * custom, saved and loaded at once as type 3. Every remaining offer is saved and only marked
     * as type 1 in the pool, not loaded here.
     */
    public final void onLoadResult(List<WaterfallOffer> success,
                                   List<WaterfallOffer> failures,
                                   List<WaterfallOffer> bidList) {
        synchronized (lock) {
            if (failures != null) {
                for (WaterfallOffer f : failures) {
                    recordError(f);
                }
            }
            if (bidList != null) unitList.addAll(bidList);
            boolean isEmpty = success == null || success.size() == 0;
            if (!isEmpty) {
                stateHolder.markLoading();
                WaterfallOffer top = success.get(0);
                boolean preferred = AdPool.isPreferred(top, stateHolder);
                boolean stale = unitPool.isStale(top);
                if (preferred || stale) {
                    String msg = StringHasher.lookup("");
                    String ctx = StringHasher.lookup("");
                    String result;
                    // The result label has three cases: not yet finished, finished without the
                    // timeout flag, or finished with it.
                    if (!isFinished) {
                        result = StringHasher.lookup("");
                    } else if (!isTimeoutFlag) {
                        result = StringHasher.lookup("");
                    } else {
                        result = StringHasher.lookup("");
                    }
                    String reason = StringHasher.lookup("");
                    if (preferred) {
                        reason = StringHasher.lookup("");
                    } else if (stale) {
                        reason = StringHasher.lookup("");
                    }
                    ReportHelper.reportMetric(trackingInfo, top.getFormat(), top.getPlacementKey(),
                            AdUtils.getScore(top), result, reason);
                    if (top.isCustomFormat()) {
                        topUnit = top;
                    }
                    cacheUnit(top);
                    success.remove(0);
                    unitPool.addOffer(top);
                    loadUnitAsync(top, 3);
                }
                for (WaterfallOffer o : success) {
                    cacheUnit(o);
                    recordUnitShow(o, 1);
                }
            }
        }
    }

    private void scheduleTimeoutTask(long delay) {
        HandlerScheduler.getInstance().postDelayed(timerTask, delay, false);
    }

    /**
     * Must run before any other method, since unitPool and placementConfig are created or assigned
     * only here.
     */
    public final void initialize(LoadRequest request) {
        unitPool = new AdPool(request);
        isLoading = request.loading;
        requestId = request.requestId;
        placementId = request.placementId;
        placementConfig = request.config;
        sourceType = request.sourceType;
        extraKey = AdPool.keyOf(request.extraData);
    }

    private void scheduleCallback(long delay) {
        if (pendingTask != null) {
            HandlerScheduler.getInstance().postDelayed(pendingTask, delay, false);
        }
    }

    /**
     * Builds the task parameters from the loader's current state, attaches a fresh AdEventListener
     * and starts the task. lowestPrice is passed as its price threshold.
     */
    private void prepareRequest(UnitLoadTask task, AdInfo2 info) {
        TaskParams params = new TaskParams();
        params.context = context;
        params.contextRef = contextRef;
        params.requestId = requestId;
        params.placementId = placementId;
        params.config = placementConfig.getConfig();
        params.extras = extras;
        params.failCount = failCount;
        params.info = info;
        task.setParams(params);
        AdEventListener listener = new AdEventListener(this);
        task.setListener(listener);
        task.setThreshold(lowestPrice);
        task.start();
    }

    private void notifyError(AdInfo2 info, AdError error) {
        AdLoadListener listener = adListener;
        if (listener != null) {
            listener.onError(info, error);
        }
    }

    /**
     * Returns early for a key that was already handled. The price is recorded as coming from
     * cache, the pool is cleared, the listener's onStart receives the adapter's tracking info, and
     * finishTask completes the bookkeeping.
     */
    private synchronized void handleAdShown(String key, ATBaseAdAdapter adapter, BaseAd result, WaterfallOffer offer) {
        UnitLoadTask task = pendingAdMap.remove(key);
        if (task == null) return;
        recordAdResult(task, adapter, offer, adapter.getTrackingInfo(), true, result);
        String tag = StringHasher.lookup("");
        offer.toString();
        recordUnit(offer);
        cancelCallback();
        notifyShowStart(adapter.getTrackingInfo());
        String pk = offer.getPlacementKey();
        finishTask(task);
    }

    /**
     * A live load records its price with the cache flag false, which can set isTopPriority. Basic
     * info is reported only when the offer has a next show time and the ad time is positive. The
     * ads are put into AdCachePool together with the offer's load end time.
     */
    public final synchronized void handleAdLoaded(String key, ATBaseAdAdapter adapter, List<? extends BaseAd> results) {
        String name = adapter != null ? adapter.getTrackingInfo().getNetworkName() : "";
        UnitLoadTask task = pendingAdMap.remove(key);
        if (task == null) return;
        AdInfo2 info = adapter.getTrackingInfo();
        WaterfallOffer offer = adapter.getUnitGroupInfo();
        String tag = StringHasher.lookup("");
        offer.toString();
        recordUnit(offer);
        cancelCallback();
        recordAdResult(task, adapter, offer, info, false);
        if (offer.getNextShowTime() != -1) {
            if (info.getAdTime() > 0) {
                ReportHelper.reportBasicInfo(info);
            }
        }
        notifyShowStart(adapter.getTrackingInfo());
        EventTracker eventTracker = EventTracker.forContext(context);
        eventTracker.track(2, info);
        long loadEnd = offer.getLoadEndTime();
        AdCachePool.getInstance().cacheAds(placementId, adapter, results, loadEnd);
        String tag2 = Constants.MutableStrings.textB;
        String t_l = Constants.MutableStrings.textL;
        NetworkLogger.logPlacement(info, tag2, t_l, "");
        finishTask(task);
    }

    /**
     * Type-2 units are priced at 0. status is 2 when the unit beats a positive maxBidPrice, 1 when
     * it does not, and 0 when no bid price was seen: with maxBidPrice 1.2, a price of 1.5 gives 2
     * and 1.0 gives 1.
     */
    private void recordAdResult(UnitLoadTask task, ATBaseAdAdapter adapter, WaterfallOffer offer,
                                AdInfo2 info, boolean fromCache, BaseAd... extra) {
        String netPid = adapter.getInternalNetworkPlacementId();
        info.setNetworkPlacementId(netPid);
        double price = task.getType() != 2 ? AdUtils.getScore(offer) : 0;
        updateUnitPrice(offer, price, fromCache);
        BidNotifier.bindNetworkInfo(adapter, offer, info, extra);
        unitPool.markShown(offer);
        if (maxBidPrice > 0) {
            info.status = maxBidPrice < price ? 2 : 1;
        } else {
            info.status = 0;
        }
        AdPool.saveResult(context, placementId, requestId, offer, null);
    }

    /**
     * The type count is decremented only for counted tasks; then successes are counted and
     * completion is checked. biddingUnit is cleared when another unit is best and highestPrice has
     * reached its price. For counted tasks, more offers are requested when the pool is empty and
     * the request is active, and the next batch of the same type is started.
     */
    private void finishTask(UnitLoadTask task) {
        boolean counted = task.isCounted();
        if (counted) {
            unitPool.updateCount(-1, task.getType());
        }
        countWaterfall(task);
        maybeFinishLoad();
        if (biddingUnit != null && unitPool.currentSource().getBestUnit() != biddingUnit.getPlacement()
                && highestPrice >= biddingUnit.getPrice()) {
            StringHasher.lookup("");
            StringHasher.lookup("");
            biddingUnit.getPrice();
            biddingUnit.clear();
        }
        if (!counted) return;
        if (unitPool.totalCount() == 0 && unitPool.readyCount() == 0 && (isRequested || isLoading)) {
            requestWaterfall();
        }
        String label = StringHasher.lookup("");
        int type = task.getType();
        unitPool.resetForType(task.getType());
        cacheAndShowList(unitPool.pollFor(task.getType()), task.getType());
        updateLoadState();
    }

    /**
     * Codes 5, 9, 10 and 11 are written into the finish event; -1 is not. A bidding unit that is
     * the best unit or priced above highestPrice takes over as code 11: with its price at 3.0 and
     * highestPrice at 2.5, it is refreshed and recorded first. The method then marks the request
     * finished, cancels both timers, records event 12 with the elapsed time, clears the placement
     * cache and starts the post-finish flow.
     */
    public final void finishWithCode(int code) {
        if (timeoutTask != null) {
            String tag = StringHasher.lookup("");
            HandlerScheduler.getInstance().cancel(timeoutTask);
            timeoutTask = null;
        }
        AdCacheManager.LoadedAd loadedAd = biddingUnit;
        if (loadedAd != null && (loadedAd.getPlacement() == unitPool.currentSource().getBestUnit()
                || biddingUnit.getPrice() > highestPrice)) {
            biddingUnit.refresh();
            String tag = StringHasher.lookup("");
            updateUnitPrice(biddingUnit.getPlacement(), biddingUnit.getPrice(), true);
            code = 11;
        }
        boolean willFinish = false;
        switch (code) {
            case 5:
            case 9:
            case 10:
            case 11:
                willFinish = true;
                break;
        }
        isFinished = true;
        isTimeoutFlag = true;
        if (timerTask != null) {
            HandlerScheduler.getInstance().cancel(timerTask);
        }
        long elapsed = SystemClock.elapsedRealtime() - startTime;
        AdInfo2 info = trackingInfo.copy();
        info.setFinished(true);
        info.setDuration(elapsed);
        if (willFinish) info.setErrorCode(code);
        EventTracker.forContext(context).track(12, info);
        AdPool.clearCache(context, placementId);
        startLoadFlow();
    }

    /**
     * loaded is true when a topUnit exists or unitList has items. status carries the request type
     * (7 or 8), and the wrapper forwards results only when a listener was given.
     */
    private void requestBidding(int type, List<WaterfallOffer> offers, OfferRequest.Listener listener) {
        boolean hasBid = topUnit != null || ReportUtils.hasItems(unitList);
        AdRequestParams params = new AdRequestParams();
        params.context = this.context;
        params.offerSet = this.requestParams;
        params.requestId = requestId;
        params.placementId = placementId;
        params.format = placementConfig.getConfig().getRefreshCount();
        params.timeout = placementConfig.getCacheTime();
        params.startTime = placementConfig.getStartTime();
        ConfigValues.getInstance();
        params.adSourceId = ConfigValues.resolveField(placementConfig.getConfig(), hasBid);
        ConfigValues.getInstance();
        params.unitInfo = ConfigValues.getOfferName(placementConfig.getConfig());
        ConfigValues.getInstance();
        params.extraInfo = ConfigValues.getDescriptor(placementConfig.getConfig());
        params.offers = offers;
        params.strategy = placementConfig;
        params.callback = trackingInfo;
        params.localParams = extras;
        params.rule = unitPool.minCount();
        params.config = unitPool.maxCount();
        params.loaded = hasBid;
        params.status = type;
        params.price = AdUtils.getScore(bestUnit);
        params.setting = unitPool.loadedCount();
        OfferRequest.Task task = new BiddingRequest(params);
        task.setLogEnabled(ATSDK.isNetworkLogDebug());
        task.setListener(new OfferRequest.Listener() {
            @Override
            public final void onSuccess(String reqId, List<WaterfallOffer> success, List<WaterfallOffer> failures, boolean flag) {
                if (listener != null) {
                    listener.onSuccess(reqId, success, failures, flag);
                }
            }

            @Override
            public final void onFailure(String reason) {
                if (listener != null) {
                    listener.onFailure(reason);
                }
            }
        });
        task.start();
    }

    /**
     * Ignored when the key was already removed. The error goes into defaultError and is reported
     * with the failure code and duration. The listener and network log are told only for a
     * positive duration, which excludes the zero-duration retry failures built in loadUnitAsync.
     */
    public synchronized void handleError(String key, FailureInfo failure) {
        AdInfo2 info = failure.info;
        WaterfallOffer unit = failure.unit;
        AdError error = failure.error;
        long duration = failure.duration;
        String networkName = info.getNetworkName();
        UnitLoadTask task = pendingAdMap.remove(key);
        if (task == null) return;
        String tag = StringHasher.lookup("");
        unit.toString();
        recordUnit(unit);
        defaultError.putNetworkErrorMsg(networkName, info.getUnitId(), info.getSourceName(), error);
        ReportHelper.reportWithCodeAndDuration(info, failure.code, error, duration);
        if (duration > 0) {
            notifyError(info, error);
            String a = Constants.MutableStrings.textB;
            String m = Constants.MutableStrings.textM;
            NetworkLogger.logPlacement(info, a, m, error.printStackTrace());
        }
        finishTask(task);
    }

    /**
     * Ignored once the state is done; otherwise the task found under the key is finished without
     * reporting an error.
     */
    private synchronized void cancelByKey(String key) {
        if (stateHolder.isDone()) return;
        finishTask(pendingAdMap.get(key));
    }

    /**
     * The first enabled offer marks the state as shown, and maxBidPrice keeps the largest price.
     * Refresh counts 0 and 2 only record the price; any other value stops the waterfall, notifies
     * the ready callback (or reports when there is none) and finishes with code 10 if the request
     * is still open.
     */
    public final synchronized void onBiddingPrice(double price, WaterfallOffer offer) {
        if (!stateHolder.isShowing() && offer != null && offer.isEnabled()) {
            stateHolder.markShown();
        }
        if (price > maxBidPrice) {
            maxBidPrice = price;
        }
        int refreshCount = placementConfig.getConfig().getRefreshCount();
        if (refreshCount != 0 && refreshCount != 2) {
            stateHolder.markFinished();
            ReadyCallback callback = CacheManager.getInstance().getReadyCallback(placementId, "" + placementConfig.getConfig().getRefreshCount());
            if (callback != null) {
                callback.notifyReady(requestId);
            } else {
                ReportHelper.reportWithDefault(StringHasher.lookup(""),
                        new StringBuilder(StringHasher.lookup("")).append(placementId).append(StringHasher.lookup(""))
                                .append(placementConfig.getConfig().getRefreshCount()).toString(),
                        SdkCore.getInstance().getSessionToken());
            }
            if (!isFinished) {
                finishWithCode(10);
            }
            updateLoadState();
        }
    }

    /**
     * Failure counterpart of reportLoadCompleted: always uses level 2, passes the error to the
     * dispatcher and publishes no unit.
     */
    public void notifyLoadError(AdError error) {
        String loc = StringHasher.lookup("");
        StringBuilder msg = new StringBuilder(StringHasher.lookup(""));
        TextBuilders.appendPair(msg, placementId, "");
        String trace = msg.append(requestParams.requestKey).append(StringHasher.lookup("")).toString();
        NetworkLogger.logDebug(loc, trace);
        LoadStatusTracker.forContext(context).notifyLoaded(placementId, requestId, false);
        ActivityHolder holder = requestParams;
        if (holder != null) {
            AdLoadDispatcher dispatcher = holder.dispatcher;
            if (dispatcher != null) {
                dispatcher.onLoadFailure(2, holder, placementConfig, error);
                requestParams.dispatcher = null;
            }
        }
        PlacementNotifier.getInstance().notifyPlacement(placementId, requestId, null);
    }

    /**
     * A higher score raises highestPrice. Because NaN never passes that check, the inner test
     * reduces to fromApi and isTopPriority both being true: a live load (fromApi false) sets
     * isTopPriority, while a cached price leaves it unchanged. For example, a live load at 1.5
     * over 1.0 sets the flag, and a later cached 2.0 keeps it set. lowestPrice follows the
     * smallest score: 2.0 and then 1.2 leaves 1.2.
     */
    private void updateUnitPrice(WaterfallOffer offer, double score, boolean fromApi) {
        if (offer == null) return;
        updateTopPrice(offer);
        if (score > highestPrice) {
            highestPrice = score;
            if (!(score == score && fromApi && isTopPriority)) {
                isTopPriority = !fromApi;
            }
        }
        double s = AdUtils.getScore(offer);
        if (lowestPrice == -1 || s < lowestPrice) {
            lowestPrice = s;
        }
        unitPool.recordPrice(offer);
    }

    /**
     * Same setup as prepareRequest but without starting the task; loadUnitAsync uses it.
     */
    public static void prepareRequestStatic(BaseAdLoader self, UnitLoadTask task, AdInfo2 info) {
        TaskParams params = new TaskParams();
        params.context = self.context;
        params.contextRef = self.contextRef;
        params.requestId = self.requestId;
        params.placementId = self.placementId;
        params.config = self.placementConfig.getConfig();
        params.extras = self.extras;
        params.failCount = self.failCount;
        params.info = info;
        task.setParams(params);
        AdEventListener listener = new AdEventListener(self);
        task.setListener(listener);
        task.setThreshold(self.lowestPrice);
    }

    public static void notifyTrackingStatic(BaseAdLoader self, AdInfo2 info) {
        AdLoadListener listener = self.adListener;
        if (listener != null) {
            listener.onEnd(info);
        }
    }

    /**
     * The pending task may run early only when the pool has neither ready nor pending units.
     */
    private synchronized boolean isTimerReady() {
        return unitPool.readyCount() == 0 && unitPool.pendingCount() == 0;
    }

    /**
     * Types 3 and 5 are the units started from bidding results: type 3 from requestWaterfall and
     * onLoadResult, type 5 from dispatchRemainingUnits.
     */
    public static boolean isBidType(int type) {
        return type == 3 || type == 5;
    }

    private static boolean isBidTypeLocal(int type) {
        return type == 3 || type == 5;
    }

    private Task2 createTimerTask() {
        return new PendingTask(this);
    }

    public abstract void onAdapterReady(ATBaseAdAdapter adapter);

    public final AdCacheManager.LoadedAd getBiddingUnit() {
        return biddingUnit;
    }

    public final AdConfig2 getUnitConfig() {
        return placementConfig.getConfig();
    }

    public static final class LoadStage {
        public static final int STATE_IDLE = 1;
        public static final int STATE_LOADING = 2;
        public static final int STATE_READY = 3;
        public static final int STATE_FAILED = 4;
        public static final int STATE_CANCELED = 5;
    }
}
