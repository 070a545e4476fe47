/*
 * Runs one client-side bidding round over the request's waterfall offers and reports each offer's
 * outcome to a BidCallback. startBidding creates an adapter per offer, builds its request
 * parameters and starts the adapter's bid request. Adapter answers are moved onto TaskExecutor and
 * reach the synchronized onBiddingFinished through notifyResult. That method records the outcome
 * with handleBidResponse, removes the offer from pendingAds and calls the callback with a
 * one-offer success or failure list. The inherited finished flag closes the round once pendingAds
 * is empty or cancelBidding runs; cancelBidding settles all remaining offers in a single callback,
 * and results arriving after that only get a loss notice.
 */
package com.anythink.core.bidding;

import app.datamatrix.BarcodeHelper.StringDecoder;
import android.content.Context;
import android.os.SystemClock;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.BaseAd;
import com.anythink.core.bidding.cache.CachedBidResult;
import com.anythink.core.bidding.listener.AdapterBidListener;
import com.anythink.core.bidding.listener.BidCallback;
import com.anythink.core.common.constants.Constants;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.AdRequestParams;
import com.anythink.core.common.model.BaseOffer;
import com.anythink.core.common.model.BidOffer;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.common.report2.AdapterFactory;
import com.anythink.core.common.report2.NetworkLogger;
import com.anythink.core.common.report2.TrackingInfoBuilder;
import com.anythink.core.common.report2.task.TaskExecutor;
import com.anythink.core.config.AdConfig2;
import com.anythink.core.config.OfferRepository;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BidRequest extends BaseBidRequest {

    public static final String emptyKey = "";
    /**
     * Offers still waiting for a result. It is a synchronized copy, so removals leave
     * params.offers intact; when it becomes empty the round is marked finished.
     */
    private List<WaterfallOffer> pendingAds;
    /**
     * Monotonic elapsedRealtime taken in startBidding. Every reported duration is measured from
     * it, so wall-clock changes cannot skew them.
     */
    private long startTime;
    /**
     * Set by startBidding and cleared by cancelBidding. While it is null, results are still
     * recorded but no callback is made.
     */
    private BidCallback bidCallback;

    public BidRequest(AdRequestParams params) {
        super(params);
        this.pendingAds = Collections.synchronizedList(new ArrayList<>(params.offers));
    }

    /**
     * Static entry used by the adapter listener's background task to reach the private
     * synchronized onBiddingFinished.
     */
    public static void notifyResult(BidRequest request, boolean success, ATBiddingResult result, WaterfallOffer offer, int code, CachedBidResult cachedBidResult) {
        request.onBiddingFinished(success, result, offer, code, cachedBidResult);
    }

    /**
     * Synchronized, so results from several adapters and cancelBidding are handled one at a time,
     * and pendingAds, finished and bidCallback change together.
     */
    private synchronized void onBiddingFinished(boolean success, ATBiddingResult biddingResult, WaterfallOffer offer, int code, CachedBidResult cachedBidResult) {
        if (success) {
            String placementId = offer.getPlacementKey();
            ConcurrentHashMap statuses = StatusCache.getInstance().statuses;
            // A result counts as a first request when StatusCache has no map yet or no entry for
            // this placement key. The entry is written below after every result, success or
            // failure, so only the first result per key in the process reports true.
            boolean isFirstReq = (statuses == null || statuses.get(placementId + StringDecoder.decode("")) == null);
            long startTime = SystemClock.elapsedRealtime() - this.startTime;
            ReportHelper.reportAdStatusWithDetail(this.params.requestId, offer, isFirstReq, startTime, this.params);
        }

        StatusCache statusCache = StatusCache.getInstance();
        String placementKey = offer.getPlacementKey();
        if (statusCache.statuses == null) {
            statusCache.statuses = new ConcurrentHashMap<>();
        }
        statusCache.statuses.put(placementKey + StringDecoder.decode(""), 1);

        // Open round: record the outcome and notify the callback. Example: with three offers, the
        // third removal empties pendingAds and sets finished, so any later result takes the loss
        // branch below.
        if (!finished.get()) {
            long requestTime = SystemClock.elapsedRealtime() - this.startTime;
            handleBidResponse(offer, biddingResult, requestTime, code, cachedBidResult);
            // The callback receives exactly one offer per call, in a fresh list.
            List<WaterfallOffer> list = Collections.synchronizedList(new ArrayList<>(1));
            list.add(offer);
            this.pendingAds.remove(offer);
            if (this.pendingAds.size() == 0) {
                finished.set(true);
            }
            if (this.bidCallback != null) {
                // A failed bid still counts as a result when a cached bid can be used instead.
                if (success || tryUseCachedBid(offer, biddingResult.errorMsg, -1)) {
                    this.bidCallback.onFinished(list, null);
                    return;
                }
                this.bidCallback.onFinished(null, list);
            }
            return;
        }

        // The round is already closed because all offers settled or it was cancelled. The late bid
        // is not used, so its network is told it lost, with a price of 0.0.
        if (biddingResult != null) {
            ATBiddingNotice atBiddingNotice = biddingResult.biddingNotice;
            if (atBiddingNotice != null) {

                HashMap<String, Object> extParams = new HashMap<>(1);
                atBiddingNotice.notifyBidLoss(StringDecoder.decode(""), 0.0, extParams);
            }
        }
    }

    /**
     * Reports a failure with code -1 and no cached ad. It is used when the adapter refuses to
     * start or when setup throws.
     */
    private synchronized void failBid(ATBiddingResult result, WaterfallOffer offer) {

        int errorCode = -1;

        onBiddingFinished(false, result, offer, errorCode, null);
    }

    private static ATBiddingResult failResult(String message) {
        return ATBiddingResult.fail(message);
    }


    /**
     * Stores the callback and starts one bid per offer in list order. Setup failures are reported
     * synchronously inside the loop, so the callback can fire before this method returns.
     */
    @Override
    public final void startBidding(final BidCallback callback) {
        this.bidCallback = callback;
        List<WaterfallOffer> waterfallOffers = this.params.offers;
        int offerCount = waterfallOffers.size();

        // Taken before the loop because setup failures inside it are timed against this value.
        this.startTime = SystemClock.elapsedRealtime();

        for (int index = 0; index < offerCount; ++index) {

            final WaterfallOffer offer = waterfallOffers.get(index);
            ATBaseAdAdapter adAdapter = AdapterFactory.createAdapterFor(offer);

            if (adAdapter == null) {
                // No adapter exists for this offer, so it fails at once with code -9 and a message
                // built from the ad source unit id.
                this.onBiddingFinished(false, ATBiddingResult.fail(offer.getAdSourceUnitId() + StringDecoder.decode("")), offer, -9, null);
            } else {
                try {
                    // Both callbacks release the adapter's load resources, then hand the result to
                    // TaskExecutor. It is processed through notifyResult instead of directly
                    // inside the adapter's callback.
                    AdapterBidListener listener = new AdapterBidListener(adAdapter) {
                        @Override
                        public final void onC2SBidResult(ATBiddingResult result) {
                            if (adapter != null) {
                                adapter.releaseLoadResource();
                            }
                            dispatchResult(result, null);
                        }

                        @Override
                        public final void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd cache) {
                            if (adapter != null) {
                                adapter.releaseLoadResource();
                            }
                            // Keeps the adapter together with the cached ad so the bid is recorded
                            // as having a cached result.
                            dispatchResult(result, new CachedBidResult(adapter, cache));
                        }

                        private void dispatchResult(final ATBiddingResult result, final CachedBidResult cached) {
                            TaskExecutor.getInstance().execute(new Runnable() {
                                @Override
                                public final void run() {
                                    // isSuccessWithUseType decides both the success flag and the
                                    // code: 0 on success, -1 otherwise.
                                    int err = result.isSuccessWithUseType() ? 0 : -1;
                                    notifyResult(BidRequest.this, result.isSuccessWithUseType(), result, offer, err, cached);
                                }
                            });
                        }
                    };

                    StringDecoder.decode("");
                    adAdapter.getInternalNetworkName();


                    OfferRepository offerRepository = OfferRepository.getInstance(this.params.context);
                    AdConfig2 adConfig = offerRepository.getConfig(this.params.requestId);
                    Map<String, Object> requestParams = adConfig.buildRequestParams(this.params.requestId, this.params.placementId, offer);


                    // Price floor: only a positive effective price is sent, scaled by the offer's
                    // exchange rate; for example, 2.0 times 7.0 gives 14.0. Any error here is
                    // swallowed, so a pricing problem never stops the bid request itself.
                    try {
                        double offerPrice = offer.getEffectivePrice(adConfig);
                        if (offerPrice > 0.0) {
                            double factor = this.getExchangeRate(offer);
                            requestParams.put(StringDecoder.decode(""), offerPrice * factor);
                        }
                    } catch (Throwable th) {
                        StringDecoder.decode("");
                        StringDecoder.decode("");
                        th.getMessage();
                    }

                    // Fills the request's ad info with this offer's unit group data, then copies
                    // it into the parameters.
                    AdInfo2 adInfo = this.params.callback.getAdInfo();
                    TrackingInfoBuilder.fillUnitGroupInfo(adInfo, offer, 0, false);
                    AdUtils.putAdItem(requestParams, adInfo);
                    // Only for status 8 is the request price added; a negative price is replaced
                    // by a fixed string.
                    if (this.params.status == 8) {
                        requestParams.put(StringDecoder.decode(""), this.params.price < 0.0 ? StringDecoder.decode("") : this.params.price);
                    }

                    // Prefers the offer set's context and falls back to the request's own context.
                    Context context = null;
                    if (this.params.offerSet != null) {
                        context = this.params.offerSet.getContext();
                    }

                    if (context == null) {
                        context = this.params.context;
                    }
                    // False means the adapter did not start a request. The adapter is still
                    // announced to the callback before the failure is reported.
                    boolean biddingRequest = adAdapter.internalStartBiddingRequest(context, requestParams, this.params.localParams, listener);
                    callback.onAdapterCreated(offer, adAdapter);
                    if (!biddingRequest) {
                        this.failBid(ATBiddingResult.fail(StringDecoder.decode("")), offer);
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    this.failBid(ATBiddingResult.fail(e.getMessage()), offer);
                }
            }
        }
    }

    /**
     * Records one offer's outcome. On success it builds a BidOffer and registers it through
     * applyBidOffer, then addBidOffer. On failure it marks the offer failed with the error
     * message, elapsed time and code. Each path logs bidSuccess or bidFail.
     */
    private void handleBidResponse(WaterfallOffer waterfallOffer, BaseOffer baseOffer, long loadStartTime, int code, CachedBidResult cachedBidResult) {
        if (baseOffer.isSuccessWithUseType()) {
            waterfallOffer.setLoadStartTime(loadStartTime);
            waterfallOffer.setCurrency(baseOffer.currency);
            StringDecoder.decode("");
            waterfallOffer.getPlacementKey();
            StringDecoder.decode("");
            waterfallOffer.getFormat();
            StringDecoder.decode("");
            baseOffer.getPrice();
            StringDecoder.decode("");
            baseOffer.getSortPrice();
            StringDecoder.decode("");
            baseOffer.currency.toString();
            double bidPrice = baseOffer.getSortPrice();

            // The sort price goes through convertPrice. When that yields zero or less,
            // AdUtils.getScore for the offer is used as the price instead.
            double originalPrice = convertPrice(bidPrice, waterfallOffer);
            if (originalPrice <= 0.0) {
                StringDecoder.decode("");
                StringDecoder.decode("");
                waterfallOffer.getNetworkName();
                StringDecoder.decode("");
                waterfallOffer.getPlacementKey();
                StringDecoder.decode("");
                originalPrice = AdUtils.getScore(waterfallOffer);
            }


            BidOffer bidOffer = new BidOffer(true, originalPrice, baseOffer.token, baseOffer.winNoticeUrl, baseOffer.loseNoticeUrl, baseOffer.displayNoticeUrl, "");

            // costPrice holds the offer's exchange rate.
            double realPrice = this.getExchangeRate(waterfallOffer);
            bidOffer.costPrice = realPrice;

            bidOffer.setBiddingNotice(baseOffer.biddingNotice);

            // expireAt is the current wall-clock time plus the offer's getLastShowTime value,
            // added as milliseconds.
            bidOffer.expireAt = System.currentTimeMillis() + waterfallOffer.getLastShowTime();
            bidOffer.createdAt = waterfallOffer.getLastShowTime();
            bidOffer.adUnitId = waterfallOffer.getPlacementKey();
            bidOffer.priceOverride = waterfallOffer.getFormat();
            bidOffer.adSource = cachedBidResult;
            // success is true only when the adapter supplied a cached ad together with its result.
            boolean success = false;
            if (cachedBidResult != null) {
                success = true;
            }
            bidOffer.success = success;
            this.applyBidOffer(waterfallOffer.getFormat(), bidOffer, 0.0);

            this.addBidOffer(waterfallOffer, bidOffer);
            NetworkLogger.logLoad(Constants.MutableStrings.bidSuccess, this.params.requestId, AdUtils.mapNetworkType(String.valueOf(this.params.format)), waterfallOffer);
        } else {
            BaseBidRequest.markBidFailed(waterfallOffer, baseOffer.errorMsg, loadStartTime, code);
            NetworkLogger.logLoad(Constants.MutableStrings.bidFail, this.params.requestId, AdUtils.mapNetworkType(String.valueOf(this.params.format)), waterfallOffer);
        }
    }

    /**
     * Result path from outside the round: it uses code -1 and no cached ad. Unlike
     * onBiddingFinished, it leaves pendingAds and the callback untouched.
     */
    @Override
    public final void onBidResult(WaterfallOffer offer, BaseOffer baseOffer, long loadStartTime) {

        int errorCode = -1;
        CachedBidResult cachedBidResult = null;
        this.handleBidResponse(offer, baseOffer, loadStartTime, errorCode, cachedBidResult);
    }

    /**
     * Synchronized with onBiddingFinished, and only the first call while the round is open acts.
     * Each pending offer becomes a success if tryUseCachedBid accepts it; otherwise it is recorded
     * as failed with code -3 and the elapsed time. Both lists go to the callback in one call, and
     * the callback is then cleared.
     */
    @Override
    public final synchronized void cancelBidding() {
        if (!finished.get()) {
            finished.set(true);
            List<WaterfallOffer> ads = new ArrayList<>(3);
            List<WaterfallOffer> failedAds = new ArrayList<>(3);
            Iterator iterator = pendingAds.iterator();

            while (iterator.hasNext()) {
                WaterfallOffer offer = (WaterfallOffer) iterator.next();
                int errCode = -3;
                if (tryUseCachedBid(offer, StringDecoder.decode(""), errCode)) {
                    ads.add(offer);
                } else {
                    ATBiddingResult result = ATBiddingResult.fail(StringDecoder.decode(""));
                    handleBidResponse(offer, result, SystemClock.elapsedRealtime() - this.startTime, errCode, null);
                    failedAds.add(offer);
                }
            }
            this.pendingAds.clear();
            this.finished.set(true);
            BidCallback callback = this.bidCallback;
            if (callback != null) {
                callback.onFinished(ads, failedAds);
            }
            this.bidCallback = null;
        }
    }

}
