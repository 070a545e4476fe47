/*
 * Builds win and loss notice URLs by replacing placeholders with formatted prices, reasons and
 * per-network values, and maps loss types and network ids to reason strings and numeric bid
 * states. Both builders return null when the offer has no URL of that kind. Network ids 8, 28, 29,
 * 6, 34 and 59 get special handling in the methods below.
 */
package com.anythink.core.bid.notice;

import logging.ErrorLogger;

import app.datamatrix.BarcodeHelper;

import android.text.TextUtils;

import com.anythink.core.api.ATAdConst;
import com.anythink.core.common.model.BidOffer;

public class NoticeUrls {
    public static final String EMPTY = "";

    public static String buildWinUrl(BidOffer bidOffer, double score, double sortPrice) {
        String notice = bidOffer.winNoticeUrl;
        if (TextUtils.isEmpty(notice)) {
            BarcodeHelper.decode("");
            return null;
        }
        int priceOverride = bidOffer.priceOverride;
        // The main price placeholder always gets the floor price; only network 28 also fills a
        // second placeholder with the score.
        String built = notice.replace(BarcodeHelper.decode(""), formatPrice(bidOffer, sortPrice));
        if (priceOverride == 28) {
            built = built.replace(BarcodeHelper.decode(""), formatPrice(bidOffer, score));
        }

        ErrorLogger.log(EMPTY, "", "");
        return built;
    }

    public static String buildLossUrl(BidOffer bidOffer, int priceOverride, boolean isWinner, double score, String reason) {
        String noticeUrl = bidOffer.loseNoticeUrl;
        if (TextUtils.isEmpty(noticeUrl)) {
            BarcodeHelper.decode("");
            return null;
        }
        int adnId = bidOffer.priceOverride;
        String built = noticeUrl.replace(BarcodeHelper.decode(""), formatPrice(bidOffer, score))
                .replace(BarcodeHelper.decode(""), reason);
        // The third placeholder depends on the offer's network: for 8 it is the bid state, for 29
        // a choice of decoded text depending on whether the best network id matches, and otherwise
        // it is removed.
        if (adnId == 8) {
            built = built.replace(BarcodeHelper.decode(""), String.valueOf(getBidState(isWinner, priceOverride, adnId)));
        } else if (adnId == 29) {
            built = built.replace(BarcodeHelper.decode(""), BarcodeHelper.decode(adnId == priceOverride ? "" : ""));
        } else {
            built = built.replace(BarcodeHelper.decode(""), "");
        }
        // Only network id 6 has a currency placeholder filled, with USD.
        if (adnId == 6) {
            built = built.replace(BarcodeHelper.decode(""), ATAdConst.CURRENCY.USD.toString());
        }

        ErrorLogger.log(EMPTY, "", "");
        return built;
    }

    public static String formatPrice(BidOffer bidOffer, double price) {
        int adnId = bidOffer.priceOverride;
        // Networks 8 and 28 get the price truncated to an integer, so 3.99 gives "3"; all others
        // keep the double text, "3.99".
        if (adnId == 8 || adnId == 28) {
            return String.valueOf((int) price);
        }
        return String.valueOf(price);
    }

    public static String getNoticeReason(boolean isWinner, int lossType, int adnId) {
        // Loss type 3 returns one fixed reason before any network-specific rule applies.
        if (lossType == 3) {
            return BarcodeHelper.decode("");
        }

        if (adnId == 8) {
            if (lossType == 1) {
                return BarcodeHelper.decode("");
            }
            return BarcodeHelper.decode("");
        }
        if (adnId == 29) {
            if (lossType == 1) {
                return BarcodeHelper.decode("");
            }
            return BarcodeHelper.decode("");
        }
        if (adnId == 34) {
            String lossTag = BarcodeHelper.decode("");
            if (lossType == 2) {
                lossTag = BarcodeHelper.decode("");
            }
            return lossTag;
        }
        if (adnId == 59) {
            return BarcodeHelper.decode("");
        }
        // Networks without a rule above fall back to a reason chosen only by whether the winner
        // was enabled.
        if (isWinner) {
            return BarcodeHelper.decode("");
        }
        return BarcodeHelper.decode("");
    }

    private static String getLossTag(int lossType) {
        String lossTag = BarcodeHelper.decode("");
        if (lossType == 2) {
            lossTag = BarcodeHelper.decode("");
        }
        return lossTag;
    }

    /**
     * Callers pass the best network id as lossType, so the first check asks whether this network
     * itself won.
     */
    public static int getBidState(boolean isWinner, int lossType, int adnId) {
        // For example, (true, 8, 8) gives 4 and (false, 8, 8) gives 1; a different best id gives 3
        // for 67 or 35, such as (true, 35, 8), and 2 otherwise.
        if (lossType == adnId) {
            if (!isWinner) {
                return 1;
            }
            return 4;
        }
        if (lossType != 67 && lossType != 35) {
            return 2;
        }
        return 3;
    }
}
