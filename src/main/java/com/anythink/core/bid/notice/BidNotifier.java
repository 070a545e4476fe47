/*
 * Sends bid outcome notices (win, loss and display) for a bid offer to the network's notice URLs
 * and to its ATBiddingNotice callback, and reports waterfall state. Loss handling runs through
 * handleBidResult, win handling through notifyBidWin, and both first consult the offer's
 * markNotifiedOnce guard. notifyBidWin needs bindNetworkInfo to have stored an AdOffer in
 * bidOffer.bidNotice beforehand, or it does nothing. Access to bidOffer.biddingNotice during
 * display and loss handling is synchronized on the BidOffer, and URLs are built through
 * NoticeUrls.
 */
package com.anythink.core.bid.notice;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.ATBiddingNotice;
import com.anythink.core.api.BaseAd;
import com.anythink.core.bidding.BidStatusCache;
import com.anythink.core.common.constants.SdkCore;
import com.anythink.core.common.model.AdInfo2;
import com.anythink.core.common.model.AdItem;
import com.anythink.core.common.model.AdOffer;
import com.anythink.core.common.model.BidOffer;
import com.anythink.core.common.model.OfferSnapshot;
import com.anythink.core.common.model.WaterfallOffer;
import com.anythink.core.common.loader.PlacementCache;
import com.anythink.core.common.report.ReportHelper;
import com.anythink.core.common.report.ReportManager;
import com.anythink.core.common.report2.AdUtils;
import com.anythink.core.common.report2.task.TaskExecutor;
import com.anythink.core.common.request.CallbackRequest;
import com.anythink.core.common.request.LoadListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * notify bidding result to ad source or other ad network
 */
public class BidNotifier {

    public static final int TYPE_WIN = 1;
    public static final int TYPE_LOSS = 2;
    public static final int TYPE_DISPLAY = 3;

    /**
     * macro
     */
    public static final String PRICE_MACRO = BarcodeHelper.decode("");
    public static final String REASON_MACRO = BarcodeHelper.decode("");
    public static final String EXTRA_MACRO = BarcodeHelper.decode("");
    public static final String SPARE_MACRO = BarcodeHelper.decode("");
    public static final String RESERVED_MACRO = BarcodeHelper.decode("");
    public static final String EMPTY = "";


    /**
     * notify bidding result
     */
    public static void notifyBidResult(AdItem ad) {
        // Delegates with the flag off, so the snapshot gets index 1, which handleBidResult later
        // uses as the loss type.
        notifyBidResultWithFlag(ad, false);
    }

    /**
     * notify bidding result
     */
    public static void notifyBidResultWithFlag(AdItem ad, boolean b) {
        // Any Throwable while reading the adapter, unit group or offer is caught and dropped, so
        // callers never see a failure here.
        try {
            WaterfallOffer unitGroupInfo = ad.getAdapter().getUnitGroupInfo();
            AdInfo2 trackingInfo = ad.getTrackingInfo();
            BidOffer offer = unitGroupInfo.getOffer();
            if (offer != null) {
                // The flag picks the snapshot index: true gives 2, false gives 1; saveFlag true
                // makes handleBidResult cache the offer first.
                handleBidResult(offer, new OfferSnapshot(b ? 2 : 1, unitGroupInfo.isSpecialFormat(), trackingInfo), true);
            }
        } catch (Throwable ee) {
        }
    }

    /**
     * report unit group info
     */
    public static void reportUnitGroupLog(final AdInfo2 trackingInfo, List<WaterfallOffer> unitGroupInfoList, long startTime, int result) {
        // Runs later on the TaskExecutor, so the end time records when the task runs, and the
        // shared trackingInfo is mutated off the caller's thread.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONArray unit_group_info = new JSONArray();
                trackingInfo.setStartTime(startTime);
                trackingInfo.setEndTime(System.currentTimeMillis());
                trackingInfo.result = result;
                for (int i = 0; i < unitGroupInfoList.size(); i++) {
                    WaterfallOffer next = unitGroupInfoList.get(i);
                    // Entries whose ad source flag is 7, or that are disabled, are left out of the
                    // report.
                    if (!(next.getAdSourceFlag() == 7 || !next.isEnabled())) {
                        try {
                            int position = next.getPosition();
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put(BarcodeHelper.decode(""), position);
                            jsonObject.put(BarcodeHelper.decode(""), next.getPlacementKey());
                            jsonObject.put(BarcodeHelper.decode(""), next.getBidStatus());
                            // Only bidding sources report their price and sort price as strings;
                            // other sources get a fixed decoded value instead.
                            jsonObject.put(BarcodeHelper.decode(""), next.isBiddingSource() ? String.valueOf(next.getPrice()) : BarcodeHelper.decode(""));
                            jsonObject.put(BarcodeHelper.decode(""), next.isBiddingSource() ? String.valueOf(next.getSortPrice()) : BarcodeHelper.decode(""));
                            jsonObject.put(BarcodeHelper.decode(""), String.valueOf(next.getFormat()));
                            jsonObject.put(BarcodeHelper.decode(""), next.getOffer() != null ? next.getOffer().adSourceId : null);
                            jsonObject.put(BarcodeHelper.decode(""), next.getBidPriority());
                            jsonObject.put(BarcodeHelper.decode(""), next.getExtraToken());
                            unit_group_info.put(jsonObject);
                        } catch (Exception e) {
                        }
                    }
                }
                trackingInfo.setUnitGroupInfo(unit_group_info.toString());
                // The collected array is stored as a string on trackingInfo and sent as report
                // type 11.
                ReportManager.getInstance(SdkCore.getInstance().getContext()).report(11, trackingInfo);
            }
        });
    }

    /**
     * notify display bidding result
     */
    public static void notifyDisplay(BidOffer bidOffer, boolean isDisplay, double price, boolean isWinner) {
        if (bidOffer == null) {
            return;
        }

        double costPrice = bidOffer.costPrice;
        String placement = bidOffer.placementStr;
        int adnId = bidOffer.priceOverride;

        // A positive costPrice scales the price, for example 2.0 with rate 0.5 becomes 1.0; zero
        // or negative leaves it unchanged.
        if (costPrice > 0) {
            price *= costPrice;
        }
        if (isDisplay) {
            // On display the placementStr is preferred, with displayNoticeUrl as the fallback when
            // it is empty; only the price macro is filled.
            String url = placement;
            if (TextUtils.isEmpty(url)) {
                url = bidOffer.displayNoticeUrl;
            }
            if (!TextUtils.isEmpty(url)) {
                String replace = url.replace(PRICE_MACRO, NoticeUrls.formatPrice(bidOffer, price));
                sendNoticeUrl(replace);
            }
        } else {
            String displayNoticeUrl = bidOffer.displayNoticeUrl;
            if (!TextUtils.isEmpty(displayNoticeUrl)) {
                // For a non-display notice the reason comes from getNoticeReason with loss type 2,
                // and both the price and reason macros are replaced.
                String noticeReason = NoticeUrls.getNoticeReason(isWinner, 2, adnId);
                String replace = displayNoticeUrl.replace(PRICE_MACRO, NoticeUrls.formatPrice(bidOffer, price))
                        .replace(REASON_MACRO, noticeReason);
                sendNoticeUrl(replace);
            }
        }
        // Locks on the offer so the notice callback is read and cleared together with the loss
        // path in handleBidResult; only a real display clears it.
        synchronized (bidOffer) {
            ATBiddingNotice biddingNotice = bidOffer.biddingNotice;
            if (biddingNotice != null) {
                biddingNotice.notifyBidDisplay(isDisplay, price);
                if (isDisplay) {
                    bidOffer.clearBiddingNotice();
                }
            }
        }
    }

    private static WaterfallOffer getUnitGroupInfo2(BidOffer bidOffer) {
        return bidOffer != null ? bidOffer.getBestOffer() : null;
    }

    public static void handleBidResult(BidOffer bidOffer, OfferSnapshot offerSnapshot, boolean saveFlag) {
        if (bidOffer == null) {
            return;
        }

        // Caching happens before the once-only check, so the offer is stored under the snapshot
        // label even when no notice follows.
        if (saveFlag) {
            BidStatusCache.getInstance().put(offerSnapshot.getLabel(), bidOffer);
            if (offerSnapshot.isBiddingFlag()) {
                PlacementCache.getInstance().cacheAd(SdkCore.getInstance().getContext(), bidOffer.token);
            }
        }
        // When markNotifiedOnce reports true, no notice, report or cleanup happens.
        if (bidOffer.markNotifiedOnce()) {
            BarcodeHelper.decode("");
            return;
        }
        // Starts from the offer's own sort price and network id; a best offer, if present,
        // replaces these with its score, format and enabled state.
        double maxPrice = bidOffer.getSortPrice();
        int bestAdnId = bidOffer.priceOverride;
        WaterfallOffer winOffer = getUnitGroupInfo2(bidOffer);
        boolean isWinnerBidPlatform = true;
        if (winOffer != null) {
            maxPrice = AdUtils.getScore(winOffer);
            bestAdnId = winOffer.getFormat();
            isWinnerBidPlatform = winOffer.isEnabled();
        }
        // A positive snapshot price above the current maximum takes over and is credited to this
        // offer's own network as a winner.
        if (offerSnapshot.getPrice() > 0 && offerSnapshot.getPrice() > maxPrice) {
            maxPrice = offerSnapshot.getPrice();
            bestAdnId = bidOffer.priceOverride;
            isWinnerBidPlatform = true;
        }
        int lossType = offerSnapshot.getIndex();

        double sortPrice = bidOffer.getSortPrice();
        int adnId = bidOffer.priceOverride;
        // The notified price is the maximum when it beats the sort price, otherwise sort price
        // plus 0.01: sortPrice 1.5 with maxPrice 1.5 gives 1.51, while maxPrice 2.0 gives 2.0.
        double finalPrice = (maxPrice > sortPrice ? maxPrice : (sortPrice + 0.01));

        String reason = NoticeUrls.getNoticeReason(isWinnerBidPlatform, lossType, adnId);
        // The report gets the unscaled price; the callback and loss URL below get it after scaling
        // by the cost rate.
        ReportHelper.reportWithRatio(offerSnapshot, finalPrice, reason);

        finalPrice = scaleByRate(bidOffer, finalPrice);
        // notify loss ad source with(bidding) or without(background bidding) callback
        boolean defaultReason = reason.equals(BarcodeHelper.decode(""));
        // When the reason equals one specific decoded value, the loss callback and the loss URL
        // are both skipped.
        if (!defaultReason) {
            synchronized (bidOffer) {
                ATBiddingNotice biddingNotice = bidOffer.biddingNotice;
                if (biddingNotice != null) {
                    HashMap<String, Object> ext = new HashMap<String, Object>(3);
                    // Only network id 8 gets an extra bid-state entry, computed from the best
                    // network id.
                    if (adnId == 8) {
                        ext.put(BarcodeHelper.decode(""), NoticeUrls.getBidState(isWinnerBidPlatform, bestAdnId, adnId));
                    }
                    biddingNotice.notifyBidLoss(reason, finalPrice, ext);
                    // The notice callback is cleared after use so later calls on this offer do not
                    // notify it again.
                    bidOffer.clearBiddingNotice();
                }
            }
            String loseNoticeUrl = NoticeUrls.buildLossUrl(bidOffer, bestAdnId, isWinnerBidPlatform, finalPrice, reason);
            if (!TextUtils.isEmpty(loseNoticeUrl)) {
                sendNoticeUrl(loseNoticeUrl);
            }
        }
        // Bidding snapshots store the offer in PlacementCache before its offers are cleared.
        if (offerSnapshot.isBiddingFlag()) {
            PlacementCache.getInstance().store(bidOffer);
        }
        bidOffer.clearOffers();
    }

    private static void sendNoticeUrl(String noticeUrl) {
        // Fire-and-forget: the request starts with no listener, so its outcome is not observed
        // here.
        CallbackRequest.create(noticeUrl).start(0, (LoadListener) null);
    }

    private static void sendNoticeUrlWithCallback(String noticeUrl, AdOffer offer) {
        if (offer == null) {
            return;
        }
        CallbackRequest.create(noticeUrl, offer).start(0, (LoadListener) null);
    }

    private static void logBidCallback(AdOffer offer) {
        ReportHelper.reportOfferSnapshot(offer);
    }

    public static void bindNetworkInfo(ATBaseAdAdapter baseAd, WaterfallOffer winner, AdInfo2 adInfo, BaseAd... child) {
        if (baseAd == null || winner == null) {
            return;
        }
        BidOffer bidOffer = winner.getOffer();
        if (bidOffer == null) {
            return;
        }
        Map<String, Object> map;
        // Network info comes from the first child ad when one is given and non-null, otherwise
        // from the adapter itself.
        if (child == null || child.length <= 0 || child[0] == null) {
            map = baseAd.getNetworkInfoMap();
        } else {
            map = child[0].getNetworkInfoMap();
        }

        AdOffer offer = new AdOffer();
        offer.setUnitGroup(adInfo.getUnitGroup());
        offer.parseMap(map);
        // A non-zero sequence read from the map overrides the winner's impression count.
        offer.updateStatus(winner);
        if (offer.getSequence() != 0) {
            winner.setImpressionCount(offer.getSequence());
        }
        // Stored here so notifyBidWin can later use it; without this call the win path returns
        // early.
        bidOffer.bidNotice = offer;
    }

    private static double scaleByRate(BidOffer bidOffer, double price) {
        double rate = bidOffer.costPrice;
        if (rate > 0) {
            price *= rate;
        }
        return price;
    }

    /**
     * notify bid win
     */
    public static void notifyBidWin(BidOffer bidOffer, WaterfallOffer winner) {
        if (bidOffer == null || winner == null) {
            return;
        }
        AdOffer bidNotice = bidOffer.bidNotice;
        if (bidNotice == null) {
            return;
        }
        // Shares the once-only guard with handleBidResult for the same offer.
        if (bidOffer.markNotifiedOnce()) {
            return;
        }
        double ecpm = AdUtils.getScore(winner);
        double sortPrice = bidOffer.floorPrice;

        // The AdOffer keeps the unscaled score and floor price; only the URL and callback values
        // are scaled afterwards.
        bidNotice.setEcpm(ecpm);
        bidNotice.setFloorPrice(sortPrice);

        sortPrice = scaleByRate(bidOffer, sortPrice);
        ecpm = scaleByRate(bidOffer, ecpm);

        // win callback
        String winUrl = NoticeUrls.buildWinUrl(bidOffer, ecpm, sortPrice);
        if (!TextUtils.isEmpty(winUrl)) {
            sendNoticeUrlWithCallback(winUrl, bidNotice);
        }

        ATBiddingNotice biddingNotice = bidOffer.biddingNotice;
        if (biddingNotice != null) {
            int adnId = bidOffer.priceOverride;
            // Network id 28 is told the winner's score; every other network is told the scaled
            // floor price.
            if (adnId == 28) {
                biddingNotice.notifyBidWin(ecpm);
            } else {
                biddingNotice.notifyBidWin(sortPrice);
            }
            logBidCallback(bidNotice);
        }
        // A winner in the special format has its offer stored in PlacementCache.
        if (winner.isSpecialFormat()) {
            PlacementCache.getInstance().store(bidOffer);
        }
        // The expire callback, if set on the notice, fires before the offer's offers are cleared.
        BidOffer.ExpireCallback callback = bidNotice.getListener();
        if (callback != null) {
            callback.onExpire();
        }
        bidOffer.clearOffers();
    }
}
